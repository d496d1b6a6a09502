/*
 * Shows a bottom-anchored dialog holding one WheelView for picking a single string. Both
 * constructors run initView, which finds the wheel, before initWheel configures it. The wheel
 * listener keeps selectedIndex in step with the wheel after removing the offset. Confirm passes
 * that index and its item to the OnConfirmListener and then dismisses, while cancel only
 * dismisses.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectWheelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private WheelView wheelView;
    private List<String> items;

    private final static String TAG = "SingleSelectWheelDialog";
    private int selectedIndex;

    /**
     * The reported index is reduced by DEFAULT_OFFSET before it is stored; for example, a reported
     * 3 is stored as 2.
     */
    WheelView.OnWheelViewListener wheelListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int selectedIndex, String item) {
            super.onSelectionChanged(selectedIndex, item);
            SingleSelectWheelDialog.this.selectedIndex = selectedIndex - DEFAULT_OFFSET;
        }
    };

    public SingleSelectWheelDialog(Context context) {
        super(context, R.style.dialog_upward_style);
        this.context = context;
        initView();
        initWheel();
    }


    public SingleSelectWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initWheel();
    }


    public interface OnConfirmListener{
        void  onConfirm(int selectedIndex, String selectedItem);
    }

    private OnConfirmListener confirmListener;
    /**
     * The same value is given to setOffset and subtracted in the listener, so the two stay in
     * step.
     */
    private static final int DEFAULT_OFFSET = 1;

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.single_select_wheel_layout, null);
        wheelView = (WheelView) rootView.findViewById(R.id.province_wv);
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_tv).setOnClickListener(this);
        setContentView(rootView);
        // Window attributes are set after setContentView: full width, 200dp high and pinned to the
        // bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(200);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initWheel(){
        // Starts with an empty list. setItems and setItemsAt later clear and refill this same list
        // object rather than replacing it.
        this.items = new ArrayList<>();
        wheelView.setOffset(DEFAULT_OFFSET);
        wheelView.setOnWheelViewListener(wheelListener);
        if(selectedIndex<0||selectedIndex>items.size()){
            selectedIndex = 0;
        }
        wheelView.setItems(items);
        wheelView.setSeletion(selectedIndex);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:  //确定
                // The listener, if one is set, runs before dismiss and receives the item that
                // selectedItem looks up.
                if(confirmListener!=null) {
                    confirmListener.onConfirm(selectedIndex, selectedItem());
                }
                dismiss();
                break;

            case R.id.cancel_tv:  //取消
                dismiss();
                break;
        }
    }

    public static RegionSelectDialog createBuilder(Context context) {
        return new RegionSelectDialog(context);
    }

    private String selectedItem(){
        // Returns "-1" for an empty list and otherwise the item at selectedIndex.
        return items.size()==0?"-1":items.get(selectedIndex);
    }


    /**
     * Keeps the current selection index, resetting it to 0 when it falls outside the new list.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // For example, a selectedIndex of 4 with a new list of 3 items resets to 0, while with 5
        // items it stays at 4.
        if(selectedIndex<0||selectedIndex>=this.items.size()){
            selectedIndex = 0;
        }
        wheelView.setItems(this.items);
        wheelView.setSeletion(selectedIndex);
    }

    public void setItemsAt(List<String> items,int seletion) {
        this.items.clear();
        this.items.addAll(items);
        // The wheel is moved to seletion, but this method leaves selectedIndex itself untouched.
        wheelView.setItems(this.items);
        wheelView.setSeletion(seletion);
    }

    /**
     * 设置确定后的回调
     *
     * @param confirmListener
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
