package com.prilatec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Common {
    private static final String PREFS = "com.prilatec.sdk";
    private static final String KEY_ADID = "adid";

    /**
     * The advertising id. Without Play services there is none to ask, so one random UUID is made
     * on first use and kept in SharedPreferences.
     */
    public static String getADID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String adid = prefs.getString(KEY_ADID, null);
        if (adid == null) {
            adid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ADID, adid).apply();
        }
        return adid;
    }
}
