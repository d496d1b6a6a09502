/*
 * Shows a store's hot-selling categories for the month picked in the date header, both as a stack
 * of named progress bars and as a ranked list. initView loads eight label strings and eight colors
 * from resources and hands the data list to the list adapter. initData, and every click on a date
 * arrow, runs loadHotSellCategory. That method clears the list, the bars and the running total,
 * and hides the rank table. On a non-empty response it sorts the rows by points, picks a color for
 * each row, builds bars scaled to the summed total and shows the table.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.adapter.HotSellCategoryAdapter;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.HotSellCategory;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.CommonHeaderDateLayout;
import com.belrozo.memberapp.ui.view.RoundCornerProgressBarWithName;
import com.belrozo.memberapp.utils.DensityUtils;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 热销类别 店经管
 */

public class HotCategoryStoreManagerFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout progressContainer;
    private ListView rankListView;
    private CommonHeaderDateLayout dateLayout;
    private HotSellCategoryAdapter adapter;
    /**
     * One color per row of data, in the same order; sized and filled by assignColors and read by
     * position in buildProgressBars.
     */
    private int[] progressColors;
    private View rankTableLayout;

    /**
     * labels and colors are parallel: labels[j] pairs with colors[j]. Both are filled once in
     * loadLabelsAndColors and matched against series names in assignColors.
     */
    private String[] labels = new String[8];
    private int[] colors = new int[8];
    /**
     * The same list object is passed to the adapter in initView, so loads clear and refill it in
     * place and never reassign it.
     */
    private List<HotSellCategory> data = new ArrayList<>();
    /**
     * Sum of every row's points, used as the max of every bar; sumTotalPoints adds to it, so it
     * must be zeroed before each load.
     */
    private float totalSum = 0f;

    public static HotCategoryStoreManagerFragment newInstance() {
        Bundle args = new Bundle();
        HotCategoryStoreManagerFragment fragment = new HotCategoryStoreManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Computes the total first, then adds one bar per row in sorted order, so each bar's fill is
     * its share of the total. For example, rows with 60, 30 and 10 points give a max of 100 and
     * fills of 60, 30 and 10. It must run after assignColors, which sizes progressColors to match
     * data.
     */
    private void buildProgressBars() {

        sumTotalPoints();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                // Uses the activity, then hostContext, then the application context, so a bar can
                // still be built if the response arrives while no activity is attached.
                Context ctx;
                if (getActivity() != null) {
                    ctx = getActivity();
                } else {
                    ctx = hostContext == null ? AppApplication.getAppContext() : hostContext;
                }
                RoundCornerProgressBarWithName firstBar = new RoundCornerProgressBarWithName(ctx);
                // Only the first bar is marked as first and keeps default layout params with no
                // negative margin.
                firstBar.markAsFirst();
                firstBar.setProgressMax(totalSum);
                firstBar.setProgress(Float.valueOf(data.get(i).getTotalPoints()));
                firstBar.setName(data.get(i).getSeriesName());
                firstBar.setProgressColor(progressColors[i]);
                progressContainer.addView(firstBar);
            } else {
                Context ctx;
                if (getActivity() != null) {
                    ctx = getActivity();
                } else {
                    ctx = hostContext == null ? AppApplication.getAppContext() : hostContext;
                }
                RoundCornerProgressBarWithName bar = new RoundCornerProgressBarWithName(ctx);
                bar.setProgressMax(totalSum);
                bar.setProgress(Float.valueOf(data.get(i).getTotalPoints()));
                bar.setName(data.get(i).getSeriesName());
                bar.setProgressColor(progressColors[i % progressColors.length]);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //负数表示设置的边框大小
                params.topMargin = -DensityUtils.dpToPx(1.0F);
                bar.setLayoutParams(params);
                progressContainer.addView(bar);
            }

        }
    }

    /**
     * The screen is reset before the request, so an empty or failed response leaves it blank
     * instead of showing the previous month. The request date is the header's selected value with
     * "-1" appended.
     */
    private void loadHotSellCategory() {
        data.clear();
        clearProgressBars();
        // Tells the ListView that the now-cleared list is no longer valid.
        adapter.notifyDataSetInvalidated();
        rankTableLayout.setVisibility(View.INVISIBLE);
        ApiRequests.getMonthStoreHotSellProducts(account.getMemberId(), account.getOrgId(),
                dateLayout.getCurSelectDate() + "-1", 0, new ProgressSubscriber(
                        new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                ApiResult result = (ApiResult) o;
                                // A null or empty body only shows the no-data toast, and the rank
                                // table stays hidden.
                                if (result.getBody() != null && ((ArrayList) result.getBody()).size() > 0) {
                                    data.addAll((Collection) result.getBody());

                                    if (data != null) {
                                        if (data.size() > 0) {
                                            // Order matters: colors are assigned by sorted
                                            // position, and the bars read both the sorted data and
                                            // progressColors.
                                            sortByTotalPoints(data);
                                            assignColors();
                                            buildProgressBars();
                                            adapter.notifyDataSetChanged();
                                            rankTableLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        showShortToast("没有热销品类数据");
                                    }
                                } else {
                                    showShortToast("没有热销品类数据");
                                }
                            }

                            @Override
                            public void onFailure(BaseResponse response) {
                                // On failure the cleared state from the start of the load remains,
                                // and only the server's message is shown.
                                showLongToast(response.getMessage());
                            }
                        }, hostContext
                ), "getStoreHotSellCategory"
        );
    }

    /**
     * Parses each row's points string with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException. It relies on clearProgressBars having reset totalSum.
     */
    private void sumTotalPoints() {
        for (int i = 0; i < data.size(); i++) {
            totalSum += Integer.valueOf(data.get(i).getTotalPoints());
        }
    }

    /**
     * Both arrays have a fixed length of eight, so exactly eight label/color pairs exist. It reads
     * hostContext's resources, so it runs from initView once the fragment has a host.
     */
    private void loadLabelsAndColors() {
        Resources resources = hostContext.getResources();

        labels[0] = resources.getString(R.string.pb_text0);
        labels[1] = resources.getString(R.string.pb_text1);
        labels[2] = resources.getString(R.string.pb_text2);
        labels[3] = resources.getString(R.string.pb_text3);
        labels[4] = resources.getString(R.string.pb_text4);
        labels[5] = resources.getString(R.string.pb_text5);
        labels[6] = resources.getString(R.string.pb_text6);
        labels[7] = resources.getString(R.string.pb_text7);

        colors[0] = resources.getColor(R.color.pb_color0);
        colors[1] = resources.getColor(R.color.pb_color1);
        colors[2] = resources.getColor(R.color.pb_color2);
        colors[3] = resources.getColor(R.color.pb_color3);
        colors[4] = resources.getColor(R.color.pb_color4);
        colors[5] = resources.getColor(R.color.pb_color5);
        colors[6] = resources.getColor(R.color.pb_color6);
        colors[7] = resources.getColor(R.color.pb_color7);
    }

    /**
     * Also zeroes totalSum, because sumTotalPoints accumulates onto it rather than assigning.
     */
    private void clearProgressBars() {
        progressContainer.removeAllViews();
        totalSum = 0f;
    }


    /**
     * For each row, it takes the first character of the series name and scans the labels in order.
     * The color of the first label that contains that character is used. For example, if that
     * character appears in both labels[2] and labels[5], the row gets colors[2]. A row matching no
     * label keeps 0 from array creation. An empty series name makes substring(0, 1) throw.
     */
    private void assignColors() {
        progressColors = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < labels.length; j++) {
                if (labels[j].contains(data.get(i).getSeriesName().substring(0, 1))) {
                    progressColors[i] = colors[j];
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_category_store_manager;
    }

    @Override
    protected void initData() {
        loadHotSellCategory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * Labels and colors load first; the adapter wraps the shared data list that later loads
     * refill.
     */
    @Override
    protected void initView(View v) {
        loadLabelsAndColors();
        dateLayout = (CommonHeaderDateLayout) findView(v, R.id.commonHeaderDateLayout);
        dateLayout.setPreDateOnClickListener(mDateClickListener);
        dateLayout.setNextDateOnClickListener(mDateClickListener);

        rankTableLayout = findView(v, R.id.ll_table_rank);
        progressContainer = (LinearLayout) findView(v, R.id.ll_pbs);
        rankListView = (ListView) findView(v, R.id.lv_rank);
        adapter = new HotSellCategoryAdapter(hostContext, data);
        rankListView.setAdapter(adapter);
    }

    /**
     * Shared by the previous-date and next-date arrows. It only reloads, and the load reads the
     * date from dateLayout at request time.
     */
    private View.OnClickListener mDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadHotSellCategory();
        }
    };

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Sorts in place by parsed points, highest first, so the first bar and the top list row are
     * the best-selling category.
     */
    private void sortByTotalPoints(List<HotSellCategory> data) {
        Collections.sort(data, new Comparator<HotSellCategory>() {
            @Override
            public int compare(HotSellCategory o1, HotSellCategory o2) {
                return Integer.valueOf(o1.getTotalPoints()) < Integer.valueOf(o2.getTotalPoints()) ? 1 : -1;
            }
        });
    }
}
