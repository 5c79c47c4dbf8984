// Stand-in for the Fyber SDK's full-screen controller: show() reports the impression, the reward
// where a rewarded listener is set, the video's end and the dismissal, on the main thread.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;
    private InneractiveFullscreenVideoContentController contentController;

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contentController = controller;
    }

    /**
     * Ignores the activity and displays nothing, unlike the Fyber SDK, which opens the ad full
     * screen before these callbacks come.
     */
    public void show(Activity activity) {
        if (spot == null || !spot.ready) return;
        spot.ready = false;
        InneractiveAdManager.MAIN.post(() -> {
            if (eventsListener != null) {
                eventsListener.onAdImpression(spot);
                eventsListener.onAdImpression(spot, new ImpressionData());
            }
            if (contentController != null && contentController.listener != null) contentController.listener.onCompleted();
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            if (eventsListener != null) eventsListener.onAdDismissed(spot);
        });
    }
}
