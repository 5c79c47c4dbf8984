/*
 * Loads an AdColony banner into the host ad view module. loadAd builds app options from the shared
 * AdOption settings, configures AdColony with the module's current context and the entry's adcode,
 * then requests a view for the entry's pubid. Results arrive through the listener, which reports
 * to mAdview. A fill stores the view, adds it centred and reports success. No fill, and any
 * exception inside loadAd, are reported as failures with the no-fill or fail log type. onDestroy
 * releases the stored view.
 */
package com.prilatec.sdk.adapter.adcolony;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.adview.AdViewBidmad;
import com.prilatec.sdk.adview.AdViewModule;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

public class AdViewAdColonyAdapter extends AdViewBidmad {
    /**
     * Set only when a request fills, so it stays null until then; onDestroy checks for that.
     */
    private AdColonyAdView mAdViewAdColony;
    private AdColonyAdViewListener listener = new AdColonyAdViewListener() {
        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            LogUtil.write_Log(AdColonyAdapter.TAG, "banner AD loaded");
            // Kept so onDestroy can destroy it, and added to the module before success is
            // reported.
            mAdViewAdColony = ad;
            mAdview.addView(mAdview.setPlaceCenter(mAdViewAdColony, adEntry));
            mAdview.loadSuccess(adEntry);
        }

        @Override
        public void onOpened(AdColonyAdView ad) {
            super.onOpened(ad);
            LogUtil.write_Log(AdColonyAdapter.TAG, "banner AD onOpen");
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            super.onClosed(ad);
            LogUtil.write_Log(AdColonyAdapter.TAG, "banner AD onClose");
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            super.onLeftApplication(ad);
            LogUtil.write_Log(AdColonyAdapter.TAG, "banner AD onLeftApplication");
            // The module's click event is sent from here, when the user leaves the app; onClicked
            // only logs.
            mAdview.loadClicked(adEntry);
        }

        @Override
        public void onClicked(AdColonyAdView ad) {
            super.onClicked(ad);
            LogUtil.write_Log(AdColonyAdapter.TAG, "banner AD onClick");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            LogUtil.write_Log(AdColonyAdapter.TAG, "onRequestNotFilled zone id : " + zone.getZoneID());
            // Code 301 marks no fill; exceptions in loadAd use 300.
            new BMAdError(301).printMsg(AdColonyAdapter.TAG, zone.getZoneID());
            mAdview.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
        }
    };

    public AdViewAdColonyAdapter(AdViewModule adViewModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        super(adViewModule, adEntry, arpmEntry);
    }

    @Override
    public void loadAd() {
        try {
            AdColonyAppOptions appOptions = new AdColonyAppOptions().setKeepScreenOn(true);

            if (AdOption.getInstance().isChildDirected()) {
                // The child-directed setting turns on AdColony's COPPA privacy-framework flag.
                appOptions.setPrivacyFrameworkRequired("COPPA", true);
            }

            if (AdOption.getInstance().getUseServerSideCallback()) {
                // With server-side callbacks, the cuid from AdOption is passed to AdColony as the
                // user ID.
                appOptions.setUserID(AdOption.getInstance().getCuid());
                LogUtil.write_Log(AdColonyAdapter.TAG, "Use Callback-To-Callback 서버");
            } else {
                LogUtil.write_Log(AdColonyAdapter.TAG, "Don't Use Callback-To-Callback 서버");
            }

            Context context = mAdview.getCurrentContext();

            // configure has Activity and Application overloads. A context that is neither would
            // throw ClassCastException at the cast, and the catch reports it as a failure.
            if (context instanceof Activity) {
                // A false result is turned into an exception so that the catch reports the
                // failure.
                if (!AdColony.configure((Activity) context, appOptions, adEntry.getAdcode())) {
                    throw new Exception("AdColony Initialize Failed");
                }
            } else {
                if (!AdColony.configure((Application) context, appOptions, adEntry.getAdcode())) {
                    throw new Exception("AdColony Initialize Failed");
                }
            }

            // Only the exact string "300x250" selects the medium rectangle; any other size, for
            // example "320x50", gets the standard banner.
            AdColonyAdSize adColonyAdSize = adEntry.getbSize().equals("300x250") ? AdColonyAdSize.MEDIUM_RECTANGLE : AdColonyAdSize.BANNER;

            // Returns at once; the outcome comes later through listener.
            AdColony.requestAdView(adEntry.getPubid(), listener, adColonyAdSize);
        } catch (Exception e) {
            new BMAdError(300).printMsg(AdColonyAdapter.TAG, e.getMessage());
            mAdview.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }
    }

    @Override
    public void onDestroy() {
        if (mAdViewAdColony != null) {
            mAdViewAdColony.destroy();
        }
    }
}
