/*
 * Lets a RecyclerView's rows be reordered by long-pressing and dragging up or down, with swiping
 * turned off. Each time a dragged row passes another, onMove hands the two adapter positions to
 * the CallbackItemTouch given at construction; this class moves no data itself.
 */
package com.prilatec.sdk.arpm.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.sdk.arpm.interfaces.CallbackItemTouch;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback{
    public CallbackItemTouch callbackItemTouch;

    public MyItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        this.callbackItemTouch = callbackItemTouch;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only UP and DOWN are given, and only for the drag state, so the swipe directions stay
        // zero and sideways gestures do nothing.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted, so dragging continues from
        // the target position. Reordering the list and notifying the adapter are left to the
        // callback.
        callbackItemTouch.itemTouchOnMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 스와이프 없으므로 빈 메서드 오버라이드
    }
}
