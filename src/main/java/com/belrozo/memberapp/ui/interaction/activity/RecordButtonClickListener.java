/*
 * Drives one item's record button through a three-step cycle kept in the button's Integer tag: 1
 * starts a recording, 2 ends it, 3 submits the score. Each press first checks the network, then
 * acts on the current tag and writes the next one along with the matching text, icon and text
 * size. Start and stop share the blink and progress animators stored on the activity, and a start
 * is refused while the activity's oral evaluation is already recording. The progress animator
 * reports each frame to RecordProgressUpdateListener, which can also end the recording at 60
 * seconds.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.CircleTextView;
import com.belrozo.memberapp.utils.NetworkUtils;

class RecordButtonClickListener implements View.OnClickListener {

    /**
     * These fields are package-visible because RecordProgressUpdateListener reads them to update
     * the same views from animation frames.
     */
    final OpenTalkDetailActivity activity;
    final Button btnRecord;
    final TextView content;
    final int position;
    final LinearLayout reRecord;
    final LinearLayout playOrPause;
    final CircleTextView recordStatusFlag;
    final ProgressBar recordProgress;
    final TextView DurationInstructions;


    RecordButtonClickListener(final OpenTalkDetailActivity activity, Button btn_record, TextView tv_content, int position, LinearLayout lyt_re_record, LinearLayout lyt_play_or_pause, CircleTextView tv_record_status_flag, ProgressBar pb_record, TextView tv_duration_instructions) {
        this.activity = activity;
        this.btnRecord = btn_record;
        this.content = tv_content;
        this.position = position;
        this.reRecord = lyt_re_record;
        this.playOrPause = lyt_play_or_pause;
        this.recordStatusFlag = tv_record_status_flag;
        this.recordProgress = pb_record;
        this.DurationInstructions = tv_duration_instructions;
    }

    @Override
    public void onClick(View v) {

        // Every step needs the network, so no tag changes while offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            activity.showTextDialog(activity.getString(R.string.no_net_connect));
            return;
        }

        // The tag must already hold an Integer; a missing tag would fail this cast.
        int tag = (Integer) btnRecord.getTag();
        if (1 == tag) {
            // Tag为1，表明开始录制；
            if (!TextUtils.isEmpty(content.getText().toString())) {
                // Any playback is paused and all play buttons reset so the player does not run
                // during the recording.
                if (activity.getAudioPlayer().isPlaying()) {
                    activity.getAudioPlayer().pause();
                    activity.resetAllPlayButtons(activity.itemViews);
                }
                // A recording still running blocks this one; the tips dialog's button scrolls back
                // to the page saved in savedPageIndex.
                if (null != activity.oralEvaluation && activity.oralEvaluation.isRecording()) {
                    activity.showTipsDialog("当前正在录制中，请结束当前的录制再开始新的录制！", "知道了", false, new ScrollToCurrentPageClickListener(activity));
                    return;
                }

                // currentPosition is set before resetItemView, which receives it.
                activity.currentPosition = position;
                reRecord.setVisibility(View.INVISIBLE);
                playOrPause.setVisibility(View.INVISIBLE);
                activity.resetItemView(activity.itemViews, activity.currentPosition);

                // The blink is built only while the field is null: it fades the status flag
                // between 0.01 and 1 every 200 ms, reversing forever until a stop cancels it and
                // clears the field.
                if (null == activity.blinkAnimator) {
                    activity.blinkAnimator = ObjectAnimator.ofFloat(recordStatusFlag, "alpha", 0.01f, 1.0f).setDuration(200);
                    activity.blinkAnimator.setInterpolator(new LinearInterpolator());
                    activity.blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    activity.blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                }
                // 1000 * 60 / 100 = 600, one progress unit per 100 ms of the 60-second limit.
                recordProgress.setMax(1000 * 60 / 100);
                // The animator runs from 0 to 60 over 60000 ms, so its value is elapsed seconds;
                // when the field is null a new one is built here, with its update listener bound
                // to this item's views.
                if (null == activity.progressAnimator) {
                    // 录制时长最长60秒
                    activity.progressAnimator = ValueAnimator.ofFloat(0, 60);
                    activity.progressAnimator.setDuration(60000);
                    activity.progressAnimator.setInterpolator(new LinearInterpolator());
                    activity.progressAnimator.addUpdateListener(new RecordProgressUpdateListener(this));
                }

                if (null != activity.blinkAnimator) {
                    activity.blinkAnimator.start();
                }
                btnRecord.setText("点击结束");
                btnRecord.setTag(2);
                btnRecord.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_pause_record, 0, 0, 0);
                btnRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_14));
                if (null != activity.progressAnimator) {
                    activity.progressAnimator.start();
                }
                activity.loadProtocolUrl(content.getText().toString(), position);
            } else {
                activity.showTextDialog("没有数据");
            }
        } else if (2 == tag) {
            activity.currentPosition = position;
            //结束录制（停止进度条、动画和录制）
            if (null != activity.progressAnimator) {
                // Under 3 seconds, for example a value of 2.4, the press is rejected and the tag
                // stays 2, so the recording and both animators keep running.
                if (((Float) activity.progressAnimator.getAnimatedValue()) < 3) {
                    activity.toastMsgLong("朗读时间不足3秒，再读一会吧");
                    return;
                } else {
                    // Cancelling and nulling both animators makes the next start build fresh ones.
                    activity.progressAnimator.cancel();
                    activity.progressAnimator = null;
                }
            }

            if (null != activity.blinkAnimator) {
                activity.blinkAnimator.cancel();
                activity.blinkAnimator = null;
            }

            reRecord.setVisibility(View.VISIBLE);
            playOrPause.setVisibility(View.VISIBLE);
            // Clearing the animation and setting alpha 1 leaves the flag fully visible, since the
            // blink may have been cancelled at any alpha.
            recordStatusFlag.clearAnimation();
            recordStatusFlag.setAlpha(1);
            activity.stopRecording();
            btnRecord.setText("提交");
            btnRecord.setTag(3);
            btnRecord.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_16));
        } else if (3 == tag) {
            // 提交评分
            activity.currentPosition = position;
            // Submission needs a non-null evaluation result for this position; it is sent with the
            // item's activity and content ids.
            if (activity.evaluationResults.containsKey(position) && null != activity.evaluationResults.get(position)) {
                activity.submitScore(activity.items.get(position).getActivityid(), activity.items.get(position).getContentid(), activity.evaluationResults.get(position));
            } else {
                activity.toastMsgLong(activity.getString(R.string.no_data));
            }
        }
    }
}
