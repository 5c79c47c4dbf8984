package com.prilatec.sdk;

import android.content.Context;

import com.prilatec.sdk.adapters.AdapterUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.DeviceInfo;
import com.prilatec.sdk.userinfo.LogListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The mediation waterfall that every ad module runs. load() fetches the zone's entries off the
 * main thread; on the main thread they are tried in their "order": an entry whose adapter cannot
 * be built, or whose adapter reports a failure (next()), hands on to the following one, and when
 * none is left the module's listener gets onLoadFailAd. The entry list is the module's own
 * mAdList, which the test tool may replace with the one entry that it builds an adapter for.
 */
public abstract class Waterfall {
    private static final String TAG = "Waterfall";
    private final Context mContext;
    private int mIndex = 0;

    protected Waterfall(Context context) {
        mContext = context;
    }

    protected abstract List<AdEntry> getAdList();

    protected abstract void setAdList(List<AdEntry> adList);

    /**
     * Builds the entry's adapter and starts its load; false when the adapter cannot be built.
     */
    protected abstract boolean start(AdEntry entry);

    /**
     * No entry is left.
     */
    protected abstract void fail(BMAdError error);

    public void load(String zoneid) {
        config(mContext, zoneid).subscribe(adList -> {
            setAdList(adList);
            mIndex = -1;
            next();
        }, e -> fail(new BMAdError(301).printMsg(TAG, e.toString())));
    }

    /**
     * The entry being tried, or null.
     */
    public AdEntry current() {
        List<AdEntry> adList = getAdList();
        return adList != null && mIndex >= 0 && mIndex < adList.size() ? adList.get(mIndex) : null;
    }

    public void next() {
        List<AdEntry> adList = getAdList();
        while (adList != null && ++mIndex < adList.size()) {
            if (start(adList.get(mIndex))) return;
            log(adList.get(mIndex), ADS.LOGTYPE.TYPE_FAIL.getName());
        }
        fail(new BMAdError(301).printMsg());
    }

    /**
     * The zone's config, fetched off the main thread and handed on on it: the zone's entries in
     * their "order", all with one new ssid; empty when the server gives no config.
     */
    public static Observable<List<AdEntry>> config(Context context, String zoneid) {
        AdEntry request = new AdEntry(zoneid);
        request.setAdid(Common.getADID(context));
        String url = ConnectionUtil.makeUrl(request, new DeviceInfo(context).getCountry().toUpperCase());
        return Observable.fromCallable(() -> fetch(url, request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List<AdEntry> fetch(String url, AdEntry request) throws Exception {
        List<AdEntry> adList = new ArrayList<>();
        JSONObject json = ConnectionUtil.getJSONFromUrl(url);
        if (json == null || !"ok".equals(json.optString("command"))) return adList;

        JSONObject ads = json.getJSONObject("ads");
        String ssid = UUID.randomUUID().toString();
        for (Iterator<String> keys = ads.keys(); keys.hasNext(); ) {
            JSONObject item = ads.getJSONObject(keys.next());
            AdEntry entry = new AdEntry(request.getZoneid());
            entry.setAdid(request.getAdid());
            entry.setSsid(ssid);
            entry.setAdtype(item.optString("adtype"));
            entry.setAdcode(item.optString("adcode"));
            entry.setPubid(item.optString("pubid"));
            entry.setAdvidx(item.optString("advidx"));
            entry.setAreaidx(item.optString("areaidx"));
            entry.setWeight(item.optInt("adweight"));
            entry.setOrder(item.optInt("order"));
            entry.setWidth(item.optString("width"));
            entry.setHeight(item.optString("height"));
            entry.setbSize(entry.getWidth() + "x" + entry.getHeight());
            entry.setPrice(item.optString("adv_price"));
            entry.setPassback(item.optString("passback"));
            entry.setPublishercode(item.optString("publisher_code"));
            entry.setMediacode(item.optString("media_code"));
            entry.setSectioncode(item.optString("section_code"));
            adList.add(entry);
        }
        Collections.sort(adList, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        return adList;
    }

    /**
     * The adapter of an ad type (an AdTypeName VALUE) for the entry's network, built through its
     * (module, AdEntry, ARPMEntry) constructor; null when there is none.
     */
    public static Object build(String adType, AdEntry entry, Class<?> moduleClass, Object module) {
        String className = AdapterUtil.getAdNetworkPath(adType, entry.getAdtype());
        return new Reflection<>().createInstance(
                Reflection.getConstructor(className, moduleClass, AdEntry.class, ARPMEntry.class),
                module, entry, new ARPMEntry());
    }

    /**
     * Writes one event of the entry's network to the log listener.
     */
    public static void log(AdEntry entry, String logType) {
        LogListener listener = DeviceInfo.getLogListener();
        if (listener != null && entry != null) {
            listener.onRead(ADS.getNetworkName(entry.getAdtype()), logType, entry.getSsid());
        }
    }
}
