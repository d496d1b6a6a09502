/*
 * Shows a full-screen popup of share targets and sends the stored link, title, description and
 * image through the UMeng ShareAction API to Sina, WeChat friends, WeChat Moments, SMS or QQ.
 * Every constructor stores the content, replacing a null title, description or url with a single
 * space. It then inflates the layout and runs initShareListener, findViews and bindListeners in
 * that order, since the listeners are bound to views that findViews looks up. A tap on a share row
 * first starts the slide-out dismissal and then builds a ShareAction for that platform. One
 * UMShareListener, reused by every ShareAction, handles the outcome: it closes the loading dialog
 * and popup and shows a toast. On success it also posts a ShareEvent and calls the success
 * callback, and on every outcome it recycles the bitmaps.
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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.ShareEvent;
import com.belrozo.memberapp.utils.PermissionUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import com.belrozo.memberapp.utils.ToastUtil2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class SharePopupWindow2 extends PopupWindow {
    /**
     * Static, so one value is shared by all instances. Each share method writes one of the type
     * codes below into it; the SMS path does so only once its SIM check passes.
     */
    public static String shareType ;

    /**
     * Created lazily by showLoading, which only the SMS share calls, and closed by dismissDialogs
     * when the share outcome arrives.
     */
    private LoadingDialog loadingDialog;
    private Button cancelButton;
    private LinearLayout boardLayout;
    private View backgroundView;

    private View contentView;
    private Activity activity;
    private LinearLayout sinaLayout;
    private LinearLayout wxFriendLayout;
    private LinearLayout wxCircleLayout;
    private LinearLayout smsLayout;
    private LinearLayout qqLayout;

    private String title; // 标题
    private String description; // 简介
    private String url; // 分享的链接
    private String imageSource; // 缩略图
    /**
     * Set only by the constructor that takes it. Every other constructor leaves it at 0, so Sina
     * shares from those windows go through shareToSinaWeb.
     */
    private int sinaMode = 0; //新浪文本分享模式 0是文字和链接，1是图片和链接
    private ShareSuccessCallback shareCallback = null;
    /**
     * Preferred over buildThumb as the thumbnail for QQ, Sina and WeChat shares. The share
     * listener recycles it on success, error or cancel.
     */
    private Bitmap thumbBitmap;
    /**
     * When true, the WeChat Moments title becomes the description and the success toast is
     * skipped. It also makes buildThumb(true) fall back to the default icon instead of using
     * imageSource.
     */
    private boolean useDescAsTitle;


    /**
     * Platform codes written into the static shareType by the matching share method.
     */
    private final String weixinType = "0";
    private final String weixinCircleType = "1";
    private final String sinaType = "2";
    private final String smsType = "3";
    private final String qqType = "4 ";

    /**
     * Asks UMShareAPI to delete the stored Sina authorization for this activity. All four
     * callbacks are empty, so success, failure and cancellation are all ignored.
     */
    public static void logoutSina(Activity activity) {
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
     * Fallback thumbnail used whenever neither bitmap nor imageSource yields an image.
     */
    private int defaultIconRes = R.mipmap.icon_share;

    public void setShareCallback(ShareSuccessCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public interface ShareSuccessCallback {
        void onShareSuccess();
    }

    /**
     * Set only by the bitmap-only constructor. buildThumb uses it ahead of imageSource, and the
     * share listener recycles it after any outcome.
     */
    private Bitmap shareBitmap;

    /**
     * The only constructor that sets sinaMode. With 1 a Sina tap runs shareToSinaImage, with 0 it
     * runs shareToSinaWeb, and with any other value the Sina row only dismisses the popup.
     */
    public SharePopupWindow2(Activity activity, String url, String title, String description,
                            String imageSource, boolean useDescAsTitle, int sinaMode) {
        this.activity = activity;
        this.description = description == null ? " " : description;
        this.title = title == null ? " " : title;
        this.url = url == null ? " " : url;
        this.imageSource = imageSource;
        this.useDescAsTitle = useDescAsTitle;
        this.sinaMode = sinaMode;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.change_bg_popouowindow, null);
        setContentView(contentView);
        // Filling the screen in both directions lets backgroundView cover the area around the
        // share board, so a touch there reaches its dismiss listener.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A ColorDrawable built with no color is fully transparent, so the area around the board
        // shows what lies underneath.
        setBackgroundDrawable(new ColorDrawable());
        // initShareListener must run before any share starts. findViews must run before
        // bindListeners, because bindListeners sets listeners on the views that findViews looks
        // up.
        initShareListener();
        findViews();
        bindListeners();
    }

    public SharePopupWindow2(Activity activity, String url, String title, String description,
                            String imageSource,boolean useDescAsTitle,String recommendType) {
        this.activity = activity;
        this.description = description == null ? " " : description;
        this.title = title == null ? " " : title;
        this.url = url == null ? " " : url;
        this.imageSource = imageSource;
        this.useDescAsTitle = useDescAsTitle;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.change_bg_popouowindow, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        initShareListener();
        findViews();
        // Placed after findViews so the rows it hides already exist. A recommendType of
        // "recommend", in any letter case, hides the QQ, SMS and Sina rows.
        hideButtonsIfRecommend(recommendType);
        bindListeners();
    }

    /**
     * Keeps both a ready thumbnail bitmap and imageSource. The bitmap wins wherever a share method
     * checks thumbBitmap first.
     */
    public SharePopupWindow2(Activity activity, String url, String title, String description,
                            String imageSource, Bitmap bitmap,boolean useDescAsTitle) {
        this.activity = activity;
        this.description = description == null ? " " : description;
        this.title = title == null ? " " : title;
        this.url = url == null ? " " : url;
        this.imageSource = imageSource;
        this.thumbBitmap = bitmap;
        this.useDescAsTitle = useDescAsTitle;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.change_bg_popouowindow, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        initShareListener();
        findViews();
        bindListeners();
    }

    public SharePopupWindow2(Activity activity, String url, String title, String description,
                            String imageSource,boolean useDescAsTitle) {
        this.activity = activity;
        this.description = description == null ? " " : description;
        this.title = title == null ? " " : title;
        this.url = url == null ? " " : url;
        this.imageSource = imageSource;
        this.useDescAsTitle = useDescAsTitle;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.change_bg_popouowindow, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        initShareListener();
        findViews();
        bindListeners();
    }

    /**
     * Stores the bitmap as shareBitmap rather than thumbBitmap and leaves imageSource null, so
     * thumbnails come from this bitmap through buildThumb.
     */
    public SharePopupWindow2(Activity activity, String url, String title, String description,
                            Bitmap bitmap,boolean useDescAsTitle) {
        this.activity = activity;
        this.description = description == null ? " " : description;
        this.title = title == null ? " " : title;
        this.url = url == null ? " " : url;
        this.shareBitmap = bitmap;
        this.useDescAsTitle = useDescAsTitle;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.change_bg_popouowindow, null);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        initShareListener();
        findViews();
        bindListeners();
    }

    /**
     * Plays the slide-out animation on the board and calls PopupWindow.dismiss only once the
     * animation ends. That call is posted to a new Handler, so it runs on a later pass of the
     * current looper rather than inside the animation callback. Until then isShowing stays true.
     */
    @Override
    public void dismiss() {
        clickListener = null;
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.addphoto_slide_out_from_up);
        boardLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SharePopupWindow2.super.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // 启动动画
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.addphoto_slide_in_from_down);
        boardLayout.startAnimation(animation);
    }

    /**
     * Closes the loading dialog and this popup, each only if isShowing reports true at the time of
     * the call.
     */
    private void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * All five share rows use the one clickListener, which tells them apart by view id. A touch on
     * backgroundView dismisses the popup and returns true to consume the event.
     */
    private void bindListeners() {
        sinaLayout.setOnClickListener(clickListener);
        wxCircleLayout.setOnClickListener(clickListener);
        wxFriendLayout.setOnClickListener(clickListener);
        smsLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        backgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The slide-out starts before the platform share is built, for every row, including
            // ids that match no case.
            dismiss();
            switch (v.getId()) {
                case R.id.share_sina:
                    // sinaMode 0 shares a web card and 1 shares an image with text. Any other
                    // value shares nothing.
                    switch (sinaMode) {
                        case 0:
                            shareToSinaWeb();
                            break;
                        case 1:
                            shareToSinaImage();
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.share_wx_friend:
                    shareToWeixin();
                    break;
                case R.id.share_wx_friend_circle:
                    shareToWeixinCircle();
                    break;
                case R.id.share_msg:
                    shareBySms();
                    break;
                case R.id.share_qq:
                    shareToQq();
                    break;
                default:
                    break;
            }
        }
    };

    private UMShareListener shareListener;

    /**
     * Builds the single listener passed to every ShareAction from this window, so the outcome
     * handling below is the same for all platforms.
     */
    private void initShareListener() {
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // On success it closes the loading dialog and popup, and shows a toast unless
                // useDescAsTitle is set. It then posts a ShareEvent carrying the url, notifies
                // shareCallback if one was set, and recycles both bitmaps if they are still live.
                dismissDialogs();
                if (!useDescAsTitle) {
                    ToastUtil2.showToastText(activity, "分享成功");
                }
                EventBus.getDefault().post(new ShareEvent(true, url));
                if (shareCallback != null)
                    shareCallback.onShareSuccess();

                if(thumbBitmap!=null&&!thumbBitmap.isRecycled()){
                    thumbBitmap.recycle();
                }
                if(shareBitmap!=null&&!shareBitmap.isRecycled()){
                    shareBitmap.recycle();
                }

            }

            @Override
            public void onError(SHARE_MEDIA platform, final Throwable t) {
                // Error handling is moved onto the UI thread with runOnUiThread before it touches
                // dialogs, toasts and bitmaps.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogs();
                        ToastUtil2.showToastText(activity, "分享失败");
                        if(thumbBitmap!=null&&!thumbBitmap.isRecycled()){
                            thumbBitmap.recycle();
                        }
                        if(shareBitmap!=null&&!shareBitmap.isRecycled()){
                            shareBitmap.recycle();
                        }
                    }
                });

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancel closes the dialogs and shows a toast, but posts no ShareEvent and skips
                // shareCallback.
                dismissDialogs();
                ToastUtil2.showToastText(activity, "取消分享");
                if(thumbBitmap!=null&&!thumbBitmap.isRecycled()){
                    thumbBitmap.recycle();
                }
                if(shareBitmap!=null&&!shareBitmap.isRecycled()){
                    shareBitmap.recycle();
                }
            }
        };

    }

    /**
     * Looks up the board, the background and the five share rows, and wires the cancel button
     * straight to dismiss.
     */
    private void findViews() {
        boardLayout = (LinearLayout) contentView.findViewById(R.id.linearlayout_pop_share_disboard);
        backgroundView = contentView.findViewById(R.id.view_pop_share_bg);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sinaLayout = contentView.findViewById(R.id.share_sina);
        wxFriendLayout = contentView.findViewById(R.id.share_wx_friend);
        wxCircleLayout = contentView.findViewById(R.id.share_wx_friend_circle);
        smsLayout = contentView.findViewById(R.id.share_msg);
        qqLayout = contentView.findViewById(R.id.share_qq);

    }

    /**
     * Shares a web card without checking the url, setting only the title and a thumbnail. The
     * thumbnail comes from thumbBitmap, or else from buildThumb(false).
     */
    private void shareToQq() {
        shareType = qqType;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        if(thumbBitmap!=null){
            UMImage image = new UMImage(activity, thumbBitmap);
            web.setThumb(image);
        }else{
            web.setThumb(buildThumb(false));
        }
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void shareToSinaWeb() {
        shareType = sinaType;
        // Only a url starting with "http" gets a web card. Anything else, including the
        // single-space default, is sent as the description followed by a space.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(description);
            // Thumbnail order is thumbBitmap, then buildThumb(false), then the default icon. SCALE
            // is then set as the compression style.
            UMImage image = null;
            if(thumbBitmap!=null){
                image = new UMImage(activity, thumbBitmap);
            }else{
                image = buildThumb(false);
            }
            if(image==null){
                image = new UMImage(activity, defaultIconRes);
            }
            image.compressStyle = UMImage.CompressStyle.SCALE;
            web.setThumb(image);
            // With a thumbnail, the description goes as text beside the card. Without one, the url
            // is appended to the text instead.
            if(web.getThumbImage()!=null){
                new ShareAction(activity)
                        .withText(description)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
            }else{
                new ShareAction(activity)
                        .withText(description + " " + url)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            new ShareAction(activity)
                    .withText(description + " ")
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Sends an image plus text, picking the image in the same order as shareToSinaWeb.
     */
    private void shareToSinaImage() {
        shareType = sinaType;
        UMImage image = null;
        if(thumbBitmap!=null){
            image = new UMImage(activity, thumbBitmap);
        }else{
            image = buildThumb(false);
        }
        if(image == null){
            image = new UMImage(activity, defaultIconRes);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;

        // The description field itself is rewritten, so it stays prefixed for later shares from
        // this window. For example, title "A" and description "B" give "【A】  B". A null title was
        // stored as a single space, which is not empty, so it gives "【 】  B".
        if (!TextUtils.isEmpty(title)) {
            description = "【" + title + "】  " + description;
        }

        // The url is appended without any http check.
        new ShareAction(activity)
                .withText(description + " " + url)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .share();
    }

    private void shareBySms() {
        // Without a ready SIM only a toast is shown: nothing is shared, no loading dialog appears,
        // and shareType keeps its previous value.
        if (!PermissionUtils.isSimReady()) {
            ToastUtil2.showToastText(activity, "请确认sim卡是否插入或者sim卡暂时不可用！");
            return;
        }
        shareType = smsType;
        // SMS is the only path that shows the loading dialog; dismissDialogs in the share listener
        // closes it.
        showLoading();
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SMS)
                .withText(description + "  " + url)
                .setCallback(shareListener)
                .share();
    }

    private void shareToWeixin() {
        shareType=weixinType;

        // A url starting with "http" goes as a web card with title and description; otherwise only
        // the description is sent as text.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(description);

            // Both branches send the same card and differ only in the thumbnail. Passing true to
            // buildThumb means useDescAsTitle also replaces imageSource with the default icon for
            // friend shares.
            if(thumbBitmap!=null){
                UMImage image = new UMImage(activity, thumbBitmap);
                web.setThumb(image);
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }else{
                web.setThumb(buildThumb(true));
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }

        } else {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(description + "")
                    .setCallback(shareListener)
                    .share();
        }
    }

    private void shareToWeixinCircle() {
        shareType=weixinCircleType;

        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            UMWeb web = new UMWeb(url);
            // With useDescAsTitle set, the description serves as both the title and the body of
            // the card.
            web.setTitle(useDescAsTitle ? description : title);
            web.setDescription(description);
            if(thumbBitmap!=null) {
                web.setThumb(new UMImage(activity, thumbBitmap));
            }else {
                web.setThumb(buildThumb(true));
            }
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(activity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText("" + description)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Reuses one LoadingDialog per window, creating it on first use.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    public void showAtBottom(View parent) {
        // Shows at Gravity.TOP with no offset. Because the window matches the parent in both
        // directions, it covers the whole screen, and the board's position comes from the inflated
        // layout.
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public void hideMsgButton() {
        // Works any time after construction, since findViews has already set smsLayout.
        smsLayout.setVisibility(View.GONE);
    }

    private void hideButtonsIfRecommend(String recommendType) {
        // Matches "recommend" ignoring case. A null, empty or any other value leaves all rows
        // visible.
        if (!TextUtils.isEmpty(recommendType) && recommendType.equalsIgnoreCase("recommend")) {
            qqLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏新浪和qq
     */
    public void hideSinaAndQq() {
        sinaLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
    }


    /**
     * Picks a thumbnail in order: shareBitmap, then imageSource, then the default icon; it never
     * returns null. For example, with no shareBitmap, imageSource set, isWeixinCircle true and
     * useDescAsTitle true, the result is the default icon. With useDescAsTitle false, the same
     * call gives buildImageByType(imageSource).
     */
    private UMImage buildThumb(boolean isWeixinCircle) {
        UMImage image = null;
        if(shareBitmap!=null){
            image = new UMImage(activity, shareBitmap);
        }else {
            if (!TextUtils.isEmpty(imageSource)) {
                if (!isWeixinCircle) {
                    image = buildImageByType(imageSource);
                } else if (isWeixinCircle && !useDescAsTitle) {
                    image = buildImageByType(imageSource);
                } else {
                    image = new UMImage(activity, defaultIconRes);
                }
            } else {
                image = new UMImage(activity, defaultIconRes);
            }
        }

        return image;
    }

    /**
     * A string that TextFormatUtils counts as digits only is parsed with Integer.valueOf and
     * passed to the int constructor of UMImage, as defaultIconRes is, so a digit string beyond int
     * range throws NumberFormatException. Anything else is given to UMImage as a string. Both
     * branches read the imageSource field rather than the parameter, which holds the same value at
     * every call here.
     */
    private UMImage buildImageByType(String object) {
        UMImage image = null;
        if (TextFormatUtils.isDigitsOnly(object)) {
            image = new UMImage(activity, Integer.valueOf(imageSource));
        } else {
            image = new UMImage(activity, imageSource);
        }
        return image;
    }

}
