/*
 * ThreadFactory that builds threads with Executors.defaultThreadFactory and wraps each task in a
 * PriorityRunnable. It names every thread after the given name plus a running index, such as
 * worker[0], worker[1].
 */
package threading;

import com.google.android.gms.common.internal.r_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CountingThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;
    private final ThreadFactory defaultFactory;
    private final String name;
    private final int mode;

    public CountingThreadFactory(String name) {
        this(name, 0);
    }

    private CountingThreadFactory(String name, int mode) {
        this.threadCount = new AtomicInteger();
        this.defaultFactory = Executors.defaultThreadFactory();
        r_2.a((Object) name, "Name must not be null");
        this.name = name;
        this.mode = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(r, 0));
        String str = this.name;
        // getAndIncrement is atomic, so threads created concurrently never share an index. Past
        // Integer.MAX_VALUE the index wraps to negative numbers.
        int andIncrement = this.threadCount.getAndIncrement();
        // The 13 extra characters cover the two brackets plus the 11 characters of the longest
        // int, -2147483648.
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(str).length() + 13);
        stringBuilder.append(str).append("[").append(andIncrement).append("]");
        thread.setName(stringBuilder.toString());
        return thread;
    }
}
