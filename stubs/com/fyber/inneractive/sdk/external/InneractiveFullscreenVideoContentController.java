// Stand-in for the Fyber SDK's video controller of a full-screen ad.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    VideoContentListener listener;

    public void setEventsListener(VideoContentListener listener) {
        this.listener = listener;
    }

    public void setOverlayOutside(boolean outside) {
    }
}
