/*
 * Lists gifts that match a keyword and adds a tapped one to the shared order model. Each search
 * replaces the gifts field and rebuilds the adapter from it, so click positions index straight
 * into that list. A chosen gift is checked against the points budget and stored by bar code. The
 * summary screen then opens and replaces this one.
 */
package com.belrozo.memberapp.redeemwo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.redeem.beans.Gift;
import com.belrozo.memberapp.redeemwo.beans.QueryGiftInfoWithOrderResult;
import com.belrozo.memberapp.redeemwo.model.OrderRedeemModel;
import com.belrozo.memberapp.redeemwo.service.OrderRedeemService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Gifts found by bar code or name; a chosen gift joins the order when the member's points cover it.
 */
@ContentView(R.layout.redeemwo_act_order_redeem_select_gifts)
public class OrderRedeemSelectGiftsActivity extends BaseActivity {

	@InjectView(R.id.gift_keyword_edit)
	private EditText keywordEdit;

	@InjectView(R.id.gift_list)
	private ListView giftListView;

	@Inject
	private OrderRedeemService orderRedeemService;

	@Inject
	private OrderRedeemModel orderRedeemModel;

	private List<Gift> gifts = new ArrayList<Gift>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectGift(gifts.get(position));
			}
		});
		// Runs the first search at once; the view argument is not read.
		searchBtnOnClickListener(null);
	}

	public void searchBtnOnClickListener(View view) {
		final String keyword = keywordEdit.getText().toString().trim();
		new BaseAsyncTask<QueryGiftInfoWithOrderResult>(this) {
			@Override
			protected QueryGiftInfoWithOrderResult doRequest() {
				return orderRedeemService.queryGiftInfoWithOrder(keyword, "1");
			}

			@Override
			protected void handleResult(QueryGiftInfoWithOrderResult result) {
				// A null list becomes empty, so the loop and adapter get zero rows instead of a
				// null.
				gifts = result.getGiftList() != null ? result.getGiftList() : new ArrayList<Gift>();
				List<String> rows = new ArrayList<String>();
				for (Gift gift : gifts) {
					// Each row is the name, two spaces and the points, e.g. Tea and 50 give "Tea
					// 50".
					rows.add(gift.getGiftName() + "  " + gift.getPoints());
				}
				giftListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
			}
		}.execute();
	}

	private void selectGift(Gift gift) {
		int points = Integer.parseInt(gift.getPoints() == null ? "0" : gift.getPoints());
		// Committed points are the redeem points plus those of gifts already chosen. For example,
		// 500 available, 300 committed and a 250-point gift leave -50, so a warning shows and
		// nothing changes.
		int used = orderRedeemModel.getRedeemPoints() + orderRedeemModel.getSelectedGiftsNeedPoints();
		if (orderRedeemModel.getAvailablePoints() - used - points < 0) {
			toastWarnMessage(getResources().getString(R.string.points_not_enough));
			return;
		}
		if (orderRedeemModel.getSelectedGiftsMap() == null) {
			orderRedeemModel.setSelectedGiftsMap(new HashMap<String, Gift>());
		}
		// Keyed by bar code, so choosing the same gift again replaces its entry rather than adding
		// a second one; the map is created when absent.
		orderRedeemModel.getSelectedGiftsMap().put(gift.getGiftBarCode(), gift);
		startActivity(new Intent(this, OrderRedeemSucceedActivity.class));
		finish();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.store_redeem;
	}
}
