// Stand-in for the Fyber SDK's initialisation listener.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, FAILED }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
