/*
 * Shows the article list of one learning tab with an advertising banner as a header row, under
 * pull-to-refresh and load-more paging. The tab arrives as JSON in the launch intent, which
 * actionIntent builds and getLoadingDialog parses at the start of initView. initView also creates
 * the banner view and sets the refresh listener; initData then wraps the article adapter in a
 * header adapter with that banner and starts a refresh. A refresh reloads both the banner ads and
 * page 1 of the articles, load more fetches the next page, and onDestroy cancels both requests by
 * their tags.
 */
package com.belrozo.memberapp.ui.learning.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.i.text.DrawableImageSpan;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.HeaderWrapperAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.LearningTab;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.AdBannerLayout;
import com.belrozo.memberapp.utils.JsonUtils;
import com.belrozo.memberapp.utils.ViewUtils;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.EventTracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collection;

public class LearnSubjectActivity extends BaseActivity {

    /**
     * Filled by LearnSubjectActivity_ViewBinding from the layout ids; they are protected rather
     * than private so that class in the same package can assign them.
     */
    @BindView(R.id.srl_smartRefreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView recyclerView;

    /**
     * The wrapper is what the RecyclerView shows; convert in articleAdapter asks it for the header
     * count to map row positions back to articles.
     */
    private HeaderWrapperAdapter wrapperAdapter;
    private BaseRecyclerAdapter articleAdapter;

    //广告栏
    private LinearLayout adBannerParent;
    /**
     * Inflated once by initAdBanner: adBannerParent is the header row, and adBannerLayout is the
     * banner inside it that refreshBanner fills or hides.
     */
    private AdBannerLayout adBannerLayout;
    private ArrayList<AdvertisingInfo> advertisingInfos = new ArrayList<>();

    /**
     * Null until getLoadingDialog parses it from the intent; its id keys both the article request
     * and the advertising request.
     */
    private LearningTab learningTab;

    /**
     * One-based page number; refresh resets it to 1, which also makes the success callback clear
     * the list and scroll to the top.
     */
    private int page = 1;
    private int pageSize = 10;
    private ArrayList<LearningArticleDetail> articles = new ArrayList<>();


    /**
     * Passes the account as an extra and the tab serialized to JSON under the key that
     * getLoadingDialog later reads.
     */
    public static void actionIntent(Context context, Account account, LearningTab learningTab) {
        Intent intent = new Intent(context, LearnSubjectActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra("webview_intent_parameter_key", JsonUtils.toJson(learningTab));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_subject;
    }

    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(context, R.layout.learning_circles_hot_recommend_item, articles) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object entity, int position) {
                // the banner header occupies the first row when present
                int headerOffset = 0;
                if (wrapperAdapter.getHeadersCount() > 0) {
                    headerOffset = 1;
                }

                final LearningArticleDetail articleDetail = articles.get(position - headerOffset);

                TextView readNumberTv = (TextView) holder.getView(R.id.hot_recommend_item_read_tv);

                if (articleDetail != null) {
                    TextView title = (TextView) holder.getView(R.id.hot_recommend_item_title_tv);
                    if (articleDetail.getArticle() != null && !TextUtils.isEmpty(articleDetail.getArticle().getTitle())) {

                        // Articles that award coins get an icon after the title: the sign icon
                        // while hasGotCoins is 0, and the unsign icon otherwise.
                        if (articleDetail.getTanCoins() > 0) {
                            Drawable drawable = null;
                            if (articleDetail.getHasGotCoins() == 0) {
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_interaction_sign);
                            } else {
                                drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_interaction_unsign);
                            }
                            // Both sides are scaled to 80 percent; for example, a 50 by 40 icon
                            // gets bounds of 40 by 32.
                            double scaleWidth = 1 * 0.8;
                            double scaleHeight = 1 * 0.8;
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scaleWidth), (int) (drawable.getIntrinsicHeight() * scaleHeight));
                            DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
                            // Four spaces are appended and the icon span covers the last two: for
                            // a title of length 3, the text is 7 characters and the span runs from
                            // index 5 to 7, leaving two spaces as a gap.
                            SpannableString spannableString = new SpannableString(articleDetail.getArticle().getTitle() + "    ");
                            spannableString.setSpan(imageSpan, articleDetail.getArticle().getTitle().length() + 2, articleDetail.getArticle().getTitle().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            title.setText(spannableString);
                        } else {
                            title.setText(articleDetail.getArticle().getTitle());
                        }
                    }


                    // Articles whose edit type is 2 hide the read count; an empty count is shown
                    // as 0.
                    if (articleDetail.getArticle() != null && !TextUtils.isEmpty(articleDetail.getArticle().getEditType()) && articleDetail.getArticle().getEditType().equals("2")) {
                        readNumberTv.setVisibility(View.GONE);
                    } else {
                        readNumberTv.setVisibility(View.VISIBLE);
                    }
                    readNumberTv.setText(!TextUtils.isEmpty(articleDetail.getReadCount()) ? "阅读 " + articleDetail.getReadCount() : "阅读 0");


