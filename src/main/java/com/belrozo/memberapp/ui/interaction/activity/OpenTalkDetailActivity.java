/*
 * Runs a speaking-challenge screen: a swipeable deck of text prompts where the user records each
 * prompt, has it scored by the oral-evaluation SDK, replays the recording and submits a score.
 * Startup is a fixed chain: initData reads the activity id, then loadOpenTalkData fetches
 * temporary credentials and only after that the prompt list, which is shuffled before
 * resetPlayState sizes the per-page audio slots and setupViewPager builds one view per prompt. The
 * lists items, itemViews and audioFiles, and the evaluationResults and playingStates maps, are all
 * indexed by the same page position, and the single shared MusicPlayer reports into whichever page
 * currentPosition names. loadProtocolUrl starts or stops a recording and collects its audio
 * fragments into a file when the SDK signals the end, while submitScore encrypts and uploads a
 * score and can reshuffle the deck in place. A permission flow and a check of the local clock
 * against network time run alongside, and either can raise a dialog.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.adapter.ViewListPagerAdapter;
import com.belrozo.memberapp.event.BusEvent;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.BaseResponseWithList;
import com.belrozo.memberapp.net.domian.BaseResponseWithObject;
import com.belrozo.memberapp.net.domian.OpenTalkFederationToken;
import com.belrozo.memberapp.net.domian.OpenTalkItem;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.AlertDialogBindStoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogGetScoreFragment;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.ui.view.CircleTextView;
import com.belrozo.memberapp.ui.view.LoadingDialog;
import com.belrozo.memberapp.ui.view.PlayingWaveDrawable;
import com.belrozo.memberapp.ui.view.ScrollViewPager;
import com.belrozo.memberapp.utils.ActivityNavigator;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.FileUtils2;
import com.belrozo.memberapp.utils.LogUtils;
import com.belrozo.memberapp.utils.MusicPlayer;
import com.belrozo.memberapp.utils.NetworkUtils;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.belrozo.memberapp.utils.TypedSource;
import com.belrozo.memberapp.utils.Utils;
import com.google.gson.Gson;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationCallback;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import app.typed.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class OpenTalkDetailActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rl_open_talk_top)
    protected RelativeLayout rl_open_talk_top;
    @BindView(R.id.iv_open_talk_back)
    protected ImageView iv_open_talk_back;
    @BindView(R.id.tv_current_page)
    protected TextView tv_current_page;
    @BindView(R.id.tv_total_page)
    protected TextView tv_total_page;
    @BindView(R.id.tv_open_talk_rank)
    protected TextView tv_open_talk_rank;
    @BindView(R.id.tv_open_talk_rule)
    protected TextView tv_open_talk_rule;
    @BindView(R.id.open_talk_detail_vp)
    protected ScrollViewPager open_talk_detail_vp;
    /**
     * Extra keys written by actionIntent and read back in initData when no JSON parameter is
     * present.
     */
    private static final String KEY_ACTIVITY_ID = "KEYACTIVITYID";
    private static final String KEY_ACTIVITY_RULE_DESC = "KEYACTIVITYRULEDESC";

    /**
     * Filled in initData, either from the JSON parameter or from the two extras; both stay null if
     * neither source supplies them.
     */
    private String activityId, activityRuleDesc;// 活动ID、活动规则说明
    /**
     * The same array is checked in initView, onActivityResult, onPermissionsGranted and
     * onPermissionsDenied, and every request for it uses request code 200, so a partial grant
     * keeps triggering another request until all four are held or one is permanently denied.
     */
    private final String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Filled once by the list callback and then shuffled; its index is the page index shared with
     * itemViews, audioFiles, playingStates and evaluationResults, so a reshuffle must rewrite page
     * text rather than rebuild views.
     */
    List<OpenTalkItem> items = new ArrayList<>();
    /**
     * One inflated page per item, built once in setupViewPager; later reshuffles keep these views
     * and only change their text and state.
     */
    List<View> itemViews = new ArrayList<>();
    private LoadingDialog calculateLoadingDialog = null;// 计算进度条
    private AlertDialogGetScoreFragment getScoreDialog = null;//分数对话框
    AlertDialogFragment tipsDialog = null;//提示对话框
    TAIOralEvaluation oralEvaluation;
    /**
     * Keyed by page position: the entry for a page is removed when a recording starts there and
     * put again when the SDK delivers a non-null result.
     */
    Map<Integer, TAIOralEvaluationRet> evaluationResults = new LinkedHashMap<>();
    /**
     * Page position to "audio is playing" flag; setupViewPager seeds every page with false, and
     * the play click scans it in key order to find which page is currently playing.
     */
    private Map<Integer, Boolean> playingStates = new LinkedHashMap<>();
    /**
     * Reset at the start of each recording so only the first error with a description in that
     * session shows a toast and resets the page.
     */
    private boolean errorShown = false;
    /**
     * Set by the play click; every player listener looks up its progress bar and labels through
     * this index, so it must point at the page whose file was handed to the player.
     */
    int currentPosition;//当前操作的页
    /**
     * Captures the pager's visible page when a recording starts.
     */
    int savedPageIndex;//开始录制时的页码
    /**
     * One slot per item, null until a recording for that page ends; resetPlayState pre-fills it
     * with nulls so set(position, ...) never goes out of range.
     */
    private ArrayList<File> audioFiles = new ArrayList<>();
    /**
     * Accumulates audio fragments of the running recording in arrival order; cleared after they
     * are written to a file.
     */
    private ArrayList<byte[]> audioChunks = new ArrayList<>();
    private ViewListPagerAdapter pagerAdapter;
    private MusicPlayer audioPlayer;
    /**
     * Page whose audio was paused by the user and can be resumed; -1 means the next play on any
     * page starts its file from the beginning.
     */
    private int playingIndex = -1;// 已暂停的音频所在位置的索引
    /**
     * Both animators are cancelled and nulled in resetItemView and onDestroy.
     */
    ObjectAnimator blinkAnimator = null;
    ValueAnimator progressAnimator = null;
    private AlertDialogBindStoreFragment permissionDialog = null;
    /**
     * Temporary credentials written by the token callbacks and copied into each evaluation
     * session's parameters in loadProtocolUrl.
     */
    private String tmpSecretId;
    private String tmpSecretKey;
    private String federationToken;

    /**
     * Launches this screen with the activity id and rule text as extras; initData prefers a JSON
     * parameter extra over these when one is present.
     */
    public static void actionIntent(Context context, String id, String desc, Account account) {
        Intent intent = new Intent(context, OpenTalkDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, id);
        intent.putExtra(KEY_ACTIVITY_RULE_DESC, desc);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061 is the request code showPermissionDialog uses to open the app settings page, so on
        // return the permissions are checked again and re-requested if any is still missing.
        if (requestCode == 16061) {
            if (!EasyPermissions.hasPermissions(OpenTalkDetailActivity.this, permissions)) {
                EasyPermissions.requestPermissions(OpenTalkDetailActivity.this, getString(R.string.need_permission_for_open_talk), 200, permissions);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_talk_detail;
    }

    @Override
    public void initData() {
        // A non-empty JSON parameter wins; if it lacks "id" the JSONException leaves both fields
        // unset, and if only "desc" is missing activityId is kept while activityRuleDesc stays
        // null.
        if (getIntent() != null) {
            String parameter = getIntent().getStringExtra("webview_intent_parameter_key");
            if (!TextUtils.isEmpty(parameter)) {
                try {
                    JSONObject jsonObject = new JSONObject(parameter);
                    activityId = jsonObject.get("id").toString();
                    activityRuleDesc = jsonObject.get("desc").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
                activityRuleDesc = getIntent().getStringExtra(KEY_ACTIVITY_RULE_DESC);
            }
        }
        // The data load starts before and independently of the clock check below, so a wrong clock
        // only adds a dialog and does not block loading.
        loadOpenTalkData();

        // 先校验网络是否连通
        if (NetworkUtils.isNetworkAvailable()) {
            // 再用网络时间校验本地当前时间是否正确
            //noinspection Convert2Lambda
            DateUtils.fetchNetworkTime(new Utils.ValueCallback<Date>() {
                // Seconds come from integer division, so a gap of 61000 ms gives 61 and shows the
                // dialog while 60999 ms gives 60 and does not; a null or non-positive timestamp
                // skips the check.
                @Override
                public void onSuccess(Date timeStamp) {
                    // 网络时间和本地时间差 大于1分钟
                    if (null != timeStamp && 0 < timeStamp.getTime()
                            && 60 < Math.abs(timeStamp.getTime() - System.currentTimeMillis()) / 1000) {
                        showTipsDialog(getString(R.string.local_time_incorrect), "去设置", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click can arrive after the activity started finishing, so
                                // the lifecycle is checked again before touching fragments.
                                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                                    return;
                                }

                                // The dialog is dismissed and its field cleared before the
                                // settings screen opens, so the next showTipsDialog starts from a
                                // fresh instance.
                                if (null != tipsDialog) {
                                    tipsDialog.dismissAllowingStateLoss();
                                    tipsDialog = null;
                                }

                                // 跳转设置界面
                                ActivityNavigator.openDateSettings(context);
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions makes it call back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @SuppressWarnings("SingleStatementInBlock")
    @Override
    public void initView() {
        // The base class title bar is hidden because this layout has its own top bar with back,
        // rank and rule controls.
        titleLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The top bar is pushed down by the status bar height through a top margin; the new
            // params are LinearLayout params, which fit only a LinearLayout parent.
            int statusBarH = StatusBarUtils.getStatusBarHeight();//获取状态栏高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = statusBarH;
            rl_open_talk_top.setLayoutParams(params);
        }
        tv_open_talk_rank.setOnClickListener(this);
        tv_open_talk_rule.setOnClickListener(this);
        iv_open_talk_back.setOnClickListener(this);

        open_talk_detail_vp.setPageMargin(10);
        open_talk_detail_vp.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Position is clamped to [-1, 1] and turned into a scale between 0.96 and 1: a
                // centred page (0) gets 0.96 + 1 * 0.04 = 1.0, a page half off to the left (-0.5)
                // gets 0.96 + 0.5 * 0.04 = 0.98, and a fully off-screen page gets 0.96.
                if (position < -1) {
                    position = -1;
                } else if (position > 1) {
                    position = 1;
                }
                float alpha = 0.96f + (position < 0 ? position + 1 : 1 - position) * 0.04f;
                page.setScaleX(alpha);
                page.setScaleY(alpha);
            }
        });
        open_talk_detail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager index is zero-based, so page 0 shows as "1", matching the "1" and
                // "/total" set when the list loads.
                tv_current_page.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        //申请权限
        if (!EasyPermissions.hasPermissions(context, permissions)) {
            // Requested here at view setup; denials and partial grants are handled in the
            // EasyPermissions callbacks below.
            EasyPermissions.requestPermissions(OpenTalkDetailActivity.this, getString(R.string.need_permission_for_open_talk), 200, permissions);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen; rank passes the activity id and rule passes the rule text to
        // their screens.
        if (id == R.id.iv_open_talk_back) {
            finish();
        } else if (id == R.id.tv_open_talk_rank) {
            OpenTalkRankActivity.actionIntent(context, activityId, account);
        } else if (id == R.id.tv_open_talk_rule) {
            OpenTalkRuleActivity.actionIntent(context, activityRuleDesc, account);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tags match those given to ApiRequests in fetchFederationToken, loadOpenTalkData and
        // submitScore, so pending requests do not call back into a destroyed activity.
        SubscriptionRegistry.getInstance().unsubscribe("getFederationToken");
        SubscriptionRegistry.getInstance().unsubscribe("getSayContentByActno");
        SubscriptionRegistry.getInstance().unsubscribe("saveScore");
        if (null != oralEvaluation) {
            // The listener is cleared before stopping so late evaluation data cannot reach views
            // of a destroyed activity; the stop callback is intentionally empty.
            oralEvaluation.setListener(null);
            if (oralEvaluation.isRecording()) {
                oralEvaluation.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                    @Override
                    public void onResult(TAIError error) {
                    }
                });
            }
        }
        if (null != audioPlayer) {
            // The player is released and nulled; getAudioPlayer would create a new one if called
            // after this point.
            audioPlayer.release();
            audioPlayer = null;
        }

        if (null != blinkAnimator) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }

        if (null != progressAnimator) {
            // Update listeners are removed before cancel so no further update frames run against
            // released views.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        // Any bus event delivered on the main thread reruns the same network-time check as
        // initData, so a wrong clock can raise the dialog again later.
        super.onEventMainThread(event);
        // 先校验网络是否连通
        if (NetworkUtils.isNetworkAvailable()) {
            // 再用网络时间校验本地当前时间是否正确
            //noinspection Convert2Lambda
            DateUtils.fetchNetworkTime(new Utils.ValueCallback<Date>() {
                @Override
                public void onSuccess(Date timeStamp) {
                    // 网络时间和本地时间差 大于1分钟
                    if (null != timeStamp && 0 < timeStamp.getTime()
                            && 60 < Math.abs(timeStamp.getTime() - System.currentTimeMillis()) / 1000) {
                        showTipsDialog(getString(R.string.local_time_incorrect), "去设置", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
                                    return;
                                }

                                if (null != tipsDialog) {
                                    tipsDialog.dismissAllowingStateLoss();
                                    tipsDialog = null;
                                }

                                // 跳转设置界面
                                ActivityNavigator.openDateSettings(context);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows a single tips dialog: any existing one is dismissed first, so at most one is attached;
     * the cancel flag drives both dialog and user cancelability.
     */
    final void showTipsDialog(String message, String positive, boolean cancel, View.OnClickListener positiveListener) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        if (null != tipsDialog) {
            tipsDialog.dismissAllowingStateLoss();
            tipsDialog = null;
        }

        // Because the block above has just cleared the field, a new dialog is created on every
        // call.
        if (null == tipsDialog) {
            tipsDialog = new AlertDialogFragment(cancel);
        }
        tipsDialog.setDialogCancelable(cancel);
        tipsDialog.setCancelableByUser(cancel);
        tipsDialog.setText(message);
        tipsDialog.setPositiveButtonListener(positive, positiveListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even if state was already saved; the
        // lifecycle check above is the only guard.
        transaction.add(tipsDialog, tipsDialog.getTag()).commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Run on every start so the status bar style and system UI flags are restored after
        // returning from other screens.
        setStatusBarDefault();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //仍缺少权限时继续申请
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // EasyPermissions reports only the newly granted permissions, so the whole array is
            // rechecked and re-requested while any is still missing.
            EasyPermissions.requestPermissions(OpenTalkDetailActivity.this, getString(R.string.need_permission_for_open_talk), 200, permissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial cannot be re-requested in-app, so the user is sent to the settings
        // dialog; an ordinary denial just requests again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) { //是否永久性拒绝
            if ((destroyed || isFinishing())
                    || !isCanUpdateStateEnable()) {
                return;
            }
            showPermissionDialog();
        } else {
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                EasyPermissions.requestPermissions(OpenTalkDetailActivity.this, getString(R.string.need_permission_for_open_talk), 200, permissions);
            }
        }
    }

    //引导用户去设置界面开启权限，或退出
    private void showPermissionDialog() {
        if ((destroyed || isFinishing())
                || !isCanUpdateStateEnable()) {
            return;
        }

        // Returns early while a permission dialog is already showing, so repeated denials do not
        // stack dialogs.
        if ((null != permissionDialog && null != permissionDialog.getDialog() && permissionDialog.getDialog().isShowing())) {
            return;
        }
        // Not cancelable: the only ways out are opening settings or leaving the screen.
        permissionDialog = new AlertDialogBindStoreFragment(false);
        permissionDialog.setCancelable(false);
        permissionDialog.setTitleText("必需权限");
        permissionDialog.setText(getString(R.string.need_permission_for_open_talk));
        permissionDialog.setPositiveButtonListener(R.string.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's details page in system settings; the result comes back to
                // onActivityResult under code 16061.
                intent.setData(Uri.fromParts("package", AppApplication.getInstance().getPackageName(), null));
                // 返回后在onActivityResult中再次检查权限
                OpenTalkDetailActivity.this.startActivityForResult(intent, 16061);
            }
        });
        permissionDialog.setNegativeButtonListener(R.string.exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismissAllowingStateLoss();
                permissionDialog = null;
                // Exit finishes the screen, since recording cannot work without the permissions.
                finish();
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(permissionDialog, permissionDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * Shows a non-cancelable progress dialog used while audio loads, while a recording is
     * processed and while a score is submitted.
     */
    public void showCalculateLoadingDialog(String msg) {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // The message is applied only when the dialog is created; because dismiss nulls the field,
        // the first show after each dismiss takes the new message, while a show during an open
        // dialog keeps the old text.
        if (calculateLoadingDialog == null) {
            calculateLoadingDialog = new LoadingDialog(context);
            calculateLoadingDialog.setCancelable(false);
            calculateLoadingDialog.setCanceledOnTouchOutside(false);
            calculateLoadingDialog.setMessage(msg);
        }
        if (!calculateLoadingDialog.isShowing()) {
            calculateLoadingDialog.show();
        }
    }

    public void dismissCalculateLoadingDialog() {
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }

        // Nulling after dismiss means the next show builds a new dialog with its own message.
        if (null != calculateLoadingDialog && calculateLoadingDialog.isShowing()) {
            calculateLoadingDialog.dismiss();
            calculateLoadingDialog = null;
        }
    }

    /**
     * Must run after items is filled or reshuffled: it rebuilds audioFiles with one null per item
     * (5 items give 5 null slots), forgets any paused page and pauses the player, since old files
     * no longer match the new order.
     */
    private void resetPlayState() {
        audioFiles.clear();
        for (int i = 0; i < items.size(); i++) {
            audioFiles.add(i, null);
        }
        playingIndex = -1;
        if (getAudioPlayer().isPlaying()) {
            getAudioPlayer().pause();
        }
    }

    /**
     * Builds one page per item and registers the player listeners; does nothing when the list is
     * empty.
     */
    private void setupViewPager() {
        if (null != items && items.size() > 0) {
            //避免卡顿
            open_talk_detail_vp.setOffscreenPageLimit(4);
            for (int i = 0; i < items.size(); i++) {
                itemViews.add(createItemView(i));
                playingStates.put(i, false);
            }
            // The adapter holds the same itemViews list, so later changes to those views show
            // directly in the pager.
            pagerAdapter = new ViewListPagerAdapter(false, itemViews);
            open_talk_detail_vp.setAdapter(pagerAdapter);
            open_talk_detail_vp.setCurrentItem(0);
            open_talk_detail_vp.setVisibility(View.VISIBLE);
            //为ViewPager添加动画
            ObjectAnimator.ofFloat(open_talk_detail_vp, "alpha", 0, 1).setDuration(300).start();

            getAudioPlayer().setPreparedListener(new MusicPlayer.PreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mVideoPlayer) {
                    // The loading dialog shown in onLoadingStart is closed once the player is
                    // prepared, and the page's progress bar range becomes the audio duration in
                    // milliseconds.
                    dismissCalculateLoadingDialog();
                    ((ProgressBar) itemViews.get(currentPosition).findViewById(R.id.pb_record)).setMax(mVideoPlayer.getDuration());
                }

                @Override
                public void onLoadingStart(MediaPlayer player) {
                    showCalculateLoadingDialog("正在加载音频...");
                }

                @Override
                public void onBufferingUpdate(MediaPlayer player, int percent) {
                    ProgressBar progressBar = itemViews.get(currentPosition).findViewById(R.id.pb_record);
                    // Buffered percent is scaled to the bar's range: 50 percent of a 60000 max
                    // gives a secondary progress of 30000.
                    progressBar.setSecondaryProgress(percent * progressBar.getMax() / 100);
                }
            });
            getAudioPlayer().setCompletionListener(new MusicPlayer.CompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the current page's label returns to the listen text, its wave
                    // animation stops and its playing flag is cleared.
                    TextView playView = itemViews.get(currentPosition).findViewById(R.id.tv_play_or_pause);
                    ImageView playPauseImage = itemViews.get(currentPosition).findViewById(R.id.iv_play_or_pause);
                    ((PlayingWaveDrawable) playPauseImage.getDrawable()).stop();
                    playView.setText("收听");
                    playingStates.put(currentPosition, false);
                }
            });

            getAudioPlayer().setErrorListener(new MusicPlayer.ErrorListener() {
                @SuppressLint("SwitchIntDef")
                @Override
                public void onError(MediaPlayer player, int what, int extra) {
                    // Only the two named error codes raise a text dialog; any error closes the
                    // loading dialog.
                    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                        showTextDialog("MEDIA_ERROR_UNKNOWN");
                    } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        showTextDialog("MEDIA_ERROR_SERVER_DIED");
                    }
                    dismissCalculateLoadingDialog();
                }
            });

            getAudioPlayer().setProgressListener(new MusicPlayer.ProgressListener() {
                @Override
                public void onDurationChanged(int duration) {
                    ((ProgressBar) itemViews.get(currentPosition).findViewById(R.id.pb_record)).setMax(duration);
                    TextView totalDuration = itemViews.get(currentPosition).findViewById(R.id.tv_total_duration);
                    // Only the seconds part is shown with a two-digit pad: 45300 ms gives "00:45",
                    // 7200 ms gives "00:07", and 75000 ms gives 75 % 60 = 15, shown as "00:15".
                    int second = duration / 1000 % 60;
                    if (10 > second) {
                        totalDuration.setText("00:0" + second);
                    } else {
                        totalDuration.setText("00:" + second);
                    }
                }

                @Override
                public void onProgress(int current) {
                    TextView tvPlayProgress = itemViews.get(currentPosition).findViewById(R.id.tv_duration_instructions);
                    ((ProgressBar) itemViews.get(currentPosition).findViewById(R.id.pb_record)).setProgress(current);
                    // Progress text uses the same seconds formatting as the total duration, read
                    // from the player's current position rather than the callback value.
                    if (10 > getAudioPlayer().getCurrentPosition() / 1000 % 60) {
                        tvPlayProgress.setText("收听 00:0" + getAudioPlayer().getCurrentPosition() / 1000 % 60);
                    } else {
                        tvPlayProgress.setText("收听 00:" + getAudioPlayer().getCurrentPosition() / 1000 % 60);
                    }
                }
            });
        }
    }

    /**
     * Stops the running recording; the loading dialog opened here is closed in onEvaluationData,
     * which also receives the final audio, so this callback only logs.
     */
    final void stopRecording() {
        if (null == oralEvaluation) {
            oralEvaluation = new TAIOralEvaluation();
        }
        if (oralEvaluation.isRecording()) {
            showCalculateLoadingDialog("正在处理音频数据...");
            oralEvaluation.stopRecordAndEvaluation(new TAIOralEvaluationCallback() {
                @Override
                public void onResult(final TAIError error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Logs only when the error carries a description and a non-zero code.
                            if (null != error && !TextUtils.isEmpty(error.desc)) {
                                if (error.code != 0) {
                                    LogUtils.e("stopRecord", "startRecordAndEvaluation:" + new Gson().toJson(error));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Inflates and wires one page: record, re-record and play actions are bound to this position,
     * and the views are captured for the listeners.
     */
    private View createItemView(final int position) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_open_talk_detail, null);
        final TextView tvContent = itemView.findViewById(R.id.tv_content);
        final TextView tvDurationInstructions = itemView.findViewById(R.id.tv_duration_instructions);
        final ProgressBar pbRecord = itemView.findViewById(R.id.pb_record);
        final CircleTextView tvRecordStatusFlag = itemView.findViewById(R.id.tv_record_status_flag);
        final View rlLotteryDraw = itemView.findViewById(R.id.rl_lottery_draw);
        final LinearLayout lytRecord = itemView.findViewById(R.id.lyt_record);
        final LinearLayout lytReRecord = itemView.findViewById(R.id.lyt_re_record);
        final LinearLayout lytPlayOrPause = itemView.findViewById(R.id.lyt_play_or_pause);
        final TextView tvPlayOrPause = itemView.findViewById(R.id.tv_play_or_pause);
        final TextView tvTotalDuration = itemView.findViewById(R.id.tv_total_duration);
        final ImageView ivReRecord = itemView.findViewById(R.id.iv_re_record);
        final ImageView ivPlayPause = itemView.findViewById(R.id.iv_play_or_pause);
        final Button btnRecord = itemView.findViewById(R.id.btn_record);

        // Each page owns its own wave drawable; resetAllPlayButtons and the completion listener
        // cast the image's drawable back to PlayingWaveDrawable, so it must stay set here.
        final PlayingWaveDrawable waveDrawable = new PlayingWaveDrawable(5, -1, -1, 300L);
        ivPlayPause.setImageDrawable(waveDrawable);

        // Tag 1 is the same value resetItemView restores together with the idle record button
        // text.
        btnRecord.setTag(1);

        // Re-record and play stay hidden until a recording exists for this page.
        lytReRecord.setVisibility(View.INVISIBLE);
        lytPlayOrPause.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(items.get(position).getContent())) {
            tvContent.setText(items.get(position).getContent());
        }
        rlLotteryDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonWebViewActivity.actionIntent(context, com.belrozo.memberapp.config.UrlConfig.url("http://www.member-home.example"), "");
            }
        });
        lytReRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新录制：先删除本页已录制的音频
                File file = audioFiles.get(position);
                if (null != file && file.exists()) {
                    file.delete();
                }
                audioFiles.set(position, null);

                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivReRecord, "rotation", 360, 0).setDuration(300);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.start();
                rotationAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Recording restarts only after the rotation finishes; an empty prompt
                        // shows a dialog instead.
                        if (!TextUtils.isEmpty(tvContent.getText().toString())) {
                            // Any playback is paused and every page's play label reset before
                            // recording again.
                            if (getAudioPlayer().isPlaying()) {
                                getAudioPlayer().pause();
                                resetAllPlayButtons(itemViews);
                            }
                            // A recording running on any page blocks the restart; the dialog's
                            // listener returns the user to the page being recorded.
                            if (null != oralEvaluation && oralEvaluation.isRecording()) {
                                showTipsDialog("当前正在录制中，请结束当前的录制再开始新的录制！", "知道了", false, new ScrollToCurrentPageClickListener(OpenTalkDetailActivity.this));
                                return;
                            }
                            // The tag is restored, then the record layout's own click handler is
                            // reused instead of duplicating the start logic.
                            btnRecord.setTag(1);
                            lytRecord.performClick();
                        } else {
                            showTextDialog("没有数据");
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        });
        // Recording logic lives in RecordButtonClickListener, which receives this page's views and
        // position.
        lytRecord.setOnClickListener(new RecordButtonClickListener(OpenTalkDetailActivity.this, btnRecord, tvContent, position, lytReRecord, lytPlayOrPause, tvRecordStatusFlag, pbRecord, tvDurationInstructions));
        lytPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is refused while the SDK is recording.
                if (null != oralEvaluation && oralEvaluation.isRecording()) {
                    // 页面正在录制，播放前弹出提示框让用户先结束录制；
                    showTipsDialog("当前正在录制中，请结束当前的录制再开始收听！", "知道了", false, new ScrollToCurrentPageClickListener(OpenTalkDetailActivity.this));
                    return;
                }

                // Set before any player call so the player listeners update this page.
                currentPosition = position;
                final File playFile = audioFiles.get(position);
                //如果有音频记录，点击播放
                if (null != playFile && playFile.exists()) {
                    // All pages are reset to the listen state first; the branches below then set
                    // this page's label and wave.
                    resetAllPlayButtons(itemViews);
                    if (getAudioPlayer().isPlaying()) {
                        //暂停播放
                        getAudioPlayer().pause();
                        // Finds the page that was playing by scanning keys 0..size-1 and taking
                        // the first one flagged true.
                        int playingPosition = -1;
                        if (playingStates.containsValue(true)) {
                            for (int i = 0; i < playingStates.size(); i++) {
                                if (playingStates.get(i)) {
                                    playingPosition = i;
                                    break;
                                }
                            }
                        }
                        // Another page was playing, so this page's file starts from the beginning;
                        // when the same page was playing, it is paused and remembered in
                        // playingIndex for resume.
                        if (playingPosition != position) {
                            //切换到本页音频播放
                            playingIndex = -1;
                            tvPlayOrPause.setText("暂停");
                            waveDrawable.start();
                            getAudioPlayer().play(playFile);
                            playingStates.put(playingPosition, false);
                            playingStates.put(position, true);
                        } else {
                            //暂停本页音频
                            playingIndex = position;
                            tvPlayOrPause.setText("收听");
                            waveDrawable.stop();
                            playingStates.put(position, false);
                        }
                    } else {
                        // A page paused earlier resumes from where it stopped; any other page
                        // starts its file from the start.
                        if (playingIndex == position) {
                            //继续播放
                            getAudioPlayer().resume();
                            playingIndex = -1;
                        } else {
                            getAudioPlayer().play(playFile);
                        }
                        tvPlayOrPause.setText("暂停");
                        waveDrawable.start();
                        playingStates.put(position, true);
                    }
                } else {
                    // No file yet for this page, either because it was never recorded or because
                    // re-record deleted it.
                    toastMsgLong("没有音频文件，请先录制！");
                }
            }
        });
        return itemView;
    }

    /**
     * Re-fetches only the temporary credentials and stores them for the next recording session;
     * unlike loadOpenTalkData it loads no items.
     */
    private void fetchFederationToken() {
        ResultCallback tokenCallback = new ResultCallback() {
            @SuppressWarnings("unchecked")
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onSuccess(Object respOk) {
                ApiResult result = (ApiResult) respOk;

                // Success needs a non-null body with status 0; otherwise the server's error
                // message (or an empty string) is shown as a toast.
                if (null != respOk && null != result.body() && 0 == ((BaseResponseWithObject) result.body()).getStatus()) {
                    BaseResponseWithObject<OpenTalkFederationToken> object = (BaseResponseWithObject<OpenTalkFederationToken>) result.body();
                    if (null != object.getBody() && null != object.getBody().getCredentials()) {
                        // 临时授权信息
                        tmpSecretId = object.getBody().getCredentials().getTmpSecretId();
                        tmpSecretKey = object.getBody().getCredentials().getTmpSecretKey();
                        federationToken = object.getBody().getCredentials().getToken();
                    } else {
                        dismissLoadingDialog();
                        showTextDialog("获取授权信息失败");
                    }
                } else {
                    toastMsgLong(null != result.body() ? ((BaseResponseWithObject) result.body()).getErrorMsg() : "");
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
                dismissLoadingDialog();
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(tokenCallback);
        ApiRequests.getSayFederationToken(subscriber, "getFederationToken");
    }

    /**
     * Creates the player on first use and configures it with init(false); onDestroy nulls it, so a
     * call afterwards makes a new one.
     */
    final MusicPlayer getAudioPlayer() {
        if (null == audioPlayer) {
            synchronized (MusicPlayer.class) {
                if (null == audioPlayer) {
                    audioPlayer = new MusicPlayer();
                    audioPlayer.init(false);
                }
            }
        }
        return audioPlayer;
    }

    /**
     * 先获取授权信息，再加载话题列表
     */
    @SuppressWarnings("unchecked")
    private void loadOpenTalkData() {
        // Shows the loading dialog for the whole two-step chain; each failure branch and the list
        // callback dismiss it.
        showLoadingDialog();
        ResultCallback tokenCallback = new ResultCallback() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onSuccess(Object respOk) {
                ApiResult result = (ApiResult) respOk;

                if (null != respOk && null != result.body() && 0 == ((BaseResponseWithObject) result.body()).getStatus()) {
                    BaseResponseWithObject<OpenTalkFederationToken> object = (BaseResponseWithObject<OpenTalkFederationToken>) result.body();
                    if (null != object.getBody() && null != object.getBody().getCredentials()) {
                        // 临时授权信息
                        tmpSecretId = object.getBody().getCredentials().getTmpSecretId();
                        tmpSecretKey = object.getBody().getCredentials().getTmpSecretKey();
                        federationToken = object.getBody().getCredentials().getToken();

                        // All three credential parts must be non-empty before the item list is
                        // requested, because each recording session needs them.
                        if (TextUtils.isEmpty(tmpSecretId) || TextUtils.isEmpty(tmpSecretKey) || TextUtils.isEmpty(federationToken)) {
                            dismissLoadingDialog();
                            showTextDialog("授权信息缺失");
                            return;
                        }

                        ResultCallback itemsCallback = new ResultCallback() {
                            @Override
                            public void onSuccess(Object list) {
                                dismissLoadingDialog();
                                ApiResult listResult = (ApiResult) list;
                                BaseResponseWithList<OpenTalkItem> withList = null != listResult ? (BaseResponseWithList<OpenTalkItem>) listResult.body() : null;

                                // An empty or missing list leaves the pager unbuilt.
                                if (null != withList && null != withList.getBody() && withList.getBody().size() > 0) {
                                    // The list is appended, shuffled, and only then sized by
                                    // resetPlayState, so audioFiles has exactly one slot per
                                    // shuffled item before the views are created.
                                    items.addAll(withList.getBody());
                                    Collections.shuffle(items);
                                    //队列洗牌完成后，重置音频播放状态
                                    resetPlayState();
                                    tv_current_page.setText("1");
                                    tv_total_page.setText("/" + items.size());
                                    //创建滑动页面
                                    setupViewPager();
                                }
                            }

                            @Override
                            public void onFailure(BaseResponse response) {
                                toastMsgLong(response.getMessage());
                                dismissLoadingDialog();
                            }
                        };
                        ProgressSubscriber itemsSubscriber = new ProgressSubscriber(itemsCallback);
                        // The item request runs only inside the token success path, so items are
                        // never loaded without credentials.
                        ApiRequests.fetchOpenTalkItems(activityId, itemsSubscriber, "getSayContentByActno");
                    } else {
                        dismissLoadingDialog();
                        showTextDialog("获取授权信息失败");
                    }
                } else {
                    toastMsgLong(null != result.body() ? ((BaseResponseWithObject) result.body()).getErrorMsg() : "");
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                toastMsgLong(response.getMessage());
                dismissLoadingDialog();
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(tokenCallback);
        ApiRequests.getSayFederationToken(subscriber, "getFederationToken");
    }

    /**
     * Puts every page's play label and wave back to the idle state; the caller then sets the one
     * page that should show as playing.
     */
    void resetAllPlayButtons(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            TextView play_or_pause = views.get(i).findViewById(R.id.tv_play_or_pause);
            play_or_pause.setText("收听");
            ImageView ivPlayOrPause = views.get(i).findViewById(R.id.iv_play_or_pause);
            ((PlayingWaveDrawable) ivPlayOrPause.getDrawable()).stop();
        }
    }

    /**
     * Animators are cancelled first, even if the position is out of range, so nothing keeps
     * animating a page being reset.
     */
    void resetItemView(List<View> views, int position) {//重录和下一次的时候都会调用
        if (null != blinkAnimator) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }

        if (null != progressAnimator) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        // Guards against a null list or a position past the last page, for example when called
        // before the pages exist.
        if (null == views || position >= views.size()) {
            return;
        }

        ProgressBar pb_record = views.get(position).findViewById(R.id.pb_record);
        TextView tv_duration_instructions = views.get(position).findViewById(R.id.tv_duration_instructions);
        TextView tv_total_duration = views.get(position).findViewById(R.id.tv_total_duration);
        TextView tv_record_status_flag = views.get(position).findViewById(R.id.tv_record_status_flag);
        Button btn_record = views.get(position).findViewById(R.id.btn_record);
        LinearLayout lyt_re_record = views.get(position).findViewById(R.id.lyt_re_record);
        LinearLayout lyt_play_or_pause = views.get(position).findViewById(R.id.lyt_play_or_pause);

        // Returns the page to its idle look: actions hidden, progress zero, labels and the record
        // button reset.
        lyt_re_record.setVisibility(View.INVISIBLE);
        lyt_play_or_pause.setVisibility(View.INVISIBLE);
        pb_record.setProgress(0);
        tv_duration_instructions.setText("待开始 00:00");
        tv_total_duration.setText("00:60");
        tv_record_status_flag.clearAnimation();
        tv_record_status_flag.setAlpha(1);
        btn_record.setText("点击录制");
        btn_record.setTag(1);
        btn_record.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_recording, 0, 0, 0);
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        btn_record.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
    }

    /**
     * 开始录音并进行口语评测；正在录音时则停止录音
     */
    @SuppressLint("DefaultLocale")
    void loadProtocolUrl(String refText, int position) {
        // Each call either stops the running recording or starts a new session for this position
        // with refText as the reference text.
        errorShown = false;
        // The old result for this page is dropped so only the new session's result stays stored
        // for it.
        if (evaluationResults.containsKey(position)) {
            evaluationResults.remove(position);
        }
        if (oralEvaluation == null) {
            oralEvaluation = new TAIOralEvaluation();
        }
        if (oralEvaluation.isRecording()) {
            stopRecording();
        } else {
            // Records the page visible when recording started, which can differ from
            // currentPosition set by play.
            savedPageIndex = open_talk_detail_vp.getCurrentItem();
            TAIOralEvaluationParam param = new TAIOralEvaluationParam();
            param.context = this;
            // 评测会话的唯一sessionId
            param.sessionId = UUID.randomUUID().toString();
            param.appId = "";
            // 使用接口获取的临时授权信息
            param.secretId = tmpSecretId;
            param.secretKey = tmpSecretKey;
            param.token = federationToken;

            param.soeAppId = "YOUR_SOE_APP_ID";

            // 评测模式等参数
            param.workMode = 0;
            param.evalMode = 2;
            param.storageMode = 1;
            param.fileType = 3;
            param.serverType = 1;
            param.textMode = 0;
            param.scoreCoeff = 1.0;
            // 超时时长
            param.timeout = 5;
            // 重试次数
            param.retryTimes = 5;
            // 参评文本
            param.refText = refText;

            // 录音参数：分片大小及静音检测
            TAIRecorderParam recorderParam = new TAIRecorderParam();
            // The recorder sends audio in fragments of 10 * 1024 = 10240 bytes with fragmenting
            // and voice-activity detection enabled.
            recorderParam.fragSize = 10 * 1024;
            recorderParam.fragEnable = true;
            recorderParam.vadEnable = true;
            recorderParam.vadInterval = 4000;
            oralEvaluation.setRecorderParam(recorderParam);
            // This callback only reports whether starting succeeded; evaluation data arrives
            // through the listener set next.
            oralEvaluation.startRecordAndEvaluation(param, new TAIOralEvaluationCallback() {
                @Override
                public void onResult(final TAIError error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (error.code != 0) {
                                LogUtils.e("onRecord", "startRecordAndEvaluation:" + new Gson().toJson(error));
                                toastMsgLong(error.desc);
                            }
                        }
                    });
                }
            });

            // The listener is set after the start call and stays in place until onDestroy clears
            // it.
            oralEvaluation.setListener(new TAIOralEvaluationListener() {

                /**
                 * 评测数据回调
                 */
                @Override
                public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet result, final TAIError error) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every delivery closes the processing dialog opened by stopRecording,
                            // then errors, results and audio are handled in that order.
                            dismissCalculateLoadingDialog();
                            Gson gson = new Gson();
                            String errString = gson.toJson(error);
                            String outString = gson.toJson(result);
                            if (error.code != 0) {
                                // Only the first described error in a session toasts and resets
                                // the page, since errorShown is set here and cleared only when a
                                // new recording starts.
                                if (null != error && !TextUtils.isEmpty(error.desc) && !errorShown) {
                                    errorShown = true;
                                    toastMsgLong(error.desc);
                                    if ((!destroyed && !isFinishing())
                                            && isCanUpdateStateEnable()) {
                                        resetItemView(itemViews, currentPosition);//重录
                                        // 错误码为4时重新获取授权信息
                                        if (4 == error.code) {
                                            fetchFederationToken();
                                        }
                                    }
                                }
                                LogUtils.e("onEvaluationData", "errString:" + errString);
                            }

                            if (null != result) {
                                LogUtils.i("onRecord", outString);
                                // The latest non-null result replaces any earlier one for this
                                // position.
                                evaluationResults.put(position, result);
                            }

                            // Fragments arrive over several callbacks and are appended in order;
                            // empty ones are skipped.
                            if (null != data.audio && 0 < data.audio.length) {
                                audioChunks.add(data.audio);
                            }

                            // On the end flag the fragments are joined into one file named with
                            // the page position, stored in that page's slot, and the buffer is
                            // cleared so the next recording starts empty.
                            if (data.bEnd) { // 录音结束
                                //把收到的音频分片合成音频文件
                                File targetFile = FileUtils2.writeChunksToFile(audioChunks, "openTalk_" + position + "-", ".mp3");
                                audioFiles.set(position, targetFile);

                                audioChunks.clear();
                            }
                        }
                    });
                }

                /**
                 * 音量回调
                 */
                @Override
                public void onVolumeChanged(final int volume) {

                    // Volume updates are posted to the UI thread but not shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                /**
                 * 语音结束
                 */
                @Override
                public void onEndOfSpeech() {
                }
            });
        }
    }

    /**
     * Uploads a score: the plain text is the current timestamp, a dash and the rounded suggested
     * score (87.6 gives 88), DES-encrypted with the key from TypedSource, and sent with the
     * activity and content ids under the "saveScore" tag that onDestroy cancels.
     */
    void submitScore(String activityId, String contentId, TAIOralEvaluationRet evaluationResult) {
        showCalculateLoadingDialog(getString(R.string.calculate_loading));
        String plainText = DateUtils.getCurrentTimestampMillis() + "-" + (int) Math.round(evaluationResult.suggestedScore);
        //加密后提交分数
        String json = TypedSource.encrypt(
                plainText.getBytes(),
                TypedSource.getKey().getBytes(),
                "DES",
                null);

        ResultCallback scoreCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissCalculateLoadingDialog();
                ApiResult result = (ApiResult) data;

                // Status 0 opens the score dialog; any other status shows the server message, and
                // a missing body shows a generic retry message.
                if (null != result.body()) {
                    BaseResponseWithObject object = ((BaseResponseWithObject) result.body());
                    if (0 == object.getStatus()) {
                        // The first listener opens a web page; the second reshuffles the deck for
                        // another round.
                        showScoreDialog(evaluationResult, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonWebViewActivity.actionIntent(context, com.belrozo.memberapp.config.UrlConfig.url("http://www.member-home.example"), "");
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 继续挑战：打乱题目并重置所有页面
                                Collections.shuffle(items);
                                resetPlayState();
                                if (null != pagerAdapter) {
                                    pagerAdapter.notifyDataSetChanged();
                                }

                                // Every page is reset to idle and given the prompt now at its
                                // index; this relies on itemViews and items having the same
                                // length.
                                if (null != itemViews && 0 < itemViews.size()) {
                                    for (int i = 0; i < itemViews.size(); i++) {
                                        resetItemView(itemViews, i);
                                        TextView tvContent = itemViews.get(i).findViewById(R.id.tv_content);
                                        tvContent.setText("" + items.get(i).getContent());
                                    }
                                }
                            }
                        });
                    } else {
                        showTextDialog(object.getErrorMsg());
                    }
                } else {
                    showTextDialog(getString(R.string.error_data_wait_again));
                }
            }

            @Override
            public void onFailure(BaseResponse response) {
                dismissCalculateLoadingDialog();
                toastMsgLong(response.getMessage());
            }
        };
        ProgressSubscriber subscriber = new ProgressSubscriber(scoreCallback);
        ApiRequests.saveSay(json, activityId, contentId, subscriber, "saveScore");
    }

    /**
     * 显示分数
     */
    private void showScoreDialog(TAIOralEvaluationRet evaluationResult, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // Shows the score dialog, replacing any open one, and ignores the call once the activity
        // is finishing.
        if ((destroyed || isFinishing())
                || !isCanUpdateStateEnable()) {
            return;
        }

        if (null != getScoreDialog) {
            getScoreDialog.dismissAllowingStateLoss();
            getScoreDialog = null;
        }

        // Scores are rounded for display: suggestedScore and pronAccuracy are used as given,
        // pronCompletion and pronFluency are scaled by 100 (0.93 gives 93), and a negative fluency
        // is shown as 0.
        getScoreDialog = new AlertDialogGetScoreFragment();
        getScoreDialog
                .setCancelableByUser(false)
                .setTotalScore((int) Math.round(evaluationResult.suggestedScore))
                .setLuckDrawTimes("3")
                .setAccuracyProgress((int) Math.round(evaluationResult.pronAccuracy))
                .setIntegrityProgress((int) Math.round(evaluationResult.pronCompletion * 100))
                .setFluencyProgress((int) (evaluationResult.pronFluency >= 0 ? Math.round(evaluationResult.pronFluency * 100) : 0))
                .setNegativeButtonListener("继续挑战", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the score dialog before running the caller's reshuffle action.
                        getScoreDialog.dismissAllowingStateLoss();
                        negativeListener.onClick(v);
                    }
                });

        if (null != evaluationResult.words) {
            // The long-pause label gets the number of words in the result and is skipped when the
            // word list is null.
            getScoreDialog.setLongPauseTimes("" + evaluationResult.words.size());
        }

        getScoreDialog.setAverageSpeedDescribe("慢");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added with commitAllowingStateLoss, like the other dialogs here.
        transaction.add(getScoreDialog, getScoreDialog.getTag()).commitAllowingStateLoss();
    }
}
