/*
 * Shows a list of SMS templates fetched from the server for one member and hands each row,
 * together with the member's phone, id and name, the account and the store info, to
 * SmsTemplateAdapter2. initData reads the extras, prepares the empty-state view and starts the
 * request. On success the results are appended and the adapter is created or refreshed. Both
 * success and failure then update the empty view. The request tag is cancelled in onDestroy.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.SmsTemplateAdapter2;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectSmsTemplateActivity extends BaseActivity {

    private static final String PHONE_KEY = "member_phone";
    private static final String NAME_KEY = "member_name";
    private static final String ID_KEY = "member_id";

    private ListView listView;
    private List<AccurateTouchUpSmsTemplate> templates;
    private SmsTemplateAdapter2 adapter;
    private NoDataView emptyViewHelper;
    private String memberPhone;
    private String memberName;
    /**
     * Defaults to -1 when the launch intent carries no id.
     */
    private long memberId;

    public static void actionIntent(Context context, String memberPhone, String memberName, long memberId){
        Intent intent = new Intent(context, SelectSmsTemplateActivity.class);
        intent.putExtra(PHONE_KEY, memberPhone);
        intent.putExtra(NAME_KEY, memberName);
        intent.putExtra(ID_KEY, memberId);
        context.startActivity(intent);
    }

    /**
     * Runs after every response, so the empty view and the list are never both visible.
     */
    private void updateEmptyView(){
        if(templates.size() <= 0){
            emptyViewHelper.show();
            listView.setVisibility(View.GONE);
        }else{
            emptyViewHelper.hide();
            listView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取短信模板列表
     */
    private void loadTemplates(){
        // The response may arrive after initView, which sets listView; templates must already
        // exist, which initData ensures by creating it before this call.
        ApiRequests.fetchSmsTemplates(new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult result = (ApiResult) response;
                // An empty body skips the adapter, leaving the list hidden and the "no data" tip
                // shown.
                if(result.body() != null&& ((ArrayList) result.body()).size() > 0){
                    // Appends into the same list object the adapter holds, so notifyDataSetChanged
                    // is enough for later updates.
                    templates.addAll((Collection) result.body());
                    setAdapter();
                }
                updateEmptyView();
            }

            @Override
            public void onFailure(BaseResponse error) {
                toastMsgLong(error.getMessage());
                updateEmptyView();
            }
        }, context), "getMyMemberSmsTemplate");
    }

    private void setAdapter(){
        // The adapter is built once with the list reference; later calls only refresh it.
        if(adapter == null){
            adapter = new SmsTemplateAdapter2(context, templates, memberId, memberName, account, storeInfo);
            adapter.setPhoneNumber(memberPhone);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        emptyViewHelper = new NoDataView(this);
        // Hidden until the first response decides whether the list or the tip is shown.
        emptyViewHelper.hide();
        emptyViewHelper.setIconVisible(false);
        emptyViewHelper.setTip("暂无数据");
        templates = new ArrayList<>();
        if(getIntent() != null){
            memberPhone = getIntent().getStringExtra(PHONE_KEY);
            memberName = getIntent().getStringExtra(NAME_KEY);
            memberId = getIntent().getLongExtra(ID_KEY, -1);
        }
        loadTemplates();

    }

    @Override
    public void initView() {
        titleNameText.setText("选择发送模板");
        listView = (ListView) findRootViewById(R.id.select_sms_template_lv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("getMyMemberSmsTemplate");
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_sms_template_listview_layout;
    }
}
