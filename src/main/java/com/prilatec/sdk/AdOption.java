/*
 * Process-wide singleton of options shared by every network. The instance is created when the
 * class loads, so getInstance never returns null, and each value holds until it is set again.
 */
package com.prilatec.sdk;

/**
 * Options that the app sets once for every network.
 */
public class AdOption {
    private static final AdOption instance = new AdOption();
    private boolean childDirected = false;
    private boolean useServerSideCallback = false;
    /**
     * Empty until the app sets one.
     */
    private String cuid = "";

    public static AdOption getInstance() {
        return instance;
    }

    public boolean isChildDirected() {
        return childDirected;
    }

    public void setChildDirected(boolean childDirected) {
        this.childDirected = childDirected;
    }

    public boolean getUseServerSideCallback() {
        return useServerSideCallback;
    }

    public void setUseServerSideCallback(boolean useServerSideCallback) {
        this.useServerSideCallback = useServerSideCallback;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }
}
