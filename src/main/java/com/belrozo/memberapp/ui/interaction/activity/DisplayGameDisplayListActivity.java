/*
 * Shows a pull-to-refresh, paged list of display posts in three modes (all posts, keyword search,
 * and the member's own posts), each with its own backing list, page counter and saved scroll
 * position. The adapter always reads displayList, which is rebuilt from the current mode's list
 * rather than loaded directly. Modes are tracked on typeStack: switchType pushes a mode, and
 * handleBack pops it and refills displayList from data already held, without a network call.
 * Refresh and load-more go through loadDisplayList (all and search, filtered by keyword) or
 * loadMyList, and the shared loadingMore flag tells the response whether to replace or append.
 * Likes are applied to the local item only if the mode has not changed, and uploading is allowed
 * only after a daily-count check.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.RefreshEvent2;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.DisplayGameDisplayListItem;
import com.belrozo.memberapp.net.domian.DisplayGameUploadCountInfo;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonUploadImgActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.base.DataListAdapter;
import com.belrozo.memberapp.ui.base.ViewHolder;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.ui.view.MeasureAtMostGridView;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.KeyboardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.typed.ApiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陈列游戏 - 陈列列表
 */
public class DisplayGameDisplayListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom bar holding the my-display and upload buttons; shown in the all and my modes and
     * hidden in search.
     */
    @BindView(R.id.ll_bottom) protected View ll_bottom;
    @BindView(R.id.btn_my_display) protected Button btn_my_display;
    @BindView(R.id.btn_upload) protected Button btn_upload;

    // 搜索栏
    @BindView(R.id.v_search) protected View v_search;
    /**
     * Collapsed search entry shown in all mode; tapping it switches to search mode.
     */
    @BindView(R.id.v_search_1) protected View v_search_1;
    /**
     * Expanded search row shown only in search mode.
     */
    @BindView(R.id.v_search_2) protected View v_search_2;
    /**
     * Every text change copies into keyword, and the IME search action triggers the search
     * refresh.
     */
    @BindView(R.id.et_search) protected ClearEditText et_search;
    @BindView(R.id.tv_cancel) protected TextView tv_cancel;

    /**
     * Both views are looked up in initView rather than bound, so they are null until initView has
     * run.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Empty-state view, shown or hidden from the size of displayList or of the current mode's
     * list.
     */
    private NoDataView emptyHelper;

    /**
     * One-based page numbers, one per mode, so paging in one mode does not disturb the others;
     * reset to 1 on refresh.
     */
    private int pageAll = 1;
    private int pageSearch = 1;
    private int pageMy = 1;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;

    // 是否正在加载更多
    private boolean loadingMore = false;
    /**
     * Search text kept in step with et_search; it is also sent by loadDisplayList in all mode and
     * highlighted in search results.
     */
    private String keyword = "";

    // 页面类型：all = 全部陈列, search = 搜索, my = 我的陈列
    private static final int TYPE_ALL = 0;
    private static final int TYPE_SEARCH = 1;
    private static final int TYPE_MY = 2;
    /**
     * Mode that decides which page counter, backing list, scroll slot, title and bars are used.
     */
    private int currentType = TYPE_ALL;

    // 各列表各自独立，互不覆盖
    private List<DisplayGameDisplayListItem> displayList;   // 当前显示的列表
    /**
     * Each backing list accumulates every page loaded for its mode and is cleared only when a
     * refresh for that mode succeeds.
     */
    private List<DisplayGameDisplayListItem> allList;       // 全部陈列数据
    private List<DisplayGameDisplayListItem> searchList;    // 搜索结果数据
    private List<DisplayGameDisplayListItem> myList;        // 我的陈列数据
    /**
     * Built over displayList, so displayList must be changed in place and never reassigned.
     */
    private BaseRecyclerAdapter adapter;

    // 每种类型独立保存滚动位置
    private int[] scrollAll;
    /**
     * Each slot holds {adapter position, top pixel offset} of the first visible row, and stays
     * null until that mode is left through switchType.
     */
    private int[] scrollSearch;
    private int[] scrollMy;

    /**
     * Navigation history of modes; the bottom entry is the all mode pushed in initData, and the
     * top entry is always currentType.
     */
    private List<Integer> typeStack = new ArrayList<>();

    /**
     * 保存当前列表滚动位置到对应类型
     */
    private void saveScrollPosition() {
        // Must run before currentType changes, otherwise the position would be stored in the new
        // mode's slot.
        int[] pos = currentScrollPosition();
        switch (currentType) {
            case TYPE_ALL: scrollAll = pos; break;
            case TYPE_SEARCH: scrollSearch = pos; break;
            case TYPE_MY: scrollMy = pos; break;
        }
    }

    /**
     * Returns true when only the root mode is left, so the caller should close the screen;
     * otherwise pops one mode, redraws it from retained data and returns false.
     */
    private boolean handleBack() {
        if (typeStack.size() > 1) {
            // 弹出当前类型，恢复到上一层
            typeStack.remove(typeStack.size() - 1);
            // 每种类型独立数据，切换不丢数据，无需重新加载
            currentType = typeStack.get(typeStack.size() - 1);
            // Going back to the root mode drops the search text, so a later refresh in all mode is
            // not filtered.
            if (currentType == TYPE_ALL) {
                keyword = "";
                et_search.setText("");
            }
            updateTitle();
            updateSearchBar();
            updateBottomBar();
            // 从对应类型数据重新填充 displayList
            displayList.clear();
            // A null argument appends nothing and only copies the mode's retained list into
            // displayList.
            appendList(null);
            adapter.notifyDataSetChanged();
            updateEmptyView();
            // 恢复该类型的滚动位置
            restoreScrollPosition();
            // False tells onBackPressed and the title back button that the back step was consumed.
            return false;
        }
        return true;
    }

    /**
     * 推入类型，与栈顶相同时跳过
     */
    private void pushTypeStack(int type) {
        // Skips a push equal to the top entry; for example with [all, my], RefreshEvent2 in my
        // mode leaves the stack unchanged, so one back still returns to all.
        if (typeStack.size() != 0 && type == typeStack.get(typeStack.size() - 1)) {
            return;
        }
        typeStack.add(type);
    }

    /**
     * Changes mode without loading; callers that need fresh data call autoRefresh afterwards,
     * while search mode stays empty until a search runs.
     */
    private void switchType(int newType) {
        // Saved before currentType is overwritten so the old mode's position goes to its own slot.
        saveScrollPosition();
        currentType = newType;
        pushTypeStack(newType);
        updateTitle();
        updateSearchBar();
        // 清空当前 displayList，数据本身保存在各自的 allList / searchList / myList 中
        displayList.clear();
        // Only displayList is emptied; the new mode's backing list is kept until its next
        // successful refresh.
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    /**
     * Called from onLoadMore before the request; for example pageAll 2 becomes 3 and the request
     * asks for page 3.
     */
    private void nextPage() {
        switch (currentType) {
            case TYPE_SEARCH: pageSearch++; break;
            case TYPE_MY: pageMy++; break;
            default: pageAll++; break;
        }
    }

    /**
     * Undoes nextPage after a failed load-more so the same page is asked for next time.
     */
    private void previousPage() {
        switch (currentType) {
            case TYPE_SEARCH: pageSearch--; break;
            case TYPE_MY: pageMy--; break;
            default: pageAll--; break;
        }
    }

    /**
     * Called from onRefresh so a refresh always starts from page 1 of the current mode.
     */
    private void resetPage() {
        switch (currentType) {
            case TYPE_SEARCH: pageSearch = 1; break;
            case TYPE_MY: pageMy = 1; break;
            default: pageAll = 1; break;
        }
    }

    /**
     * Page number sent by both list requests, chosen by the mode at the moment of the request.
     */
    private int pageForType() {
        switch (currentType) {
            case TYPE_SEARCH: return pageSearch;
            case TYPE_MY: return pageMy;
            default: return pageAll;
        }
    }

    /**
     * Empties displayList and the current mode's backing list before a refreshed first page is
     * appended.
     */
    private void clearCurrentList() {
        displayList.clear();
        switch (currentType) {
            case TYPE_SEARCH: searchList.clear(); break;
            case TYPE_MY: myList.clear(); break;
            default: allList.clear(); break;
        }
    }

    /**
     * Any value other than search or my maps to allList.
     */
    private List<DisplayGameDisplayListItem> listForType(int type) {
        switch (type) {
            case TYPE_SEARCH: return searchList;
            case TYPE_MY: return myList;
            default: return allList;
        }
    }

    /**
     * May return null when the mode was never left through switchType.
     */
    private int[] scrollPositionForType() {
        switch (currentType) {
            case TYPE_SEARCH: return scrollSearch;
            case TYPE_MY: return scrollMy;
            default: return scrollAll;
        }
    }

    /**
     * Restores the first visible row and its pixel offset saved for the current mode.
     */
    private void restoreScrollPosition() {
        int[] pos = scrollPositionForType();
        scrollToPosition(pos[0], pos[1]);
    }

    /**
     * Title follows the mode; search uses a literal string and the others use string resources.
     */
    private void updateTitle() {
        switch (currentType) {
            case TYPE_SEARCH:
                titleNameText.setText("搜索");
                break;
            case TYPE_MY:
                titleNameText.setText(R.string.display_my);
                break;
            default:
                titleNameText.setText(R.string.display_all);
                break;
        }
    }

    /**
     * Bottom bar is hidden in search mode, so the my-display and upload buttons cannot be tapped
     * there.
     */
    private void updateBottomBar() {
        switch (currentType) {
            case TYPE_ALL:
            case TYPE_MY:
                ll_bottom.setVisibility(View.VISIBLE);
                break;
            case TYPE_SEARCH:
                ll_bottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_game_display_list_layout;
    }

    @Override
    public void initData() {
        // Seeds the stack with the root mode so handleBack's size check means "not at the root".
        pushTypeStack(currentType);

        // Lists are created before the adapter because createAdapter captures the displayList
        // reference; initData also relies on initView having assigned refreshLayout and
        // recyclerView.
        displayList = new ArrayList<>();
        allList = new ArrayList<>();
        searchList = new ArrayList<>();
        myList = new ArrayList<>();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // Both callbacks set loadingMore before the request; the response handlers read it to
        // choose between replacing and appending.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh always restarts the current mode at page 1 and clears the load-more
                // flag.
                resetPage();
                loadingMore = false;
                // All and search modes share loadDisplayList, which differ only by keyword; my
                // mode has its own request.
                if (currentType != TYPE_MY) {
                    loadDisplayList();
                } else {
                    loadMyList();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number is raised before the request; a failed load-more puts it back.
                nextPage();
                // Tells the response to append to the mode's list instead of clearing it.
                loadingMore = true;
                if (currentType != TYPE_MY) {
                    loadDisplayList();
                } else {
                    loadMyList();
                }
            }
        });
        // Starts the first load for the root mode through onRefresh.
        refreshLayout.autoRefresh(); // 自动刷新
    }

    @Override
    public void initView() {
        titleNameText.setText(R.string.display_all);
        titleLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title back button follows the same history as the hardware back key and finishes
                // only at the root mode.
                if (handleBack()) {
                    finish();
                }
            }
        });

        titleRightText.setText("攻略");
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the guide page in the shared web-view screen.
                CommonWebViewActivity.actionNoUrlParameterIntent(context, com.belrozo.memberapp.config.UrlConfig.url("https://www.app-vendor.example/h5/article-4217"), "", false);
            }
        });

        // Empty-state view shows only the text tip, with its icon turned off.
        emptyHelper = new NoDataView(this);
        emptyHelper.hide();
        emptyHelper.setIconVisible(false);
        emptyHelper.setTip("暂无数据");

        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Search entry, cancel, upload and my-display taps all go through this activity's onClick.
        v_search_1.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        btn_upload.setOnClickListener(this);
        btn_my_display.setOnClickListener(this);

        et_search.setSearchIconVisible(true);
        // The watcher keeps keyword current and drops a queued search; the editor listener queues
        // the search on the IME search action.
        et_search.addTextChangedListener(new SearchTextWatcher());
        et_search.setOnEditorActionListener(new SearchEditorActionListener());
    }

    @Override
    public void onBackPressed() {
        // Defers to the default back behaviour only when handleBack has no mode left to pop.
        if (handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_search_1:
                switchType(TYPE_SEARCH);
                // Switches mode first and then opens the keyboard on the search field.
                KeyboardUtils.showSoftInput(et_search);
                break;
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(et_search);
                // In all mode cancel only clears the text; in search mode it steps back to the
                // previous mode through handleBack.
                if (currentType == TYPE_ALL) {
                    keyword = "";
                    et_search.setText("");
                } else if (currentType == TYPE_SEARCH) {
                    handleBack();
                }
                break;
            case R.id.btn_my_display:
                // Switching is allowed only when no refresh or load-more is running, because a
                // response fills whichever mode is current when it arrives and would otherwise
                // land in the wrong list.
                if (currentType != TYPE_MY && refreshLayout.getState() == RefreshState.None) {
                    switchType(TYPE_MY);
                    refreshLayout.autoRefresh();
                }
                break;
            case R.id.btn_upload:
                // Upload screen is opened only after the server confirms no upload has been
                // counted.
                checkUploadCount();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Tags match those passed to each request, so pending responses are dropped once the
        // screen is gone.
        SubscriptionRegistry.getInstance().unsubscribe("getDisplayList");
        SubscriptionRegistry.getInstance().unsubscribe("getMyDisplayList");
        SubscriptionRegistry.getInstance().unsubscribe("getDisplayUploadCount");
        SubscriptionRegistry.getInstance().unsubscribe("addLike");
        super.onDestroy();
    }

    /**
     * EventBus delivers RefreshEvent2 on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent2 o) {
        // From any other mode the event moves to my mode and reloads it.
        if (currentType != TYPE_MY) {
            switchType(TYPE_MY);
            refreshLayout.autoRefresh();
        } else {
            // Already in my mode: the list is blanked at once and the reload starts 500 ms later.
            displayList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 500);
        }
    }

    /**
     * Binds each post: avatar, name and region line, text, time, like state, review status icon
     * and images.
     */
    private BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(context, R.layout.display_game_display_list_item_layout, displayList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                // Reads the item from displayList by position instead of using the item argument.
                final DisplayGameDisplayListItem displayItem = displayList.get(position);
                ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_org = (TextView) holder.getView(R.id.tv_org);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_like_num = (TextView) holder.getView(R.id.tv_like_num);
                ImageView iv_like = (ImageView) holder.getView(R.id.iv_like);
                ImageView iv_status = (ImageView) holder.getView(R.id.iv_status);
                LinearLayout ll_local_images = (LinearLayout) holder.getView(R.id.ll_img);
                ImageLoader.loadImageFitted(context, displayItem.getHeadimg(), R.mipmap.pic_member_class_avator, iv_head);
                // Region gets a trailing dash only when present; for example region "East", no
                // p2name and org "Store A" gives "East-Store A".
                String region = "";
                if (!TextUtils.isEmpty(displayItem.getRegionName())) {
                    region = displayItem.getRegionName() + "-";
                }
                // Falls back to the org name when p2name is empty.
                String p2name = "";
                if (!TextUtils.isEmpty(displayItem.getP2name())) {
                    p2name = displayItem.getP2name();
                } else {
                    p2name = displayItem.getOrgName();
                }
                String reg = region + p2name;
                // In search mode each occurrence of keyword is wrapped in a red font tag and
                // rendered through Html.fromHtml.
                if (currentType != TYPE_SEARCH) {
                    tv_name.setText(displayItem.getMemberName());
                    tv_org.setText(reg);
                } else {
                    tv_name.setText(Html.fromHtml(displayItem.getMemberName().replace(keyword, "<font color=#FF4254>"+keyword+"</font>")));
                    tv_org.setText(Html.fromHtml(reg.replace(keyword, "<font color=#FF4254>"+keyword+"</font>")));
                }
                if (!TextUtils.isEmpty(displayItem.getContent())) {
                    tv_desc.setVisibility(View.VISIBLE);
                    if (currentType != TYPE_SEARCH) {
                        tv_desc.setText(displayItem.getContent());
                    } else {
                        tv_desc.setText(Html.fromHtml(displayItem.getContent().replace(keyword, "<font color=#FF4254>"+keyword+"</font>")));
                    }
                } else {
                    tv_desc.setVisibility(View.GONE);
                }
                // Any failure to parse or format the create time shows the raw string instead.
                try {
                    tv_time.setText(DateUtils.formatDateTimeMinute(DateUtils.parseFlexibleDate(displayItem.getCreateTime()).getTime()));
                } catch (Exception e) {
                    tv_time.setText(displayItem.getCreateTime());
                }
                tv_like_num.setText(String.valueOf(displayItem.getLikeCount()));
                // Like count and like icon appear only for status 1.
                tv_like_num.setVisibility(displayItem.getStatus() == 1 ? View.VISIBLE : View.GONE);
                iv_like.setVisibility(displayItem.getStatus() == 1 ? View.VISIBLE : View.GONE);
                // Status icon appears only in my mode, where the member sees the review result of
                // their own posts.
                iv_status.setVisibility(currentType == TYPE_MY ? View.VISIBLE : View.GONE);
                if (iv_status.getVisibility() == View.VISIBLE) {
                    switch (displayItem.getStatus()) {
                        // 状态：0-待审核，1-已通过，2-未通过
                        case 0:
                            iv_status.setImageResource(R.mipmap.icon_display_status_checking);
                            break;
                        case 1:
                            iv_status.setImageResource(R.mipmap.icon_display_status_passed);
                            break;
                        case 2:
                            iv_status.setImageResource(R.mipmap.icon_display_status_no_pass);
                            break;
                    }
                }
                // The listener is attached only when the like icon is visible, and a selected icon
                // means the member already liked the post.
                if (iv_like.getVisibility() == View.VISIBLE) {
                    iv_like.setSelected(displayItem.getIsLike() == 1 ? true : false);
                    iv_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!iv_like.isSelected()){
                                // Passes the current mode so the response can check that the same
                                // mode is still showing.
                                sendLike(displayItem.getId(), currentType);
                            }else{
                                toastMsgShort("你已点过赞");
                            }
                        }
                    });
                }

                // 九宫格展示图片
                ll_local_images.removeAllViews();
                // Thumbnails and full images are read as parallel comma lists; a tap on thumbnail
                // N opens full image N.
                final String[] minImages = displayItem.getMinImages().split(",");
                final String[] images = displayItem.getImages().split(",");
                // More than one thumbnail uses a three-column grid with 3 dp spacing; exactly one
                // uses a single 120 by 160 dp image.
                if (minImages.length > 1) {
                    MeasureAtMostGridView gv_content = new MeasureAtMostGridView(context);
                    gv_content.setNumColumns(3);
                    gv_content.setHorizontalSpacing(DensityUtils.dp2px(3));
                    gv_content.setVerticalSpacing(DensityUtils.dp2px(3));
                    List<String> r = new ArrayList<>();
                    Collections.addAll(r, minImages);
                    gv_content.setAdapter(createImageAdapter(r));
                    gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Gallery receives the full image array and starts at the tapped
                            // position.
                            openImageGallery(images, position);
                        }
                    });
                    ll_local_images.addView(gv_content);
                } else if (minImages.length == 1) {
                    // Single image is cropped to fill its fixed box over a black background.
                    ImageView iv_image = new ImageView(context);
                    iv_image.setBackgroundColor(getResources().getColor(R.color.black));
                    iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(120), DensityUtils.dp2px(160));
                    iv_image.setLayoutParams(params);
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImageGallery(images, 0);
                        }
                    });
                    // On load failure the image falls back to the failure placeholder.
                    ImageLoader.loadImageWithoutContext(minImages[0], R.mipmap.image_load_fail, iv_image, false);
                    ll_local_images.addView(iv_image);
                }
            }
        };
    }

    /**
     * Loads one page for all or search mode; keyword is sent in both, and the page comes from the
     * current mode's counter.
     */
    private void loadDisplayList() {
        // Category id read from a static field of DisplayGameIndexActivity.
        int typeCode = DisplayGameIndexActivity.displayGame_type2_id;
        ApiRequests.getDisplayLogList(account.getMemberId(), typeCode, keyword, pageForType(), pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Both finish calls run so the spinner stops whether this was a refresh or a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                final ApiResult dataList = (ApiResult) result;

                // 非加载更多时清空当前类型列表
                if (!loadingMore) {
                    // A refresh replaces the mode's list; a load-more keeps it and appends.
                    clearCurrentList();
                    // 搜索刷新时关闭键盘
                    if (currentType == TYPE_SEARCH) {
                        KeyboardUtils.hideSoftInput(et_search);
                    }
                }

                // An empty or missing page ends paging with the no-more-data state, and after a
                // refresh the list stays cleared so the empty view shows.
                if (dataList != null && dataList.body() != null && ((ArrayList) dataList.body()).size() > 0) {
                    appendList((ArrayList) dataList.body());
                } else {
                    // After this, further load-more attempts stop until the next refresh.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                updateLoadingState();
                adapter.notifyDataSetChanged();

                // After a refresh the list jumps back to the top, delayed 300 ms, presumably so it
                // runs after the new rows are laid out.
                if (!loadingMore) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    }, 300);
                }
            }

            @Override
            public void onFailure(BaseResponse base) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                toastMsgLong(base.getMessage());
                // For example page 4 fails during load-more, so the counter returns to 3; a failed
                // refresh leaves the counter at 1.
                if (loadingMore) previousPage();
                updateLoadingState();
            }
        }), "getDisplayList");
    }

    /**
     * Same flow as loadDisplayList for my mode, without the keyword and without closing the
     * keyboard.
     */
    private void loadMyList() {
        int typeCode = DisplayGameIndexActivity.displayGame_type2_id;
        // Page and category are chosen exactly as in loadDisplayList.
        ApiRequests.getDisplayPersonalLogList(account.getMemberId(), typeCode, pageForType(), pageSize, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                final ApiResult dataList = (ApiResult) result;

                // 非加载更多时清空当前类型列表
                if (!loadingMore) {
                    // Refresh replaces the my list; load-more appends to it.
                    clearCurrentList();
                }
                if (dataList != null && dataList.body() != null && ((ArrayList) dataList.body()).size() > 0) {
                    appendList((ArrayList) dataList.body());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                updateLoadingState();
                adapter.notifyDataSetChanged();

                if (!loadingMore) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    }, 300);
                }
            }

            @Override
            public void onFailure(BaseResponse base) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                toastMsgLong(base.getMessage());
                if (loadingMore) previousPage();
                updateLoadingState();
            }
        }), "getMyDisplayList");
    }

    /**
     * Adds the new page to the current mode's list, then rebuilds displayList as a full copy of
     * that list.
     */
    private void appendList(ArrayList<DisplayGameDisplayListItem> data) {
        // Cleared first so the copy below never duplicates rows already in displayList.
        displayList.clear();
        switch (currentType) {
            case TYPE_SEARCH:
                // Null data leaves the mode's list unchanged and only copies it out.
                if (data != null) searchList.addAll(data);
                displayList.addAll(searchList);
                break;
            case TYPE_MY:
                if (data != null) myList.addAll(data);
                displayList.addAll(myList);
                break;
            default: // TYPE_ALL
                if (data != null) allList.addAll(data);
                displayList.addAll(allList);
                break;
        }
    }

    /**
     * 点赞成功后更新本地数据
     */
    private void markLiked(List<DisplayGameDisplayListItem> list, int id) {
        // Stops at the first item with a matching id; if none matches, nothing changes and nothing
        // is redrawn.
        for (int i = 0; i < list.size(); i++) {
            DisplayGameDisplayListItem item = list.get(i);
            if (item.getId() == id) {
                // Marks the item liked and adds one to its count locally, without reloading from
                // the server.
                item.setIsLike(1);
                item.setLikeCount(item.getLikeCount() + 1);
                // 同步 displayList
                displayList.clear();
                displayList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Empty view follows displayList, the list the adapter currently shows.
     */
    private void updateLoadingState() {
        if (displayList.size() <= 0) {
            emptyHelper.show();
        } else {
            emptyHelper.hide();
        }
    }

    /**
     * Empty view follows the mode's backing list, used after back navigation where displayList has
     * just been rebuilt from it.
     */
    private void updateEmptyView() {
        List<DisplayGameDisplayListItem> list = new ArrayList<>();
        switch (currentType) {
            case TYPE_SEARCH: list = searchList; break;
            case TYPE_MY: list = myList; break;
            default: list = allList; break;
        }
        if (list == null || list.size() <= 0) {
            emptyHelper.show();
        } else {
            emptyHelper.hide();
        }
    }

    /**
     * In my mode the whole search bar is hidden and its inner rows are left as they are.
     */
    private void updateSearchBar() {
        switch (currentType) {
            case TYPE_ALL:
                v_search.setVisibility(View.VISIBLE);
                v_search_1.setVisibility(View.VISIBLE);
                v_search_2.setVisibility(View.GONE);
                break;
            case TYPE_SEARCH:
                v_search.setVisibility(View.VISIBLE);
                v_search_1.setVisibility(View.GONE);
                v_search_2.setVisibility(View.VISIBLE);
                break;
            case TYPE_MY:
                v_search.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取上传次数，每天只能上传1次
     */
    private void checkUploadCount() {
        // Asks the server how many uploads are counted for the current member and category.
        ApiRequests.queryDisplayUploadCount(account.getMemberId(), DisplayGameIndexActivity.displayGame_type2_id, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ApiResult data = (ApiResult) result;
                // An empty or missing body does nothing, so no screen opens and no message shows.
                if (data.body() != null && ((ArrayList) data.body()).size() > 0 ) {
                    DisplayGameUploadCountInfo info = (DisplayGameUploadCountInfo) ((ArrayList) data.body()).get(0);
                    // A count above zero blocks the upload; a count of zero opens the upload
                    // screen.
                    if (info.getCount() > 0) {
                        toastMsgLong("每日只能上传1次陈列");
                    } else {
                        startActivity(new Intent(context, CommonUploadImgActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse base) {
                toastMsgLong(base.getMessage());
            }
        }), "getDisplayUploadCount");
    }

    /**
     * Sends a like for one post; requestType records the mode the tap came from.
     */
    private void sendLike(final int id, final int requestType) {
        ApiRequests.addLikeCount(account.getMemberId(), id, new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog2();
                ApiResult dataList = (ApiResult) result;
                // Success needs a body whose code equals "200", ignoring case; anything else shows
                // the failure toast.
                if (dataList != null && dataList.body() != null && ((BaseResponse) dataList.body()).getCode().equalsIgnoreCase("200")) {
                    // 仅当前页面就是该列表时才更新
                    if (currentType == requestType) {
                        // If the mode changed while the request ran, the local list is not
                        // updated.
                        markLiked(listForType(requestType), id);
                    }
                } else {
                    toastMsgShort("点赞失败！");
                }
            }

            @Override
            public void onFailure(BaseResponse base) {
                dismissLoadingDialog2();
                toastMsgLong(base.getMessage());
            }
        }), "addLike");
    }

    /**
     * Negative positions are ignored, which covers the {-1, -1} returned when no row was visible.
     */
    private void scrollToPosition(int position, int offset) {
        if (recyclerView.getLayoutManager() != null && position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Reads the adapter position and top pixel offset of the first attached child of the layout
     * manager.
     */
    private int[] currentScrollPosition() {
        LinearLayoutManager m = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = -1;
        int offset = -1;
        // With no attached child the result stays {-1, -1}.
        View topView = m.getChildAt(0);
        if (topView != null) {
            offset = topView.getTop();
            position = m.getPosition(topView);
        }
        return new int[] { position, offset };
    }

    /**
     * Adapter for the grid thumbnails; each cell is a square image item.
     */
    private DataListAdapter createImageAdapter(List<String> images) {
        return new DataListAdapter(context, images) {
            @Override
            public int getLayoutRes() {
                return R.layout.squared_imageview_item_layout;
            }

            @Override
            public View bindView(int position, View v, ViewHolder h) {
                // The item layout's root view is used as the ImageView itself.
                ImageView iv_image = (ImageView) v;
                iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImageWithoutContext(images.get(position), R.mipmap.image_load_fail, iv_image, false);
                return v;
            }
        };
    }

    /**
     * Passes the whole image array and the start index to the gallery screen.
     */
    private void openImageGallery(String[] images, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("IMG_URLS", images);
        intent.putExtra("IMG_INDEX", position);
        startActivity(intent);
    }

    /**
     * Queues the search on the IME search action and consumes it; other actions are left to the
     * default handling.
     */
    private class SearchEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Posted to the field's queue instead of run directly, so the watcher can remove
                // it if the text changes first.
                et_search.post(searchRunnable);
                return true;
            }
            return false;
        }
    }

    /**
     * Keeps keyword equal to the field text and cancels any search queued before the edit.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Drops a queued search before the text changes, so it never runs with a stale
            // keyword.
            et_search.removeCallbacks(searchRunnable);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keyword follows every edit, including the clears done by cancel and back.
            keyword = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Runs a search by starting a refresh, which in search mode calls loadDisplayList with the
     * current keyword.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Only acts while the screen is alive and may update state; otherwise it removes any
            // queued copy of itself.
            if (!destroyed && !isFinishing() && isCanUpdateStateEnable()) {
                // An empty keyword shows a prompt instead of refreshing.
                if(!TextUtils.isEmpty(keyword)){
                    refreshLayout.autoRefresh();
                }else{
                    toastMsgLong("请输入关键字");
                }
            } else {
                if (et_search != null) et_search.removeCallbacks(searchRunnable);
            }
        }
    };
}