                    if (!TextUtils.isEmpty(articleDetail.getUpTime())) {
                        holder.setText(R.id.hot_recommend_item_time_tv, DateUtils.formatMonthDay(articleDetail.getUpTime()));
                    }
                    ImageLoader.loadImageFitted(mContext, articleDetail.getPicUrl(), R.color.bg_gray_img_default, (ImageView) holder.getView(R.id.hot_recommend_item_icon));

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each tap is tracked before navigation. The link is the article's own
                            // URL when present, or else the web base URL plus h5/article- and the
                            // article id, with an empty id when the article is missing.
                            EventTracker.trackEvent(mContext, "tcbj_042");
                            String linkUrl = !TextUtils.isEmpty(articleDetail.getLinkUrl()) ? articleDetail.getLinkUrl() : (UrlConfig.getWwwBaseUrl() + "h5/article-" + (articleDetail.getArticle() != null ? articleDetail.getArticle().getId() : ""));

                            CommonWebViewActivity.actionIntent((BaseActivity) mContext, linkUrl, articleDetail.getPicUrl(), articleDetail.getArticle() != null ? articleDetail.getArticle().getTitle() : "", articleDetail.getArticle() != null ? articleDetail.getArticle().getDigest() : "", articleDetail.getId(), false);
                        }
                    });

                }
            }
        };
    }

    @Override
    public void initView() {

        // Must run first because it sets learningTab, which the title below and later both request
        // methods read; a missing tab gives the fallback title.
        getLoadingDialog();
        titleNameText.setText(learningTab != null ? learningTab.getModuleName() : "专题");
        // Creates the banner header now because initData adds adBannerParent to the wrapper
        // adapter.
        initAdBanner();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads ads and articles together, and both success callbacks finish
                // the refresh.
                loadAdvertisingInfos();
                page = 1;
                loadArticles();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The success callback appends this page without clearing, because page is no
                // longer 1.
                page = page + 1;
                loadArticles();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initData() {
        articleAdapter = createAdapter();
        // The header adapter wraps the article adapter, so notifications and the header count go
        // through wrapperAdapter.
        wrapperAdapter = new HeaderWrapperAdapter(articleAdapter);
        wrapperAdapter.addHeaderView(adBannerParent);
        recyclerView.setAdapter(wrapperAdapter);
        // Triggers the first refresh, which loads the ads and page 1.
        refreshLayout.autoRefresh();
    }



    private void loadArticles() {

        ApiRequests.getLearningArticles(learningTab.getId(), page, pageSize, new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object o) {
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and scrolls to the top; later pages append.
                if (page == 1) {
                    articles.clear();
                    recyclerView.scrollToPosition(0);
                }
                ApiResult result = (ApiResult) o;
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    articles.addAll((Collection) result.body());
                    // A page shorter than pageSize is the last one: with pageSize 10, 7 results
                    // end paging while 10 results allow another load more, and an empty or missing
                    // body ends paging too.
                    if (pageSize > ((ArrayList) result.body()).size()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                // A failure finishes the refresh, marks no more data and shows the server message.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                toastMsgLong(baseResponse.getMessage());
            }
        }), "getLearningArticleDetailList");
    }

    private void loadAdvertisingInfos() {
        // Ads are requested with the account's phone and org number plus the tab id.
        ApiRequests.getRelatedAdvertising(account.getMobilePhone(), account.getOrgNo(), learningTab.getId(), new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object o) {
                refreshLayout.finishRefresh();
                ApiResult result = (ApiResult) o;
                // The list is cleared on every success, so an empty response makes refreshBanner
                // hide the banner.
                advertisingInfos.clear();
                if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
                    advertisingInfos.addAll((Collection) result.body());
                }
                refreshBanner();
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                refreshLayout.finishRefresh();
                toastMsgLong(baseResponse.getMessage());
            }
        }), "getSubjectAct");
    }

    private void initAdBanner() {
        adBannerParent = (LinearLayout) View.inflate(context, R.layout.ad_banner_layout, null);
        adBannerParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adBannerLayout = (AdBannerLayout) adBannerParent.findViewById(R.id.ad_banner_lyt);
    }

    private void refreshBanner() {
        // With ads, the banner is shown, filled and given its click listener again; the listener
        // reads advertisingInfos at click time, so a tap uses the current list. Without ads, the
        // banner is gone but the header row stays in the adapter.
        if (advertisingInfos != null && advertisingInfos.size() > 0) {
            adBannerLayout.setVisibility(View.VISIBLE);
            adBannerLayout.setAdvertisingInfos(advertisingInfos);
            ViewUtils.setViewHeightByRatioDeferred(adBannerLayout, 380.0F, 115.0F);
            adBannerLayout.setOnBannerItemClickListener(new AdBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int bannerPosition) {
                    ((BaseActivity) context).handleBannerClick(advertisingInfos.get(bannerPosition), null);
                }
            });
        } else {
            adBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both requests by the same tags the loaders registered, before the base class
        // tears down.
        SubscriptionRegistry.getInstance().unsubscribe("getSubjectAct");
        SubscriptionRegistry.getInstance().unsubscribe("getLearningArticleDetailList");
        super.onDestroy();
    }

    /**
     * Restores learningTab from the JSON extra written by actionIntent; a parse error is printed
     * and leaves learningTab as it was.
     */
    private void getLoadingDialog() {

        if (getIntent().getExtras() != null) {
            try {
                String jsonData = getIntent().getStringExtra("webview_intent_parameter_key");
                if (!TextUtils.isEmpty(jsonData)) {
                    learningTab = JsonUtils.fromJson(jsonData, LearningTab.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
