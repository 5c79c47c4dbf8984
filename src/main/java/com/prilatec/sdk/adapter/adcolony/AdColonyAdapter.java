/*
 * Registers the AdColony network with the adapter framework. init builds an AdapterEntry with the
 * network's name, its lowercased enum name as the package key and a fixed SDK version, then stores
 * it in adaptedMap under TAG. getSdkVersion reads that entry back, so it needs init to have run
 * first.
 */
package com.prilatec.sdk.adapter.adcolony;

import android.content.Context;

import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.adapters.Adapter;
import com.prilatec.sdk.adapters.AdapterEntry;

import java.util.Objects;

public class AdColonyAdapter extends Adapter {
    /**
     * Also used as the log tag and as the success code by the other AdColony adapters.
     */
    public static String TAG = "e0d7c94e-d391-11e9-9e1d-02c31b446301";

    public AdColonyAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();

        AdapterEntry entry = new AdapterEntry();
        entry.setName(ReflectionFactor.ClassNameNetwork.ADCOLONY.VALUE);
        entry.setPackages(ReflectionFactor.ClassNameNetwork.ADCOLONY.name().toLowerCase());
        entry.setVersion("4.8.0.1");
        adaptedMap.put(TAG, entry);
    }

    @Override
    protected String getSdkVersion() {
        // requireNonNull throws NullPointerException if init has not yet stored the entry.
        return Objects.requireNonNull(adaptedMap.get(TAG)).getVersion();
    }
}
