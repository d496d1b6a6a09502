/*
 * Lists the gift items of a coupon, each with a checkbox, a scan status and an optional price, and
 * attaches a scanned anti-fake code to the first matching item that has none. applyAntifakeCode
 * first rejects a code that any item already holds. It then walks the list, matching on barcode or
 * product code, stores the code on the first free match and marks that item selected. bindView
 * draws each row from the item's selected flag, register flag and stored code, so changes appear
 * after notifyDataSetChanged. The context must be a QuickCreditResultNewActivity, because error
 * dialogs are shown through it.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.CheckAntifakeCodeInfo;
import com.belrozo.memberapp.net.domian.CouponWithGiftItem;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.ui.index.activity.QuickCreditResultNewActivity;

import java.util.List;

public class CouponWithGiftAdapter extends DataListAdapter<CouponWithGiftItem> {
    public CouponWithGiftAdapter(Context context, List<CouponWithGiftItem> lst) {
        super(context, lst);
    }

    /**
     * Scans the whole list and counts items whose selected flag is set; an empty list gives 0.
     */
    private int countSelected() {
        int nCount = 0;
        for (int i = 0;i < items.size();i++) {
            if (items.get(i).isSelected()) {
                nCount++;
            }
        }
        return nCount;
    }

    /**
     * Returns true as soon as one item has register flag 1, meaning at least one row needs a code
     * scan; an empty list gives false.
     */
    public boolean hasRegistered() {
        boolean hasRegistered = false;
        for (int i = 0; i < items.size() ; i++) {
            if (items.get(i).getIsRegister() == 1) {
                hasRegistered = true;
                break;
            }
        }
        return hasRegistered;
    }

    /**
     * Compares ignoring case against codes already stored on items; items with a null or empty
     * code are skipped.
     */
    private boolean containsAntifakeCode(String strAntifakeCode) {
        boolean hasRegistered = false;
        for (int i = 0;i < items.size();i++) {
            CouponWithGiftItem couponWithGiftItem = items.get(i);
            if (TextUtils.isEmpty(couponWithGiftItem.getAntifakecode()) == false
                    && couponWithGiftItem.getAntifakecode().equalsIgnoreCase(strAntifakeCode)) {
                hasRegistered = true;
                break;
            }
        }
        return hasRegistered;
    }

    /**
     * The duplicate check runs first so one code can never be attached to two items. The cast to
     * QuickCreditResultNewActivity throws ClassCastException if the adapter was built with any
     * other context.
     */
    public void applyAntifakeCode(CheckAntifakeCodeInfo checkAntifakeCodeInfo) {

        if (containsAntifakeCode(checkAntifakeCodeInfo.getAntifakecode())) {
            ((QuickCreditResultNewActivity)context).showErrorDialog("防伪码已经被登记过了");
            return;
        }

        boolean bDone = false;
        for (int i = 0;i < items.size();i++) {
            CouponWithGiftItem item = items.get(i);
            // An item matches when its barcode or its product code equals the scanned one,
            // ignoring case; a null field on the item is skipped. Example: A (barcode X, code
            // stored) and B (barcode X, no code) both match, A is passed over and B receives the
            // code.
            if ((item.getBarcode() != null && item.getBarcode().equalsIgnoreCase(checkAntifakeCodeInfo.getBarcode())) ||
                    (item.getProductCode() != null && item.getProductCode().equalsIgnoreCase(checkAntifakeCodeInfo.getProductCode()))) {
                if (TextUtils.isEmpty(item.getAntifakecode())) {
                    item.setAntifakecode(checkAntifakeCodeInfo.getAntifakecode());
                    item.setSelected(true);
                    bDone = true;
                    break;
                } else {
                    // This dialog appears only when the matching item that already holds a code is
                    // the last row in the list.
                    if (i == items.size() - 1) {
                        ((QuickCreditResultNewActivity)context).showErrorDialog("防伪码对应的礼品无需再登记");
                    }
                }
            }
        }

        // Redraws only when a code was stored, since otherwise no item changed.
        if (bDone) {
            notifyDataSetChanged();
        }
    }

    private void toggleSelected(CouponWithGiftItem item) {

        item.setSelected(!item.isSelected());

        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final CouponWithGiftItem item = getItem(position);
        final View v = holder.findView(R.id.v_list_item);
        final CheckBox rbSelect = (CheckBox) holder.findView(R.id.rb_select);
        final TextView tvPointStr = (TextView) holder.findView(R.id.tv_point_str);
        final TextView tvProductIntegral = (TextView) holder.findView(R.id.tv_product_integral);
        final TextView tvScanStatus = (TextView) holder.findView(R.id.tv_scan_status);

        rbSelect.setText(item.getPrizeName());
        // Both states are set from the item on every bind, so the checkbox mirrors the item's flag
        // rather than keeping its own.
        rbSelect.setSelected(item.isSelected());
        rbSelect.setChecked(item.isSelected());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click only clears a selection, and an unselected row stays as it is;
                // selection is set only by applyAntifakeCode.
                if (item.isSelected()) {
                    toggleSelected(item);
                }
            }
        });

        //是否需要扫描防伪码
        if (item.getIsRegister() == 0) {
            tvScanStatus.setText("无需扫码");
            tvScanStatus.setBackgroundColor(context.getResources().getColor(R.color.scan_no_need));
        } else {
            // For rows that need a scan, any non-empty stored code counts as scanned.
            if (TextUtils.isEmpty(item.getAntifakecode()) == false) {
                tvScanStatus.setText("已扫码");
                tvScanStatus.setBackgroundColor(context.getResources().getColor(R.color.scan_done));
            } else {
                tvScanStatus.setText("未扫码");
                tvScanStatus.setBackgroundColor(context.getResources().getColor(R.color.scan_not_done));
            }
        }

        // The price label and amount are shown only for a positive price; zero or a negative value
        // hides both. Example: a price of 50 shows "¥ 50".
        if (item.getPrice() > 0) {
            tvPointStr.setVisibility(View.VISIBLE);
            tvProductIntegral.setVisibility(View.VISIBLE);
            tvProductIntegral.setText("¥ " + item.getPrice());
        }
        else {
            tvPointStr.setVisibility(View.GONE);
            tvProductIntegral.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coupon_with_gift_list_item;
    }
}
