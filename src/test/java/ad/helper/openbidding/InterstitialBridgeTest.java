/*
 * Drives the Flutter interstitial bridge and the base interstitial against the running ad server:
 * a full make, load, show and close round trip over the channel, the error a load gets while the
 * SDK reports itself uninitialised, and show() on an unloaded ad starting a load instead.
 */
package ad.helper.openbidding;

import static ad.helper.openbidding.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.helper.openbidding.initialize.BaseAuthTask;
import ad.helper.openbidding.interstitial.BaseInterstitial;
import ad.helper.openbidding.interstitial.FlutterInterstitial;

import android.app.Activity;

import adserver.AdServer;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.interstitial.InterstitialListener;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialBridgeTest {
    private AdServer server;
    private Activity activity;

    /**
     * The Dart side of the channel: sends calls in and keeps what the host sends back.
     */
    static class Dart implements BinaryMessenger {
        /**
         * call() uses the last handler set, so a handler must be registered before the first call.
         */
        MethodChannel.MethodCallHandler handler;
        final List<String> received = new ArrayList<>();

        public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
            this.handler = handler;
        }

        public void send(String channel, MethodCall call) {
            // Each message from the host is kept as its method name, followed by a space and its
            // arguments when there are any.
            received.add(call.arguments == null ? call.method : call.method + " " + call.arguments);
        }

        /**
         * Returns only what the handler answers before onMethodCall returns; a result delivered
         * later leaves the answer null.
         */
        Object call(String method, Object arguments) {
            Object[] answer = new Object[1];
            handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                public void success(Object result) { answer[0] = result; }
                public void notImplemented() { answer[0] = "notImplemented"; }
            });
            return answer[0];
        }
    }

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer(TestSupport.zones());
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void flutterMakesLoadsAndShowsAnInterstitial() throws Exception {
        Dart dart = new Dart();
        new FlutterInterstitial(activity).initChannel(dart, "interstitial");
        dart.call("makeInterstitial", Collections.singletonMap("zoneId", "YOUR_ZONE_ID"));
        assertEquals(false, dart.call("isLoaded", null));

        dart.call("load", null);
        waitFor(() -> dart.received.contains("onLoadAd"));
        assertEquals(true, dart.call("isLoaded", null));
        dart.call("show", null);
        waitFor(() -> dart.received.contains("onCloseAd"));
        // Callbacks reach Dart without arguments, since each shows up as its bare name, and in
        // exactly this order.
        assertEquals("[onLoadAd, onShowAd, onCloseAd]", dart.received.toString());
        assertEquals("notImplemented", dart.call("destroy", null));
    }

    @Test
    public void loadBeforeInitialisationFailsWithError100() throws Exception {
        Dart dart = new Dart();
        new FlutterInterstitial(activity).initChannel(dart, "interstitial");
        dart.call("makeInterstitial", Collections.singletonMap("zoneId", "YOUR_ZONE_ID"));
        // sInitStatus is private and static, so it is set through reflection; the finally puts it
        // back to true so later tests in the same process start initialised.
        Field status = BaseAuthTask.class.getDeclaredField("sInitStatus");
        status.setAccessible(true);
        status.set(null, false);
        try {
            dart.call("load", null);
        } finally {
            status.set(null, true);
        }
        // No wait is needed: the failure is sent during the load call itself, as the only message,
        // carrying error 100's text.
        assertEquals("[onFailAd " + new BMAdError(100).getMsg() + "]", dart.received.toString());
    }

    @Test
    public void showLoadsWhenNothingIsLoaded() throws Exception {
        List<String> events = new ArrayList<>();
        // The instance initialiser calls setObject() after the BaseInterstitial constructor has
        // run.
        BaseInterstitial interstitial = new BaseInterstitial(activity, "YOUR_ZONE_ID") {{
            setObject();
        }};
        interstitial.setListener(new InterstitialListener() {
            public void onLoadAd() { events.add("onLoadAd"); }
            public void onShowAd() { events.add("onShowAd"); }
            public void onLoadFailAd(BMAdError error) { events.add("onLoadFailAd"); }
            public void onCloseAd() { events.add("onCloseAd"); }
        });
        // show() with nothing loaded is expected to start a load and not show: only onLoadAd
        // arrives, and the ad then counts as loaded.
        interstitial.show();
        waitFor(() -> events.contains("onLoadAd"));
        assertEquals("[onLoadAd]", events.toString());
        assertTrue(interstitial.isLoaded());
    }
}
