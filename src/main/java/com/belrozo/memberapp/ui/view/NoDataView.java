/*
 * Wraps a no-data block found by fixed ids under an Activity or a View root, and lets callers
 * toggle it and set its tip text, icon and background. show and hide switch only the outer
 * container, so the icon keeps its own visibility.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;

/**
 * 无数据的视图
 */
public class NoDataView {

    public View getContainer() {
        return container;
    }

    private View container;
    private View emptyLayout;
    private ImageView iconView;
    private TextView tipView;

    public NoDataView(Activity activity) {
        container = activity.findViewById(R.id.lyt_no_data_lyt);
        emptyLayout = activity.findViewById(R.id.lyt_no_data);
        iconView = (ImageView) activity.findViewById(R.id.iv_no_data_icon);
        tipView = (TextView) activity.findViewById(R.id.tv_no_data_tip);
    }

    public NoDataView(View root) {
        container = root.findViewById(R.id.lyt_no_data_lyt);
        emptyLayout = root.findViewById(R.id.lyt_no_data);
        iconView = (ImageView) root.findViewById(R.id.iv_no_data_icon);
        tipView = (TextView) root.findViewById(R.id.tv_no_data_tip);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setIconVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        if (visible) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setBackgroundColorRes(int colorRes) {
        // The resource call runs last, so the background finally shown is the one resolved from
        // colorRes as a resource id.
        container.setBackgroundColor(colorRes);
        container.setBackgroundResource(colorRes);
    }

}
