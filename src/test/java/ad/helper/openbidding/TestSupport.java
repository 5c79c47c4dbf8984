package ad.helper.openbidding;

import static org.robolectric.Shadows.shadowOf;

import ad.helper.openbidding.initialize.testtool.model.network.CallbackItem;
import ad.helper.openbidding.initialize.testtool.model.network.CallbackItemAdapter;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import adserver.AdServer;

import com.prilatec.sdk.ConnectionUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the stand-in ad server on a free loopback port, and waiting for work that
 * comes back to the main thread.
 */
public class TestSupport {

    public static String zones() throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/zones.json")), StandardCharsets.UTF_8);
    }

    /**
     * Starts the stand-in server with the given zones and points the SDK at it.
     */
    public static AdServer startServer(String zonesJson) throws Exception {
        AdServer server = new AdServer(zonesJson, 0);
        System.setProperty(ConnectionUtil.SERVER_PROPERTY, server.getUrl());
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * The count of a callback on a network test page ("0" before any).
     */
    public static int count(View page, String callback) {
        RecyclerView list = page.findViewById(R.id.rv_callback_list);
        for (CallbackItem item : ((CallbackItemAdapter) list.getAdapter()).getItems()) {
            if (item.getName().equals(callback)) return Integer.parseInt(item.getValue());
        }
        throw new AssertionError("no counter " + callback);
    }

    /**
     * Clicks a tab of a test screen and waits for its page; the page's fragment.
     */
    public static <T extends Fragment> T openTab(FragmentActivity activity, int tab, Class<T> page) throws InterruptedException {
        ViewGroup tabs = activity.findViewById(R.id.layout_tt_tab);
        tabs.getChildAt(tab).performClick();
        waitFor(() -> page(activity, page, null) != null);
        return page(activity, page, null);
    }

    /**
     * The shown fragment of a class, other than the one given.
     */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> page, Fragment other) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment != other && fragment.isResumed()) return page.cast(fragment);
        }
        return null;
    }
}
