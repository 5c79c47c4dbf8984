/*
 * Lists the ad networks reported by SupportNetworkManager in two ListViews, one for attached and
 * one for detached networks. Items from supportAdsTask() are routed by isAttach() into two
 * adapters. The adapters are handed to their lists only on completion, so both lists stay empty
 * until the stream completes, and an error is only logged. Tapping an attached item opens
 * AdTypeActivity with that network's name; detached items get no click listener.
 */
package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.OBHLog;
import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.AdListItemAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ItemClickListener;
import ad.helper.openbidding.initialize.testtool.model.network.SupportNetworkManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class AdNetworkActivity extends Activity {

    ListView attachView;
    ListView dettachView;
    ImageView closeButton;
    AdListItemAdapter attachAdapter;
    AdListItemAdapter dettachAdapter;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_network);
        attachView = findViewById(R.id.lv_attach_ad_networks);
        dettachView = findViewById(R.id.lv_dettach_ad_networks);
        closeButton = findViewById(R.id.iv_back);

        attachAdapter = new AdListItemAdapter();
        dettachAdapter = new AdListItemAdapter();

        //toolbar
        toolbar = findViewById(R.id.tb_title);
        toolbar.setTitle(getTitle());
        // Sets a 10-pixel left padding and no right padding, keeping the toolbar's existing top
        // and bottom padding.
        toolbar.setPadding(10, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        attachAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                TextView networkName = v.findViewById(R.id.tv_ad_name);
                Intent adTypeIntent = new Intent(AdNetworkActivity.this, AdTypeActivity.class);
                // AdTypeActivity reads this name back under the same ad_name key to find the
                // matching adapter entry.
                adTypeIntent.putExtra("ad_name", networkName.getText());
                startActivity(adTypeIntent);
            }
        });

        // Built on the application context rather than on this activity.
        SupportNetworkManager supportNetworkManager = new SupportNetworkManager(this.getApplicationContext());
       supportNetworkManager.supportAdsTask()
                .subscribe(
                        item -> {
                             if (item.isAttach()) {
                                 attachAdapter.addItem(item);
                             } else {
                                 dettachAdapter.addItem(item);
                             }
                         },
                         e -> OBHLog.write("","AdNetworkActivity supportAdsTask Error : " + e.getMessage()),
                         () -> {
                             // Adapters are attached here, after every item has been added, so
                             // each list is filled in one step.
                             attachView.setAdapter(attachAdapter);
                             dettachView.setAdapter(dettachAdapter);
                         });
    }
}
