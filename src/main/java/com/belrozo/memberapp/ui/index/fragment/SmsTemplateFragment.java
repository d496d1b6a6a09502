/*
 * Shows a refreshable list of SMS templates of one type and lets the user pick one. onCreate reads
 * the type and consumer name from the arguments. initView finds the views and calls initData,
 * which sets up the refresh listener and the adapter. onLazyLoad then calls autoRefresh, whose
 * listener runs loadTemplates. The "自定义" type is read from, and deleted from, a local database
 * keyed by the account's phone. Any other type is fetched from the server with its placeholders
 * filled in. All of these paths share the templates list that backs the adapter, and tapping an
 * item posts its text on EventBus.
 */
package com.belrozo.memberapp.ui.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.TemplateChangedEvent;
import com.belrozo.memberapp.model.SmsContentEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AccurateTouchUpSmsTemplate;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.SwipeMenuLayout;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;
import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.FindSql;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsTemplateFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private NoDataView emptyView;
    private BaseRecyclerAdapter templateAdapter;
    private static final String SMS_TEMPLATE_TMPTID_TAG_KEY = "SMSTEMPLATETMPTIDTAGKEY";
    private static final String CONSUMER_NAME_TAG = "ConsumerNameTAG";

    /**
     * The adapter holds this same list instance, and loadTemplates and the delete handler change
     * it in place before notifying the adapter, so reassigning the field would detach it from the
     * adapter.
     */
    private List<AccurateTouchUpSmsTemplate> templates = new ArrayList<>();
    private String templateType;
    private String consumerName;
    private DBExecutor dbManager;
    /**
     * Set once initData has built the adapter and listener, so onLazyLoad cannot call autoRefresh
     * before those exist.
     */
    private boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

    public SmsTemplateFragment() {
        // Required empty public constructor
    }

    /**
     * The type is stored with putSerializable but read back with getString in onCreate, which
     * works because the value is a String.
     */
    public static SmsTemplateFragment newInstance(String smsTemplateTmptid, String consumerName) {
        SmsTemplateFragment fragment = new SmsTemplateFragment();
        Bundle args = new Bundle();
        args.putSerializable(SMS_TEMPLATE_TMPTID_TAG_KEY, smsTemplateTmptid);
        args.putString(CONSUMER_NAME_TAG, consumerName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {

        emptyView = new NoDataView(contentView);
        emptyView.hide();
        refreshLayout = contentView.findViewById(R.id.srl_smartRefreshLayout);
        recyclerView = contentView.findViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        // initData runs from here, so the adapter and refresh listener are created only after the
        // views have been found.
        initData();
    }

    @Override
    protected void initData() {
        dataLoaded = true;
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTemplates(templateType);
            }
        });
        templateAdapter = new BaseRecyclerAdapter<AccurateTouchUpSmsTemplate>(hostContext, R.layout.item_sms_swipe_menu_layout, templates) {
            @Override
            protected void convert(RecyclerViewHolder holder, AccurateTouchUpSmsTemplate item, int position) {

                // Swiping, and with it the delete button in the menu, is enabled only for the
                // "自定义" type, the only type whose templates come from the local database.
                if (!TextUtils.isEmpty(templateType) && templateType.equals("自定义")) {
                    ((SwipeMenuLayout) holder.getView()).setSwipeEnable(true);
                } else {
                    ((SwipeMenuLayout) holder.getView()).setSwipeEnable(false);
                }

                holder.setText(R.id.select_sms_template_content_item_tv, templates.get(position).getContent());

                holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the item's stored text; for server templates that is the text
                        // already passed through replaceVariables.
                        EventBus.getDefault().post(new SmsContentEvent(templates.get(position).getContent()));
                    }
                });

                holder.setOnClickListener(R.id.select_sms_template_content_del_item_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuLayout) holder.getView()).close();
                        String id = templates.get(position).getId();
                        String mobilePhone = account.getMobilePhone();

                        // Deletes the row matching both the template id and the current account's
                        // phone, the same account key that loadTemplates filters by.
                        Sql sql = Sql.valueOf(AccurateTouchUpSmsTemplate.class,
                                "delete from AccurateTouchUpSmsTemplateTable where id = " + id + " and account = " + mobilePhone);
                        dbManager.execute(sql);

                        templates.remove(position);
                        notifyDataSetChanged();
                        // When the last item is deleted, the list is hidden and the empty view is
                        // shown, the same as the empty branch of updateEmptyView.
                        if (templates == null || templates.size() == 0) {
                            emptyView.setTip("没有数据");
                            emptyView.setIconVisible(false);
                            emptyView.show();
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        recyclerView.setAdapter(templateAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            templateType = getArguments().getString(SMS_TEMPLATE_TMPTID_TAG_KEY);
            consumerName = getArguments().getString(CONSUMER_NAME_TAG);
        }
        // The executor is used only by the "自定义" branch of loadTemplates and by the delete
        // handler.
        dbManager = DBExecutor.getInstance(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateChangedEvent event) {
        loadTemplates(templateType);
    }

    @Override
    protected void onLazyLoad() {

        // lazyLoaded is set in the local branch on every load, but in the server branch only on
        // success, so a failed fetch is tried again on the next lazy load.
        if (dataLoaded && !lazyLoaded) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Fills the four 【...】 placeholders, and a missing value becomes an empty string. For example,
     * with consumerName null, "Dear 【consumerName】" becomes "Dear ". Null or empty content returns
     * "".
     */
    private String replaceVariables(String content) {
        String nullStr = "";

        if (TextUtils.isEmpty(content)) {
            return nullStr;
        }

        if (content.contains("【consumerName】")) {
            String consumerNameResult = !TextUtils.isEmpty(consumerName) ? consumerName : nullStr;
            content = content.replace("【consumerName】", consumerNameResult);
        }

        if (content.contains("【storeName】")) {
            // The store name comes from Account.getOrgName, which takes both the account and
            // storeInfo.
            String storeName = Account.getOrgName(account, storeInfo);
            content = content.replace("【storeName】", storeName);
        }

        if (content.contains("【clerkName】")) {
            String clerkName = account != null && !TextUtils.isEmpty(account.getMemberName()) ? account.getMemberName() : nullStr;
            content = content.replace("【clerkName】", clerkName);
        }

        if (content.contains("【clerkPhone】")) {
            String clerkPhone = account != null && !TextUtils.isEmpty(account.getMobilePhone()) ? account.getMobilePhone() : nullStr;
            content = content.replace("【clerkPhone】", clerkPhone);
        }
        return content;
    }

    private void updateEmptyView() {
        // Shows the list when it has items; otherwise it hides the refresh layout and shows the
        // tip with no icon.
        if (templates != null && templates.size() != 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.hide();
        } else {
            emptyView.setTip("没有数据");
            emptyView.setIconVisible(false);
            emptyView.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void loadTemplates(String smsTemplateTmptid) {
        // The local branch runs a synchronous database query and makes no network call.
        if (smsTemplateTmptid.equals("自定义")) {

            lazyLoaded = true;
            // Clearing the list before the query makes a reload replace its contents instead of
            // appending to them.
            templates.clear();

            FindSql whereBuilder = SqlFactory.find(AccurateTouchUpSmsTemplate.class)
                    .where("account", "=", account.getMobilePhone()).orderBy("id", true);
            // Rows are limited to the signed-in account's phone and ordered by id.
            List<AccurateTouchUpSmsTemplate> accurateTouchUpSmsTemplates = dbManager.executeQuery(whereBuilder);
            if (accurateTouchUpSmsTemplates != null && accurateTouchUpSmsTemplates.size() > 0) {
                templates.addAll(accurateTouchUpSmsTemplates);
            }
            refreshLayout.finishRefresh();
            templateAdapter.notifyDataSetChanged();
            updateEmptyView();
            // A second finishRefresh(false) is posted to the layout's queue, so it runs after this
            // pass returns.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh(false);
                }
            });
        } else {

            // unknown types fall back to the 7-day care template type
            int tmptid = 1;
            // Maps the type name to the server's template id; for example, "回购提醒" gives 3, and any
            // name that matches no case keeps 1.
            switch (smsTemplateTmptid) {
                case "回购提醒":
                    tmptid = 3;
                    break;
                case "活动邀约":
                    tmptid = 2;
                    break;
                case "7天关怀":
                    tmptid = 1;
                    break;
            }
            ApiRequests.fetchSmsTemplatesByType(tmptid, new ProgressSubscriber(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    lazyLoaded = true;
                    refreshLayout.finishRefresh();
                    ApiResult<List<AccurateTouchUpSmsTemplate>> apiResult = (ApiResult<List<AccurateTouchUpSmsTemplate>>) result;
                    if (apiResult.getData() != null) {
                        // The list is replaced only when the server returns at least one template;
                        // a null or empty result leaves the previous items in place.
                        if (apiResult.getData().size() > 0) {
                            templates.clear();
                            for (AccurateTouchUpSmsTemplate template : apiResult.getData()) {
                                // Placeholders are filled before the templates enter the shared
                                // list, so both the adapter and the posted SmsContentEvent get the
                                // final text.
                                template.setContent(replaceVariables(template.getContent()));
                            }
                            templates.addAll(apiResult.getData());
                        }
                    }
                    templateAdapter.notifyDataSetChanged();
                    updateEmptyView();
                }

                @Override
                public void onFailure(BaseResponse baseResponse) {
                    refreshLayout.finishRefresh();
                    // On failure the existing items stay, and updateEmptyView chooses what to show
                    // from them.
                    showLongToast(baseResponse.getMessage());
                    updateEmptyView();
                }
            }), "getSmsTemplate");
        }
    }
}
