/*
 * Carries one check outcome: the error text, or null when the check passed; show displays that
 * text as a short toast.
 */
package com.veltalio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Outcome of a check: a null error means valid.
 */
public class Result {

    private final String error;

    public Result(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    /**
     * Shows the error to the user.
     */
    public void show(Context context) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }
}
