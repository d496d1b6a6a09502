/*
 * A countdown button: once started it disables itself, shows the remaining whole seconds each
 * second in the counting color, and when time runs out re-enables itself with the idle label and
 * finished color. The button registers itself as its platform click listener, and listeners from
 * callers are kept aside and run from onClick before the countdown starts. A java.util.Timer ticks
 * on its own thread and only sends a message. The Handler then updates the label, decrements
 * remainingMillis and cancels the timer on the thread that built the button.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.belrozo.memberapp.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义button 主要是按钮在倒计时开启后变灰色状态 倒计时结束后可点击状态
 */
public class TimeButton extends AppCompatButton implements View.OnClickListener {
    /**
     * 剩余时间(毫秒)
     */
    private long remainingMillis;
    /**
     * 总时间(毫秒)
     */
    private long totalMillis = 60000;

    private boolean underline = false;// 是否有下划线

    private final String timeKey = "time";
    private final String ctimeKey = "ctime";
    /**
     * 点击时是否自动开始倒计时
     */
    private boolean start = false;
    /**
     * 1 倒计时显示‘已发送（XX）’，其他显示‘XX秒后重新获取’
     */
    private int state = 0;

    private String suffixText = "秒后重新获取";

    private String idleText = "获取验证码";

    /**
     * Color resource ids resolved through getResources().getColor: countingColor is applied when a
     * countdown is prepared, finishedColor when it ends.
     */
    private int countingColor = R.color.gray;
    private int finishedColor = R.color.red_yellow;

    /**
     * 设置点击时是否开始倒计时
     */
    public void setStart(boolean star) {
        this.start = star;
    }

    /**
     * The button passes itself to setOnClickListener, which is the only path that reaches the
     * platform listener; start is on by default.
     */
    public TimeButton(Context context) {
        super(context);
        setStart(true);
        setOnClickListener(this);

    }

    // 判断是否需要增加下划线
    private void setText(String text) {
        Spannable span;
        if (!underline) {
            super.setText(text);
        } else {
            span = new SpannableString(text);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            span.setSpan(underlineSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setText(span);
        }
    }

    /**
     * view点击监听
     */
    private OnClickListener userClickListener;

    @Override
    public void onClick(View v) {
        // The caller's listener runs before the countdown, so it still sees the button enabled and
        // showing its old label.
        if (userClickListener != null) {
            userClickListener.onClick(v);
        }
        //点击自动开始倒计时（启动一个Timer）
        if (start == true) {
            startCountdown();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listenerBase) {
        // Any other listener is stored instead of replacing this button's own, so setting a
        // listener never switches off the automatic countdown.
        if (listenerBase instanceof TimeButton) {
            super.setOnClickListener(listenerBase);
        } else {
            userClickListener = listenerBase;
        }
    }

    public void setTextColorafter(int countingColor) {
        this.countingColor = countingColor;
    }

    public void setTextColorbefore(int finishedColor) {
        this.finishedColor = finishedColor;
    }

    private void cancelTimer() {
        // Both references are cleared, so a second call, such as stop after the countdown has
        // ended, does nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    private Timer timer;
    private TimerTask timerTask;

    private void prepareTimer() {
        // Each countdown restarts from totalMillis with a fresh Timer and task; the task runs on
        // the Timer's thread, so it touches no views and only signals the handler.
        setTextColor(getResources().getColor(countingColor));
        remainingMillis = totalMillis;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                System.out.println(remainingMillis / 1000 + "");

                handler.sendEmptyMessage(1);
            }
        };
    }

    public void stop() {
        cancelTimer();
    }

    public void startCountdown() {
        prepareTimer();

        if (1 == state) {
            setText("已发送（" + remainingMillis / 1000 + "）");
        } else {
            setText(remainingMillis / 1000 + suffixText);
        }
        setEnabled(false);
        // Delay 0 and period 1000 make the first tick arrive at once, repeating the value just
        // shown before it starts dropping.
        timer.schedule(timerTask, 0, 1000);
    }

    public void resetCountdown() {
        // A value of -1 makes the next tick display 0, since -1 / 1000 is 0 in integer division,
        // then fall to -1001 and end the countdown.
        remainingMillis = -1;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (1 == state) {
                setText("已发送（" + remainingMillis / 1000 + "）");
            } else {
                setText(remainingMillis / 1000 + suffixText);
            }
            // With totalMillis 60000 the ticks display 60, 59 down to 0; after showing 0 the value
            // becomes -1000, so the 61st tick, about 60 s in, restores the button.
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                setEnabled(true);
                setText(idleText);
                setTextColor(getResources().getColor(finishedColor));
                cancelTimer();
            }
        }
    };

    public TimeButton setIdleText(String idleText) {
        this.idleText = idleText;
        setText(idleText);
        return this;
    }

    public TimeButton setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        return this;
    }

    public TimeButton setState(int state) {
        this.state = state;
        return this;
    }

    public TimeButton setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    public boolean getStart() {
        return this.start;
    }

    /**
     * 设置是否需要下划线（true为需要）
     */
    public void setUnderline(boolean underline) {
        this.underline = underline;
        // Re-applies the current text through the private setText, so the underline span is added
        // or dropped at once.
        setText(getText().toString());
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStart(true);
        setOnClickListener(this);
    }

}
