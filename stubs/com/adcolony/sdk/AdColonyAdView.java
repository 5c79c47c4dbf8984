// Stand-in for the AdColony SDK's banner view: a plain coloured box with a word on it; a tap on it
// reports the click.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdColonyAdView extends TextView {

    AdColonyAdView(Context context, AdColonyAdViewListener listener, AdColonyAdSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinWidth((int) (size.width * density));
        setMinHeight((int) (size.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#E53935"));
        setTextColor(Color.WHITE);
        setText("AdColony ad");
        setOnClickListener(v -> {
            listener.onClicked(this);
            listener.onLeftApplication(this);
        });
    }

    public boolean destroy() {
        setOnClickListener(null);
        return true;
    }
}
