/*
 * Turns each frame of the 60-second progress animator into the record item's progress bar and
 * elapsed-time label, and ends the recording when the animator reaches its end value 60. It reads
 * and writes the views and activity fields held by the RecordButtonClickListener that created it.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;

import com.belrozo.memberapp.R;

class RecordProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RecordButtonClickListener owner;

    RecordProgressUpdateListener(RecordButtonClickListener recordButtonClickListener) {
        this.owner = recordButtonClickListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        // value / 60 * 600 maps seconds onto the bar's maximum of 600, e.g. 12.5 s gives 125.
        owner.recordProgress.setProgress((int) (animatedValue / 60 * 600));
        // Seconds are truncated and padded to two digits: 7.9 gives "00:07", 42.3 gives "00:42".
        int second = (int) (animatedValue);//默认开始时间为 00:00
        if (10 > second) {
            owner.DurationInstructions.setText("录制 00:0" + second);
        } else {
            owner.DurationInstructions.setText("录制 00:" + second);
        }

        // 录满60秒自动结束录制
        if (animatedValue == 60) {
            // Mirrors the manual stop in the tag-2 branch: the blink is cancelled, replay and
            // re-record are shown, and the button switches to submit with tag 3.
            if (null != owner.activity.blinkAnimator && owner.activity.blinkAnimator.isRunning()) {
                owner.activity.blinkAnimator.cancel();
                owner.activity.blinkAnimator = null;
            }

            owner.reRecord.setVisibility(View.VISIBLE);
            owner.playOrPause.setVisibility(View.VISIBLE);
            owner.recordStatusFlag.clearAnimation();
            owner.recordStatusFlag.setAlpha(1);
            owner.btnRecord.setText("提交");
            owner.btnRecord.setTag(3);
            owner.btnRecord.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            owner.btnRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.activity.getResources().getDimensionPixelSize(R.dimen.sp_16));
            owner.activity.stopRecording();
        }
    }
}
