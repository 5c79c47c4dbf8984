/*
 * Shows ad SDK log lines as a growing list of colored text rows inside a given LinearLayout.
 * write() registers a listener through the static DeviceInfo.setLogListener and appends one row
 * per log line. erase() removes the rows, and dettach() removes them and unregisters the listener
 * by passing null. The fragments call write() before each load and dettach() on reset.
 */
package ad.helper.openbidding.initialize.testtool.view.mediation;

import ad.helper.openbidding.initialize.testtool.model.mediation.HistoryItem;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.sdk.userinfo.DeviceInfo;
import com.prilatec.sdk.userinfo.LogListener;

import java.util.Objects;

public class HistoryBoard {
    private Activity mActivity;
    private Context mContext;
    private LinearLayout layout;

    public HistoryBoard(Activity activity, LinearLayout linearLayout){
        mActivity = activity;
        // The application context is used to create the row views; the activity is kept only for
        // runOnUiThread.
        mContext = activity.getApplicationContext();
        layout = linearLayout;
    }

    public void write(){
        DeviceInfo.setLogListener(new LogListener() {
            @Override
            public void onRead(String network_name, String log_type, String ssid) {
                // Each log line is wrapped in a HistoryItem, whose toString gives the row text and
                // getRandomColor its color.
                final HistoryItem item = new HistoryItem();

                item.setNetworkName(network_name);
                item.setLogType(log_type);
                item.setSsid(ssid);

                // Rows are added on the UI thread because Android views may only be changed there,
                // whichever thread onRead runs on.
                Objects.requireNonNull(HistoryBoard.this.mActivity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = new TextView(HistoryBoard.this.mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        textView.setLayoutParams(layoutParams);
                        textView.setText(item.toString());
                        textView.setTextColor(item.getRandomColor());

                        layout.addView(textView);
                    }
                });

            }
        });
    }

    public void erase(){ layout.removeAllViews(); }

    public void dettach(){

        erase();

        // Passing null stops further log lines from being routed to this board.
        DeviceInfo.setLogListener(null);
    }
}
