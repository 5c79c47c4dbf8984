// Stand-in for the AdColony SDK (com.adcolony.sdk), which no registry here serves: only the members
// that this project's adapters call. It fills when configured with an app id and asked for a
// non-empty zone, and reports no fill otherwise; callbacks come on the main thread.
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static String sAppId = "";
    static AdColonyRewardListener sRewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId) {
        return configure(activity.getApplication(), options, appId);
    }

    public static boolean configure(Application application, AdColonyAppOptions options, String appId) {
        sContext = application;
        sAppId = appId == null ? "" : appId;
        return !sAppId.isEmpty();
    }

    private static boolean fills(String zoneId) {
        return !sAppId.isEmpty() && zoneId != null && !zoneId.isEmpty();
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        MAIN.post(() -> {
            if (fills(zoneId)) listener.onRequestFilled(new AdColonyAdView(sContext, listener, size));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        return requestInterstitial(zoneId, listener, null);
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        MAIN.post(() -> {
            if (fills(zoneId)) listener.onRequestFilled(new AdColonyInterstitial(listener));
            else listener.onRequestNotFilled(new AdColonyZone(zoneId));
        });
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        sRewardListener = listener;
        return true;
    }
}
