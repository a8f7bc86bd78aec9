/*
 * Writes info-level messages to the Android log under the fixed tag "VLogger".
 */
package com.selveno.callatruckkate_u.utills;

import android.util.Log;

public class VLogger {

    private static final String TAG = "VLogger";

    public static void infoLog(String message) {
        Log.i(TAG, message);
    }
}
