/*
 * Runs one interstitial slot through a Waterfall whose hooks this class supplies. load() clears
 * the loaded flag and hands the zone id to the waterfall. For each entry the waterfall starts, the
 * start hook builds an adapter by reflection, keeps it in mAdapter and asks it to load. The
 * adapter reports back through loadAd, loadFailed, showAd and loadClose, which log against the
 * waterfall's current entry and then either advance the waterfall or update the flag and tell the
 * listener.
 */
package com.prilatec.sdk.interstitial;

import android.app.Activity;
import android.content.Context;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.Waterfall;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.List;

/**
 * An interstitial slot: runs the zone's waterfall and shows the ad of the network that filled.
 */
public class InterstitialModule {
    private List<AdEntry> mAdList = new ArrayList<>();
    public ARPMLabel mArpmLabel;
    /**
     * The network key of the adapter that filled.
     */
    public String nSuccesCode = "";
    private final Activity mActivity;
    private String mZoneid;
    private String mObhVersion;
    private InterstitialListener mListener;
    private InterstitialBidmad mAdapter;
    private boolean mLoaded = false;
    private final Waterfall mWaterfall;

    public InterstitialModule(Activity activity) {
        mActivity = activity;
        // The waterfall stores its entry list in mAdList through these two hooks, so the list it
        // sets is the one it reads back.
        mWaterfall = new Waterfall(activity) {
            @Override
            protected List<AdEntry> getAdList() {
                return mAdList;
            }

            @Override
            protected void setAdList(List<AdEntry> adList) {
                mAdList = adList;
            }

            @Override
            protected boolean start(AdEntry entry) {
                // Each start overwrites the previous try's adapter, so show() reaches the adapter
                // of the most recently started entry; a false return tells the waterfall no
                // adapter was built for this entry.
                mAdapter = (InterstitialBidmad) build(ReflectionFactor.AdTypeName.INTERSTITIAL.VALUE, entry, InterstitialModule.class, InterstitialModule.this);
                if (mAdapter != null) mAdapter.loadAd();
                return mAdapter != null;
            }

            @Override
            protected void fail(BMAdError error) {
                if (mListener != null) mListener.onLoadFailAd(error);
            }
        };
    }

    public void setAdInfo(String zoneid) {
        mZoneid = zoneid;
    }

    public void setObhVersion(String obhVersion) {
        mObhVersion = obhVersion;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        mLoaded = false;
        mWaterfall.load(mZoneid);
    }

    public void show() {
        if (mLoaded && mAdapter != null) mAdapter.showAd();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public void loadAd() {
        mLoaded = true;
        Waterfall.log(mWaterfall.current(), ADS.LOGTYPE.TYPE_LOAD.getName());
        if (mListener != null) mListener.onLoadAd();
    }

    /**
     * Logs the failure under the type the adapter names, e.g. NoFill, then asks the waterfall to
     * try its next entry.
     */
    public void loadFailed(String logType) {
        Waterfall.log(mWaterfall.current(), logType);
        mWaterfall.next();
    }

    public void showAd() {
        // An impression uses up the load, so show() does nothing again until another load
        // succeeds.
        mLoaded = false;
        Waterfall.log(mWaterfall.current(), ADS.LOGTYPE.TYPE_IMPRESSION.getName());
        if (mListener != null) mListener.onShowAd();
    }

    public void loadClose() {
        Waterfall.log(mWaterfall.current(), ADS.LOGTYPE.TYPE_CLOSE.getName());
        if (mListener != null) mListener.onCloseAd();
    }
}
