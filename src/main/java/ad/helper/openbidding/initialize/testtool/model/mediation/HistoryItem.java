package ad.helper.openbidding.initialize.testtool.model.mediation;

import android.graphics.Color;

import java.util.Random;

/**
 * One row of the mediation history: which network did what, in which load (ssid).
 */
public class HistoryItem {
    private static final Random random = new Random();
    private String networkName;
    private String logType;
    private String ssid;

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return networkName + " : " + logType + " (" + ssid + ")";
    }

    /**
     * A random colour dark enough to read on white.
     */
    public int getRandomColor() {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
