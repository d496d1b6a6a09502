/*
 * Shows one learning tab's articles as a paged list with pull-to-refresh and load-more. onCreate
 * reads the tab from the fragment arguments, and initView wires up the refresh layout, the
 * recycler view and the empty-state view. initData then attaches the adapter and marks the
 * fragment ready, after which onLazyLoad starts an automatic refresh. Each refresh or load-more
 * calls loadArticles, whose callback fills the shared articles list, sets the load-more state,
 * redraws the list and shows or hides the empty view. Tapping a row opens the article in a web
 * view.
 */
package com.belrozo.memberapp.ui.learning.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.i.text.DrawableImageSpan;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LearningCirclesFragment extends BaseFragment {

    private final String logTag = LearningCirclesFragment.class.getSimpleName();
    protected SmartRefreshLayout refreshLayout;
    private NoDataView stateHelper;

    private BaseRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private LearningTab learningTab;
    /**
     * The adapter is built over this same list, so loadArticles changes it in place rather than
     * replacing it. It is cleared only when page 1 arrives.
     */
    private List<LearningArticleDetail> articles = new ArrayList<>();
    /**
     * Stays false until initData has attached the adapter. onLazyLoad checks it so no refresh
     * starts before the list can show results.
     */
    private boolean loaded = false;

    /**
     * One-based page number sent with each request. onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the threshold for deciding that the last page has
     * arrived.
     */
    private int pageSize = 10;

    /**
     * Stores the tab under "TABTITLEKEY", the same key onCreate reads back, so the tab survives
     * fragment re-creation through the arguments bundle.
     */
    public static LearningCirclesFragment newInstance(LearningTab tab) {
        final LearningCirclesFragment fragment = new LearningCirclesFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("TABTITLEKEY", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        this.loaded = true;
        adapter = showNoPermissionAlert();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            learningTab = (LearningTab) bundle.getSerializable("TABTITLEKEY");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refresh_layout;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes the request registered under the same key that loadArticles passes, tying
        // the request to this view's lifetime.
        SubscriptionRegistry.getInstance().unsubscribe("getLearningArticleDetailList");
        super.onDestroyView();
    }

    @Override
    protected void onLazyLoad() {
        if (loaded) {
            // Refresh has to be switched back on first, because getLoadingDialog disables it after
            // every load outcome.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Called after every load outcome. It turns this page's pull-to-refresh off (the learning
     * screen and onLazyLoad turn it back on before reloading) and shows the "no data" view with
     * load-more turned off when the list is empty.
     */
    private void getLoadingDialog() {
        refreshLayout.setEnableRefresh(false);
        if (articles == null || articles.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            stateHelper.setTip("没有数据");
            stateHelper.setIconVisible(false);
            stateHelper.show();
        } else {
            stateHelper.hide();
        }
    }

    private BaseRecyclerAdapter showNoPermissionAlert() {
        return new BaseRecyclerAdapter(hostContext, R.layout.learning_circles_hot_recommend_item, articles) {
            @Override
            protected void bindItem(RecyclerViewHolder helper, Object item, int position) {
                // Binds from the fragment's articles list by position rather than from the item
                // argument, so the list and the adapter's data have to stay the same size.
                final LearningArticleDetail article = articles.get(position);
                TextView readTV = (TextView) helper.getView(R.id.hot_recommend_item_read_tv);
                if (article != null) {
                    TextView titleTV = (TextView) helper.getView(R.id.hot_recommend_item_title_tv);
                    if (article.getArticle() != null && !TextUtils.isEmpty(article.getArticle().getTitle())) {
                        // Titles only get an icon when the article awards coins. The icon variant
                        // depends on whether getHasGotCoins is 0 or not.
                        if (article.getTanCoins() > 0) {
                            Drawable rightImage;
                            if (article.getHasGotCoins() == 0) {
                                rightImage = ContextCompat.getDrawable(hostContext, R.mipmap.icon_interaction_sign);
                            } else {
                                rightImage = ContextCompat.getDrawable(hostContext, R.mipmap.icon_interaction_unsign);
                            }
                            // Scales the icon to 80% of its intrinsic size and truncates to int.
                            // For example, a 40x50 drawable gets bounds of 32x40.
                            double intrWidth = rightImage.getIntrinsicWidth();
                            double intrHeight = rightImage.getIntrinsicHeight();
                            intrWidth = intrWidth * 0.8;
                            intrHeight = intrHeight * 0.8;
                            rightImage.setBounds(0, 0, (int) intrWidth, (int) intrHeight);
                            DrawableImageSpan rightSpan = new DrawableImageSpan(rightImage);
                            // Trailing spaces leave room for the coin icon after the title
                            SpannableString sp = new SpannableString(article.getArticle().getTitle() + "    ");
                            // The span covers the last two of the four appended spaces. For
                            // example, the title "Intro" (length 5) becomes a 9-character string,
                            // and the icon replaces characters 7 to 9, leaving two plain spaces as
                            // a gap.
                            sp.setSpan(rightSpan, article.getArticle().getTitle().length() + 2,
                                    article.getArticle().getTitle().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            titleTV.setText(sp);
                        } else {
                            titleTV.setText(article.getArticle().getTitle());
                        }
                    }
                    // An edit type of exactly "2" hides the read counter. Any other value, or a
                    // missing article, shows it.
                    if (article.getArticle() != null && !TextUtils.isEmpty(article.getArticle().getEditType())
                            && article.getArticle().getEditType().equals("2")) {
                        readTV.setVisibility(View.GONE);
                    } else {
                        readTV.setVisibility(View.VISIBLE);
                    }
                    // A missing or empty read count is shown as zero instead of leaving stale text
                    // in a recycled row.
                    readTV.setText(!TextUtils.isEmpty(article.getReadCount()) ? "阅读 " + article.getReadCount() : "阅读 0");
                    // The time view is only written when an upload time is present. Otherwise the
                    // view keeps whatever text it already holds.
                    if (!TextUtils.isEmpty(article.getUpTime())) {
                        helper.setText(R.id.hot_recommend_item_time_tv, DateUtils.formatMonthDay(article.getUpTime()));
                    }
                    ImageLoader.loadImageFitted(hostContext, article.getPicUrl(), R.color.bg_gray_img_default, (ImageView) helper.getView(R.id.hot_recommend_item_icon));
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.trackEvent(hostContext, "tcbj_042");
                            // An explicit link URL takes priority. Otherwise the URL is built from
                            // the web base URL plus "h5/article-" and the article id, and the id
                            // is left empty when the nested article is null.
                            String url = !TextUtils.isEmpty(article.getLinkUrl()) ? article.getLinkUrl() :
                                    UrlConfig.getWwwBaseUrl() + "h5/article-" +
                                            (article.getArticle() != null ? article.getArticle().getId() : "");
                            CommonWebViewActivity.actionIntent(hostContext, url, article.getPicUrl(),
                                    article.getArticle() != null ? article.getArticle().getTitle() : "",
                                    article.getArticle() != null ? article.getArticle().getDigest() : "",
                                    article.getId(), false);
                        }
                    });
                }
            }
        };
    }

    private void loadArticles() {
        ApiRequests.getLearningArticles(learningTab.getId(), page, pageSize, new ProgressSubscriber(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Ends the refresh animation on every success, including load-more
                        // responses, for which it has no visible effect.
                        refreshLayout.finishRefresh();
                        // Only a first-page response replaces the list and scrolls back to the
                        // top. Later pages are appended.
                        if (page == 1) {
                            articles.clear();
                            recyclerView.scrollToPosition(0);
                        }
                        ApiResult info = (ApiResult) o;
                        // The response body is treated as an ArrayList of LearningArticleDetail. A
                        // null or empty body is handled as "no more data".
                        if (info.body() != null && ((ArrayList) info.body()).size() > 0) {
                            // The inherited lazyLoaded flag is set only when rows actually arrive,
                            // and onFailure resets it to false.
                            lazyLoaded = true;
                            articles.addAll((Collection) info.body());
                            // A short page marks the end of the list. With pageSize 10, a response
                            // of 7 items disables load-more, while exactly 10 items keeps it
                            // enabled for another request.
                            if (pageSize > ((ArrayList) info.body()).size()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Redraws the list before getLoadingDialog decides, from the list size,
                        // whether to show the empty view.
                        adapter.notifyDataSetChanged();
                        getLoadingDialog();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResult) {
                        // On failure the list is left unchanged and load-more is closed. The
                        // server message is shown, and the empty view still appears if nothing had
                        // loaded before.
                        lazyLoaded = false;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        showLongToast(baseResult.getMessage());
                        getLoadingDialog();
                    }
                }), "getLearningArticleDetailList");
    }

    @Override
    protected void initView(View rootView) {
        stateHelper = new NoDataView(rootView);
        stateHelper.hide();

        refreshLayout = (SmartRefreshLayout) findView(rootView, R.id.srl_smartRefreshLayout);
        // Load-more starts disabled and is only enabled by loadArticles after a full page arrives.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findView(rootView, R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so the success callback clears the list and
                // replaces it.
                page = 1;
                loadArticles();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, so loadArticles asks for the
                // next page.
                page++;
                loadArticles();
            }
        });
    }
}
