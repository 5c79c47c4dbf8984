/*
 * Runs one reward slot through a Waterfall whose hooks this class supplies. load() clears the
 * loaded flag and hands the zone id to the waterfall, whose start hook builds an adapter by
 * reflection for each entry and asks it to load. The adapter is not kept here, so the module has
 * no show method of its own. The adapter reports back through the load, show, click, complete,
 * skip, close and failure methods, passing its own entry; each logs the event against that entry
 * and then tells the listener or, on failure, advances the waterfall.
 */
package com.prilatec.sdk.reward;

import android.app.Activity;
import android.content.Context;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.Waterfall;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.List;

/**
 * A reward slot: runs the zone's waterfall and reports the reward of the network that filled.
 */
public class RewardModule {
    private List<AdEntry> mAdList = new ArrayList<>();
    /**
     * The network key of the adapter that filled.
     */
    public String nSuccesCode = "";
    private final Activity mActivity;
    private String mZoneid;
    private RewardListener mListener;
    private boolean mLoaded = false;
    private final Waterfall mWaterfall;

    public RewardModule(Activity activity) {
        mActivity = activity;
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
                // Returning false, when no adapter was built, leaves the entry without a loadAd
                // call.
                RewardBidmad adapter = (RewardBidmad) build(ReflectionFactor.AdTypeName.REWARD.VALUE, entry, RewardModule.class, RewardModule.this);
                if (adapter != null) adapter.loadAd();
                return adapter != null;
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

    public void setRewardListener(RewardListener listener) {
        mListener = listener;
    }

    public void load() {
        mLoaded = false;
        mWaterfall.load(mZoneid);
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

    /**
     * Logs against the entry the adapter passes rather than the waterfall's current one, so each
     * event is recorded under the network that sent it.
     */
    public void loadAd(AdEntry entry) {
        mLoaded = true;
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_LOAD.getName());
        if (mListener != null) mListener.onLoadAd();
    }

    /**
     * Logs the failure under the type the adapter names, e.g. NoFill, then asks the waterfall for
     * its next entry.
     */
    public void loadFailed(String logType, AdEntry entry) {
        Waterfall.log(entry, logType);
        mWaterfall.next();
    }

    public void showAd(AdEntry entry) {
        // An impression uses up the load; isLoaded() stays false until another load succeeds.
        mLoaded = false;
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_IMPRESSION.getName());
        if (mListener != null) mListener.onShowAd();
    }

    public void loadClicked(AdEntry entry) {
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_CLICK.getName());
        if (mListener != null) mListener.onClickAd();
    }

    public void loadCompleted(AdEntry entry) {
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_COMPLETE.getName());
        if (mListener != null) mListener.onCompleteAd();
    }

    public void loadSkipped(AdEntry entry) {
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_SKIP.getName());
        if (mListener != null) mListener.onSkipAd();
    }

    public void loadClosed(AdEntry entry) {
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_CLOSE.getName());
        if (mListener != null) mListener.onCloseAd();
    }
}
