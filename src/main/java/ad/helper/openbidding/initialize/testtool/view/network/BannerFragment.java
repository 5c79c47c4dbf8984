/*
 * Runs a banner test screen. The user picks a banner size, which selects a zone id, and the load
 * button fetches that zone's ad list. It keeps the first entry whose ad type matches the target
 * network from the arguments and loads it through that network's adapter class, created by
 * reflection. AdViewTask does the fetch on an io thread and hands the result on the main thread to
 * loadBanner, which writes the entry into private fields of a new AdViewModule before calling
 * callAdNetwork. Listener callbacks raise per-callback counters shown in a two-column grid, and
 * the lifecycle methods forward resume and destroy to the current adapter.
 */
package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItem;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItemAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.Common;
import com.prilatec.sdk.ConnectionUtil;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.Reflection;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.adapters.AdapterUtil;
import com.prilatec.sdk.adview.AdViewBidmad;
import com.prilatec.sdk.adview.AdViewListener;
import com.prilatec.sdk.adview.AdViewModule;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BannerFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the target network and onCreate reads it back.
     */
    private static final String TARGET = "target";

    /**
     * Compared case-insensitively with each fetched entry's adtype, so it decides which entry
     * AdViewTask returns.
     */
    private String mTarget; // "admob", "smaato", ..
    private RecyclerView recyclerView;
    private CallbackItemAdapter callbackItemAdapter;
    private ResetListener mResetListener;

    private ConstraintLayout bannerLayout;
    /**
     * Set only by the spinner listener and read when loadPrepare builds the request, so a load
     * uses whatever size was last picked.
     */
    private String zone_id;
    /**
     * One constant per spinner size label; onItemSelected copies the matching one into zone_id.
     */
    private final String ZONE_ID_320X50 = "YOUR_320X50_ZONE_ID";
    private final String ZONE_ID_300X250 = "YOUR_300X250_ZONE_ID";
    private final String ZONE_ID_320X100 = "YOUR_320X100_ZONE_ID";
    private AdViewListener mAdViewListener = null;
    private AdViewModule mAdView;
    /**
     * Adapter created for the latest load; callAdNetwork destroys it before replacing it, and
     * onResume and onDestroy forward to it.
     */
    private AdViewBidmad AdNetworkAdapter = null;
    private AdEntry mAdinfo = null;
    private String mAdType = null;
    /**
     * One ARPMEntry is passed to every adapter this fragment creates.
     */
    private ARPMEntry mARPMEntry = new ARPMEntry();
    /**
     * Keyed by ssid, and the same map object is injected into each new module. Every fetch draws a
     * fresh UUID as ssid, so each successful load adds one more entry.
     */
    private Map<String, Boolean> statusAdCall = new HashMap<>();
    private Spinner spinner;
    private AdViewTask mAdViewTask = null;
    /**
     * Holds the subscription of the latest load so onDestroy can dispose it; each loadBanner
     * overwrites it.
     */
    private Disposable backgroundTask = null;

    public BannerFragment() {

    }

    /**
     * Storing the target in the arguments Bundle lets onCreate recover it, including when the
     * system recreates the fragment.
     */
    public static BannerFragment newInstance(String target){
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setResetListener(ResetListener listener){
        mResetListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without arguments mTarget stays null, and equalsIgnoreCase(null) is false, so no fetched
        // entry can ever match.
        if(getArguments() != null){
            mTarget = getArguments().getString(TARGET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_banner_standard, container, false);
        spinner = view.findViewById(R.id.spinner_banner);

        bannerLayout = view.findViewById(R.id.bannerLayout);

        TextView btnLoad = view.findViewById(R.id.btn_common_load);
        TextView tvCallbackList = view.findViewById(R.id.tv_callback_title);

        Button btnShow = view.findViewById(R.id.btn_common_show);
        recyclerView = view.findViewById(R.id.rv_callback_list);
        btnLoad.setText("LOAD");
        // The banner appears by itself once loaded, so the show button is hidden on this screen.
        btnShow.setVisibility(View.GONE);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        callbackItemAdapter = new CallbackItemAdapter();
        // One counter row per method declared directly on AdViewListener, each starting at "0".
        // setCallbackValue finds rows by these exact method names. getDeclaredMethods returns no
        // fixed order, so the grid order may vary.
        Method[] methods = AdViewListener.class.getDeclaredMethods();

        for(Method m : methods){
            callbackItemAdapter.addItem(new CallbackItem(m.getName(), "0"));
        }

        recyclerView.setAdapter(callbackItemAdapter);

        // Prefixes the layout's title text with the network name of the target.
        tvCallbackList.setText(ADS.getNetworkName(mTarget) + " " + tvCallbackList.getText());

        // 스피너
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.banner_item_list, R.layout.spinner_item);

        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the label text. Any other label leaves zone_id at its previous value
                // and only shows a toast.
                switch (spinner.getItemAtPosition(position).toString()) {
                    case "320X50": zone_id = ZONE_ID_320X50; break;
                    case "300X250": zone_id = ZONE_ID_300X250; break;
                    case "320X100": zone_id = ZONE_ID_320X100; break;
                    default: Toast.makeText(getContext(), "사이즈를 선택해주세요.", Toast.LENGTH_SHORT).show(); break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        view.findViewById(R.id.btn_common_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBanner();
            }
        });

        view.findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeBanner();
            }
        });

        view.findViewById(R.id.btn_common_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset is handed to the listener given through setResetListener, together with
                // this fragment.
                mResetListener.onReset(BannerFragment.this);
            }
        });
        return view;
    }

    //배너 불러오기
    private void loadBanner(){
        // Subscribing starts the fetch. Success arrives in the first consumer and any error in the
        // second, both on the main thread.
        backgroundTask = loadPrepare().subscribe(new Consumer<AdEntry>() {
            @Override
            public void accept(AdEntry mADInfo) throws Exception {
                if(mADInfo != null) {
                    try {
                        mAdinfo = mADInfo;
                        mAdType = mADInfo.getAdtype();

                        List<AdEntry> adlist = new ArrayList<AdEntry>();
                        adlist.add(mAdinfo); //광고정보 넣기

                        // Marks this fetch's ssid in the shared map before the map is injected
                        // into the module.
                        statusAdCall.put(mADInfo.getSsid(), true);

                        Class adViewClass = mAdView.getClass();

                        // Writes the fragment's map and a one-element ad list into private fields
                        // of the module, looked up by name. If a field is missing, the exception
                        // lands in the catch below and callAdNetwork is never reached.
                        Field statusAdCallField = adViewClass.getDeclaredField("statusAdCall");
                        statusAdCallField.setAccessible(true);
                        statusAdCallField.set(mAdView, statusAdCall);
                        statusAdCallField.setAccessible(false);

                        Field fieldAdList = adViewClass.getDeclaredField("mAdList");
                        fieldAdList.setAccessible(true);
                        fieldAdList.set(mAdView, adlist);
                        fieldAdList.setAccessible(false);

                        // The entry's adtype chooses which adapter class callAdNetwork
                        // instantiates.
                        callAdNetwork(mADInfo.getAdtype(), mADInfo);
                    } catch (Exception e) {
                        LogUtil.write_Log("", "AdViewTask execute onPostExecute Error : " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // No matching entry (or a failed fetch) makes the callable return null, which
                // RxJava 2 reports here with this message.
                if (throwable.getMessage().equals("Callable returned null")) {
                    Toast.makeText(
                            getContext(),
                            ADS.getNetworkName(mTarget) + " 과 일치하는 네트워크가 없습니다."
                            , Toast.LENGTH_SHORT).show(); //자신이 집어넣은 ADS 정보와 이게 다르다면..?
                }
                // Every error is logged, including the one that also shows the no-match toast.
                LogUtil.write_Log("", "AdViewTask subscribe onError : " + throwable.toString());
            }
        });

    }

    //광고 정보 parser + 배너 로딩 준비(url)
    private Observable<AdEntry> loadPrepare(){
        // zone_id is read once here; changing the spinner later does not affect this request.
        AdEntry adParam = new AdEntry(zone_id);
        // Each load builds a new AdViewModule and listener, after the previous one is detached.
        // mAdView then refers only to the newest one, and only that one is touched by removeBanner
        // and the reflection writes.
        removeBanner();
        mAdView = new AdViewModule(getContext());
        adParam.setAdid(Common.getADID(getContext()));

        mAdView.setAdInfo(zone_id);
        // Each new module gets its own fresh label object.
        mAdView.mArpmLabel = new ARPMLabel();

        //광고 상의 콜백.. 우리 사용자한테 알려주기 위한것.
        mAdViewListener = new AdViewListener() {
            @Override
            public void onLoadAd() {
                // Raises the counter of the row named like this callback; the name must equal the
                // declared method name or nothing changes.
                setCallbackValue("onLoadAd");
                // The view is attached only when the network reports a load, so nothing appears in
                // the layout before that; a later report of the same view keeps it where it is.
                // removeBanner detaches it.
                if (mAdView.getParent() == null) bannerLayout.addView(mAdView);
            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {
                setCallbackValue("onLoadFailAd");
            }

            @Override
            public void onClickAd() {
                setCallbackValue("onClickAd");
            }
        };

        // The listener is attached before the fetch starts, so callAdNetwork's failure path can
        // report through it.
        mAdView.setAdViewListener(mAdViewListener);

        // The request URL is built from the entry and the device country upper-cased, e.g. "kr"
        // becomes "KR".
        mAdViewTask = new AdViewTask(ConnectionUtil.makeUrl(adParam,
                new DeviceInfo(getContext()).getCountry().toUpperCase()), getContext(), adParam);

        // The Observable is cold: nothing is fetched until loadBanner subscribes.
        return mAdViewTask.execute();
    }

    //배너 지우기
    private void removeBanner(){
        // Does nothing before the first load or while the module is not attached. The module
        // itself is kept; only its view is detached.
        if(mAdView != null){
            ViewGroup parentViewGroup = (ViewGroup) mAdView.getParent();

            if(parentViewGroup != null){
                parentViewGroup.removeView(mAdView);
            }
        }
    }

    //콜백 기록하기
    private void setCallbackValue(String name){
        // Scans the rows for the first one with this name, parses its string value, adds one and
        // stores it back, e.g. "2" becomes "3". Only that row is redrawn. An unknown name leaves
        // every row unchanged.
        CallbackItem item;
        for(int i=0; i<callbackItemAdapter.getItems().size(); i++){
            if(callbackItemAdapter.getItem(i).getName().equals(name)){
                item = callbackItemAdapter.getItem(i);
                int count = Integer.parseInt(item.getValue());
                count++;
                callbackItemAdapter.getItem(i).setValue(String.valueOf(count));
                callbackItemAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    //Full ad network callout
    private void callAdNetwork(String _adType, AdEntry mAdInfo) {
        // The adapter's class name is derived from the banner ad type name and the entry's ad
        // type.
        String className = AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.BANNER.VALUE, _adType);

        // The adapter of an earlier load releases its ad before it is replaced.
        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.onDestroy();
        }
        // Looks up the constructor taking (AdViewModule, AdEntry, ARPMEntry) on that class and
        // calls it with the current module, the matched entry and the shared ARPMEntry.
        AdNetworkAdapter = (AdViewBidmad) new Reflection<>().createInstance(
                Reflection.getConstructor(className, AdViewModule.class, AdEntry.class, ARPMEntry.class),
                mAdView, mAdInfo, mARPMEntry);

        // A null instance counts as a failure: the listener receives onLoadFailAd, so the failure
        // counter rises just as it would for a network-reported failure.
        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.loadAd();
        } else {
            if (mAdViewListener != null) {
                mAdViewListener.onLoadFailAd(new BMAdError(111).printMsg());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A zone request still running is dropped, so its reply touches no destroyed view.
        if(backgroundTask != null){
            backgroundTask.dispose();
        }
        if(AdNetworkAdapter != null){
            // The adapter is paused before it is destroyed.
            AdNetworkAdapter.onPause();
            AdNetworkAdapter.onDestroy();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(AdNetworkAdapter != null)
            AdNetworkAdapter.onResume();
    }

    // 광고 정보를 조회해서 대상 네트워크와 일치하는 광고를 돌려줌
    private class AdViewTask {
        /**
         * Keys read from each entry under "ads"; a missing key leaves that field's default.
         */
        static final String ADCODE = "adcode";
        static final String PUBID = "pubid";
        static final String ADTYPE = "adtype";
        static final String ADVIDX = "advidx";
        static final String AREAIDX = "areaidx";
        static final String ADWEIGHT = "adweight";
        static final String ORDER = "order";
        static final String WIDTH = "width";
        static final String HEIGHT = "height";
        static final String PRICE = "adv_price";
        static final String PASSBACK = "passback";
        static final String PUBLISHERCODE = "publisher_code";
        static final String MEDIACODE = "media_code";
        static final String SECTIONCODE = "section_code";

        private boolean isHouseAd = false;
        private boolean isCancelled = false;

        /**
         * Copied from the request entry in the constructor and stamped onto the returned entry.
         * _realzoneid stays "" for every result.
         */
        private String _zoneid = "";
        private String _realzoneid = "";
        private String _adid = "";
        private String _uuid = "";
        private String _cuid = "";
        private String _url;
        private Context mContext;

        private JSONObject _jsonobj;

        public AdViewTask(String _url, Context _context, AdEntry mADInfo) {
            this._url = _url;
            this.mContext = _context;
            this._zoneid = mADInfo.getZoneid();
            this._adid = mADInfo.getAdid();
            this._uuid = mADInfo.getUuid();
        }

        protected Observable<AdEntry> execute() {
            // The callable runs on an io thread each time someone subscribes, and its result is
            // delivered on the main thread.
            return Observable.fromCallable(() -> {
                AdEntry mADInfo = null;
                try {
                    JSONObject jsonOBJ = ConnectionUtil.getJSONFromUrl(_url);

                    LogUtil.write_Log("", "AD_URL : " + _url);

                    //jsonOBJ 이 null 이라면?
                    if (jsonOBJ == null) {
                        // A missing or non-"ok" response throws; the catch below then lets the
                        // callable return null.
                        isHouseAd = true;
                        throw new Exception("AdViewTask jsonObj null");
                    }
                    if (!jsonOBJ.getString("command").equals("ok")) {
                        isHouseAd = true;
                        throw new Exception("AdViewTask Not the ok command");
                    }

                    if (!jsonOBJ.isNull("label_service")) {
                        jsonOBJ.getJSONObject("label_service");
                    }

                    JSONObject objResult = jsonOBJ.getJSONObject("ads");
                    // A single ssid per fetch, given to whichever entry matches.
                    String adssid = UUID.randomUUID().toString();

                    // The first matching entry in iteration order is returned at once; the entries
                    // after it are never read.
                    for (Iterator<String> keys = objResult.keys(); keys.hasNext();) {
                        String key = keys.next();
                        JSONObject object = objResult.getJSONObject(key);

                        String adcode = "";
                        String pubid = "";
                        String adType = "";
                        String passback = "";
                        String publisherCode = "";
                        String mediaCode = "";
                        String sectionCode = "";

                        String advIdx = "";
                        String areaIdx = "";
                        String width = "";
                        String height = "";
                        String price = "";
                        int adWeight = 0;
                        int order = 0;

                        // Absent keys keep empty strings, and weight and order stay 0. A
                        // non-numeric weight or order makes getInt throw, which aborts the whole
                        // fetch.
                        if (object.has(ADCODE)) adcode = object.getString(ADCODE);
                        if (object.has(PUBID)) pubid = object.getString(PUBID);

                        if (object.has(PASSBACK)) {
                            passback = object.getString(PASSBACK);
                        }

                        if (object.has(ADTYPE)) {
                            adType = object.getString(ADTYPE);
                        }

                        if (object.has(ADVIDX)) { advIdx = object.getString(ADVIDX); }

                        if (object.has(AREAIDX)) { areaIdx = object.getString(AREAIDX); }
                        if (object.has(ADWEIGHT)) { adWeight = object.getInt(ADWEIGHT); }
                        if (object.has(ORDER)) { order = object.getInt(ORDER); }

                        if (object.has(WIDTH)) width = object.getString(WIDTH);
                        if (object.has(HEIGHT)) height = object.getString(HEIGHT);
                        if (object.has(PRICE)) price = object.getString(PRICE);

                        if(object.has(PUBLISHERCODE)) publisherCode = object.getString(PUBLISHERCODE);
                        if(object.has(MEDIACODE)) mediaCode = object.getString(MEDIACODE);
                        if(object.has(SECTIONCODE)) sectionCode = object.getString(SECTIONCODE);

                        //타입이 동일한가
                        if(adType.equalsIgnoreCase(mTarget)) {
                            mADInfo = new AdEntry("");
                            mADInfo.setAdid(_adid);
                            mADInfo.setUuid(_uuid);
                            mADInfo.setZoneid(_zoneid);
                            mADInfo.setSsid(adssid);

                            mADInfo.setWidth(width);
                            mADInfo.setHeight(height);
                            mADInfo.setAdcode(adcode);
                            mADInfo.setPubid(pubid);
                            mADInfo.setAdtype(adType);
                            mADInfo.setAdvidx(advIdx);
                            mADInfo.setAreaidx(areaIdx);
                            mADInfo.setOrder(order);
                            // Built from the raw strings, e.g. width "320" and height "50" give
                            // "320x50"; if both are absent it is just "x".
                            mADInfo.setbSize(width + "x" + height);
                            mADInfo.setPrice(price);
                            mADInfo.setWeight(adWeight);

                            mADInfo.setPublishercode(publisherCode);
                            mADInfo.setMediacode(mediaCode);
                            mADInfo.setSectioncode(sectionCode);

                            mADInfo.setRealzoneid(_realzoneid);

                            mADInfo.setPassback(passback);

                            return mADInfo;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, JSON errors included, is only logged. mADInfo is still null
                    // here, because a match returns from inside the loop.
                    LogUtil.write_Log("", "AdViewTask execute Error : " + e);
                    e.printStackTrace();
                }

                // Reached when no entry matches or after an exception, so the result is null and
                // the subscriber's error path runs.
                return mADInfo;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
