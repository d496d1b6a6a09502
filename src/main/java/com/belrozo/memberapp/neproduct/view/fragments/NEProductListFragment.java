/*
 * Shows an editable list of new-product rows and keeps two totals over them: the number of
 * distinct barcodes and the sum of amounts. The host must be SubmitNEProductManagementActivity;
 * its dataSetObserver is registered on the adapter, so every refreshAdapterData reaches it, and
 * typed amounts call its onChanged directly. Row widgets edit the beans in adapterData in place:
 * the close icon removes a row, the +/- buttons and the amount field change allAmount, and the
 * date button picks from twelve precomputed months.
 */
package com.belrozo.memberapp.neproduct.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.component.CustomAreaDialog;
import com.belrozo.memberapp.account.component.CustomSpinnerAdapter;
import com.belrozo.memberapp.common.beans.ProductDateBean;
import com.belrozo.memberapp.neproduct.view.SubmitNEProductManagementActivity;
import com.belrozo.memberapp.neproduct.view.beans.StoreNEProductBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NEProductListFragment extends ListFragment {
    private NEProductListAdapter neProductListAdapter;
    /**
     * Kept by reference from setAdapterData, so removals through the close icon also change the
     * caller's list; it starts empty so getCount works before any data arrives.
     */
    private List<StoreNEProductBean> adapterData = new ArrayList<StoreNEProductBean>();
    /**
     * Built once in the adapter constructor and shared by every date dialog.
     */
    private List<ProductDateBean> optionalProductDateList;
    private CustomSpinnerAdapter<ProductDateBean> productDateAdapter;
    /**
     * Recreated on each date-button click; only the latest dialog is kept here.
     */
    private CustomAreaDialog<ProductDateBean> productDateDialog;
    /**
     * Holds barcodes, so its size counts distinct products; refreshTotals rebuilds it.
     */
    private Set<String> productCategroyCountSet = new HashSet<String>(0);// 新品种类数量
    private int totalNEProductCount = 0;// 新品总数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The adapter must exist before the observer is registered; the cast throws
        // ClassCastException if the host is any other activity.
        neProductListAdapter = new NEProductListAdapter(getActivity());
        setListAdapter(neProductListAdapter);
        SubmitNEProductManagementActivity act = (SubmitNEProductManagementActivity) (getActivity());
        neProductListAdapter.registerDataSetObserver(act.dataSetObserver);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Current only as of the last refreshTotals, e.g. rows with barcodes A, A and B give 2.
     */
    public int getNEProductCatogoryCount() {
        return productCategroyCountSet.size();
    }

    public int getTotalNEProductCount() {
        return this.totalNEProductCount;
    }

    /**
     * Returns the live list; changes made through it show only after refreshAdapterData.
     */
    public List<StoreNEProductBean> getAdapterData() {
        return adapterData;
    }

    /**
     * Needs neProductListAdapter, so call this only after onCreateView has run.
     */
    public void setAdapterData(List<StoreNEProductBean> adapterData) {
        this.adapterData = adapterData;
        this.refreshAdapterData();
    }

    /**
     * Totals are recomputed before notifying, so anything reacting to the notification reads fresh
     * counts.
     */
    public void refreshAdapterData() {
        refreshTotals();
        neProductListAdapter.notifyDataSetChanged();
    }

    private void refreshTotals() {
        /*
         * 每次数据刷新时都必须重新计算这两个值
         */
        productCategroyCountSet.clear();
        totalNEProductCount = 0;

        // Example: rows (A, 2), (A, 3) and (B, 1) give a set of size 2 and a total of 6.
        for (StoreNEProductBean bean : adapterData) {
            productCategroyCountSet.add(bean.getBarCode());
            totalNEProductCount += bean.getAllAmount();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view exists by now, so its divider can be removed here.
        getListView().setDivider(null);
    }

    /**
     * Reads adapterData and optionalProductDateList from the enclosing fragment; item ids are
     * simply positions, so they shift when a row above is removed.
     */
    class NEProductListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private Context context;

        public NEProductListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 初始化数据

            // 可选的12个生产月份，从一年前开始往前推
            optionalProductDateList = new ArrayList<ProductDateBean>();
            // Starts on day 1 of the current month one year back; day 1 keeps later month changes
            // from spilling into the following month.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.roll(Calendar.YEAR, -1);
            // year and month mirror the calendar and are stepped back by hand on each pass, then
            // written back before the next getTime.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            for (int i = 0; i < 12; i++) {
                ProductDateBean pd = new ProductDateBean();
                // getTime returns a new Date, so each entry keeps its own instant.
                pd.setProductDate(c.getTime());
                optionalProductDateList.add(pd);
                month -= 1;
                if (month%12==0) {
                    year -= 1;
                    month = 12;
                }
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
            }
        }

        @Override
        public int getCount() {
            return adapterData.size();
        }

        @Override
        public StoreNEProductBean getItem(int position) {
            return adapterData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so each row's
            // listeners are bound to its current position.
            View view = inflater.inflate(R.layout.ne_product_mgr_list_item,
                    null);
            StoreNEProductBean bean = adapterData.get(position);
            ImageView iconClose = (ImageView) view
                    .findViewById(R.id.iconClose);
            iconClose.setOnClickListener(new IconCloseOnClickListener(position));
            TextView productName = (TextView) view
                    .findViewById(R.id.productName);
            Button productDateBtn = (Button) view
                    .findViewById(R.id.productDate);
            EditText productAmount = (EditText) view
                    .findViewById(R.id.productAmount);

            productName.setText(bean.getProductName());
            productDateBtn.setText(bean.getProductDateLabel());
            // The text is set before the watcher is attached, so filling the row does not fire
            // onTextChanged.
            productAmount.setText(bean.getAllAmount() + "");
            productAmount.addTextChangedListener(new NEProductAmountEditTxtWatcher(position));
            productDateBtn.setOnClickListener(new ProductDateBtnOnClickListener(position, context));

            // 库存+-按钮
            Button descreaseAmountBtn = (Button) view
                    .findViewById(R.id.descreaseAmountBtn);
            Button increaseAmountBtn = (Button) view
                    .findViewById(R.id.increaseAmountBtn);
            // One listener serves both buttons and tells them apart by view id.
            AmountPlusMinerBtnOnClickListener onClickListener = new AmountPlusMinerBtnOnClickListener(
                    position, productAmount);
            descreaseAmountBtn.setOnClickListener(onClickListener);
            increaseAmountBtn.setOnClickListener(onClickListener);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    class IconCloseOnClickListener implements View.OnClickListener {
        private int position = 0;

        public IconCloseOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // position was captured when the row was built; refreshAdapterData redraws every row,
            // so all listeners are rebuilt with the shifted positions.
            adapterData.remove(position);
            refreshAdapterData();
        }
    }

    /**
     * 库存+-按钮点击响应器
     * 
     *
     */
    class AmountPlusMinerBtnOnClickListener implements View.OnClickListener {
        private int position = 0;
        private EditText editText;

        public AmountPlusMinerBtnOnClickListener(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            // Reads the bean at click time, so it acts on whatever row now sits at this position.
            StoreNEProductBean bean = adapterData.get(position);
            switch (v.getId()) {
            case R.id.descreaseAmountBtn:
                int desAmount = bean.getAllAmount() - 1;
                // The count never goes below 1: pressing minus at 1 stays at 1.
                if (desAmount < 1) {
                    desAmount = 1;
                }
                bean.setAllAmount(desAmount);
                // setText fires this row's NEProductAmountEditTxtWatcher, which stores the value,
                // recounts totals and notifies the activity; the buttons rely on it for that.
                editText.setText(bean.getAllAmount()+"");
                break;
            case R.id.increaseAmountBtn:
                int plusAmount = bean.getAllAmount() + 1;
                bean.setAllAmount(plusAmount);
                editText.setText(bean.getAllAmount()+"");
                break;
            }
        }

    }

    class NEProductAmountEditTxtWatcher implements TextWatcher{
        private int position = 0;

        public NEProductAmountEditTxtWatcher(int position) {
            this.position = position;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Empty or non-numeric text, such as after deleting every digit, counts as 1, while
            // the field keeps what was typed.
            int value = 1;
            try {
                value = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
            }
            String valueStr = value + "";
            StoreNEProductBean bean = adapterData.get(position);
            // allAmount is updated before refreshTotals, so the new sum includes this edit.
            bean.setAllAmount(value);
            // Only the totals are recounted here, so the row being edited is kept.
            refreshTotals();
            ((SubmitNEProductManagementActivity) getActivity()).dataSetObserver.onChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Strips one leading zero, so "05" becomes "5" and the edit fires onTextChanged again
            // with the new text; a lone "0" is kept and stored as 0.
            if (s.length() > 1 && s.charAt(0) == '0') {
                s.delete(0, 1);
            }
        }
        
    }
    
    class ProductDateBtnOnClickListener implements View.OnClickListener{
        private int position = 0;
        private Context context;

        public ProductDateBtnOnClickListener(int position, Context context) {
            this.position = position;
            this.context = context;
        }
        @Override
        public void onClick(View v) {
            final Button targetButton = (Button) v;
            // A new adapter and dialog are built on every click, over the shared month list.
            productDateAdapter = new CustomSpinnerAdapter<ProductDateBean>(
                    context, optionalProductDateList, ProductDateBean.class);
            productDateDialog = new CustomAreaDialog<ProductDateBean>(context,
                    productDateAdapter, targetButton, ProductDateBean.class);
            productDateDialog
                    .setCallback(new CustomAreaDialog.DialogItemClickListener() {
                        @Override
                        public void onClickItem(String tag, String name) {
                            targetButton.setText(name);
                            String perLabel = adapterData.get(position)
                                    .getProductDateLabel();
                            // The chosen name is parsed as a yyyy-MM label; if it does not parse,
                            // the old date stays while the button still shows the name.
                            adapterData.get(position).setProductDateLabel(name);
                            // The list is redrawn only when an earlier label existed and differs,
                            // ignoring case; a first pick on an empty label updates just this
                            // button.
                            if (!TextUtils.isEmpty(perLabel)
                                    && !perLabel.equalsIgnoreCase(name)) {
                                refreshAdapterData();
                            }
                        }
                    });
            productDateDialog.show();
            
        }
        
    }
}
