/*
 * Shows the outcome of a product submission, passed in as the "result" intent extra. onCreate
 * backs out at once if the extra or its return object is null. Otherwise it builds two colored
 * summary lines, attaches a list fragment and fills it through a SimpleAdapter with each record's
 * name, remaining shelf life in months and amount. The confirm button and the home item both just
 * go back.
 */
package com.belrozo.memberapp.neproduct.view;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.neproduct.view.beans.NEProductsBean;
import com.belrozo.memberapp.neproduct.view.beans.SubmitStoreNEProductsBean;
import com.belrozo.memberapp.neproduct.view.beans.SubmitStoreNEProductsResult;
import com.belrozo.memberapp.neproduct.view.fragments.SubmitNEProductSuccessListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 近效期提交成功
 * 
 */
@ContentView(R.layout.neproduct_act_submit_neproduct_success)
public class SubmitNEProductSuccessActivity extends BaseFragmentActivity {

	@InjectView(R.id.categoryAmountText)
	private TextView categoryAmountText;

	@InjectView(R.id.submitDateText)
	private TextView submitDateText;

	@InjectView(R.id.confirmBtn)
	private Button confirmBtn;
	private SubmitNEProductSuccessListFragment submitNEProductSuccessListFragment;

	private SubmitStoreNEProductsBean resultBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActionBarBackground(BLUE_ACTION_BAR);
		SubmitStoreNEProductsResult result = (SubmitStoreNEProductsResult) getIntent()
				.getExtras().get("result");
		// Backing out does not end onCreate, so each check returns at once to keep the code below
		// from using a null result.
		if (null == result) {
			this.onBackPressed();
			return;
		}
		resultBean = result.getReturnObject();
		if (null == resultBean) {
			this.onBackPressed();
			return;
		}

		// The summary is built from pieces, each with its own color: the item count in blue, the
		// total in red and the text around them in dark gray. For example, 4 and 12 appear as
		// those two colored numbers inside gray text.
		Spanned categoryAmount = HtmlUtil
				.setResourcesContext(this)
				.add("共提交 ", R.color.dark_gray)
				.add(String.valueOf(resultBean.getItemCount()),
						R.color.blue_number).add(" 种单品，共 ", R.color.dark_gray)
				.add(String.valueOf(resultBean.getTotalAmount()),
						R.color.red_number).add(" 个", R.color.dark_gray)
				.getSpanned();
		categoryAmountText.setText(categoryAmount);

		Spanned submitDate = HtmlUtil
				.setResourcesContext(this).add("更新日期：", R.color.dark_gray)
				.add(resultBean.getUpdateDate(), R.color.black_text_color)
				.getSpanned();
		submitDateText.setText(submitDate);

		submitNEProductSuccessListFragment = new SubmitNEProductSuccessListFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.neProductListView, submitNEProductSuccessListFragment).commit();

		// Each record becomes one map whose keys match the from-array below; a null record list
		// leaves the list empty. Shelf life gets the month unit appended, so 6 is shown as 6
		// followed by that unit.
		List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		if (null != resultBean.getStoreNEProductsRecordsList()) {
			for (NEProductsBean bean : resultBean
					.getStoreNEProductsRecordsList()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("productName", bean.getProductName());
				map.put("productTime",
						String.valueOf(bean.getSurplusShelfLife()) + "个月");
				map.put("amount", String.valueOf(bean.getAllAmount()));
				listItem.add(map);
			}
		}

		// Keys and view ids pair by position: productName, productTime and amount fill the row
		// views with the same ids.
		SimpleAdapter userListApapt = new SimpleAdapter(this, listItem,
				R.layout.ne_product_lyt_product_list_item,// 项目布局文件
				new String[] { "productName", "productTime", "amount" },
				new int[] { R.id.productName, R.id.productTime, R.id.amount });
		submitNEProductSuccessListFragment.setListAdapter(userListApapt);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitNEProductSuccessActivity.this.onBackPressed();
			}
		});
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.neproduct_ne_product_management;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// Home acts like the back button here, whereas the management screen navigates up to
			// its parent.
			this.onBackPressed();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
