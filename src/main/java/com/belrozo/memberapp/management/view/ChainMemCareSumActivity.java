/*
 * Shows the nutrition-care summary for a chain of stores. The month picked in the spinner sets
 * startDateTime and endDateTime. Those dates drive a headline query for the store totals, then a
 * paged query for the per-store rows. The two list queries share pageIndex, totalPage and
 * storeNameOrNo: queryStoreMemCareSumList fetches page 1, and the single task wrapped in the
 * paging listener fetches the later pages. After each page, initStoreMemCareSumList decides
 * whether to attach that listener to the scroll view again. The search button restarts the list
 * with a store filter and keeps the current month.
 */
package com.belrozo.memberapp.management.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.KeyboardHideUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.management.beans.QueryStoreMemCareSumListResult;
import com.belrozo.memberapp.management.beans.QueryStoreMemCareSumResult;
import com.belrozo.memberapp.management.beans.StoreMemCareSum;
import com.belrozo.memberapp.management.service.ManagementService;
import com.belrozo.memberapp.management.view.components.NDSpinner;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.management.view.components.RoundProgressBar;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 营养关怀
 * 连锁店
 */
@ContentView(R.layout.management_act_chain_mem_care_sum)
public class ChainMemCareSumActivity extends BaseActivity {
    /**
     * 查询日期的全局变量
     */
    private String startDateTime;
    /**
     * Both bounds start from the first spinner entry in initView and are replaced on each month
     * selection. Every summary and list request reads them when it runs.
     */
    private String endDateTime;
    @InjectView(R.id.roundProgressBar)
    //定义进度条
    private RoundProgressBar rb;
    @InjectView(R.id.monthSpinner)
    private NDSpinner monthSpinner;
    private ArrayAdapter<String> adapter;

