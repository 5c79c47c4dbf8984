/*
 * Writes SDK debug log lines; a null message is logged as "null".
 */
package com.prilatec.sdk;

import android.util.Log;

public class LogUtil {
    public static void write_Log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
