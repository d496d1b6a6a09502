/*
 * Shows a checklist of order states or order sources, lets the user tick entries or toggle them
 * all, and reports the ticked set through EventBus before closing. initView reads the launch
 * extras and fills the shared items list from a pair of string-array resources that those extras
 * choose. It then pre-ticks entries named in the cur_select_key extra and hands the same list to
 * the adapter. The select-all view and the confirm button both work on that list: one rewrites
 * every entry's enabled flag, the other joins the enabled entries into the event payload.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.OrderStateFilterAdapter;
import com.belrozo.memberapp.domian.StatusInfo;
import com.belrozo.memberapp.model.OrderSourceEvent;
import com.belrozo.memberapp.model.OrderStateEvent;
import com.belrozo.memberapp.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderStateSourceCommonActivity extends BaseActivity implements View.OnClickListener {
    private Bundle  intentExtras;
    /**
     * Extra keys read by readIntentExtras. Callers pass a boolean choosing states over sources, a
     * boolean choosing the store source lists over the member ones, and a comma-separated string
     * of preselected keys.
     */
    public static final String  fields_is_order_state="is_order_state";
    public static final String  fields_cur_select_key="cur_select_key";
    public static final String  fields_is_from_store="is_from_store";
    private boolean isOrderState =  true;
    private boolean isFromStore = true;
    /**
     * Never null once readIntentExtras has run, so applySelectedKeys can call equals and split on
     * it directly.
     */
    private String curSelectKey = "";
    /**
     * Shared with the adapter; each selection change is made on these objects and then redrawn.
     */
    private List<StatusInfo> items = new ArrayList<>();
    private OrderStateFilterAdapter adapter;
    private ListView sourceList ;
    private TextView selectAllView;
    private Button confirmButton;

    private void readIntentExtras() {
        intentExtras = getIntent().getExtras();
        if(intentExtras!=null){
            isOrderState = intentExtras.getBoolean(fields_is_order_state,true);
            isFromStore = intentExtras.getBoolean(fields_is_from_store,true);
            // A missing string extra yields null, which is reset to empty so it means nothing is
            // preselected. Absent extras keep the field defaults: order states, store sources and
            // an empty selection.
            curSelectKey = intentExtras.getString(fields_cur_select_key);
            if(curSelectKey==null){
                curSelectKey = "";
            }
        }
    }


    /**
     * Returns {titles, contents} of the enabled items, each joined with commas and the trailing
     * comma removed. For enabled ("1","Paid") and ("3","Done") it gives {"1,3", "Paid,Done"}; with
     * nothing enabled both strings are empty. Titles hold the resource keys, so the first string
     * has the same form applySelectedKeys parses.
     */
    private String[]  buildSelectedValues(){
        String []values = new String[2];
        StringBuffer titles = new StringBuffer("");
        StringBuffer contents = new StringBuffer("");
        for(int i=0;i<items.size();i++){
            StatusInfo item = items.get(i);
            if(item.isEnabled()){
                titles.append(item.getTitle()+",");
                contents.append(item.getContent()+",");
            }
        }

        if(titles.length()>0){
            titles.deleteCharAt(titles.length()-1);
        }
        if(contents.length()>0){
            contents.deleteCharAt(contents.length()-1);
        }
        values[0] = titles.toString();
        values[1] = contents.toString();
        return values;

    }

    /**
     * An empty key string enables every item. Otherwise each comma-separated key enables the items
     * whose title matches it ignoring case, so "a,B" enables titles "A" and "b". Unknown or
     * repeated keys change nothing further, and unmatched items are left as they are.
     */
    private void applySelectedKeys(){
        if(curSelectKey.equals("")){
             for (int j=0;j<items.size();j++){
                 items.get(j).setEnabled(true);
             }
         }else{
             String []keys = curSelectKey.split(",");
             for(int i=0;i<keys.length;i++){
                 for (int j=0;j<items.size();j++){
                     if(keys[i].equalsIgnoreCase(items.get(j).getTitle())){
                         items.get(j).setEnabled(true);
                     }
                 }
             }
         }
    }


    /**
     * Selects the select-all view only when the scan reaches the last item without meeting a
     * disabled one, and clears it at the first disabled item. With an empty list neither setter
     * runs and the view keeps its state.
     */
    private void updateSelectAllState(){
        for(int i=0;i<items.size();i++){
            if(!items.get(i).isEnabled()){
                setSelectAll2Invalid();
                break;
            }else{
                if(i==(items.size()-1)){
                    setSelectAll2Valid();
                }
            }
        }
    }
    @Override
    public void initView() {
        readIntentExtras();
        // Keys become item titles and values the displayed content, paired by index. This branch
        // loops over values, so the key array must be at least as long; the source branch loops
        // over keys, so there the value array must be.
        if(isOrderState){
            titleNameText.setText(R.string.order_state);
            String [] keys = context.getResources().getStringArray(R.array.order_state_key);
            String [] values = context.getResources().getStringArray(R.array.order_state);
            for(int i=0;i<values.length;i++){
                StatusInfo item = new StatusInfo();
                item.setTitle(keys[i]);
                item.setContent(values[i]);
                items.add(item);
            }
        }else{
            titleNameText.setText(R.string.order_source);
            String [] keys;
            String [] values;
            if(isFromStore){
                keys= context.getResources().getStringArray(R.array.order_source_store_key);
                values = context.getResources().getStringArray(R.array.order_source_store);
            }else{
                keys= context.getResources().getStringArray(R.array.order_source_member_key);
                values = context.getResources().getStringArray(R.array.order_source_member);
            }

            for(int i=0;i<keys.length;i++){
                StatusInfo item = new StatusInfo();
                item.setTitle(keys[i]);
                item.setContent(values[i]);
                items.add(item);
            }
        }
        // Runs after the list is built and before the adapter receives it, so the first draw
        // already shows the preselection.
        applySelectedKeys();

        sourceList =  (ListView)findRootViewById(R.id.lv_common_order_state_source);
        adapter = new OrderStateFilterAdapter(context,items);
        sourceList.setAdapter(adapter);

        selectAllView = (TextView)findRootViewById(R.id.tv_select_all);
        confirmButton = (Button)findRootViewById(R.id.btn_ok);
        selectAllView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Must follow the lookup of selectAllView, since both select-all setters dereference it.
        updateSelectAllState();

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_order_state_source;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_select_all:{
                // The view's new selected state is copied to every item, so one tap either ticks
                // or clears the whole list.
                selectAllView.setSelected(!selectAllView.isSelected());
                for(int i=0;i<items.size();i++){
                    if(v.isSelected()){
                        items.get(i).setEnabled(true);
                    }else{
                        items.get(i).setEnabled(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.btn_ok:{
                    // The event type tells listeners which filter changed; both events carry the
                    // {titles, contents} pair.
                    if(isOrderState){
                        EventBus.getDefault().post(new OrderStateEvent(buildSelectedValues()));
                    }else{
                        EventBus.getDefault().post(new OrderSourceEvent(buildSelectedValues()));
                    }
                OrderStateSourceCommonActivity.this.finish();
                break;
            }
        }
    }


    public void setSelectAll2Invalid(){
        selectAllView.setSelected(false);
    }
    public void setSelectAll2Valid(){
        selectAllView.setSelected(true);
    }
}
