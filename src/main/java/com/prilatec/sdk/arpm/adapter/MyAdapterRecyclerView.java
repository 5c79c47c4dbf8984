/*
 * Shows a list of mediation Item rows in a RecyclerView. onCreateViewHolder inflates the
 * mediation_item layout, MyViewHolder looks up its text views once, and onBindViewHolder copies
 * one Item's values into them. The row whose item is flagged as current gets a highlight colour,
 * and every other row is reset to white. The adapter keeps the list it was given rather than a
 * copy, so edits to that list show up only when rows are bound again.
 */
package com.prilatec.sdk.arpm.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatec.sdk.R;
import com.prilatec.sdk.arpm.model.Item;

import java.util.List;

public class MyAdapterRecyclerView extends RecyclerView.Adapter<MyAdapterRecyclerView.MyViewHolder> {
    /**
     * This is the same list object the caller passed in. onBindViewHolder reads it by position and
     * getItemCount reports its size, so it must not change without the RecyclerView being
     * notified.
     */
    public List<Item> mediationList;
    public String region;

    public MyAdapterRecyclerView(List<Item> mediationList, String region) {
        this.mediationList = mediationList;
        this.region = region;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // parent is passed only so the layout params from mediation_item are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediation_item, parent, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        Item item = mediationList.get(position);

        // Rows are recycled, so the white reset in the else branch is needed: without it, a view
        // that once showed the current item would keep the highlight when bound to another item.
        if (item.isCurrentNetIdx()) {
            holder.setCurrentLayoutColor();
        } else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.setAreaNoText(item);
        holder.setNetNmText(item);
        holder.setMsgText(item);
        holder.setNetIdx(item);
        holder.setAdvIdx(item);
        holder.setAdState(item);
        holder.setWeight(item);

    }

    public int getItemCount() {  // 전체 아이템 갯수
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (mediationList == null) {
            return 0;
        }
        return mediationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView areaNo, netNm, msg, netIdx, advIdx, adState, weight;

        /**
         * Each child view is looked up once per holder, so binding only sets text and never
         * searches the view tree.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            areaNo = itemView.findViewById(R.id.areaNoText);
            netNm = itemView.findViewById(R.id.netNmText);
            msg = itemView.findViewById(R.id.msgText);
            netIdx = itemView.findViewById(R.id.netIdxText);
            advIdx = itemView.findViewById(R.id.advIdxText);
            adState = itemView.findViewById(R.id.adStateText);
            weight = itemView.findViewById(R.id.weightText);
        }

        public void setAreaNoText(Item item) {
            areaNo.setText(item.getAreaNo());
        }

        public void setNetNmText(Item item) {
            netNm.setText(item.getNetNm());
        }

        /**
         * Admins also see the fill value. For example, ecpm "1.5" and fill "80" give "eCPM : 1.5
         * |  FR : 80", while other users see only "eCPM : 1.5".
         */
        public void setMsgText(Item item) {
            if (item.isAdmin()) {
                msg.setText("eCPM : " + item.getEcpm() + "  |  FR : " + item.getFill());
            } else {
                msg.setText("eCPM : " + item.getEcpm());
            }
        }

        public void setCurrentLayoutColor() {
            itemLayout.setBackgroundColor(Color.parseColor("#ffe8bb"));
        }

        public void setNetIdx(Item item) {
            netIdx.setText(item.getNetIdx());
        }

        public void setAdvIdx(Item item) {
            advIdx.setText(item.getAdvIdx());
        }

        public void setAdState(Item item) {
            adState.setText(item.getAdState());
        }

        public void setWeight(Item item) {
            weight.setText(item.getWeight());
        }
    }
}
