// Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external), which no registry
// here serves: only the members that this project's adapters call. Initialised with an app id, its
// spots fill any non-empty spot id, and report NO_FILL otherwise; callbacks come on the main thread.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean sInitialized = false;
    private static boolean sChild = false;
    private static String sAppId = "";

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        sAppId = appId == null ? "" : appId;
        sInitialized = true;
        MAIN.post(() -> listener.onFyberMarketplaceInitialized(sAppId.isEmpty()
                ? OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED
                : OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }

    public static boolean wasInitialized() {
        return sInitialized;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static void destroy() {
        sInitialized = false;
        sAppId = "";
    }

    public static void currentAudienceIsAChild() {
        sChild = true;
    }

    public static boolean isCurrentUserAChild() {
        return sChild;
    }
}
