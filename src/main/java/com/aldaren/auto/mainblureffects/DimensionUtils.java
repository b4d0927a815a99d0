package com.aldaren.auto.mainblureffects;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

public class DimensionUtils {

    /** Converts density-independent pixels to whole screen pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The string resource with the typeface applied over its whole length. */
    public static CharSequence styledText(Context context, Typeface typeface, int stringId) {
        SpannableString text = new SpannableString(context.getString(stringId));
        // TypefaceSpan takes a Typeface from API 28; before it the plain string is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            text.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
