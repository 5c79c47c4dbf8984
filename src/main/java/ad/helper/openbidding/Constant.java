package ad.helper.openbidding;

public class Constant {
    private static final String SDK_VERSION = "1.0.0";

    /**
     * The version of this helper, which the modules are told.
     */
    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
