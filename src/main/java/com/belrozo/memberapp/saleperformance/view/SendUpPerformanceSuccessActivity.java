/*
 * Shows the outcome of a successful report: the submit date, the total price and a per-product
 * amount list. The data is the SubmitSalesPerformanceResult that SendUpPerformanceActivity stored
 * in the shared SalasPerformanceModel before starting this screen. initView runs once from
 * onCreate, and the confirm button or home item leaves the screen.
 */
package com.belrozo.memberapp.saleperformance.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.saleperformance.beans.SalesPerformanceProduct;
import com.belrozo.memberapp.saleperformance.beans.SubmitSalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 上报业绩成功页
 *
 */
@ContentView(R.layout.sale_performance_act_send_up_performance_success)
public class SendUpPerformanceSuccessActivity extends BaseActivity{
    @InjectView(R.id.submitDateText)
    private TextView submitDateText;
    
    @InjectView(R.id.submitDetailPerformance)
    private TextView submitDetailPerformance;
    
    @InjectView(R.id.performanceDetailListView)
    private ListView performanceDetailListView;
	
	@Inject
	private SalasPerformanceModel salasPerformanceModel; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        initView();
    }
    
    private void initView(){
		// If the model holds no result or the result has no returnObject, every view stays empty.
		SubmitSalesPerformanceResult result = salasPerformanceModel.getSendUpPerformanceSuccessResult();
		if(result != null && result.getReturnObject() != null){
			List<SalesPerformanceProduct> list = result.getReturnObject().getSalesPerformance();
			// DateUtils reformats the server's submit date using the patterns "yyyy年M月d日" and
			// "yyyy-MM-dd".
			submitDateText.setText(DateUtils.getFormatDateString(result.getReturnObject().getSubmitDate(), "yyyy年M月d日", "yyyy-MM-dd"));
			submitDetailPerformance.setText(MathUtils.getFormateNumber(result.getReturnObject().getTotalPrice())+"元");
			
			if(list != null && list.size() > 0){
				// Each product becomes a map whose keys match the "from" array below.
				// SimpleAdapter pairs the keys and view ids by array position, so "productName"
				// fills the name view and "sale" fills the amount view.
				List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
				for(SalesPerformanceProduct p : list){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("productName", p.getProductName());
					// The amount is getAllAmount formatted by MathUtils, matching how the total is
					// shown.
					map.put("sale", MathUtils.getFormateNumber(p.getAllAmount()));
					listItem.add(map);
				}
				SimpleAdapter performanceDetailApapter = new SimpleAdapter(this,listItem, R.layout.sale_performance_lyt_performance_detail_list_item,
							new String[] {"productName", "sale"},  
					        new int[] {R.id.salas_performce_product_name,R.id.salas_performce_sale}  
							);
				// An adapter is set only when there are products, so an empty list leaves the
				// ListView blank.
				performanceDetailListView.setAdapter(performanceDetailApapter);
			}
		}  
    }
    
    /**
     * 确认并关闭页面
     * @param v
     */
    public void confirmBtnOnclick(View v){
		this.finish();
		// The custom transition is applied right after finish so it replaces the default exit
		// animation.
		this.overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
    }
    
    @Override
    protected int getActionBarTitleResId() {
    	return R.string.salas_performce_send_up;
    }
    
    /**
     * 返回上一个界面
     */
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Moves up to this screen's parent within the same task.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
