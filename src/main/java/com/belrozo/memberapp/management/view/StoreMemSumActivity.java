/*
 * Shows one store's member statistics for a month the user picks: total members, new members,
 * new-member back count, and two rates shown both as text and as proportional bars. Store name and
 * number start from SecurityModel's store info. Each spinner selection blanks the text figures,
 * builds first and last date strings for the chosen month, and queries ManagementService in a
 * BaseAsyncTask. handleResult writes the figures and resizes each bar pair by layout weight. A
 * response code other than "00" sets the text figures to zero but leaves both bars at their last
 * size.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemSumResult;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 门店会员信息统计
 * 
 */
@ContentView(R.layout.management_act_stroe_mem_sum)
public class StoreMemSumActivity extends BaseActivity {

    @InjectView(R.id.monthSpinner)
    private NDSpinner         monthSpinner;
    
    /**
     * Each rate is drawn as a left and right layout pair. The left weight is the rate scaled to
     * 100 and the right weight takes the rest, so together they come to 100 unless the rate
     * reaches 100.
     */
    @InjectView(R.id.new_men_percen_left_linearlayout)
    private LinearLayout      newMenPercenLeftLinearLayout;
    @InjectView(R.id.new_men_percen_right_linearlayout)
    private LinearLayout      newMenPercenRightLinearLayout;
    @InjectView(R.id.new_men_repercent_left_linearlayout)
    private LinearLayout      newMenRepercentLeftLinearLayout;
    @InjectView(R.id.new_men_repercent_right_linearlayout)
    private LinearLayout      newMenRepercentRightLinearLayout;
    
    @InjectView(R.id.sc_mem_sum_stroename)
    private TextView          stroename;
    @InjectView(R.id.sc_mem_sum_number)
    private TextView          number;
    @InjectView(R.id.sc_mem_sum_men_sum)
    private TextView          menSum;
    @InjectView(R.id.sc_mem_sum_new_men_count)
    private TextView          newMenCount;
    @InjectView(R.id.sc_mem_sum_new_men_re)
    private TextView          memRe;
    @InjectView(R.id.sc_mem_sum_new_men_percent)
    private TextView          menPercent;
    @InjectView(R.id.sc_mem_sum_new_men_repercent)
    private TextView          menRepercent;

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
     * 初始化界面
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

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Both bounds are derived from the same selected item, so start and end always
                // refer to one month string.
                final String startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
                final String endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));

                // Only the text figures are blanked here; the bar weights keep the previous
                // month's sizes until a new result arrives.
                emptyLabel();
                BaseAsyncTask<QueryStoreMemSumResult> task = new BaseAsyncTask<QueryStoreMemSumResult>(
                        StoreMemSumActivity.this) {

                    @Override
                    protected QueryStoreMemSumResult doRequest() {
                        return managementService.queryStoreMemSum(startDateTime, endDateTime);
                    }

                    @Override
                    protected void onSuccess(QueryStoreMemSumResult t) throws Exception {
                        // The base handling runs first; only after it are the text figures forced
                        // to zero for a code other than "00", so the zeros override anything
                        // written before.
                        super.onSuccess(t);
                        if(!"00".equals(t.getCode())){
                            setLabel();
                        }
                    }

                    @Override
                    protected void handleResult(QueryStoreMemSumResult result) {
                        // The store name and number from the response replace those taken from
                        // SecurityModel in initView.
                        stroename.setText(result.getStoreName());
                        number.setText(result.getStoreNo());
                        menSum.setText(MathUtils.getFormateNumber(result.getMemberCount()));
                        newMenCount.setText(MathUtils.getFormateNumber(result.getNewMemberCount()));
                        memRe.setText(MathUtils.getFormateNumber(result.getNewMemberBackCount()));
                        // The text goes through MathUtils.getRate, while the bar weight below is
                        // parsed separately from the same raw string.
                        menPercent.setText(MathUtils.getRate(result.getNewMemberRate()));
                        // Any percent sign is stripped and the number is scaled by 100: a rate
                        // string "0.25" gives 25, and "1" gives 100. Float.valueOf throws
                        // NumberFormatException if the stripped text is not a number.
                        float newMemberRate=Float.valueOf(result.getNewMemberRate().replace("%", ""))*100;
                        // A width of 0 with a weight makes the layout's width follow its weight's
                        // share of the row.
                        newMenPercenLeftLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newMemberRate));
                        // At 100 or above the right part gets weight 0, so the left part takes the
                        // whole row and the right weight never goes negative. Below that, a rate
                        // of 25 leaves 75 for the right part.
                        if(newMemberRate>=100){
                            newMenPercenRightLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0));
                        }else{
                            newMenPercenRightLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,100-newMemberRate));
                        }
                        menRepercent.setText(MathUtils.getRate(result.getNewMemberBackRate()));
                        // The back rate is scaled and clamped the same way as the new-member rate
                        // above. For example, "0.4" gives a left weight of 40 and a right weight
                        // of 60.
                        float newMemberBackRate=Float.valueOf(result.getNewMemberBackRate().replace("%", ""))*100;
                        newMenRepercentLeftLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, newMemberBackRate));
                        if(newMemberBackRate>=100){
                            newMenRepercentRightLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0));
                        }else{
                            newMenRepercentRightLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,100-newMemberBackRate));
                        }
                    }
                };
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Preselects the first month in the list; the listener attached above is what loads its
        // figures.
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
        return R.string.management_menu_mem_sum;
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
        // Rates get "0%" to match their percent form, and counts get "0". The bar layouts are not
        // reset here.
        menSum.setText("0");
        newMenCount.setText("0");
        memRe.setText("0");
        menPercent.setText("0%");
        menRepercent.setText("0%");
        
    }
    
    private void emptyLabel(){
        // This blank loading state covers only the text fields; the store name, store number and
        // bars stay as they were.
        menSum.setText("");
        newMenCount.setText("");
        memRe.setText("");
        menPercent.setText("");
        menRepercent.setText("");
    }

}
