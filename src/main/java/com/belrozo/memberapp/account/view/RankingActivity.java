/*
 * Shows the store's ranking on two measures, points and new members, each as a rank over the store
 * count plus a line saying how many stores it has beaten. onCreate styles the action bar and
 * starts one background request through AccountService. When it returns, the result's handler
 * fills all six text views, and caculateOverCount derives each beaten count from the store count
 * and a rank.
 */
package com.belrozo.memberapp.account.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.QueryStoreRankingResult;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.account_act_ranking)
public class RankingActivity extends BaseActivity {
	
	@Inject
	private AccountService accountService;
	@InjectView(R.id.newCustomersScore1)
	private TextView newCustomersScore1;//会员新增分数
	@InjectView(R.id.newCustomersScore2)
	private TextView newCustomersScore2;
	@InjectView(R.id.storesStandingsScore1)
	private TextView storesStandingsScore1;//门店积分分数
	@InjectView(R.id.storesStandingsScore2)
	private TextView storesStandingsScore2;
	@InjectView(R.id.newCustomersMsg)
	private TextView newCustomersMsg;//会员新增信息
	@InjectView(R.id.storesStandingsMsg)
	private TextView storesStandingsMsg;//门店积分信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		loadDataOnEnd();
	}
	
	private void loadDataOnEnd(){
		BaseAsyncTask<QueryStoreRankingResult> task = new BaseAsyncTask<QueryStoreRankingResult>(this) {

			@Override
			public QueryStoreRankingResult doRequest() {
				return accountService.queryStoreRanking();
			}

			@Override
			protected void handleResult(QueryStoreRankingResult result) {
				
				//门店积分排名
				storesStandingsScore1.setText(MathUtils.getFormateNumber(result.getPointsRanking()));
				// The same store count is the denominator for both rankings and is shown after a
				// slash, e.g. 12 and /50.
				storesStandingsScore2.setText("/"+MathUtils.getFormateNumber(result.getNumberOfStore()));
				
				//会员新增分排名
				newCustomersScore1.setText(MathUtils.getFormateNumber(result.getNewMemberRanking()));
				newCustomersScore2.setText("/"+MathUtils.getFormateNumber(result.getNumberOfStore()));
				
				
				// The beaten count is the store count minus the rank, floored at zero: with 50
				// stores and points rank 12 the message says 38 stores. Integer.valueOf throws
				// NumberFormatException if either value is not a plain integer.
				storesStandingsMsg.setText("你已经超过了"+MathUtils.getFormateNumber(""+caculateOverCount(Integer.valueOf(result.getNumberOfStore()),Integer.valueOf(result.getPointsRanking()))+"")+"个门店");
				newCustomersMsg.setText("你已经超过了"+MathUtils.getFormateNumber(""+caculateOverCount(Integer.valueOf(result.getNumberOfStore()),Integer.valueOf(result.getNewMemberRanking()))+"")+"个门店");
				
			}
		};
		task.execute();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.account_rank;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Goes up to the parent activity, then still falls through to the superclass handler.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * With 50 stores, rank 1 gives 49 and rank 50 or worse gives 0 instead of a negative number. A
	 * store count of 0 returns 0 whatever the rank.
	 */
	private int caculateOverCount(int storeCount,int order){
		if(storeCount==0){
			return 0;
		}
		return storeCount-order>0?storeCount-order:0;
	}
}
