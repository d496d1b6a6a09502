/*
 * Shows every clerk of the account's own store for the selected month in one list. Three column
 * tabs re-sort it by product points, client count or new-member count. The whole month is
 * requested as a single page of up to 10000 rows. Each response is sorted by the current tab and
 * direction, then the row matching the account's phone is moved to the top and highlighted. Tab
 * clicks only re-sort the loaded list, while the date arrows reset the tab to product points and
 * reload; without an account the user is sent to login instead.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.PersonalAchAdapter;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.AchInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.ui.view.CommonHeaderDateLayout;
import com.belrozo.memberapp.utils.SessionUtil;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonalAchStoreFragment extends BaseFragment implements View.OnClickListener {

    private CheckedTextView productIntegralTab; //产品积分
    private CheckedTextView clientNumTab; //客户数
    private CheckedTextView newClientNumTab; //新增数

    private PersonalAchAdapter storeAdapter;
    private List<AchInfo> achList = new ArrayList<>();

    private ListView listView;
    private View dividerLine; //表头下划线
    private View listBackground;
    private CommonHeaderDateLayout dateLayout;

    /**
     * sortKey only ever holds one of these three constants, which is why onClick can compare it
     * with ==.
     */
    private final String productPointSortKey = "new_product_point";
    private final String tradeMemberSortKey = "trade_member";
    private final String newMemberSortKey = "new_member";
    private String sortKey = productPointSortKey;
    /**
     * When this is true, the comparator puts larger values first; toggling it reverses the order.
     */
    private boolean ascending = true;
    private int pageNo = 1;
    /**
     * Large enough that one request fetches the whole month; pageNo is never changed from 1.
     */
    private int pageSize = 10000;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_ach_shop_layout;
    }

    /**
     * A date change resets to product points in the default direction, clears the highlight and
     * reloads. This keeps the tab state matching the order in which the new data is sorted.
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listBackground.setVisibility(View.INVISIBLE);
            highlightTab(R.id.tv_product_integral);
            checkTab(R.id.tv_product_integral);
            storeAdapter.setHighlightPosition(-1);
            sortKey = productPointSortKey;
            ascending = true;
            loadClerkAch(sortKey);
        }
    };

    @Override
    protected void initData() {
        highlightTab(R.id.tv_product_integral);
        checkTab(R.id.tv_product_integral);
        loadClerkAch(sortKey);
    }

    /**
     * Clicking the active tab flips the direction and shows it in that tab's checked state.
     * Clicking another tab makes it active with the default direction. In both cases only achList
     * is re-sorted in place and no request is made. The highlight is cleared because the self
     * row's position no longer holds after sorting.
     */
    @Override
    public void onClick(View v) {//处理默认降序
        storeAdapter.setHighlightPosition(-1);
        switch (v.getId()) {
            case R.id.tv_product_integral:
                if (sortKey == productPointSortKey) {
                    ascending = !ascending;
                    productIntegralTab.setChecked(ascending);
                    sortList(achList, sortKey, ascending);
                } else {
                    sortKey = productPointSortKey;
                    ascending = true;
                    checkTab(v.getId());
                    sortList(achList, sortKey, true);
                }
                break;
            case R.id.tv_client_num:
                if (sortKey == tradeMemberSortKey) {
                    ascending = !ascending;
                    clientNumTab.setChecked(ascending);
                    sortList(achList, sortKey, ascending);
                } else {
                    sortKey = tradeMemberSortKey;
                    ascending = true;
                    checkTab(v.getId());
                    sortList(achList, sortKey, true);
                }
                break;
            case R.id.tv_new_client_num:
                if (sortKey == newMemberSortKey) {
                    ascending = !ascending;
                    newClientNumTab.setChecked(ascending);
                    sortList(achList, sortKey, ascending);
                } else {
                    sortKey = newMemberSortKey;
                    ascending = true;
                    checkTab(v.getId());
                    sortList(achList, sortKey, true);
                }
                break;
        }
        storeAdapter.notifyDataSetChanged();
        highlightTab(v.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the account that initView and loadClerkAch check for null.
        account = getAccount(getActivity());
    }

    private void loadClerkAch(final String sortKey) {
        // With no account the session is ended, the login screen opens with an expiry message,
        // other activities are finished, and no request is sent.
        if(account == null){
            SessionUtil.logout();
            LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
            return;
        }
        // The list is cleared and shown empty before the request, so a failed load leaves an empty
        // list rather than the previous month's rows.
        achList.clear();
        storeAdapter.notifyDataSetChanged();

        dividerLine.setVisibility(View.INVISIBLE);

        // Sends the account's org id, a fixed -1L, the selected date with "-1" appended, and page
        // 1 with a size of 10000.
        ApiRequests.getMonthClerkTotal(account.getMemberId(), "", -1L, account.getOrgId(), dateLayout.getCurSelectDate() + "-1", 1, pageNo, pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiResult result = (ApiResult) o;
                        if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                            // View changes are skipped once the fragment is detached or its
                            // activity is finishing, but the data is still added to achList.
                            if(getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                                if (listBackground.getVisibility() != View.VISIBLE) {
                                    listBackground.setVisibility(View.VISIBLE);
                                }
                                dividerLine.setVisibility(View.VISIBLE);
                            }
                            // The body is sorted and then has the self row moved to the top before
                            // it is added. This branch only runs with a non-empty body, so
                            // sortList does not return null here.
                            achList.addAll(moveSelfToTop((List) result.body()));
                        } else {
                            showShortToast("没有数据");
                        }
                        storeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        showLongToast(response.getMessage());
                    }
                }, hostContext), "getClerkAch");
    }


    /**
     * The selected state marks the active sort column: only the tab whose id equals rank is
     * selected.
     */
    private void highlightTab(int rank){
        productIntegralTab.setSelected(rank == R.id.tv_product_integral);
        clientNumTab.setSelected(rank == R.id.tv_client_num);
        newClientNumTab.setSelected(rank == R.id.tv_new_client_num);
    }
    @Override
    protected void initView(View view) {
        dateLayout = (CommonHeaderDateLayout) findView(view, R.id.commonHeaderDateLayout);
        dateLayout.setPreDateOnClickListener(dateClickListener);
        dateLayout.setNextDateOnClickListener(dateClickListener);

        productIntegralTab = (CheckedTextView) findView(view, R.id.tv_product_integral);
        clientNumTab = (CheckedTextView) findView(view, R.id.tv_client_num);
        newClientNumTab = (CheckedTextView) findView(view, R.id.tv_new_client_num);
        dividerLine = findView(view, R.id.divider_line);

        productIntegralTab.setOnClickListener(this);
        clientNumTab.setOnClickListener(this);
        newClientNumTab.setOnClickListener(this);

        listBackground = findView(view, R.id.ll_list_bg);
        listView = (ListView) findView(view, R.id.lv_personal_ach_store);
        storeAdapter = new PersonalAchAdapter(hostContext, achList);
        listView.setAdapter(storeAdapter);
        if(account == null){
            SessionUtil.logout();
            LoginActivity.reLogin(hostContext, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishOtherActivities(LoginActivity.class);
        }
    }

    /**
     * The checked state carries the direction. Only the given tab is checked, which matches
     * ascending being reset to true whenever a tab becomes active.
     */
    private void checkTab(int rank) {
        productIntegralTab.setChecked(rank == R.id.tv_product_integral);
        clientNumTab.setChecked(rank == R.id.tv_client_num);
        newClientNumTab.setChecked(rank == R.id.tv_new_client_num);
    }

    /**
     * Sorts, then moves the first row whose phone matches the account's to index 0. The highlight
     * is set to that row's pre-move index, which the adapter shows as the rank of row 0.
     */
    private List<AchInfo> moveSelfToTop(List<AchInfo> list) {
        List<AchInfo> resultList = sortList(list, sortKey, ascending);
        int selfPos = -1;
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).getMobilePhone().equals(account.getMobilePhone())) {
                storeAdapter.setHighlightPosition(i);
                selfPos = i;
                break;
            }
        }
        // When no row matches the account's phone, the sorted order is returned unchanged and the
        // highlight stays as it was.
        if (selfPos != -1) {
            AchInfo achInfo = resultList.get(selfPos);
            resultList.remove(selfPos);
            resultList.add(0, achInfo);
        }
        return resultList;
    }

    /**
     * Sorts the given list in place and returns that same list, or null when it is empty. Values
     * are parsed with Integer.valueOf, with empty strings counting as 0, so each field must hold
     * integer text.
     */
    private List<AchInfo> sortList(List<AchInfo> list, final String sort, final boolean ascending) {
        if (list.size() <= 0) {
            return null;
        }
        Collections.sort(list, new Comparator<AchInfo>() {
            @Override
            public int compare(AchInfo db1, AchInfo db2) {
                if (sort.equals(productPointSortKey)) {
                    // Worked case with ascending true: 3 against 5 takes this branch and returns
                    // 1, so 5 is placed before 3. With ascending false it returns -1 and 3 comes
                    // first.
                    if (Integer.valueOf(TextUtils.isEmpty(db1.getTotalPoints()) ? "0" : db1.getTotalPoints()) < Integer.valueOf(TextUtils.isEmpty(db2.getTotalPoints()) ? "0" : db2.getTotalPoints())) {
                        return ascending ? 1 : -1;
                    } else if (Integer.valueOf(TextUtils.isEmpty(db1.getTotalPoints()) ? "0" : db1.getTotalPoints()).equals(Integer.valueOf(TextUtils.isEmpty(db2.getTotalPoints()) ? "0" : db2.getTotalPoints()))) {
                        return 0;
                    } else {
                        return ascending ? -1 : 1;
                    }
                } else if (sort.equals(tradeMemberSortKey)) {
                    if (Integer.valueOf(TextUtils.isEmpty(db1.getNumTotal()) ? "0" : db1.getNumTotal()) < Integer.valueOf(TextUtils.isEmpty(db2.getNumTotal()) ? "0" : db2.getNumTotal())) {
                        return ascending ? 1 : -1;
                    } else if (Integer.valueOf(TextUtils.isEmpty(db1.getNumTotal()) ? "0" : db1.getNumTotal()).equals(Integer.valueOf(TextUtils.isEmpty(db2.getNumTotal()) ? "0" : db2.getNumTotal()))) {
                        return 0;
                    } else {
                        return ascending ? -1 : 1;
                    }
                } else if (sort.equals(newMemberSortKey)) {
                    if (Integer.valueOf(TextUtils.isEmpty(db1.getNumNewMember()) ? "0" : db1.getNumNewMember()) < Integer.valueOf(TextUtils.isEmpty(db2.getNumNewMember()) ? "0" : db2.getNumNewMember())) {
                        return ascending ? 1 : -1;
                    } else if (Integer.valueOf(TextUtils.isEmpty(db1.getNumNewMember()) ? "0" : db1.getNumNewMember()).equals(Integer.valueOf(TextUtils.isEmpty(db2.getNumNewMember()) ? "0" : db2.getNumNewMember()))) {
                        return 0;
                    } else {
                        return ascending ? -1 : 1;
                    }
                } else {
                    // Any other key compares every pair as equal, which leaves the order
                    // unchanged.
                    return 0;
                }
            }
        });
        return list;
    }

    @Override
    protected void onLazyLoad() {

    }
}
