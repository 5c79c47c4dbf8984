/*
 * Drives the network test pages of AdTypeActivity against a local AdServer loaded from
 * stubs/zones.json. The zones are often edited first, so that a zone lacks entry "1" or has an
 * empty pubid. Each test clicks the page's LOAD, SHOW, RESET or REMOVE buttons and waits on the
 * callback counters that TestSupport.count reads from the page's list, so every assertion is on
 * how many times a callback fired. The server and any RxJava hooks are torn down after each test.
 */
package ad.helper.openbidding;

import static ad.helper.openbidding.TestSupport.count;
import static ad.helper.openbidding.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import ad.helper.openbidding.initialize.testtool.model.network.CallbackItem;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItemAdapter;
import ad.helper.openbidding.initialize.testtool.view.network.AdTypeActivity;
import ad.helper.openbidding.initialize.testtool.view.network.AppOpenFragment;
import ad.helper.openbidding.initialize.testtool.view.network.BannerFragment;
import ad.helper.openbidding.initialize.testtool.view.network.InterstitialFragment;
import ad.helper.openbidding.initialize.testtool.view.network.NativeAdFragment;
import ad.helper.openbidding.initialize.testtool.view.network.RewardFragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adserver.AdServer;

import com.prilatec.sdk.adapter.adcolony.AdColonyAdapter;
import com.prilatec.sdk.adview.AdViewModule;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestPagesTest {
    /**
     * The server of the running test; tests that restart it reassign this so the teardown stops
     * the last one.
     */
    private AdServer server;

    @After
    public void stopServer() {
        // RxJavaPlugins is static, so an error handler or io scheduler set in one test would
        // otherwise stay for the next.
        RxJavaPlugins.reset();
        // Null when a test starts no server, as the callback-row test does.
        if (server != null) server.stop();
    }

    @Test
    public void bannerToastsWithoutTheNetworkShowsOneAdViewAcrossLoadsAndRemovesIt() throws Exception {
        JSONObject zones = new JSONObject(TestSupport.zones());
        // Without entry "1" in the banner zone, LOAD only shows a toast naming the network and
        // changes no counter.
        zones.getJSONObject("YOUR_320X50_ZONE_ID").remove("1");
        server = TestSupport.startServer(zones.toString());
        View page = TestSupport.openTab(AdTypeTest.open("AdColony"), 0, BannerFragment.class).getView();
        // One 20 ms looper step lets the newly opened page settle before the first click.
        waitFor(() -> true);
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AdColony"));
        assertEquals(0, count(page, "onLoadAd") + count(page, "onLoadFailAd"));
        // The next server takes another free port, and startServer repoints the SDK at it.
        server.stop();

        server = TestSupport.startServer(TestSupport.zones());
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadAd") == 1);

        ViewGroup slot = page.findViewById(R.id.bannerLayout);
        // The banner slot holds the module, and the module's first child is the network's view,
        // whose click is counted once.
        AdViewModule module = (AdViewModule) slot.getChildAt(0);
        module.getChildAt(0).performClick();
        assertEquals(1, count(page, "onClickAd"));

        // LOAD twice more: the last module shows once, the first ad is released.
        page.findViewById(R.id.btn_common_load).performClick();
        page.findViewById(R.id.btn_common_load).performClick();
        // Both extra loads must succeed before the slot is checked, giving three onLoadAd in all.
        waitFor(() -> count(page, "onLoadAd") == 3);
        assertEquals(1, slot.getChildCount());
        assertNotSame(module, slot.getChildAt(0));
        // Clicking the replaced module's view must leave onClickAd at 1.
        module.getChildAt(0).performClick();
        assertEquals(1, count(page, "onClickAd"));
        page.findViewById(R.id.btn_remove).performClick();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsClosesAndResets() throws Exception {
        server = TestSupport.startServer(TestSupport.zones());
        AdTypeActivity activity = AdTypeTest.open("AdColony");
        InterstitialFragment interstitial = TestSupport.openTab(activity, 1, InterstitialFragment.class);
        View page = interstitial.getView();
        loadShowAndShowAgain(page);
        // Only the first SHOW counts; the second, on the spent ad, adds no onShowAd.
        assertEquals(1, count(page, "onShowAd"));

        page.findViewById(R.id.btn_common_reset).performClick();
        // Passing the old fragment excludes it, so the wait ends only once RESET has put a new
        // resumed interstitial page in its place.
        waitFor(() -> TestSupport.page(activity, InterstitialFragment.class, interstitial) != null);
        View fresh = TestSupport.page(activity, InterstitialFragment.class, interstitial).getView();
        assertNotSame(page, fresh);
        assertTrue(fresh.isShown());
        assertEquals(0, count(fresh, "onLoadAd"));
        assertEquals(0, count(fresh, "onShowAd"));
    }

    @Test
    public void rewardReportsShowCompleteAndClose() throws Exception {
        server = TestSupport.startServer(TestSupport.zones());
        // On this screen the reward page is tab 1; a full show must report completion and no skip.
        View page = TestSupport.openTab(AdTypeTest.open("Fyber"), 1, RewardFragment.class).getView();
        loadShowAndShowAgain(page);
        assertEquals(1, count(page, "onShowAd"));
        assertEquals(1, count(page, "onCompleteAd"));
        assertEquals(0, count(page, "onSkipAd"));
    }

    @Test
    public void fyberInterstitialReportsOnlyTheShowOfAReadyAd() throws Exception {
        server = TestSupport.startServer(TestSupport.zones());
        // Here tab 0 holds the interstitial, unlike the AdColony screen where it is tab 1.
        View page = TestSupport.openTab(AdTypeTest.open("Fyber"), 0, InterstitialFragment.class).getView();
        loadShowAndShowAgain(page);
        assertEquals(1, count(page, "onShowAd"));
    }

    @Test
    public void interstitialLeftBeforeTheZoneReplyIsNotCalledBack() throws Exception {
        JSONObject zones = new JSONObject(TestSupport.zones());
        zones.getJSONObject("YOUR_ZONE_ID").remove("1");
        server = TestSupport.startServer(zones.toString());
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver to any subscriber land in this list instead of being
        // thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Work scheduled on the io scheduler then runs in place on the calling thread, so its
        // order against the teardown below is fixed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdTypeActivity.class).putExtra("ad_name", "AdColony");
        // Built by hand with the "ad_name" extra so the controller can later pause, stop and
        // destroy it.
        ActivityController<AdTypeActivity> controller = Robolectric.buildActivity(AdTypeActivity.class, intent).setup();
        View page = TestSupport.openTab(controller.get(), 1, InterstitialFragment.class).getView();
        page.findViewById(R.id.btn_common_load).performClick();
        // The activity is destroyed before the main looper has run whatever the load posted back.
        controller.pause().stop().destroy();
        waitFor(() -> true);
        // Running the looper after the teardown must route no error to RxJava's handler.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void aRecycledCallbackRowLosesTheHighlightForAZeroCount() {
        CallbackItemAdapter adapter = new CallbackItemAdapter();
        adapter.addItem(new CallbackItem("onLoadAd", "1"));
        adapter.addItem(new CallbackItem("onShowAd", "0"));
        // Viewed as a raw RecyclerView.Adapter so createViewHolder and bindViewHolder take the
        // generic holder.
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder holder = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        rows.bindViewHolder(holder, 0);
        // Rebinding the same holder from a count of "1" to "0" must reset the value colour, not
        // keep the first row's.
        rows.bindViewHolder(holder, 1);
        TextView value = holder.itemView.findViewById(R.id.tv_callback_value);
        assertEquals(Color.parseColor("#212121"), value.getCurrentTextColor());
    }

    @Test
    public void zoneWithoutTheNetworkToastsAndAnEmptyZoneIdFails() throws Exception {
        JSONObject zones = new JSONObject(TestSupport.zones());
        zones.getJSONObject("YOUR_ZONE_ID").remove("1");
        server = TestSupport.startServer(zones.toString());
        View page = TestSupport.openTab(AdTypeTest.open("AdColony"), 1, InterstitialFragment.class).getView();
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AdColony"));
        server.stop();

        zones = new JSONObject(TestSupport.zones());
        // With entry "1" present but its pubid empty, LOAD goes on to fail, reporting onLoadFailAd
        // and never onLoadAd.
        zones.getJSONObject("YOUR_ZONE_ID").getJSONObject("1").put("pubid", "");
        server = TestSupport.startServer(zones.toString());
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadFailAd") == 1);
        assertEquals(0, count(page, "onLoadAd"));
    }

    @Test
    public void nativeAndAppOpenPagesEndInLoadFailWithoutAnAdapter() throws Exception {
        server = TestSupport.startServer(TestSupport.zones());
        // Each page is hosted alone in a plain FragmentActivity, given the AdColony adapter tag.
        View nativePage = host(NativeAdFragment.newInstance(AdColonyAdapter.TAG));
        nativePage.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(nativePage, "onLoadFailAd") == 1);

        View appOpenPage = host(AppOpenFragment.newInstance(AdColonyAdapter.TAG));
        // The app-open page reaches onLoadFailAd with no click, so it starts a load by itself.
        waitFor(() -> count(appOpenPage, "onLoadFailAd") == 1);
    }

    /**
     * LOAD, SHOW until the ad closes, then SHOW the spent ad once more.
     */
    private static void loadShowAndShowAgain(View page) throws InterruptedException {
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadAd") == 1);
        page.findViewById(R.id.btn_common_show).performClick();
        // Waiting on onCloseAd makes sure the shown ad has run to its end before it is shown
        // again.
        waitFor(() -> count(page, "onCloseAd") == 1);
        page.findViewById(R.id.btn_common_show).performClick();
        // One looper step lets any callback of the second SHOW post before the caller checks the
        // counters.
        waitFor(() -> true);
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its view exists when returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
