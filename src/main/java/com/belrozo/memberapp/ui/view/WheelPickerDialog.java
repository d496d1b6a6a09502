/*
 * A bottom-anchored dialog with two wheels: a type wheel filled by setTypeItems and a number wheel
 * fixed to 1 through 99. Wheel callbacks report positions that include the wheels' top padding
 * rows. The listeners therefore subtract DEFAULT_OFFSET to keep typeIndex and subTypeIndex as
 * plain list indices, and a type change resets the number wheel to its first entry. Confirm hands
 * the PickListener the type index and the chosen number, then dismisses.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends Dialog implements View.OnClickListener {

    private WheelView typeWheel, subTypeWheel;
    private List<String> typeItems;
    private List<Integer> subTypeItems;
    /**
     * Two padding rows above and below, so each wheel shows five rows and reports positions two
     * higher than list indices.
     */
    private static final int DEFAULT_OFFSET = 2;
    private int typeIndex, subTypeIndex;
    private Context context;
    private PickListener listener;

    public void setTypeItems(List<String> types) {
        // Null or empty input is ignored; otherwise types are appended to those already held, and
        // the number wheel gets its items only here.
        if (types == null || types.size() == 0){
            return;
        }
        typeItems.addAll(types);
        typeWheel.setItems(typeItems);
        typeWheel.setSeletion(typeIndex);
        subTypeWheel.setItems(this.subTypeItems);
    }

    public WheelPickerDialog(Context context) {
        super(context, R.style.dialog_upward_style);
        this.context = context;
        // initView must run first because initWheels configures the wheel views it looks up.
        initView();
        initWheels();
    }

    private void initWheels() {
        typeItems = new ArrayList<>();
        subTypeItems = new ArrayList<>();

        typeWheel.setOffset(DEFAULT_OFFSET);
        typeWheel.setOnWheelViewListener(typeListener);

        // Values 1 to 99, so sub-type index 0 holds the number 1.
        for (int i = 1; i < 100; i++) {
            subTypeItems.add(i);
        }
        subTypeWheel.setOffset(DEFAULT_OFFSET);
        subTypeWheel.setOnWheelViewListener(subTypeListener);

        if(typeIndex < 0 || typeIndex > typeItems.size()){
            typeIndex = 0;
        }
    }

    WheelView.OnWheelViewListener typeListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int selectedIndex, String item) {
            // A padded position of 3 gives type index 1.
            typeIndex = selectedIndex - DEFAULT_OFFSET;
            if (typeItems != null && typeItems.size() > 0) {

                subTypeWheel.setItems(WheelPickerDialog.this.subTypeItems);
                subTypeIndex = 0;
                subTypeWheel.setSeletion(subTypeIndex);


            }

        }
    };

    WheelView.OnWheelViewListener subTypeListener = new WheelView.OnWheelViewListener() {
        @Override
        public void onSelectionChanged(int selectedIndex, String item) {
            subTypeIndex = selectedIndex - DEFAULT_OFFSET;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (this.listener != null) {
                    // The second argument is the number itself, not its index: subTypeIndex 4
                    // sends 5.
                    listener.onSelected(typeIndex, subTypeItems.get(subTypeIndex));
                }
                dismiss();
                break;
        }
    }

    public interface PickListener {
        void onSelected(int typeIndex, int subTypeIndex);
    }

    private void initView() {
        View diaLogContent = LayoutInflater.from(context).inflate(R.layout.add_product_wheelview_layout, null);
        typeWheel = (WheelView) diaLogContent.findViewById(R.id.type_wv);
        subTypeWheel = (WheelView) diaLogContent.findViewById(R.id.sub_type_wv);

        diaLogContent.findViewById(R.id.cancel_tv).setOnClickListener(this);
        diaLogContent.findViewById(R.id.confirm_tv).setOnClickListener(this);

        this.setContentView(diaLogContent);
        // Window attributes are changed after setContentView: full width, 200 dp high, pinned to
        // the bottom.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dip2px(200);
        lp.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(lp);
    }

    public void setOnSelectListener(PickListener l) {
        this.listener = l;
    }
}
