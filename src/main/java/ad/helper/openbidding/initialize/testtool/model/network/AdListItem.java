/*
 * Immutable holder for one network's logo, name, version and attach flag, all fixed in the
 * constructor and read back through getters.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import android.graphics.drawable.Drawable;

/**
 * One row of the network list.
 */
public class AdListItem {
    /**
     * Stored as given; nothing here checks for null.
     */
    private final Drawable logo;
    private final String name;
    private final String version;
    private final boolean isAttach;

    public AdListItem(Drawable logo, String name, String version, boolean isAttach) {
        this.logo = logo;
        this.name = name;
        this.version = version;
        this.isAttach = isAttach;
    }

    public Drawable getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAttach() {
        return isAttach;
    }
}
