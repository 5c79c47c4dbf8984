/*
 * Wraps a Waterfall so an app-open load walks the zone's entries in order. load() hands the last
 * zone id given to setAdInfo to the waterfall, which builds each entry's AppOpenBidmad adapter
 * with this module as owner and starts its load. The listener hears onLoadFailAd only when no
 * entry is left.
 */
package ad.helper.openbidding.appopen;

import android.app.Activity;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.Waterfall;
import com.prilatec.sdk.appopen.AppOpenBidmad;
import com.prilatec.sdk.appopen.AppOpenListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An app-open slot: runs the zone's waterfall over the networks' app-open adapters.
 */
public class AppOpenModule {
    private List<AdEntry> mAdList = new ArrayList<>();
    private String mZoneid;
    private AppOpenListener mListener;
    private final Waterfall mWaterfall;

    public AppOpenModule(Activity activity) {
        mWaterfall = new Waterfall(activity) {
            @Override
            protected List<AdEntry> getAdList() {
                return mAdList;
            }

            @Override
            protected void setAdList(List<AdEntry> adList) {
                // The waterfall reads entries back through getAdList, so the list stored here is
                // the one it iterates.
                mAdList = adList;
            }

            @Override
            protected boolean start(AdEntry entry) {
                // Returning false makes the waterfall log a fail for this entry and try the next
                // one.
                AppOpenBidmad adapter = (AppOpenBidmad) build(ReflectionFactor.AdTypeName.APPOPEN.VALUE, entry, AppOpenModule.class, AppOpenModule.this);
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

    public void setAppOpenListener(AppOpenListener listener) {
        mListener = listener;
    }

    public void load() {
        mWaterfall.load(mZoneid);
    }
}
