/*
 * A test screen that loads and shows a reward ad for one ad network, chosen by its target name,
 * and counts each reward callback it receives. Pressing load builds a reward module and starts a
 * RewardTask, which fetches the zone's ad list on an IO thread and keeps the entry whose ad type
 * matches the target. Back on the main thread that entry is put into the module's ad list by
 * reflection. callAdNetwork then builds that network's reward adapter and loads it, and show plays
 * it. Every listener callback raises a counter shown in a two-column grid.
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
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.Common;
import com.prilatec.sdk.ConnectionUtil;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.Reflection;
import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.adapters.AdapterUtil;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.reward.RewardBidmad;
import com.prilatec.sdk.reward.RewardListener;
import com.prilatec.sdk.reward.RewardModule;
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

public class RewardFragment extends BaseFragment {
    /**
     * Zone requested on each load; it goes into both the request entry and the module's ad info.
     */
    private String zone_id = "YOUR_REWARD_ZONE_ID";

    private static final String TARGET = "target";
    /**
     * Network type name read from the fragment arguments; it titles the callback list and picks
     * which entry of the server reply is used.
     */
    private String mTarget = null;
    private RecyclerView recyclerView;
    private CallbackItemAdapter callbackItemAdapter;

    @Override
    public void setResetListener(ResetListener listener) {
        this.mResetListener = listener;
    }

    private ResetListener mResetListener;


    /**
     * The target goes into the argument bundle so onCreate can read it back, also when the
     * framework recreates the fragment from its arguments.
     */
    public static RewardFragment newInstance(String target) {
        RewardFragment fragment = new RewardFragment();
        Bundle args = new Bundle();
        args.putString(TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTarget = getArguments().getString(TARGET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_reward, container, false);

        // Reward
        Button btnLoad = mView.findViewById(R.id.btn_common_load);
        Button btnShow = mView.findViewById(R.id.btn_common_show);
        Button btnReset = mView.findViewById(R.id.btn_common_reset);
        // The callback grid is built before any load can run, because the listener's counters look
        // up rows in its adapter.
        setCallbackDirection(mView);
        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReward();
            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setResetListener to have been called before the button is pressed; the
                // listener decides what resetting this page means.
                mResetListener.onReset(RewardFragment.this);
            }
        });
        return mView;
    }


    /**
     * Network adapter from the latest successful load; show does nothing while it is null.
     */
    private RewardBidmad AdNetworkAdapter = null;
    private RewardModule mReward = null;
    private RewardTask mRewardTask = null;
    /**
     * Each load starts from a fresh RewardModule, so the listener and ad list of an earlier load
     * are not reused. The request URL is built from the zone, the advertising id and the
     * upper-cased country code, so a country of kr is sent as KR.
     */
    private void loadReward(){
        mReward = new RewardModule(getActivity());

        AdEntry info = new AdEntry(zone_id);
        info.setAdid(Common.getADID(getContext()));

        mReward.setAdInfo(zone_id);
        mReward.setRewardListener(mRewardLisener);
        mRewardTask = new RewardTask(ConnectionUtil.makeUrl(info, new DeviceInfo(getContext()).getCountry().toUpperCase()), info);
        mRewardTask.execute();
    }

    /**
     * Every callback only raises its own counter; the name passed must equal a RewardListener
     * method name, or no row changes.
     */
    private RewardListener mRewardLisener = new RewardListener() {
        @Override
        public void onLoadAd() {
            setCallbackValue("onLoadAd");
        }

        @Override
        public void onShowAd() {
            setCallbackValue("onShowAd");
        }

        @Override
        public void onLoadFailAd(BMAdError error) {
            setCallbackValue("onLoadFailAd");
        }

        @Override
        public void onCompleteAd() {
            setCallbackValue("onCompleteAd");
        }

        @Override
        public void onCloseAd() {
            setCallbackValue("onCloseAd");
        }

        @Override
        public void onClickAd() {
            setCallbackValue("onClickAd");
        }

        @Override
        public void onSkipAd() {
            setCallbackValue("onSkipAd");
        }
    };


    private void setCallbackDirection(View view) {
        recyclerView = view.findViewById(R.id.rv_callback_list);
        TextView tvTitleText = view.findViewById(R.id.tv_callback_title); //콜백 횟수 타이틀
        tvTitleText.setText(ADS.getNetworkName(mTarget) + " " + tvTitleText.getText()); // adNetwork name under tittle
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        callbackItemAdapter = new CallbackItemAdapter();
        // One row per method declared by RewardListener, each starting at 0, so the rows follow
        // the listener interface; their order is whatever reflection returns.
        for (Method method : RewardListener.class.getDeclaredMethods()) {
            callbackItemAdapter.addItem(new CallbackItem(method.getName(),"0"));
        }
        recyclerView.setAdapter(callbackItemAdapter);
    }

    private void setCallbackValue(String callback_name) {
        // Linear search by name: the first matching row is raised by one and redrawn, so a value
        // of "2" for onShowAd becomes "3". A name with no row is ignored.
        for(int i = 0 ; i< callbackItemAdapter.getItems().size() ; i++){
            if(callbackItemAdapter.getItem(i).getName().equals(callback_name)){
                int value = Integer.parseInt(callbackItemAdapter.getItem(i).getValue());
                callbackItemAdapter.getItem(i).setValue(String.valueOf(value+1));
                callbackItemAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    // AD Network Select
    private AdEntry mAdinfo = null;
    private String mAdType = null;
    private AdOption mAdOption = null;
    private ARPMEntry mArpmInfo = null;
    /**
     * Must run after mReward and mAdinfo are set, because both are passed to the adapter's
     * constructor.
     */
    private void callAdNetwork(String adType) {

        mAdOption = AdOption.getInstance();
        mArpmInfo = new ARPMEntry();
        String adNetworkSdkPath = null;

        // The adapter class path is looked up from the reward ad type and the network type named
        // in the server reply.
        adNetworkSdkPath = AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.REWARD.VALUE, adType);

        Reflection<Object> reflection = new Reflection<>();
        // The adapter must take the module, the ad entry and a fresh ARPM entry, in that order.
        Constructor<?> constructor = Reflection.getConstructor(adNetworkSdkPath, RewardModule.class, AdEntry.class, ARPMEntry.class);
        Object adNetworkSdk = reflection.createInstance(constructor, mReward, mAdinfo, mArpmInfo);
        // The adapter of an earlier load releases its ad before it is replaced.
        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.onDestroy();
        }
        AdNetworkAdapter = ((RewardBidmad) adNetworkSdk);

        // When no adapter object results, the failure is reported through the same listener, so it
        // shows up in the onLoadFailAd counter.
        if (AdNetworkAdapter != null) {
            AdNetworkAdapter.loadAd();
        } else {
            mRewardLisener.onLoadFailAd(new BMAdError(111).printMsg());
        }
    }

    public void show() {
        if (AdNetworkAdapter != null) AdNetworkAdapter.showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A zone request still running is dropped, so its reply needs no context of this page.
        if (mRewardTask != null && mRewardTask.backgroundTask != null) mRewardTask.backgroundTask.dispose();
    }

    /**
     * Fetches the zone's ad configuration off the main thread and hands the entry for mTarget back
     * to the main thread.
     */
    private class RewardTask {
        static final String PUBID = "pubid";
        static final String ADCODE = "adcode";
        static final String ADTYPE = "adtype";
        static final String ADVIDX = "advidx";
        static final String WIDTH = "width";
        static final String HEIGHT = "height";
        Disposable backgroundTask;
        /**
         * Request identifiers copied from the AdEntry so that the matched entry can carry them
         * over.
         */
        private String _url, _zoneid = "", _adid = "", _uuid = "", _cuid = "";

        public RewardTask(String url, AdEntry info) {
            _url = url;
            _zoneid = info.getZoneid();
            _adid = info.getAdid();
            _uuid = info.getUuid();
        }

        protected void execute() {
            // Any exception inside is printed and swallowed, so the callable returns the entry
            // matched before the exception, or null if there was none.
            backgroundTask = Observable.fromCallable(() -> {
                AdEntry adInfo = null;
                try {
                    JSONObject jsonObj = ConnectionUtil.getJSONFromUrl(_url);
                    LogUtil.write_Log("", "AD_URL : " + _url);
                    if (jsonObj == null) throw new Exception("Reward jsonObj null");

                    if (jsonObj.getString("command").equals("ok")) {
                        JSONObject ad = jsonObj.getJSONObject("ads");
                        String pubid, adcode, adtype, advidx, width, height, ssid;
                        // One session id per reply, shared by whichever entry is kept.
                        ssid = UUID.randomUUID().toString();

                        Iterator<String> iter = ad.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            JSONObject json_result = ad.getJSONObject(key);
                            // A missing field becomes an empty string instead of failing the
                            // parse.
                            adcode = json_result.has(ADCODE) ? json_result.getString(ADCODE) : "";
                            pubid = json_result.has(PUBID) ? json_result.getString(PUBID) : "";
                            adtype = json_result.has(ADTYPE) ? json_result.getString(ADTYPE) : "";
                            advidx = json_result.has(ADVIDX) ? json_result.getString(ADVIDX) : "";
                            width = json_result.has(WIDTH) ? json_result.getString(WIDTH) : "";
                            height = json_result.has(HEIGHT) ? json_result.getString(HEIGHT) : "";

                            // Each key whose adtype equals the target, ignoring case, replaces the
                            // earlier match, so the last matching entry in key order is the one
                            // kept.
                            if (adtype.equalsIgnoreCase(mTarget)) {
                                adInfo = new AdEntry("");
                                adInfo.setAdid(_adid);
                                adInfo.setUuid(_uuid);
                                adInfo.setZoneid(_zoneid);
                                adInfo.setSsid(ssid);
                                adInfo.setWidth(width);
                                adInfo.setHeight(height);
                                adInfo.setAdcode(adcode);
                                adInfo.setPubid(pubid);
                                adInfo.setAdtype(adtype);
                                adInfo.setAdvidx(advidx);
                            }
                        }
                    } else {
                        throw new Exception("RewardTask Not the ok command");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return adInfo;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(adInfo -> {
                        if (adInfo != null) {
                            try {
                                mAdinfo = adInfo;
                                mAdType = mAdinfo.getAdtype();
                                List<AdEntry> adList = new ArrayList<AdEntry>();
                                adList.add(mAdinfo);

                                // The module's private ad list is replaced by a one-entry list
                                // holding the matched entry, so the module sees only this network.
                                Field mAdListField = mReward.getClass().getDeclaredField("mAdList");
                                mAdListField.setAccessible(true);
                                mAdListField.set(mReward, adList);
                                mAdListField.setAccessible(false);

                                callAdNetwork(mAdType);

                            }catch (Exception e) {
                                LogUtil.write_Log("", "WaterFallRewardTask onPostExecute Error");
                                e.printStackTrace();
                            }
                        }
                        // The subscription ends itself after its single result.
                        backgroundTask.dispose();
                    }, throwable -> {
                        // With RxJava, a null result from the callable arrives here as an error
                        // with this message, meaning no entry matched the target or the fetch
                        // failed; only in that case a short toast naming the network is shown.
                        if(throwable.getMessage().equals("Callable returned null")){
                            Toast.makeText(getContext(),ADS.getNetworkName(mTarget)+"을 찾을 수 없습니다. 콤파스 설정을 확인하세요.",Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.write_Log("", "WaterFallRewardTask subscribe onError : " + throwable.toString());
                    });
        }
    }
}
