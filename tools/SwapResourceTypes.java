/*
 * Swaps resource type numbers 1 and 2 throughout a built apk, then makes the same swap in the
 * generated R.java sources. main copies every zip entry to a temporary file, passing
 * resources.arsc through arsc and each binary XML through xml. Both edit the little-endian buffer
 * in place, so no entry changes length. swapId and swapValue hold the per-value rule that every
 * path shares.
 */
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step: the code's anim ids are 0x7f01...., but aapt v1 insists that type 1 is attr. public.xml
 * pins anim at 0x7f02.... and this swaps type numbers 1 and 2 afterwards, in resources.arsc, in every
 * compiled XML of the apk and in the generated R.java files.
 * Usage: java tools/SwapResourceTypes.java target/resources.ap_ target/generated-sources/r
 */
public class SwapResourceTypes {

    /**
     * Only ids of types 0x7f01 and 0x7f02 move: 0x7f010003 becomes 0x7f020003 and back, and any
     * other id is returned unchanged.
     */
    static int swapId(int v) {
        int t = v >>> 16;
        return t == 0x7f01 ? (v & 0xffff) | 0x7f020000 : t == 0x7f02 ? (v & 0xffff) | 0x7f010000 : v;
    }

    // Res_value: size u16, res0 u8, dataType u8, data u32; reference, attribute and their dynamic forms
    static void swapValue(ByteBuffer b, int p) {
        // p is where the Res_value starts, so its dataType byte is at p+3 and its data word at
        // p+4.
        int type = b.get(p + 3);
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(p + 4, swapId(b.getInt(p + 4)));
    }

    static String poolString(ByteBuffer b, int pool, int i) {
        // String pool header: flag 0x100 at +16 marks UTF-8, the string data offset is at +20, and
        // one u32 offset per string follows the header.
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        int s = pool + b.getInt(pool + 20) + b.getInt(pool + (b.getShort(pool + 2) & 0xffff) + 4 * i);
        if (utf8) { // short strings only: char count and byte count of one byte each
            int n = b.get(s + 1) & 0xff;
            byte[] bytes = new byte[n];
            b.get(s + 2, bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0, n = b.getShort(s) & 0xffff; k < n; k++) sb.append(b.getChar(s + 2 + 2 * k));
        return sb.toString();
    }

    static void arsc(ByteBuffer b) {
        for (int p = b.getShort(2) & 0xffff; p < b.limit(); p += b.getInt(p + 4)) {
            // Only the package chunk (0x0200) with id 0x7f is edited; other top-level chunks are
            // skipped by their size at p+4.
            if (b.getShort(p) != 0x0200 || b.getInt(p + 8) != 0x7f) continue;
            // The type-name pool offset lies at +268, past the package id and its 128-character
            // name; pool entry i names type id i+1.
            int pool = p + b.getInt(p + 268), idx = pool + (b.getShort(pool + 2) & 0xffff);
            if (!poolString(b, pool, 0).equals("attr") || !poolString(b, pool, 1).equals("anim"))
                throw new IllegalStateException("types 1 and 2 are not attr and anim: pin anim at 0x7f02 in public.xml");
            // Swapping the first two string offsets makes entry 0 read anim and entry 1 attr, so
            // the names match the swapped ids.
            int first = b.getInt(idx);
            b.putInt(idx, b.getInt(idx + 4));
            b.putInt(idx + 4, first);
            int end = p + b.getInt(p + 4);
            for (int q = p + (b.getShort(p + 2) & 0xffff); q < end; q += b.getInt(q + 4)) {
                int chunk = b.getShort(q);
                // 0x0201 is a type chunk and 0x0202 a type spec; both hold their type id at +8,
                // but only type chunks hold values.
                if (chunk != 0x0201 && chunk != 0x0202) continue;
                int id = b.get(q + 8);
                b.put(q + 8, (byte) (id == 1 ? 2 : id == 2 ? 1 : id));
                if (chunk == 0x0201) typeChunk(b, q);
            }
        }
    }

    static void typeChunk(ByteBuffer b, int q) {
        // Type chunk header: entry count at +12, start of entry data at +16, and the offset table
        // right after the header.
        int count = b.getInt(q + 12), start = q + b.getInt(q + 16), offsets = q + (b.getShort(q + 2) & 0xffff);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(offsets + 4 * i);
            // -1 marks an entry absent from this configuration.
            if (off == -1) continue;
            int e = start + off, size = b.getShort(e) & 0xffff;
            // Flag bit 1 marks a map entry; a plain entry's Res_value follows its header directly.
            if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
            b.putInt(e + 8, swapId(b.getInt(e + 8))); // style parent
            // A map entry's count is at +12, followed by 12-byte maps, each a 4-byte attribute id
            // and an 8-byte Res_value.
            for (int m = 0, n = b.getInt(e + 12); m < n; m++) {
                int map = e + size + 12 * m;
                b.putInt(map, swapId(b.getInt(map))); // attr key
                swapValue(b, map + 4);
            }
        }
    }

    static void xml(ByteBuffer b) {
        // Chunks begin after the 8-byte XML file header.
        for (int p = 8; p < b.limit(); p += b.getInt(p + 4)) {
            int chunk = b.getShort(p), h = b.getShort(p + 2) & 0xffff, end = p + b.getInt(p + 4);
            if (chunk == 0x0180) {
                // The resource map holds one attribute id (u32) per attribute-name string.
                for (int i = p + h; i < end; i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (chunk == 0x0102) {
                // Start-element extension: attribute start at +8, size at +10, count at +12; each
                // typed value sits at +12, after namespace, name and raw value.
                int ext = p + h, start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff;
                for (int i = 0, n = b.getShort(ext + 12) & 0xffff; i < n; i++) swapValue(b, ext + start + size * i + 12);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]), tmp = Paths.get(args[0] + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) arsc(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getInt(0) == 0x00080003) xml(b);
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC set on a stored entry before
                // putNextEntry.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        // The apk is replaced only once the whole copy has been written.
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        try (var files = Files.walk(Paths.get(args[1]))) {
            for (Path r : (Iterable<Path>) files.filter(f -> f.getFileName().toString().equals("R.java"))::iterator) {
                String s = Files.readString(r);
                StringBuilder sb = new StringBuilder();
                // A single appendReplacement pass swaps both prefixes; two replacements run one
                // after the other would turn the first one's results back.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("0x7f0([12])").matcher(s);
                while (m.find()) m.appendReplacement(sb, m.group(1).equals("1") ? "0x7f02" : "0x7f01");
                Files.writeString(r, m.appendTail(sb).toString());
            }
        }
    }
}
