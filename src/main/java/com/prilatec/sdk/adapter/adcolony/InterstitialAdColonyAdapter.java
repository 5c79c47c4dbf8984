/*
 * Loads and shows an AdColony interstitial for the interstitial module. loadAd configures AdColony
 * on the module's current activity with options built from AdOption, then requests an interstitial
 * for the entry's pubid. The listener stores a filled ad and notifies the module through
 * nSuccesCode and loadAd, or reports no fill as a failure. showAd plays the stored ad. onResume
 * requests again when there is no ad or the ad has expired. onDestroy releases the ad.
 */
package com.prilatec.sdk.adapter.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.InterstitialBidmad;
import com.prilatec.sdk.interstitial.InterstitialModule;

public class InterstitialAdColonyAdapter extends InterstitialBidmad {
    /**
     * Rebuilt on every loadAd call, so options from an earlier load are not reused.
     */
    private AdColonyAppOptions appOptions;
    private AdColonyInterstitial mInterstitialAdColony;
    private AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            mInterstitialAdColony = ad;
            // The success code is set before the module's loadAd is called, so it is already in
            // place when the module handles the load.
            mInterstitial.nSuccesCode = AdColonyAdapter.TAG;
            mInterstitial.loadAd();
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRequestFilled");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRequestNotFilled : " + zone.getZoneID());
            new BMAdError(301).printMsg(AdColonyAdapter.TAG, zone.getZoneID());
            mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName());
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRewardedVideoAdOpend");
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            if (adEntry.getPubid() != null) {
                // An expiring ad starts a new request with this same listener, so a later fill
                // replaces mInterstitialAdColony. A null pubid skips the request.
                AdColony.requestInterstitial(adEntry.getPubid(), this);
            }
            LogUtil.write_Log(AdColonyAdapter.TAG, "onExpiring");
            // The module also gets a close event when the ad expires, even though the ad was never
            // closed.
            mInterstitial.loadClose();
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "OnClosed");
            mInterstitial.loadClose();
        }
    };

    public InterstitialAdColonyAdapter(InterstitialModule interstitialModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        super(interstitialModule, adEntry, arpmEntry);
    }

    @Override
    public void loadAd() {
        try {
            appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

            if (AdOption.getInstance().isChildDirected()) {
                appOptions.setPrivacyFrameworkRequired("COPPA", true);
            }

            if (AdOption.getInstance().getUseServerSideCallback()) {
                appOptions.setUserID(AdOption.getInstance().getCuid());
                LogUtil.write_Log(AdColonyAdapter.TAG, "Use Callback-To-Callback 서버");
            } else {
                LogUtil.write_Log(AdColonyAdapter.TAG, "Don't Use Callback-To-Callback 서버");
            }

            AdColony.configure(mInterstitial.getCurrentActivity(), appOptions, adEntry.getAdcode());
            // Logs whether the GDPR framework is marked required in these options; loadAd itself
            // sets only the COPPA flag.
            LogUtil.write_Log(AdColonyAdapter.TAG, "UMP status : " + appOptions.getPrivacyFrameworkRequired("GDPR"));
            // Any exception before or during this request ends in the catch, which reports a
            // fail-type load failure.
            AdColony.requestInterstitial(adEntry.getPubid(), listener);
        } catch (Exception e) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "Exception loadInterstitial : " + e.getMessage());
            new BMAdError(300).printMsg();
            mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
    }

    @Override
    public void showAd() {
        if (mInterstitialAdColony != null) {
            // The module is told the ad is shown right after show() accepts it, without waiting for
            // onOpened; a spent or expired ad is refused.
            if (mInterstitialAdColony.show()) mInterstitial.showAd();
        }
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the module's state, not from the stored AdColony ad.
        return mInterstitial.isLoaded();
    }

    @Override
    public void onResume() {
        // Covers both the case where nothing has filled yet and the case where the held ad has
        // expired. The new fill arrives through listener.
        if (mInterstitialAdColony == null || mInterstitialAdColony.isExpired()) {
            AdColony.requestInterstitial(adEntry.getPubid(), listener);
        }
    }

    @Override
    public void onDestroy() {
        // Null until the first fill, so there may be nothing to release.
        if (mInterstitialAdColony != null) {
            mInterstitialAdColony.destroy();
        }
    }
}
