/*
 * A test screen that loads and shows one interstitial ad through a network adapter chosen by the
 * target name in the fragment arguments, and counts how often each listener callback fires. The
 * load button builds a module and listener, then InterstitialTask fetches the zone configuration
 * JSON on an IO thread and picks the entry whose adtype matches the target. Back on the main
 * thread that entry is written into the module, and callAdNetwork creates the adapter by
 * reflection and starts its load. The show button then shows it. Callback counts live in a
 * two-column grid whose rows are the listener's declared method names.
 */
package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItem;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItemAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.InterstitialBidmad;
import com.prilatec.sdk.interstitial.InterstitialListener;
import com.prilatec.sdk.interstitial.InterstitialModule;
import com.prilatec.sdk.userinfo.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class InterstitialFragment extends BaseFragment {

    private ResetListener mResetListener;
    private CallbackItemAdapter callbackItemAdapter;
    private RecyclerView recyclerView;
    /**
     * Adapter created by reflection in callAdNetwork; it stays null until a zone reply has been
     * matched, so show does nothing before then.
     */
    private InterstitialBidmad AdNetworkAdapter = null;
    /**
     * Zone identifier used both in the request URL and on the module.
     */
    private String zone_id = "YOUR_ZONE_ID";
    private static final String TARGET = "target";
    /**
     * Network name read from the arguments; it prefixes the callback title and must equal,
     * ignoring case, an adtype in the zone reply.
     */
    private String mTarget = null;
    private InterstitialModule mBaseInterstitial = null;
    private InterstitialListener mInterstitialListener = null;
    /**
     * Latest request task, whose subscription onDestroy disposes.
     */
    private InterstitialTask mInterstitialTask = null;
    /**
     * Entry picked from the last zone reply, passed to the adapter constructor.
     */
    private AdEntry mAdinfo = null;
    private ARPMEntry mArpmInfo = null;

    @Override
    public void setResetListener(ResetListener listener) {
        this.mResetListener = listener;
    }

    /**
     * Stores the target in the arguments, so it comes back with the fragment when the system
     * recreates it.
     */
    public static InterstitialFragment newInstance(String target) {
        InterstitialFragment fragment = new InterstitialFragment();
        Bundle args = new Bundle();
        args.putString(TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTarget stays null, no adtype then matches, and each load ends in the
        // not-found toast.
        if (getArguments() != null) {
            mTarget = getArguments().getString(TARGET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_interstitial, container, false);

        Button btn_common_load = view.findViewById(R.id.btn_common_load);
        Button btn_common_show = view.findViewById(R.id.btn_common_show);
        Button btn_common_reset = view.findViewById(R.id.btn_common_reset);

        setCallbackDirection(view);

        btn_common_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitial();
            }
        });
        btn_common_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });

        btn_common_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset listener must be set through setResetListener before this button is
                // pressed.
                mResetListener.onReset(InterstitialFragment.this);
            }
        });

        return view;
    }

    /**
     * Fills the grid with one row per method declared on InterstitialListener, each starting at
     * "0". setCallbackValue matches rows by these names, so the strings the listener passes must
     * equal the method names.
     */
    private void setCallbackDirection(View view) {
        recyclerView = view.findViewById(R.id.rv_callback_list);

        TextView tv_callback_title = view.findViewById(R.id.tv_callback_title);
        // Prefixes the layout's own title text with the network's display name.
        tv_callback_title.setText(ADS.getNetworkName(mTarget) + " " + tv_callback_title.getText());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);
        callbackItemAdapter = new CallbackItemAdapter();

        for (Method method : InterstitialListener.class.getDeclaredMethods()) {
            callbackItemAdapter.addItem(new CallbackItem(method.getName(), "0"));
        }

        recyclerView.setAdapter(callbackItemAdapter);
    }

    /**
     * Adds one to the count of the first row with the given name, kept as a decimal string, and
     * redraws only that row; for example "2" becomes "3". A name with no row changes nothing.
     */
    private void setCallbackValue(String name) {
        for (int i = 0; i < callbackItemAdapter.getItems().size(); i++) {
            if (callbackItemAdapter.getItem(i).getName().equals(name)) {
                int temp = Integer.parseInt(callbackItemAdapter.getItem(i).getValue());
                callbackItemAdapter.getItem(i).setValue(String.valueOf(temp + 1));
                callbackItemAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Every load builds a new module and listener. Any adapter from an earlier load stays in place
     * until callAdNetwork releases and replaces it.
     */
    private void loadInterstitial() {
        mBaseInterstitial = new InterstitialModule(getActivity());
        AdEntry adParam = new AdEntry(zone_id);
        adParam.setAdid(Common.getADID(getContext()));
        mBaseInterstitial.setAdInfo(zone_id);
        mBaseInterstitial.mArpmLabel = new ARPMLabel();

        // Each callback increments only the row named after itself.
        mInterstitialListener = new InterstitialListener() {
            @Override
            public void onLoadAd() {
                setCallbackValue("onLoadAd");
            }

            @Override
            public void onShowAd() {
                setCallbackValue("onShowAd");
            }

            @Override
            public void onLoadFailAd(BMAdError adError) {
                setCallbackValue("onLoadFailAd");
            }

            @Override
            public void onCloseAd() {
                setCallbackValue("onCloseAd");
            }
        };

        mBaseInterstitial.setInterstitialListener(mInterstitialListener);
        // The URL is built from the entry and the upper-cased device country; execute runs the
        // request off the main thread.
        mInterstitialTask = new InterstitialTask(ConnectionUtil.makeUrl(adParam, new DeviceInfo(getContext()).getCountry().toUpperCase()), adParam);
        mInterstitialTask.execute();
    }

    /**
     * Resolves the adapter class path for the interstitial type and the vendor, looks up its
     * constructor taking module, entry and ARPM entry, and builds it with a fresh ARPMEntry.
     */
    private void callAdNetwork(String vendor) {
        mArpmInfo = new ARPMEntry();
        String path = AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.INTERSTITIAL.VALUE, vendor);
        Reflection<InterstitialBidmad> reflection = new Reflection<>();
        Constructor constructor = Reflection.getConstructor(path, InterstitialModule.class, AdEntry.class, ARPMEntry.class);

        // The adapter of an earlier load releases its ad before it is replaced.
        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.onDestroy();
        }
        // mAdinfo must already hold the matched entry; the subscriber sets it just before calling
        // here.
        AdNetworkAdapter = reflection.createInstance(constructor, mBaseInterstitial, mAdinfo, mArpmInfo);

        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.loadAd();
        } else {
            // When no adapter could be built, the listener receives a load failure with code 111,
            // which counts as onLoadFailAd in the grid.
            mInterstitialListener.onLoadFailAd(new BMAdError(111).printMsg());
        }
    }

    /**
     * Does nothing until a load has created an adapter.
     */
    public void show() {
        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.showAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A zone request still running is dropped, so its reply needs no context of this page.
        if (mInterstitialTask != null && mInterstitialTask.backgroundTask != null) {
            mInterstitialTask.backgroundTask.dispose();
        }
    }

    /**
     * Holds the request data for one load and the subscription that runs it.
     */
    private class InterstitialTask {

        Disposable backgroundTask;
        /**
         * Copies zone id, advertising id and uuid from the request entry; each matched entry is
         * given these values.
         */
        public InterstitialTask(String url, AdEntry addata) {
            _url = url;
            _zoneid = addata.getZoneid();
            _adid = addata.getAdid();
            _uuid = addata.getUuid();
        }

        private String _zoneid = "";
        /**
         * Never assigned from the reply, so every built entry gets the empty string here.
         */
        private String _realzoneid = "";
        private String _adid = "";
        private String _uuid = "";
        private String _url;

        static final String WIDTH = "width";
        static final String HEIGHT = "height";
        static final String ADCODE = "adcode";
        static final String PUBID = "pubid";
        static final String ADTYPE = "adtype";

        protected void execute() {
            // Runs on an IO thread and returns the matched entry or null. Any exception, including
            // a null reply or a command other than ok, is logged and yields null.
            backgroundTask = Observable.fromCallable(() -> {
                JSONObject jsonObj;
                AdEntry adEntry = null;

                try {
                    jsonObj = ConnectionUtil.getJSONFromUrl(_url);

                    LogUtil.write_Log("", "AD_URL : " + _url);

                    if (jsonObj == null)
                        throw new Exception("InterstitialTask jsonObj null");
                    if (!jsonObj.getString("command").equals("ok")) {
                        throw new Exception("InterstitialTask Not the ok command");
                    }

                    JSONObject adsObj = jsonObj.getJSONObject("ads");
                    Iterator<?> keys = adsObj.keys();
                    // One tracking id is shared by every entry built from this reply.
                    String trackid = UUID.randomUUID().toString();

                    // Each matching entry is built, but each overwrites the previous one, so the
                    // last match the iterator yields wins; with matches "a" then "b", the entry
                    // for "b" is returned.
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JSONObject item = adsObj.getJSONObject(key);
                        String adCode;
                        String pubId;
                        String adType;
                        String width;
                        String height;

                        // Missing fields become empty strings instead of failing the parse.
                        adCode = item.has(ADCODE) ? item.getString(ADCODE) : "";
                        pubId = item.has(PUBID) ? item.getString(PUBID) : "";
                        adType = item.has(ADTYPE) ? item.getString(ADTYPE) : "";
                        width = item.has(WIDTH) ? item.getString(WIDTH) : "";
                        height = item.has(HEIGHT) ? item.getString(HEIGHT) : "";


                        // Entries for other networks are skipped; the comparison ignores case.
                        if (!adType.equalsIgnoreCase(mTarget)) continue;

                        adEntry = new AdEntry("");
                        adEntry.setAdid(_adid);
                        adEntry.setUuid(_uuid);
                        adEntry.setZoneid(_zoneid);
                        adEntry.setSsid(trackid);
                        adEntry.setWidth(width);
                        adEntry.setHeight(height);
                        adEntry.setAdcode(adCode);
                        adEntry.setPubid(pubId);
                        adEntry.setAdtype(adType);
                        adEntry.setRealzoneid(_realzoneid);
                    }
                } catch (Exception e) {
                    LogUtil.write_Log("", "InterstitialTask execute Error : " + e);
                }
                // In RxJava 2 a null result becomes an error with the message "Callable returned
                // null", which the error handler turns into the not-found toast, so the null
                // branch of the success handler is not reached from this path.
                return adEntry;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((adEntry) -> {
                        if (adEntry != null) {
                            try {

                                // The entry is kept for callAdNetwork and placed as the only
                                // element of the module's private mAdList field before the adapter
                                // is created.
                                mAdinfo = adEntry;
                                List<AdEntry> tmplist = new ArrayList<>();
                                tmplist.add(mAdinfo);

                                // getDeclaredField searches only the module's runtime class
                                // itself; if the field is absent it throws, the error is logged,
                                // and no adapter is created.
                                Field fd = mBaseInterstitial.getClass().getDeclaredField("mAdList");
                                fd.setAccessible(true);
                                fd.set(mBaseInterstitial, tmplist);
                                fd.setAccessible(false);

                                callAdNetwork(adEntry.getAdtype());

                            } catch (Exception e) {
                                LogUtil.write_Log("", "InterstitialTask onPostExecute Error");
                                e.printStackTrace();
                            }
                        } else {
                            // A short toast naming the network is shown when no entry matched the
                            // target.
                            Toast.makeText(getContext(), ADS.getNetworkName(mTarget) + "을 찾을 수 없습니다. 콤파스 설정을 확인하세요.", Toast.LENGTH_SHORT).show();
                        }

                        //background Task 해제
                        backgroundTask.dispose();
                    }, throwable -> {
                        // Only the null-result error from the callable shows the toast; other
                        // errors are only logged.
                        if (throwable.getMessage().equals("Callable returned null")) {
                            Toast.makeText(getContext(), ADS.getNetworkName(mTarget) + "을 찾을 수 없습니다. 콤파스 설정을 확인하세요.", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.write_Log("", "InterstitialTask subscribe onError : " + throwable.toString()); // callable에 의한 Error 처리
                    });
        }
    }
}
