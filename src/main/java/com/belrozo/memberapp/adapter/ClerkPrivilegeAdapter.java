/*
 * Lists privileges with an icon, a name and a selection marker, all read from MemberDetail items.
 * It also collects the ids of the selected entries into one comma-joined string.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberDetail;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

public class ClerkPrivilegeAdapter extends DataListAdapter<MemberDetail> {

    public ClerkPrivilegeAdapter(Context context, List<MemberDetail> items) {
        super(context, items);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.clerk_privilege_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        ImageView iconIv = (ImageView) holder.findView(R.id.clerk_privilege_icon_iv);
        ImageView selectIv = (ImageView) holder.findView(R.id.clerk_privilege_select_iv);
        TextView nameTv = (TextView) holder.findView(R.id.clerk_privilege_name_tv);

        MemberDetail privilege = getItem(position);
        nameTv.setText(privilege.getName());
        iconIv.setImageResource(privilege.getIconRes());
        // The marker's selected state mirrors the item's isSelected flag each time the row is
        // bound.
        selectIv.setSelected(privilege.isSelected());
        return convertView;
    }

    /**
     * 获取选中的特权，以逗号分隔
     */
    public String getSelectedNames() {
        String names = "";
        // A comma is put before every selected id, and the leading comma is cut afterwards. With
        // ids 3 and 7 selected, this builds ",3,7" and returns "3,7".
        for (MemberDetail privilege : items) {
            if (privilege.isSelected()) {
                names += "," + privilege.getId();
            }
        }
        // When nothing is selected the string stays empty and is returned as "", with no substring
        // call.
        if (!TextUtils.isEmpty(names))
            names = names.substring(1);
        return names;
    }
}
