/*
 * Builds the list of supported ad networks as an Observable with one AdListItem per value of the
 * ClassNameNetwork enum. Each item gets a logo looked up by name, plus a version and an added flag
 * taken from the registered adapters. The mapping runs on the io scheduler and results arrive on
 * the Android main thread, so subscribers can pass them straight to a UI adapter.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.adapters.Adapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;

public class SupportNetworkManager {
    private Context mContext;

    public SupportNetworkManager(Context context) {
        this.mContext = context;
    }

    public Observable<AdListItem> supportAdsTask() {
        return Observable.fromIterable(EnumSet.allOf(ReflectionFactor.ClassNameNetwork.class))
                .map(network -> {
                    // The VALUE text serves both as the display name and, lower-cased, as the
                    // drawable name: a value of Foo uses drawable foo.
                    String target = network.VALUE;
                    Drawable logo;

                    // Context.getDrawable exists only from API 21, so older devices go through
                    // ContextCompat. If no drawable has that name, the id is 0 and the lookup
                    // throws, which ends the stream with an error.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        logo = mContext.getDrawable(getLogoDrawable(target.toLowerCase()));
                    } else {
                        logo = ContextCompat.getDrawable(mContext, getLogoDrawable(target.toLowerCase()));
                    }

                    boolean isAdded = false;
                    String version = "";

                    // A network counts as added when any registered adapter reports the same name,
                    // compared case-sensitively. The version then comes from that adapter;
                    // otherwise it stays empty.
                    for (String network_id : Adapter.adaptedMap.keySet()) {
                        if (Adapter.adaptedMap.get(network_id).getName().equals(target)) {
                            isAdded = true;
                            version = Adapter.adaptedMap.get(network_id).getVersion();
                            break;
                        }
                    }

                    return new AdListItem(logo, target, version, isAdded);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns 0 when the app's package has no drawable with that name.
     */
    private int getLogoDrawable(String target) {
        return mContext.getResources().getIdentifier(target.toLowerCase(), "drawable", mContext.getPackageName());
    }
}
