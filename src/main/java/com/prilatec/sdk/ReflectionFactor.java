package com.prilatec.sdk;

/**
 * The names that adapter classes are built from: adapter package + "." + network package + "." +
 * ad type + network + "Adapter".
 */
public class ReflectionFactor {

    /**
     * One constant per network; VALUE.toLowerCase() is its logo drawable, name().toLowerCase()
     * its adapter package.
     */
    public enum ClassNameNetwork {
        ADCOLONY("AdColony"),
        ADFIT("AdFit"),
        ADMANAGER("AdManager"),
        ADMOB("AdMob"),
        ADOP("Adop"),
        ADOPCOUPANG("AdopCoupang"),
        ADPIE("AdPie"),
        APPLOVIN("AppLovin"),
        ATOM("Atom"),
        COUPANG("Coupang"),
        FYBER("Fyber"),
        IRONSOURCE("IronSource"),
        MOBON("Mobon"),
        PANGLE("Pangle"),
        PUBMATIC("PubMatic"),
        UNITYADS("UnityAds"),
        VUNGLE("Vungle");

        public final String VALUE;

        ClassNameNetwork(String value) {
            VALUE = value;
        }
    }

    public enum AdTypeName {
        BANNER("AdView"),
        NATIVEAD("NativeAd"),
        INTERSTITIAL("Interstitial"),
        REWARD("Reward"),
        APPOPEN("AppOpen");

        public final String VALUE;

        AdTypeName(String value) {
            VALUE = value;
        }
    }

    public enum PackageName {
        NETWORK_ADAPTER("com.prilatec.sdk.adapter");

        public final String VALUE;

        PackageName(String value) {
            VALUE = value;
        }
    }
}
