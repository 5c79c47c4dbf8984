package ad.helper.openbidding;

import static ad.helper.openbidding.TestSupport.count;
import static ad.helper.openbidding.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import ad.helper.openbidding.initialize.testtool.view.network.AdTypeActivity;
import ad.helper.openbidding.initialize.testtool.view.network.AppOpenFragment;
import ad.helper.openbidding.initialize.testtool.view.network.BannerFragment;
import ad.helper.openbidding.initialize.testtool.view.network.InterstitialFragment;
import ad.helper.openbidding.initialize.testtool.view.network.NativeAdFragment;
import ad.helper.openbidding.initialize.testtool.view.network.RewardFragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import adserver.AdServer;

import com.prilatec.sdk.adapter.adcolony.AdColonyAdapter;
import com.prilatec.sdk.adview.AdViewModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestPagesTest {
    private AdServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bannerToastsWithoutTheNetworkAndAddsItsAdViewAndRemovesIt() throws Exception {
        JSONObject zones = new JSONObject(TestSupport.zones());
        zones.getJSONObject("YOUR_320X50_ZONE_ID").remove("1");
        server = TestSupport.startServer(zones.toString());
        View page = TestSupport.openTab(AdTypeTest.open("AdColony"), 0, BannerFragment.class).getView();
        waitFor(() -> true);
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AdColony"));
        assertEquals(0, count(page, "onLoadAd") + count(page, "onLoadFailAd"));
        server.stop();

        server = TestSupport.startServer(TestSupport.zones());
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadAd") == 1);

        ViewGroup slot = page.findViewById(R.id.bannerLayout);
        AdViewModule module = (AdViewModule) slot.getChildAt(0);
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
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadAd") == 1);
        page.findViewById(R.id.btn_common_show).performClick();
        waitFor(() -> count(page, "onCloseAd") == 1);
        assertEquals(1, count(page, "onShowAd"));

        page.findViewById(R.id.btn_common_reset).performClick();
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
        View page = TestSupport.openTab(AdTypeTest.open("Fyber"), 1, RewardFragment.class).getView();
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadAd") == 1);
        page.findViewById(R.id.btn_common_show).performClick();
        waitFor(() -> count(page, "onCloseAd") == 1);
        assertEquals(1, count(page, "onShowAd"));
        assertEquals(1, count(page, "onCompleteAd"));
        assertEquals(0, count(page, "onSkipAd"));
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
        zones.getJSONObject("YOUR_ZONE_ID").getJSONObject("1").put("pubid", "");
        server = TestSupport.startServer(zones.toString());
        page.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(page, "onLoadFailAd") == 1);
        assertEquals(0, count(page, "onLoadAd"));
    }

    @Test
    public void nativeAndAppOpenPagesEndInLoadFailWithoutAnAdapter() throws Exception {
        server = TestSupport.startServer(TestSupport.zones());
        View nativePage = host(NativeAdFragment.newInstance(AdColonyAdapter.TAG));
        nativePage.findViewById(R.id.btn_common_load).performClick();
        waitFor(() -> count(nativePage, "onLoadFailAd") == 1);

        View appOpenPage = host(AppOpenFragment.newInstance(AdColonyAdapter.TAG));
        waitFor(() -> count(appOpenPage, "onLoadFailAd") == 1);
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
