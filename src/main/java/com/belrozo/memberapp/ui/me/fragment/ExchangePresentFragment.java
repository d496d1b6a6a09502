/*
 * Lists exchangeable gifts page by page with pull-to-refresh and load-more, filtered by a product
 * series chosen in a picker and ordered by a sort flag. It lets the user add a quantity of a gift
 * to a local cart database. initData builds the adapter over exchangeCarList, fetches the category
 * list and starts the first refresh. Each refresh resets pageNo to 1 and replaces the list, and
 * each load-more appends the next page. Adding an item checks the stock against the quantity
 * already in the cart, and the points against availableGiftPoints, which the host supplies through
 * setAvailableGiftPoint. The item is then written to the cart and a CarChangedEvent is posted. The
 * static StoreExchangeActivity.hasExchangePermission gates both the clicks and the list requests.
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

public class ExchangePresentFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NoDataView emptyViewHelper;
    private BaseRecyclerAdapter productAdapter;
    /**
     * Backing list of the adapter. It is cleared and filled in place, so notifyDataSetChanged sees
     * the new rows without a new adapter.
     */
    private List<StoreExchangeCar> exchangeCarList=new ArrayList<>();

    private TextView giftBalanceText;//礼品可用额度
    private TextView sortIntegralButton;//积分排序按钮
    private RegionSelectDialog categoryPicker;//分类选择器
    private TextView selectTypeButton;//选择分类按钮

    private DBExecutor cartDbManager;//兑换车的数据库
    /**
     * Stays 0 until setAvailableGiftPoint stores a value, and hasEnoughGiftPoints compares against
     * it.
     */
    private int availableGiftPoints=0;

    //查询参数
    private int pageNo;
    private final int pageSize=10;
    private String productSeries="";//产品系列
    /**
     * Holds "0" or "1", toggled by the sort button and sent with each list request.
     */
    private String sortOrder="0";//排序方式
    private String searchKeyword="";
    private String productCodeFilter="";
    private String minPointsFilter="";
    private String maxPointsFilter="";

    /**
     * Filled by the category request. Entry k-1 matches picker index k, because the picker puts
     * "全部" at index 0.
     */
    private List<ProductTypeListItem> productTypeList=new ArrayList<>();//商品分类(产品系列)列表
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange_present;
    }

    @Override
    protected void initView(View view) {
        refreshLayout=(SmartRefreshLayout)findView(view,R.id.srl_smartRefreshLayout);
        recyclerView=(RecyclerView) findView(view,R.id.rv_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyViewHelper=new NoDataView(view);
        emptyViewHelper.hide();
        emptyViewHelper.setIconVisible(false);
        emptyViewHelper.setTip("暂无数据");

        giftBalanceText=(TextView)findView(view,R.id.tv_account_gift_balance);

        sortIntegralButton=(TextView)findView(view,R.id.btn_integral_sort);
        sortIntegralButton.setOnClickListener(this);

        selectTypeButton=(TextView)findView(view,R.id.btn_select_type);
        selectTypeButton.setOnClickListener(this);

        categoryPicker=RegionSelectDialog.create(hostContext);
        categoryPicker.setOnRegionSelectListener(new RegionSelectDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(String selection) {
                // The selection is parsed as a picker index. 0 clears the series filter, and k>0
                // selects productTypeList.get(k-1), so "2" selects the second series. A negative
                // value changes nothing.
                int index=Integer.valueOf(selection);
                if (index>0){
                    ProductTypeListItem productTypeItem=productTypeList.get(index-1);
                    selectTypeButton.setText(productTypeItem.getBhName());
                    productSeries=productTypeItem.getBhProductSeries();
                    //根据筛选条件进行筛选
                    refreshLayout.autoRefresh(300);
                }else if (index==0){
                    selectTypeButton.setText("全部");
                    productSeries="";
                    //根据筛选条件进行筛选
                    refreshLayout.autoRefresh(300);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //兑换车缓存数据库
        cartDbManager=DBExecutor.getInstance(hostContext);

        //设置商品列表的adapter
        productAdapter=new BaseRecyclerAdapter<StoreExchangeCar>(hostContext,R.layout.exchange_product_item,exchangeCarList) {
            @Override
            protected void convert(RecyclerViewHolder holder, final StoreExchangeCar storeExchangeCar, int position) {
                // The item is read from exchangeCarList by position. The listeners below capture
                // it, so quantity edits land on that list entry.
                final StoreExchangeCar car=exchangeCarList.get(position);
                ImageView proImageView=(ImageView)holder.getView(R.id.iv_img_url);
                TextView proNameText=(TextView)holder.getView(R.id.tv_product_name);
                TextView pricePointText=(TextView)holder.getView(R.id.tv_exchange_price);
                final EditText proNumText=(EditText)holder.getView(R.id.et_product_num);
                Button decreaseCountButton=(Button)holder.getView(R.id.btn_decrease);
                Button increaseCountButton=(Button)holder.getView(R.id.btn_increase);
                ImageView shopCarImage=(ImageView)holder.getView(R.id.iv_shop_car);

                ImageLoader.loadImageFitted(hostContext,car.getImageFileUrl(),R.drawable.logo,proImageView);
                proNameText.setText(car.getName());
                pricePointText.setText(car.getPoints());
                // Shows the quantity stored on the item, or 1 when none has been set.
                proNumText.setText(car.getProductNum()!=null?car.getProductNum():"1");

                decreaseCountButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text that is not all digits, such as an empty field, is reset to 1
                        // instead of being parsed.
                        if (!TextFormatUtils.isDigitsOnly(proNumText.getText().toString())){
                            proNumText.setText("1");
                            return;
                        }
                        int proCount=Integer.valueOf(proNumText.getText().toString());
                        // Decreasing stops at 1. "3" becomes "2", while "1" stays "1".
                        if (proCount>1){
                            proNumText.setText(""+(--proCount));
                            // The quantity is written back to the item so it survives the row
                            // being rebound while scrolling.
                            car.setProductNum(proNumText.getText().toString());
                        }

                    }
                });
                increaseCountButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextFormatUtils.isDigitsOnly(proNumText.getText().toString())){
                            proNumText.setText("1");
                            return;
                        }
                        int proCount=Integer.valueOf(proNumText.getText().toString());
                        // Increasing has no upper bound here. Stock is checked only when the item
                        // is added to the cart.
                        proNumText.setText(""+(++proCount));
                        car.setProductNum(proNumText.getText().toString());
                    }
                });

                //点击 添加到兑换车
                shopCarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity must be digits and greater than 0. For example, "0" or ""
                        // is reset to 1 and nothing is added.
                        if (!TextFormatUtils.isDigitsOnly(proNumText.getText().toString())||
                                Integer.valueOf(proNumText.getText().toString())<=0){
                            proNumText.setText("1");
                            return;
                        }
                        //库存不足
                        if (Integer.valueOf(proNumText.getText().toString())+ getCartProductNum(car.getBarcode())
                                >car.getBhInv()){
                            ToastUtil2.showToast(hostContext,R.string.tips_bigger_than_inv);
                            return;
                        }
                        //礼品积分不足
                        if (!hasEnoughGiftPoints(cartDbManager,Integer.valueOf(car.getPoints())*Integer.valueOf(proNumText.getText().toString()))){
                            ToastUtil2.showToast(hostContext,R.string.tips_gift_not_enough);
                            return;
                        }
                        // addToExchangeCart reads the quantity from the item, so it must be stored
                        // on the item first.
                        car.setProductNum(proNumText.getText().toString());
                        //添加到兑换车
                        if (addToExchangeCart(car)){
                            // After a successful add, the row's quantity returns to 1 and
                            // listeners are told the cart changed.
                            proNumText.setText("1");
                            car.setProductNum("1");

                            EventBus.getDefault().post(new CarChangedEvent(false));
                        }
                    }
                });

            }
        };

        recyclerView.setAdapter(productAdapter);

        // Fetches the product series for the picker, separately from the first page of gifts.
        getLoadingDialog();
        //下拉刷新与上拉加载处理
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo=1;
                requestExchangeList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. onFailure steps it back so a retry asks
                // for the same page.
                pageNo++;
                requestExchangeList(false);
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Lets the host screen reload the list from page 1 through the refresh layout.
     */
    public void loadExchangeList(){
        refreshLayout.autoRefresh(300);
    }

    @Override
    public void onClick(View v) {
        // Without exchange permission, neither sorting nor the category picker reacts.
        if (!StoreExchangeActivity.hasExchangePermission){
            return;
        }
        switch (v.getId()){
            case R.id.btn_integral_sort://积分排序
                sortIntegralButton.setSelected(!sortIntegralButton.isSelected());
                // autoRefresh leads to onRefresh, which sets pageNo to 1 before requesting.
                pageNo=0;
                if (sortIntegralButton.isSelected()){
                    sortOrder="1";
                    refreshLayout.autoRefresh(300);
                }else{
                    sortOrder="0";
                    refreshLayout.autoRefresh(300);
                }
                break;
            case R.id.btn_select_type://选择分类
                // With no categories loaded yet, the list is fetched again instead of showing an
                // empty picker. That fetch fills the picker on success.
                if (productTypeList.size()==0){
                    getLoadingDialog();
                }else{
                    categoryPicker.show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag matches the one requestExchangeList passes, so a pending list request is dropped
        // with the fragment.
        SubscriptionRegistry.getInstance().unsubscribe("queryExchangeList");
    }

    /**
     * setText runs before the assignment, so if it throws, the exception is only printed and
     * availableGiftPoints keeps its old value.
     */
    public void setAvailableGiftPoint(int giftPoint){
        try {
            giftBalanceText.setText(TextFormatUtils.formatNumber(giftPoint)+"分");
            availableGiftPoints=giftPoint;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns the quantity on the first cart row with this barcode. A null query result or no rows
     * gives 0.
     */
    private int getCartProductNum(String barcode) {
        List<StoreExchangeCar> cartProductList=cartDbManager.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode","=",barcode));
        if (cartProductList==null){
            return 0;
        }else if (cartProductList.size()>0){
            return Integer.valueOf(cartProductList.get(0).getProductNum());
        }else{
            return 0;
        }
    }

    //判断是否有足够的礼品积分
    private boolean hasEnoughGiftPoints(DBExecutor cartDbManager, int points) {
        int[] cartInfo = StoreExchangeActivity.getNeedIntegralAndNumFromDb(cartDbManager);
        return cartInfo[1] + points <= availableGiftPoints;
    }

    private boolean addToExchangeCart(StoreExchangeCar exchangeCar){
        List<StoreExchangeCar> cartList=cartDbManager.executeQuery(SqlFactory.find(StoreExchangeCar.class).where("barcode","=",exchangeCar.getBarcode()));
        // A null query result is treated as a failed cart update and nothing is written.
        if (cartList==null){
            ToastUtil2.showToastText(hostContext,"修改兑换车失败！");
            return false;
        }else if (cartList.size()>0){//如果已经存在这种产品，直接作数量上的修改
            StoreExchangeCar oldProduct=cartList.get(0);
            // An existing row is merged by adding quantities, for example "2" in the cart plus "3"
            // gives "5", instead of inserting a second row for the same barcode.
            oldProduct.setProductNum(""+(Integer.valueOf(oldProduct.getProductNum())+Integer.valueOf(exchangeCar.getProductNum())));
            if (cartDbManager.updateById(oldProduct)){
                return true;
            }else{
                ToastUtil2.showToastText(hostContext,"添加到兑换车失败！");
                return false;
            }

        }else{//兑换车没有这种产品，插入
            if (cartDbManager.insert(exchangeCar)){
                return true;
            }else{
                ToastUtil2.showToastText(hostContext,"添加到兑换车失败！");
                return false;
            }
        }
    }

    private void requestExchangeList(final boolean isRefresh){
        // Without permission, both refresh and load-more spinners are stopped so the layout is not
        // left animating.
        if (!StoreExchangeActivity.hasExchangePermission){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showLongToast("没有兑换权限");
            return;
        }
        ProgressSubscriber subscriber=new ProgressSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The list is cleared only once a refresh succeeds, so a failed refresh keeps the
                // rows already shown.
                if (isRefresh){
                    exchangeCarList.clear();
                }

                ApiResult response=(ApiResult) o;
                if (response.getData()!=null){
                    // A non-zero status also disables further load-more until the next refresh.
                    if (((BaseResponseWithList)response.getData()).getStatus()!=0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        showShortToast(""+((BaseResponseWithList) response.getData()).getErrorMsg());
                    }else{
                        ArrayList<StoreExchangeCar> list=((BaseResponseWithList)response.getData()).getBody();
                        if (list!=null&&list.size()>0){
                            exchangeCarList.addAll(list);

                            // A page shorter than pageSize marks the end. With 10 per page, 7 rows
                            // stop load-more, while exactly 10 allow another request that may
                            // return none.
                            if (list.size()<Integer.valueOf(pageSize)){//完全加载完毕
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                if (exchangeCarList.size()==0){
                    showLongToast("没有数据");
                }

                productAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
                // Undoes the increment from onLoadMore. A failed refresh leaves pageNo at 1.
                if (!isRefresh){
                    pageNo--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        ApiRequests.queryExchangeGiftList(account.getMobilePhone(),"1","1",searchKeyword ,productCodeFilter ,minPointsFilter,maxPointsFilter,sortOrder,productSeries,
                pageNo,pageSize,subscriber,"queryExchangeList");

    }

    /**
     * Fetches the product series list. On success it appends the entries to productTypeList and
     * rebuilds the picker items from the whole list.
     */
    private void getLoadingDialog(){
        ProgressSubscriber subscriber=new ProgressSubscriber(new ResultCallback(){
            @Override
            public void onSuccess(Object o) {
                ApiResult response=(ApiResult) o;
                if (response.getData()==null){
                    return;
                }
                if (((BaseResponseWithList)response.getData()).getStatus()!=0){
                    showShortToast(""+((BaseResponseWithList) response.getData()).getErrorMsg());
                    return;
                }
                ArrayList<ProductTypeListItem> closeSeries=(ArrayList<ProductTypeListItem>) ((BaseResponseWithList) response.getData()).getBody();
                // An empty result leaves productTypeList unchanged, so the next category tap tries
                // the fetch again.
                if (closeSeries==null||closeSeries.size()<=0){
                    showShortToast("没有分类数据了");
                    return;
                }
                productTypeList.addAll(closeSeries);
                showCategoryPicker(productTypeList);
            }

            @Override
            public void onFailure(BaseResponse response) {
                showShortToast(response.getMessage());
            }
        },hostContext);
        ApiRequests.getProductLineList(account.getMobilePhone(),subscriber,"queryProductTypeList");
    }

    /**
     * Index 0 is "全部", followed by each series name in list order. That order is what
     * onRegionSelected relies on when it maps index k to entry k-1.
     */
    private void showCategoryPicker(List<ProductTypeListItem> productTypeList){
        ArrayList<String> productItems = new ArrayList<>();
        productItems.add("全部");
        for (int i=0;i<productTypeList.size();i++){
            productItems.add(productTypeList.get(i).getBhName());
        }

        categoryPicker.setItems(productItems,false);
    }
}
