/*
 * Callbacks a reward slot sends on load, show, load failure, completion, close, click and skip.
 */
package com.prilatec.sdk.reward;

import com.prilatec.sdk.BMAdError;

public interface RewardListener {
    void onLoadAd();

    void onShowAd();

    void onLoadFailAd(BMAdError error);

    void onCompleteAd();

    void onCloseAd();

    void onClickAd();

    void onSkipAd();
}
