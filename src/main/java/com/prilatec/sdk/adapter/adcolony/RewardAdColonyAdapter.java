/*
 * Loads and shows AdColony rewarded ads for the reward module. loadAd refuses to start while an
 * AdColony reward ad is on screen. Otherwise it configures AdColony on mActivity, registers a
 * reward listener that reports completion or skip, and requests an ad for the entry's pubid. The
 * interstitial listener stores a filled ad and reports fill, no fill, clicks and closes to mReward
 * with adEntry. showAd sets the static isAdShowing flag before playing; onClosed or onExpiring
 * clear it, and that lets the next loadAd proceed.
 */
package com.prilatec.sdk.adapter.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.reward.RewardBidmad;
import com.prilatec.sdk.reward.RewardModule;

public class RewardAdColonyAdapter extends RewardBidmad {
    // Shared by all instances: a new load is refused while any AdColony reward ad is on screen
    private static boolean isAdShowing = false;
    private AdColonyInterstitial adColonyReward;
    /**
     * Not assigned anywhere in this class, so every request below passes null ad options.
     */
    private AdColonyAdOptions adOptions;
    private AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onClicked");
            mReward.loadClicked(adEntry);
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRequestFilled");
            adColonyReward = ad;
            // The success code is set before mReward.loadAd is notified, so the module sees
            // AdColony as the source of the fill.
            mReward.nSuccesCode = AdColonyAdapter.TAG;
            mReward.loadAd(adEntry);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRequestNotFilled : " + zone.getZoneID());
            new BMAdError(301).printMsg(AdColonyAdapter.TAG, zone.getZoneID());
            mReward.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRewardedVideoAdOpened");
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onExpiring");
            // Clearing the flag here too means an ad that expires without closing does not block
            // later loads.
            isAdShowing = false;
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "OnClosed");
            isAdShowing = false;
            // The flag is cleared before the module hears of the close, so a reload started from
            // that event is not refused.
            mReward.loadClosed(adEntry);
        }
    };

    public RewardAdColonyAdapter(RewardModule rewardModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        super(rewardModule, adEntry, arpmEntry);
    }

    @Override
    public void loadAd() {
        try {
            LogUtil.write_Log(AdColonyAdapter.TAG, "isAdShowing : " + isAdShowing);

            if (isAdShowing) {
                // Thrown so the catch reports a fail-type load failure instead of requesting while
                // another ad is on screen.
                throw new Exception("AdColony Ads Showing");
            } else {
                LogUtil.write_Log(AdColonyAdapter.TAG, "APP_ID : " + adEntry.getAdcode());
                LogUtil.write_Log(AdColonyAdapter.TAG, "ZONE_ID : " + adEntry.getPubid());

                AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

                if (AdOption.getInstance().isChildDirected()) {
                    appOptions.setPrivacyFrameworkRequired("COPPA", true);
                }

                if (AdOption.getInstance().getUseServerSideCallback()) {
                    appOptions.setUserID(AdOption.getInstance().getCuid());
                    LogUtil.write_Log(AdColonyAdapter.TAG, "Use Callback-To-Callback 서버");
                } else {
                    LogUtil.write_Log(AdColonyAdapter.TAG, "Don't Use Callback-To-Callback 서버");
                }

                AdColony.configure(mActivity, appOptions, adEntry.getAdcode());

                // The reward listener is registered with AdColony itself, not with a single ad,
                // and registered again on each load. It reports to this instance's mReward and
                // adEntry.
                AdColony.setRewardListener(new AdColonyRewardListener() {
                    @Override
                    public void onReward(AdColonyReward adColonyReward) {
                        LogUtil.write_Log(AdColonyAdapter.TAG, "AdColony onReward 리워드 ");
                        // When success() is true the module gets a completion; when it is false
                        // the module gets a skip.
                        if (adColonyReward.success()) {
                            LogUtil.write_Log(AdColonyAdapter.TAG, "OnCompleted");
                            mReward.loadCompleted(adEntry);
                        } else {
                            LogUtil.write_Log(AdColonyAdapter.TAG, "OnSkipped");
                            mReward.loadSkipped(adEntry);
                        }
                    }
                });

                AdColony.requestInterstitial(adEntry.getPubid(), listener, adOptions);
            }
        } catch (Exception e) {
            new BMAdError(300).printMsg(AdColonyAdapter.TAG, e.getMessage());
            mReward.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }
    }

    @Override
    public void onResume() {
        // Requests again when nothing has filled yet or the held ad has expired; the fill arrives
        // through listener.
        if (adColonyReward == null || adColonyReward.isExpired()) {
            AdColony.requestInterstitial(adEntry.getPubid(), listener, adOptions);
        }
    }

    @Override
    public void showAd() {
        if (adColonyReward != null) {
            // An expired ad is reported as a fail-type failure instead of being shown. With no
            // stored ad, showAd does nothing.
            if (adColonyReward.isExpired()) {
                mReward.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
            } else {
                // Set before show(), so any load started while the ad plays is refused.
                isAdShowing = true;
                LogUtil.write_Log(AdColonyAdapter.TAG, "isAdShowing Show: " + isAdShowing);
                adColonyReward.show();
                // The module is told the ad is showing right after show() is called, without
                // checking show()'s result.
                mReward.showAd(adEntry);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the module, not from adColonyReward.
        return mReward.isLoaded();
    }

    @Override
    public void onDestroy() {
        // Null until the first fill, so there may be nothing to release.
        if (adColonyReward != null) {
            adColonyReward.destroy();
        }
    }
}
