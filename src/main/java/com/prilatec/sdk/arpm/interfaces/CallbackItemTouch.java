package com.prilatec.sdk.arpm.interfaces;

/**
 * Told when a row of the ARPM list is dragged from one position to another.
 */
public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
