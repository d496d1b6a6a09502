/*
 * Lets the logged-in user pick a date, asks SalePerformanceService for that date's accrual
 * products, and lets them report unaccrued product counts. The returned status picks the view: "3"
 * shows a blocking tip dialog, "1" shows an editable list, and "2" shows a read-only breakdown
 * that can be reopened for editing. The editable list lives in ProductListAdapter. Each row's
 * ProductTextWatcher writes into the shared AccrualProduct objects, and products picked in
 * AddProductDialogActivity arrive through SalasPerformanceModel. Submitting turns the adapter's
 * list into a JSON string, stores the server result in the model and hands over to
 * SendUpPerformanceSuccessActivity.
 */
package com.belrozo.memberapp.saleperformance.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomDateDialog;
import com.belrozo.memberapp.account.component.CustomOnDateSetListener;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ClickUtil;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.components.dialog.CustomDialog;
import com.belrozo.memberapp.saleperformance.beans.AccrualProduct;
import com.belrozo.memberapp.saleperformance.beans.QueryAccrualProductListResult;
import com.belrozo.memberapp.saleperformance.beans.SubmitSalesPerformanceResult;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 上报业绩功能
 *
 */
@ContentView(R.layout.sale_performance_act_send_up_performance)
public class SendUpPerformanceActivity extends BaseActivity {
	@InjectView(R.id.dateBtn)
	private Button dateBtn;
	private CustomDateDialog dateDialog;
	/**
	 * Captured once at construction. It sets the initial date label and the date dialog's starting
	 * day, so it does not move if the screen stays open past midnight.
	 */
	private final Calendar today;
	private ProductListAdapter performanceProductListAdapter;
	@InjectView(R.id.productListView)
	private ListView productListView;
	
	@InjectView(R.id.productCount)
	private TextView productCount;
	
    @InjectView(R.id.sendUpPerformanceBtn)
    private Button sendUpPerformanceBtn;
    
    /****** 已上报业绩 ******/
    @InjectView(R.id.hadsendUpPerformanceLinearLayout)
    private ScrollView hadsendUpPerformanceLinearLayout;
    
    @InjectView(R.id.salas_performce_day_performance)
    private TextView dayPerformance;
    
    @InjectView(R.id.performanceDetailListView)
    private LinearLayout performanceDetailListView;
    
    
    /****** 未上报业绩 ******/
    @InjectView(R.id.nosendUpPerformanceLinearLayout)
    private LinearLayout nosendUpPerformanceLinearLayout;
    
    @InjectView(R.id.nosendUpPerformanceLinearLayoutTipLinearLayout)
    private LinearLayout nosendUpPerformanceLinearLayoutTipLinearLayout;
    
    @InjectView(R.id.nosendUpPerformanceLinearLayoutTip)
    private TextView nosendUpPerformanceLinearLayoutTip;
    
    @InjectView(R.id.nosendUpPerformanceDetailLinearLayout) //添加产品布局
    private LinearLayout nosendUpPerformanceDetailLinearLayout;
    
    @InjectResource(R.string.salas_performce_cannot_send_up_tip1)
    private String cannotSendUptip1;
    @InjectResource(R.string.salas_performce_cannot_send_up_tip2)
    private String cannotSendUptip2;
    @InjectResource(R.string.salas_performce_send_up_tip1)
    private String tip1;
    @InjectResource(R.string.salas_performce_send_up_tip2)
    private String tip2;
    
    private CustomDialog cannotSendUpTipDialog; //不能上报业绩提示
    
	@Inject
	private SalePerformanceService salePerformanceService; //业绩查询与上报服务
	/**
	 * Latest query result. initPerformanceListLinearLayout reads its status and product list, so
	 * it must be set before that method or onPerformanceModifiedClick runs.
	 */
	private QueryAccrualProductListResult queryAccrualProductListResult;
	
