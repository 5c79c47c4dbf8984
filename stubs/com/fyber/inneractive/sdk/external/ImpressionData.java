// Stand-in for the Fyber SDK's impression data; the stand-in has none to give.
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
}
