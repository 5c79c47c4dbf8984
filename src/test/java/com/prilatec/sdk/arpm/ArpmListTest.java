/*
 * Checks that MyAdapterRecyclerView fills a row from its Item, including the highlight and the
 * fill-rate text, and that rebinding a holder resets both. It also checks that
 * MyItemTouchHelperCallback hands a drag's positions to its listener.
 */
package com.prilatec.sdk.arpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.sdk.arpm.adapter.MyAdapterRecyclerView;
import com.prilatec.sdk.arpm.adapter.MyItemTouchHelperCallback;
import com.prilatec.sdk.arpm.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArpmListTest {

    /**
     * Reads the row's background colour; the cast fails if the background is not a ColorDrawable.
     */
    private static int background(MyAdapterRecyclerView.MyViewHolder holder) {
        return ((ColorDrawable) holder.itemLayout.getBackground()).getColor();
    }

    @Test
    public void rowsShowTheirTextAndHighlightAndDragIsReported() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Item admin = new Item();
        admin.setAdmin(true);
        admin.setEcpm("1.2");
        admin.setFill("80");
        admin.setCurrentNetIdx(true);
        Item plain = new Item();
        plain.setEcpm("0.5");
        MyAdapterRecyclerView adapter = new MyAdapterRecyclerView(new ArrayList<>(Arrays.asList(admin, plain)), "KR");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(1000, 1000);
        // A 1000-pixel measure and layout creates holders for both rows, so
        // findViewHolderForAdapterPosition finds them.
        list.layout(0, 0, 1000, 1000);

        MyAdapterRecyclerView.MyViewHolder first = (MyAdapterRecyclerView.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        // The first item, with ecpm and fill set, shows both values and the highlight colour.
        assertEquals("eCPM : 1.2  |  FR : 80", first.msg.getText().toString());
        assertEquals(Color.parseColor("#ffe8bb"), background(first));
        // Binding the first holder to the plain item must drop the fill text and the highlight.
        adapter.onBindViewHolder(first, 1);
        assertEquals("eCPM : 0.5", first.msg.getText().toString());
        assertEquals(Color.WHITE, background(first));

        List<String> moves = new ArrayList<>();
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback((from, to) -> moves.add(from + ">" + to));
        // onMove returns true and reports the adapter positions of the dragged row and its target,
        // 0 and 1.
        assertTrue(callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));
        assertEquals("[0>1]", moves.toString());
    }
}
