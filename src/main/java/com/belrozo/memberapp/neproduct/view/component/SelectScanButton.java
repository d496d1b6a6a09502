/*
 * Adapts BaseZxingBarcodeButton for the new-product screen by supplying its own layout and
 * restyling the scan button's TextView for each mode. Scan mode shows an empty button on a
 * selector background; hand-on mode shows the hand_on text in blue on another selector.
 */
package com.belrozo.memberapp.neproduct.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.points.view.component.BaseZxingBarcodeButton;

public class SelectScanButton extends BaseZxingBarcodeButton {

    public SelectScanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getScanButtonLayoutId() {
        return R.layout.select_scan_button_layout;
    }

    @Override
    protected void setScanModeView(TextView scanButton) {
        // Both mode hooks skip styling when the base class passes no button.
        if (scanButton != null) {
            scanButton.setText("");
            scanButton.setBackgroundResource(R.drawable.ne_product_select_scan_button_selector);
        }
    }

    @Override
    protected void setHandOnModView(TextView scanButton) {
        if (scanButton != null) {
            // Compound drawables are cleared first so that no icon from another mode stays beside
            // the text.
            scanButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            scanButton.setText(R.string.hand_on);
            scanButton.setTextColor(getResources().getColor(R.color.blue_button_text));
            scanButton.setBackgroundResource(R.drawable.zxing_barcode_button_hand_on_selector);
        }
    }

}
