/*
 * Shows a full-screen share sheet that offers a bitmap to Sina, WeChat, WeChat Moments, QQ or SMS
 * through Umeng's ShareAction. The constructor inflates the layout, builds the shared Umeng result
 * callback, looks up the views and wires one click listener to every share item. A click starts
 * closing the sheet, records the chosen channel code in the static shareChannel and launches the
 * share. Umeng then reports back through the callback, which closes any loading dialog and the
 * sheet, shows a toast and, on success, posts a ShareEvent and calls the optional
 * OnShareSuccessListener.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.ShareEvent;
import com.belrozo.memberapp.utils.PermissionUtils;
import com.belrozo.memberapp.utils.ToastUtil2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 分享
 */
public class SharePopupWindow extends PopupWindow {
    /**
     * Used as the context for inflation, animations, toasts, the loading dialog and every
     * ShareAction.
     */
    private Activity activity;
    private View contentView;
    private LinearLayout shareBoardLayout;
    private View shareBgView;
    private Button cancelButton;
    private LinearLayout sinaLayout;
    private LinearLayout msgLayout;
    private LinearLayout wxFriendLayout;
    private LinearLayout wxFriendCircleLayout;
    private LinearLayout qqLayout;
    private UMShareListener shareListener;
    private OnShareSuccessListener shareSuccessListener = null;
    /**
     * The image that every share method sends; when it is null each method only shows a toast and
     * starts no share.
     */
    private Bitmap bitmap;
    /**
     * Created on first use by showLoadingDialog and closed by dismissAll from the share callbacks.
     */
    private LoadingDialog loadingDialog;
    /**
     * Static, so it holds the code of the last channel chosen by any instance; each share method
     * writes it before the share starts, and the SMS path writes it only after the SIM check
     * passes.
     */
    public static String shareChannel; // 分享渠道(微信，微信朋友圈...)

    private final String weixinType = "0";
    private final String weixinCircleType = "1";
    private final String sinaType = "2";
    private final String smsType = "3";
    private final String qqType = "4 ";


