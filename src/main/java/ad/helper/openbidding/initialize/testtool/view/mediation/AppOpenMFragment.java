/*
 * Builds a test screen that loads an app-open ad for one fixed zone and lists the ad SDK's log
 * lines for that request. The load button calls loadAppOpen, which creates a fresh AppOpenModule,
 * hooks the HistoryBoard to the log stream and then starts the load. The reset button drops the
 * module, asks the owning activity through the ResetListener to replace this fragment, and
 * detaches the board.
 */
package ad.helper.openbidding.initialize.testtool.view.mediation;

import ad.helper.openbidding.R;
import ad.helper.openbidding.appopen.AppOpenModule;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;
import ad.helper.openbidding.initialize.testtool.view.network.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.appopen.AppOpenListener;

public class AppOpenMFragment extends BaseFragment {

    /**
     * Set by the activity; while it is null, reset only does the local cleanup.
     */
    private ResetListener mResetListener;
    private AppOpenModule appOpenModule = null;
    /**
     * Created in onCreateView, so the click handlers rely on the view having been built.
     */
    private HistoryBoard board;

    private final String zoneId = "799198b9-55ca-4325-9dc9-5fc034e200f2";

    public static AppOpenMFragment newInstance() { return new AppOpenMFragment(); }

    @Override
    public void setResetListener(ResetListener listener){ this.mResetListener = listener; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_open_m, container, false);

        Button btn_load = view.findViewById(R.id.btn_common_load);
        Button btn_show = view.findViewById(R.id.btn_common_show);
        LinearLayout listContanier = view.findViewById(R.id.ll_history_list);
        board = new HistoryBoard(getActivity(), listContanier);

        btn_load.setText("GO BACKGROUND");
        // Only a load action is offered on this screen, so the shared show button is hidden.
        btn_show.setVisibility(View.GONE);

        //Request AD
        view.findViewById(R.id.btn_common_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadAppOpen();
            }
        });

        view.findViewById(R.id.btn_common_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(appOpenModule != null){
                    appOpenModule = null;
                }

                // The activity's handler creates and installs a replacement fragment.
                if(mResetListener != null) { mResetListener.onReset(AppOpenMFragment.this); }
                // Clears the rows and unregisters the log listener, so later SDK logs no longer
                // reach this view.
                board.dettach();
            }
        });
        return view;
    }

    private void loadAppOpen(){
        // A repeat load discards the previous module and clears the old rows, so the list only
        // shows the new request.
        if(appOpenModule != null) {
            appOpenModule = null;
            board.erase();
        }

        appOpenModule = new AppOpenModule(getActivity());

        appOpenModule.setAdInfo(zoneId);

        // The log listener is registered before load() so lines produced during the request reach
        // the board.
        board.write();

        // All callbacks are empty; progress is visible only as log rows on the board.
        appOpenModule.setAppOpenListener(new AppOpenListener() {
            @Override
            public void onLoadAd() {

            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {

            }

            @Override
            public void onCloseAd() {

            }

            @Override
            public void onExpireAd() {

            }

            @Override
            public void onShowAd() {

            }
        });

        appOpenModule.load();
    }
}
