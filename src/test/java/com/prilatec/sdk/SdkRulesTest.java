/*
 * Checks SDK rules without the test tool pages: ConnectionUtil's JSON fetch on bad replies,
 * network naming and adapter class lookup, AdViewModule's reporting only for a live, unpaused
 * load, and RewardFyberAdapter's callback order across two loads. Private fields are set or read
 * by reflection to reach the state under test.
 */
package com.prilatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prilatec.sdk.adapter.adcolony.AdColonyAdapter;
import com.prilatec.sdk.adapter.fyber.RewardFyberAdapter;
import com.prilatec.sdk.adapters.AdapterUtil;
import com.prilatec.sdk.adview.AdViewListener;
import com.prilatec.sdk.adview.AdViewModule;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.reward.RewardListener;
import com.prilatec.sdk.reward.RewardModule;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void getJSONFromUrlAnswersNullOnAServerErrorAndOnABodyThatIsNotJson() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler on loopback answers every path with a "not json" body, with status 500 for
        // /error and 200 otherwise, so the two calls test a failed status and an unparsable body
        // apart.
        server.createContext("/", exchange -> {
            byte[] body = "not json".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/error") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            assertNull(ConnectionUtil.getJSONFromUrl(base + "/error"));
            assertNull(ConnectionUtil.getJSONFromUrl(base + "/text"));
        } finally {
            // Stopped with no delay even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void networkNamesAndAdapterPaths() {
        // A known tag maps to its network name, an unknown id comes back as given, and an empty id
        // becomes "none".
        assertEquals("AdColony", ADS.getNetworkName(AdColonyAdapter.TAG));
        assertEquals("unknown-id", ADS.getNetworkName("unknown-id"));
        assertEquals("none", ADS.getNetworkName(""));

        Robolectric.setupActivity(Activity.class);
        // The interstitial path for the AdColony tag is the adcolony adapter package plus
        // InterstitialAdColonyAdapter; an unknown id gives null.
        assertEquals("com.prilatec.sdk.adapter.adcolony.InterstitialAdColonyAdapter",
                AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.INTERSTITIAL.VALUE, AdColonyAdapter.TAG));
        assertNull(AdapterUtil.getAdNetworkPath(ReflectionFactor.AdTypeName.INTERSTITIAL.VALUE, "unknown-id"));
    }

    @Test
    public void bannerCallbacksCountOnlyWhileTheirLoadIsLive() throws Exception {
        AdViewModule module = new AdViewModule(Robolectric.setupActivity(Activity.class));
        List<String> events = new ArrayList<>();
        module.setAdViewListener(new AdViewListener() {
            public void onLoadAd() { events.add("onLoadAd"); }
            public void onLoadFailAd(BMAdError error) { events.add("onLoadFailAd"); }
            public void onClickAd() { events.add("onClickAd"); }
        });
        AdEntry live = new AdEntry("zone");
        live.setSsid("live");
        AdEntry stale = new AdEntry("zone");
        stale.setSsid("stale");
        Map<String, Boolean> statusAdCall = new HashMap<>();
        // Only the "live" ssid is marked in the status map, and only the live entry is in the
        // module's ad list.
        statusAdCall.put("live", true);
        set(module, "statusAdCall", statusAdCall);
        set(module, "mAdList", Collections.singletonList(live));

        // The stale entry is not reported and the live one is; after onPause neither the click nor
        // the failure of the live entry is reported, leaving two events.
        module.loadSuccess(stale);
        module.loadSuccess(live);
        module.loadClicked(live);
        module.onPause();
        module.loadClicked(live);
        module.loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), live);
        assertEquals("[onLoadAd, onClickAd]", events.toString());
    }

    @Test
    public void fyberRewardReportsASkipAfterAnEarlierRewardedAd() throws Exception {
        List<String> events = new ArrayList<>();
        RewardModule module = new RewardModule(Robolectric.setupActivity(Activity.class));
        module.setRewardListener((RewardListener) Proxy.newProxyInstance(RewardListener.class.getClassLoader(),
                new Class<?>[] {RewardListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null));
        AdEntry entry = new AdEntry("zone");
        entry.setAdcode("app");
        entry.setPubid("spot");
        RewardFyberAdapter adapter = new RewardFyberAdapter(module, entry, new ARPMEntry());
        adapter.loadAd();
        // Each idle runs the posted main-thread callbacks, so one step's events are recorded
        // before the next call.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        // The next ad is closed before its reward.
        Field listener = RewardFyberAdapter.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((InneractiveFullscreenAdEventsListenerWithImpressionData) listener.get(adapter)).onAdDismissed(null);
        assertEquals("[onLoadAd, onShowAd, onCompleteAd, onCloseAd, onLoadAd, onSkipAd, onCloseAd]", events.toString());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the target's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
