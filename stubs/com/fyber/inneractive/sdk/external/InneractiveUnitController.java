// Stand-in for the Fyber SDK's unit controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
    }

    InneractiveAdSpot spot;
}
