/*
 * Base for a banner adapter: it keeps the owning module, which receives its results, and the
 * entry. The lifecycle hooks do nothing unless overridden.
 */
package com.prilatec.sdk.adview;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/**
 * The base of a network's banner adapter.
 */
public abstract class AdViewBidmad {
    protected AdViewModule mAdview;
    protected AdEntry adEntry;

    /**
     * Waterfall.build looks up this three-argument signature by reflection, so subclasses must
     * keep it.
     */
    public AdViewBidmad(AdViewModule adViewModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        this.mAdview = adViewModule;
        this.adEntry = adEntry;
    }

    public abstract void loadAd();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
