/*
 * Shows a scoring result as a dialog: a total score, three percentage scores with progress bars, a
 * speaking-speed description, a long-pause count and a lucky-draw count, plus up to two optional
 * buttons. Callers fill the fields through the chained setters before the dialog is shown.
 * onCreateView reads them once, fills the texts and starts one animator that counts all the
 * numbers up together. onStart then widens the window to the display width, and onDestroy cancels
 * the animator. Nothing is written to the instance state, so an instance re-created by the system
 * is dismissed in onCreate.
 */
package com.belrozo.memberapp.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;

/**
 * @Description: 抽奖积分
 */

public class AlertDialogGetScoreFragment extends DialogFragment {

    private View rootView;
    private LayoutInflater inflater;
    private Button positiveButton;
    private View.OnClickListener positiveListener;
    private Button negativeButton;
    private View.OnClickListener negativeListener;

    /**
     * Layout inflated by onCreateView; it must contain every view id looked up there, or the later
     * setText and setVisibility calls throw a NullPointerException.
     */
    private int layoutResId = R.layout.alert_get_score;
    private int gravity = Gravity.CENTER;

    private TextView luckDrawTimesText;
    private TextView totalScoreText;
    private TextView accuracyScoreText;
    private TextView integrityScoreText;
    private TextView fluencyScoreText;
    private TextView averageSpeedText;
    private TextView longPauseTimesText;

    private ProgressBar accuracyProgressBar;
    private ProgressBar integrityProgressBar;
    private ProgressBar fluencyProgressBar;

