/*
 * Shows the outcome of a finished points redemption, reading the result that the earlier steps
 * left in the shared ActivitiesModel. Back and home navigation are blocked, so the user leaves
 * through the Complete button. That button returns to HomeActivity and then clears all model state
 * for the next redemption.
 */
package com.belrozo.memberapp.activities.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivity;
import com.belrozo.memberapp.activities.beans.RedeemGiftWithActivityResult;
import com.belrozo.memberapp.activities.model.ActivitiesModel;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 *  兑换积分步骤三
 *  
 */
@ContentView(R.layout.activities_act_point_redeem_succeed)
public class PointRedeemSucceedActivity extends BaseActivity{
	@Inject
	ActivitiesModel activitiesModel;//声明activitiesModel
	
	@InjectView(R.id.textViewRedeemSucceed)
	private TextView textViewRedeemSucceed;//注入TextView对象textViewRedeemSucceed
	
	@InjectView(R.id.textViewThisTime)
	private TextView textViewThisTime;//注入TextView对象textViewThisTime
	
	@InjectView(R.id.buttonComplete)
	private Button buttonComplete;//注入Button对象buttonComplete
	
	@InjectView(R.id.textViewName)
	private TextView textViewName;//注入TextView对象textViewName
	
	@InjectView(R.id.textViewPoints)
	private TextView textViewPoints;//注入textViewPoints对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		ActionBar actionBar = getSupportActionBar();
		// Hides the home icon, so the action bar offers no up navigation from this final step.
		actionBar.setDisplayShowHomeEnabled(false);
		initView();//初始化页面数据
	}
	/**
	 * 初始化界面
	 */
	private  void initView(){
        RedeemGiftWithActivityResult result = activitiesModel.getRedeemGiftWithActivityResult();//活动兑换得到结果
        // The fields are filled only when the result holds at least one gift; otherwise the
        // layout's default text stays. Only the first entry is shown.
        if (result != null && result.getRedeemGiftWithActivityList() != null && result.getRedeemGiftWithActivityList().size() > 0) {
            RedeemGiftWithActivity redeemGiftWithActivity = result.getRedeemGiftWithActivityList().get(0);
            textViewName.setText(redeemGiftWithActivity.getGiftName());
            textViewPoints.setText(HtmlUtil.setResourcesContext(this).
                    add(R.string.need_points, R.color.text_color_999).
                    add(MathUtils.getFormateNumber(redeemGiftWithActivity.getExchangePoints()), R.color.red_number).
                    getSpanned());
            // The success line ends with the member's available points, formatted and shown in
            // blue.
            textViewRedeemSucceed.setText(HtmlUtil.setResourcesContext(this).add(R.string.redeem_succeed, R.color.content_text).add(MathUtils.getFormateNumber(result.getAvailablePoints()), R.color.blue_number).getSpanned());
            // The gift count is fixed at "1", which matches the single-gift selection made on the
            // previous screen.
            textViewThisTime.setText(HtmlUtil.setResourcesContext(this).add(R.string.this_time, R.color.content_text).add("1", R.color.blue_number).add(R.string.gifts_need_poins, R.color.content_text).add(MathUtils.getFormateNumber(redeemGiftWithActivity.getExchangePoints() + ""), R.color.red_number).getSpanned());
        }
	}
	/**
	 * 完成事件
	 * @param view
	 */
	public void onRedeemSucceedCompleteButtonClick(View view){
		Intent intent = new Intent(this,HomeActivity.class);
		// With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the screens
		// above it, including this one, are removed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关闭HomeActivity之上的所有Activity，回到首页
	    startActivity(intent);
	    // The model is cleared only after the home screen has been started, so the next redemption
	    // begins with no leftover selection or result.
	    activitiesModel.resetAll();//清空所有模型数据
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Back is reported as unhandled without reaching the superclass, so the default back
	    // handling never starts and the user has to use Complete.
	    if (keyCode == KeyEvent.KEYCODE_BACK) //监控/拦截/屏蔽返回键   
	        return false;
	    return super.onKeyDown(keyCode, event);  
	}
	@Override
	protected int getActionBarTitleResId() {
		return R.string.activities_point_redeem;
	}
}
