package ad.helper.openbidding.initialize.preload;

import com.prilatec.sdk.interstitial.InterstitialModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial modules loaded ahead of use, by zone id; BaseInterstitial takes one out once.
 */
public class AdPrecedency {
    public static Map<String, InterstitialModule> preloadedInterstitial = new HashMap<>();
}
