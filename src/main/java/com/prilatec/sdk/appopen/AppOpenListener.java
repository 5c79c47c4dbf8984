/*
 * Callbacks an app-open slot sends on load, show, load failure, close and expiry.
 */
package com.prilatec.sdk.appopen;

import com.prilatec.sdk.BMAdError;

public interface AppOpenListener {
    void onLoadAd();

    void onShowAd();

    void onLoadFailAd(BMAdError error);

    void onCloseAd();

    void onExpireAd();
}
