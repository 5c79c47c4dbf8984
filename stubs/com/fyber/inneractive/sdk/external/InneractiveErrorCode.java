// Stand-in for the Fyber SDK's request errors; the stand-in only ever reports no fill.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode { NO_FILL }
