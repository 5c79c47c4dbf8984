// Stand-in for the Fyber SDK's video listener.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalTime, int position);

    void onCompleted();

    void onPlayerError();
}
