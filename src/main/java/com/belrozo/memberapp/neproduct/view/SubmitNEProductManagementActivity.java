/*
 * Lets a store user build and submit a list of products by scanning or entering barcodes. On
 * create it embeds a list fragment and loads the store's saved records in the background. Each
 * barcode then goes through a product lookup, and the result becomes a row at the head of the
 * shared adapterData list, which is pushed into the fragment. The public dataSetObserver re-reads
 * the fragment's list when notified, updates the count label and shows or hides the submit button.
 * Submitting checks the rows, sends the list as JSON under an "items" key and opens the success
 * screen with the server result.
 */
package com.belrozo.memberapp.neproduct.view;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.service.CommonService;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.neproduct.view.beans.QueryStoreNEProductsResult;
import com.belrozo.memberapp.neproduct.view.beans.StoreNEProductBean;
import com.belrozo.memberapp.neproduct.view.beans.SubmitStoreNEProductsResult;
import com.belrozo.memberapp.neproduct.view.component.SelectScanButton;
import com.belrozo.memberapp.neproduct.view.fragments.NEProductListFragment;
import com.belrozo.memberapp.neproduct.view.service.NEProductService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.points.view.component.BaseZxingBarcodeButton;
import com.belrozo.memberapp.saleperformance.beans.QueryProductInfoResult;
import com.belrozo.memberapp.saleperformance.beans.QueryProductInfoReturnObject;
import com.belrozo.memberapp.saleperformance.service.SalePerformanceService;
import com.belrozo.memberapp.security.beans.LoginResult;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.neproduct_act_submit_neproduct_management)
public class SubmitNEProductManagementActivity extends BaseFragmentActivity
		implements BaseZxingBarcodeButton.ZxingBarcodeButtonListener {

	@InjectView(R.id.npProductBarCodeBaseInputView)
	private BaseInputView npProductBarCodeBaseInputView;
	@InjectView(R.id.selectScanButton)
	private SelectScanButton selectScanButton;

	@InjectView(R.id.selectNeProductsInfoLabel)
	private TextView selectNeProductsInfoLabel;

	@InjectView(R.id.lastSubmitNEProductNameLabel)
	private TextView lastSubmitNEProductNameLabel;

	@InjectView(R.id.lastSubmitNEProductDateLabel)
	private TextView lastSubmitNEProductDateLabel;

	@InjectView(R.id.neProductsDisplayBlock)
	private LinearLayout neProductsDisplayBlock;

	@InjectView(R.id.submitNEProductsDataBtn)
	private Button submitNEProductsDataBtn;

	private NEProductListFragment neProductListFragment;
	/**
	 * Shared list of rows: the query task and the observer replace it wholesale, barcode lookups
	 * insert into it, and submit serializes it.
	 */
	private List<StoreNEProductBean> adapterData = new ArrayList<StoreNEProductBean>();

	/**
	 * Set while a barcode lookup runs, so repeated triggers are ignored until that lookup's
	 * success or exception handler clears it.
	 */
	private boolean isHangding = false;

	@Inject
	CommonService commonService;
	@Inject
	SecurityModel securityModel;
	@Inject
	NEProductService neProductService;
	@Inject
	SalePerformanceService salePerformanceService;

	/**
	 * Barcode captured when a lookup starts; the background request uses it, and so does the new
	 * row.
	 */
	private String barCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		selectScanButton
				.relativeToEditText(npProductBarCodeBaseInputView.getEditText());
		npProductBarCodeBaseInputView.setFocusable(false);
		selectScanButton.setScanMode(SelectScanButton.SCAN_MODE_BARCODE);
		// The fragment is created and attached before the query task starts, because that task's
		// result handler pushes data into it.
		neProductListFragment = new NEProductListFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.neProductListView, neProductListFragment).commit();
		reloadNEProductListData();
		submitNEProductsDataBtn
				.setOnClickListener(new SubmitNEProductsDataBtn(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void reloadNEProductListData() {
		QueryStoreNEProductsTask task = new QueryStoreNEProductsTask(this);
		task.execute();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.neproduct_ne_product_management;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a returned intent is handled. The "codeResult" extra is cut after its first "?", so
		// "x?123" becomes "123". A string without "?" is kept whole, since indexOf gives -1 and
		// substring then starts at 0.
		if (data != null) {
			String result = data.getStringExtra("codeResult");
			String text = result.substring(result.indexOf("?") + 1);
			npProductBarCodeBaseInputView.setText(text);
			this.handOnBarcode();
		}
	}

	@Override
	public void handOnBarcode() {
		// The soft keyboard is toggled on every call, even when a lookup is already running and
		// the call does nothing else.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		if (!isHangding) {
			isHangding = true;
			barCode = npProductBarCodeBaseInputView.getText();
			// Background lookup of the product by barcode. The result becomes a new row with a
			// blank production date and an amount of 1, inserted at index 0 so the newest scan is
			// listed first.
			BaseAsyncTask<QueryProductInfoResult> queryProductInfoTask = new BaseAsyncTask<QueryProductInfoResult>(
					this) {

				@Override
				public QueryProductInfoResult doRequest() {
					return salePerformanceService.queryProductInfo(barCode);
				}

				@Override
				protected void handleResult(QueryProductInfoResult result) {
					QueryProductInfoReturnObject queryProductResult = result
							.getReturnObject();
					// Shows the list block and submit button, which were hidden if the store had
					// no saved records.
					neProductsDisplayBlock.setVisibility(View.VISIBLE);
					neProductListFragment.setAdapterData(adapterData);
					submitNEProductsDataBtn.setVisibility(View.VISIBLE);

					StoreNEProductBean bean = new StoreNEProductBean();
					bean.setProductId(queryProductResult.getProductId());
					bean.setProductName(queryProductResult.getProductName());
					bean.setBarCode(barCode);
					// With an empty production date, the submit check rejects this row until a
					// date is filled in.
					bean.setProductionDate("");
					bean.setAllAmount(1);

					adapterData.add(0, bean);
					neProductListFragment.setAdapterData(adapterData);
				}

				@Override
				protected void onSuccess(QueryProductInfoResult result)
						throws Exception {
					// The lock is released and the input cleared on both success and error, so one
					// failed lookup does not block further scans.
					isHangding = false;
					npProductBarCodeBaseInputView.setText("");
					super.onSuccess(result);
				}

				@Override
				protected void onException(Exception e)
						throws RuntimeException {
					isHangding = false;
					npProductBarCodeBaseInputView.setText("");
					super.onException(e);
				}

			};
			queryProductInfoTask.execute();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Up navigation returns to the parent activity; the base handler still receives the item
		// afterwards.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 提交近效期产品数据
	 */
	class SubmitNEProductsDataBtn implements View.OnClickListener {

		/**
		 * Used both to build the submit task and to start the success activity.
		 */
		private Context context;

		public SubmitNEProductsDataBtn(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Validation reads the fragment's current list. The first row with an empty production
			// date or an amount of 0 shows a warning and stops the whole submit.
			List<StoreNEProductBean> submittedData = neProductListFragment
					.getAdapterData();
			if (!CollectionUtils.isEmpty(submittedData)) {
				for (StoreNEProductBean bean : submittedData) {
					if (TextUtils.isEmpty(bean.getProductionDate())) {
						toastWarnMessage("生产日期不能为空");
						return;
					}
					if (bean.getAllAmount() == 0) {
						toastWarnMessage("数量不能为空且必须大于0");
						return;
					}
				}

				BaseAsyncTask<SubmitStoreNEProductsResult> submitNEProductTask = new BaseAsyncTask<SubmitStoreNEProductsResult>(
						context) {
					@Override
					protected SubmitStoreNEProductsResult doRequest() {
						// Phone number and store number are taken from the logged-in user's
						// profile when the request runs.
						LoginResult up = securityModel.getUserProfile();
						String phoneNumber = up.getPhoneNumber();
						String storeNo = up.getStoreNo();

						String neProductList = "";
						ObjectMapper om = new ObjectMapper();
						try {
							// The list is serialized with Jackson and wrapped by hand as an object
							// whose only key is "items". On a serialization error the stack trace
							// is printed and the payload is built from the empty string.
							neProductList = om.writeValueAsString(adapterData);
						} catch (JsonProcessingException e) {
							e.printStackTrace();
						}
						return neProductService.submitStoreNEProducts(
								phoneNumber, storeNo, "{\"items\":"
										+ neProductList + "}");
					}

					@Override
					protected void handleResult(SubmitStoreNEProductsResult result) {
						// The whole result object is passed to the success screen as the "result"
						// extra, which that screen reads back and casts.
						Intent intent = new Intent(context,
								SubmitNEProductSuccessActivity.class);
						intent.putExtra("result", result);
						context.startActivity(intent);
					}
				};
				submitNEProductTask.execute();
			} else {
				toastWarnMessage("请输入或扫描产品条码来添加近效期产品");
				return;
			}
		}

	}

	class QueryStoreNEProductsTask extends
			BaseAsyncTask<QueryStoreNEProductsResult> {

		protected QueryStoreNEProductsTask(Context context) {
			super(context);
		}

		@Override
		protected QueryStoreNEProductsResult doRequest() {
			// The store number here comes from the store info, not from the user profile that
			// submit uses.
			String storeNo = securityModel.getStoreInfo().getStoreNo();
			return neProductService.queryStoreNEProducts(storeNo);
		}

		@Override
		protected void handleResult(QueryStoreNEProductsResult result) {
			// Only an error code equal to "00", ignoring case, is handled; any other code leaves
			// the screen unchanged.
			if (result.getErrorCode().equalsIgnoreCase("00")) {
				List<StoreNEProductBean> list = result.getReturnObject()
						.getStoreNEProductsRecords();
				if (null != list && list.size() > 0) {
					// Saved records replace adapterData. The header shows the last update date,
					// name and phone, with a blank name or phone printed as empty. The button
					// caption switches to the update text.
					adapterData = list;
					String date = result.getReturnObject().getLastUpdateDate();
					String name = result.getReturnObject().getLastUpdateName();
					String phone = result.getReturnObject()
							.getLastUpdatePhoneNumber();
					String updateDate = "上次更新日期："
							+ DateUtils.getFormatChinaDateTime(date);
					String submitUser = "更新者：" + (TextUtils.isEmpty(name) ? "" : name)
							+ " " + (TextUtils.isEmpty(phone) ? "" : phone);
					lastSubmitNEProductDateLabel.setText(updateDate);
					lastSubmitNEProductNameLabel.setText(submitUser);
					lastSubmitNEProductDateLabel.setVisibility(View.VISIBLE);
					lastSubmitNEProductNameLabel.setVisibility(View.VISIBLE);
					neProductsDisplayBlock.setVisibility(View.VISIBLE);
					neProductListFragment.setAdapterData(adapterData);
					submitNEProductsDataBtn.setVisibility(View.VISIBLE);
					submitNEProductsDataBtn.setText("更新");
				} else {
					// No records: a fresh empty list goes to the fragment, and the header labels,
					// list block and submit button are cleared and hidden.
					adapterData = new ArrayList<StoreNEProductBean>();
					neProductListFragment.setAdapterData(adapterData);
					lastSubmitNEProductDateLabel.setText("");
					lastSubmitNEProductNameLabel.setText("");
					lastSubmitNEProductDateLabel.setVisibility(View.GONE);
					lastSubmitNEProductNameLabel.setVisibility(View.GONE);

					neProductsDisplayBlock.setVisibility(View.GONE);
					submitNEProductsDataBtn.setVisibility(View.GONE);
				}
			}
		}

	}

	public void refreshSelectNeProductsInfoLabel() {
		// Both counts come from the fragment; for example, n = 3 and m = 10 give a label with 3
		// kinds and 10 items in total.
		int n = neProductListFragment.getNEProductCatogoryCount();
		int m = neProductListFragment.getTotalNEProductCount();
		String selectNEProductInfo = "已选中" + n + "种单品" + "，共" + m + "个";
		selectNeProductsInfoLabel.setText(selectNEProductInfo);
	}

	/**
	 * Public observer; on each change it copies the fragment's list into adapterData and refreshes
	 * the count label. An empty list hides the submit button, a non-empty one shows it with the
	 * submit caption, and a null list updates only the label.
	 */
	public DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			Log.e("", "onChanged");
			adapterData = neProductListFragment.getAdapterData();
			refreshSelectNeProductsInfoLabel();
			if (adapterData != null && adapterData.size() <= 0) {
				submitNEProductsDataBtn.setVisibility(View.GONE);
			} else if (adapterData != null && adapterData.size() > 0) {
				submitNEProductsDataBtn.setVisibility(View.VISIBLE);
				submitNEProductsDataBtn.setText("提交近效期产品");
			}
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
		}
	};
}
