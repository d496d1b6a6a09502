/*
 * Bottom dialog with two linked wheels for choosing a type and one of its sub-types. setTypes
 * fills the type wheel. When the type selection changes, the sub-type wheel is refilled from that
 * type's items and the sub-type index returns to 0. Both listeners turn wheel indices into list
 * positions by subtracting the wheel offset. Confirm passes the two positions to the select
 * listener, then dismisses.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberProfile;
import com.belrozo.memberapp.domian.NameInfo;
import com.belrozo.memberapp.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大小类型选择器
 */
public class ProductTypePickerDialog extends Dialog implements View.OnClickListener {

    // 大类
    private List<MemberProfile> types;
    // 小类
    private List<NameInfo> subTypes;
    private Context context;
    // 主类别
    private WheelView typeWheel;
    // 子类
    private WheelView subTypeWheel;
    // 选中的大类
    private int selectedTypeIndex;
    // 选中的小类
    private int selectedSubIndex;
    /**
     * Padding passed to both wheels' setOffset; the listeners subtract 2, which must stay equal to
     * this value.
     */
    private final static int WHEEL_OFFSET = 2;

    public interface OnSelectListener {
        void onSelect(int typeIndex, int subTypeIndex);
    }

    private OnSelectListener listener;

    public ProductTypePickerDialog(Context context) {
        super(context, R.style.dialog_upward_style);
        this.context = context;
        initView();
        setupWheels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    // Passes list positions, not wheel indices. selectedSubIndex is 0 when no
                    // sub-type has been picked since the last type change.
                    listener.onSelect(selectedTypeIndex, selectedSubIndex);
                }
                dismiss();
                break;
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setupWheels registers it.
     */
    WheelView.OnWheelViewListener typeChangeListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int index, String item) {
            // Example: a reported index of 5 selects type 3. The get below assumes the result lies
            // within types.
            selectedTypeIndex = index - 2;
            if (types != null && types.size() > 0) {
                // 切换大类的时候,更新下面的小类别
                List<NameInfo> subs = types.get(selectedTypeIndex).getItems();
                // If the chosen type has no sub-list, the sub-type wheel is emptied.
                subTypes.clear();
                // Reset before refilling, so a position from the previous type is never reported
                // for the new one.
                selectedSubIndex = 0;
                if (null != subs) {
                    subTypes.addAll(subs);
                }
                // The wheel is given the refilled list even when it is empty.
                subTypeWheel.setItems(subTypes);
                if (null != subs) {
                    subTypeWheel.setSeletion(selectedSubIndex);
                }
            }
        }
    };

    WheelView.OnWheelViewListener subTypeChangeListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int index, String item) {
            selectedSubIndex = index - 2;
        }
    };

    private void setupWheels() {
        types = new ArrayList<>();
        subTypes = new ArrayList<>();
        typeWheel.setOffset(WHEEL_OFFSET);
        typeWheel.setOnWheelViewListener(typeChangeListener);
        subTypeWheel.setOffset(WHEEL_OFFSET);
        subTypeWheel.setOnWheelViewListener(subTypeChangeListener);

        // Runs while types is still empty and selectedTypeIndex is still at its default 0, so the
        // check leaves it at 0.
        if (selectedTypeIndex < 0 || selectedTypeIndex > types.size()) {
            selectedTypeIndex = 0;
        }
    }

    public void setTypes(List<MemberProfile> types) {
        // Appends to the existing list, so a second call adds the new types after the old ones
        // rather than replacing them.
        this.types.addAll(types);
        typeWheel.setItems(this.types);
        typeWheel.setSeletion(selectedTypeIndex);
        // subTypes is passed as it stands, which is empty until the type listener fills it.
        subTypeWheel.setItems(subTypes);
    }

    private void initView() {
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.choose_product_type_wheelview_layout, null);
        typeWheel = (WheelView) dialogContentView.findViewById(R.id.type_wv);
        subTypeWheel = (WheelView) dialogContentView.findViewById(R.id.sub_type_wv);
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

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
