/*
 * Runs a Fyber rewarded ad for the host reward module, passing adEntry with every module call.
 * loadAd initializes the SDK for the entry's ad code when needed, builds a new spot whose
 * fullscreen controller carries a rewarded listener, and requests an ad; the request callbacks
 * report success or failure to mReward. showAd attaches the events listener and a new video
 * content controller to the selected controller, then shows the ad. isRewarded is set by the
 * rewarded listener, and on dismissal it decides whether the module hears completed or skipped
 * before the close.
 */
package com.prilatec.sdk.adapter.fyber;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.reward.RewardBidmad;
import com.prilatec.sdk.reward.RewardModule;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.VideoContentListener;

public class RewardFyberAdapter extends RewardBidmad {
    /**
     * Used as the log tag and as the success code written into the module. It has the same value
     * as FyberAdapter.TAG.
     */
    private static final String TAG = "b0745bea-6069-11eb-8e02-021baddf8c08";
    /**
     * Holds the spot for the latest request. It is replaced on each loadAd and released in
     * onDestroy.
     */
    private InneractiveAdSpot mRewardSpot;
    /**
     * Written only by onAdRewarded and read only by onAdDismissed, so it carries the reward
     * outcome from playback to the dismiss report.
     */
    private boolean isRewarded = false;
    /**
     * True only after the success callback for the current spot. It lets showAd tell an expired ad
     * from one never loaded.
     */
    private boolean mRewardAdLoaded = false;

    public RewardFyberAdapter(RewardModule rewardModule, AdEntry adEntry, ARPMEntry arpmEntry) {
        super(rewardModule, adEntry, arpmEntry);
    }

