/*
 * Writes debug log lines with each tag prefixed by "OBH ".
 */
package ad.helper.openbidding;

import android.util.Log;

public class OBHLog {
    public static void write(String tag, String msg) {
        Log.d("OBH " + tag, String.valueOf(msg));
    }
}
