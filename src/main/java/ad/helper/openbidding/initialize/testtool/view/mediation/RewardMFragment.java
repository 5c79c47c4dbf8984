/*
 * Drives a reward-ad mediation test screen with a relabeled load button, a hidden show button and
 * a reset button. Loading discards any earlier RewardModule and makes a new one for the fixed zone
 * id. It then calls board.write(), registers a listener overriding seven reward callbacks, and
 * calls load() last. Reset clears the module, notifies the ResetListener when one is set, and
 * calls board.dettach().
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
import com.prilatec.sdk.reward.RewardListener;
import com.prilatec.sdk.reward.RewardModule;

public class RewardMFragment extends BaseFragment {

    private final String zoneId = "REWARD_ZONE_ID";
    private HistoryBoard board;
    private RewardModule rewardModule = null;

    /**
     * Stays null until setResetListener is called; the reset handler checks for that before using
     * it.
     */
    private ResetListener mResetListener = null;

    public RewardMFragment() {
        super();
    }

    public static RewardMFragment newInstance() {
        return new RewardMFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_reward_m, container, false);

        TextView loadText = rootView.findViewById(R.id.btn_common_load);
        Button showButton = rootView.findViewById(R.id.btn_common_show);
        LinearLayout historyList = rootView.findViewById(R.id.ll_history_list);

        // Created with each view; loadReward and the reset handler are reached only through the
        // click listeners set below, so board is set by then.
        board = new HistoryBoard(getActivity(), historyList);


        loadText.setText("LOAD");
        showButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_common_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReward();
            }
        });

        rootView.findViewById(R.id.btn_common_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the reference is cleared here; the next load builds a fresh module either
                // way.
                if (rewardModule != null) {
                    rewardModule = null;
                }

                if (mResetListener != null) {
                    mResetListener.onReset(RewardMFragment.this);
                }

                board.dettach();
            }
        });

        return rootView;
    }

    private void loadReward() {
        // A second load drops the previous module and calls board.erase() first; on the first load
        // the module is null and both steps are skipped.
        if (rewardModule != null) {
            rewardModule = null;
            board.erase();
        }

        // The zone id is applied before board.write() and before the listener is registered, and
        // load() runs at the very end.
        rewardModule = new RewardModule(getActivity());
        rewardModule.setAdInfo(zoneId);

        board.write();
        rewardModule.setRewardListener(new RewardListener() {
            @Override
            public void onLoadAd() {}

            @Override
            public void onShowAd() {}

            @Override
            public void onClickAd() {}

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {}

            @Override
            public void onCloseAd() {}

            @Override
            public void onSkipAd() {}

            @Override
            public void onCompleteAd() {}
        });
        // Starts the load only after the zone and the listener are set.
        rewardModule.load();

    }
}
