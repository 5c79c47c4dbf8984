/*
 * A FrameLayout that runs a Waterfall for banners. Each attempt builds the network's AdViewBidmad
 * with this view as owner, and the adapter reports back through loadSuccess, loadFailed and
 * loadClicked. Those calls count only while their entry's ssid is live in statusAdCall: setAdList
 * opens a fetch's ssid and onPause closes the current one, so late calls from a paused load are
 * dropped. A failure moves the waterfall to the next entry; the listener hears failure only when
 * none is left.
 */
package com.prilatec.sdk.adview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.Waterfall;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.defined.ADS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A banner slot: runs the zone's waterfall and holds the view of the network that filled.
 */
public class AdViewModule extends FrameLayout {
    private List<AdEntry> mAdList = new ArrayList<>();
    /**
     * ssid -> whether that load's callbacks still count; onPause closes the current one.
     */
    private Map<String, Boolean> statusAdCall = new HashMap<>();
    public ARPMLabel mArpmLabel;
    private String mZoneid;
    private AdViewListener mListener;
    private AdViewBidmad mAdapter;

    /**
     * getContext() works in a field initialiser because initialisers run after the FrameLayout
     * super constructor.
     */
    private final Waterfall mWaterfall = new Waterfall(getContext()) {
        @Override
        protected List<AdEntry> getAdList() {
            return mAdList;
        }

        @Override
        protected void setAdList(List<AdEntry> adList) {
            mAdList = adList;
            // All entries of one fetch share one ssid, so opening the first entry's ssid opens the
            // whole list. An empty list opens nothing, and next() then fails at once.
            if (!adList.isEmpty()) statusAdCall.put(adList.get(0).getSsid(), true);
        }

        @Override
        protected boolean start(AdEntry entry) {
            mAdapter = (AdViewBidmad) build(ReflectionFactor.AdTypeName.BANNER.VALUE, entry, AdViewModule.class, AdViewModule.this);
            if (mAdapter != null) mAdapter.loadAd();
            return mAdapter != null;
        }

        @Override
        protected void fail(BMAdError error) {
            if (mListener != null) mListener.onLoadFailAd(error);
        }
    };

    public AdViewModule(Context context) {
        super(context);
    }

    public void setAdInfo(String zoneid) {
        mZoneid = zoneid;
    }

    public void setAdViewListener(AdViewListener listener) {
        mListener = listener;
    }

    public void load() {
        mWaterfall.load(mZoneid);
    }

    public void onPause() {
        AdEntry entry = mWaterfall.current();
        // Closing the ssid before pausing the adapter means any callback the pause itself triggers
        // is already ignored.
        if (entry != null) statusAdCall.put(entry.getSsid(), false);
        if (mAdapter != null) mAdapter.onPause();
    }

    private boolean isLive(AdEntry entry) {
        // An ssid that was never opened gives null, which counts as not live.
        return Boolean.TRUE.equals(statusAdCall.get(entry.getSsid()));
    }

    public void loadSuccess(AdEntry entry) {
        if (!isLive(entry)) return;
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_LOAD.getName());
        if (mListener != null) mListener.onLoadAd();
    }

    public void loadFailed(String logType, AdEntry entry) {
        if (!isLive(entry)) return;
        Waterfall.log(entry, logType);
        // Tries the following entry. With entries of order 0 and 1, a failure of 0 starts 1, and a
        // failure of 1 reaches the listener's onLoadFailAd.
        mWaterfall.next();
    }

    public void loadClicked(AdEntry entry) {
        if (!isLive(entry)) return;
        Waterfall.log(entry, ADS.LOGTYPE.TYPE_CLICK.getName());
        if (mListener != null) mListener.onClickAd();
    }

    public View setPlaceCenter(View adView, AdEntry entry) {
        // Sizes the view to its content and centres it in this frame.
        adView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return adView;
    }

    public Context getCurrentContext() {
        return getContext();
    }
}
