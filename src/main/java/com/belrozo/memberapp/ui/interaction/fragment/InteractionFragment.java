/*
 * Drives the interaction tab: a title-bar sign-in button, two clerk shortcut panels, a grid of
 * statistics shortcuts and a pull-to-refresh list of banner images. Every entry is gated by a
 * level read from the local permission store through UserPermission. A level of 0 hides the entry,
 * and a tap needs at least 2, otherwise showWithoutPermission runs. initView builds the title bar
 * and the banner grid layout, initData attaches the adapters and the refresh listener, and
 * refreshFeatures rebuilds the shortcut list, again on every RefreshEvent. Banner and sign-in
 * requests are tagged so onDestroyView can unsubscribe them.
 */
package com.belrozo.memberapp.ui.interaction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.model.RefreshEvent;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.adapter.list.FeatureAdapter;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.SignInfo;
import com.belrozo.memberapp.net.domian.UserPermission;
import com.belrozo.memberapp.domian.FeatureItem;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.index.activity.EnjoyEventActivity;
import com.belrozo.memberapp.ui.interaction.activity.HotCategoryActivity;
import com.belrozo.memberapp.ui.interaction.activity.PersonalAchActivity;
import com.belrozo.memberapp.ui.interaction.activity.SevenDayAchievementActivity;
import com.belrozo.memberapp.ui.interaction.activity.StoreAchActivity;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.SessionUtil;
import com.belrozo.memberapp.utils.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.shizhefei.db.DBExecutor;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionFragment extends BaseFragment implements View.OnClickListener {

    public static int TAB_INDEX;

    @BindView(R.id.interaction_data_statistics_title_tv)
    protected TextView interaction_data_statistics_title_tv;
    @BindView(R.id.interaction_data_statistics_features_gv)
    protected GridView interaction_data_statistics_features_gv;
    @BindView(R.id.rv_recycleview)
    protected RecyclerView rv_recycleview;
    @BindView(R.id.lyt_interaction_clerk_act)
    protected View lyt_interaction_clerk_act;
    @BindView(R.id.lyt_interaction_tombi_mall)
    protected View lyt_interaction_tombi_mall;

    private SmartRefreshLayout refreshLayout;
    /**
     * Local database handle that every UserPermission lookup in this class reads from; it is only
     * assigned in initView.
     */
    private DBExecutor permissionClient;
    private FeatureAdapter featureAdapter;
    private BaseRecyclerAdapter bannerAdapter;
    private TitleBarHolder titleBar;
    /**
     * Set once initData has attached the banner adapter; onLazyLoad waits for it before starting
     * an automatic refresh.
     */
    private boolean dataReady = false;
    private boolean loaded = false;

    /**
     * Shortcut entries shown in the grid. refreshFeatures clears and refills this same list, and
     * the click listener indexes into it by grid position, so both see the same order.
     */
    private List<FeatureItem> features = new ArrayList<>();
    /**
     * Banner data read by position in the adapter's convert; loadBanners replaces its contents in
     * place.
     */
    private List<AdvertisingInfo> banners = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_micro_store;
    }

    @Override
    protected void initView(View view) {
        // Opened first because refreshFeatures and every click handler pass it to UserPermission.
        permissionClient = DBExecutor.getInstance(hostContext);
        initPlaceholder();

        titleBar = new TitleBarHolder(view);
        titleBar.leftView.setVisibility(View.INVISIBLE);
        titleBar.titleTv.setText(R.string.interaction);
        titleBar.rightTv.setText(R.string.sign);
        titleBar.rightTv.setCompoundDrawablePadding(1);
        titleBar.rightTv.setTextColor(getResources().getColor(R.color.red_yellow));
        // The fragment itself is the listener; onClick picks this view out by id.
        titleBar.rightTv.setOnClickListener(this);
        // The size is read from the dimension resource already converted to pixels, so the unit
        // must be COMPLEX_UNIT_PX to avoid scaling it a second time.
        titleBar.rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_10));
        titleBar.rightTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_interaction_sign), null, null);
        titleBar.rightTv.setVisibility(View.VISIBLE);

        refreshLayout = findView(view, R.id.srl_smartRefreshLayout);

        // Two columns, with the lookup below making the first banner fill a whole row. With five
        // banners, for example, the layout is one wide image followed by two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostContext, 2, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // the first item (banner) spans the whole row
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }

            // Delegates unchanged to the default calculation. With caching enabled below, span
            // indexes are remembered rather than recomputed from the start of the list.
            @Override
            public int getSpanIndex(int position, int spanCount) {
                return super.getSpanIndex(position, spanCount);
            }
        });
        gridLayoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);

        rv_recycleview.setLayoutManager(gridLayoutManager);
        rv_recycleview.setNestedScrollingEnabled(false);
        rv_recycleview.setItemAnimator(new DefaultItemAnimator());
    }

    private void initPlaceholder() {
    }

    @Override
    protected void initData() {

        // Each banner cell is sized to the 1280 by 540 ratio before its image loads. Tapping the
        // cell hands the banner to the host activity's banner click handler with the tag tcbj_046.
        bannerAdapter = new BaseRecyclerAdapter(hostContext, R.layout.item_interaction_grid_act_image, banners) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                ImageView iv_item_interaction_act_img = holder.getView(R.id.iv_item_interaction_act_image);
                ViewUtils.resizeByRatio(iv_item_interaction_act_img, (float) 1280, (float) 540);

                // Reads from banners by position rather than from the item argument. A null entry
                // still renders with the grey placeholder and no image address, and its click
                // passes null on.
                final AdvertisingInfo banner = banners.get(position);
                String url = banner != null ? banner.getImage() : "";
                ImageLoader.loadImage(mContext, url, R.color.bg_gray_img_default, iv_item_interaction_act_img);

                holder.setOnClickListener(R.id.lyt_item_interaction_act_image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) mContext).handleBannerClick(banner, "tcbj_046");
                    }
                });

            }
        };

        rv_recycleview.setAdapter(bannerAdapter);
        dataReady = true;

        // Pull-to-refresh and autoRefresh both end up here, and this listener is the only caller
        // of loadBanners.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBanners();
            }
        });

        // The shortcut grid is filled immediately from stored permissions, without waiting for any
        // network call.
        featureAdapter = new FeatureAdapter(hostContext, features);
        interaction_data_statistics_features_gv.setAdapter(featureAdapter);
        interaction_data_statistics_features_gv.setOnItemClickListener(featureClickListener);

        refreshFeatures();
    }

    /**
     * Dispatches on the feature id, which refreshFeatures stored as the string form of an icon
     * resource id; Integer.valueOf turns it back so it can match the case labels. Each case checks
     * its own permission key, logs tcbj_047 with menu parameters, then opens its screen carrying
     * the account. An id matching no case does nothing.
     */
    AdapterView.OnItemClickListener featureClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (Integer.valueOf(features.get(position).getId())) {
                case R.mipmap.icon_interaction_personal_ach:
                    // Level 1 keeps the tile visible, because refreshFeatures only needs a level
                    // above 0, but the tap is refused. For example, level 1 shows the tile and
                    // then the no-permission message, while level 2 opens the screen.
                    if (2 > UserPermission.getUserPermission(permissionClient, "app_clerk_achivements")) {
                        showWithoutPermission();
                        return;
                    }

                    EventTracker.onEvent(hostContext, "tcbj_047", SessionUtil.getMenuParams(features.get(position).getUrl()));
                    Intent intent = new Intent(hostContext, PersonalAchActivity.class);
                    intent.putExtra("KEYACCOUNT", account);
                    hostContext.startActivity(intent);
                    break;
                case R.mipmap.icon_interaction_store_ach:
                    if (2 > UserPermission.getUserPermission(permissionClient, "app_store_achivements")) {
                        showWithoutPermission();
                        return;
                    }

                    EventTracker.onEvent(hostContext, "tcbj_047", SessionUtil.getMenuParams(features.get(position).getUrl()));
                    // StoreAchActivity then picks its fragment from the account's role.
                    Intent storeAchIntent = new Intent(getActivity(), StoreAchActivity.class);
                    storeAchIntent.putExtra("KEYACCOUNT", account);
                    hostContext.startActivity(storeAchIntent);
                    break;
                case R.mipmap.icon_interaction_7days_ach:
                    if (2 > UserPermission.getUserPermission(permissionClient, "app_recent_archivements")) {
                        showWithoutPermission();
                        return;
                    }

                    EventTracker.onEvent(hostContext, "tcbj_047", SessionUtil.getMenuParams(features.get(position).getUrl()));
                    Intent sevenAchIntent = new Intent(getActivity(), SevenDayAchievementActivity.class);
                    sevenAchIntent.putExtra("KEYACCOUNT", account);
                    hostContext.startActivity(sevenAchIntent);
                    break;
                case R.mipmap.icon_interaction_hot_sale_product:
                    if (2 > UserPermission.getUserPermission(permissionClient, "app_product_statistics")) {
                        showWithoutPermission();
                        return;
                    }

                    EventTracker.onEvent(hostContext, "tcbj_047", SessionUtil.getMenuParams(features.get(position).getUrl()));
                    // This route passes the account in a Bundle through ActivityNavigator rather
                    // than on an Intent, under the same KEYACCOUNT key.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEYACCOUNT", account);
                    ActivityNavigator.startActivity(getActivity(), HotCategoryActivity.class, bundle, "");
                    break;
                case R.mipmap.icon_interaction_live_statistics:
                    if (2 > UserPermission.getUserPermission(permissionClient, "app_order_summary")) {
                        showWithoutPermission();
                        return;
                    }

                    EventTracker.onEvent(hostContext, "tcbj_047", SessionUtil.getMenuParams(features.get(position).getUrl()));
                    // Opens the sales-data page in the common web view, with its URL built from
                    // the account's auth token.
                    CommonWebViewActivity.actionIntentHttpsParams(
                            hostContext,
                            UrlConfig.getSalesDataUrl(account.getAuthToken()),
                            features.get(position).getUrl(),
                            true,
                            false,
                            false);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the title-bar sign-in text is registered to this listener. A sign-in request goes
        // out only when app_clerk_sign is at level 2 or more.
        switch (v.getId()) {
            case R.id.title_right_tv:
                if (2 > UserPermission.getUserPermission(permissionClient, "app_clerk_sign")) {
                    showWithoutPermission();
                    return;
                }

                EventTracker.onEvent(hostContext, "tcbj_043");
                doSignIn();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes by the same tags that loadBanners and doSignIn use, before the base class
        // releases the views that their callbacks touch.
        SubscriptionRegistry.getInstance().unsubscribe("bannersByPage");
        SubscriptionRegistry.getInstance().unsubscribe("signIn");
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // A RefreshEvent only re-reads stored permissions and rebuilds the visible entries;
        // banners are not reloaded.
        super.onEventMainThread(event);
        refreshFeatures();
    }

    @Override
    protected void onLazyLoad() {
        // Before initData has run there is nothing to refresh, so lazy loading does nothing.
        // Afterwards, autoRefresh triggers the listener that calls loadBanners.
        if (dataReady) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keeps the account under the same KEYACCOUNT key that the launched screens receive it
        // with.
        savedInstanceState.putSerializable("KEYACCOUNT", account);
    }

    @OnClick(R.id.lyt_interaction_clerk_act)
    protected void toClerkAct() {
        // Same two-step gate as the grid: level 0 hides this panel in refreshFeatures, and level 1
        // shows it but refuses the tap.
        if (2 > UserPermission.getUserPermission(permissionClient, "app_clerk_active")) {
            showWithoutPermission();
            return;
        }

        EventTracker.onEvent(hostContext, "tcbj_044");
        EnjoyEventActivity.actionIntent(hostContext, 1, false, null, account);
    }

    @OnClick(R.id.lyt_interaction_tombi_mall)
    protected void toTombiMall() {
        if (2 > UserPermission.getUserPermission(permissionClient, "app_clerk_order")) {
            showWithoutPermission();
            return;
        }

        EventTracker.onEvent(hostContext, "tcbj_045");
        CommonWebViewActivity.actionIntent(hostContext, UrlConfig.getClerkShopUrl(), "汤币商城");
    }

    private void loadBanners() {
        ProgressSubscriber callback = new ProgressSubscriber(new ResultCallback<ApiResult<List<AdvertisingInfo>>>() {
            @Override
            public void onSuccess(ApiResult<List<AdvertisingInfo>> response) {
                // Refresh is finished before the lifecycle check, so the header stops even if the
                // screen has gone.
                loaded = true;
                refreshLayout.finishRefresh();
                // Views are only touched while the activity is alive and the fragment is attached,
                // since the response can arrive after the user has left.
                if (null != getActivity() && !getActivity().isFinishing() && isAdded()) {
                    // A non-empty result replaces the banners. An empty or null result hides the
                    // list but leaves the previous banners in the list.
                    if (null != response.getData() && response.getData().size() > 0) {
                        rv_recycleview.setVisibility(View.VISIBLE);

                        banners.clear();
                        banners.addAll(response.getData());
                    } else {
                        rv_recycleview.setVisibility(View.GONE);
                    }

                    // The adapter here is bannerAdapter from initData, and the layout animation
                    // replays on each successful refresh.
                    rv_recycleview.getAdapter().notifyDataSetChanged();
                    rv_recycleview.scheduleLayoutAnimation();
                }
            }

            @Override
            public void onFailure(BaseResponse failure) {
                // On failure the list keeps whatever it showed before, and only the server message
                // is shown.
                refreshLayout.finishRefresh();
                loaded = true;
                showShortToast(failure.getMessage());
            }
        });

        // The tag bannersByPage must match the one unsubscribed in onDestroyView.
        ApiRequests.queryAdvertising(2, 0, 10, callback, "bannersByPage");
    }

    /**
     * Sends one sign-in request for the account's member and organisation ids. The response
     * reports separately whether the user had already signed in and whether this call succeeded.
     */
    private void doSignIn() {
        ProgressSubscriber callback = new ProgressSubscriber(new ResultCallback<ApiResult<SignInfo>>() {

            @Override
            public void onSuccess(ApiResult<SignInfo> response) {
                if (response.getData() != null) {
                    // The already-signed-in flag is checked first, so a response with both flags
                    // "true" shows "already signed in" rather than success. A null data payload
                    // shows nothing at all.
                    if (response.getData().getIsSignIn().equalsIgnoreCase("true")) {
                        showShortToast("你已经签到过了");
                    } else if (response.getData().getIsSuccess().equalsIgnoreCase("true")) {
                        showShortToast("签到成功");
                    } else {
                        showShortToast("签到失败");
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse failure) {
                showShortToast(failure.getMessage());
            }
        }, hostContext);

        ApiRequests.getSignInfo(account.getMemberId(), account.getOrgId(), callback, "signIn");
    }

    /**
     * Rebuilds every permission-driven element from stored levels, where 0 means hidden. The
     * sign-in label becomes INVISIBLE and keeps its slot in the title bar, while the two panels
     * become GONE and free their space.
     */
    private void refreshFeatures() {
        //签到
        if (0 == UserPermission.getUserPermission(permissionClient, "app_clerk_sign")) {
            titleBar.rightTv.setVisibility(View.INVISIBLE);
        } else {
            titleBar.rightTv.setVisibility(View.VISIBLE);
        }

        //店员活动
        if (0 == UserPermission.getUserPermission(permissionClient, "app_clerk_active")) {
            lyt_interaction_clerk_act.setVisibility(View.GONE);
        } else {
            lyt_interaction_clerk_act.setVisibility(View.VISIBLE);
        }

        //汤币商城
        if (0 == UserPermission.getUserPermission(permissionClient, "app_clerk_order")) {
            lyt_interaction_tombi_mall.setVisibility(View.GONE);
        } else {
            lyt_interaction_tombi_mall.setVisibility(View.VISIBLE);
        }

        // Refilled in a fixed order: personal, store, trend, hot products, activity statistics. A
        // user with only store and hot-product access therefore sees exactly those two tiles, in
        // that order.
        features.clear();

        //个人业绩
        if (0 < UserPermission.getUserPermission(permissionClient, "app_clerk_achivements")) {
            FeatureItem personalAchFeature = new FeatureItem();
            // The icon resource id doubles as the item id, which featureClickListener parses back
            // to choose the screen.
            personalAchFeature.setId(String.valueOf(R.mipmap.icon_interaction_personal_ach));
            personalAchFeature.setName("个人业绩");
            features.add(personalAchFeature);
        }

        //门店业绩
        if (0 < UserPermission.getUserPermission(permissionClient, "app_store_achivements")) {
            FeatureItem storeAchFeature = new FeatureItem();
            storeAchFeature.setId(String.valueOf(R.mipmap.icon_interaction_store_ach));
            storeAchFeature.setName("门店业绩");
            features.add(storeAchFeature);
        }

        //7天业绩
        if (0 < UserPermission.getUserPermission(permissionClient, "app_recent_archivements")) {
            FeatureItem ach7DaysFeature = new FeatureItem();
            ach7DaysFeature.setId(String.valueOf(R.mipmap.icon_interaction_7days_ach));
            ach7DaysFeature.setName("业绩趋势");
            features.add(ach7DaysFeature);
        }

        //热销产品
        if (0 < UserPermission.getUserPermission(permissionClient, "app_product_statistics")) {
            FeatureItem sellWellFeature = new FeatureItem();
            sellWellFeature.setId(String.valueOf(R.mipmap.icon_interaction_hot_sale_product));
            sellWellFeature.setName("热销产品");
            features.add(sellWellFeature);
        }

        //直播统计
        if (0 < UserPermission.getUserPermission(permissionClient, "app_order_summary")) {
            FeatureItem liveFeature = new FeatureItem();
            liveFeature.setId(String.valueOf(R.mipmap.icon_interaction_live_statistics));
            liveFeature.setName("活动统计");
            features.add(liveFeature);
        }

        // Notified after refilling, because the grid adapter was built over this same list.
        featureAdapter.notifyDataSetChanged();

        // With no tiles, the section title is hidden along with the grid.
        if (null != features && features.size() > 0) {
            interaction_data_statistics_features_gv.setVisibility(View.VISIBLE);
            interaction_data_statistics_title_tv.setVisibility(View.VISIBLE);
        } else {
            interaction_data_statistics_features_gv.setVisibility(View.GONE);
            interaction_data_statistics_title_tv.setVisibility(View.GONE);
        }
    }
}
