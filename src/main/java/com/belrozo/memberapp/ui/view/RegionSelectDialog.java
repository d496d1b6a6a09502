/*
 * Bottom dialog with a single wheel of strings that reports the confirmed choice as a string.
 * setItems fills the wheel and decides the form of the result: the item itself, or its position as
 * a decimal string. The wheel listener keeps selectedIndex as a list position by subtracting the
 * offset. Cancel only dismisses.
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

/**
 * 选择器,选择后返回文字或位置下标值
 */
public class RegionSelectDialog extends Dialog implements View.OnClickListener {

    private List<String> items;
    private Context context;
    private WheelView wheel;
    private OnRegionSelectedListener listener;
    private int selectedIndex;
    /**
     * Padding passed to setOffset and subtracted in the listener to turn wheel indices into list
     * positions.
     */
    private final static int WHEEL_OFFSET = 2;
    private boolean returnItem;

    public interface OnRegionSelectedListener {
        void onRegionSelected(String selected);
    }

    private static final String TAG = "RegionSelect";

    public RegionSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        setupWheel();
    }

    public RegionSelectDialog(Context context) {
        super(context, R.style.dialog_upward_style);
        this.context = context;
        initView();
        setupWheel();
    }

    private String getSelectedValue() {
        // An empty list gives "-1"; otherwise the result is the item or its position. Example:
        // items A, B, C with selectedIndex 1 give "B" when returnItem is true, and "1" otherwise.
        return items.size() == 0 ? "-1" : returnItem ? items.get(selectedIndex) : selectedIndex + "";
    }

    private void initView() {
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.option_dialog_layout, null);
        wheel = (WheelView) dialogContentView.findViewById(R.id.province_wv);
        dialogContentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        dialogContentView.findViewById(R.id.confirm_tv).setOnClickListener(this);
        setContentView(dialogContentView);

        // Makes the window full width, 200dp high and pinned to the bottom of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dp2px(200);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void setupWheel() {
        items = new ArrayList<String>();
        wheel.setOffset(WHEEL_OFFSET);
        wheel.setOnWheelViewListener(wheelListener);
        // items was just created empty and selectedIndex is still 0, so this check leaves it at 0.
        if (selectedIndex < 0 || selectedIndex > items.size()) {
            selectedIndex = 0;
        }
        // The wheel starts empty; setItems later fills this same list.
        wheel.setItems(items);
        wheel.setSeletion(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    listener.onRegionSelected(getSelectedValue());
                }
                dismiss();
                break;
        }

    }

    /**
     * Factory that uses the default upward theme.
     */
    public static RegionSelectDialog create(Context context) {
        return new RegionSelectDialog(context);
    }


    /**
     * Field initializers run before the constructor body, so wheelListener is already set when
     * setupWheel registers it.
     */
    WheelView.OnWheelViewListener wheelListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int index, String item) {
            super.onSelectionChanged(index, item);
            // Example: a wheel index of 4 gives list position 2.
            selectedIndex = index - WHEEL_OFFSET;
        }
    };

    public void setItems(ArrayList<String> items, boolean switchValueToItem) {
        // Applies to every later confirm until setItems is called again.
        returnItem = switchValueToItem;
        // Appends rather than replaces, so repeated calls make the list grow.
        this.items.addAll(items);
        wheel.setItems(this.items);
        wheel.setSeletion(selectedIndex);
    }

    public void setOnRegionSelectListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }


}
