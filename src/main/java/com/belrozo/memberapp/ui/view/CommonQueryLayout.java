/*
 * Builds a query form from one inflated layout and hands its rows and inputs to the caller. The
 * caller picks which rows appear through the show and hide methods, and reads or wires the inputs
 * through the getters. The layout holds no query state of its own and attaches no listeners. Some
 * show methods target the same row, and the type section spans typeLayout, the integral and
 * exchange rows, and the typeLine divider.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;

/**
 * 用于组装查询界面的控件 例如 活动名称、起始时间、结束时间等
 */
public class CommonQueryLayout extends FrameLayout {

    private EditText activityNameEdit;
    private TextView time1View;
    private TextView time2View;
	private TextView storeNameView;
    private EditText phoneNumEdit;
    private TextView recordNumView;
    private RelativeLayout activityNameLayout;
    private RelativeLayout typeLayout;
    private LinearLayout activityTypeLayout;
    private RadioGroup activityTypeGroup;
    private RadioButton integralRadio;
    private RadioButton exchangeRadio;
    private LinearLayout integralTypeLayout;
    /**
     * exchangeTypeLayout, exchangeNormalCheck and exchangeActivityCheck are public and also have
     * getters, so callers may reach them either way.
     */
    public LinearLayout exchangeTypeLayout;
    private View typeLine;
    private CheckBox integralProductCheck;
    private CheckBox integralActivityCheck;
    public CheckBox exchangeNormalCheck;
    public CheckBox exchangeActivityCheck;
	private Button queryButton;
    private RelativeLayout recordNumLayout;
	private LinearLayout queryResultTipsLayout;
    private RelativeLayout storeNumLayout;


    public CommonQueryLayout(Context context) {
        this(context, null);
    }

    public CommonQueryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonQueryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
       View inflatedView = View.inflate(getContext(), R.layout.common_query_layout, null);
        // The view is added before the lookups, so findViewById on this layout can find the
        // inflated children.
        addView(inflatedView);

        activityNameLayout = (RelativeLayout) findViewById(R.id.rl_activity_name);
        activityNameEdit = (EditText) findViewById(R.id.et_activity_name);
        time1View = (TextView) findViewById(R.id.tv_time1);
        time2View = (TextView) findViewById(R.id.tv_time2);
		storeNumLayout = (RelativeLayout) findViewById(R.id.rl_store_num);
        storeNameView = (TextView) findViewById(R.id.tv_store_name);
        phoneNumEdit = (EditText) findViewById(R.id.et_phone_num);
		queryResultTipsLayout = (LinearLayout) findViewById(R.id.query_result_tips_lyt);

