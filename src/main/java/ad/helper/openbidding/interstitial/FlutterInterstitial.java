/*
 * Exposes an interstitial to Flutter over a method channel: Dart calls makeInterstitial, load,
 * show and isLoaded by name, and ad events go back over the same channel. initChannel must run
 * before any ad event, because the listener calls the channel directly. makeInterstitial must run
 * before the other calls, because they use the module it creates.
 */
package ad.helper.openbidding.interstitial;

import android.app.Activity;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.interstitial.InterstitialListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterInterstitial extends BaseInterstitial{

    private MethodChannel mChannel;

    public FlutterInterstitial(Activity activity){
        super(activity);
    }

    private void makeInterstitial(String zoneid){
        String LOG_TAG = "FlutterInterstitial";

        LogUtil.write_Log(LOG_TAG, "FlutterInterstitial - OBH ");

        mZoneid = zoneid;
        setObject();
        // Set directly on the module, not through setListener, so no automatic reload follows a
        // shown ad. A load failure reaches Dart as onFailAd and carries the error message.
        mListener = new InterstitialListener() {
            @Override
            public void onLoadAd() {
                LogUtil.write_Log(LOG_TAG, "onLoadAd");
                mChannel.invokeMethod("onLoadAd", null);
            }

            @Override
            public void onShowAd() {
                LogUtil.write_Log(LOG_TAG, "onShowAd");
                mChannel.invokeMethod("onShowAd", null);
            }

            @Override
            public void onLoadFailAd(BMAdError error) {
                LogUtil.write_Log(LOG_TAG, "onFailAd");
                mChannel.invokeMethod("onFailAd",error.getMsg());
            }

            @Override
            public void onCloseAd() {
                LogUtil.write_Log(LOG_TAG, "onCloseAd");
                mChannel.invokeMethod("onCloseAd",null);
            }
        };

        mInterstitial.setInterstitialListener(mListener);
    }

    @Override
    public void show() {
        // Runs on the UI thread; the channel reply is sent before this has run.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLoaded()){
                    mInterstitial.show();
                }else{
                    load();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Requires makeInterstitial to have created the module.
        return mInterstitial.isLoaded();
    }

    public  void initChannel(BinaryMessenger messenger, String id) {
        // Only the first call creates the channel; later calls keep the first messenger and name.
        if(mChannel==null) {
            mChannel = new MethodChannel(messenger, id);
            mChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    switch (call.method){
                        case "makeInterstitial":
                            makeInterstitial((String) call.argument("zoneId"));
                            result.success(null);
                            break;
                        case "load":
                            load();
                            result.success(null);
                            break;
                        case "show":
                            show();
                            result.success(null);
                            break;
                        case "isLoaded":
                            result.success(isLoaded());
                            break;
                        // Unknown method names are answered as not implemented.
                        default:
                            result.notImplemented();
                            break;
                    }
                }
            });
        }
    }
}
