/*
 * Fetches the store's points summary once, when the activity is created, and writes each figure
 * into its own text view. The request runs through a BaseAsyncTask: doRequest calls
 * AccountService.QueryStoreAccount, and handleResult formats each value with
 * MathUtils.getFormateNumber before setting it. The action-bar home item navigates up to the
 * parent activity.
 */
package com.belrozo.memberapp.account.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.QueryStoreAccountResult;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 超市积分查看页面
 */
@ContentView(R.layout.account_act_query_store_account)
public class QueryStoreAccountActivity extends BaseActivity {

    @InjectView(R.id.pointsTotal)
    private TextView pointsTotal;

    @InjectView(R.id.pointsIn)
    private TextView pointsIn;

    @InjectView(R.id.pointsOut)
    private TextView pointsOut;

    @InjectView(R.id.productPoints)
    private TextView productPoints;

    @InjectView(R.id.giftPoints)
    private TextView giftPoints;

    @InjectView(R.id.awardPoint)
    private TextView awardPoint;

    @InjectView(R.id.memberExchangePoints)
    private TextView memberExchangePoints;

    @InjectView(R.id.activtyPoints)
    private TextView activtyPoints;

    @InjectView(R.id.careCount)
    private TextView careCount;

    @Inject
    private AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明背景
        setActionBarBackground(BLUE_ACTION_BAR);
        // Data is requested only in onCreate, so the figures are not refreshed when the user
        // returns to an existing instance.
        loadData();
    }

    private void loadData() {
        // A new task is built for each load, and its result is applied in handleResult.
        final BaseAsyncTask<QueryStoreAccountResult> t = new BaseAsyncTask<QueryStoreAccountResult>(this) {
            @Override
            public QueryStoreAccountResult doRequest() {
                return accountService.QueryStoreAccount();/* 调用 service */
            }

            @Override
            protected void handleResult(QueryStoreAccountResult result) {
                // Each of the nine figures goes through the same formatter, so changing
                // MathUtils.getFormateNumber changes how every value on this page is displayed.
                pointsTotal.setText(MathUtils.getFormateNumber(result.getPointsTotal()));
                pointsIn.setText(MathUtils.getFormateNumber(result.getPointsIn()));
                pointsOut.setText(MathUtils.getFormateNumber(result.getPointsOut()));
                productPoints.setText(MathUtils.getFormateNumber(result.getProductPoints()));
                giftPoints.setText(MathUtils.getFormateNumber(result.getGiftPoints()));
                awardPoint.setText(MathUtils.getFormateNumber(result.getAwardPoint()));
                memberExchangePoints.setText(MathUtils.getFormateNumber(result.getMemberExchangePoints()));
                activtyPoints.setText(MathUtils.getFormateNumber(result.getActivtyPoints()));
                careCount.setText(MathUtils.getFormateNumber(result.getCareCount()));
            }
        };
        t.execute();
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.store_account;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle presses on the action bar items
        int itemId = item.getItemId();

        switch (itemId) {
        // Navigates up to the parent activity. The event is then passed on to the superclass for
        // every item, including home.
        case android.R.id.home:
            NavUtils.navigateUpFromSameTask(this);
            break;
        default:
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

}
