/*
 * Dialog-styled screen for picking products to add, either by browsing a category and subcategory
 * and setting a count on each listed product, or by scanning a barcode that resolves to one
 * product. Choosing a category loads its subcategories, and the query button loads the matching
 * products into the list. Count edits in each row flow through a text watcher into the shared
 * addList, which each successful query or scan replaces. exit() hands a non-empty addList to the
 * injected model and always returns result code 1, with a boolean extra saying whether products
 * were handed over.
 */
package com.belrozo.memberapp.saleperformance.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.ObjectUtils;
import com.belrozo.memberapp.saleperformance.beans.AccrualProduct;
import com.belrozo.memberapp.saleperformance.beans.GetProductSubCategoriesResult;
import com.belrozo.memberapp.saleperformance.beans.GetProductsBySubCategoryResult;
import com.belrozo.memberapp.saleperformance.beans.ProductCategory;
import com.belrozo.memberapp.saleperformance.beans.ProductSubCategory;
import com.belrozo.memberapp.saleperformance.beans.QueryProductCategoriesResult;
import com.belrozo.memberapp.saleperformance.beans.QueryProductInfoResult;
import com.belrozo.memberapp.saleperformance.model.SalasPerformanceModel;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.belrozo.memberapp.saleperformance.view.component.SelectScanButton;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.sale_performance_act_add_product_dialog)
public class AddProductDialogActivity extends RoboActivity implements SelectScanButton.ZxingBarcodeButtonListener{
	