    @Override
    public void loadAd() {
        try {
            // This code only marks the audience as a child. Nothing here clears that mark when the
            // option is off.
            if (AdOption.getInstance().isChildDirected())
                InneractiveAdManager.currentAudienceIsAChild();
            LogUtil.write_Log(TAG, "currentAudienceIsChild status : " + InneractiveAdManager.isCurrentUserAChild());

            // The SDK is reinitialized when it is uninitialized or holds a different app id: a
            // current id A and an entry code B lead to destroy, then initialize with B.
            // Short-circuiting keeps getAppId from being called before wasInitialized is true.
            if (!InneractiveAdManager.wasInitialized() || !InneractiveAdManager.getAppId().equals(adEntry.getAdcode())) {
                if (InneractiveAdManager.wasInitialized()) InneractiveAdManager.destroy();
                // The init status is only logged. The ad request further down goes out without
                // waiting for this callback.
                InneractiveAdManager.initialize(mReward.getContext(), adEntry.getAdcode(), new OnFyberMarketplaceInitializedListener() {
                    @Override
                    public void onFyberMarketplaceInitialized(FyberInitStatus fyberInitStatus) {
                        LogUtil.write_Log(TAG, "Initialise status: " + fyberInitStatus.toString());
                    }
                });
            }

            // Releases the spot from an earlier load before it is replaced.
            if (mRewardSpot != null) {
                mRewardSpot.destroy();
                mRewardSpot = null;
            }
            mRewardSpot = InneractiveAdSpotManager.get().createSpot();
            final InneractiveFullscreenUnitController fullscreenUnitController = new InneractiveFullscreenUnitController();
            // The rewarded listener is registered on this load's controller, so only a reward
            // granted for this spot sets isRewarded.
            fullscreenUnitController.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
                @Override
                public void onAdRewarded(InneractiveAdSpot adSpot) {
                    LogUtil.write_Log(TAG, "onAdRewarded!");
                    isRewarded = true;
                }
            });
            InneractiveAdRequest rewardRequest = new InneractiveAdRequest(adEntry.getPubid());
            mRewardSpot.addUnitController(fullscreenUnitController);
            // Cleared on every load, so an expired ad or the reward of an earlier request is not
            // reported as the current one's.
            mRewardAdLoaded = false;
            isRewarded = false;
            mRewardSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
                @Override
                public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot ads) {
                    LogUtil.write_Log(TAG, "Reward loaded successfully!");
                    mRewardAdLoaded = true;
                    // Records this adapter as the successful one before the module is told the ad
                    // loaded.
                    mReward.nSuccesCode = TAG;
                    mReward.loadAd(adEntry);
                }

                @Override
                public void onInneractiveFailedAdRequest(InneractiveAdSpot ads, InneractiveErrorCode inneractiveErrorCode) {
                    LogUtil.write_Log(TAG, "Failed loading Reward with error: " + inneractiveErrorCode);
                    BMAdError error = new BMAdError(301);
                    error.printMsg(TAG, String.valueOf(inneractiveErrorCode));

                    // NO_FILL maps to the no-fill log type. Every other error code maps to a plain
                    // failure.
                    if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL)
                        mReward.loadFailed(ADS.LOGTYPE.TYPE_NOFILL.getName(), adEntry);
                    else
                        mReward.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
                }
            });
            mRewardSpot.requestAd(rewardRequest);
        } catch (Exception e) {
            // Exceptions during set-up use error 300, while request failures from the listener use
            // 301. Both are reported as a plain failure.
            new BMAdError(300).printMsg(TAG, e.getMessage());
            mReward.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), adEntry);
        }
    }

    @Override
    public void showAd() {
        try {
            // Logs the same condition the branch below tests. The log reads false whenever the
            // spot is null.
            LogUtil.write_Log(TAG, "Reward isReady : " + (mRewardSpot != null && mRewardSpot.isReady()));
            if (mRewardSpot != null && mRewardSpot.isReady()) {
                InneractiveFullscreenUnitController controller = (InneractiveFullscreenUnitController) mRewardSpot.getSelectedUnitController();

                // The events listener is attached only here, so completed, skipped, closed and
                // clicked reports happen only for ads shown through showAd.
                controller.setEventsListener(listener);

                // A new video content controller is built on every show call and added to the
                // selected controller before show.
                InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();

                // Video progress, completion and player errors are only logged. The reward outcome
                // comes from the rewarded listener instead.
                videoContentController.setEventsListener(new VideoContentListener() {
                    @Override
                    public void onProgress(int totalTime, int position) {
                        LogUtil.write_Log(TAG, "videoContentController: Got video content progress: total time = " + totalTime + " position = " + position);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.write_Log(TAG, "videoContentController: Got video content completed event");
                    }

                    @Override
                    public void onPlayerError() {
                        LogUtil.write_Log(TAG, "videoContentController: Got video content player error event");
                    }
                });

                // Keep the overlay inside the video area
                videoContentController.setOverlayOutside(false);

                controller.addContentController(videoContentController);
                controller.show(mReward.getCurrentActivity());
                // The module is told about the show only after controller.show returns without
                // throwing.
                mReward.showAd(adEntry);
            } else if (mRewardSpot != null && mRewardAdLoaded) {
                // A spot that loaded earlier but is no longer ready is only logged as expired, and
                // the module is not notified.
                if (!mRewardSpot.isReady()) LogUtil.write_Log(TAG, "The Reward ad has expired.");
            } else LogUtil.write_Log(TAG, "The Reward ad is not ready.");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.write_Log(TAG, "An error occurred while displaying a reward ad");
        }
    }

    @Override
    public boolean isLoaded() {
        // Answers from the module's state, not from mRewardAdLoaded or the spot.
        return mReward.isLoaded();
    }

    @Override
    public void onDestroy() {
        // The next loadAd builds a new spot after this.
        if (mRewardSpot != null) {
            mRewardSpot.destroy();
            mRewardSpot = null;
        }
    }

    /**
     * Shared across shows. Dismiss and click report to the module, while the other callbacks only
     * log.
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
            // The outcome is reported before the close. If a reward fired before dismissal, the
            // calls are loadCompleted then loadClosed. If the ad was dismissed with no reward,
            // they are loadSkipped then loadClosed.
            if (isRewarded) mReward.loadCompleted(adEntry);
            else mReward.loadSkipped(adEntry);
            mReward.loadClosed(adEntry);
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
            LogUtil.write_Log(TAG, "onAdClicked");
            // Every click is forwarded to the module with the current adEntry.
            mReward.loadClicked(adEntry);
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
