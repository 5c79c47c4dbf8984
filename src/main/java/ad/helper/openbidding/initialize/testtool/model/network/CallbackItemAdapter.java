/*
 * RecyclerView adapter that shows callback names with their counts. Each row inflates
 * callback_item_layout, and its ViewHolder looks up the two text views once. onBindViewHolder
 * fills them from the CallbackItem at that position and colours them by whether the count is
 * positive. The list can be appended to, read back as the same instance through getItems, or
 * swapped with setItems. None of these notify the RecyclerView, so the caller has to signal
 * changes.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import ad.helper.openbidding.R;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CallbackItemAdapter extends RecyclerView.Adapter<CallbackItemAdapter.ViewHolder> {
    /**
     * setItems accepts a raw List, so this field can end up holding other types. Binding a
     * position whose element is not a CallbackItem fails with ClassCastException.
     */
    List<CallbackItem> items = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callback_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallbackItem item = items.get(position);
        holder.setItem(item);

        // getValue() must hold an integer string, because parseInt throws NumberFormatException
        // otherwise, even on an empty one. Only counts above zero get the highlight colour; a
        // recycled row with a zero count gets the layout's text colour back.
        if (Integer.parseInt(item.getValue()) > 0) {
            holder.callbackName.setTextColor(Color.parseColor("#9DCFFF"));
            holder.callbackCount.setTextColor(Color.parseColor("#9DCFFF"));
        } else {
            holder.callbackName.setTextColor(Color.parseColor("#212121"));
            holder.callbackCount.setTextColor(Color.parseColor("#212121"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(CallbackItem item) {
        items.add(item);
    }

    public CallbackItem getItem(int position) {
        return items.get(position);
    }

    public List<CallbackItem> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes made by the caller show up
     * in the adapter.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Holding the two views avoids repeating findViewById on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView callbackName;
        TextView callbackCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            callbackName = itemView.findViewById(R.id.tv_callback_name);
            callbackCount = itemView.findViewById(R.id.tv_callback_value);
        }

        /**
         * Only the text is set here; the colour is chosen in onBindViewHolder from the same value.
         */
        public void setItem(CallbackItem item) {
            this.callbackName.setText(item.getName());
            this.callbackCount.setText(item.getValue());
        }
    }
}