        typeLayout = (RelativeLayout) findViewById(R.id.rl_type);
        activityTypeLayout = (LinearLayout) findViewById(R.id.ll_activity_type);
        activityTypeGroup = (RadioGroup) findViewById(R.id.rg_activity_type);
        integralRadio = (RadioButton) findViewById(R.id.rb_activity_integral);
        exchangeRadio = (RadioButton) findViewById(R.id.rb_activity_exchange);
        integralTypeLayout = (LinearLayout) findViewById(R.id.ll_integral_type);
        integralProductCheck = (CheckBox) findViewById(R.id.cb_integral_product);
        integralActivityCheck = (CheckBox) findViewById(R.id.cb_integral_activity);
        exchangeTypeLayout = (LinearLayout) findViewById(R.id.ll_exchange_type);
        exchangeNormalCheck = (CheckBox) findViewById(R.id.cb_exchange_normal);
        exchangeActivityCheck = (CheckBox) findViewById(R.id.cb_exchange_activity);
        typeLine = findViewById(R.id.type_line);
		queryButton = (Button)findViewById(R.id.btn_query);
        recordNumView = (TextView) findViewById(R.id.tv_record_num);
        recordNumLayout   = (RelativeLayout)findViewById(R.id.rl_record_num);

    }
	
    /**
     * Hides the activity type row and the divider but leaves typeLayout as it is.
     */
    public void hideActivityType() {
        activityTypeLayout.setVisibility(View.GONE);
        typeLine.setVisibility(View.GONE);
    }

    /**
     * Hides the integral row, the divider and typeLayout. showIntegralType turns all three back
     * on.
     */
    public void hideIntegralType() {
        integralTypeLayout.setVisibility(View.GONE);
        typeLine.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
    }

    public void hideQueryResultTips() {
        // Uses INVISIBLE rather than GONE, so the tips area keeps its space and the rows below do
        // not move.
        queryResultTipsLayout.setVisibility(INVISIBLE);
    }

    /**
     * Has the same effect as showActivityNameRow.
     */
    public void showActivityNameLayout(){
        activityNameLayout.setVisibility(VISIBLE);
    }
    /**
     * Has the same effect as showRecordNumRow, and acts on whichever view setRl_record_num last
     * stored.
     */
    public void showRecordNumLayout(){
        recordNumLayout.setVisibility(VISIBLE);
    }
    public void showStoreNumLayout() {
        storeNumLayout.setVisibility(VISIBLE);
    }

    public void showActivityType() {
        activityTypeLayout.setVisibility(VISIBLE);
    }

    /**
     * The getters return the live views. Callers read values such as checked state or text from
     * them and attach their own listeners.
     */
    public Button getBtn_query() {
        return queryButton;
    }

    public CheckBox getCb_exchange_activity() {
        return exchangeActivityCheck;
    }

    public CheckBox getCb_exchange_normal() {
        return exchangeNormalCheck;
    }

    public CheckBox getCb_integral_activity() {
        return integralActivityCheck;
    }

    public CheckBox getCb_integral_product() {
        return integralProductCheck;
    }

    public EditText getEt_activity_name() {
        return activityNameEdit;
    }

    public EditText getEt_phone_num() {
        return phoneNumEdit;
    }

    public LinearLayout getLl_activity_type() {
        return activityTypeLayout;
    }

    public LinearLayout getLl_exchange_type() {
        return exchangeTypeLayout;
    }

    public LinearLayout getLl_integral_type() {
        return integralTypeLayout;
    }

    public RadioButton getRb_activity_exchange() {
        return exchangeRadio;
    }

    public RadioButton getRb_activity_integral() {
        return integralRadio;
    }

    public RadioGroup getRg_activity_type() {
        return activityTypeGroup;
    }

    /**
     * Each layout getter returns the current reference, which for the record row can be a view
     * stored by setRl_record_num.
     */
    public RelativeLayout getRl_activity_name() {
        return activityNameLayout;
    }
    public RelativeLayout getRl_record_num() {
        return recordNumLayout;
    }
    public RelativeLayout getRl_store_num() {
        return storeNumLayout;
    }
    public TextView getTv_record_num() {
        return recordNumView;
    }
    public TextView getTv_store_name() {
        return storeNameView;
    }
    public TextView getTv_time1() {
        return time1View;
    }

    public TextView getTv_time2() {
        return time2View;
    }

    /**
     * Unlike showIntegralType, this leaves typeLayout unchanged, so it does not undo
     * hideIntegralType on its own.
     */
    public void showExchangeType() {
        exchangeTypeLayout.setVisibility(VISIBLE);
        typeLine.setVisibility(VISIBLE);
    }

    public void showIntegralType() {
        integralTypeLayout.setVisibility(VISIBLE);
        typeLine.setVisibility(VISIBLE);
        typeLayout.setVisibility(VISIBLE);
    }

    /**
     * Reverses hideQueryResultTips and restores the tips area's visibility.
     */
    public void showQueryResultTips() {
        queryResultTipsLayout.setVisibility(VISIBLE);
    }

    public void showActivityNameRow() {
        activityNameLayout.setVisibility(VISIBLE);
    }

    public void showRecordNumRow() {
        recordNumLayout.setVisibility(VISIBLE);
    }

    public void showStoreNumRow() {
        storeNumLayout.setVisibility(VISIBLE);
    }

    /**
     * Sets only the text; the record row itself is shown separately through showRecordNumRow or
     * showRecordNumLayout.
     */
    public void setRecordNum(String numStr) {
        recordNumView.setText(numStr);
    }

    /**
     * Replaces only the stored reference. The given view is not added to this layout, and later
     * show calls and getters act on it instead of the inflated row.
     */
    public void setRl_record_num(RelativeLayout recordNumLayout) {
        this.recordNumLayout = recordNumLayout;
    }
}
