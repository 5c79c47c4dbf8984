package com.prilatec.sdk.adapters;

import com.prilatec.sdk.ReflectionFactor;

public class AdapterUtil {

    /**
     * The adapter class of an ad type (an AdTypeName VALUE) for a registered network key, e.g.
     * "com.prilatec.sdk.adapter.adcolony.InterstitialAdColonyAdapter"; null for an unknown key.
     */
    public static String getAdNetworkPath(String adTypeValue, String networkKey) {
        AdapterEntry entry = Adapter.adaptedMap.get(networkKey);
        if (entry == null) return null;
        return ReflectionFactor.PackageName.NETWORK_ADAPTER.VALUE + "." + entry.getPackages() + "."
                + adTypeValue + entry.getName() + "Adapter";
    }
}
