/*
 * Exercises the mediation screen and the interstitial waterfall against the ad server. Setup adds
 * two zones to the default ones: "waterfall", whose three entries carry order values that differ
 * from their key order, and "nothing", whose single entry names no known network. The tests check
 * the screen's five tabs and back button, the history rows a load writes on the interstitial and
 * banner pages, and the log an InterstitialModule emits while it walks a waterfall.
 */
package ad.helper.openbidding;

import static ad.helper.openbidding.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ad.helper.openbidding.initialize.testtool.view.mediation.AppOpenMFragment;
import ad.helper.openbidding.initialize.testtool.view.mediation.BannerMFragment;
import ad.helper.openbidding.initialize.testtool.view.mediation.InterstitialMFragment;
import ad.helper.openbidding.initialize.testtool.view.mediation.MediationActivity;
import ad.helper.openbidding.initialize.testtool.view.mediation.NativeAdMFragment;
import ad.helper.openbidding.initialize.testtool.view.mediation.RewardMFragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import com.prilatec.sdk.BMAdError;
import com.prilatec.sdk.interstitial.InterstitialListener;
import com.prilatec.sdk.interstitial.InterstitialModule;
import com.prilatec.sdk.userinfo.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        JSONObject zones = new JSONObject(TestSupport.zones());
        // Listed out of "order": an unknown network first tried, AdColony without a zone, then Fyber.
        zones.put("waterfall", new JSONObject()
                .put("a", new JSONObject().put("adtype", "b0745bea-6069-11eb-8e02-021baddf8c08").put("adcode", "app").put("pubid", "spot").put("order", 3))
                .put("b", new JSONObject().put("adtype", "no-such-network").put("order", 1))
                .put("c", new JSONObject().put("adtype", "e0d7c94e-d391-11e9-9e1d-02c31b446301").put("adcode", "app").put("pubid", "").put("order", 2)));
        // The only entry has no order and an unknown network, so nothing in this zone can fill.
        zones.put("nothing", new JSONObject().put("a", new JSONObject().put("adtype", "no-such-network")));
        server = TestSupport.startServer(zones.toString());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads each history row as text cut before the first " (", e.g. "Fyber : Load (x)" becomes
     * "Fyber : Load"; a row without " (" makes indexOf return -1 and substring throw.
     */
    private static List<String> rows(View page) {
        List<String> rows = new ArrayList<>();
        ViewGroup history = page.findViewById(R.id.ll_history_list);
        for (int i = 0; i < history.getChildCount(); i++) {
            String row = ((TextView) history.getChildAt(i)).getText().toString();
            rows.add(row.substring(0, row.indexOf(" (")));
        }
        return rows;
    }

    @Test
    public void showsFivePagesAndSwitchesAndCloses() throws Exception {
        MediationActivity activity = Robolectric.setupActivity(MediationActivity.class);
        // One tab each for banner, interstitial, reward, native and app-open, at indexes 0 to 4.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.layout_tt_tab)).getChildCount());
        assertTrue(TestSupport.openTab(activity, 1, InterstitialMFragment.class).getView().isShown());
        assertNotNull(TestSupport.openTab(activity, 2, RewardMFragment.class));
        assertNotNull(TestSupport.openTab(activity, 3, NativeAdMFragment.class));
        assertNotNull(TestSupport.openTab(activity, 4, AppOpenMFragment.class));
        activity.findViewById(R.id.iv_mediation_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialLoadWritesOneRowPerNetworkTried() throws Exception {
        MediationActivity activity = Robolectric.setupActivity(MediationActivity.class);
        View page = TestSupport.openTab(activity, 1, InterstitialMFragment.class).getView();
        page.findViewById(R.id.btn_common_load).performClick();
        // One row is written per network tried, so the wait ends once the failed try and the fill
        // are both listed.
        waitFor(() -> rows(page).size() == 2);
        assertEquals("[AdColony : NoFill, Fyber : Load]", rows(page).toString());
    }

    @Test
    public void bannerLoadWritesRowsThatRemoveErasesAndResetSwapsThePage() throws Exception {
        MediationActivity activity = Robolectric.setupActivity(MediationActivity.class);
        BannerMFragment banner = TestSupport.openTab(activity, 0, BannerMFragment.class);
        View page = banner.getView();
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> rows(page).size() == 1);
        assertEquals("[AdColony : Load]", rows(page).toString());
        // Remove is checked without waiting, so it must empty the history within the click.
        page.findViewById(R.id.btn_remove).performClick();
        assertEquals(0, rows(page).size());

        page.findViewById(R.id.btn_common_reset).performClick();
        // Reset swaps in a fresh banner page, which the test looks up with the old fragment passed
        // to TestSupport.page.
        waitFor(() -> TestSupport.page(activity, BannerMFragment.class, banner) != null);
        assertTrue(TestSupport.page(activity, BannerMFragment.class, banner).getView().isShown());
    }

    @Test
    public void waterfallTriesEntriesInOrderAndFailsWhenNoneIsLeft() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<>();
        // The log listener is static for the whole process, so this one stays in place for later
        // tests unless replaced.
        DeviceInfo.setLogListener((network, logType, ssid) -> events.add(network + " " + logType));
        InterstitialModule module = new InterstitialModule(activity);
        module.setInterstitialListener(new InterstitialListener() {
            public void onLoadAd() { events.add("onLoadAd"); }
            public void onShowAd() { }
            public void onLoadFailAd(BMAdError error) { events.add("onLoadFailAd " + error.getMsg()); }
            public void onCloseAd() { }
        });
        module.setAdInfo("waterfall");
        module.load();
        waitFor(() -> events.contains("onLoadAd"));
        // Entries run by their order values 1, 2, 3, not by keys a, b, c: the unknown network
        // fails, the next reports no fill and the third loads.
        assertEquals("[no-such-network Fail, AdColony NoFill, Fyber Load, onLoadAd]", events.toString());

        events.clear();
        // The same module is reused: load() clears the loaded flag and restarts the waterfall on
        // the new zone.
        module.setAdInfo("nothing");
        module.load();
        waitFor(() -> events.size() == 2);
        // With no entry left to try, the listener gets error 301's message after the single Fail.
        assertEquals("[no-such-network Fail, onLoadFailAd " + new BMAdError(301).getMsg() + "]", events.toString());
    }
}
