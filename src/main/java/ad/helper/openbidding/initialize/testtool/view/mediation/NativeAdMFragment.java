/*
 * Drives a native-ad mediation test screen with a load button and a reset button; the show button
 * is hidden. Each load drops any earlier NativeAdModule and builds a new one for the fixed zone id
 * and the native_large_ad view ids. It then calls board.write(), attaches a listener and only then
 * calls load(). Reset drops the module, passes this fragment to the ResetListener if one is set,
 * and calls board.dettach().
 */
package ad.helper.openbidding.initialize.testtool.view.mediation;

import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;
import ad.helper.openbidding.initialize.testtool.view.network.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.nativead.NativeAdModule;
import com.prilatec.sdk.nativead.NativeListener;

public class NativeAdMFragment extends BaseFragment {
    /**
     * Passed to setAdInfo on every load, so every load uses the same zone.
     */
    private final String zoneId = "NATIVE_AD_ZONE_ID";
    private HistoryBoard board;
    private NativeAdModule nativeAdModule = null;
    private ResetListener mResetListener;

    public NativeAdMFragment() {
        super();
    }

    public static NativeAdMFragment newInstance() {
        return new NativeAdMFragment();
    }

    @Override
    public void setResetListener(ResetListener listener) {
        mResetListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_native_ad_m, container, false);

        // The load button is looked up as a TextView only to relabel it; its click handler is
        // bound by id again below.
        TextView loadText = rootView.findViewById(R.id.btn_common_load);
        Button showButton = rootView.findViewById(R.id.btn_common_show);
        LinearLayout historyList = rootView.findViewById(R.id.ll_history_list);

        // Both click handlers that use board are set after this assignment, so board is already
        // set whenever they run.
        board = new HistoryBoard(getActivity(), historyList);

        loadText.setText("LOAD");
        showButton.setVisibility(View.GONE);

        rootView.findViewById(R.id.btn_common_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNativeAd();
            }
        });

        rootView.findViewById(R.id.btn_common_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (nativeAdModule != null) {
                    nativeAdModule = null;
                }
                if (mResetListener != null) {
                    mResetListener.onReset(NativeAdMFragment.this);
                }
                board.dettach();
            }
        });

        return rootView;
    }

    private void loadNativeAd() {
        // On a repeat load the old module reference is dropped and board.erase() runs before the
        // new module is built; the first load skips both steps.
        if (nativeAdModule != null) {
            nativeAdModule = null;
            board.erase();
        }

        nativeAdModule = new NativeAdModule(getActivity());
        nativeAdModule.setAdInfo(zoneId);
        // Binds the module to the native_large_ad layout and, in order, its media, icon, body,
        // title and call-to-action view ids.
        nativeAdModule.setViewForInteraction(R.layout.native_large_ad, R.id.mediaView, R.id.img_icon, R.id.txt_body, R.id.txt_title, R.id.adCallToActionButton);

        board.write();

        nativeAdModule.setNativeListener(new NativeListener() {
            @Override
            public void onLoadAd() {}

            @Override
            public void onClickAd() {}

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {}
        });
        // Called last, so zone, views and listener are all in place before loading starts.
        nativeAdModule.load();
    }
}
