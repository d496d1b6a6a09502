/*
 * Lists the gifts of one points-exchange order, one name per row. The order's total points and
 * exchange kind appear on the first row only. The total is computed while binding position 0 and
 * kept in redeemedPoints; other rows write the same text but keep it invisible. exchangeType must
 * be set, through the three-argument constructor or setExchangeType, before any row is bound.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.MemberOrder;
import com.belrozo.memberapp.ui.base.ItemViewAdapter;

import java.util.List;

/**
 * 兑换订单详情的适配器
 */
public class MemberExchangeDetailsAdapter extends ItemViewAdapter<MemberOrder.MemberOrderGift> {

    /**
     * Holds the total from the most recent bind of position 0, and 0 before that.
     */
    private long redeemedPoints = 0;//兑换积分的总数
    private String exchangeType;//积分兑换的类型 0代表常规兑换，其他代表活动兑换

    public MemberExchangeDetailsAdapter(Context context){
        super(context);
    }

    public MemberExchangeDetailsAdapter(Context context, List<MemberOrder.MemberOrderGift> items,String exchangeType) {
        super(context, items);
        this.exchangeType = exchangeType;
    }

    public void setExchangeType(String exchangeType){
        this.exchangeType = exchangeType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_member_exchange_details_item;
    }

    @Override
    public View bindView(int position, View view) {
        MemberOrder.MemberOrderGift memberOrderGift = (MemberOrder.MemberOrderGift)getItem(position);
        TextView tvProductName = (TextView)view.findViewById(R.id.item_product_name);
        TextView tvIntegralChange = (TextView)view.findViewById(R.id.item_integral_change);
        tvProductName.setText(memberOrderGift.getGift_name()+"");

        if(position == 0){
            tvIntegralChange.setVisibility(View.VISIBLE);
            //计算当前兑换产品所需要的积分
            //计算兑换的积分
            long redeemPointsTemp = 0;
            if(items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // A missing quantity or points value counts as 0; a non-numeric value makes
                    // Integer.parseInt throw NumberFormatException.
                    int quantityTemp = !TextUtils.isEmpty(items.get(i).getQuantity()) ? Integer.parseInt(items.get(i).getQuantity()):0;
                    int redeeemPoints = !TextUtils.isEmpty(items.get(i).getRedeem_points()) ? Integer.parseInt(items.get(i).getRedeem_points()):0;
                    // For example, 2 items at 300 points plus 1 at 500 gives a total of 1100.
                    redeemPointsTemp += quantityTemp * redeeemPoints;
                }
            }

            redeemedPoints = redeemPointsTemp;
            // A total of 1100 with type "0" shows "-1100常规兑换", and any other type shows
            // "-1100活动兑换"; a null exchangeType throws NullPointerException here.
            tvIntegralChange.setText("-"+redeemedPoints+(exchangeType.equalsIgnoreCase("0") ?"常规兑换":"活动兑换"));
        }else{
            // INVISIBLE keeps the label's space in the layout, so the total is seen only on the
            // first row.
            tvIntegralChange.setVisibility(View.INVISIBLE);
            tvIntegralChange.setText("-"+redeemedPoints+(exchangeType.equalsIgnoreCase("0") ?"常规兑换":"活动兑换"));
        }
        return view;
    }
}
