/*
 * Shows each exchange-cart row (name, points, quantity) and lets the user delete it or change its
 * quantity, keeping a local database table of StoreExchangeCar rows in step. The quantity shown is
 * read from the database by barcode on each bind. Each button writes to the database first. Only
 * if that write succeeds does it change the in-memory item or the TextView and post
 * CarChangedEvent(true) through EventBus so other screens can refresh. A failed write shows a
 * toast and leaves the row as it was.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.utils.ToastUtil2;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 兑换购物车
 */
public class ExchangeCarAdapter extends DataListAdapter<StoreExchangeCar> {

    /*数据库*/
    private DBExecutor dbManager;

    /**
     * The DBExecutor taken from this context backs every cart read and write in the helper methods
     * below.
     */
    public ExchangeCarAdapter(Context context, List<StoreExchangeCar> data) {
        super(context, data);
        // 数据库连接
        dbManager = DBExecutor.getInstance(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.exchange_car_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        // The item and position are captured as finals, so the click listeners act on the row as
        // it was when bound.
        final StoreExchangeCar car = getItem(position);
        /*删除按钮*/
        final ImageView iv_delete = (ImageView) holder.findView(R.id.iv_delete);
        /*商品名称*/
        final TextView tv_product_name = (TextView) holder.findView(R.id.tv_product_name);
        /*价格 积分*/
        final TextView tv_exchange_price = (TextView) holder.findView(R.id.tv_exchange_price);
        /*产品数量 购买数量*/
        final TextView tv_product_num = (TextView) holder.findView(R.id.tv_product_num);

        /*减少*/
        final Button btn_decrease = (Button) holder.findView(R.id.btn_decrease);
        /*增加*/
        final Button btn_increase = (Button) holder.findView(R.id.btn_increase);

        // 赋值
        tv_product_name.setText(car.getName());
        tv_exchange_price.setText(car.getPoints());

        /*更新产品数量*/
        updateProductNum(tv_product_num, car);

        /*删除一项*/
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the database by id first; the adapter list only loses
                // the row and the event only fires when that delete succeeds.
                boolean bl = removeCarItem(car);
                if (bl) {
                    removeAt(position);
                    /*发送事件*/
                    EventBus.getDefault().post(new CarChangedEvent(true));
                }
            }
        });

        /*单个减少*/
        btn_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current count is read back from the TextView, which updateProductNum filled
                // from the database; Integer.valueOf throws NumberFormatException if that text is
                // not a number.
                int num = Integer.valueOf(tv_product_num.getText().toString());
                // Counts of 1 or less do nothing here, so removing an item goes through the delete
                // icon. For example, a shown "3" becomes 2 both in the database and on screen,
                // while a shown "1" stays unchanged.
                if (num > 1) {
                    boolean bl = decreaseCarItem(car);
                    if (bl) {
                        num = num - 1;
                        car.setProductNum(num + "");
                        tv_product_num.setText(num + "");

                        /*发送事件*/
                        EventBus.getDefault().post(new CarChangedEvent(true));
                    }
                }
            }
        });

        /*单个增加*/
        btn_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database is updated before the view. For example, a shown "2" becomes "3"
                // only after the row's count is stored or the item is inserted.
                boolean bl = increaseCarItem(car);
                if (bl) {
                    int num = Integer.valueOf(tv_product_num.getText().toString());
                    num = num + 1;

                    car.setProductNum(num + "");
                    tv_product_num.setText(num + "");

                    /*发送事件*/
                    EventBus.getDefault().post(new CarChangedEvent(true));
                }
            }
        });

        return convertView;
    }

    /**
     * 删除项目
     */
    private boolean removeCarItem(StoreExchangeCar car) {
        // The item's string id is parsed to the integer primary key; a failed delete returns false
        // after the toast.
        if (dbManager.deleteById(StoreExchangeCar.class, Integer.valueOf(car.getId()))) {
            return true;
        } else {
            ToastUtil2.showToastText(context, "删除商品失败！");
            return false;
        }
    }

    /**
     * 更新产品数量
     */
    private void updateProductNum(TextView tv_product_num, StoreExchangeCar car) {

        // The lookup is by barcode, not id, so the count shown comes from the first matching row,
        // or "0" when the query returns null or no rows.
        tv_product_num.setText("0");
        /*购物车数量*/
        List<StoreExchangeCar> searchList = dbManager.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode", "=", car.getBarcode()));
        if (searchList != null && searchList.size() > 0) {
            StoreExchangeCar carItem = searchList.get(0);

            tv_product_num.setText(carItem.getProductNum());
        } else {
            tv_product_num.setText("0");
        }
    }

    /**
     * 减少一项
     */
    private boolean decreaseCarItem(StoreExchangeCar car) {

        // A null result is treated as a query failure, while an empty list means the item is not
        // in the cart.
        List<StoreExchangeCar> searchList = dbManager.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode", "=", car.getBarcode()));
        if (searchList == null) {
            ToastUtil2.showToastText(context, "修改兑换车失败！");
            return false;
        }

        if (searchList.size() > 0) {
            /*需要减少数量*/
            StoreExchangeCar db_car = searchList.get(0);
            // The stored count, not the displayed one, decides the new value.
            int num = Integer.valueOf(db_car.getProductNum());
            num = num - 1;
            // When the count would reach zero the row is deleted instead of storing "0"; for
            // example, a stored "1" leads to deleteById.
            if (num == 0) {
                //删除一项
                boolean flag = dbManager.deleteById(StoreExchangeCar.class, Integer.valueOf(db_car.getId()));
                if (flag) {
                    return true;
                } else {
                    ToastUtil2.showToastText(context, "删除商品失败！");
                    return false;
                }
            } else {
                /*修改数量*/
                db_car.setProductNum(num + "");
                boolean flag = dbManager.updateById(db_car);
                if (flag) {
                    return true;
                } else {
                    ToastUtil2.showToastText(context, "删除商品失败！");
                    return false;
                }
            }
        } else {
            //数据操作错误
            ToastUtil2.showToastText(context, "购物车没有该商品！");
            return false;
        }
    }

    /**
     * 增加一项
     */
    private boolean increaseCarItem(StoreExchangeCar car) {

        List<StoreExchangeCar> searchList = dbManager.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode", "=", car.getBarcode()));
        if (searchList == null) {
            ToastUtil2.showToastText(context, "修改兑换车失败！");
            return false;
        }

        if (searchList.size() > 0) {
            /*需要增加数量*/
            StoreExchangeCar db_car = searchList.get(0);
            // For example, a stored "4" is written back as "5".
            int num = Integer.valueOf(db_car.getProductNum());
            num = num + 1;
            db_car.setProductNum(num + "");
            boolean flag = dbManager.updateById(db_car);
            if (flag) {
                return true;
            } else {
                ToastUtil2.showToastText(context, "添加到兑换车失败！");
                return false;
            }
        } else {
            /*需要插入到表中*/
            boolean flag = dbManager.insert(car);
            if (flag) {
                return true;
            } else {
                ToastUtil2.showToastText(context, "添加到兑换车失败！");
                return false;
            }
        }
    }


}
