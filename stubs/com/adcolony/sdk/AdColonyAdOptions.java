// Stand-in for the AdColony SDK's per-request options; the adapters pass none.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
