/*
 * Base for interstitial adapters: the constructor keeps the owning module, which the adapter calls
 * back, and the entry being tried, while the ARPM entry is taken but not stored. The pause, resume
 * and destroy hooks do nothing unless overridden.
 */
package com.prilatec.sdk.interstitial;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/**
 * The base of a network's interstitial adapter.
 */
public abstract class InterstitialBidmad {
    protected InterstitialModule mInterstitial;
    protected AdEntry adEntry;

    public InterstitialBidmad(InterstitialModule interstitialModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        this.mInterstitial = interstitialModule;
        this.adEntry = adEntry;
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract boolean isLoaded();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
