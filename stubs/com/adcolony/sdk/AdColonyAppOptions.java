// Stand-in for the AdColony SDK's app options: of what it is given, only the privacy flags are read back.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {
    private final Map<String, Boolean> privacyFrameworks = new HashMap<>();

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        privacyFrameworks.put(framework, required);
        return this;
    }

    public boolean getPrivacyFrameworkRequired(String framework) {
        return Boolean.TRUE.equals(privacyFrameworks.get(framework));
    }

    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
