/*
 * Tests app open ads for one network key passed in as the target argument. onCreate builds an
 * AppOpenManager from the application, a fixed zone id, an orientation code and that key, then
 * registers a listener and starts it; onDestroy ends it. The listener shows the ad as soon as it
 * loads, reloads on expiry, and counts every callback in a two-column grid whose rows come from
 * AppOpenListener's declared methods. The load button is relabeled to send the app to the home
 * screen, and reset hands this fragment to the ResetListener.
 */
package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.AppOpenManager;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItem;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItemAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.appopen.AppOpenListener;
import com.prilatec.sdk.defined.ADS;

import java.lang.reflect.Method;

public class AppOpenFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the network key that onCreate reads back.
     */
    private static final String TARGET = "target";
    private String mTarget;
    private String zone_id = "APP_OPEN_ZONE_ID";

    private ResetListener mResetListener = null;
    private RecyclerView recyclerView;
    private CallbackItemAdapter callbackItemAdapter;
    private AppOpenManager appOpenManager;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public AppOpenFragment() {

    }

    @Override
    public void setResetListener(ResetListener listener) {
        mResetListener = listener;
    }

    public static AppOpenFragment newInstance(String target) {
        AppOpenFragment fragment = new AppOpenFragment();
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
            // The manager is built and started only when arguments exist, which newInstance always
            // provides.
            loadAppOpen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_open, container, false);

        Button appOpenLoadButton = rootView.findViewById(R.id.btn_common_load);
        Button appOpenShowButton = rootView.findViewById(R.id.btn_common_show);
        Button appOpenResetButton = rootView.findViewById(R.id.btn_common_reset);

        appOpenShowButton.setVisibility(View.GONE);
        appOpenLoadButton.setText("GO BACKGROUND");

        // Builds the counter grid from mTarget, which onCreate has already set by the time the
        // view is created.
        setCallbackDirection(rootView);

        appOpenResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In AdTypeActivity this listener swaps a fresh AppOpenFragment for the same key
                // into appopen_container.
                mResetListener.onReset(AppOpenFragment.this);
            }
        });

        appOpenLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_MAIN intent with CATEGORY_HOME opens the home screen, putting this app
                // in the background.
                Intent startMain = new Intent();
                startMain.setAction(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                AppOpenFragment.this.startActivity(startMain);
            }
        });
        return rootView;
    }

    private void loadAppOpen() {
        // Reads the system-wide configuration rather than this activity's; any value other than
        // landscape, including undefined, maps to the portrait code.
        int deviceOrientation = Resources.getSystem().getConfiguration().orientation;
        // 1 for portrait, 2 for landscape
        int adOrientation = deviceOrientation != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;

        // Passes the Application rather than the hosting activity, along with the zone, the
        // orientation code and the target key.
        appOpenManager = new AppOpenManager(getActivity().getApplication(), zone_id, adOrientation, mTarget);

        appOpenManager.setAppOpenListener(new AppOpenListener() {
            @Override
            public void onLoadAd() {
                setCallbackValue("onLoadAd");
                // Shows the ad right after each successful load.
                appOpenManager.show();
            }

            @Override
            public void onShowAd() {
                setCallbackValue("onShowAd");
            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {
                setCallbackValue("onLoadFailAd");
            }

            @Override
            public void onCloseAd() {
                setCallbackValue("onCloseAd");
            }

            @Override
            public void onExpireAd() {
                setCallbackValue("onExpireAd");
                // An expired ad triggers a new load, whose onLoadAd then shows it.
                appOpenManager.adLoad();
            }
        });
        // Started only after the listener is registered.
        appOpenManager.start();
    }

    private void setCallbackDirection(View v) {
        recyclerView = v.findViewById(R.id.rv_callback_list);
        TextView callbackTitle = v.findViewById(R.id.tv_callback_title);
        String networkTitle = ADS.getNetworkName(mTarget);
        callbackTitle.setText(networkTitle + " " + callbackTitle.getText());
        // Two columns of callback counters.
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        callbackItemAdapter = new CallbackItemAdapter();
        // One counter per declared listener method, each starting at 0; Java does not fix the
        // order getDeclaredMethods returns, so grid order may differ between runs.
        for (Method method : AppOpenListener.class.getDeclaredMethods()) {
            CallbackItem callbackItem = new CallbackItem(method.getName(), "0");
            callbackItemAdapter.addItem(callbackItem);
        }
        recyclerView.setAdapter(callbackItemAdapter);
    }

    /**
     * Finds the first row whose name matches, adds one to its stored number and refreshes only
     * that row; a name with no row changes nothing. Example: onLoadAd at 2 becomes 3.
     */
    private void setCallbackValue(String name) {
        for (int index = 0; index < callbackItemAdapter.getItems().size(); index++) {

            if (callbackItemAdapter.getItem(index).getName().equals(name)) {
                int indexValue = Integer.parseInt(callbackItemAdapter.getItem(index).getValue()) + 1;
                callbackItemAdapter.getItem(index).setValue(String.valueOf(indexValue));
                callbackItemAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the manager built in onCreate.
        appOpenManager.end();
    }
}
