/*
 * Callback for a list-row tap, with the row's view and position.
 */
package ad.helper.openbidding.initialize.testtool.model.network;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
