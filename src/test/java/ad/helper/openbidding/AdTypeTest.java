/*
 * Checks AdTypeActivity for a network given by name: which ad-type tabs it builds, how choosing a
 * tab moves the pager and recolours the tabs, and that back finishes the activity.
 */
package ad.helper.openbidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.helper.openbidding.initialize.testtool.view.network.AdTypeActivity;
import ad.helper.openbidding.initialize.testtool.view.network.RewardFragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTypeTest {

    static AdTypeActivity open(String network) {
        // The network name travels in the "ad_name" extra; setup() takes the activity through
        // create, start and resume so its views exist before the test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdTypeActivity.class).putExtra("ad_name", network);
        return Robolectric.buildActivity(AdTypeActivity.class, intent).setup().get();
    }

    static String tabs(AdTypeActivity activity) {
        ViewGroup tabs = activity.findViewById(R.id.layout_tt_tab);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is a ViewGroup whose first child is the label; labels are joined with
            // spaces and trimmed, so an activity with no tabs gives an empty string.
            names.append(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void showsOneTabPerAdTypeThatHasAnAdapterAndSwitchesPages() throws Exception {
        AdTypeActivity activity = open("AdColony");
        assertEquals("banner interstitial reward", tabs(activity));

        RewardFragment reward = TestSupport.openTab(activity, 2, RewardFragment.class);
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.vp_type)).getCurrentItem());
        ViewGroup tabs = activity.findViewById(R.id.layout_tt_tab);
        // The chosen tab at index 2 is drawn gray and the others white.
        assertEquals(R.drawable.shape_testtools_tab_gray_fill_color, shadowOf(tabs.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_testtools_tab_white_fill_color, shadowOf(tabs.getChildAt(0).getBackground()).getCreatedFromResId());
        assertTrue(reward.getView().isShown());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        // Fyber gets no banner tab, and an unknown name gets no tabs at all.
        assertEquals("interstitial reward", tabs(open("Fyber")));
        assertEquals("", tabs(open("NoSuchNetwork")));
    }
}
