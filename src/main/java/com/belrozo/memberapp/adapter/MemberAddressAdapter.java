/*
 * Shows a member's delivery addresses with single selection, a default-address flag, an edit
 * button and an optional delete button. Selection lives on each MemberAddress object, and
 * selectedPosition mirrors the chosen index. Tapping a row or its select icon marks that item,
 * clears the others and refreshes the views. On the first bind, the first address whose isDefault
 * contains "1" is selected once. The edit button packs the address into a Bundle for the edit
 * screen, with a source code and extra keys chosen by the constructor's mode.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.MemberAddress;
import com.belrozo.memberapp.ui.base.ItemViewAdapter;
import com.belrozo.memberapp.ui.me.activity.ModifyOrNewReceiverInfoActivity;
import com.belrozo.memberapp.ui.me.activity.ShippingAddressSingleActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;

import java.util.List;

public class MemberAddressAdapter extends ItemViewAdapter<MemberAddress> {

    /**
     * Modes map to the "source" value sent to the edit screen: 1, 2 and 3 respectively. Manage
     * mode also sends the member phone.
     */
    public static final int MODE_SELECT = 1;
    public static final int MODE_ORDER = 2;
    public static final int MODE_MANAGE = 3;


    /**
     * -1 means nothing is selected yet. It is set by selectDefaultAddress or selectPosition.
     */
    private  int selectedPosition = -1;
    private  int mode  = 1;
    /**
     * This is a one-shot flag. The first bindView clears it and runs selectDefaultAddress, so
     * auto-selection happens once unless setNeedsDefaultSelect(true) is called again.
     */
    private  boolean needsDefaultSelect = true;//需要选中默认地址

    /**
     * When true, the delete button is made visible. When false, the layout's own visibility is
     * left unchanged.
     */
    private  boolean showDelete;//显示删除按钮

    public MemberAddressAdapter(Context context, List<MemberAddress> items, int mode) {
        super(context, items );
        this.mode = mode;
    }

    public MemberAddressAdapter(Context context, List<MemberAddress> items, int mode, boolean showDelete) {
        super(context, items );
        this.mode = mode;
        this.showDelete = showDelete;
    }

    public void setNeedsDefaultSelect(boolean needsDefaultSelect){
        this.needsDefaultSelect = needsDefaultSelect;
    }

    /**
     * Scans in order and selects only the first item whose isDefault contains "1". It does not
     * clear other items' flags. If no item matches, selectedPosition keeps its previous value.
     */
    private void selectDefaultAddress() {
        for (int i = 0; i < getCount(); i++) {
            MemberAddress memberAddress = (MemberAddress)getItem(i);
            String isDefaultStr = memberAddress.getIsDefault();
            if(isDefaultStr != null && isDefaultStr.contains("1")){
                memberAddress.setSelected(true);
                selectedPosition = i;
                break;
            }
        }
    }

    public int getSelectedPosition(){
        return selectedPosition ;
    }

    /**
     * Reads each item's own selected flag rather than selectedPosition.
     */
    public boolean hasSelected(){
        boolean hasSelected = false;
        for (int i = 0; i <getCount(); i++) {
            MemberAddress memberAddress = (MemberAddress) getItem(i);
            if(memberAddress.isSelected()){
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.shipping_address_form_item;
    }

    public boolean isNeedsDefaultSelect() {
        return needsDefaultSelect;
    }

    /**
     * Keeps single selection by marking only p and clearing every other item. A p outside the list
     * clears every item and leaves selectedPosition unchanged.
     */
    private void selectPosition(int p){
        for (int i = 0; i < getCount(); i++) {
            if(i != p) {
                MemberAddress memberAddress = (MemberAddress) getItem(i);
                memberAddress.setSelected(false);
            }else{
                MemberAddress memberAddress = (MemberAddress) getItem(i);
                memberAddress.setSelected(true);
                selectedPosition = p;
            }
        }
    }

    @Override
    public View bindView(final int position, View view) {

        final MemberAddress address = (MemberAddress) getItem(position);
        TextView name = (TextView) view.findViewById(R.id.tv_client_name);
        TextView defaultAddressFlag = (TextView) view.findViewById(R.id.tv_client_default_flag);
        TextView phone = (TextView) view.findViewById(R.id.tv_client_phone_num);
        TextView detailAddress = (TextView) view.findViewById(R.id.tv_address);
        final ImageView select = (ImageView) view.findViewById(R.id.iv_select);
        final Button modify = (Button)  view.findViewById(R.id.btn_modify_plus);
        Button del = (Button)  view.findViewById(R.id.btn_del);
        if(showDelete){
            del.setVisibility(View.VISIBLE);
        }
        View line = view.findViewById(R.id.v_line);

        name.setText(address.getConsignee());
        phone.setText(address.getPhone());
        detailAddress.setText(address.getFullAddress());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an already selected address are ignored, so no refresh is triggered.
                if(!address.isSelected()) {//未选中才能改变选中状态
                    selectPosition(position);
                    refreshViews();
                }
            }
        });

        //设置选中的地址
        if(needsDefaultSelect) {
            // The flag is cleared before selecting, so later binds skip this step. The default
            // selection runs before the selected state is read below, so even the first row bound
            // shows it.
            needsDefaultSelect = false;
            selectDefaultAddress();
        }
        //设置是否是默认地址
        String isDefaultStr = address.getIsDefault();
        //如果是默认地址
        if(isDefaultStr != null &&  isDefaultStr.contains("1")){
            defaultAddressFlag.setVisibility(View.VISIBLE);
        }else {
            defaultAddressFlag.setVisibility(View.GONE) ;
        }

        //设置选中效果
        if (address.isSelected()) {
            // The icon state is set on every bind from the item's flag, so reused views show the
            // current selection.
            select.setSelected(true);
        } else {
            select.setSelected(false);
        }
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!address.isSelected()){
                    selectPosition(position);
                    refreshViews();
                }
            }
        });

        //设置编辑按钮
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // "address" carries the province, city and county ids in that order for the edit
                // screen.
                bundle.putInt("intent", 1);
                bundle.putString("name", address.getConsignee());//姓名
                bundle.putStringArray("address", new String[]{address.getProvinceId(), address.getCityId(), address.getCountyId()});//省、市、县id
                bundle.putString("phone", address.getPhone());//电话
                // The mode picks the source code. A mode other than the three constants adds
                // neither source nor addrNo.
                switch (mode) {
                    case MODE_SELECT:
                        bundle.putInt("source", 1);
                        bundle.putString("addrNo",address.getDeliveryAddressId());
                        break;
                    case MODE_ORDER:
                        bundle.putInt("source", 2);
                        bundle.putString("addrNo",address.getDeliveryAddressId());
                        break;
                    case MODE_MANAGE:
                        bundle.putInt("source", 3);
                        bundle.putString("addrNo",address.getDeliveryAddressId());
                        bundle.putString("member_phone_num", address.getPhone());
                        break;
                }
                bundle.putString("deliveryAddressId", address.getDeliveryAddressId());//收货地址ID
                bundle.putString("isDefault", address.getIsDefault());//是否为默认地址
                bundle.putString("street", address.getStreet());//街道
                bundle.putString("zipCode", address.getPostCode());//邮编

                //传递当前会员
                bundle.putLong("fields_member_id", address.getMemberId());
                ActivityNavigator.startActivity(context, ModifyOrNewReceiverInfoActivity.class, bundle, "");
            }
        });
        //设置删除按钮
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete acts only when the host is ShippingAddressSingleActivity, which receives
                // the address id. In any other host the button does nothing.
                if(context instanceof ShippingAddressSingleActivity){
                    ((ShippingAddressSingleActivity)context).showDel(address.getDeliveryAddressId());

                }
            }
        });
        return view;
    }
}
