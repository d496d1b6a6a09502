/*
 * Lets the user look up gift records by a 16-character security code, or open the scanning screen
 * when the input is any other length. It also keeps a paged list of the gift records tied to the
 * account's mobile phone. The list uses pull-to-refresh and load-more, and can be refreshed by an
 * event. initView finds the views and wires the input, and initData builds the adapter and starts
 * the first refresh, so initData depends on the views from initView. page, dataList and adapter
 * are shared by the refresh, load-more and query paths, and every result passes through showGifts.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.DividerItemDecoration;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.GiftRefreshEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ScanGift;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>扫描赠品的页面</p>
 */
public class ScanGiftActivity extends BaseActivity {

    private EditText securityCodeInput;
    private Button submitButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private NoDataView emptyView;
    /**
     * Set to 1 on refresh, incremented on load-more and stepped back when a load-more fails.
     */
    private int page;
    /**
     * Sent as the page size on every list request, so each load-more asks for the next 20 records.
     */
    private int pageSize = 20;

    /**
     * Gift names shown in the list. The same object is handed to the adapter in initData, so it is
     * only cleared and appended in place, never reassigned.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * The error dialog currently on screen, or null when none is shown. showErrorDialog and the
     * dialog's own button both reset it.
     */
    private AlertDialogFragment dialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_gift;
    }

    @Override
    public void initView() {
        titleNameText.setText("扫赠品");

        emptyView = new NoDataView(this);
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无记录");
        emptyView.hide();

        securityCodeInput = findRootViewById(R.id.edt_input_security_code);
        submitButton = findRootViewById(R.id.btn_submit_security_code);
        refreshLayout = findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = findRootViewById(R.id.rv_recycleview);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0));


        // One button does two jobs. With exactly 16 characters it searches that code. With any
        // other length, for example 15, it opens ScanCodeActivity instead.
        submitButton.setOnClickListener(v -> {
            //防伪码有16位
            if (securityCodeInput.getText().length() == 16) {//这里是搜索
                queryGift(securityCodeInput.getText().toString());
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("scan_code", 12);//16位防伪码的扫描
                ActivityNavigator.startActivity(context, ScanCodeActivity.class, bundle, "");
            }
        });


        //注册监听器
        securityCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps the button label matched to the click branch above: 16 characters shows
            // "query", and anything else shows "scan code".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 16) {
                    submitButton.setText(R.string.query);
                } else {
                    submitButton.setText(R.string.scan_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Rows reuse the clerk item layout, with the status and avatar views hidden, so each row
        // shows only the gift name.
        adapter = new BaseRecyclerAdapter<String>(context, R.layout.clerk_management_item, dataList) {
            @Override
            protected void convert(RecyclerViewHolder holder, String s, int position) {
                holder.setVisible(R.id.clerk_manager_item_account_status_tv, false);
                holder.setVisible(R.id.clerk_manager_item_avator_iv, false);
                holder.setText(R.id.clerk_manager_item_name_tv, s);
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();

        // Refresh always restarts from page 1. Load-more moves one page ahead, and loadGifts'
        // failure path moves it back.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                page = 1;
                loadGifts();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //更多
                page = page + 1;
                loadGifts();

            }
        });

    }

    private void queryGift(String code) {
        // A non-empty result replaces the whole list with the matches for this code. An empty or
        // null body shows a "no gift record found for this code" dialog instead.
        ApiRequests.queryScanGift(code, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ApiResult<ArrayList<ScanGift>> result = (ApiResult<ArrayList<ScanGift>>) response;
                if (result.body() != null && result.body().size() > 0) {
                    showGifts(result.body(), true);
                } else {
                    showErrorDialog("未找到该防伪码的赠品记录");
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                showErrorDialog(response.getMessage());
            }
        }, context), "queryScanGift");
    }

    private void loadGifts() {
        // The three empty strings are filter arguments left blank, so only the account's mobile
        // phone and the current page narrow the request.
        ApiRequests.queryScanGifts("", "", account.getMobilePhone(), "", page, pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // Both finish calls are made because the response may belong to either a refresh
                // or a load-more, and only one of them is in progress.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ApiResult<ArrayList<ScanGift>> result = (ApiResult<ArrayList<ScanGift>>) response;
                // An empty or null page marks the end of the data, which stops further load-more
                // requests.
                if (result.body() == null || result.body().size() == 0) refreshLayout.finishLoadMoreWithNoMoreData();
                // page == 1 means a refresh, so the list is replaced. Any later page is appended
                // after the rows already shown.
                showGifts(result.body() != null ? result.body() : new ArrayList<>(), page == 1);
            }

            @Override
            public void onFailure(BaseResponse response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Stepping back lets the next load-more ask for the same page again. For example,
                // a failed page 3 leaves page at 2, and the next load-more requests 3 again. A
                // failed refresh keeps page at 1.
                if (page > 1) page = page - 1;
                showErrorDialog(response.getMessage());
            }
        }), "getScanGiftList");
    }

    /** The gifts' names in the list (after the rows already shown unless clear); no row shows the empty view. */
    private void showGifts(List<ScanGift> gifts, boolean clear) {
        if (clear) dataList.clear();
        // Each record contributes only its getBhName value to the list.
        for (ScanGift gift : gifts) dataList.add(gift.getBhName());
        adapter.notifyDataSetChanged();
        if (dataList.isEmpty()) emptyView.show(); else emptyView.hide();
    }

    /**
     * Runs on the main thread because it touches the refresh layout. autoRefresh goes through
     * onRefresh, so page resets to 1 and the list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftRefreshEvent event) {
        refreshLayout.autoRefresh();
    }

    private void getLoadingDialog() {

    }

    private void showErrorDialog(String errorMsg) {
        // The dialog is only added while the activity can still change fragment state, so no
        // dialog is shown on a closing screen.
        if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {

            // Dismissing the previous dialog first keeps at most one error dialog on screen when
            // several failures arrive close together.
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                dialog = null;
            }
            dialog = new AlertDialogFragment();
            dialog.setText(errorMsg)
                    .setPositiveButtonListener(context.getResources().getString(R.string.got_it), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                            dialog = null;
                        }
                    }).setIcon(R.drawable.warning);
            // commitAllowingStateLoss lets the dialog be added even if the activity's state has
            // already been saved, without throwing.
            getSupportFragmentManager().beginTransaction().add(dialog, dialog.getTag()).commitAllowingStateLoss();
        }
    }

}
