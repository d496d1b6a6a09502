/*
 * Lets the user search for products by store number, store name and remaining shelf life, and
 * shows the matching products page by page. A shelf-life dialog sets the shelfLife field. A search
 * resets the paging state and runs a QueryNEProductsTask, whose request reads the input views and
 * the shared pageIndex. handleResult adds one inflated row per product and advances pageIndex
 * while pages remain. It then attaches a PagingLintenerImpl to the scroll view. That listener was
 * built in initView around its own task and the footer views, which ties later pages to the same
 * pageIndex and shelfLife fields.
 */
package com.belrozo.memberapp.neproduct.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.utils.DateUtils;
import com.belrozo.memberapp.management.view.components.PagingLintenerImpl;
import com.belrozo.memberapp.neproduct.view.beans.NEProductsBean;
import com.belrozo.memberapp.neproduct.view.beans.QueryNEProductsBean;
import com.belrozo.memberapp.neproduct.view.beans.QueryNEProductsResult;
import com.belrozo.memberapp.neproduct.view.beans.ShelfLifeBean;
import com.belrozo.memberapp.neproduct.view.service.NEProductService;
import com.belrozo.memberapp.points.view.component.BaseInputView;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.neproduct_act_query_neproduct_management)
public class QueryNEProductManagementActivity extends BaseActivity {
    @InjectView(R.id.storeNoInputView)
    private BaseInputView storeNoInputView;
    @InjectView(R.id.storeNameInputView)
    private BaseInputView storeNameInputView;
    @InjectView(R.id.shelfLifeBtn)
    private Button shelfLifeBtn;
    @InjectView(R.id.queryResultText)
    private TextView queryResultText;//查询结果
    
