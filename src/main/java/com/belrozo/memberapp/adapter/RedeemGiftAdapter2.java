/*
 * Lists gift or redemption items with a checkbox that mirrors each item's select flag, plus the
 * item's name and points. When zeroStockDisabled is on, items whose single-stock count parses to 0
 * or less are reported as disabled in isEnabled and drawn in grey. The checkbox itself cannot be
 * touched; its listener only writes state changes back into the item.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.LocalRedeemGift;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;

import java.util.List;

/**
 * 赠品/兑换的adapter
 */
public class RedeemGiftAdapter2 extends DataListAdapter<LocalRedeemGift> {

    /**
     * Off by default, so all items keep the base class's enabled state until
     * setZeroStockDisabled(true) is called.
     */
    private boolean zeroStockDisabled ; // 库存为0时禁用(添加点按事件）

    public RedeemGiftAdapter2(Context context, List<LocalRedeemGift> datas) {
        super(context, datas);

    }

    public void setZeroStockDisabled(boolean enable){
        zeroStockDisabled = enable ;
    }

    @Override
    public boolean isEnabled(int position) {
        if(zeroStockDisabled){ // 库存为0时禁用（添加点按事件）
            LocalRedeemGift redeemGift = getItem(position);
            // The stock count is a string parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException here.
            int stockNum = Integer.parseInt(redeemGift.getSingleNum()) ;
            if(stockNum <= 0){
                return false ;
            }
        }

        return super.isEnabled(position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_exchange_present_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final LocalRedeemGift redeemGift = getItem(position);
        CheckBox selectedRb=holder.findView(R.id.rb_select);
        selectedRb.setEnabled(false);
        selectedRb.setClickable(false);
        // The listener is replaced before setChecked, so on a recycled view the call updates this
        // item and never the previous one. setChecked then writes back the same value the item
        // already holds.
        selectedRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                redeemGift.setSelect(b);
            }
        });
        TextView nameTv=holder.findView(R.id.tv_product_name);
        TextView integralTv=holder.findView(R.id.tv_product_integral);
        // 初始化View的样式
        selectedRb.setChecked(redeemGift.isSelect());
        nameTv.setText(redeemGift.getName());
        integralTv.setText(redeemGift.getMemExchangePoints());

        // 库存为0时禁用(添加点按事件），修改文本的颜色
        if(zeroStockDisabled && Integer.parseInt(redeemGift.getSingleNum()+"") <= 0){
            int textColor = context.getResources().getColor(R.color.text_gray) ;
            nameTv.setTextColor(textColor);
            integralTv.setTextColor(textColor);
        }else{
            int textColor = context.getResources().getColor(R.color.text_black_light) ;
            nameTv.setTextColor(textColor);
            integralTv.setTextColor(textColor);
        }

        return convertView;
    }

}
