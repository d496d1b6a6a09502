/*
 * Shows a campaign's redeemable gifts to a member in a two-column grid, with name search, sorting
 * by redeem points, code scanning and redemption. initView binds the views; initData then reads
 * the intent extras, copies the gifts into searchList, sorts them and builds the adapter over
 * searchList. Search, clearing the box, the sort toggle and SearchEvent all clear and refill
 * searchList in place, re-sort it and notify the adapter. Tapping a gift checks the member's
 * points, then a confirm dialog either opens one of two follow-up screens or places the order
 * itself through redeemGift. CreditChangedEvent updates the points shown and stored.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.CreditChangedEvent;
import com.belrozo.memberapp.model.SearchEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.ExchangeGift;
import com.belrozo.memberapp.net.domian.MyMemberInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.ScanCodeActivity;
import com.belrozo.memberapp.ui.view.AlertDialogCommonFragment;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.KeyboardUtils;

import app.typed.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ExchangeProductEventActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * The key constants hold the same strings that initData passes as literals to getIntent(); the
     * campaign name and number keys ("CAMPNAMEKEY", "CAMPNUMKEY") have no constant here.
     */
    public static final String exchangeProductTypeKey = "EXCHANGEPRODUCTTYPEKEY";
    public static final String memberInfoKey = "MEMBERINFOKEY";
    public static final String exchangeProductListKey="EXCHANGEPRODUCTLISTKEY";
    public static final String ExchangeProductKey="EXCHANGEPRODUCTKEY";

    private ImageView scanCodeButton;
    private TextView leftText;

    private RecyclerView exchangeProductRv;
    private BaseRecyclerAdapter exchangeProductAdapter;

    /**
     * Chooses where a confirmed gift leads: 1 (also the default when the extra is absent) goes to
     * the scan screen or a direct order, 2 to the information confirmation screen; any other value
     * only closes the dialog.
     */
    private int exchangeType;

    /**
     * Its available-points string gates every confirm dialog, is lowered locally after a
     * successful redeem, and is replaced when a CreditChangedEvent arrives.
     */
    private MyMemberInfo memberInfo;
    private TextView usernameText;
    private TextView integralText;
    private TextView sortView;
    private AlertDialogCommonFragment confirmDialog;

    private AlertDialogCommonFragment tipDialog;

    private ClearEditText searchEdit;
    // 1:降序，0:升序
    private int sortOrder = 1;
    private NoDataView statusView;
    private ArrayList<ExchangeGift> exchangeProductList;// 原始事件数据
    private ArrayList<ExchangeGift> searchList = new ArrayList<>();// 展示数据列表
    private String campName = "";
    private long campNum;

    /**
     * Request code for the camera permission; the grant and deny callbacks act only on results
     * carrying this value.
     */
    private int mRequestCode = 10001;

    @Override
    public void initData() {
        // Runs after initView, since it writes to the text views and the list that initView has
        // already bound.
        if (getIntent() != null) {
            exchangeType = getIntent().getIntExtra("EXCHANGEPRODUCTTYPEKEY", 1);
            memberInfo = (MyMemberInfo) getIntent().getSerializableExtra("MEMBERINFOKEY");
            exchangeProductList=getIntent().getParcelableArrayListExtra("EXCHANGEPRODUCTLISTKEY");
            campName = getIntent().getStringExtra("CAMPNAMEKEY");
            campNum = getIntent().getLongExtra("CAMPNUMKEY", 0);
        }
        titleNameText.setText(campName + "");

        if (memberInfo != null) {
            usernameText.setText(Html.fromHtml("亲爱的<font color=#000000>"+memberInfo.getMemberName()+"("+memberInfo.getMobilePhone()+")"+"</font>"));
            integralText.setText(Html.fromHtml(getResources().getString(R.string.your_current_credit,"<font color=#558CFD>"+memberInfo.getPoiAvailableValue()+"</font>")));
        }

        // The first fill is sorted descending because sortOrder starts at 1, so the highest-priced
        // gift shows first.
        if(exchangeProductList!=null&&exchangeProductList.size()>0){
            searchList.addAll(exchangeProductList);
            sortGifts(searchList,sortOrder);
        }
        // convert reads searchList.get(position) directly instead of the passed item, so
        // searchList is always cleared and refilled in place, never replaced.
        exchangeProductAdapter = new BaseRecyclerAdapter(context,
                R.layout.adapter_exchange_product_event_item, searchList) {

            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                if(searchList.get(position)!=null){
                    ImageLoader.loadImageFitted(mContext, searchList.get(position).getImageUrl(), R.drawable.logo,
                            (ImageView) holder.getView(R.id.iv_exchange_product_pic_item));
                    holder.setText(R.id.tv_exchange_product_name_item, searchList.get(position).getPrizeName());
                    // Example: redeem 300 and original 500 give "兑换积分：300 500"; the label spans
                    // 0-5, "300 " spans 5-9 in orange, and "500" spans 9-12 in gray with a
                    // strikethrough.
                    String point1=searchList.get(position).getRedeemPoints()+" ";
                    String point2=searchList.get(position).getOriginalMemPoints()+"";
                    SpannableStringBuilder builder = new SpannableStringBuilder("兑换积分："+point1+point2);
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.gray_deep));
                    // 5 is the length of the fixed label "兑换积分：", so every later span is offset
                    // from it.
                    builder.setSpan(blackSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange));
                    builder.setSpan(colorSpan, 5, 5+point1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.text_gray));
                    builder.setSpan(blackSpan2, 5+point1.length(), 5+point1.length()+point2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    builder.setSpan(strikethroughSpan, 5+point1.length(), 5+point1.length()+point2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((TextView) holder.getView(R.id.tv_exchange_product_act_points_item)).setText(builder);

                    // The listener captures this bind's position. Example: available "500" and a
                    // 300-point gift open the confirm dialog; a 600-point gift, a missing
                    // memberInfo or an empty points string open the not-enough tip instead.
                    holder.setOnClickListener(R.id.iv_exchange_product_event_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getPoiAvailableValue()) && Long.parseLong(memberInfo.getPoiAvailableValue()) >= searchList.get(position).getRedeemPoints()) {

                            showConfirmDialog(searchList.get(position));
                        } else {
                            showTipDialog(getString(R.string.tips_your_integral_not_enough),searchList.get(position));
                        }
                    }
                    });
                }

            }
        };
        exchangeProductRv.setAdapter(exchangeProductAdapter);
        // Only an emptied box has an effect: it restores the full sorted list. Typing does not
        // filter; filtering waits for an editor action.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    searchList.clear();
                    // The intent may not have supplied exchangeProductList, in which case the
                    // list stays empty.
                    if (exchangeProductList != null) {
                        searchList.addAll(exchangeProductList);
                    }
                    sortGifts(searchList,sortOrder);
                    refreshStatusView();
                    exchangeProductAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Every editor action, such as the search key, runs the search and hides the keyboard;
        // returning true consumes the action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                performSearch();
                KeyboardUtils.hideSoftInput(context);
                return true;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_product_event;
    }

    @Override
    public void initView() {

        leftText = (TextView) findRootViewById(R.id.title_left_tv);
        searchEdit = (ClearEditText) findRootViewById(R.id.title_search_edt);
        scanCodeButton = (ImageView) findRootViewById(R.id.title_right_scan_code_tv);
        leftText.setOnClickListener(this);
        scanCodeButton.setOnClickListener(this);
        searchEdit.setSearchIconVisible(true);
        usernameText = (TextView) findRootViewById(R.id.tv_exchange_product_username);
        integralText = (TextView) findRootViewById(R.id.tv_exchange_product_integral);
        sortView = (TextView) findRootViewById(R.id.tv_product_credit_sort);


        sortView.setOnClickListener(this);
        exchangeProductRv = (RecyclerView) findRootViewById(R.id.grid_exchange_product_list_rv);
        // GridLayoutManager is a LinearLayoutManager, so the vertical orientation applies to its
        // two-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        exchangeProductRv.setLayoutManager(layoutManager);
        exchangeProductRv.setItemAnimator(new DefaultItemAnimator());
        // The no-data view starts hidden and changes only in refreshStatusView, which runs after a
        // search or a clear but not on the first load.
        statusView = new NoDataView(this);

        statusView.setBackgroundColorRes(R.color.no_data_bg);
        statusView.hide();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_scan_code_tv:
                // Without camera permission, the tips are shown and the request is made with
                // mRequestCode; scanning then resumes only from onPermissionsGranted.
                if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
                    showPermissionTips(3);
                    EasyPermissions.requestPermissions(ExchangeProductEventActivity.this, getString(R.string.need_permission_for_camera), mRequestCode, Manifest.permission.CAMERA);
                    return;
                }
                openScanCode();

                break;
            case R.id.title_left_tv:
                // Behaves like the back key: with an empty search box it closes this screen and
                // DiscountHandleActivity, otherwise it only clears the search.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    AppApplication.getInstance().finishActivity(ExchangeProductEventActivity.class);
                    AppApplication.getInstance().finishActivity(DiscountHandleActivity.class);
                }else{
                    searchEdit.setText("");
                    searchEdit.clearFocus();
                    KeyboardUtils.hideSoftInput(context);
                }
                break;
            case R.id.tv_product_credit_sort:
                // Flips between 1 (descending) and 0 (ascending); the label shows the order now in
                // effect.
                if (1 == sortOrder) {
                    sortOrder = 0;
                    sortView.setText(getResources().getString(R.string.product_credit_asc));

                } else {
                    sortView.setText(getResources().getString(R.string.product_credit_desc));
                    sortOrder = 1;
                }
                // Only the displayed list is re-sorted; exchangeProductList keeps its order, and
                // later clears or searches sort again with the current sortOrder.
                sortGifts(searchList, sortOrder);
                exchangeProductAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Shows the products whose name holds the typed keyword.
     */
    private void performSearch() {
        // Matching is case-sensitive String.contains on the trimmed keyword. An empty keyword
        // matches every gift with a non-null name, and gifts with a null name never match.
        String keyword = searchEdit.getText().toString().trim();
        searchList.clear();
        if (exchangeProductList != null) {
            for (ExchangeGift gift : exchangeProductList) {
                if (gift.getPrizeName() != null && gift.getPrizeName().contains(keyword)) {
                    searchList.add(gift);
                }
            }
        }
        sortGifts(searchList, sortOrder);
        refreshStatusView();
        exchangeProductAdapter.notifyDataSetChanged();
    }

    /**
     * An empty result hides the grid and shows the "no matching gift" tip in its place.
     */
    private void refreshStatusView() {
        if (null != searchList && searchList.size() > 0) {
            statusView.hide();
            exchangeProductRv.setVisibility(View.VISIBLE);
        } else {
            statusView.show();
            exchangeProductRv.setVisibility(View.GONE);
            statusView.setTip("抱歉，找不到对应的礼品");
        }
    }

    /**
     * 打开扫描界面
     */
    private void openScanCode() {
        Bundle bundle = new Bundle();
        bundle.putInt("scan_code", 10);
        // The account is added only when one is present; the scan screen receives the scan_code
        // value either way.
        if(account!=null){
            bundle.putSerializable("KEYACCOUNT",account);
        }
        ActivityNavigator.openActivity(context, ScanCodeActivity.class, bundle, "");
    }

    /**
     * 收到搜索关键字后执行搜索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchEvent event) {
        // setText fires the text watcher first, so an empty name restores the full list before
        // performSearch runs over it again.
        searchEdit.setText(event.name);
        performSearch();
    }

    /**
     * 积分变化后自动刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreditChangedEvent event) {
        // The event's timestamp field is shown and stored as the member's available points.
        // The value is stored only when memberInfo is present, as in initData.
        integralText.setText(Html.fromHtml(getResources().getString(R.string.your_current_credit,"<font color=#558CFD>"+event.timestamp+"</font>")));

        if (memberInfo != null) {
            memberInfo.setPoiAvailableValue(event.timestamp+"");
        }
    }

    // 按返回键时关闭兑换相关界面，搜索框有内容时先清空搜索
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                AppApplication.getInstance().finishActivity(ExchangeProductEventActivity.class);
                AppApplication.getInstance().finishActivity(DiscountHandleActivity.class);
            }else{
                searchEdit.setText("");
                searchEdit.clearFocus();
                KeyboardUtils.hideSoftInput(context);
            }
        }
        // super.onKeyDown still runs for every key, including back after either branch above.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ExchangeProductEventActivity.this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == mRequestCode) {
            // Removes the tips shown by showPermissionTips before reacting to the outcome.
            removePermissionTips();
            toastMsgShort(R.string.without_permission_for_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == mRequestCode) {
            removePermissionTips();
            openScanCode();
        }
    }

    private void showConfirmDialog(ExchangeGift exchangeGift) {
        // Skips showing the dialog once the activity is finishing, destroyed or unable to update
        // state; commitAllowingStateLoss below covers the remaining state-loss case.
        if (isFinishing() || destroyed || !isCanUpdateStateEnable()) {
            return;
        }

        // Any dialog still showing is dismissed, and a new instance is built for each gift, so the
        // listeners always refer to the gift passed in.
        if (null != confirmDialog) {
            confirmDialog.dismissAllowingStateLoss();
            confirmDialog = null;
        }
        if (confirmDialog == null) {
            confirmDialog = new AlertDialogCommonFragment();
        }
        confirmDialog.setIcon(R.drawable.logo);
        confirmDialog.setIconUrl(exchangeGift.getImageUrl());
        confirmDialog.setContentText(getResources().getString(R.string.tips_sure_exchange));
        confirmDialog.setNameText(exchangeGift.getPrizeName());

        confirmDialog.setNegativeButtonListener(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
            }
        });
        confirmDialog.setmPositiveButtonListener(getResources().
                getString(R.string.make_sure), new AlertDialogCommonFragment.InputConfirmListener() {
            @Override
            public void onConfirm(String mobile) {

                // Checked again because the activity may have finished while the dialog was open.
                if (isFinishing() || destroyed || !isCanUpdateStateEnable()) {
                    return;
                }
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog =null;
                if(exchangeType==1){
                    // The type is compared case-insensitively, so "product" also routes to the
                    // scan screen, which is passed INTENTTYPEKEY 2; any other or empty type is
                    // redeemed directly.
                    if(!TextUtils.isEmpty(exchangeGift.getTcbjProductType())&&"PRODUCT".equalsIgnoreCase(exchangeGift.getTcbjProductType())){
                        Intent intent=new Intent(context, ScanCodeExchangeProductActivity.class);
                        intent.putExtra("MEMBERINFOKEY", memberInfo);
                        intent.putExtra("INTENTTYPEKEY",2);
                        intent.putExtra("EXCHANGEPRODUCTKEY", (Serializable) exchangeGift);
                        if(account!=null){
                            intent.putExtra("KEYACCOUNT",account);
                        }
                        intent.putExtra("CAMPNUMKEY", campNum);
                        startActivity(intent);
                    }else{
                        //兑换
                        redeemGift(exchangeGift);
                    }
                }else if(exchangeType==2){
                    Intent intent = new Intent(context, ConfirmExchangeInformationActivity.class);
                    intent.putExtra("MEMBERINFOKEY", memberInfo);
                    intent.putExtra("EXCHANGEPRODUCTKEY", (Serializable) exchangeGift);
                    intent.putExtra("CAMPNUMKEY", campNum);
                    if(account!=null){
                        intent.putExtra("KEYACCOUNT",account);
                    }
                    startActivity(intent);
                }
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(confirmDialog, confirmDialog.getTag()).commitAllowingStateLoss();
    }

    private void redeemGift(ExchangeGift gift) {
        // With no account (none stored either) the order cannot be placed: the login page opens.
        if (getAccountIfNone2Login() == null) return;
        // The loading dialog is dismissed in both the success and failure callbacks.
        showLoadingDialog2();
        List<ExchangeGift> giftList = new ArrayList<>();
        giftList.add(gift);
        // This requires memberInfo. The gift is sent as a one-element list together with the
        // campaign number.
        ApiRequests.placeExchangeOrder("MEMBER", memberInfo.getMemberId(), account.getOrgId(), account.getMemberId(), campNum, "LOCAL", "", "", "", "", "", "", "", "", giftList, "", new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                dismissLoadingDialog2();
                ApiResult result = (ApiResult) model;
                // Success means the response data is a non-empty list; null or empty data shows
                // the failure tip.
                if(result.getData()!=null&&((ArrayList)result.getData()).size()>0){

                    Intent intent = new Intent(context, FinishedExchangeProductActivity.class);
                    // The points are lowered locally before the result screen opens. Example:
                    // "500" minus a 300-point gift stores "200"; an empty value becomes "0".
                    memberInfo.setPoiAvailableValue(!TextUtils.isEmpty(memberInfo.getPoiAvailableValue())?(Long.parseLong(memberInfo.getPoiAvailableValue())-gift.getRedeemPoints()+""):"0");
                    intent.putExtra("MEMBERINFOKEY", memberInfo);
                    intent.putExtra("EXCHANGEPRODUCTKEY", (Serializable) gift);
                    startActivity(intent);
                }else{
                    showTipDialog("兑换失败",gift);
                }
            }

            @Override
            public void onFailure(BaseResponse error) {
                dismissLoadingDialog2();
                // A request failure shows the server message as a long toast; no tip dialog is
                // opened.
                toastMsgLong(error.getMessage());
            }
        }), "createRedeemOrder");

    }


    /**
     * Builds a one-button notice that shows the gift image and message, with the input hint and
     * content cleared; "got it" only dismisses it.
     */
    private void showTipDialog(String msg,ExchangeGift gift) {
        if (isFinishing() || destroyed || !isCanUpdateStateEnable()) {
            return;
        }

        if (null != tipDialog) {
            tipDialog.dismissAllowingStateLoss();
            tipDialog = null;
        }
        if (tipDialog == null) {
            tipDialog = new AlertDialogCommonFragment();
        }
        tipDialog.setIcon(R.drawable.logo);
        tipDialog.setIconUrl(gift.getImageUrl());
        tipDialog.setEdtHint("");
        tipDialog.setEdtContent("");
        tipDialog.setContentText(msg);
        tipDialog.setmPositiveButtonListener(getResources()
                .getString(R.string.got_it), new AlertDialogCommonFragment.InputConfirmListener() {
            @Override
            public void onConfirm(String mobile) {

                tipDialog.dismissAllowingStateLoss();
                tipDialog =null;
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(tipDialog, tipDialog.getTag()).commitAllowingStateLoss();
    }


    /**
     * 礼品排序
     */
    private void sortGifts(ArrayList<ExchangeGift> list, int sortOrder) {
        // Collections.sort is stable, so gifts with equal redeem points keep their relative order.
        Collections.sort(list, new Comparator<ExchangeGift>() {
            @Override
            public int compare(ExchangeGift lhs, ExchangeGift rhs) {
                // This sortOrder is the parameter, which shadows the field. Example: points [100,
                // 300, 200] become [300, 200, 100] with 1 and [100, 200, 300] with 0.
                if (sortOrder == 0) {
                    // 升序
                    if (lhs.getRedeemPoints() > rhs.getRedeemPoints()) {
                        return 1;
                    } else if (lhs.getRedeemPoints() < rhs.getRedeemPoints()) {
                        return -1;
                    }
                    return 0;
                }
                // 降序
                if (lhs.getRedeemPoints() > rhs.getRedeemPoints()) {
                    return -1;
                } else if (lhs.getRedeemPoints() < rhs.getRedeemPoints()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    private String describeGift(ExchangeGift gift) {
        return null;
    }
}
