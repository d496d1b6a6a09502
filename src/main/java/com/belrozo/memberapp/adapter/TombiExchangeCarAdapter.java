/*
 * Shows the exchange cart. Each row has delete, minus and plus controls, backed by local
 * TombiExchangeCar records found by barcode. Each control first changes the database through
 * removeCarItem, decreaseCarItem or addCarItem, and only on success updates the row and posts a
 * CarChangedEvent on the default EventBus. The shown quantity is read from the database on bind,
 * not from the list item. Failures show a toast and leave the row unchanged.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.TombiExchangeCar;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.utils.ToastUtil2;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TombiExchangeCarAdapter extends DataListAdapter<TombiExchangeCar> {
    /**
     * Obtained once from the context and shared by the bind step and all three cart operations.
     */
    private DBExecutor db;
    public TombiExchangeCarAdapter(Context context, List<TombiExchangeCar> items){
        super(context, items);
        db = DBExecutor.getInstance(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.tombi_exchange_car_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        final TombiExchangeCar item = getItem(position);
        ImageView iv_delete = (ImageView) holder.findView(R.id.iv_delete);
        TextView tv_product_name = (TextView) holder.findView(R.id.tv_product_name);
        TextView tv_need_tombi = (TextView) holder.findView(R.id.tv_need_tombi);
        final TextView tv_product_num = (TextView) holder.findView(R.id.tv_product_num);
        final Button btn_decrease = (Button) holder.findView(R.id.btn_decrease);
        final Button btn_increase = (Button) holder.findView(R.id.btn_increase);

        tv_product_name.setText(item.getName());
        tv_need_tombi.setText(item.getPoints());
        // The quantity shown comes from the stored record with this barcode, so it can differ from
        // the item's own productNum.
        showProductNum(tv_product_num,item);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the list only after the database delete reports success.
                if(removeCarItem(item)) {
                    removeAt(position);
                    EventBus.getDefault().post(new CarChangedEvent(true));
                }
            }
        });

        btn_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num=Integer.valueOf(tv_product_num.getText().toString());
                // The button does nothing at 1, so the count shown cannot drop below 1 from this
                // row. From 3, a successful update shows 2.
                if(num>1){
                    boolean flag = decreaseCarItem(item);
                    if(flag){
                        num=num-1;
                        item.setProductNum(num+"");
                        tv_product_num.setText(num+"");
                        EventBus.getDefault().post(new CarChangedEvent(true));
                    }
                }
            }
        });

        btn_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database is changed first. The text is raised by one only if that succeeds,
                // so a shown 0 becomes 1 after a fresh insert.
                boolean flag = addCarItem(item);
                if(flag){
                    int num=Integer.valueOf(tv_product_num.getText().toString())+1;
                    item.setProductNum(num+"");
                    tv_product_num.setText(num+"");
                    EventBus.getDefault().post(new CarChangedEvent(true));
                }
            }
        });

        return convertView;
    }

    /**
     * 显示购买数量
     */
    private void showProductNum(TextView tv_product_num,TombiExchangeCar item) {
        // The text is reset first so a recycled row never keeps another product's count, even
        // before the query returns.
        tv_product_num.setText("0");
        List<TombiExchangeCar> carRecords = db.executeQuery(SqlFactory.find(TombiExchangeCar.class).where("barcode", "=",
                item.getBarcode()));
        if(carRecords == null || carRecords.size()<=0){
            tv_product_num.setText("0");
        }else{
            TombiExchangeCar carRecord = carRecords.get(0);
            tv_product_num.setText(carRecord.getProductNum());
        }
    }


    /**
     * A null query result is treated as a failure. If a record with this barcode exists, its
     * stored count goes up by one, for example "4" becomes "5". Otherwise the item itself is
     * inserted as a new record. Returns true only when the write succeeded.
     */
    private boolean addCarItem(TombiExchangeCar item) {
        List<TombiExchangeCar> carRecords = db.executeQuery(SqlFactory.find(TombiExchangeCar.class).where("barcode", "=",
                item.getBarcode()));
        if(carRecords == null){
            ToastUtil2.showToastText(context, "修改兑换车失败！");
            return false;
        }else if(carRecords.size()>0){
            TombiExchangeCar carRecord = carRecords.get(0);
            int num=Integer.valueOf(carRecord.getProductNum())+1;
            carRecord.setProductNum(num+"");
            if(db.updateById(carRecord)){
                return true;
            }else{
                ToastUtil2.showToastText(context, "添加到兑换车失败！");
                return false;
            }
        }else{
            if(db.insert(item)){
                return true;
            }else{
                ToastUtil2.showToastText(context, "添加到兑换车失败！");
                return false;
            }
        }
    }

    /**
     * Finds the first stored record with this barcode and lowers its count. If the count would
     * reach 0 the record is deleted instead, so stored counts stay at 1 or more. A missing record
     * or a failed write shows a toast and returns false.
     */
    private boolean decreaseCarItem(TombiExchangeCar item) {
        List<TombiExchangeCar> carRecords = db.executeQuery(SqlFactory.find(TombiExchangeCar.class).where("barcode", "=",
                item.getBarcode()));
        if(carRecords == null){
            ToastUtil2.showToastText(context, "修改兑换车失败！");
            return false;
        }else if(carRecords.size()>0){
            TombiExchangeCar carRecord = carRecords.get(0);
            int num=Integer.valueOf(carRecord.getProductNum())-1;
            // For a stored "1", the next value is 0, which takes the delete branch instead of
            // saving "0".
            if(num==0){
                if(db.deleteById(TombiExchangeCar.class,carRecord.getId())){
                    return true;
                }else{
                    ToastUtil2.showToastText(context, "删除商品失败！");
                    return false;
                }
            }else{
                carRecord.setProductNum(num+"");
                if(db.updateById(carRecord)){
                    return true;
                }else{
                    ToastUtil2.showToastText(context, "删除商品失败！");
                    return false;
                }
            }
        }else{
            ToastUtil2.showToastText(context, "购物车没有该商品！");
            return false;
        }
    }

    /**
     * Deletes by the item's own id. It returns false and shows a toast when the delete is not
     * reported as done.
     */
    private boolean removeCarItem(TombiExchangeCar item) {
        if(db.deleteById(TombiExchangeCar.class,item.getId())){
            return true;
        }else{
            ToastUtil2.showToastText(context, "删除商品失败！");
            return false;
        }
    }
}