	@Inject
	private SalasPerformanceModel salasPerformanceModel;
	@Inject
	private SalePerformanceService salePerformanceService;
	@InjectView(R.id.categoryBtn)
	private Button categoryBtn;
	@InjectView(R.id.childCategoryBtn)
	private Button childCategoryBtn;
	@InjectView(R.id.dialogLyt)
	private LinearLayout dialogLyt;
	@InjectView(R.id.addProductListView)
	private ListView addProductListView;
	@InjectView(R.id.selectScanButton)
	private SelectScanButton selectScanButton;
	/**
	 * Both adapters start with no list and are filled later by the async category and subcategory
	 * responses.
	 */
	private CustomSpinnerAdapter<ProductCategory> categoryAdapter;
	private CustomSpinnerAdapter<ProductSubCategory> childCategoryAdapter;
	private CustomAreaDialog<ProductCategory> categoryDialog;
	private CustomAreaDialog<ProductSubCategory> childCategoryDialog;
	private AddProductListAdapter addProductListAdapter;
	/**
	 * Products whose count is above zero; null until the first query or scan response, so exiting
	 * before then reports no data.
	 */
	private List<AccrualProduct> addList;
	/**
	 * Set while a barcode lookup is running so repeated triggers do not start overlapping
	 * requests; cleared in the task's onFinally.
	 */
	private boolean isHangding=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	@SuppressLint("NewApi")
	private void initView() {
		//dialog宽度为窗口的0.9,高度为0.7
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sizes the dialog from the screen; for example a 1080x1920 display gives a 972x1344
		// layout.
		dialogLyt.setLayoutParams(new LinearLayout.LayoutParams((int) (dm.widthPixels * 0.9),(int)(dm.heightPixels*0.7)));
		categoryAdapter = new CustomSpinnerAdapter<ProductCategory>(this,null, ProductCategory.class);
		categoryDialog = new CustomAreaDialog<ProductCategory>(this,categoryAdapter, categoryBtn, ProductCategory.class);
		childCategoryAdapter = new CustomSpinnerAdapter<ProductSubCategory>(this,null, ProductSubCategory.class);
		childCategoryDialog = new CustomAreaDialog<ProductSubCategory>(this,
				childCategoryAdapter, childCategoryBtn, ProductSubCategory.class);
		categoryDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {
			@Override
			public void onClickItem(String id, String name) {
				// Clearing the subcategory's text and tag stops a subcategory of the previous
				// category from being sent with the new one.
				childCategoryBtn.setText("");
				childCategoryBtn.setTag("");
				queryChildCategory(id);
			}
		});
		selectScanButton.setScanMode(SelectScanButton.SCAN_MODE_BARCODE);
		queryCategory();
		
	}
	private void queryCategory(){
		BaseAsyncTask<QueryProductCategoriesResult> task =new BaseAsyncTask<QueryProductCategoriesResult>(this) {
			@Override
			protected QueryProductCategoriesResult doRequest() {
				return salePerformanceService.queryProductCategories();
			}

			@Override
			protected void handleResult(QueryProductCategoriesResult result) {
				// A response with no return object or a null list leaves the adapter's current
				// entries as they are.
				if(result.getReturnObject()!=null){
					List<ProductCategory> lsit=result.getReturnObject().getCategoriesList();
					if(lsit!=null){
						categoryAdapter.setList(lsit);
					}
				}
			}
		};
		task.execute();
	}
	private void queryChildCategory(final String category){
		BaseAsyncTask<GetProductSubCategoriesResult> task =new BaseAsyncTask<GetProductSubCategoriesResult>(this) {
			@Override
			protected GetProductSubCategoriesResult doRequest() {
				return salePerformanceService.getProductSubCategories(category);
			}

			@Override
			protected void handleResult(GetProductSubCategoriesResult result) {
				if(result.getReturnObject()!=null){
					List<ProductSubCategory> lsit=result.getReturnObject().getSubCategoriesList();
					if(lsit!=null){
						// A null list keeps the previous category's subcategories in the adapter.
						childCategoryAdapter.setList(lsit);
					}
				}
			}
		};
		task.execute();
	}
	
	public void childCategoryBtnOnclick(View view){
		childCategoryDialog.show();
	}
	public void categoryBtnOnclick(View view){
		categoryDialog.show();
	}
	public void confirmBtnOnclick(View view){
		
		exit();
	}
	public void queryBtnOnclick(View view){
		// The button tags are read as the selected ids; only a category is required, and an empty
		// subcategory is passed to the service unchanged.
		final String category=ObjectUtils.objectToString(categoryBtn.getTag());
		final String childCategory=ObjectUtils.objectToString(childCategoryBtn.getTag());
		if(!StringUtils.hasText(category)){
			Toast.makeText(this, "请选择类别", Toast.LENGTH_LONG).show();
			return;
		}
		BaseAsyncTask<GetProductsBySubCategoryResult> task =new BaseAsyncTask<GetProductsBySubCategoryResult>(this) {
			@Override
			protected GetProductsBySubCategoryResult doRequest() {
				return salePerformanceService.getProductsBySubCategory(category, childCategory);
			}
			@Override
			protected void handleResult(GetProductsBySubCategoryResult result) {
				if(result.getReturnObject()!=null){
					List<AccrualProduct> list= result.getReturnObject().getProductsList();
					// addList is emptied for every response that has a return object; products
					// enter it only through the count watchers as rows are built or edited.
					addList = new ArrayList<AccrualProduct>();
					if(list!=null&&list.size()>0){
						// The first result becomes the adapter's own list by reference; later
						// results are copied into it after clearing.
						if(addProductListAdapter==null||addProductListView.getAdapter()==null){
							addProductListAdapter=new AddProductListAdapter(list);
							addProductListView.setAdapter(addProductListAdapter);
						}else{
							addProductListAdapter.clearData();
							addProductListAdapter.addData(list);
							addProductListAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		};
		task.execute();
	}
	private String code = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result intent the lookup is skipped and code keeps its last value.
		if(data!=null){
			String s=data.getStringExtra("codeResult");
			// Keeps the text after the first "?", e.g. "x?123" gives "123"; with no "?" indexOf
			// returns -1 and the whole string is kept.
			code=s.substring(s.indexOf("?")+1);
			handOnBarcode();
		}
	}
	@Override
	public void handOnBarcode() {
		InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
		// A call made while a lookup is in flight is ignored.
		if(!isHangding){//防止过度提交
			isHangding=true;
			BaseAsyncTask<QueryProductInfoResult> task =new BaseAsyncTask<QueryProductInfoResult>(this) {
				@Override
				protected QueryProductInfoResult doRequest() {
					return salePerformanceService.queryProductInfo(code);
				}
				@Override
				protected void handleResult(QueryProductInfoResult result) {
					if(result.getReturnObject()!=null){
						// A scanned product replaces any list selections with that single product
						// at count 1, and the dialog closes at once.
						addList = new ArrayList<AccrualProduct>();
						AccrualProduct p=new AccrualProduct();
						p.setProductName(result.getReturnObject().getProductName());
						p.setProductId(result.getReturnObject().getProductId());
						p.setUnAccruedCount(1);
						addList.add(p);
						exit();
					}
				}
				@Override
				protected void onFinally() throws RuntimeException {
					isHangding=false;
					super.onFinally();
				}
			};
			task.execute();
		}
	}
	public void categoryDropdownBtnOnClick(View view) {
		categoryBtn.performClick();
	}

	public void childCategoryDropdownBtnOnClick(View view) {
		childCategoryBtn.performClick();
	}
	public class AddProductListAdapter extends BaseAdapter{
		private List<AccrualProduct> list;
		
		/**
		 * The adapter works on the given list directly, so clearData and addData change the
		 * caller's list too.
		 */
		public AddProductListAdapter(List<AccrualProduct> list) {
			this.list=list;
		}
		public void clearData() {
			list.clear();
		}
		public List<AccrualProduct> getData() {
			return list;
		}
		public void addData(AccrualProduct performanceProduct) {
			if(list==null){
				list=new ArrayList<AccrualProduct>();
			}
			list.add(performanceProduct);
		}
		
		/**
		 * With no list of its own the adapter adopts the argument; otherwise it appends each
		 * element in order.
		 */
		public void addData(List<AccrualProduct> list){
			if(this.list==null){
				this.list=list;
			}else if(list!=null){
				for(int i=0;i<list.size();i++){
					this.list.add(list.get(i));
				}
			}
		}
		
		@Override
		public int getCount() {
			return list==null?0:list.size();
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
			// A fresh row is inflated on every call instead of reusing convertView, so each row
			// gets its own listeners and watcher.
			View view=LayoutInflater.from(AddProductDialogActivity.this).inflate(R.layout.sale_performance_lyt_add_product_list_item, null);
			TextView productName=(TextView)view.findViewById(R.id.product_name);
			productName.setText(list.get(position).getProductName());
			EditText count=(EditText)view.findViewById(R.id.count);
			count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					// On leaving the field, blank or negative text is replaced by "0", which the
					// watcher then treats as removal from addList.
					if(!hasFocus){
						EditText editText=(EditText)view;
						String amountTxt=editText.getText().toString();
						if(!StringUtils.hasText(amountTxt)||Integer.parseInt(amountTxt)<0){
							editText.setText("0");
						}
					}
				}
			});
			// The watcher is attached before the initial setText, so a product whose stored count
			// is above zero joins addList as soon as its row is built.
			count.addTextChangedListener(new AddProductTextWatcher(list.get(position)));
			count.setText(list.get(position).getUnAccruedCount()+"");
			Button descreaseAmountBtn=(Button)view.findViewById(R.id.descreaseAmountBtn);
			Button increaseAmountBtn=(Button)view.findViewById(R.id.increaseAmountBtn);
			descreaseAmountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Both buttons find the count field through their parent, so they must sit in
					// the same view group as the count field.
					ViewGroup itemView=(ViewGroup)view.getParent();
					EditText editText=(EditText)itemView.findViewById(R.id.count);
					String value=editText.getText().toString();
					
					// An empty field counts as zero before the step is applied.
					if(!StringUtils.hasText(value)){
						value="0";
					}
					int desAmount=Integer.valueOf(value)-1;
					// Clamps at zero: "0" steps to -1 and is written back as "0".
					editText.setText(desAmount<0?"0":desAmount+"");
				}
			});
			increaseAmountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ViewGroup itemView=(ViewGroup)view.getParent();
					EditText editText=(EditText)itemView.findViewById(R.id.count);
					String value=editText.getText().toString();
					if(!StringUtils.hasText(value)){
						value="0";
					}
					int plusAmount=Integer.valueOf(value)+1;
					// There is no upper bound here; the new text goes through the watcher, which
					// adds the product once it is above zero.
					editText.setText(plusAmount+"");
				}
			});
			
			TextView numberLabel=(TextView)view.findViewById(R.id.numberLabel);
			// Row numbers shown to the user are one-based.
			numberLabel.setText(position+1+"");
			return view;
		}
		
	}
	/**
	 * Keeps one product's count and its membership in addList in step with the text of its count
	 * field.
	 */
	class AddProductTextWatcher implements TextWatcher{

		private AccrualProduct p;
		public AddProductTextWatcher(AccrualProduct p){
			this.p=p;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(StringUtils.hasText(s)){
				String value=s.toString();
				// The count is stored for any non-empty text. For "3" the product is added if
				// absent and for "0" it is removed; a negative value changes the count but not
				// membership.
				p.setUnAccruedCount(Integer.parseInt(value));
				// The contains check keeps a product from being added twice as its count keeps
				// changing.
				if(Integer.parseInt(value)>0&&!addList.contains(p)){
					addList.add(p);
				}else if(Integer.parseInt(value)==0){
					addList.remove(p);
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			//去掉前面的0
			if(s.length()>1&&s.charAt(0)=='0'){
				s.delete(0, 1);
			}
		}
		
	}
	private void exit(){
		Intent mIntent = new Intent();
		// The model's list is only replaced when there is something to add; otherwise it keeps
		// whatever it held before.
		if(addList!=null&&addList.size()>0){
			salasPerformanceModel.setAddList(addList);
			mIntent.putExtra("dialogCancleWithData", true);
			// 设置结果，并进行传送
			setResult(1, mIntent);
		}else{
			mIntent.putExtra("dialogCancleWithData", false);
			// 设置结果，并进行传送
			setResult(1, mIntent);
		}
		this.finish();
	}
	
}
