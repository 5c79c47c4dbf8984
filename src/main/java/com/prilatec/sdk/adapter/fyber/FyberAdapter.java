/*
 * Registers one AdapterEntry for the Fyber network in the inherited adaptedMap during init, keyed
 * by TAG, with a name, a lowercased package string and a fixed version, and getSdkVersion reads
 * the version back from that entry, so init must run first.
 */
package com.prilatec.sdk.adapter.fyber;

import android.content.Context;

import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.adapters.Adapter;
import com.prilatec.sdk.adapters.AdapterEntry;

import java.util.Objects;

public class FyberAdapter extends Adapter {
    public static final String TAG = "b0745bea-6069-11eb-8e02-021baddf8c08";

    public FyberAdapter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        AdapterEntry entry = new AdapterEntry();
        entry.setName(ReflectionFactor.ClassNameNetwork.FYBER.VALUE);
        // The package value is the enum constant's name in lowercase, not its VALUE field used for
        // the name above.
        entry.setPackages(ReflectionFactor.ClassNameNetwork.FYBER.name().toLowerCase());
        entry.setVersion("8.2.3.2");
        adaptedMap.put(TAG, entry);
    }

    @Override
    protected String getSdkVersion() {
        // requireNonNull throws a NullPointerException when no entry is stored under TAG, for
        // example if init has not run yet.
        return Objects.requireNonNull(adaptedMap.get(TAG)).getVersion();
    }
}
