/*
 * Shows a searchable, pageable list of gifts that the member ticks, then hands the chosen set to
 * the shared redeem model and moves to the next step. Every load goes through queryGiftsByKeyword,
 * which runs one background task per request and uses isWating to ignore calls while a load is
 * running. reset and pull-down start again from page 1, and pull-up appends the next page.
 * Selections live in a map keyed by list position. isAction records that the one selected gift is
 * an activity gift, and such a gift can only be chosen on its own.
 */
package com.belrozo.memberapp.redeem.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.redeem.beans.Gift;
import com.belrozo.memberapp.redeem.beans.QueryGiftInfoResult;
import com.belrozo.memberapp.redeem.model.RedeemModel;
import com.belrozo.memberapp.redeem.service.RedeemService;
import com.belrozo.memberapp.redeem.view.component.SearchView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.redeem_fgm_select_gifts)
@SuppressLint("UseSparseArrays")
public class RedeemSelectGiftsActivity extends BaseFragmentActivity {
    /**
     * Search modes for refleshData and queryGiftsByKeyword: SEARCH_NEW reloads page 1 and replaces
     * the list, while SEARCH_MORE asks for page pageIndex + 1 and appends it.
     */
    public static final int SEARCH_NEW = 1;
    public static final int SEARCH_MORE = 2;
    @Inject
    private RedeemService redeemService;
    @Inject
    private RedeemModel redeemModel;
    @InjectView(R.id.redeemSearchView)
    private SearchView redeemSearchView;
    @InjectView(R.id.listViewSelectGifts)
    private ListView listViewSelectGifts;
    @InjectView(R.id.buttonBack)
    private Button buttonBack;
    @InjectView(R.id.buttonDetermine)
    private Button buttonDetermine;
    @InjectView(R.id.pullToRefreshViewredeem)
    private PullToRefreshView pullToRefreshViewRedeem;

    /**
     * Keys are positions in gifts, not gift identifiers, so entries only make sense against the
     * current list; a new first-page load replaces the map.
     */
    private Map<Integer, Gift> selectedGiftsMap = new HashMap<Integer, Gift>();///被选中礼品集合
    private List<Gift> gifts = new ArrayList<Gift>();
    private MyBaseAdapter adapter;
    /**
     * Last page loaded. SEARCH_MORE requests the page after it, and a first-page load sets it back
     * to 1.
     */
    private int pageIndex = 1;
    /**
     * True while a query task runs; queryGiftsByKeyword and reset return early meanwhile, so two
     * loads never write gifts at the same time.
     */
    private boolean isWating = false;
    /**
     * True when the selection holds exactly one activity gift; it sends the confirm button to the
     * security-code scan screen instead of the confirm screen.
     */
    private boolean isAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        redeemSearchView.setActivity(this);


