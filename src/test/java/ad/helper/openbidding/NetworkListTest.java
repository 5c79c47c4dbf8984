/*
 * Opens the network list screen under Robolectric and checks how it splits networks into attached
 * and detached lists and what the first attached rows carry. It also checks that tapping a row
 * opens the ad-type screen for that network and that back closes the screen. A second test checks
 * that ClassLoadManager finds classes by package name.
 */
package ad.helper.openbidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.helper.openbidding.initialize.testtool.model.network.AdListItem;
import ad.helper.openbidding.initialize.testtool.model.network.ClassLoadManager;
import ad.helper.openbidding.initialize.testtool.view.network.AdNetworkActivity;
import ad.helper.openbidding.initialize.testtool.view.network.AdTypeActivity;

import android.content.Intent;
import android.widget.ListView;

import com.prilatec.sdk.adapter.fyber.RewardFyberAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkListTest {

    @Test
    public void listsRegisteredNetworksAsAttachedAndOpensTheirAdTypes() throws Exception {
        AdNetworkActivity activity = Robolectric.setupActivity(AdNetworkActivity.class);
        ListView attached = activity.findViewById(R.id.lv_attach_ad_networks);
        ListView detached = activity.findViewById(R.id.lv_dettach_ad_networks);
        // waitFor runs the main looper in 20 ms steps until the adapter is set, so the counts
        // below never read an absent list; it gives up after 500 rounds.
        TestSupport.waitFor(() -> attached.getAdapter() != null);

        assertEquals(2, attached.getAdapter().getCount());
        assertEquals(15, detached.getAdapter().getCount());
        AdListItem adColony = (AdListItem) attached.getAdapter().getItem(0);
        assertEquals("AdColony", adColony.getName());
        assertEquals("4.8.0.1", adColony.getVersion());
        assertNotNull(adColony.getLogo());
        assertEquals("8.2.3.2", ((AdListItem) attached.getAdapter().getItem(1)).getVersion());

        // getView with a null convertView builds a fresh row for position 0, so the click works
        // without laying out the ListView.
        attached.getAdapter().getView(0, null, attached).findViewById(R.id.layout_item).performClick();
        // Robolectric records the started intent instead of launching it; the intent must name
        // AdTypeActivity and carry the row's name as "ad_name".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AdColony", next.getCharSequenceExtra("ad_name").toString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void classLoadManagerFindsTheClassesOfAPackage() {
        Class[] classes = ClassLoadManager.getClasses(RuntimeEnvironment.getApplication(), "com.prilatec.sdk.adapter.fyber");
        assertTrue(Arrays.asList(classes).contains(RewardFyberAdapter.class));
    }
}
