package com.prilatec.sdk.adapters;

import android.content.Context;

import com.prilatec.sdk.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A network's registrar: init() puts the network's entry into adaptedMap under its network key.
 */
public abstract class Adapter {
    public static Map<String, AdapterEntry> adaptedMap = new HashMap<>();
    protected Context mContext;

    public Adapter(Context context) {
        mContext = context;
    }

    public void init() {
        LogUtil.write_Log("Adapter", "init " + getClass().getSimpleName());
    }

    protected abstract String getSdkVersion();
}
