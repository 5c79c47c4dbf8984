/*
 * Builds a test screen that loads an interstitial ad for one fixed zone and lists the ad SDK's log
 * lines for that request. The load button calls loadInterstitial, which creates a fresh
 * InterstitialModule, hooks the HistoryBoard to the log stream and then starts the load. The reset
 * button drops the module, asks the owning activity through the ResetListener to replace this
 * fragment, and detaches the board.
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
import com.prilatec.sdk.interstitial.InterstitialListener;
import com.prilatec.sdk.interstitial.InterstitialModule;

public class InterstitialMFragment extends BaseFragment {

    /**
     * Set by the activity; while it is null, reset only does the local cleanup.
     */
    private ResetListener mResetListener;
    private InterstitialModule interstitialModule = null;
    /**
     * Created in onCreateView, so both click handlers rely on the view having been built.
     */
    private HistoryBoard board;

    private final String zoneId = "9e2fa40a-80c0-46ff-9039-855674a33aa5";

    public static InterstitialMFragment newInstance() { return new InterstitialMFragment(); }

    @Override
    public void setResetListener(ResetListener listener){ this.mResetListener = listener; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interstitial_m, container, false);

        TextView btn_load = view.findViewById(R.id.btn_common_load);
        Button btn_show = view.findViewById(R.id.btn_common_show);
        LinearLayout listContanier = view.findViewById(R.id.ll_history_list);
        board = new HistoryBoard(getActivity(), listContanier);

        btn_load.setText("LOAD");
        // Only loading is exercised on this screen, so the shared show button is hidden.
        btn_show.setVisibility(View.GONE);

        //Request AD
        view.findViewById(R.id.btn_common_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitial();
            }
        });

        view.findViewById(R.id.btn_common_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(interstitialModule != null){
                    interstitialModule = null;
                }

                // The activity's handler creates and installs a replacement fragment.
                if(mResetListener != null) { mResetListener.onReset(InterstitialMFragment.this); }
                // Clears the rows and unregisters the log listener, so later SDK logs are no
                // longer written here.
                board.dettach();
            }
        });
        return view;
    }

    private void loadInterstitial(){

        // A repeat load discards the previous module and clears the old rows, so the list only
        // shows the new request.
        if(interstitialModule != null) {

            interstitialModule = null;
            board.erase();
        }

        interstitialModule = new InterstitialModule(getActivity());

        interstitialModule.setAdInfo(zoneId);

        // The log listener is registered before load() so lines produced during the request reach
        // the board.
        board.write();

        // All callbacks are empty; progress is visible only as log rows on the board.
        interstitialModule.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onLoadAd() {

            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {

            }

            @Override
            public void onShowAd() {

            }

            @Override
            public void onCloseAd() {

            }
        });

        interstitialModule.load();
    }
}
