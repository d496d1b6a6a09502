package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.UsableCoupon;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Bottom-sheet dialog for choosing a coupon; selectIndex holds the chosen position, with -1
 * meaning no selection.
 */
public class AlertDialogSelectCouponFragment extends DialogFragment {

    /**
     * Callers read the final choice through getSelectIndex after the dialog closes.
     */
    private int selectIndex = -1; // -1 表示未选中

    public int getSelectIndex() {
        return selectIndex;
    }

    private LayoutInflater inflater;
    private View contentView;

    private Button negativeButton;
    private RecyclerView couponList;

    /**
     * 点击对话框外部是否可取消
     */
    protected boolean cancelableOnTouchOutside = true;
    private BaseRecyclerAdapter couponAdapter;

    private String negativeText;
    private View.OnClickListener negativeListener;

    private ArrayList<UsableCoupon> coupons;

    protected boolean cancelable = true;

    /**
     * Stored but never attached to items; item clicks only toggle the selection.
     */
    private View.OnClickListener itemClickListener;

    private AlertDialogFragment2 detailDialog;



    public AlertDialogSelectCouponFragment() {

    }

    @SuppressLint("ValidFragment")
    public AlertDialogSelectCouponFragment(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 变透明
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the dialog content is set (the fragment library
        // sets it once the view exists); requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除title
        getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getDialog().setCancelable(cancelable);

        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.alert_select_coupon, null);

        couponList = contentView.findViewById(R.id.rv_list);
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = createCouponAdapter();
        couponList.setAdapter(couponAdapter);

        negativeButton = contentView.findViewById(R.id.btn_negative);

        if (negativeListener != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
            }
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(negativeListener);
        }

        return contentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // 获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 设置dialog的宽度为屏幕的宽度
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    /**
     * 传入数据
     *
     * @param coupons 优惠券列表
     * @return
     */
    public AlertDialogSelectCouponFragment setData(ArrayList<UsableCoupon> coupons) {
        this.coupons = coupons;
        return this;
    }

    /**
     * 设置dialog可取消的
     *
     * @param cancelable true表示dialog可取消的
     * @return
     */
    public AlertDialogSelectCouponFragment setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    /**
     * 设置AlertDialogFragment的negative 按钮監聽器
     *
     * @param text     按钮的文本
     * @param listener 监听器
     * @return
     */
    public AlertDialogSelectCouponFragment setNegativeButtonListener(String text,
                                                               View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }


    /**
     * 是否可以通过用户返回键取消
     *
     * @param cancelableByUser
     * @return
     */
    public AlertDialogSelectCouponFragment setCancelableByUser(boolean cancelableByUser) {
        super.setCancelable(cancelableByUser);
        return this;
    }

    /**
     * 点击事件
     *
     * @param onItemClickListener
     * @return
     */
    public AlertDialogSelectCouponFragment setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 设置默认选中项
     *
     * @return
     */
    public AlertDialogSelectCouponFragment setSelectIndex(int selectIndex) {
        // Set this before the view is created so the first bind highlights the chosen item; no
        // range check is done against the coupon list.
        this.selectIndex = selectIndex;
        return this;
    }