    /**
     * Filled by the chained setters and read only in onCreateView, so changing them after the view
     * exists changes nothing on screen.
     */
    private String luckDrawTimes;
    private String positiveButtonText;
    private String negativeButtonText;
    private String averageSpeedDescribe;
    private String longPauseTimes;
    private int totalScore;
    private int accuracyProgress;
    private int integrityProgress;
    private int fluencyProgress;
    /**
     * Created in onCreateView, then cancelled and cleared in onDestroy.
     */
    private ValueAnimator scoreAnimator;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if( savedInstanceState != null ) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Window features have to be requested before the dialog receives its content view, which
        // the fragment library sets after this method returns; a later request throws.
        getDialog().requestWindowFeature( Window.FEATURE_NO_TITLE );
        getDialog().getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        // The window takes its show and hide animations from R.style.dialogAnimation.
        if( getDialog().getWindow().getAttributes() != null ) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        }
        this.inflater = inflater;
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied; the window width is set later in onStart.
        rootView = inflater.inflate( layoutResId, null );

        totalScoreText = ( TextView ) rootView.findViewById( R.id.tv_get_score );
        luckDrawTimesText = ( TextView ) rootView.findViewById( R.id.tv_luck_draw_times );
        accuracyScoreText = ( TextView ) rootView.findViewById( R.id.tv_accuracy_score );
        integrityScoreText = ( TextView ) rootView.findViewById( R.id.tv_integrity_score );
        fluencyScoreText = ( TextView ) rootView.findViewById( R.id.tv_fluency_score );
        averageSpeedText = ( TextView ) rootView.findViewById( R.id.tv_average_speed );
        longPauseTimesText = ( TextView ) rootView.findViewById( R.id.tv_long_pause_times );

        accuracyProgressBar = ( ProgressBar ) rootView.findViewById( R.id.pb_accuracy );
        integrityProgressBar = ( ProgressBar ) rootView.findViewById( R.id.pb_integrity );
        fluencyProgressBar = ( ProgressBar ) rootView.findViewById( R.id.pb_fluency );
        /**
         * 初始化按钮
         */
        positiveButton = rootView.findViewById( R.id.btn_positive );
        negativeButton = rootView.findViewById( R.id.btn_negative );

        // A null or empty count falls back to "0".
        if( !TextUtils.isEmpty( luckDrawTimes ) ) {
            luckDrawTimesText.setText( luckDrawTimes );
        } else {
            luckDrawTimesText.setText( "0" );
        } 
        // One animator runs from 0 to the largest of the four targets over 1500 ms, so the largest
        // value finishes exactly at the end and the smaller ones stop earlier. For example, total
        // 85, accuracy 60, integrity 90 and fluency 70 make it run from 0 to 90.
        scoreAnimator = ValueAnimator.ofInt( 0, Math.max( Math.max( accuracyProgress, integrityProgress ), Math.max( fluencyProgress, totalScore ) ) ).setDuration( 1500 );
        scoreAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator valueAnimator ) {
                //获得当前动画的进度值，整型
                int currentValue = ( int ) valueAnimator.getAnimatedValue();
                // Each display shows the smaller of the animated value and its own target: at
                // currentValue 72 with totalScore 85 the total reads 72, while an accuracy of 60
                // already reads 60% and its bar stays at 60.
                if( totalScore > currentValue ) {
                    totalScoreText.setText( currentValue + "" );
                } else {
                    totalScoreText.setText( totalScore + "" );
                }
                if( accuracyProgress > currentValue ) {
                    accuracyScoreText.setText( currentValue + "%" );
                    accuracyProgressBar.setProgress( currentValue );
                } else {
                    accuracyScoreText.setText( accuracyProgress + "%" );
                    accuracyProgressBar.setProgress( accuracyProgress );
                }
                if( integrityProgress > currentValue ) {
                    integrityScoreText.setText( currentValue + "%" );
                    integrityProgressBar.setProgress( currentValue );
                } else {
                    integrityScoreText.setText( integrityProgress + "%" );
                    integrityProgressBar.setProgress( integrityProgress );
                }
                if( fluencyProgress > currentValue ) {
                    fluencyScoreText.setText( currentValue + "%" );
                    fluencyProgressBar.setProgress( currentValue );
                } else {
                    fluencyScoreText.setText( fluencyProgress + "%" );
                    fluencyProgressBar.setProgress( fluencyProgress );
                }
            }
        } );
        // Started every time the view is created; if it is cancelled, each view keeps the last
        // value it was given.
        scoreAnimator.start();
        // A null or empty speed description leaves the text blank, and a missing pause count shows
        // "0".
        if( !TextUtils.isEmpty( averageSpeedDescribe ) ) {
            averageSpeedText.setText( averageSpeedDescribe );
        } else {
            averageSpeedText.setText( "" );
        }
        if( !TextUtils.isEmpty( longPauseTimes ) ) {
            longPauseTimesText.setText( longPauseTimes );
        } else {
            longPauseTimesText.setText( "0" );
        }

        // A button is shown only when both its listener and a non-empty text are set; in every
        // other case it is GONE, so a listener without text cannot be triggered.
        if( positiveListener != null ) {
            if( !TextUtils.isEmpty( positiveButtonText ) ) {
                positiveButton.setText( positiveButtonText );
                positiveButton.setVisibility( View.VISIBLE );
                positiveButton.setOnClickListener( positiveListener );
            }
            else {
                positiveButton.setVisibility( View.GONE );
            }
        }
        else {
            positiveButton.setVisibility( View.GONE );
        }
        if( negativeListener != null ) {
            if( !TextUtils.isEmpty( negativeButtonText ) ) {
                negativeButton.setText( negativeButtonText );
                negativeButton.setVisibility( View.VISIBLE );
                negativeButton.setOnClickListener( negativeListener );
            } else {
                negativeButton.setVisibility( View.GONE );
            }
        }
        else {
            negativeButton.setVisibility( View.GONE );
        }

        // When the positive button is shown, a blank view 15 dp wide and 1 px high is inserted at
        // child index 1 of the button's parent. That parent is cast to LinearLayout, so it must be
        // one. The spacer is added whether or not the negative button is visible.
        if( positiveButton.getVisibility() == View.VISIBLE ) {
            // 两个按钮之间的间隔
            View view = new View( getActivity() );
            view.setLayoutParams( new ViewGroup.LayoutParams( DensityUtils.dp2px( 15.0F ), 1 ) );
            ( ( LinearLayout ) positiveButton.getParent() ).addView( view, 1 );
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further update callbacks once the fragment is destroyed, so they no longer set
        // texts on its views; the null check covers a fragment whose view was never created.
        if( scoreAnimator != null ) {
            scoreAnimator.cancel();
            scoreAnimator = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart has shown the dialog. The window width becomes the full display
        // width in pixels, and the current height attribute is passed back so the height stays as
        // it was.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( dm );
        if( getDialog() != null &&
            getDialog().getWindow() != null ) {
            getDialog().getWindow().setLayout( dm.widthPixels, getDialog().getWindow().getAttributes().height );
        }
        

    }

    /**
     * 设置总积分
     *
     * @param totalScore
     * @return
     */
    public AlertDialogGetScoreFragment setTotalScore( int totalScore ) {
        // Serves both as the total that is displayed and as one of the candidates for the
        // animator's end value.
        this.totalScore = totalScore;
        return this;
    }

    /**
     * 设置准确率进度条数值
     *
     * @param accuracyProgress
     * @return
     */
    public AlertDialogGetScoreFragment setAccuracyProgress( int accuracyProgress ) {
        this.accuracyProgress = accuracyProgress;
        return this;
    }

    /**
     * 设置完整度进度条数值
     *
     * @param integrityProgress
     * @return
     */
    public AlertDialogGetScoreFragment setIntegrityProgress( int integrityProgress ) {
        this.integrityProgress = integrityProgress;
        return this;
    }

    /**
     * 设置流利度进度条数值
     *
     * @param fluencyProgress
     * @return
     */
    public AlertDialogGetScoreFragment setFluencyProgress( int fluencyProgress ) {
        this.fluencyProgress = fluencyProgress;
        return this;
    }
    /**
     * 设置语速描述
     *
     * @param averageSpeedDescribe
     * @return
     */
    public AlertDialogGetScoreFragment setAverageSpeedDescribe( String averageSpeedDescribe ) {
        this.averageSpeedDescribe = averageSpeedDescribe;
        return this;
    }

    /**
     * 设置卡顿次数
     *
     * @param longPauseTimes
     * @return
     */
    public AlertDialogGetScoreFragment setLongPauseTimes( String longPauseTimes ) {
        this.longPauseTimes = longPauseTimes;
        return this;
    }

    /**
     * 设置抽奖次数
     *
     * @param luckDrawTimes
     * @return
     */
    public AlertDialogGetScoreFragment setLuckDrawTimes( String luckDrawTimes ) {
        this.luckDrawTimes = luckDrawTimes;
        return this;
    }

    /**
     * 设置左按钮
     *
     * @param positiveText
     * @param positiveListener
     * @return
     */
    public AlertDialogGetScoreFragment setPositiveButtonListener( String positiveText, View.OnClickListener positiveListener ) {
        // The button appears only if this text is non-empty and the listener is non-null.
        this.positiveButtonText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * 设置左按钮
     *
     * @param positiveListener
     * @return
     */
    public AlertDialogGetScoreFragment setPositiveButtonListener( View.OnClickListener positiveListener ) {
        // Sets only the listener; unless the two-argument overload has supplied text, onCreateView
        // hides the button.
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * 设置右按钮
     *
     * @param negativeText
     * @param negativeListener
     * @return
     */
    public AlertDialogGetScoreFragment setNegativeButtonListener( String negativeText, View.OnClickListener negativeListener ) {
        this.negativeButtonText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * 设置是否可以取消这个对话框,false 不能,true 能
     *
     * @param cancelable
     * @return
     */
    public AlertDialogGetScoreFragment setCancelableByUser( boolean cancelable ) {
        // Takes effect on the fragment at once through DialogFragment.setCancelable, rather than
        // waiting for onCreateView as the other setters do.
        super.setCancelable( cancelable );
        return this;
    }
}
