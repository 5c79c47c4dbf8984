package com.prilatec.sdk.arpm;

/**
 * The ARPM label that a module carries; the test tool only sets a fresh one.
 */
public class ARPMLabel {
}