    /**
     * 生成优惠券数据Adapter
     *
     * @return
     */
    private BaseRecyclerAdapter createCouponAdapter() {
        // 生成adapter
        BaseRecyclerAdapter couponAdapter = new BaseRecyclerAdapter<UsableCoupon>(getActivity(), R.layout.item_coupon2_layout, coupons) {

            @Override
            protected void bindItem(RecyclerViewHolder holder, UsableCoupon item, final int position) {
                // The item is read again from the field list, so coupons and the adapter's data
                // must be the same list.
                final UsableCoupon coupon = coupons.get(position);
                View lynCouponItem = holder.findView(R.id.ll_coupon_item); // 优惠券条目
                TextView tvCouponTitle = holder.findView(R.id.tv_coupon_title);
                TextView tvCouponViewDetails = holder.findView(R.id.tv_coupon_view_details);
                tvCouponViewDetails.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tvCouponViewDetails.getPaint().setAntiAlias(true);// 抗锯齿
                // Highlighting is driven only by selectIndex, so every rebind reflects the current
                // choice.
                lynCouponItem.setSelected(position == selectIndex ? true : false);
                if (coupon != null){
                    String couponsName = coupon.getCouponsName();
                    tvCouponTitle.setText(""+couponsName);
                    // Caps the title at 55% of the screen width; on a 1080px screen that is 594px.
                    tvCouponTitle.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 0.55f));

                    String couponsDesc = coupon.getCouponsDesc();
                    if (!TextUtils.isEmpty(couponsDesc)) {
                        String s = "使用说明：" + couponsDesc;
                        holder.setText(R.id.tv_coupon_instructions, s);
                    } else {
                        holder.setText(R.id.tv_coupon_instructions, "");
                    }
                    String startDate = "";
                    String endDate = "";
                    // A missing or unparseable date leaves its half empty, giving for example
                    // "有效期：2024-01-01至".
                    if (!TextUtils.isEmpty(coupon.getValidUseStartDate())) {
                        Date realStartDate = DateUtils.parseFlexibleDate(coupon.getValidUseStartDate());
                        if (realStartDate != null) {
                            startDate = DateUtils.formatDateIso(realStartDate);
                        }
                    }
                    if (!TextUtils.isEmpty(coupon.getValidUseEndDate())) {
                        Date realEndDate = DateUtils.parseFlexibleDate(coupon.getValidUseEndDate());
                        if (realEndDate != null) {
                            endDate = DateUtils.formatDateIso(realEndDate);
                        }
                    }
                    holder.setText(R.id.tv_coupon_validity_date, "有效期："+startDate+"至"+endDate);

                    holder.setOnClickListener(R.id.tv_coupon_view_details, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String desc = coupon.getCouponsDesc() != null ? coupon.getCouponsDesc() : "";
                            // The coupon name is passed as the title. A trailing newline is added
                            // to the serial number, so a null serial becomes "null\n".
                            showCouponDetail(coupon.getCouponsName(), desc, coupon.getCouponsSerialNo() + "\n");
                        }
                    });
                    // 设置点击事件
                    holder.setOnClickListener(R.id.ll_coupon_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the selected item again clears the choice back to -1;
                            // tapping another item moves the choice to it.
                            if (selectIndex != position) {
                                selectIndex = position;
                            } else {
                                selectIndex = -1;
                            }
                            // The whole list is rebound so the previously selected row loses its
                            // highlight.
                            notifyDataSetChanged();
                        }
                    });//end setOnClickListener
                }//end if coupon!=null
            }
        };
        return couponAdapter;
    }

    /**
     * 查看优惠券详情
     *
     * @param couponNo
     * @param couponInstructions
     */
    private void showCouponDetail(String couponNo, String couponInstructions,String couponsSerialNo) {
        String s = "\n\n券码：" + couponsSerialNo;
        // 显示弹窗
        dismissDetailDialog();
        SpannableString ss = new SpannableString("使用说明：\n" + couponInstructions + s);
        // This span covers the first six characters, which are "使用说明：" plus the newline.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This colours the serial number, including its trailing newline, measured back from the
        // end of the text.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF783D")), ss.length() - couponsSerialNo.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        detailDialog = new AlertDialogFragment2(false);
        detailDialog
                .setTitleText(couponNo)
                .setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.sp_18))
                .setTitleTextColor(getResources().getColor(R.color.red_yellow))
                .setText(ss)
                .setLineSpacing(5.0F, 1.1F)
                .setPaddingLeftAndRight(getResources().getDimensionPixelSize(R.dimen.dp_30))
                .setGravity(Gravity.LEFT)
                .setIconVisibility(View.GONE)
                .setBtnFullWidth(true)
                .setBtnPositiveBackground(R.drawable.btn_orange_red_selector_with_radius_50)
                .setCloseButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDetailDialog();
                    }
                })
                .setPositiveButtonListener(
                        getContext().getResources().getString(R.string.got_it),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDetailDialog();
                            }
                        });
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        // The detail dialog is added as a separate fragment with a null tag, not nested inside
        // this dialog.
        fragmentTransaction.add(detailDialog, detailDialog.getTag()).commitAllowingStateLoss();
    }

    private void dismissDetailDialog() {
        if (detailDialog != null) {
            // State loss is allowed so that dismissing still works after the activity has saved
            // its state.
            detailDialog.dismissAllowingStateLoss();
            detailDialog = null;
        }
    }

}
