/*
 * Lists exchangeable products page by page from the server and lets the user put them into a local
 * exchange cart stored through DBExecutor. Pull-to-refresh and load-more both call
 * requestExchangeList, which shares page, carList and the filter fields with the type picker and
 * the sort button; a filter change just triggers a refresh. Each row's add button checks the
 * quantity, the inventory against what the cart already holds, and the points against
 * availablePoints, which must be pushed in through setAvailableProductPoint. Only then does it
 * write through addToCart and post a CarChangedEvent. The list request and both filter buttons are
 * gated on the static StoreExchangeActivity.hasExchangePermission.
 */
package com.belrozo.memberapp.ui.me.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.CarChangedEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.ProductTypeListItem;
import com.belrozo.memberapp.net.domian.StoreExchangeCar;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.me.activity.StoreExchangeActivity;
import com.belrozo.memberapp.ui.view.NoDataView;
import com.belrozo.memberapp.ui.view.RegionSelectDialog;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.utils.ToastUtil2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.SqlFactory;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExchangeProductFragment extends BaseFragment implements View.OnClickListener{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoDataView emptyView;
    private BaseRecyclerAdapter adapter;

    private TextView balanceText;
    private TextView integralSortButton;
    private TextView typeSelectButton;

    /**
     * Backing list shared by reference with the adapter; requestExchangeList fills it and convert
     * reads rows from it by position.
     */
    private List<StoreExchangeCar> carList = new ArrayList<>();

    /**
     * Product lines in the order the picker shows them after its leading all entry, so picker
     * index i maps to typeList[i - 1].
     */
    private List<ProductTypeListItem> typeList = new ArrayList<>();
    //类型选择
    private RegionSelectDialog typePicker;


    /**
     * Local database holding the exchange cart; set in initData and used by the inventory, points
     * and add-to-cart steps.
     */
    private DBExecutor db;

    /**
     * One-based page number sent with each list request; onRefresh resets it to 1, onLoadMore
     * advances it, and a failed load-more steps it back.
     */
    private int page;
    private final int pageSize = 10;
    /**
     * Product series filter; the empty string means no series filter, which is what the all entry
     * in the picker restores.
     */
    private String selectedSeries = "";


    private String sortOrder = "0";//0不排序 1积分排序

    private String filterKeyword = "";//查询关键字
    private String filterBarcode = "";//条码
    private String filterBrand = "";//品牌
    private String filterCategory = "";

    /**
     * Points the user may spend, set only by setAvailableProductPoint; until then it is 0, so
     * hasEnoughPoints fails whenever the cart total plus the new cost is positive.
     */
    private int availablePoints = 0;

    public ExchangeProductFragment() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_product;
    }

    @Override
    protected void initData() {
        // The database must be ready before the adapter, since the row click handlers query it.
        db = DBExecutor.getInstance(hostContext);
        adapter = new BaseRecyclerAdapter(hostContext, R.layout.exchange_product_item, carList) {
            @Override
            protected void convert(RecyclerViewHolder holder, Object item, int position) {
                // The row is read from carList by position; car is captured by the click listeners
                // below, so they act on this row's product.
                StoreExchangeCar car = carList.get(position);

                ImageView iconImg = (ImageView) holder.getView(R.id.iv_img_url);
                TextView nameText = (TextView) holder.getView(R.id.tv_product_name);
                TextView integralText = (TextView) holder.getView(R.id.tv_exchange_price);
                final EditText goodsNumEditText = (EditText) holder.getView(R.id.et_product_num);
                // Every bind resets the quantity to 1, so a recycled row never shows a count
                // entered for a different product.
                goodsNumEditText.setText("1");
                Button minusButton = (Button) holder.getView(R.id.btn_decrease);
                Button plusButton = (Button) holder.getView(R.id.btn_increase);
                ImageView addToCarButton = (ImageView) holder.getView(R.id.iv_shop_car);

                //加载图像
                ImageLoader.loadImageFitted(hostContext, car.getImageFileUrl(), R.drawable.logo,iconImg);

                nameText.setText(car.getName());
                integralText.setText(car.getPoints());

                // Decrement stops at 1: "3" becomes "2" and is copied into car's product count,
                // while "1" is left as is; any text that is not all digits is reset to 1.
                minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextFormatUtils.isDigitsOnly(goodsNumEditText.getText().toString())) {
                            int num = Integer.valueOf(goodsNumEditText.getText().toString());
                            if (num > 1) {
                                goodsNumEditText.setText(num - 1 + "");
                                car.setProductNum(goodsNumEditText.getText().toString());
                            }
                        } else {//里面有空格或者有小数点等非数字的东西的时候
                            goodsNumEditText.setText("1");
                        }
                    }
                });
                // Increment has no upper limit here; inventory is checked only when adding to the
                // cart. "4" becomes "5" and is stored on car, and non-digit text resets to 1.
                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextFormatUtils.isDigitsOnly(goodsNumEditText.getText().toString())) {
                            int num = Integer.valueOf(goodsNumEditText.getText().toString());
                            int number = num + 1;
                            goodsNumEditText.setText(number + "");
                            car.setProductNum(goodsNumEditText.getText().toString());
                        } else {//里面有空格或者有小数点等非数字的东西的时候
                            goodsNumEditText.setText("1");
                        }

                    }
                });
                // Three checks run in order before anything is written: the quantity is a positive
                // whole number, the quantity plus this barcode's amount already in the cart fits
                // in getBhInv, and the total points still fit. Example: 2 already in the cart, 3
                // typed and inventory 4 gives 5 > 4 and the inventory toast.
                addToCarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextFormatUtils.isDigitsOnly(goodsNumEditText.getText().toString()) && Integer.valueOf(goodsNumEditText.getText().toString()) > 0 ) {
                            if (Integer.valueOf(goodsNumEditText.getText().toString()) + getCartProductCount(car.getBarcode()) <= car.getBhInv()) {


                                // Cost is unit points times quantity, e.g. 200 × 3 = 600, which
                                // hasEnoughPoints adds to the points already in the cart.
                                if (hasEnoughPoints(db,Integer.valueOf(car.getPoints()) * Integer.valueOf(goodsNumEditText.getText().toString()))) {
                                    // The quantity is copied onto car right before addToCart,
                                    // which reads it either to insert the row or to add to an
                                    // existing one.
                                    car.setProductNum(goodsNumEditText.getText().toString());
                                    if (addToCart(car)) {
                                        // After a successful add the field goes back to 1 and a
                                        // CarChangedEvent is posted to EventBus subscribers; on a
                                        // failed write addToCart has already shown a toast.
                                        goodsNumEditText.setText("1");
                                        EventBus.getDefault().post(new CarChangedEvent(false));
                                    }
                                } else {
                                    ToastUtil2.showToast(hostContext,R.string.tips_product_not_enough);
                                }

                            } else {
                                ToastUtil2.showToast(hostContext,R.string.tips_bigger_than_inv);
                            }
                        } else {
                            // A zero, empty or non-digit quantity is reset to 1 without adding
                            // anything.
                            goodsNumEditText.setText("1");
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);


        // Loads product lines for the type picker at startup; the type button retries this while
        // the list is still empty.
        getLoadingDialog();

        // Starts the first load through the refresh path, which sets page to 1 and replaces
        // carList.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                requestExchangeList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is appended; requestExchangeList steps page back if the request
                // fails.
                page++;
                requestExchangeList(false);
            }
        });
    }

    /**
     * Public hook for the host to reload the list; the refresh begins after a 300 ms delay and
     * goes through onRefresh.
     */
    public void loadExchangeList() {
        refreshLayout.autoRefresh(300);
    }

    @Override
    protected void onLazyLoad() {

    }


    @Override
    public void onClick(View view) {
        // Without exchange permission both the type and sort buttons do nothing.
        if (!StoreExchangeActivity.hasExchangePermission) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_select_type://类型
                // The picker is shown only once product lines have loaded; otherwise the click
                // fetches them again.
                if (typeList.size() != 0) {
                    typePicker.show();
                } else {
                    getLoadingDialog();
                }
                break;
            case R.id.btn_integral_sort:
                // Toggles the button's selected state and maps it to sortOrder, "1" when selected
                // and "0" otherwise, then reloads; the refresh path sets page back to 1 before
                // requesting.
                integralSortButton.setSelected(!integralSortButton.isSelected());
                page = 0;
                if (integralSortButton.isSelected()) {
                    sortOrder = "1";
                    refreshLayout.autoRefresh(300);
                } else {
                    sortOrder = "0";
                    refreshLayout.autoRefresh(300);
                }
                break;
        }
    }

    @Override
    protected void initView(View contentView) {
        refreshLayout = (SmartRefreshLayout) findView(contentView,R.id.srl_smartRefreshLayout);
        recyclerView = (RecyclerView) findView(contentView,R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = new NoDataView(contentView);
        emptyView.hide();
        emptyView.setIconVisible(false);
        emptyView.setTip("暂无数据");

        //账户余额
        balanceText = (TextView) findView(contentView,R.id.tv_account_product_balance);
        //积分排序
        integralSortButton = (TextView) findView(contentView,R.id.btn_integral_sort);
        integralSortButton.setOnClickListener(this);
        //类型选择button
        typeSelectButton = (TextView) findView(contentView,R.id.btn_select_type);
        typeSelectButton.setOnClickListener(this);

        //类型选择弹框
        typePicker = RegionSelectDialog.create(hostContext);
        // The picker reports the chosen position as a string: 0 is the all entry that
        // showTypeFilter adds first and clears selectedSeries, while n > 0 picks typeList[n - 1],
        // so "2" selects the second product line. Negative values change nothing.
        typePicker.setOnRegionSelectListener(new RegionSelectDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(String item) {
                int index = Integer.valueOf(item);
                if (index > 0) {
                    ProductTypeListItem typeItem = typeList.get(index - 1);
                    typeSelectButton.setText(typeItem.getBhName());
                    selectedSeries = typeItem.getBhProductSeries();
                    refreshLayout.autoRefresh(300);
                } else if (index == 0) {
                    typeSelectButton.setText("全部");
                    selectedSeries = "";
                    refreshLayout.autoRefresh(300);
                }

            }
        });
    }

    //设置账户余额
    public void setAvailableProductPoint(int point) {
        // availablePoints is assigned only after the label is set, so if parsing, formatting or
        // the label throws, the exception is printed and the old value is kept.
        try {
            balanceText.setText(TextFormatUtils.formatNumber(Integer.valueOf(point)) + "分");
            availablePoints = point;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求兑换列表
    private void requestExchangeList(final boolean isRefresh) {
        // Without permission both the refresh and load-more spinners are stopped so the layout
        // does not stay in a loading state.
        if (!StoreExchangeActivity.hasExchangePermission) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            showLongToast("没有兑换权限");
            return;
        }
        // Sends the current filters, sort order, series and paging; the tag matches the one
        // unsubscribed in onDestroy.
        ApiRequests.queryExchangeGiftList(account.getMobilePhone(),
                "0",
                "1",
                filterKeyword,
                filterBarcode,
                filterBrand,
                filterCategory,
                sortOrder,
                selectedSeries,
                page,
                pageSize,
                new ProgressSubscriber(new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A refresh clears the old rows only once a response arrives, so the
                        // previous list stays visible while loading.
                        if (isRefresh) {
                            carList.clear();
                        }
                        ApiResult apiResult = (ApiResult) result;
                        if (apiResult.body() != null) {
                            // Status 0 marks success. A short page ends paging: with pageSize 10,
                            // a page of 7 rows is appended and load-more is turned off; an empty
                            // or missing list also turns it off.
                            if (((BaseResponseWithList<StoreExchangeCar>)apiResult.body()).getStatus() == 0) {
                                List<StoreExchangeCar> list = ((BaseResponseWithList<StoreExchangeCar>)apiResult.body()).getBody();
                                if (list != null && list.size() > 0) {
                                    carList.addAll(list);
                                    if (list.size() < pageSize) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An error status stops further load-more and shows the server's
                                // message.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                showShortToast("" + ((BaseResponseWithList<StoreExchangeCar>)apiResult.body()).getErrorMsg());
                            }
                        }
                        // Runs after every response, including one with a null body, so an empty
                        // result after a refresh shows a no-data toast.
                        if (carList.size() == 0) {
                            showLongToast("没有数据");
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseResponse baseResponse) {
                        showShortToast(baseResponse.getMessage());
                        // Only load-more rolls page back: a failed request for page 3 returns page
                        // to 2, so the next load-more asks for 3 again; a refresh already set page
                        // to 1.
                        if (!isRefresh) {
                            page--;
                        }

                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }), "queryExchangeList");
    }
    //获取购物车某一商品数量
    private int getCartProductCount(String barcode) {
        // Returns the productNum of the first cart row with this barcode, parsed as an int, or 0
        // when the query returns null or no rows.
        List<StoreExchangeCar> list = db.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode","=",barcode));
        if (list == null) {
            return 0;
        } else {
            if (list.size() > 0) {
                return Integer.valueOf(list.get(0).getProductNum());
            } else {
                return 0;
            }
        }
    }

    private void getLoadingDialog() {
        // Fetches product lines for the type filter; a successful non-empty result is appended to
        // typeList and the picker items are rebuilt from it.
        ApiRequests.getProductLineList(account.getMobilePhone(), new ProgressSubscriber(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                ApiResult apiResult = (ApiResult) result;
                if (apiResult.body() != null) {
                    if (((BaseResponseWithList<ProductTypeListItem>) apiResult.body()).getStatus() == 0) {
                        List<ProductTypeListItem> typeItemList = ((BaseResponseWithList<ProductTypeListItem>) apiResult.body()).getBody();
                        if (typeItemList != null && typeItemList.size() > 0) {
                            typeList.addAll(typeItemList);
                            showTypeFilter(typeList);
                        } else {
                            showShortToast("没有分类数据了");
                        }
                    } else {
                        showShortToast("" + ((BaseResponseWithList<ProductTypeListItem>) apiResult.body()).getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse baseResponse) {
                showShortToast(baseResponse.getMessage());
            }
        }, hostContext), "queryProductTypeList");
    }

    private boolean hasEnoughPoints(DBExecutor db, int needPoints) {
        // Takes the first element of the array from
        // StoreExchangeActivity.getNeedIntegralAndNumFromDb as the points already in the cart. The
        // check passes when that plus needPoints does not exceed availablePoints: 1000 + 600 fails
        // with 1500 available and passes with 1600.
        int points = StoreExchangeActivity.getNeedIntegralAndNumFromDb(db)[0];
        if(points + needPoints > availablePoints) {
            return false;
        } else {
            return true;
        }
    }

    private boolean addToCart(StoreExchangeCar car) {
        // Merges by barcode: an existing row gets the new quantity added, e.g. stored "2" plus "3"
        // is saved as "5" through updateById; otherwise car is inserted as a new row. A null query
        // result or a failed write shows a toast and returns false.
        List<StoreExchangeCar> list = db.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode", "=", car.getBarcode()));
        if (list == null) {
            ToastUtil2.showToastText(hostContext, "修改兑换车失败！");
            return false;
        } else {
            if (list.size() > 0) {
                StoreExchangeCar carSotre = list.get(0);
                carSotre.setProductNum(Integer.valueOf(carSotre.getProductNum()) + Integer.valueOf(car.getProductNum()) + "");
                if (db.updateById(carSotre)) {
                    return true;
                } else {
                    ToastUtil2.showToastText(hostContext, "添加到兑换车失败！");
                    return false;
                }
            } else {
                if (db.insert(car)) {
                    return true;
                } else {
                    ToastUtil2.showToastText(hostContext, "添加到兑换车失败！");
                    return false;
                }
            }
        }
    }

    private void showTypeFilter(List<ProductTypeListItem> typeItemList) {
        // The all entry comes first so the picker positions line up: index 0 means all and index i
        // means typeList[i - 1].
        ArrayList<String> list = new ArrayList<>();
        list.add("全部");
        for (int i = 0; i < typeItemList.size(); i ++) {
            list.add(typeItemList.get(i).getBhName());
        }
        typePicker.setItems(list, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list request by its tag when the fragment is destroyed.
        SubscriptionRegistry.getInstance().unsubscribe("queryExchangeList");
    }
}
