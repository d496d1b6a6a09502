/*
 * Looks up the title bar's views once, by id, inside the given root, and keeps them in final
 * fields. Aliased fields are assigned from a single lookup, so they always refer to the same
 * object.
 */
package com.belrozo.memberapp.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.memberapp.R;

/**
 * The views of the title bar (layout common_title_bar) found in a page's root view. Several
 * fields name the same view, as the pages call them.
 */
public class TitleBarHolder {

    public final View rootLayout, rootView;
    public final View statusBarView;
    public final View leftLayout;
    public final TextView leftView, backView;
    public final ImageView leftIcon, titleLeftImage;
    public final ImageView avatar;
    public final TextView titleView, titleText, titleTv;
    public final TextView rightTitleView, rightView, rightTv;
    public final ImageView msgIcon, serviceIcon, scanIcon;
    public final TextView msgBadge;

    public TitleBarHolder(View root) {
        // An id not found under root leaves its fields null, so callers must cope with a root that
        // lacks that part of the bar. A view that does not match the cast type makes the
        // constructor throw ClassCastException.
        rootLayout = rootView = root.findViewById(R.id.title_lyt);
        statusBarView = root.findViewById(R.id.title_status_bar_view);
        leftLayout = root.findViewById(R.id.ll_title_left);
        leftView = backView = (TextView) root.findViewById(R.id.title_left_tv);
        leftIcon = titleLeftImage = (ImageView) root.findViewById(R.id.title_left_iv);
        avatar = (ImageView) root.findViewById(R.id.title_avatar_iv);
        titleView = titleText = titleTv = (TextView) root.findViewById(R.id.title_name_tv);
        rightTitleView = rightView = rightTv = (TextView) root.findViewById(R.id.title_right_tv);
        msgIcon = (ImageView) root.findViewById(R.id.title_right_iv);
        serviceIcon = (ImageView) root.findViewById(R.id.title_right_iv2);
        scanIcon = (ImageView) root.findViewById(R.id.title_right_iv3);
        msgBadge = (TextView) root.findViewById(R.id.title_msg_badge_tv);
    }
}
