/*
 * Displays one disease's name, member type, drug, nutrient and concept text, all taken from the
 * RetrieveDiseaseDetailResult in the injected ProductModel. The disease list screen stores that
 * result in its ProductModel before starting this activity. The values are read once when the
 * screen is created and are not refreshed afterwards, and the screen fetches nothing itself.
 */
package com.belrozo.memberapp.product.view;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.product.model.ProductModel;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 疾病和营养的详情
 */
@ContentView(R.layout.product_act_disease_detail)
public class ProductDiseaseDetailActivity extends BaseActivity {
	@InjectView(R.id.textViewTitleDiseaseName)
	private TextView textViewTitleDiseaseName;
	@InjectView(R.id.textViewMemberType)
	private TextView textViewMemberType;
	@InjectView(R.id.textViewDrug)
	private TextView textViewDrug;
	@InjectView(R.id.textViewNutrient)
	private TextView textViewNutrient;
	@InjectView(R.id.textViewConcept)
	private TextView textViewConcept;
	@Inject
	private ProductModel productModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		// initData must come after super.onCreate, where the content view is set and the injected
		// views become available.
		initData();
	}

	/**
	 * Each field reads the detail result from the model. The model must therefore hold a non-null
	 * result before this screen starts.
	 */
	private void initData() {
		textViewTitleDiseaseName.setText(productModel.getRetrieveDiseaseDetailResult().getDiseaseName());
		textViewMemberType.setText(productModel.getRetrieveDiseaseDetailResult().getMemberType());
		textViewDrug.setText(productModel.getRetrieveDiseaseDetailResult().getDrug());
		textViewNutrient.setText(productModel.getRetrieveDiseaseDetailResult().getNutrient());
		textViewConcept.setText(productModel.getRetrieveDiseaseDetailResult().getConcept());
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home :
			// Up navigation returns to the parent activity, and the event is still passed on to
			// the superclass.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.disease_and_nutrition;
	}
}
