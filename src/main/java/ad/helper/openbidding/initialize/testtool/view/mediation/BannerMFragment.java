/*
 * Builds a test screen that loads a banner ad in a size chosen from a spinner and lists the ad
 * SDK's log lines for it. The spinner writes the matching zone into zone_id, and loadBanner reads
 * it when the load button is pressed. Each load pauses and drops the previous AdViewModule,
 * re-registers the HistoryBoard's log listener and starts a new load. The remove button only
 * clears the rows. The reset button pauses the current banner, asks the activity to replace this
 * fragment and detaches the board.
 */
package ad.helper.openbidding.initialize.testtool.view.mediation;

import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;
import ad.helper.openbidding.initialize.testtool.view.network.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.adview.AdViewListener;
import com.prilatec.sdk.adview.AdViewModule;

public class BannerMFragment extends BaseFragment {

    private ResetListener mResetListener;
    private AdViewModule adModule = null;
    private Spinner spinner;
    private LinearLayout listContanier;
    private HistoryBoard board;

    /**
     * One zone per selectable banner size; the spinner decides which one loadBanner uses.
     */
    private final String ZONE_ID_320X50 = "e42b747d-1ac6-49c9-9f9b-c4ad8692c84f";
    private final String ZONE_ID_320X100 = "3748764a-14ab-4a70-a9e4-4984e42a9031";
    private final String ZONE_ID_300X250 = "acff248b-96fd-4f5e-bd97-2e980f8140d0";

    /**
     * Written only by the spinner listener and null until a known size item is selected;
     * loadBanner passes whatever value it holds to setAdInfo.
     */
    private String zone_id;


    public static BannerMFragment newInstance() { return new BannerMFragment(); }

    @Override
    public void setResetListener(ResetListener listener){ this.mResetListener = listener; }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_m, container, false);

        spinner = view.findViewById(R.id.spinner_banner);
        TextView btn_load = view.findViewById(R.id.btn_common_load);

        listContanier = view.findViewById(R.id.ll_history_list);
        Button btn_show = view.findViewById(R.id.btn_common_show);

        board = new HistoryBoard(getActivity(), listContanier);

        btn_load.setText("LOAD");
        btn_show.setVisibility(View.GONE);

        //Spinner
        final ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.banner_item_list, R.layout.spinner_item);

        spinner.setAdapter(arrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = spinner.getItemAtPosition(position).toString();
                switch (str) {
                    case "320X50":
                        zone_id = ZONE_ID_320X50;
                        break;

                    case "320X100":
                        zone_id = ZONE_ID_320X100;
                        break;

                    case "300X250":
                        zone_id = ZONE_ID_300X250;
                        break;

                    // Any other item text leaves zone_id unchanged and only shows a short toast.
                    default:
                        Toast.makeText(getContext(), "사이즈를 선택해주세요.", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Request AD
        view.findViewById(R.id.btn_common_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBanner();
            }
        });

        // Clears the listed rows but keeps the log listener, so new lines keep appearing.
        view.findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                board.erase();
            }
        });

        view.findViewById(R.id.btn_common_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onPause
                if(adModule != null){
                    adModule.onPause();
                }

                if(mResetListener != null) { mResetListener.onReset(BannerMFragment.this); }
                board.dettach();
            }
        });

        return view;
    }

    private void loadBanner(){
        // onPause
        if(adModule != null) {
            adModule.onPause();
            adModule = null;
            board.dettach();
        }

        adModule = new AdViewModule(getContext());

        adModule.setAdInfo(zone_id);

        // Registered before load() so log lines from this request are captured.
        board.write();

        // Callbacks are empty; results show up only as log rows on the board.
        adModule.setAdViewListener(new AdViewListener() {
            @Override
            public void onLoadAd() {

            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {

            }

            @Override
            public void onClickAd() {

            }
        });

        adModule.load();
    }
}
