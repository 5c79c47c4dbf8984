/*
 * Holds the display names of ad networks and maps network identifier strings to them. Each
 * TargetName constant carries its name text and returns it from getValue. getNetworkName compares
 * its argument with fixed identifier strings and swaps in the matching constant's name. An empty
 * argument becomes none, and any other unknown text is returned unchanged, so callers can pass
 * either an identifier or a name that is already readable.
 */
package ad.helper.openbidding.initialize.testtool.utils;

public class Common {

    /**
     * Every constant overrides getValue with its own body, but each body only returns that
     * constant's value field, so they all behave like one shared getter.
     */
    public enum TargetName {
        ADMOB("GoogleAdMob") {
            @Override
            public String getValue() {
                return ADMOB.value;
            }
        },
        ADMANAGER("GoogleAdManager") {
            @Override
            public String getValue() {
                return ADMANAGER.value;
            }
        },
        ADCOLONY("AdColony") {
            @Override
            public String getValue() {
                return ADCOLONY.value;
            }
        },
        APPLOVIN("Applovin") {
            @Override
            public String getValue() {
                return APPLOVIN.value;
            }
        },
        IRONSOURCE("IronSource") {
            @Override
            public String getValue() {
                return IRONSOURCE.value;
            }
        },
        UNITYADS("UnityAds") {
            @Override
            public String getValue() {
                return UNITYADS.value;
            }
        },
        VUNGLE("Vungle") {
            @Override
            public String getValue() {
                return VUNGLE.value;
            }
        },
        ADFIT("Adfit") {
            @Override
            public String getValue() {
                return ADFIT.value;
            }
        },
        ADOPEX("AdopEx") {
            @Override
            public String getValue() {
                return ADOPEX.value;
            }
        },
        ADOP("Adop") {
            @Override
            public String getValue() {
                return ADOP.value;
            }
        },
        ATOM("Atom") {
            @Override
            public String getValue() {
                return ATOM.value;
            }
        },
        ADPIE("Adpie") {
            @Override
            public String getValue() {
                return ADPIE.value;
            }
        },
        FYBER("Fyber") {
            @Override
            public String getValue() {
                return FYBER.value;
            }
        },
        PANGLE("Pangle") {
            @Override
            public String getValue() {
                return PANGLE.value;
            }
        },
        PUBMATIC("PubMatic") {
            @Override
            public String getValue() {
                return PUBMATIC.value;
            }
        },
        MOBON("Mobon") {
            @Override
            public String getValue() {
                return MOBON.value;
            }
        },
        COUPANG("Coupang") {
            @Override
            public String getValue() {
                return COUPANG.value;
            }
        },
        /**
         * The lone semicolon ends the constant list so that the field, constructor and abstract
         * method can follow.
         */
        ;

        /**
         * Set once by the constructor; this text is what getValue, and through it getNetworkName,
         * hands back.
         */
        private final String value;

        TargetName(String value) {
            this.value = value;
        }

        /**
         * Because this is abstract, each constant has to supply its own body or the enum does not
         * compile.
         */
        public abstract String getValue();
    }


    /**
     * A switch on a String compares with equals, so a match needs the exact whole string, case
     * included; a null argument throws NullPointerException before any case is tried. ADOPEX has
     * no identifier case here, so its name only comes back when it is passed in as is.
     */
    public static String getNetworkName(String network) {
        switch (network) {
            // Each case pairs one fixed identifier string with one constant; supporting another
            // network takes both a constant and a case.
            case "ce56da00-1a18-11e9-9ed2-02c31b446301":
                network = TargetName.ADMOB.getValue();
                break;
            case "e0d7c94e-d391-11e9-9e1d-02c31b446301":
                network = TargetName.ADCOLONY.getValue();
                break;
            case "b45c4d16-fa13-11e9-9e1d-02c31b446301":
                network = TargetName.APPLOVIN.getValue();
                break;
            case "defa83bc-d2e0-11ea-8e02-021baddf8c08":
                network = TargetName.IRONSOURCE.getValue();
                break;
            case "2e88609b-d916-11e9-9e1d-02c31b446301":
                network = TargetName.UNITYADS.getValue();
                break;
            case "1e1947d2-eff2-11e9-9e1d-02c31b446301":
                network = TargetName.VUNGLE.getValue();
                break;
            case "5e0ce4ec-57ec-4dbd-9703-dc330d027c40":
                network = TargetName.ADFIT.getValue();
                break;
            case "259737b6-b23d-11e7-8214-02c31b446301":
                network = TargetName.MOBON.getValue();
                break;
            case "2d4833cf-330b-11e8-bbc3-02c31b446301":
                network = TargetName.ADOP.getValue();
                break;
            case "ee5efa3b-6dd9-11ec-8e02-021baddf8c08":
                network = TargetName.ATOM.getValue();
                break;
            case "c7923801-a94e-11ea-8e02-021baddf8c08":
                network = TargetName.ADPIE.getValue();
                break;
            case "b0745bea-6069-11eb-8e02-021baddf8c08":
                network = TargetName.FYBER.getValue();
                break;
            case "640ab9f2-d8b8-11eb-8e02-021baddf8c08":
                network = TargetName.PANGLE.getValue();
                break;
            case "41350b05-4415-44b2-8e17-b5fe52d1bd6e":
                network = TargetName.ADMANAGER.getValue();
                break;
            case "ec4a2c71-58c8-11ed-a117-026864a21938":
                network = TargetName.PUBMATIC.getValue();
                break;
            case "d34710de-0e82-11ee-bb90-026864a21938":
                network = TargetName.COUPANG.getValue();
                break;
            // Unmatched input ends up here. Empty text becomes none, while any other text,
            // including a name this method returned earlier, passes through unchanged.
            default:
                if(network.isEmpty()) {
                    network = "none";
                }
                break;
        }

        return network;
    }

}
