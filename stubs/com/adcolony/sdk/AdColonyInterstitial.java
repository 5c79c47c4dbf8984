// Stand-in for the AdColony SDK's full-screen ad: show() reports open, the reward where a reward
// listener is set, and close, on the main thread; a shown ad is spent.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean expired = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (expired) return false;
        expired = true;
        AdColony.MAIN.post(() -> {
            listener.onOpened(this);
            if (AdColony.sRewardListener != null) AdColony.sRewardListener.onReward(new AdColonyReward(true));
            listener.onClosed(this);
        });
        return true;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean destroy() {
        expired = true;
        return true;
    }
}
