/*
 * Shows a screen titled by the share_credit_cj string, using the activity_share_credit_cj layout,
 * and loads no data.
 */
package com.belrozo.memberapp.ui.index.activity.sharecredit;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;

public class ShareCreditCjActivity extends BaseActivity {

	@Override
	public void initView() {
		titleNameText.setText(R.string.share_credit_cj);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_share_credit_cj;
	}

	@Override
	public void initData() {

	}
}
