/*
 * Ties one network's app-open ad to the app's activity lifecycle. start() registers the callbacks
 * and fetches the zone's config, picks the entry whose adtype matches the target, ignoring case,
 * and builds that network's adapter directly instead of running a waterfall. Each time any
 * activity starts, it becomes the current activity and show() is tried; stopping that same
 * activity clears it. end() only unregisters the callbacks and leaves the held adapter in place.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import ad.helper.openbidding.appopen.AppOpenModule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.Waterfall;
import com.prilatec.sdk.appopen.AppOpenBidmad;
import com.prilatec.sdk.appopen.AppOpenListener;

/**
 * Loads the app-open ad of one network for the test tool and shows it when the app comes back
 * to the foreground. The orientation is the adapters' business; none ships with this tool.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application mApplication;
    private final String mZoneId;
    private final String mTarget;
    private AppOpenListener mListener;
    private AppOpenBidmad mAdapter;
    private Activity mCurrentActivity;

    public AppOpenManager(Application application, String zoneId, int orientation, String target) {
        mApplication = application;
        mZoneId = zoneId;
        mTarget = target;
    }

    public void setAppOpenListener(AppOpenListener listener) {
        mListener = listener;
    }

    public void start() {
        // Registering before the load means an activity started while the config is being fetched
        // is already recorded when the adapter is built.
        mApplication.registerActivityLifecycleCallbacks(this);
        adLoad();
    }

    public void end() {
        mApplication.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Fetches the zone's config and loads the entry of the target network only.
     */
    public void adLoad() {
        Waterfall.config(mApplication, mZoneId).subscribe(adList -> {
            AdEntry target = null;
            for (AdEntry entry : adList) {
                // There is no break, so when several entries match, the last one in the sorted
                // list wins. For example, two target entries with order 1 and 3 leave the order-3
                // one.
                if (entry.getAdtype().equalsIgnoreCase(mTarget)) target = entry;
            }
            if (target == null) {
                mListener.onLoadFailAd(new BMAdError(301).printMsg("AppOpenManager", "no entry for " + mTarget));
                return;
            }
            // The module is built against whichever activity is current when the config arrives.
            // It only serves as the adapter's owner and carries the listener; its own waterfall is
            // not run here.
            AppOpenModule module = new AppOpenModule(mCurrentActivity);
            module.setAdInfo(mZoneId);
            module.setAppOpenListener(mListener);
            mAdapter = (AppOpenBidmad) Waterfall.build(ReflectionFactor.AdTypeName.APPOPEN.VALUE, target, AppOpenModule.class, module);
            if (mAdapter != null) {
                mAdapter.loadAd();
            } else {
                // Code 111 is the error for an adapter that could not be built, for example when
                // the target's adtype has no entry in Adapter.adaptedMap.
                mListener.onLoadFailAd(new BMAdError(111).printMsg());
            }
        }, e -> LogUtil.write_Log("AppOpenManager", "adLoad : " + e));
    }

    public void show() {
        // Runs on every activity start, so showAd is asked again each time an activity comes to
        // the foreground while an adapter is held. Before the load completes, mAdapter is null and
        // nothing happens.
        if (mAdapter != null && mCurrentActivity != null) mAdapter.showAd();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCurrentActivity = activity;
        show();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the recorded activity clears the field, so a late stop from an older activity after
        // a new one started doesn't drop the new one.
        if (activity == mCurrentActivity) mCurrentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
