// Stand-in for the Fyber SDK's ad spot: a request fills when the SDK holds an app id and the spot
// id is not empty; a filled spot is ready until its ad is shown.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController controller;
    private RequestListener requestListener;
    boolean ready = false;

    public void addUnitController(InneractiveUnitController controller) {
        this.controller = controller;
        controller.spot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controller;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        InneractiveAdManager.MAIN.post(() -> {
            if (requestListener == null) return;
            if (!InneractiveAdManager.getAppId().isEmpty() && request.spotId != null && !request.spotId.isEmpty()) {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            } else {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        requestListener = null;
    }
}
