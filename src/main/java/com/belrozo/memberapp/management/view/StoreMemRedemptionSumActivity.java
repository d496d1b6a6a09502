/*
 * Shows one store's member redemption totals, points and member count, for a month the user picks.
 * The store name and number are filled first from the signed-in store info held by SecurityModel.
 * Each spinner selection then blanks the two count fields, derives the month's first and last date
 * strings from the chosen item, and runs a ManagementService query in a BaseAsyncTask.
 * handleResult overwrites the store name, number and counts, and a response code other than "00"
 * ends with the counts set to zero.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemRedemptionSumResult;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 门店会员兑换统计
 * 
 */
@ContentView(R.layout.management_act_stroe_redemption_sum)
public class StoreMemRedemptionSumActivity extends BaseActivity {

    /**
     * Month picker; its selection listener is the only place this screen starts a query.
     */
    @InjectView(R.id.monthSpinner)
    private NDSpinner         monthSpinner;

    @InjectView(R.id.sc_accrual_sum_stroename)
    private TextView          stroename;
    @InjectView(R.id.sc_accrual_sum_tnumber)
    private TextView          number;
    @InjectView(R.id.sc_memRedemption_sum_point)
    private TextView          point;
    @InjectView(R.id.sc_memRedemption_sum_mcount)
    private TextView          mcount;

    /**
     * Holds the month strings, and the listener reads the chosen text back from it by position, so
     * it must stay the adapter set on the spinner.
     */
    private ArrayAdapter<String> adapter;
    @Inject
    private ManagementService managementService;

    @Inject
    private SecurityModel securityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);

        initView();
    }

    /**
     * 初始化View界面
     */
    private void initView() {
        // Store info may be absent; the two labels then keep their layout text until a query
        // result fills them.
        if (this.securityModel.getStoreInfo() != null) {
            this.stroename.setText(this.securityModel.getStoreInfo().getStoreName());
            this.number.setText(this.securityModel.getStoreInfo().getStoreNo());
        }

        List<String> months = DateUtils.getLastyearMonthArray();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, months);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthSpinner.setAdapter(adapter);
        // The list is ordered as DateUtils.getLastyearMonthArray returns it, and index 0 is
        // preselected once the listener is attached; passing true animates the change.

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Both bounds are derived from the same selected item, so start and end always
                // refer to one month string.
                final String startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
                final String endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));

                // Blanking before the request keeps the previous month's figures from showing
                // while the new month loads.
                emptyLabel();
                BaseAsyncTask<QueryStoreMemRedemptionSumResult> task = new BaseAsyncTask<QueryStoreMemRedemptionSumResult>(
                        StoreMemRedemptionSumActivity.this) {

                    @Override
                    protected QueryStoreMemRedemptionSumResult doRequest() {
                        // The two final locals captured above are the only inputs the request gets
                        // from the selection.
                        return managementService.queryStoreMemRedemptionSum(startDateTime, endDateTime);
                    }

                    @Override
                    protected void onSuccess(QueryStoreMemRedemptionSumResult t) throws Exception {
                        // The base handling runs first; only after it are the counts forced to "0"
                        // for a code other than "00", so the zeros override whatever was written
                        // before.
                        super.onSuccess(t);
                        if (!"00".equals(t.getCode())) {
                            setLabel();
                        }
                    }

                    @Override
                    protected void handleResult(QueryStoreMemRedemptionSumResult result) {
                        // The store name and number from the response replace those taken from
                        // SecurityModel in initView.
                        stroename.setText(result.getStoreName());
                        number.setText(result.getStoreNo());

                        point.setText(MathUtils.getFormateNumber(result.getPoints()));
                        mcount.setText(MathUtils.getFormateNumber(result.getMemberCount()));
                    }
                };
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        monthSpinner.setSelection(0, true);
    }

    /**
     * 下拉列表按钮点击事件
     * 
     * @param view
     */
    public void dropdownBtnOnClick(View view) {
        // It is public and takes a View, so a layout can bind it by name as an onClick handler; it
        // opens the month list as a tap on the spinner would.
        monthSpinner.performClick();
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.management_menu_redemption_sum;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the parent screen, and the item is still passed on to the superclass
                // afterwards.
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * 设置label值
     */
    private void setLabel() {
        // Zeros mark a finished query whose code was not "00". This differs from the blank state
        // emptyLabel sets while a request is loading.
        point.setText("0");
        mcount.setText("0");
    }

    private void emptyLabel() {
        point.setText("");
        mcount.setText("");
    }
}
