package com.prilatec.sdk.userinfo;

import android.content.Context;

public class DeviceInfo {
    /**
     * One listener for the whole process; the modules write every network event to it.
     */
    private static LogListener sLogListener = null;
    private final Context mContext;

    public DeviceInfo(Context context) {
        mContext = context;
    }

    public String getCountry() {
        return mContext.getResources().getConfiguration().locale.getCountry();
    }

    public static void setLogListener(LogListener listener) {
        sLogListener = listener;
    }

    public static LogListener getLogListener() {
        return sLogListener;
    }
}
