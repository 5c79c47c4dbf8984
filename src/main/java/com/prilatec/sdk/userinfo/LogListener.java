/*
 * Receives each logged ad event as network name, event type and ssid.
 */
package com.prilatec.sdk.userinfo;

public interface LogListener {
    void onRead(String network_name, String log_type, String ssid);
}
