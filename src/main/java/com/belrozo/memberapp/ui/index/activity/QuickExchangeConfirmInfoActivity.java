/*
 * Shows the member found in the quick-exchange flow and hands that member on to the scan screen.
 * initData reads a MyMemberInfo extra under "member_info" and fills the three text views, so
 * initView must already have bound them. When the extra is missing, the views keep their layout
 * text. Pressing next step copies the member's phone, id, name and available points into a bundle
 * for ScanCodeActivity. It then posts FinishEvent(true) so that subscribed screens close, and
 * finishes itself.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.FinishEvent;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.TextFormatUtils;

import org.greenrobot.eventbus.EventBus;

public class QuickExchangeConfirmInfoActivity extends BaseActivity implements View.OnClickListener {

    private MyMemberInfo memberInfo;
    private TextView nameView;
    private TextView phoneView;
    private TextView integralView;


    @Override
    public int getLayoutId() {
        return R.layout.quick_exchange_confirm_info_layout;
    }

    @Override
    public void initData() {
        if(null != getIntent()){
            memberInfo = (MyMemberInfo) getIntent().getSerializableExtra("member_info");
        }
        showMemberInfo();
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.scene_exchange);
        nameView = (TextView) findRootViewById(R.id.tv_name);
        phoneView = (TextView) findRootViewById(R.id.tv_phone);
        integralView = (TextView) findRootViewById(R.id.tv_available_product_integral);
        findRootViewById(R.id.btn_next_step).setOnClickListener(this);
    }

    private void showMemberInfo() {
        if(null != memberInfo){
            nameView.setText(memberInfo.getMemberName());
            // The phone is wrapped in parentheses, so a number 123 shows as "(123)".
            phoneView.setText("("+memberInfo.getMobilePhone()+")");
            // The available points are formatted by TextFormatUtils and followed by the points
            // label.
            integralView.setText( TextFormatUtils.formatNumber(memberInfo.getPoiAvailableValue())+" 积分");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next_step){
            Bundle bundle = new Bundle();
            bundle.putInt("scan_code", 3);
            bundle.putString("member_phone",memberInfo.getMobilePhone());
            bundle.putLong("member_id",memberInfo.getMemberId());
            bundle.putString("member_name",memberInfo.getMemberName());
            // Points are sent as a string (the value joined with an empty string). This matches
            // the key and string form that QuickExchangeGiftActivity reads with getStringExtra.
            bundle.putString("member_available_credit",memberInfo.getPoiAvailableValue()+"");
            ActivityNavigator.startActivity(context, ScanCodeActivity.class, bundle, "");

            // QuickExchangeEnterNumberActivity answers this event by finishing, so the earlier
            // steps of the flow close along with this screen.
            FinishEvent finishEvent = new FinishEvent(true);
            EventBus.getDefault().post(finishEvent);

            finish();
        }
    }
}
