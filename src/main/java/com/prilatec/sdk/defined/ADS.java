package com.prilatec.sdk.defined;

import ad.helper.openbidding.initialize.testtool.utils.Common;

public class ADS {

    /**
     * The display name of a network key; the mapping lives in the test tool's Common.
     */
    public static String getNetworkName(String network) {
        return Common.getNetworkName(network);
    }

    /**
     * The kinds of event that go to the log listener.
     */
    public enum LOGTYPE {
        TYPE_LOAD("Load"),
        TYPE_FAIL("Fail"),
        TYPE_NOFILL("NoFill"),
        TYPE_IMPRESSION("Impression"),
        TYPE_CLICK("Click"),
        TYPE_CLOSE("Close"),
        TYPE_COMPLETE("Complete"),
        TYPE_SKIP("Skip");

        private final String name;

        LOGTYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
