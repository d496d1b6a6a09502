/*
 * Handles the button of the tips dialog shown when a second recording is tried: it dismisses the
 * dialog and smoothly scrolls the pager back to savedPageIndex.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;

class ScrollToCurrentPageClickListener implements View.OnClickListener {
    private final OpenTalkDetailActivity activity;

    ScrollToCurrentPageClickListener(OpenTalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is done once the activity is destroyed, finishing or not allowed to update
        // state.
        if (activity.destroyed || activity.isFinishing() || !activity.isCanUpdateStateEnable()) {
            return;
        }

        if (null != activity.tipsDialog) {
            activity.tipsDialog.dismissAllowingStateLoss();
            activity.tipsDialog = null;
        }
        // 页面跳转回正在录音的页码
        activity.open_talk_detail_vp.setCurrentItem(activity.savedPageIndex, true);
    }
}
