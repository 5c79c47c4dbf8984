package com.prilatec.sdk.nativead;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/**
 * The base of a network's native adapter; none ships with this tool.
 */
public abstract class NativeAdBidmad {
    protected NativeAdModule mNativeAd;
    protected AdEntry adEntry;

    public NativeAdBidmad(NativeAdModule nativeAdModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        this.mNativeAd = nativeAdModule;
        this.adEntry = adEntry;
    }

    public abstract void loadAd();
}
