/*
 * Base for reward adapters: the constructor keeps the owning module and the entry being tried and
 * takes the activity from the module, so the module must not be null. The ARPM entry is taken but
 * not stored.
 */
package com.prilatec.sdk.reward;

import android.app.Activity;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.arpm.model.ARPMEntry;

/**
 * The base of a network's reward adapter.
 */
public abstract class RewardBidmad {
    protected RewardModule mReward;
    protected AdEntry adEntry;
    protected Activity mActivity;

    public RewardBidmad(RewardModule rewardModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        this.mReward = rewardModule;
        this.adEntry = adEntry;
        this.mActivity = rewardModule.getCurrentActivity();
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
