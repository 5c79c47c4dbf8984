/*
 * Wraps an interstitial module for one zone, reusing a preloaded module when one is waiting, and
 * forwards its events to a caller's listener. setObject must run before load, show or setListener
 * take effect, because each of them does nothing without a module. After each shown ad a new load
 * starts while the class-wide auto reload flag is on.
 */
package ad.helper.openbidding.interstitial;

import ad.helper.openbidding.Constant;
import ad.helper.openbidding.initialize.BaseAuthTask;
import ad.helper.openbidding.initialize.preload.AdPrecedency;

import android.app.Activity;
import android.content.Context;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.interstitial.InterstitialListener;
import com.prilatec.sdk.interstitial.InterstitialModule;

import java.util.HashMap;
import java.util.Map;

public class BaseInterstitial {

    protected Activity mActivity;
    protected Context mContext;
    protected String mZoneid;
    protected InterstitialModule mInterstitial;
    protected InterstitialListener mListener;

    /**
     * Static, so the setting applies to every instance at once.
     */
    protected static boolean sAutoReload = true;
    protected static Map<String, BaseInterstitial> mInstanceMap = new HashMap<String, BaseInterstitial>();

    protected BaseInterstitial(Activity activity, String zoneid){
        mActivity = activity;
        mZoneid = zoneid;
    }

    protected BaseInterstitial(Activity activity){
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    protected BaseInterstitial(String zoneid){
        mZoneid = zoneid;
    }

    protected void setObject() {

        // A preloaded module is taken out of the shared map, so no second instance gets the same
        // one.
        if (AdPrecedency.preloadedInterstitial.containsKey(mZoneid)) {
            mInterstitial = AdPrecedency.preloadedInterstitial.get(mZoneid);
            AdPrecedency.preloadedInterstitial.remove(mZoneid);
        } else {
            // Needs mActivity; the zone-only constructor leaves it unset.
            mInterstitial = new InterstitialModule(mActivity);
            mInterstitial.setAdInfo(mZoneid);
            mInterstitial.setObhVersion(Constant.getSDKVersion());
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setListener(InterstitialListener listener){
        mListener = listener;
        // The wrapper is installed only when a module already exists; it reads mListener on each
        // event, so a null listener just drops events.
        if (mInterstitial != null) {
            mInterstitial.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onLoadAd() {
                    if(mListener!=null) mListener.onLoadAd();
                }

                @Override
                public void onShowAd() {
                    if(mListener!=null) mListener.onShowAd();

                    if(sAutoReload) load();
                }

                @Override
                public void onLoadFailAd(BMAdError error) {
                    if(mListener!=null) mListener.onLoadFailAd(error);
                }

                @Override
                public void onCloseAd() {
                    if(mListener!=null) mListener.onCloseAd();
                }
            });
        }
    }

    public void load() {
        // Until the SDK reports initialization, load fails at once with error 100 and the module
        // is not touched.
        if(!BaseAuthTask.getInitStatus()){
            if (mListener != null) {
                mListener.onLoadFailAd(new BMAdError(100).printMsg());
            }
            return;
        }

        if (mInterstitial != null) {
            mInterstitial.load();
        }
    }

    public void show() {
        if (mInterstitial != null) {
            // Showing an ad that is not ready starts a load instead; the caller must call show
            // again after onLoadAd.
            if (isLoaded()) {
                mInterstitial.show();
            } else {
                load();
            }
        }
    }

    public boolean isLoaded() {
        return mInterstitial != null ? mInterstitial.isLoaded() : false;
    }

    public static void setAutoReload(boolean autoreload){
        sAutoReload = autoreload;
    }
}
