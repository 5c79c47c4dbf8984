/*
 * Boots the app under Robolectric: starts the ad server with the default zones, then builds every
 * launcher activity of this package, lets it settle and prints its visible views as an indented
 * text tree.
 */
package ad.helper.openbidding;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start under Robolectric, this tool's host here (README): opens each launcher activity of the
 * manifest with the stand-in ad server running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AdServer server = TestSupport.startServer(TestSupport.zones());
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps other apps' launcher activities out.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
            // 25 rounds of 40 ms advance the main looper's clock and let real time pass, about a
            // second of each, so posted UI work and work on other threads both get handled before
            // printing.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
                Thread.sleep(40);
            }
            System.out.println("== " + info.activityInfo.name);
            print(activity.getWindow().getDecorView(), "");
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that isn't visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) System.out.println(indent + "[image]");
        // Rows are built afresh with getView and no recycled view, so every item is printed, not
        // only those laid out; the else keeps an AdapterView's own children from being printed a
        // second time.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println(indent + "list of " + list.getAdapter().getCount() + ":");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
