package com.prilatec.sdk.appopen;

import ad.helper.openbidding.appopen.AppOpenModule;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/**
 * The base of a network's app-open adapter; none ships with this tool.
 */
public abstract class AppOpenBidmad {
    protected AppOpenModule mAppOpen;
    protected AdEntry adEntry;

    public AppOpenBidmad(AppOpenModule appOpenModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        this.mAppOpen = appOpenModule;
        this.adEntry = adEntry;
    }

    public abstract void loadAd();

    public abstract void showAd();
}
