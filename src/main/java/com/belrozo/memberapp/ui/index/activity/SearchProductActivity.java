/*
 * Lets the user pick a product from a searchable list and returns the choice through an event bus
 * post. The full product set is loaded from a local database when the stored cache timestamp is 24
 * hours old or less and the database has rows. Otherwise it is fetched from the network, which
 * rewrites the database and the timestamp on a non-empty result and falls back to the database on
 * failure. allProducts holds the full set, and displayedProducts is the filtered subset the
 * adapter renders. Typing rebuilds the subset, and the adapter highlights the matched text in each
 * row.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.common.text.adapter.BaseRecyclerAdapter;
import com.belrozo.memberapp.common.text.adapter.holder.RecyclerViewHolder;
import com.belrozo.memberapp.model.ProductSelectedEvent;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.Product;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.ClearEditText;
import com.belrozo.memberapp.utils.PreferenceStore;

import app.typed.ApiResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.shizhefei.db.DBExecutor;

/**
 * <p>搜索产品页面</p>
 */
public class SearchProductActivity extends BaseActivity {
    private RecyclerView productRecycler;
    private ClearEditText searchEdit;
    private TextView emptyTextView;//列表为空时，提示没有产品
    private List<Product> allProducts = new ArrayList<>();
    private List<Product> displayedProducts = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    private DBExecutor database;
    private PreferenceStore preferences;
    /**
     * Preference key under which the last successful network load time is stored, as a millisecond
     * string.
     */
    private final String cacheDateKey = "SEARCHPRODUCTDATEKEY";


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    public void initView() {
        titleNameText.setText("添加产品");
        productRecycler = findRootViewById(R.id.search_product_list_rv);
        emptyTextView = findRootViewById(R.id.search_product_no_data_tv);
        searchEdit = findRootViewById(R.id.search_product_edt);
        searchEdit.setSearchIconVisible(true);

        productRecycler.setLayoutManager(new LinearLayoutManager(context));

        productRecycler.setItemAnimator(new DefaultItemAnimator());

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Rebuilds displayedProducts from allProducts on every edit. Empty input restores
            // every product. Otherwise a case-sensitive substring match on the name is used, so
            // "ose" keeps "Rose Cream" but not "ROSE".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    displayedProducts.clear();
                    displayedProducts.addAll(allProducts);
                    adapter.notifyDataSetChanged();
                } else {
                    //先清空，再增加
                    displayedProducts.clear();
                    for (int i = 0; i < allProducts.size(); i++) {
                        if (allProducts.get(i).getProdName().contains(s)) {
                            displayedProducts.add(allProducts.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Despite its name, this toggles between the "no products" text and the list,
                // based on the filtered result just computed.
                getLoadingDialog();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getLoadingDialog() {
        if (displayedProducts.size() <= 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            productRecycler.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.GONE);
            productRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void fetchProducts() {
        ApiRequests.getProductList(new ProgressSubscriber<>(new ResultCallback<ApiResult<ArrayList<Product>>>() {
            @Override
            public void onSuccess(ApiResult<ArrayList<Product>> result) {

                //本地缓存
                if (result.getData() != null && result.getData().size() > 0) {
                    allProducts.clear();
                    allProducts.addAll(result.getData());

                    database.deleteAll(Product.class);
                    database.insertAll(result.getData());
                    preferences.putString(cacheDateKey, "" + System.currentTimeMillis());
                }
                displayedProducts.clear();
                displayedProducts.addAll(allProducts);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseResponse result) {
                toastMsgLong(result.getMessage());
                //查询缓存
                List<Product> products = database.findAll(Product.class);
                if (products != null && products.size() > 0) {
                    allProducts.clear();
                    allProducts.addAll(products);

                    displayedProducts.clear();
                    displayedProducts.addAll(allProducts);
                    adapter.notifyDataSetChanged();
                }
            }
        }, context), "findAllProducts");
    }

    @Override
    public void initData() {

        database = DBExecutor.getInstance(context);
        preferences = PreferenceStore.getInstance();
        adapter = new BaseRecyclerAdapter<Product>(SearchProductActivity.this, R.layout.adapter_search_product_item, displayedProducts) {
            @Override
            protected void convert(RecyclerViewHolder holder, Product item, final int position) {
                // The row is read from displayedProducts by position, the same list the adapter
                // was built with, so it always matches what is rendered.
                Product product = displayedProducts.get(position);

                TextView nameItem = ((TextView) holder.getView(R.id.tv_search_product_name_item));

                // Highlights the first occurrence of the query in red. For "Rose Cream" and the
                // query "Cream", indexOf gives start 5 and end 10, so characters 5 to 9 are
                // coloured.
                if (!TextUtils.isEmpty(searchEdit.getText()) && product.getProdName().contains(searchEdit.getText())) {
                    int start = product.getProdName().indexOf(searchEdit.getText().toString());
                    int end = start + searchEdit.getText().toString().length();
                    SpannableStringBuilder b = new SpannableStringBuilder(product.getProdName());
                    b.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameItem.setText(b);
                } else {
                    nameItem.setText(product.getProdName());
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any subscriber to ProductSelectedEvent receives the chosen product, and
                        // the screen then closes.
                        EventBus.getDefault().post(new ProductSelectedEvent(product));
                        finish();
                    }
                });
            }
        };

        productRecycler.setAdapter(adapter);

        // With no stored timestamp the age starts from 0, so the elapsed time is huge and a
        // network fetch always happens on first use.
        long lastDataUpdateTime = 0;
        if (!TextUtils.isEmpty(preferences.getString(cacheDateKey))) {
            lastDataUpdateTime = Long.valueOf(preferences.getString(cacheDateKey));
        }
        // Integer division gives whole hours, so a fetch happens only from 25 whole hours on. At
        // 24.9 hours the value is 24, which is not above 24, so the cache is used.
        if ((System.currentTimeMillis() - lastDataUpdateTime) / 3600000 > 24) {//缓存超过24小时则重新请求
            fetchProducts();
        } else {
            List<Product> products = database.findAll(Product.class);
            if (products != null && products.size() > 0) {
                allProducts.clear();
                allProducts.addAll(products);
                displayedProducts.clear();
                displayedProducts.addAll(allProducts);
                adapter.notifyDataSetChanged();
            } else {
                fetchProducts();
            }
        }
    }
}
