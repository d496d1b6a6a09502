/*
 * Lists the clerks of the logged-in account's organisation a page at a time, with a keyword search
 * and a button that opens ClerkEditActivity for a new or existing clerk. initView wires the search
 * box, and initData builds the adapter over the clerks list and sends refresh and load-more to
 * loadClerks. loadClerks works out the keyword, search type and page and replaces or appends rows.
 * searchType, keyword, lastKeyword and pageIndex are shared between those steps, and a
 * RefreshEvent from the editor starts a delayed reload.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.RefreshEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.PhoneUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClerkManagementActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter adapter;
    private List<Account> clerks;
    private EditText keywordEt;
    /**
     * Search mode sent to the server. The search action sets it to 2 for phone-number text and 1
     * for other text, and with 3 loadClerks keeps the current keyword instead of reading the text
     * box.
     */
    private int searchType = 1;
    private String keyword = "";
    /**
     * The keyword of the last request, used to tell when a search has changed so paging can
     * restart.
     */
    private String lastKeyword = "";
    private int pageIndex = 1;
    /**
     * Smaller than the picker screen's page size of 20.
     */
    private int pageSize = 10;

    /**
     * Opens the editor in add mode with no account.
     */
    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_right_tv) {
                ClerkEditActivity.actionIntent(ClerkManagementActivity.this, null, true);
            }
        }
    };

    // Ends both the refresh and the load-more animations
    private void getLoadingDialog() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void loadClerks() {
        if (3 != searchType) {
            // The keyword is trimmed, so text that is only spaces searches for an empty keyword.
            keyword = keywordEt.getText().toString().trim();
        }
        // A changed keyword forces page 1 even on load-more. For example, after paging to 3 for
        // "li", typing "wang" and loading more raises pageIndex to 4, which is then reset to 1
        // here.
        if (!lastKeyword.equals(keyword)) {
            lastKeyword = keyword;
            pageIndex = 1;
        }
        ApiRequests.queryAccounts(account.getOrgId(), searchType, keyword, false, pageIndex, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        getLoadingDialog();
                        // Page 1 clears the list before the data is checked, so a search with no
                        // matches empties the list and leads to the toast below.
                        if (1 == pageIndex) {
                            clerks.clear();
                        }
                        ApiResult<List<Account>> apiResult = (ApiResult<List<Account>>) result;
                        if (apiResult.getData() != null && apiResult.getData().size() > 0) {
                            clerks.addAll(apiResult.getData());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                        if (clerks.size() == 0)
                            toastMsgLong("没有数据");
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        getLoadingDialog();
                        // Winding the page back makes the next load-more retry the page that
                        // failed.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        toastMsgShort(response.getMessage());
                    }
                }), "findEmployeeInOrg");
    }

    @Override
    public void initData() {
        // Created here, before the adapter that shares it, so loadClerks must not run before
        // initData.
        clerks = new ArrayList();
        adapter = new BaseRecyclerAdapter(this, R.layout.clerk_management_item, clerks) {
            @Override
            protected void convert(RecyclerViewHolder viewHolder, Object item, int position) {
                ImageView avatorIv = viewHolder.getView(R.id.clerk_manager_item_avator_iv);
                TextView nameTv = viewHolder.getView(R.id.clerk_manager_item_name_tv);
                TextView storeNameTv = viewHolder.getView(R.id.clerk_manager_item_store_name_tv);
                TextView accountStatusTv = viewHolder.getView(R.id.clerk_manager_item_account_status_tv);

                final Account clerk = clerks.get(position);

                if (clerk != null) {
                    // Store managers show "name(phone)" with their organisation name underneath,
                    // and other clerks show name and phone on separate lines.
                    if (Account.isStoreManager(clerk)) {
                        nameTv.setText(clerk.getMemberName() + "(" + clerk.getMobilePhone() + ")");
                        storeNameTv.setText(!TextUtils.isEmpty(clerk.getOrgName() ) ? clerk.getOrgName()  : "");
                    } else {
                        nameTv.setText(clerk.getMemberName());
                        storeNameTv.setText(clerk.getMobilePhone());
                    }

                    // Status "1" gets the orange arrow and colour, and any other non-empty status
                    // gets grey. An empty status leaves whatever drawable and colour the recycled
                    // row already had.
                    if (clerk != null && !TextUtils.isEmpty(clerk.getStatus())) {
                        if ("1".equals(clerk.getStatus())) {
                            accountStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_orange_arrow_right, 0);
                            accountStatusTv.setTextColor(getResources().getColor(R.color.red_yellow));
                        } else {
                            accountStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gray_arrow_right, 0);
                            accountStatusTv.setTextColor(getResources().getColor(R.color.gray));
                        }
                    }
                    accountStatusTv.setText(Account.getAccountStatus(clerk));
                    ImageLoader.loadImageFitted(context, clerk.getHeadimg(), R.mipmap.pic_member_class_avator, avatorIv);
                    viewHolder.setOnClickListener(R.id.clerk_manager_item_lyt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the editor in edit mode for this clerk. A successful change
                            // there sends the RefreshEvent handled below.
                            ClerkEditActivity.actionIntent(ClerkManagementActivity.this, clerk, false);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadClerks();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageIndex++;
                loadClerks();
            }
        });
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.clerk_management);
        titleRightText.setText(R.string.add_new);
        titleRightText.setOnClickListener(addClickListener);
        // Store clerks cannot add clerks, and INVISIBLE keeps the title bar's layout unchanged.
        if (Account.isStoreClerk(account)) {
            titleRightText.setVisibility(View.INVISIBLE);
        }
        keywordEt = findRootViewById(R.id.clerk_manager_keyword_et);
        refreshLayout = findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = keywordEt.getText().toString();
                    // Empty text keeps the previous searchType, and the refresh still runs so the
                    // list reloads without a keyword.
                    if (!TextUtils.isEmpty(text)) {
                        if (PhoneUtils.isPhoneNumber(text)) {
                            searchType = 2;
                        } else {
                            searchType = 1;
                        }
                    }
                    // Goes through onRefresh, which resets to page 1 and calls loadClerks.
                    refreshLayout.autoRefresh();
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending list request by the tag used in loadClerks.
        SubscriptionRegistry.getInstance().unsubscribe("findEmployeeInOrg");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (refreshEvent.enabled) {
            // The 200 ms delay gives the editor time to finish before the reload starts.
            refreshLayout.autoRefresh(200);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.clerk_management_layout;
    }

}
