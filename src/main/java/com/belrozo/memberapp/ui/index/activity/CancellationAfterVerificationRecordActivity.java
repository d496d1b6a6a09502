/*
 * Shows a paged list of verification records for the current member. initView finds the refresh
 * layout and the list, then initData attaches an adapter over the shared records list and triggers
 * a refresh. Pull-to-refresh resets pageNo to 1 and load-more increments it, and both then call
 * loadRecords. Its callback clears the list on page 1, appends the returned page, tells the
 * refresh layout whether more pages exist, and switches between the list and an empty-state view.
 * The request is tagged so that onDestroy can cancel it.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.typed.ApiResult;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.CancellationAfterVerificationRecord;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CancellationAfterVerificationRecordActivity  extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    /**
     * pageNo is 1-based and shared by the refresh and load-more paths. The response handler reads
     * it to decide whether to replace the list or append to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * This single list backs the adapter. It is changed in place and the adapter is told through
     * notifyDataSetChanged, so the field must not be reassigned.
     */
    private ArrayList<CancellationAfterVerificationRecord> records = new ArrayList<>();

    private NoDataView statusViewHelper;

    @Override
    public void initData() {

        adapter = new BaseRecyclerAdapter(context, R.layout.item_cancellation_after_verification_record, records) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int pos) {

                TextView member_phone_tv = (TextView) holder.getView(R.id.item_cancellation_after_verification_record_member_phone_tv);
                TextView card_no_tv = (TextView) holder.getView(R.id.item_cancellation_after_verification_record_card_no_tv);
                TextView gift_name_tv = (TextView) holder.getView(R.id.item_cancellation_after_verification_record_gift_name_tv);
                TextView date_tv = (TextView) holder.getView(R.id.item_cancellation_after_verification_record_date_tv);

                // Reads from records by position rather than using item; both refer to the same
                // list that was handed to the adapter.
                CancellationAfterVerificationRecord info = records.get(pos);
                if (info != null) {

                    // Appending an empty string turns a null field into the text "null" instead of
                    // failing.
                    member_phone_tv.setText(info.getPhone() + "");
                    card_no_tv.setText(info.getCode() + "");
                    gift_name_tv.setText(info.getName() + "");
                    // The date is written only when createTime is non-empty. The stored string is
                    // parsed and then reformatted to minute precision.
                    if(!TextUtils.isEmpty(info.getCreateTime())) {
                        date_tv.setText("" + DateUtils.formatDateTimeMinute(DateUtils.parseFlexibleDate(info.getCreateTime()).getTime()));
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo advances before the request is sent. The callback then compares the
                // returned size against pageSize to decide whether further pages exist.
                pageNo++;
                loadRecords();
            }
        });
    }

    @Override
    public void initView() {

        titleNameText.setText("核销记录");

        // The empty-state view starts hidden and is shown only by getLoadingDialog, when no
        // records are held.
        statusViewHelper = new NoDataView(this);
        statusViewHelper.hide();

        // initData uses the refreshLayout and recyclerView set here, so this method has to have
        // run first.
        refreshLayout = (SmartRefreshLayout) findRootViewById( R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadRecords() {
        // The tag string passed last is the key that onDestroy uses to unsubscribe this request.
        ApiRequests.queryClerkVerifyRecords(account.getMemberId(), pageNo, pageSize,new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                refreshLayout.finishRefresh();
                // Only a first-page result replaces the list; later pages append to it. A refresh
                // after several load-mores therefore starts over from the top.
                if(1 == pageNo){
                    records.clear();
                }
                // The callback receives an untyped object, which is cast here to a result wrapping
                // a list of records.
                ApiResult<ArrayList<CancellationAfterVerificationRecord>> result = (ApiResult<ArrayList<CancellationAfterVerificationRecord>>)obj;
                if(result != null && result.getData() != null && result.getData().size()>0){
                    records.addAll(result.getData());
                    // A short page signals the end of the data. With pageSize 20, receiving 13
                    // rows turns off further load-more. Receiving exactly 20 keeps it on, and the
                    // next load-more asks for the following page.
                    if(pageSize > result.getData().size()){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }else{
                    // An empty or missing page also ends paging. On page 1 this leaves records
                    // empty, and the empty-state view appears.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // Re-checks whether the list or the empty-state view should be visible now that
                // records has changed.
                getLoadingDialog();
            }
            @Override
            public void onFailure(BaseResponse response) {
                // On failure the records already loaded stay in place, and load-more is marked as
                // exhausted.
                toastMsgLong(response.getMessage());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                getLoadingDialog();
            }
        }), "findCancellationAfterVerificationRecord");
    }

    private void getLoadingDialog() {
        // records is initialised at its declaration, so the size check is what actually picks the
        // branch.
        if (records != null && records.size() != 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            statusViewHelper.hide();
        } else {
            statusViewHelper.setTip("暂无记录");
            statusViewHelper.setIconVisible(false);
            statusViewHelper.show();
            refreshLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_after_verification_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request by its tag, so its callback does not touch the views of a
        // destroyed screen.
        SubscriptionRegistry.getInstance().unsubscribe("findCancellationAfterVerificationRecord");
    }
}