	private LoginResult loginResult;
	@Inject
	private SecurityModel securityModel;
	@Inject
	private SalasPerformanceModel salasPerformanceModel;  //上报业绩成功过到成功页报数据传递
	
	public SendUpPerformanceActivity() {
		today = new GregorianCalendar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setActionBarBackground(BLUE_ACTION_BAR);	
		initView();
	}
	
	private void initView(){
		// Without a profile, no watcher or date is set and loginResult stays null, so
		// sendUpDataBtnOnclick returns before submitting.
		if(securityModel != null && securityModel.getUserProfile() != null){
			loginResult = securityModel.getUserProfile();
			
			// The date button's text is the query trigger. Every text change, including the
			// initial setText below, starts a new query.
			dateBtn.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Both panels and the submit button are hidden until the new result decides
					// what to show. A null returnObject or an unknown status leaves them hidden.
					hadsendUpPerformanceLinearLayout.setVisibility(View.GONE);
			    	nosendUpPerformanceLinearLayout.setVisibility(View.INVISIBLE);
			    	sendUpPerformanceBtn.setVisibility(View.INVISIBLE);
					queryPerfromace();
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				
				}

				@Override
				public void afterTextChanged(Editable s) {
					
				}
				
			});
			
			// The tag must be set before the text. setText fires onTextChanged synchronously, and
			// queryPerfromace reads the date from the tag.
			dateBtn.setTag(DateUtils.getTodayDate());
			// Calendar.MONTH is zero-based, so 1 is added (MONTH 0 is shown as 1).
			dateBtn.setText(today.get(Calendar.YEAR) + " 年 "
					+ (today.get(Calendar.MONTH) + 1) + " 月 "
					+ today.get(Calendar.DAY_OF_MONTH) + " 日");
			productCount.setText("0");
		}
		

	}
	
	/**
	 * 添加产品
	 * @param v
	 */
	public void addProductBtnOnclick(final View v){
		// Request code 1 is the value onActivityResult checks for.
		nosendUpPerformanceDetailLinearLayout.setVisibility(View.VISIBLE);
		Intent i = new Intent(SendUpPerformanceActivity.this,AddProductDialogActivity.class);
    	startActivityForResult(i,1);
	}
	
	/**
	 * 上报产品数据
	 * @param v
	 */
	public void sendUpDataBtnOnclick(final View v){
		// A second tap within ClickUtil's interval is dropped, so one tap sends one submission.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		//提交前判断是否有结果
		if(performanceProductListAdapter == null || performanceProductListAdapter.getData() == null ||
				performanceProductListAdapter.getData().size() <=0 || loginResult == null){
			return;
		}
		// The date is read from the tag while building the task, so the submission uses the date
		// selected at tap time.
		final String dateTime = dateBtn.getTag().toString();
		
		BaseAsyncTask<SubmitSalesPerformanceResult> task = new BaseAsyncTask<SubmitSalesPerformanceResult>(this) {

			@Override
			protected SubmitSalesPerformanceResult doRequest() {
				// The payload is built from the adapter's current list, which holds only the
				// unaccrued counts the user edited.
				return salePerformanceService.submitSalesPerformance(loginResult.getPhoneNumber(),loginResult.getStoreNo(),dateTime,getSubmitJsonString()); 
			}

			@Override
			protected void handleResult(SubmitSalesPerformanceResult result) {
				// The success screen reads this result from the shared model, so the model must be
				// set before starting it. finish removes this screen from the back stack.
				salasPerformanceModel.setSendUpPerformanceSuccessResult(result);
				startActivity(new Intent(SendUpPerformanceActivity.this,SendUpPerformanceSuccessActivity.class));
				finish();
			}
		};
		task.execute();
		
	}
	
	/**
	 * 根据时间日期查询已提交的业绩明细
	 */
	private void queryPerfromace(){
		final String dateTime = dateBtn.getTag().toString();
		
		// Each date change starts its own task. Results are applied in the order they arrive.
		BaseAsyncTask<QueryAccrualProductListResult> task = new BaseAsyncTask<QueryAccrualProductListResult>(this) {

			@Override
			protected QueryAccrualProductListResult doRequest() {
				return salePerformanceService.queryAccrualProductList(loginResult.getPhoneNumber(),loginResult.getStoreNo(),dateTime); 
			}

			@Override
			protected void handleResult(QueryAccrualProductListResult result) {
				queryAccrualProductListResult = result;
				
				if(result.getReturnObject() != null){
					String status = result.getReturnObject().getStatus();
					if("3".equals(status)){
						//3不能提交
						sendUpPerformanceBtn.setVisibility(View.GONE); 	
						// A new dialog is created on every status-"3" result. Cancel is hidden, so
						// the only choice is to acknowledge.
						cannotSendUpTipDialog = new CustomDialog(SendUpPerformanceActivity.this,R.style.MyDialog);
						cannotSendUpTipDialog.show();
						cannotSendUpTipDialog.setCancelVisabel(false);
						StringBuilder strBuilder = new StringBuilder();
						// The two tips are joined with "|" and every "|" becomes a newline,
						// including any "|" already inside the tip strings.
						strBuilder.append(cannotSendUptip1).append("|").append(cannotSendUptip2);
						cannotSendUpTipDialog.setMessage(strBuilder.toString().replace("|", "\n"));
					}else if("1".equals(status)){
						//1未提交
						initPerformanceListLinearLayout();
					}else if("2".equals(status)){
						//2已提交，显示已上报明细
						initPerformanceDetailLinearLayout(result);
					}
				}
				
			}
		};
		task.execute();
	}
	
	/**
	 * 显示未上报业绩界面
	 */
	private void initPerformanceListLinearLayout(){
		sendUpPerformanceBtn.setVisibility(View.VISIBLE);
		hadsendUpPerformanceLinearLayout.setVisibility(View.GONE); 		
    	nosendUpPerformanceLinearLayout.setVisibility(View.VISIBLE);
    	
    	// The status is re-read from the stored result. When this is reached through
    	// onPerformanceModifiedClick after a status-"2" result, the else branch runs: the product
    	// section is shown and the tip is hidden.
    	String status = queryAccrualProductListResult.getReturnObject().getStatus();
    	List<AccrualProduct> list = queryAccrualProductListResult.getReturnObject().getProductList();
    	if("1".equals(status)) {
    		nosendUpPerformanceLinearLayoutTipLinearLayout.setVisibility(View.VISIBLE);
    		
    		// Status "1" with products shows tip1 and the list. With no products it shows tip2 and
    		// hides the list until addProductBtnOnclick makes it visible.
    		if(list != null && list.size() > 0){
    			nosendUpPerformanceLinearLayoutTip.setText(tip1);
    			nosendUpPerformanceDetailLinearLayout.setVisibility(View.VISIBLE);
    		}else{
    			nosendUpPerformanceDetailLinearLayout.setVisibility(View.GONE);
    			nosendUpPerformanceLinearLayoutTip.setText(tip2);
    		}
    	}else{
    		nosendUpPerformanceDetailLinearLayout.setVisibility(View.VISIBLE);
    		nosendUpPerformanceLinearLayoutTipLinearLayout.setVisibility(View.GONE);
    	}
		// An existing adapter is refilled in place; clearData runs before addData and skips a
		// null list. Otherwise a new adapter wraps the server's list directly, and edits
		// change that list.
		if(performanceProductListAdapter != null && productListView.getAdapter()!=null ){
			performanceProductListAdapter.clearData();
			performanceProductListAdapter.addData(list);
			performanceProductListAdapter.notifyDataSetChanged();
		}else{
			// The first adapter shares the server's list object, so later clearData calls empty
			// that same list.
			performanceProductListAdapter = new ProductListAdapter(list);
			productListView.setAdapter(performanceProductListAdapter);
		}
	}
	
	/**
	 * 从已上报点击修改显示未上报业绩界面
	 * @param v
	 */
	public void onPerformanceModifiedClick(View v){
		// Reuses the last query result, so a query must have completed first.
		initPerformanceListLinearLayout();
	}
	
	/**
	 * 显示以上报业绩界面
	 * @param result
	 */
	private void initPerformanceDetailLinearLayout(QueryAccrualProductListResult result){
		sendUpPerformanceBtn.setVisibility(View.GONE); 		
    	hadsendUpPerformanceLinearLayout.setVisibility(View.VISIBLE);
    	nosendUpPerformanceLinearLayout.setVisibility(View.GONE);
    	
    	List<AccrualProduct> list = result.getReturnObject().getProductList();
		// The day's total price is formatted by MathUtils and given the unit 元.
		dayPerformance.setText(MathUtils.getFormateNumber(result.getReturnObject().getTotalPrice())+"元");

		// Rows from a previous date are removed first, so re-querying does not stack rows.
		performanceDetailListView.removeAllViews();
		if(list != null && list.size() > 0){
			View childView = null;
			for(AccrualProduct p: list){
				childView = LayoutInflater.from(this).inflate(R.layout.sale_performance_lyt_performance_detail_list_item, null);
				TextView productName = (TextView)childView.findViewById(R.id.salas_performce_product_name);
				TextView sale = (TextView)childView.findViewById(R.id.salas_performce_sale);
				productName.setText(p.getProductName());
				// Each row shows the sum of accrued and unaccrued counts, e.g. 2 accrued and 3
				// unaccrued shows 5.
				sale.setText((p.getAccruedCount()+p.getUnAccruedCount())+"");
				performanceDetailListView.addView(childView);
			}   
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, such as when the dialog is left without setting a result, is ignored.
		if(data == null){
			return;
		}
		if(1== requestCode && 1 == resultCode){ //回调搜索产品结果
			boolean dialogCancleWithData = data.getBooleanExtra("dialogCancleWithData",false);  //是否有结果数据
			if(dialogCancleWithData){
				// The picked products come through the shared model, not through Intent extras.
				List<AccrualProduct> addList = salasPerformanceModel.getAddList();
				if(performanceProductListAdapter.getData() == null){
					// If the adapter has no list, the empty list becomes its list. adapterList
					// below is then that same object, so appends show up in it.
					performanceProductListAdapter.addData(new ArrayList<AccrualProduct>());
				}
				List<AccrualProduct> adapterList = performanceProductListAdapter.getData();
				
				// Merge by productId. A match adds the unaccrued counts (existing 2 plus added 3
				// gives 5), and an unmatched product is appended as the same object. A repeated id
				// later in addList merges into the one appended earlier.
				for(AccrualProduct addP : addList){
					boolean has = false;
					for(AccrualProduct adtP: adapterList){
						if(addP.getProductId().equals(adtP.getProductId())){
							has = true;
							int amount = addP.getUnAccruedCount() + adtP.getUnAccruedCount(); 
							adtP.setUnAccruedCount(amount);
							break;
						}
					}
					if(!has){
						performanceProductListAdapter.addData(addP);
					}
				}
				// Rebinding the rows sets each EditText's text, which fires ProductTextWatcher and
				// so refreshes the total.
				performanceProductListAdapter.notifyDataSetChanged();
				
			}
		}
	}
	
	public void dropdownBtnOnClick(View v){
		dateBtn.performClick();
	}
	
	/**
	 * 选择时间插件
	 * @param view
	 */
	@SuppressLint("NewApi")
	public void dateBtnOnClick(View view) {
		// The dialog is built once and reused, so later openings keep whatever date the dialog
		// last held.
		if (dateDialog == null) {
			CustomOnDateSetListener listener = new CustomOnDateSetListener(
					dateBtn, true);
			listener.setFormatString("yyyy 年 M 月 d 日");
			dateDialog = new CustomDateDialog(this, listener,
					today.get(Calendar.YEAR), today.get(Calendar.MONTH),
					today.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			
			try {
				// The limits are applied only above API 10. The maximum is the current time, so
				// future dates cannot be picked. A parse or picker failure is logged and the
				// dialog still works without limits.
				if (android.os.Build.VERSION.SDK_INT > 10) {
					dateDialog.getDatePicker().setMaxDate(new Date().getTime());
					dateDialog.getDatePicker().setMinDate(DateUtils.StringToDate("1900-01-01").getTime());
					} 
			} catch (Exception e) {
				Log.i("yearOnClick", e.getMessage() + "");
			}
			dateDialog.setTitle("请选择时间");
		} else {
			dateDialog.show();
		}
	}
	
	/**
	 * 更新合计
	 */
	private void updateInfo(){
		// Sums accrued and unaccrued counts over every row, e.g. rows (2,1) and (0,3) give 6.
		if(performanceProductListAdapter != null){
			List<AccrualProduct> list = performanceProductListAdapter.getData();
			int count = 0;
			for(AccrualProduct p: list){
				count += p.getAccruedCount(); 
				count += p.getUnAccruedCount();
			}
			
			productCount.setText(count+"");
		}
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
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
    
    /**
     * Builds the JSON by hand, sending only the unaccrued count as amount. For products A=2 and
     * B=0 it gives {"items":[{"productId":"A","amount":2},{"productId":"B","amount":0}]}. An empty
     * list gives {"items":[]}.
     */
    private String getSubmitJsonString(){
    	List<AccrualProduct> submitList = performanceProductListAdapter.getData();
    	String str = "{\"items\":[";
    	String items = "";
    	for(AccrualProduct p: submitList){
    		items += "{\"productId\":\""+p.getProductId()+"\",";
    		items += "\"amount\":"+p.getUnAccruedCount()+"},";
    		
    	}
    	if(items.length() > 0){
    		// Cuts off the comma after the last item.
    		items = items.substring(0, items.lastIndexOf(","));
    	}
    	str += items;
    	str += "]}";
    	return str;
    }
	
	/**
	 * Holds its list by reference and exposes it through getData, so the activity and the row
	 * listeners mutate the same objects that get submitted.
	 */
	public class ProductListAdapter extends BaseAdapter {
		private List<AccrualProduct> list;
		
		public ProductListAdapter(List<AccrualProduct> list){
			this.list = list;
		}
		
		public void clearData(){
			if(list != null){
				list.clear();
			}
		}
		
		public List<AccrualProduct> getData(){
			return list;
		}
		
		public void addData(AccrualProduct performanceProduct){
			if(list == null){
				list = new ArrayList<AccrualProduct>();
			}
			list.add(performanceProduct);
		}
		
		/**
		 * If the adapter has no list, it adopts the argument itself rather than a copy. Otherwise
		 * the elements are appended, and a null argument is skipped.
		 */
		public void addData(List<AccrualProduct> list){
			if(this.list == null){
				this.list = list;
			}else{
				if(list!=null){
					for(int i=0;i<list.size();i++){
						this.list.add(list.get(i));
					}
				}
			}
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not used, so each binding
			// attaches fresh listeners tied to this position.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.sale_performance_lyt_send_up_performance_list_item,
					null);
            TextView productName = (TextView)view.findViewById(R.id.salas_performce_send_up_product_name);
            productName.setText(list.get(position).getProductName());
            
            TextView hasPointCount = (TextView)view.findViewById(R.id.salas_performce_send_up_has_point_count);
            hasPointCount.setText(list.get(position).getAccruedCount()+"");
            
            final EditText noPointCount = (EditText)view.findViewById(R.id.salas_performce_send_up_no_point_count); //计数
            noPointCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// When the field loses focus, empty or negative text is reset to "0". Without
					// this, an emptied field leaves the product's last count unchanged, because
					// ProductTextWatcher skips empty text.
					if(!hasFocus){
						EditText editText = (EditText)v;
						String amountTxt = editText.getText().toString();
						// On losing focus, empty or negative input is reset to "0".
						if (!StringUtils.hasText(amountTxt) || Integer.parseInt(amountTxt) < 0) {
							editText.setText("0");
						}
					}
				}
			});
			// The watcher is attached before setText, so binding a row writes the count back to
			// the product and triggers updateInfo.
			noPointCount.addTextChangedListener(new ProductTextWatcher(list.get(position)));
			noPointCount.setText(list.get(position).getUnAccruedCount()+"");
            
            Button descreaseAmountBtn = (Button)view.findViewById(R.id.descreaseAmountBtn); //递减
            Button increaseAmountBtn = (Button)view.findViewById(R.id.increaseAmountBtn); //递增
            
            descreaseAmountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewGroup parentLinearLayout = (ViewGroup)v.getParent();
					// The field is found through the button's parent, so both buttons and the
					// EditText must share one parent in the row layout.
					EditText editText = (EditText)parentLinearLayout.findViewById(R.id.salas_performce_send_up_no_point_count);
					String value = editText.getText().toString();
					// Empty text counts as 0, and the result is clamped at 0, e.g. "0" gives -1,
					// which is shown as "0".
					int desAmount = (StringUtils.hasText(value) ? Integer.valueOf(value) : 0)-1;
					editText.setText(desAmount < 0 ? "0" : desAmount+"");
				}
			});
            
            increaseAmountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewGroup parentLinearLayout = (ViewGroup)v.getParent();
					EditText editText = (EditText)parentLinearLayout.findViewById(R.id.salas_performce_send_up_no_point_count);
					String value = editText.getText().toString();
					int plusAmount = (StringUtils.hasText(value) ? Integer.valueOf(value) : 0)+1;
					editText.setText(plusAmount+"");
				}
			});
            
            ImageView iconClose = (ImageView)view.findViewById(R.id.iconClose);  //关闭按钮
            TextView numberLabel = (TextView)view.findViewById(R.id.numberLabel); //序号
            int amount = list.get(position).getAccruedCount();
            // Rows with a non-zero accrued count show their 1-based position and cannot be
            // removed. Rows at zero get a close icon tagged with their position.
            if(amount!=0){  //已积分数量不为0时显示序号，不可删除
            	numberLabel.setText((position+1)+"");
            	numberLabel.setVisibility(View.VISIBLE);
            	iconClose.setVisibility(View.GONE);
            }else{
            	numberLabel.setVisibility(View.GONE);
                iconClose.setVisibility(View.VISIBLE);
            	iconClose.setTag(position); //设置标识
        		iconClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag is parsed to an int, so remove(int) deletes by index. The list
						// is then redrawn and the total recomputed.
						list.remove(Integer.parseInt(v.getTag().toString()));
						notifyDataSetChanged();
						updateInfo();
					}
				});
            }
            
    		return view;	
		}
		
	}
	
	/**
	 * Bound to one product. Typed text becomes that product's unaccrued count, which is what gets
	 * submitted.
	 */
	class ProductTextWatcher implements TextWatcher {
		private AccrualProduct p;
		
		
		public ProductTextWatcher(AccrualProduct p) {
			super();
			this.p = p;
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Empty text is skipped, so the product keeps its previous count until the focus
			// listener restores "0".
			if (StringUtils.hasText(s)) {
				String value = s.toString();
				p.setUnAccruedCount(Integer.parseInt(value));
				updateInfo();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
	
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Removes one leading zero, e.g. "05" becomes "5". The deletion re-runs the watchers,
			// so "005" is trimmed one zero per pass down to "5", while a lone "0" is kept.
			if (s.length() > 1 && s.charAt(0) == '0') {
				s.delete(0, 1);
			}
		}
	}
	
}