    /**
     * The popup matches the parent in both directions, so the layout's own background view catches
     * touches outside the board. The transparent ColorDrawable draws nothing, so the layout
     * supplies everything visible.
     */
    public SharePopupWindow(Activity context, Bitmap bitmap) {
        this.activity = context;
        this.bitmap = bitmap;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.change_bg_popouowindow, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);        //设置PopupWindow可获得焦点
        setOutsideTouchable(true); //设置PopupWindow外部可触摸
        update();
        ColorDrawable dw = new ColorDrawable(); //实例化一个ColorDrawable颜色为透明, 设置背景
        setBackgroundDrawable(dw);
        // Order matters: the callback must exist before any click can start a share, and
        // setClickListeners needs the views that initViews finds.
        initShareListener();
        initViews();
        setClickListeners();
    }

    /**
     * 显示loading
     */
    private void showLoadingDialog() {
        // The dialog is built once and reused for later SMS shares.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /**
     * Every close path (cancel button, background touch, item click, dismissAll) comes here. Only
     * the board slides out; the window itself closes once the animation ends.
     */
    @Override
    public void dismiss() {
        clickListener = null;
        Animation out=AnimationUtils.loadAnimation(activity, R.anim.addphoto_slide_out_from_up);
        shareBoardLayout.startAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // super.dismiss is posted to the Handler, which runs it after the animation
                // callback has returned, on the thread that created the Handler.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SharePopupWindow.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The window is shown first so the board is attached when its slide-in animation starts.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        Animation in=AnimationUtils.loadAnimation(activity, R.anim.addphoto_slide_in_from_down);
        shareBoardLayout.startAnimation(in);

    }

    /**
     * 关闭loading及分享弹窗
     */
    private void dismissAll() {
        // Closes the loading dialog and the sheet only if each is still showing, so a sheet that
        // has already closed is not animated again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * The five share items use one listener that dispatches on the view id.
     */
    private void setClickListeners() {
        sinaLayout.setOnClickListener(clickListener);
        msgLayout.setOnClickListener(clickListener);
        wxFriendLayout.setOnClickListener(clickListener);
        wxFriendCircleLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        shareBgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Dismissal starts on the first touch event the background receives (for example
                // ACTION_DOWN), without waiting for a full tap; returning true consumes the
                // gesture.
                dismiss();
                return true;
            }
        });
    }

    /**
     * 友盟分享回调
     */
    private void initShareListener() {
        // All five platforms report through this one callback: success, error and cancel each
        // close the loading dialog and the sheet and show a toast, and onStart does nothing.
        shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dismissAll();
                ToastUtil2.showToastText(activity, "分享成功");
                // Success is announced twice: any EventBus subscriber to ShareEvent receives it,
                // and so does the single listener set through setOnShareSuccessListener.
                EventBus.getDefault().post(new ShareEvent(true));
                if (shareSuccessListener != null) {
                    shareSuccessListener.onShareSuccess();
                }
            }

            @Override
            public void onError(final SHARE_MEDIA share_media, Throwable throwable) {
                // The error path switches to the UI thread before touching the dialog, the popup
                // or the toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAll();
                        ToastUtil2.showToastText(activity, "分享失败");
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dismissAll();
                ToastUtil2.showToastText(activity, "取消分享");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        };
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        shareBoardLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_disboard);
        shareBgView = contentView.findViewById(R.id.view_pop_share_bg);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sinaLayout = (LinearLayout) contentView.findViewById(R.id.share_sina);
        wxFriendLayout = (LinearLayout) contentView
                .findViewById(R.id.share_wx_friend);
        wxFriendCircleLayout = (LinearLayout) contentView
                .findViewById(R.id.share_wx_friend_circle);
        msgLayout = (LinearLayout) contentView.findViewById(R.id.share_msg);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.share_qq);
        // SMS and QQ start hidden, so only Sina, WeChat and Moments are visible at first; no
        // method in this class makes them visible again.
        msgLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
    }

    /**
     * Each share method follows the same steps: set the channel code, wrap the bitmap in a
     * UMImage, and build a ShareAction with platform, media and the shared callback.
     */
    private void shareQq() {
        shareChannel = qqType;
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil2.showToastText(activity, "图片不能为空！");
        }
    }

    private void shareSina() {
        shareChannel = sinaType;
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            // Only the Sina path sets the SCALE compress style on the image.
            image.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(activity)
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil2.showToastText(activity, "图片不能为空！");
        }
    }

    private void shareSms() {
        // Without a usable SIM the method returns before setting shareChannel or showing the
        // loading dialog.
        if (!PermissionUtils.isSimCardAvailable()) {
            ToastUtil2.showToastText(activity, "请确认sim卡是否插入或者sim卡暂时不可用！");
            return;
        }
        shareChannel = smsType;
        // SMS is the only path that shows the loading dialog, and it does so before the bitmap
        // check.
        showLoadingDialog();
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.SMS)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil2.showToastText(activity, "图片不能为空！");
        }
    }

    private void shareWeixin() {
        shareChannel = weixinType;
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            // WeChat receives the same UMImage as its own thumbnail.
            image.setThumb(image);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil2.showToastText(activity, "图片不能为空！");
        }
    }

    private void shareWeixinCircle() {
        shareChannel = weixinCircleType;
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil2.showToastText(activity, "图片不能为空！");
        }
    }

    /**
     * The sheet starts its slide-out before the share launches, so the close animation runs while
     * the share flow opens; clicks on unknown ids only close the sheet.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            switch (view.getId()) {
                case R.id.share_sina:
                    shareSina();
                    break;
                case R.id.share_msg:
                    shareSms();
                    break;
                case R.id.share_wx_friend:
                    shareWeixin();
                    break;
                case R.id.share_wx_friend_circle:
                    shareWeixinCircle();
                    break;
                case R.id.share_qq:
                    shareQq();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 底部弹出
     */
    public void showAtBottom(View parent) {
        // Shows the sheet with bottom gravity and no offset, which also plays the slide-in
        // animation through the showAtLocation override.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏短信分享
     */
    public void hideMsgLayout() {
        // Hides SMS at any time after construction; it has the same effect as the default set in
        // initViews.
        msgLayout.setVisibility(View.GONE);
    }

    /**
     * 分享源为推荐的，需要隐藏"短信","qq","新浪"
     */
    private void hideForRecommend(String source) {
        // The source is compared case-insensitively, so "Recommend" or "RECOMMEND" hides QQ, SMS
        // and Sina, while null, empty or any other value leaves the items as they are.
        if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("recommend")) {
            qqLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 隐藏新浪和qq分享
     */
    public void hideSinaAndQq() {
        // Leaves WeChat and Moments as the visible share targets, since SMS is already hidden from
        // construction.
        sinaLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
    }

    /**
     * Asks Umeng to remove the stored Sina authorization; every callback is empty, so neither the
     * result nor an error is reported.
     */
    public static void deleteSinaOauth(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * Only one listener is kept: a later call replaces it and null clears it. It is called only on
     * success, after the toast and the EventBus post.
     */
    public void setOnShareSuccessListener(OnShareSuccessListener listener) {
        this.shareSuccessListener = listener;
    }

    public interface OnShareSuccessListener {
        void onShareSuccess();
    }


}