    @InjectView(R.id.sc_mem_care_sum_stroename)
    // 所属门店名称
    private TextView stroename;
    @InjectView(R.id.sc_mem_care_sum_number)
    //所属门店号
    private TextView number;
    @InjectView(R.id.sc_mem_care_sum_recommend_count)
    //推荐量
    private TextView recommendCount;
    @InjectView(R.id.sc_mem_care_sum_care_count)
    //关怀量
    private TextView careCount;
    @InjectView(R.id.sc_mem_care_sum_back_count)
    //回收量
    private TextView backCount;
    /**
     * This is the next page to request. It is set to 1 when a list query starts and goes up by one
     * in initStoreMemCareSumList whenever more pages remain, so the paging task always asks for
     * the page after the last one shown.
     */
    private int pageIndex = 1;
    @InjectView(R.id.mem_care_list_linearlayout)
    //连锁总部的listview内容视图，代表每个门店的营养关怀记录
    private LinearLayout memCareListLinearlayout;
    private LinearLayout footView;//可复用的列表底部视图
    private LinearLayout tipView;//可复用的滚动到列表最后的隐藏视图
    private Animation animation;
    private LayoutInflater layoutInflater;
    @InjectResource(R.string.sc_accrual_sum_search_hit)
    private String requiredMessage;
    @InjectView(R.id.searchEditText)
    private EditText searchEditText;
    @InjectView(R.id.sc_mem_care_sum_scrollview)
    private ScrollView scrollview;
    private String storeNameOrNo;
    /**
     * This listener is attached to the scroll view only while more pages remain.
     * queryStoreMemCareSumList detaches it before a new first page is fetched.
     */
    private PagingLintenerImpl<QueryStoreMemCareSumListResult> linstener;
    private int totalPage = 0;
    @Inject
    private ManagementService managementService;
    @Inject
    private SecurityModel securityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        // footView, tipView and animation must exist before initPagingLinster runs, because it
        // hands these same instances to the paging listener. They are inflated without a parent so
        // they can be added to and removed from the list repeatedly.
        layoutInflater = LayoutInflater.from(this);
        footView = (LinearLayout) layoutInflater.inflate(R.layout.list_footer_view, null);
        tipView = (LinearLayout) layoutInflater.inflate(R.layout.list_footer_tip_view, null);
        animation = AnimationUtils.loadAnimation(this, R.anim.redeem_icon_rotate);
        initView();
        initPagingLinster();

    }

    /**
     * 绑定滚动分页加载事件
     */
    private void initPagingLinster() {
        // This one task is built once and given to the paging listener. Its doRequest reads
        // pageIndex, storeNameOrNo and the dates at run time, so each later load follows whatever
        // the latest query set.
        BaseAsyncTask<QueryStoreMemCareSumListResult> task = new BaseAsyncTask<QueryStoreMemCareSumListResult>(this,false) {

            @Override
            protected QueryStoreMemCareSumListResult doRequest() {
                return managementService.queryStoreMemCareSumList(startDateTime, endDateTime, storeNameOrNo, pageIndex + "");
            }

            @Override
            protected void onSuccess(QueryStoreMemCareSumListResult result) throws Exception {

                // Ends the loading state. The rotation is reset and the footer is removed before
                // any rows are appended, so new rows are not placed below the footer.
                animation.reset();
                memCareListLinearlayout.removeView(footView);
                if (this.validateResult(result)) {
                    handleResult(result);
                } else {
                    // On a rejected result, the tip row and listener are restored without changing
                    // pageIndex, so the next scroll retries the same page.
                    tipView.setVisibility(View.VISIBLE);
                    memCareListLinearlayout.addView(tipView);
                    scrollview.setOnTouchListener(linstener);
                }
            }

            @Override
            protected void handleResult(QueryStoreMemCareSumListResult result) {

                List<StoreMemCareSum> storeMemCareSumList = result.getStoreMemCareSumList();
                // A null or empty page appends no rows and skips initStoreMemCareSumList, so the
                // tip row is not re-added and pageIndex stays the same.
                if (storeMemCareSumList != null && storeMemCareSumList.size() > 0) {
                    // 循环列出子级门店列表数据
                    initStoreMemCareSumList(storeMemCareSumList);
                }

            }
        };
        linstener = new PagingLintenerImpl<QueryStoreMemCareSumListResult>(scrollview, footView, tipView, animation, memCareListLinearlayout, task);
    }


    /**
     * 需要对控件进行初始化的操作，放置在该方法中
     */
    private void initView() {

        // 取得门店的信息
        if(securityModel.getStoreInfo()!=null){
            // Shows the signed-in store's name and number at once. The month summary overwrites
            // them with the server's values when it returns.
            stroename.setText(securityModel.getStoreInfo().getStoreName());
            number.setText(securityModel.getStoreInfo().getStoreNo());
        }

        List<String> year_month = DateUtils.getLastyearMonthArray();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, year_month);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(adapter);
        startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(0));
        endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(0));

        // 添加事件Spinner事件监听
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //得到月的第一天和最后一天
                startDateTime = DateUtils.getFirstDateOfMonth(adapter.getItem(arg2));
                endDateTime = DateUtils.getLastDateOfMonth(adapter.getItem(arg2));

                // Old rows and headline numbers are cleared before the request, so the previous
                // month's figures are not shown while the new month loads.
                memCareListLinearlayout.removeAllViews();
                //情空label
                emptyLabel();
                BaseAsyncTask<QueryStoreMemCareSumResult> task = new BaseAsyncTask<QueryStoreMemCareSumResult>(ChainMemCareSumActivity.this) {

                    @Override
                    protected QueryStoreMemCareSumResult doRequest() {
                        return managementService.queryStoreMemCareSum(startDateTime, endDateTime);
                    }

                    @Override
                    protected void onSuccess(QueryStoreMemCareSumResult t) throws Exception {
                        super.onSuccess(t);
                        // After the base handling, any code other than "00" shows zeros in place
                        // of the blanks left by emptyLabel.
                        if(!"00".equals(t.getCode())){
                            setLabel();
                        }
                    }

                    @Override
                    protected void handleResult(QueryStoreMemCareSumResult queryStoreMemCareSumResult) {

                        // The store list is requested only from here, after the summary has been
                        // handled. It uses a null filter, so a month change drops any earlier
                        // search text.
                        stroename.setText(queryStoreMemCareSumResult.getStoreName());
                        number.setText(queryStoreMemCareSumResult.getStoreNo());
                        recommendCount.setText(MathUtils.getFormateNumber(queryStoreMemCareSumResult.getRecommendCount()));
                        careCount.setText(MathUtils.getFormateNumber(queryStoreMemCareSumResult.getCareCount()));
                        backCount.setText(MathUtils.getFormateNumber(queryStoreMemCareSumResult.getReturnCount()));
                        // The rate arrives as a percent string. For example, "37.5%" becomes 37.5f
                        // for the progress ring.
                        rb.setProgress(Float.valueOf(queryStoreMemCareSumResult.getReturnRate().replace("%", "")));
                        //查询 每个门店的信息
                        queryStoreMemCareSumList(null);
                    }

                };
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // 设置spinner默认选中当前系统月份，方法setSelection
        monthSpinner.setSelection(0, true);
    }

    /**
     * 根据查询条件抓取会员门店列表
     * 
     * @param searchedText 查询条件
     */
    private void queryStoreMemCareSumList(String searchedText) {

        // Restarts paging: page 1 is requested as a literal, and the listener is detached, so
        // scrolling triggers no load until the first page decides whether more pages exist.
        pageIndex = 1;
        scrollview.setOnTouchListener(null);
        storeNameOrNo = searchedText;

        BaseAsyncTask<QueryStoreMemCareSumListResult> task = new BaseAsyncTask<QueryStoreMemCareSumListResult>(this) {

            @Override
            protected QueryStoreMemCareSumListResult doRequest() {
                return managementService.queryStoreMemCareSumList(startDateTime, endDateTime,storeNameOrNo, "1");
                        
            }

            @Override
            protected void handleResult(QueryStoreMemCareSumListResult result) {
                List<StoreMemCareSum> storeMemCareSumList=result.getStoreMemCareSumList();
                if(storeMemCareSumList!=null&&storeMemCareSumList.size()>0){
                    //得到页数
                    if(result.getPageSize()>0) {
                        // Rounds the page count up. For example, 45 results at 20 per page give
                        // (44 / 20) + 1 = 3 pages, and 40 results give (39 / 20) + 1 = 2. A page
                        // size of zero or less skips both the count and the rows.
                        totalPage = (result.getResultCount() - 1) / result.getPageSize() + 1;
                        // 查询成功后的处理，循环得到门店子级的会员状况以及和门店营养关怀信息
                        initStoreMemCareSumList(storeMemCareSumList);
                    }
                }
                
            }
        };
        task.execute();
    }

    /**
     * 根据查询的结果，生成相应的门店的营养关怀记录
     * 
     * @param storeMemCareSumList 门店的营养关怀记录列表
     */
    private void initStoreMemCareSumList(List<StoreMemCareSum> storeMemCareSumList) {

        // Each store gets a newly inflated row, appended after the rows already shown. Pages
        // therefore accumulate until a month change or a search clears the list.
        for (StoreMemCareSum storeMemCareSum : storeMemCareSumList) {
            // 生成一行
            LinearLayout childview = (LinearLayout) layoutInflater.inflate(R.layout.management_lyt_chain_mem_care_sum_childview, null);
            // 门店名称
            TextView stroename = (TextView) childview.findViewById(R.id.sc_mem_care_sum_stroename);
            stroename.setText(storeMemCareSum.getStoreName());

            //门店号
            TextView number = (TextView) childview.findViewById(R.id.sc_mem_care_sum_snumber);
            number.setText(storeMemCareSum.getStoreNo());

            // 排名
            TextView ranking = (TextView) childview.findViewById(R.id.ranking);
            ranking.setText(storeMemCareSum.getRanking() + "");

            // 指定会员推荐量
            TextView recommendCount = (TextView) childview.findViewById(R.id.sc_mem_care_sum_recommend_count);
            recommendCount.setText(MathUtils.getFormateNumber(storeMemCareSum.getRecommendCount()));

            // 营养关怀次数
            TextView careCount = (TextView) childview.findViewById(R.id.sc_mem_care_sum_care_count);
            careCount.setText(MathUtils.getFormateNumber(storeMemCareSum.getCareCount()));

            // 营养关怀回收次数
            TextView careBackCount = (TextView) childview.findViewById(R.id.sc_mem_care_sum_care_back_count);
            careBackCount.setText(MathUtils.getFormateNumber(storeMemCareSum.getReturnCount()));

            // 营养关怀回收率
            TextView careBackRat = (TextView) childview.findViewById(R.id.sc_mem_care_sum_care_back_rat);
            careBackRat.setText(MathUtils.getRate(storeMemCareSum.getReturnRate()));

            //加入到list视图中
            memCareListLinearlayout.addView(childview);

        }
        // 判断是否还有数据
        if (totalPage != pageIndex ) {

            // More pages remain while pageIndex differs from totalPage. With 3 pages, showing page
            // 1 raises pageIndex to 2 and re-arms the listener, and page 2 raises it to 3. Page 3
            // then adds no tip row, so scrolling stops loading. The tip row is added last so it
            // sits below the rows.
            tipView.setVisibility(View.VISIBLE);
            memCareListLinearlayout.addView(tipView);
            scrollview.setOnTouchListener(linstener);
            pageIndex++;

        }

    }

    /**
     * Opens the month list from a separate button. Picking a month runs the same onItemSelected
     * reload.
     */
    public void dropdownBtnOnClick(View view) {

        monthSpinner.performClick();
    }

    /**
     * 点击查询按钮的触发事件 列出子级门店
     *
     */
    public void searchBtnOnClick(View view) {
        // Only the store list reloads; the headline totals keep the selected month's values. An
        // empty box sends an empty string as the filter, while a month change sends null.
        storeNameOrNo = searchEditText.getText().toString();
        memCareListLinearlayout.removeAllViews();
        KeyboardHideUtils.hideKeyboaad(ChainMemCareSumActivity.this, searchEditText);
        queryStoreMemCareSumList(storeNameOrNo);

    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.management_menu_mem_care_sum;
    }


    /**
     * item 的操作
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        switch (item.getItemId()) {
            // 返回上一级
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * 情空label值
     */
    private void emptyLabel() {
        // Blanks mark a load in progress, while setLabel's zeros mark a reply whose code was not
        // "00". The progress ring goes to 0 in both cases, and the store name and number are left
        // as they are.
        recommendCount.setText("");
        careCount.setText("");
        backCount.setText("");
        rb.setProgress(0);
    }
    private void setLabel() {
        recommendCount.setText("0");
        careCount.setText("0");
        backCount.setText("0");
        rb.setProgress(0);
    }

}
