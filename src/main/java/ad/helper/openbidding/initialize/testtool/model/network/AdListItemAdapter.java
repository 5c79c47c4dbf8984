/*
 * Backs a list of ad network rows for a ListView-style widget. Items are appended with addItem,
 * and each row is inflated or reused in getView and filled with the item's logo, name and version.
 * A click on the row's inner layout is forwarded to the registered ItemClickListener. addItem does
 * not call notifyDataSetChanged, so an attached list only shows new rows once it is refreshed.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import ad.helper.openbidding.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdListItemAdapter extends BaseAdapter {

    private ArrayList<AdListItem> items = new ArrayList<>();
    private Context context;
    private ItemClickListener itemClickListener = null;

    public AdListItemAdapter() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot rather than the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The context is read again from the parent on each call, and here it is only needed for
        // the inflater service.
        context = parent.getContext();
        AdListItem item = items.get(position);

        // A recycled row is reused as it is and only rebound below, so every view set for one item
        // has to be set for every item.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.ads_item_layout, parent, false);
        }

        final RelativeLayout itemLayout =convertView.findViewById(R.id.layout_item);
        ImageView ivLogo = convertView.findViewById(R.id.iv_logo);
        TextView tvAdName = convertView.findViewById(R.id.tv_ad_name);
        TextView tvAdversion = convertView.findViewById(R.id.tv_ad_version);

        ivLogo.setImageDrawable(item.getLogo());
        tvAdName.setText(item.getName());
        tvAdversion.setText(item.getVersion());

        final View finalConvertView = convertView;

        // A new listener replaces the one left from the row's previous item on each bind.
        // itemClickListener is read at click time, so a listener set after binding still takes
        // effect. The callback gets the whole row view and the inner layout's id, not the
        // position.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(finalConvertView, itemLayout.getId());
                }
            }
        });

        return convertView;
    }

    public void addItem(AdListItem item) {
        items.add(item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
