/*
 * Runs one native slot through a Waterfall whose hooks this class supplies. Callers first hand
 * over the ad views, one by one through the setters or by inflating a layout with
 * setViewForInteraction, set the zone id and then call load(). For each entry the waterfall
 * starts, the start hook resolves the adapter class for the entry's adtype and constructs it by
 * reflection with this module, the entry and the views held at that moment, then asks it to load.
 */
package com.prilatec.sdk.nativead;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.Reflection;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.Waterfall;
import com.prilatec.sdk.adapters.AdapterUtil;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.arpm.model.ARPMEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A native slot: runs the zone's waterfall; the adapter that fills puts its ad into the views
 * given here.
 */
public class NativeAdModule {
    private List<AdEntry> mAdList = new ArrayList<>();
    private ARPMLabel mArpmLabel;
    private View mDetailLayout;
    private final Activity mActivity;
    private String mZoneid;
    private NativeListener mListener;
    private ImageView mIconImage;
    private ImageView mMainImage;
    private TextView mBodyText;
    private TextView mTitleText;
    private Button mAdCallToAction;
    private final Waterfall mWaterfall;

    public NativeAdModule(Activity activity) {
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
                String className = AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.NATIVEAD.VALUE, entry.getAdtype());
                // Views are read when each entry starts, so views set after load() reach only
                // entries started later; if setViewForInteraction was never called, the layout
                // argument is null. The adapter's constructor must take exactly these nine types
                // in this order, and the arguments pass icon, title, body, main image and button
                // in that order.
                NativeAdBidmad adapter = new Reflection<NativeAdBidmad>().createInstance(
                        Reflection.getConstructor(className, NativeAdModule.class, AdEntry.class, ViewGroup.class, ImageView.class,
                                TextView.class, TextView.class, ImageView.class, Button.class, ARPMEntry.class),
                        NativeAdModule.this, entry, mDetailLayout, mIconImage, mTitleText, mBodyText, mMainImage,
                        mAdCallToAction, new ARPMEntry());
                // A null from the reflection call means no adapter was made; start then returns
                // false without calling loadAd.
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

    public void setNativeListener(NativeListener listener) {
        mListener = listener;
    }

    public void setIconImage(ImageView iconImage) {
        mIconImage = iconImage;
    }

    public void setMainImage(ImageView mainImage) {
        mMainImage = mainImage;
    }

    public void setBodyText(TextView bodyText) {
        mBodyText = bodyText;
    }

    public void setTitleText(TextView titleText) {
        mTitleText = titleText;
    }

    public void setAdCallToAction(Button adCallToAction) {
        mAdCallToAction = adCallToAction;
    }

    /**
     * Inflates the ad's layout and takes its views by id.
     */
    public void setViewForInteraction(int layout, int mainImage, int iconImage, int bodyText, int titleText, int adCallToAction) {
        // The layout is inflated with no parent, so the caller still has to attach it; each view
        // found by id replaces one set earlier through the single setters, and setters called
        // afterwards replace these in turn.
        mDetailLayout = LayoutInflater.from(mActivity).inflate(layout, null);
        mMainImage = mDetailLayout.findViewById(mainImage);
        mIconImage = mDetailLayout.findViewById(iconImage);
        mBodyText = mDetailLayout.findViewById(bodyText);
        mTitleText = mDetailLayout.findViewById(titleText);
        mAdCallToAction = mDetailLayout.findViewById(adCallToAction);
    }

    public void load() {
        mWaterfall.load(mZoneid);
    }
}
