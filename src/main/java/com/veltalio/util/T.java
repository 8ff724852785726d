/*
 * Toast shortcuts: a short toast on the application context and a long toast on a caller-supplied
 * context; the class cannot be instantiated.
 */
package com.veltalio.util;

import android.content.Context;
import android.widget.Toast;

import com.veltalio.app.MyApp;

/**
 * 描述       吐司
 */

public class T {
    private static final boolean isShow = true;

    private T() {
        throw new UnsupportedOperationException("T cannot be instantiated");
    }

    /**
     * A null text still shows a fixed fallback message instead of nothing; isShow is a constant
     * true, so non-null text is always shown.
     */
    public static void showShort(CharSequence sequence) {
        if (sequence != null) {
            if (isShow)
                Toast.makeText(MyApp.getMyApplication(), sequence,
                        Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MyApp.getMyApplication(), "发生错误啦", Toast.LENGTH_SHORT).show();
        }

    }

    public static void showLong(Context context, CharSequence sequence) {
        if (isShow)
            Toast.makeText(context, sequence, Toast.LENGTH_LONG).show();
    }
}
