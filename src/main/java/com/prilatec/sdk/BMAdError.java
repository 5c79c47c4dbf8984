/*
 * Maps an error code to a fixed message in the constructor. Both printMsg variants log and return
 * this, so an error can be built, logged and passed on in one expression.
 */
package com.prilatec.sdk;

/**
 * An SDK error: a code and the message that belongs to it.
 */
public class BMAdError {
    private static final String TAG = "BMAdError";
    private final int code;
    private final String msg;

    public BMAdError(int code) {
        this.code = code;
        switch (code) {
            case 100: msg = "SDK is not initialized"; break;
            case 111: msg = "Ad network adapter could not be created"; break;
            case 300: msg = "Ad network adapter exception"; break;
            case 301: msg = "Ad network load failed or no fill"; break;
            // Any other code, for example 0 or 500, gets "Unknown error" but keeps its own code.
            default: msg = "Unknown error"; break;
        }
    }

    public BMAdError printMsg() {
        LogUtil.write_Log(TAG, code + " : " + msg);
        return this;
    }

    public BMAdError printMsg(String tag, String detail) {
        LogUtil.write_Log(tag, code + " : " + msg + " (" + detail + ")");
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