    @InjectView(R.id.neProductList)
    private LinearLayout neProductListLayout;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.dropdownIcon)
    private LinearLayout dropdownIcon;
    /**
     * The footer, tip view and rotation animation are created once in initView and reused for
     * every page, so onSuccess and handleResult can remove and re-add the same instances.
     */
    private LinearLayout footView;
    private LinearLayout tipView;
    private Animation animation;
    @Inject
    private LayoutInflater inflater;
    @Inject
    NEProductService neProductService;
    @Inject
    SecurityModel securityModel;
    /**
     * Built with its own task instance and attached to the scroll view only after a page loads, so
     * it never runs while a fresh search is starting.
     */
    private PagingLintenerImpl<QueryNEProductsResult> linstener;
    private CustomSpinnerAdapter<ShelfLifeBean> shelfLifeAdapter;
    private CustomAreaDialog<ShelfLifeBean> shelfLifeDialog;
    private List<ShelfLifeBean> shelfLifeList = new ArrayList<ShelfLifeBean>();  //剩余保质期选项
    private String shelfLife;                //剩余保质期
    /**
     * The page number sent with the next request. The server's answer overwrites it, and it is
     * increased only when more pages remain.
     */
    private int pageIndex = 1;
    private int totalPage = 0;
    
    @Override
    protected int getActionBarTitleResId() {
        return R.string.neproduct_ne_product_management;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(BLUE_ACTION_BAR);
        
        this.initView();
        
        shelfLifeBtn.setOnClickListener(new ShelfLifeBtnOnClickListener(QueryNEProductManagementActivity.this));
        // The tag and the shelfLife field start with the same value, so a search can run before
        // the dialog is ever opened.
        shelfLifeBtn.setTag("25");
        shelfLifeBtn.setText("所有");
        shelfLife = "25";
        
        // Tapping the arrow icon is routed through the button, so both open the same dialog.
        dropdownIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                shelfLifeBtn.performClick();
            }
        });
    }
    
    private void initView(){
        footView = (LinearLayout) inflater.inflate(
                R.layout.list_footer_view, null);
        tipView = (LinearLayout) inflater.inflate(
                R.layout.list_footer_tip_view, null);
        animation = AnimationUtils.loadAnimation(QueryNEProductManagementActivity.this,
                R.anim.redeem_icon_rotate);
        QueryNEProductsTask task = new QueryNEProductsTask(QueryNEProductManagementActivity.this);
        // The listener is given its own task here, separate from the one searchBtnOnClick creates,
        // and it shares this activity's paging fields.
        linstener = new PagingLintenerImpl<QueryNEProductsResult>(scrollView, footView, tipView, animation, neProductListLayout, task);
        
        // 1 到 12 个月，最后一项为空选项
        for (int i = 1; i < 13; i++) {
            ShelfLifeBean bean = new ShelfLifeBean();
            bean.setValue(i+"");
            shelfLifeList.add(bean);
        }
        // Thirteen options in all: values "1" through "12", then a bean whose value is never set.
        shelfLifeList.add(new ShelfLifeBean());
    }
    
    /**
     * Runs the first page of a new query. A blank shelfLife, which only the dialog callback can
     * produce, is rejected before any state is touched.
     */
    public void searchBtnOnClick(View view){
        if(TextUtils.isEmpty(shelfLife)){
            toastWarnMessage("请选择剩余保质期");
            return;
        }
        
        pageIndex = 1;
        totalPage = 0;
        neProductListLayout.removeAllViews();
        // Detaching the paging listener and clearing the old rows stops a scroll during the new
        // request from loading a page of the previous result.
        scrollView.setOnTouchListener(null);
        queryResultText.setVisibility(View.GONE);
        // Each search creates a new task rather than reusing the listener's task.
        QueryNEProductsTask task = new QueryNEProductsTask(QueryNEProductManagementActivity.this);
        task.execute();
    }
    
    class ShelfLifeBtnOnClickListener implements View.OnClickListener {
        private Context context;
        
        public ShelfLifeBtnOnClickListener(Context context){
            this.context = context;
        }
        
        @Override
        public void onClick(View v) {
            // A new adapter and dialog are built on every click from the same shelfLifeList, so
            // the options stay fixed while the dialog state is thrown away.
            Button targetButton = (Button) v;
            shelfLifeAdapter = new CustomSpinnerAdapter<ShelfLifeBean>(context, shelfLifeList, ShelfLifeBean.class);
            shelfLifeDialog = new CustomAreaDialog<ShelfLifeBean>(context, shelfLifeAdapter, targetButton, ShelfLifeBean.class);
            shelfLifeDialog.setCallback(new CustomAreaDialog.DialogItemClickListener() {

                @Override
                public void onClickItem(String tag, String name) {
                    // Only the selected tag is stored. Whatever the dialog does with the target
                    // button is left to CustomAreaDialog.
                    shelfLife = tag;
                }

            });
            shelfLifeDialog.show();
        }
    }
    
    class QueryNEProductsTask extends BaseAsyncTask<QueryNEProductsResult> {

        protected QueryNEProductsTask(Context context) {
            super(context);
        }
        
        @Override
        protected QueryNEProductsResult doRequest() {
            // The input views are read at request time, so later pages use whatever the fields
            // hold then, not the text from when the search was run.
            String storeNo = storeNoInputView.getText();
            String storeName = storeNameInputView.getText();
            return neProductService.queryNEProducts(storeNo, storeName, shelfLife, pageIndex+"");
        }

        @Override
        protected void onSuccess(QueryNEProductsResult result) throws Exception{
            // Stops the loading spinner and removes the loading footer before anything else.
            // Without this, the footer would stay below the rows whether the result is valid or
            // not.
            animation.reset();
            neProductListLayout.removeView(footView);
            if(validateResult(result)){
                handleResult(result);
            }else{
                // When validation fails, the tip view and paging listener are restored, the same
                // steps taken when more pages remain, so no new rows are added.
                tipView.setVisibility(View.VISIBLE);
                neProductListLayout.addView(tipView);
                scrollView.setOnTouchListener(linstener);
            }
        }

        @Override
        protected void handleResult(QueryNEProductsResult result) {
            QueryNEProductsBean beanList = result.getReturnObject();
            queryResultText.setVisibility(View.GONE);
            if(null!=beanList){
                // The server's page number replaces the local counter, so the page check below
                // compares against what was actually returned.
                pageIndex = beanList.getPageIndex();  //当前页面
                // Ceiling division: 25 results at page size 10 gives 24/10+1 = 3 pages, and 20
                // results gives 19/10+1 = 2. With zero results, Java's truncation gives (-1)/10+1
                // = 1, so a single page and no paging tip.
                totalPage = (beanList.getResultCount()-1)/beanList.getPageSize()+1;
                int itemCount = beanList.getItemCount();    //单品种数
                int totalAmount = beanList.getTotalAmount();  //商品总个数
                String queryResultStr = "查询结果：" + itemCount + "种单品，共" + totalAmount +"个";
                queryResultText.setText(queryResultStr);
                queryResultText.setVisibility(View.VISIBLE);
                List<NEProductsBean> productList = beanList.getStoreNEProductsRecords();
                // Rows are added after any rows already in the layout, so each page grows the
                // list, and only searchBtnOnClick clears it.
                for(NEProductsBean productBean : productList){
                    LinearLayout itemLayout = (LinearLayout) inflater.inflate(
                            R.layout.ne_product_lyt_query_product_mgr_list_item, null);
                    TextView storeName = (TextView) itemLayout.findViewById(R.id.storeName);
                    storeName.setText(productBean.getStoreName());
                    TextView storeNo = (TextView) itemLayout.findViewById(R.id.storeNo);
                    storeNo.setText(productBean.getStoreNo());
                    TextView productName = (TextView) itemLayout.findViewById(R.id.productName);
                    productName.setText(productBean.getProductName());
                    TextView amount = (TextView) itemLayout.findViewById(R.id.amount);
                    amount.setText(productBean.getProductCount()+"个");
                    TextView productTime = (TextView) itemLayout.findViewById(R.id.productTime);
                    productTime.setText(DateUtils.getFormatChinaDateTime(productBean.getProductionDate()));
                    TextView shelfliftTime = (TextView) itemLayout.findViewById(R.id.shelfliftTime);
                    shelfliftTime.setText("剩余保质期："+productBean.getSurplusShelfLife()+"个月");
                    neProductListLayout.addView(itemLayout);
                }
                // 还有下一页时显示分页提示并准备加载下一页
                if(totalPage != pageIndex){
                    tipView.setVisibility(View.VISIBLE);
                    neProductListLayout.addView(tipView);
                    scrollView.setOnTouchListener(linstener);
                    pageIndex++;
                }
            }
        }
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After navigating up, the call still falls through to the superclass below, so
                // BaseActivity also sees the home item.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default: 
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
