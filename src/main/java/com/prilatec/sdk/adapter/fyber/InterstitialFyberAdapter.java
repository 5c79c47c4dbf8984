/*
 * Runs a Fyber interstitial for the host interstitial module. loadAd makes sure the Fyber SDK is
 * initialized with the entry's ad code, builds a fresh ad spot with a fullscreen controller, and
 * requests an ad for the entry's pub id. The request listener reports success or failure back to
 * mInterstitial. showAd later shows the ready spot through its selected controller and attaches
 * the shared events listener, whose dismiss callback reports the close. mInterstitialAdLoaded is
 * set only by the success callback, which lets showAd tell an expired ad apart from one that never
 * loaded.
 */
package com.prilatec.sdk.adapter.fyber;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.InterstitialBidmad;
import com.prilatec.sdk.interstitial.InterstitialModule;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public class InterstitialFyberAdapter extends InterstitialBidmad {
    /**
     * Used both as the log tag and as the success code written into the module. It has the same
     * value as FyberAdapter.TAG.
     */
    private static final String TAG = "b0745bea-6069-11eb-8e02-021baddf8c08";
    /**
     * Holds the spot for the latest request. Each loadAd replaces it, and onDestroy releases it.
     */
    private InneractiveAdSpot mInterstitialSpot;
    /**
     * True only once the success callback has fired for the current spot. It is reset before each
     * request.
     */
    private boolean mInterstitialAdLoaded = false;

    public InterstitialFyberAdapter(InterstitialModule interstitialModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        super(interstitialModule, adEntry, arpmEntry);
    }

    @Override
    public void loadAd() {
        try {
            // This code only ever marks the audience as a child. It never clears that mark when
            // the option is off.
            if (AdOption.getInstance().isChildDirected())
                InneractiveAdManager.currentAudienceIsAChild();
            LogUtil.write_Log(TAG, "currentAudienceIsChild status : " + InneractiveAdManager.isCurrentUserAChild());

            // The SDK is reinitialized when it is uninitialized or was initialized with a
            // different ad code: an SDK set up with code A and an entry carrying code B leads to
            // destroy, then initialize with B. Because of short-circuiting, getAppId is only
            // called once wasInitialized is true.
            if (!InneractiveAdManager.wasInitialized() || !InneractiveAdManager.getAppId().equals(adEntry.getAdcode())) {
                if (InneractiveAdManager.wasInitialized()) InneractiveAdManager.destroy();
                // The init status is only logged. The ad request below is sent without waiting for
                // this callback.
                InneractiveAdManager.initialize(mInterstitial.getContext(), adEntry.getAdcode(), new OnFyberMarketplaceInitializedListener() {
                    @Override
                    public void onFyberMarketplaceInitialized(FyberInitStatus fyberInitStatus) {
                        LogUtil.write_Log(TAG, "Initialise status: " + fyberInitStatus.toString());
                    }
                });
            }

            // Releases the spot from an earlier load before a new one replaces it, so repeated
            // loads do not keep old spots alive in this field.
            if (mInterstitialSpot != null) {
                mInterstitialSpot.destroy();
                mInterstitialSpot = null;
            }
            mInterstitialSpot = InneractiveAdSpotManager.get().createSpot();
            InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
            InneractiveAdRequest interstitialRequest = new InneractiveAdRequest(adEntry.getPubid());
            mInterstitialSpot.addUnitController(unitController);
            // Cleared before the request, so a true left over from an earlier load cannot make
            // showAd treat the new, not yet ready spot as expired.
            mInterstitialAdLoaded = false;
            mInterstitialSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                @Override
                public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot ads) {
                    LogUtil.write_Log(TAG, "Interstitial loaded successfully!");
                    mInterstitialAdLoaded = true;
                    // Records this adapter as the one that succeeded before the module is told
                    // about the load.
                    mInterstitial.nSuccesCode = TAG;
                    mInterstitial.loadAd();
                }

                @Override
                public void onInneractiveFailedAdRequest(InneractiveAdSpot ads, InneractiveErrorCode inneractiveErrorCode) {
                    LogUtil.write_Log(TAG, "Failed loading interstitial! with error: " + inneractiveErrorCode);
                    BMAdError error = new BMAdError(301);
                    error.printMsg(TAG, String.valueOf(inneractiveErrorCode));

                    // NO_FILL is reported with the no-fill log type. Every other error code is
                    // reported as a plain failure.
                    if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL)
                        mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName());
                    else mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
                }
            });
            mInterstitialSpot.requestAd(interstitialRequest);
        } catch (Exception e) {
            // Exceptions raised while setting up the request use error 300, while failures from
            // the request listener use 301. Both end in a plain failure report.
            new BMAdError(300).printMsg(TAG, e.getMessage());
            mInterstitial.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
    }

    @Override
    public void showAd() {
        try {
            // There are three outcomes. A ready spot is shown. A spot that loaded earlier but is
            // no longer ready is logged as expired. Anything else is logged as not ready, and the
            // module is not notified in either of the last two cases.
            if (mInterstitialSpot != null && mInterstitialSpot.isReady()) {
                //Attach the event listener to the fullscreen controller
                InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) mInterstitialSpot.getSelectedUnitController();
                // The listener is attached at show time, so the dismiss callback that reaches
                // mInterstitial.loadClose only fires for ads shown through here.
                controller.setEventsListener(listener);
                controller.show(mInterstitial.getCurrentActivity());
                // The module is notified only after controller.show returns without throwing.
                mInterstitial.showAd();
            } else if (mInterstitialSpot != null && mInterstitialAdLoaded) {
                if (!mInterstitialSpot.isReady()) {
                    LogUtil.write_Log(TAG, "The Interstitial ad has expired.");
                }
            } else {
                LogUtil.write_Log(TAG, "The Interstitial ad is not ready.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.write_Log(TAG, "An error occurred while displaying a interstitial ad.");
        }
    }

    @Override
    public boolean isLoaded() {
        // Answers from the module's own state, not from mInterstitialAdLoaded or the spot.
        return mInterstitial.isLoaded();
    }

    @Override
    public void onDestroy() {
        // After this, the next loadAd starts again from a new spot.
        if (mInterstitialSpot != null) {
            mInterstitialSpot.destroy();
            mInterstitialSpot = null;
        }
    }

    /**
     * Of these callbacks, only onAdDismissed reports to the module; the rest only log.
     */
    InneractiveFullscreenAdEventsListenerWithImpressionData listener = new InneractiveFullscreenAdEventsListenerWithImpressionData() {
        @Override
        public void onAdImpression(InneractiveAdSpot adSpot) {
            LogUtil.write_Log(TAG, "onAdImpression");
        }

        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
            LogUtil.write_Log(TAG, "onAdImpressionWithImpressionData - " + impressionData);
        }

        @Override
        public void onAdDismissed(InneractiveAdSpot adSpot) {
            LogUtil.write_Log(TAG, "onAdDismissed");
            mInterstitial.loadClose();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
            LogUtil.write_Log(TAG, "onAdClicked");
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
            LogUtil.write_Log(TAG, "onAdWillOpenExternalApp");
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            LogUtil.write_Log(TAG, "onAdEnteredErrorState");
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            LogUtil.write_Log(TAG, "onAdWillCloseInternalBrowser");
        }

    };
}