        adapter = new MyBaseAdapter();
        listViewSelectGifts.setAdapter(adapter);
        // One listener object serves both the header (reload) and the footer (next page).
        RefreshViewAdater refreshViewAdater = new RefreshViewAdater();
        pullToRefreshViewRedeem.setOnFooterRefreshListener(refreshViewAdater);
        pullToRefreshViewRedeem.setOnHeaderRefreshListener(refreshViewAdater);

    }

    public void onRedeemSelectGiftsBackButtonClick(View view) {
        finish();
    }


    // 选择完成
    public void onRedeemSelectGiftsDetermineButtonClick(View view) {
        // An empty selection only shows a warning and keeps the screen open.
        if (selectedGiftsMap.size() < 1) {
            toastWarnMessage(getResources().getString(R.string.please_select_gifts));
        } else {
            // The model gets the context and the current selection before canRedeem, so the points
            // check runs against this selection.
            redeemModel.setContext(getApplicationContext());
            redeemModel.setSelectedGiftsMap(selectedGiftsMap);
            if (redeemModel.canRedeem()) {
                // An activity gift goes to the security-code scan, using the barcode stored on the
                // model when the gift was tapped. finish() removes this screen from the back
                // stack.
                if (isAction) {
                    startActivity(new Intent(getApplicationContext(), RedeemSecCodeScanActivyty.class));// 跳到防伪码扫描界面
                } else {
                    startActivity(new Intent(getApplicationContext(), RedeemConfirmGiftsActivity.class));// 跳到兑换确认界面
                }
                finish();
            } else {
                toastWarnMessage(getResources().getString(R.string.points_not_enough));
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the parent activity; the call still falls through to super.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                break;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected int getActionBarTitleResId() {
        return R.string.select_gifts;
    }


    /**
     * 礼品适配器
     *
     */
    private class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only a fresh row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.redeem_item_listview_select_gifts, null);
            }
            TextView textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            TextView textViewPoints = (TextView) convertView.findViewById(R.id.textViewPoints);
            final ImageButton imageButtonSelect = (ImageButton) convertView.findViewById(R.id.imageButtonSelect);

            // A new listener is set on every bind so it captures this bind's position; a recycled
            // row then toggles the entry it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {///点击单选按钮
                    // Tapping a selected row deselects it, and if that gift was the activity gift
                    // the activity flag is cleared.
                    if (selectedGiftsMap.containsKey(position)) { //map集合中已经有这个值
                        selectedGiftsMap.remove(position);
                        if (gifts.get(position).isIsAction()) {
                            isAction = false;
                        }
                    } else {
                        // Example: activity gift at 2 selected, tap a normal gift at 5 → map
                        // cleared, flag off, map {5}. With {1,3} selected, tap an activity gift at
                        // 7 → map cleared, flag on, barcode stored, map {7}.
                        if (isAction) {///**有活动标记
                            selectedGiftsMap.clear();
                            isAction = false;
                        }
                        if (gifts.get(position).isIsAction()) {
                            isAction = true;
                            selectedGiftsMap.clear();
                            redeemModel.setBarcode(gifts.get(position).getGiftBarCode());
                        }
                        selectedGiftsMap.put(position, gifts.get(position));
                    }
                    // Rebinds every visible row so all tick icons follow the map.
                    MyBaseAdapter.this.notifyDataSetChanged();
                }
            });

            /**是否选中*/
            if (selectedGiftsMap.containsKey(position)) {
                imageButtonSelect.setImageResource(R.drawable.icon_selected);
            } else {
                imageButtonSelect.setImageResource(R.drawable.icon_unselected);
            }
            textViewName.setText(gifts.get(position).getGiftName());
            // Builds the points line from three coloured spans, with the point number in red
            // between two label-coloured parts.
            textViewPoints.setText(HtmlUtil.setResourcesContext(getApplicationContext())
                    .add("需", R.color.label_color)
                    .add("" + gifts.get(position).getPoints(), R.color.red_number)
                    .add(R.string.points, R.color.label_color).getSpanned());
            return convertView;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Each time the window is attached the list is cleared and page 1 is loaded again.
        reset();
        super.onAttachedToWindow();
    }

    //清空数据，重新查询
    private void reset() {
        // While a load runs, the list and selection are left as they are.
        if (isWating) {
            return;
        }
        gifts = new ArrayList<Gift>();
        selectedGiftsMap = new HashMap<Integer, Gift>();
        // The query is asynchronous, so the notify below first shows an empty list until the
        // result arrives.
        refleshData(SEARCH_NEW);
        adapter.notifyDataSetChanged();

    }

    /***
     * 根据搜索关键字查询礼品集合
     */
    public void queryGiftsByKeyword(int searchMode) {
        if (!isWating) {
            switch (searchMode) {
                case SEARCH_NEW:
                    isWating = true;
                    BaseAsyncTask<QueryGiftInfoResult> queryGiftInfoInFirstPageTask = new BaseAsyncTask<QueryGiftInfoResult>(this) {

                        @Override
                        protected QueryGiftInfoResult doRequest() {
                            Log.i("", "SEARCH_NEW");
                            // Always page "1", filtered by the search view's current text.
                            return redeemService.queryGiftInfo(redeemModel.getPhoneNumber(), "1", redeemSearchView.getText());
                        }

                        @Override
                        protected void handleResult(QueryGiftInfoResult queryGiftInfoResult) {
                            // A null list leaves gifts as it was, which after reset is empty.
                            if (queryGiftInfoResult.getGiftList() != null) {
                                gifts = queryGiftInfoResult.getGiftList();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onFinally() throws RuntimeException {
                            super.onFinally();
                            // Resets the page counter so the next SEARCH_MORE asks for page 2, and
                            // frees the guard for the next load.
                            pageIndex = 1;
                            isWating = false;
                        }
                    };
                    queryGiftInfoInFirstPageTask.execute();
                    break;
                case SEARCH_MORE:
                    isWating = true;
                    /**下一页数据*/
                    BaseAsyncTask<QueryGiftInfoResult> queryGiftInfoTask = new BaseAsyncTask<QueryGiftInfoResult>(this) {
                        @Override
                        protected QueryGiftInfoResult doRequest() {
                            Log.i("", "SEARCH_MORE");
                            // Example: after the first page pageIndex is 1, so this requests "2";
                            // the result raises it to 2, and the next pull-up requests "3".
                            return redeemService.queryGiftInfo(redeemModel.getPhoneNumber(), "" + (pageIndex + 1), redeemSearchView.getText());
                        }

                        @Override
                        protected void handleResult(QueryGiftInfoResult queryGiftInfoResult) {
                            // Advanced before the list is checked, so a null or empty page also
                            // counts as loaded.
                            pageIndex++;
                            if (queryGiftInfoResult.getGiftList() == null) {
                                isWating = false;
                            } else if (queryGiftInfoResult.getGiftList().size() < 1) {
                                toastWarnMessage("没有更多了");
                                isWating = false;
                            } else {
                                // Appending keeps the positions of the earlier rows, so the
                                // selection map still matches them.
                                gifts.addAll(queryGiftInfoResult.getGiftList());
                                adapter.notifyDataSetChanged();
                                isWating = false;
                            }
                        }

                        @Override
                        protected void onFinally() throws RuntimeException {
                            super.onFinally();
                            isWating = false;
                        }
                    };
                    queryGiftInfoTask.execute();
                    break;
            }
        }
    }

    // 刷新view
    public void refleshData(int mode) {
        if (mode == SEARCH_NEW) {
            // A new search drops the selection because its position keys would point into the
            // replaced list.
            selectedGiftsMap = new HashMap<Integer, Gift>();
        }
        queryGiftsByKeyword(mode);
    }

    /**
     * view刷新适配器
     *
     */
    private class RefreshViewAdater implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // The header spinner is closed as soon as the reload starts, not when its data
            // arrives.
            reset();
            pullToRefreshViewRedeem.onHeaderRefreshComplete();
        }

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // The footer spinner also closes right after the next-page request starts.
            queryGiftsByKeyword(SEARCH_MORE);
            pullToRefreshViewRedeem.onFooterRefreshComplete();
        }
    }
}
