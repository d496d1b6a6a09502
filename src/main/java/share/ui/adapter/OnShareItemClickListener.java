/*
 * Callback for a tapped share cell, given its view and position.
 */
package share.ui.adapter;

import android.view.View;

public interface OnShareItemClickListener {

    void onItemClick(View view, int position);

}
