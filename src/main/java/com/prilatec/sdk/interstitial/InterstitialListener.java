/*
 * Callbacks an interstitial slot sends on load, show, load failure and close.
 */
package com.prilatec.sdk.interstitial;

import com.prilatec.sdk.BMAdError;

public interface InterstitialListener {
    void onLoadAd();

    void onShowAd();

    void onLoadFailAd(BMAdError error);

    void onCloseAd();
}
