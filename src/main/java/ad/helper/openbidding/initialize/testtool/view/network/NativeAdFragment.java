/*
 * Tests native ad loading for the one ad network chosen by the hosting screen. Pressing load
 * builds a custom detail layout and configures an ad module with its views and listener. It then
 * runs a background request that fetches the zone's ad list as JSON and keeps the entry whose ad
 * type matches the chosen network. Back on the main thread, that entry and the detail layout are
 * written into the module's private fields by reflection, and an adapter class for the ad type is
 * built reflectively and asked to load. Each listener callback raises a counter shown in a
 * two-column grid.
 */
package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.OBHLog;
import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItem;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItemAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.prilatec.sdk.nativead.NativeAdBidmad;
import com.prilatec.sdk.nativead.NativeAdModule;
import com.prilatec.sdk.nativead.NativeListener;
import com.prilatec.sdk.userinfo.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 네이티브 광고를 테스트하는 Fragment입니다.
 * */

public class NativeAdFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes the chosen network name, and onCreate, which
     * reads it back.
     */
    private static final String TARGET = "target";

    private String mTarget;
    /**
     * Zone id used both for the request entry built in loadNativeAd and for the module's own ad
     * info.
     */
    private String zone_id = "YOUR_NATIVE_ZONE_ID";

    private FrameLayout layoutNative;                       //  네이티브 광고 컨테이너
    private View mDetailLayout;                   //  네이티브 광고 상세 레이아웃
    private ResetListener mResetListener;               //  종료 인터페이스
    private RecyclerView recyclerView;                      //  콜백을 관리하는 리사이클러뷰
    private CallbackItemAdapter callbackItemAdapter;    //  콜백 아이템 리사이클러 어댑터

    private NativeAdModule nativeAd;
    /**
     * Adapter created reflectively in callAdNetwork; stays null when no instance comes back from
     * the reflective construction.
     */
    private NativeAdBidmad AdNetworkAdapter = null;
    private NativeListener mNativeListener;
    /**
     * Ad entry picked by the background request; the adapter receives it as a constructor
     * argument.
     */
    private AdEntry mAdinfo = null;
    private String mAdType = null;
    private ARPMEntry mArpmInfo = null;
    /**
     * Kept so onDestroy can reach its subscription; replaced on each load press.
     */
    private NativeAdViewTask mNativeAdViewTask = null;

    private ImageView mediaView;
    private ImageView iconView;
    private Button adCallToActionButton;
    private TextView txt_title;
    private TextView txt_body;

    /**
     * 다른 Activity에서 해당 인터페이스를 활용하여 이 광고 프레그먼트의 종료 동작 수행이 가능하게끔 합니다.
     * */
    @Override
    public void setResetListener(ResetListener resetListener){ this.mResetListener = resetListener; }


    public NativeAdFragment() { }

    /**
     * NativeAdFragment 를 생성시 필요한 아규먼트를 추가합니다.
     *
     * @param   target NativeAdFragment 를 생성하는 Activity 에서 선택된 Ad Network 의 이름
     * @return 받은 아규먼트와 함께 생성 된 NativeAdFragment 반환
     */
    public static NativeAdFragment newInstance(String target) {
        NativeAdFragment fragment = new NativeAdFragment();
        Bundle args = new Bundle();
        args.putString(TARGET, target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The name is stored both locally, for the callback title, and in the inherited
            // adNetwork, which the background request compares against each entry's ad type.
            this.mTarget = adNetwork = getArguments().getString(TARGET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_native_ad, container, false);
        bridgeView = view.getRootView();    //  커스톰 View를 Load하기 위해 사용

        Button btn_load = view.findViewById(R.id.btn_common_load);
        Button btn_show = view.findViewById(R.id.btn_common_show);
        Button btn_reset = view.findViewById(R.id.btn_common_reset);

        // Container that receives the detail layout on a successful load; it is also passed to the
        // adapter.
        layoutNative = view.findViewById(R.id.native_ad_container);

        // 네이티브 광고는 Load시 바로 show 해야 하기 때문에 show 버튼은 숨긴다.
        btn_show.setVisibility(View.GONE);

        //  콜백 리스너 설정
        setCallbackDirection(view);

        // Each press starts a full new load, rebuilding the detail layout and the module.
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { loadNativeAd(); }
        });

        // Hands this fragment to the reset listener, so setResetListener must have been called
        // before the press.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { mResetListener.onReset(NativeAdFragment.this); }
        });

        return view.getRootView();
    }

    /**
     * 네이티브 광고를 표시할 Custom layout을 생성합니다.
     * */
    private void createDetailView(){
        // make adLayout
        try{
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Inflated without a parent; onLoadAd attaches it to the container later. The view
            // fields found here go to the module in loadNativeAd and to the adapter in
            // callAdNetwork, so this must run before both.
            mDetailLayout = inflater.inflate(R.layout.native_large_ad, null);
            mediaView = mDetailLayout.findViewById(R.id.mediaView);
            iconView = mDetailLayout.findViewById(R.id.img_icon);
            txt_body = mDetailLayout.findViewById(R.id.txt_body);
            txt_title = mDetailLayout.findViewById(R.id.txt_title);
            adCallToActionButton = mDetailLayout.findViewById(R.id.adCallToActionButton);

        } catch (Exception e) {
            // On failure the view fields keep their earlier values, or null on the first load.
            e.printStackTrace();
        }
    }

    /**
     * Native Ad를 불러옵니다.
     * */
    private void loadNativeAd(){

        // Must come first so the setters below receive this load's views rather than the previous
        // load's.
        createDetailView();

        nativeAd = new NativeAdModule(getActivity());
        AdEntry data = new AdEntry(zone_id);
        data.setAdid(Common.getADID(getContext()));

        nativeAd.setAdInfo(zone_id);
        nativeAd.setIconImage(iconView);
        nativeAd.setBodyText(txt_body);
        nativeAd.setTitleText(txt_title);
        nativeAd.setMainImage(mediaView);
        nativeAd.setAdCallToAction(adCallToActionButton);

        try{
            //  ARPM 을 실행하기 위해, ARPMLabel 세팅
            Field field = null;
            // Writes a fresh ARPMLabel into the module's private field mArpmLabel; if the field
            // can't be set, the error is only logged and loading continues.
            field = nativeAd.getClass().getDeclaredField("mArpmLabel");
            field.setAccessible(true);
            field.set(nativeAd,new ARPMLabel());

            field.setAccessible(false);
        }catch (Exception e){
            OBHLog.write("", "nativeAd class : " + e.getMessage());
        }

        mNativeListener = new NativeListener() {
            @Override
            public void onLoadAd() {
                // Clearing the container first means repeated loads show a single ad.
                layoutNative.removeAllViews();

                // Android rejects adding a view that already has a parent, so the layout is
                // detached from wherever an earlier load put it.
                ViewGroup parent = (ViewGroup) mDetailLayout.getParent();
                if(parent != null){ parent.removeView(mDetailLayout); }

                layoutNative.addView(mDetailLayout);

                // 콜백 완료시 CallbackListView 에도 값 설정
                setCallbackValue("onLoadAd");
            }

            // The error itself is not shown; only the counter moves.
            @Override
            public void onLoadFailAd(BMAdError error) {
                // 콜백 완료시 CallbackListView 에도 값 설정
                setCallbackValue("onLoadFailAd");
            }

            @Override
            public void onClickAd() {
                // 콜백 완료시 CallbackListView 에도 값 설정
                setCallbackValue("onClickAd");
            }
        };

        // Registered before the request starts, because both the adapter path and the fallback in
        // callAdNetwork report through this listener.
        nativeAd.setNativeListener(mNativeListener);
        //  광고 정보를 받아온 뒤 선택된 네트워크 어댑터로 광고를 불러옴
        String url = ConnectionUtil.makeUrl(data, new DeviceInfo(getContext()).getCountry().toUpperCase());
        // The URL carries the entry and the device country in upper case; the task copies zone id,
        // ad id and uuid from the same entry when it is constructed.
        mNativeAdViewTask = new NativeAdViewTask(url, data);
        mNativeAdViewTask.execute();

    }



    private void callAdNetwork(String type){

        // A fresh ARPMEntry on each call, handed to the adapter as the last constructor argument.
        mArpmInfo = new ARPMEntry();

        // Resolves the adapter class name from the native ad type name and the ad type returned by
        // the server.
        String strClass = AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.NATIVEAD.VALUE, type);
        // These parameter types must line up one by one with the params array below and with a
        // constructor of the adapter class.
        Class[] paramTypes = {NativeAdModule.class, AdEntry.class, ViewGroup.class, ImageView.class, TextView.class, TextView.class, ImageView.class, Button.class, ARPMEntry.class};

        Object[] params = {nativeAd, mAdinfo, layoutNative, iconView, txt_title, txt_body, mediaView, adCallToActionButton, mArpmInfo};
        AdNetworkAdapter = (NativeAdBidmad) new Reflection<>().createInstance(Reflection.getConstructor(strClass, paramTypes), params);

        // When no adapter instance comes back, the failure goes through the same listener, so the
        // onLoadFailAd counter rises just as for a network failure.
        if (AdNetworkAdapter != null){
            AdNetworkAdapter.loadAd();
        }else{
            BMAdError error = new BMAdError(111);
            mNativeListener.onLoadFailAd(error.printMsg());
        }
    }


    /**
     *  샘플 앱 전용 콜백 리스너 설정
     *  로드에 대한 콜백만 생기기 때문에
     *  해당 클래스를 리스너를 설정하였음
     *
     * Callback Setting
     * */
    private void setCallbackDirection(View view){

        recyclerView = view.findViewById(R.id.rv_callback_list);
        TextView callbackTitle = view.findViewById(R.id.tv_callback_title);

        //  콜백 화면 표시 형식 설정
        callbackTitle.setText(ADS.getNetworkName(mTarget) + " " + callbackTitle.getText());
        // Two columns, so the callback counters appear in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);   //  콜백 화면 표시 형식 설정
        recyclerView.setLayoutManager(gridLayoutManager);                               //  콜백 화면 표시 형식 설정
        callbackItemAdapter = new CallbackItemAdapter();                                //  콜백 데이터 리스너 어댑터 설정

        //  네이티브 리스너 인터페이스의 설정된 함수 들을 즉, "콜백" 관련 함수들을 불러옴
        Method[] methods = NativeListener.class.getDeclaredMethods();

        //  함수 명 대로 콜백 필드를 채워넣기 위한 작업 진행
        for (Method method : methods) {
            // One counter per method declared by NativeListener, each starting at "0". Reflection
            // returns the methods in no fixed order, so the grid order may vary.
            String name = method.getName();
            callbackItemAdapter.addItem(new CallbackItem(name, "0"));
        }

        recyclerView.setAdapter(callbackItemAdapter);    //  콜백 리스너 설정
    }

    private void setCallbackValue(String name){

        // Linear search by name, so a name that matches no item changes nothing. For example, the
        // first onLoadAd turns its value from "0" into "1".
        for(int i = 0; i < callbackItemAdapter.getItems().size(); i++){

            if(callbackItemAdapter.getItem(i).getName().equals(name)){

                // Values here are numeric strings, since they start at "0" and are rewritten only
                // by this increment.
                int count = Integer.parseInt(callbackItemAdapter.getItem(i).getValue());

                callbackItemAdapter.getItem(i).setValue(String.valueOf(count + 1));

                // Only the changed cell is redrawn.
                callbackItemAdapter.notifyItemChanged(i);

                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A zone request still running is dropped, so its reply needs no context of this page.
        if (mNativeAdViewTask != null && mNativeAdViewTask.backgroundTask != null) {
            mNativeAdViewTask.backgroundTask.dispose();
        }
    }

    /**
     * Inner class, so the result handler can write the fragment's fields and call callAdNetwork
     * directly.
     */
    private class NativeAdViewTask {

        //  TAG 정보
        static final String ADCODE = "adcode";
        /**
         * Keys read from each ad object; any missing key leaves its value as an empty string.
         */
        static final String PUBID = "pubid";
        static final String ADTYPE = "adtype";
        static final String ADVIDX = "advidx";
        static final String WIDTH = "width";
        static final String HEIGHT = "height";

        /**
         * Subscription of the running request; disposed after the result is handled and in
         * onDestroy.
         */
        Disposable backgroundTask;

        private String _url;

        //	zoneid 에 매칭되는 광고 정보를 받아오는 경우	= get zoneid
        private String _zoneid = "";
        private String _adid = "";
        private String _uuid = "";


        /**
         * Copies zone id, ad id and uuid now, so the worker thread can put them into the chosen
         * entry.
         */
        public NativeAdViewTask(String url, AdEntry adEntry) {
            this._url = url;
            this._zoneid = adEntry.getZoneid();
            this._adid = adEntry.getAdid();
            this._uuid = adEntry.getUuid();
        }

        public void execute(){

            // fromCallable runs the fetch and parsing on an io thread, and the result is delivered
            // on the main thread.
            backgroundTask = Observable.fromCallable(() -> {

                AdEntry adEntry = null;

                try {

                    JSONObject jsonObj = ConnectionUtil.getJSONFromUrl(_url);
                    LogUtil.write_Log("", "AD_URL : " + _url);

                    // A null body and a command other than "ok" are both turned into exceptions,
                    // which the catch below logs, so the callable then returns null.
                    if(jsonObj == null) {
                        throw new Exception("NativeAdViewTask jsonObj null");
                    }
                    if(!jsonObj.getString("command").equals("ok")) {
                        throw new Exception("NativeAdViewTask Not the ok command");
                    }

                    // ads is an object with arbitrary keys; each value describes one network's ad.
                    JSONObject jsonobjAds = jsonObj.getJSONObject("ads");

                    // One ssid per request, shared by whichever entry is kept.
                    String ssid = UUID.randomUUID().toString();
                    Iterator<String> iter = jsonobjAds.keys();



                    while(iter.hasNext()){
                        String _key = iter.next();
                        JSONObject jsonObjAdRate = jsonobjAds.getJSONObject(_key);
                        String _adcode = "";
                        String _pubid = "";
                        String _adtype = "";
                        String _advidx = "";
                        String _width = "";
                        String _height = "";
                        //  server Response result값 처리
                        if(jsonObjAdRate.has(ADCODE)){
                            _adcode				= jsonObjAdRate.getString(ADCODE);
                        }

                        if(jsonObjAdRate.has(PUBID)){
                            _pubid = jsonObjAdRate.getString(PUBID);
                        }

                        if(jsonObjAdRate.has(ADTYPE)){
                            _adtype				= jsonObjAdRate.getString(ADTYPE);
                        }
                        if(jsonObjAdRate.has(ADVIDX)){
                            _advidx				= jsonObjAdRate.getString(ADVIDX);
                        }
                        if(jsonObjAdRate.has(WIDTH)){
                            _width				= jsonObjAdRate.getString(WIDTH);
                        }
                        if(jsonObjAdRate.has(HEIGHT)){
                            _height				= jsonObjAdRate.getString(HEIGHT);
                        }

                        // Case-insensitive match against the chosen network, so adtype "Net"
                        // matches network "net". When several entries match, each overwrites the
                        // previous one, so the last in iteration order is kept.
                        if(_adtype.equalsIgnoreCase(adNetwork)){

                            // Built with an empty zone id, then every field is set explicitly,
                            // including the zone id from the original request.
                            adEntry = new AdEntry("");
                            adEntry.setAdid(_adid);
                            adEntry.setUuid(_uuid);
                            adEntry.setZoneid(_zoneid);
                            adEntry.setSsid(ssid);
                            adEntry.setWidth(_width);
                            adEntry.setHeight(_height);
                            adEntry.setAdcode(_adcode);
                            adEntry.setPubid(_pubid);
                            adEntry.setAdtype(_adtype);
                            adEntry.setAdvidx(_advidx);

                        }


                    }


                } catch (Exception e) {

                    // A parsing error is only logged; an entry matched before the error is still
                    // returned.
                    OBHLog.write("", "parsing Error : " + e.getMessage());
                }

                // Returning null makes RxJava 2 signal an error with the message "Callable
                // returned null", so the error callback below runs instead of the success branch.
                return adEntry;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(adEntry->{
                //  서브 스레드 작업 후 작업

                try {

                    // adEntry is not null here, because a null return goes to the error callback.
                    mAdinfo = adEntry;
                    mAdType = adEntry.getAdtype();

                    //  받아온 광고 정보를 모듈의 mAdList, mDetailLayout 에 직접 설정
                    List<AdEntry> tmpMAdList = new ArrayList<>();
                    tmpMAdList.add(mAdinfo);

                    // The module's private mAdList is replaced by a one-element list holding this
                    // entry, and its mDetailLayout by the layout inflated for this load, before
                    // the adapter is created.
                    Field field_mAdList = nativeAd.getClass().getDeclaredField("mAdList");
                    field_mAdList.setAccessible(true);
                    field_mAdList.set(nativeAd, tmpMAdList);
                    field_mAdList.setAccessible(false);

                    Field field = nativeAd.getClass().getDeclaredField("mDetailLayout");
                    field.setAccessible(true);
                    field.set(nativeAd,mDetailLayout);
                    field.setAccessible(false);

                    // Reached only if both reflective writes succeed; a missing field skips the
                    // adapter and is only logged.
                    callAdNetwork(mAdType);

                } catch (Exception e) {

                    LogUtil.write_Log("", "NativeAdViewTask onPostExecute Error");
                    e.printStackTrace();
                }

                // Releases the subscription once the result has been handled, whether or not the
                // steps above failed.
                backgroundTask.dispose();

            }, error -> {

                //  엄청 기본적인 에러 처리
                if(error.getMessage().equals("Callable returned null")){
                    // Failures inside the callable are caught and turn into a null return, so this
                    // toast covers both a missing matching entry and a failed or unreadable
                    // response.
                    Toast.makeText(getContext(), ADS.getNetworkName(adNetwork) + "을 찾을 수 없습니다. 콤파스 설정을 확인하세요.", Toast.LENGTH_SHORT).show();
                }

                // Every error reaching this callback is logged, whether or not the toast was
                // shown.
                LogUtil.write_Log("","NativeAdViewTask subscribe onError : " + error.toString());


            });
        }
    }

}
