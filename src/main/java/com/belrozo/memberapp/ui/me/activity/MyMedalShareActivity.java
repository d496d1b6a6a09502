/*
 * Shows one monthly medal (type 0, 1 or 2 picks the icon, title and ranking text) in either an
 * earned or a not-earned state, and lets the user share an image of an earned medal. actionIntent
 * packs the type, month and rank detail into the intent; initView reads them back and binds the
 * views, and initData relies on both having run. When a rank detail is present, initData colours
 * the page orange and builds an off-screen share picture. The show button then captures that
 * picture as a bitmap and opens a share popup at the bottom of the page. Activity results are
 * forwarded to the Umeng share API.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.scan.encode.QrCodeEncoder;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.viewshot.ViewShotter;
import com.belrozo.memberapp.viewshot.callback.BitmapCallback;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.ServiceStarRankDetail;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.SharePopupWindow;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ScreenUtils;
import com.belrozo.memberapp.utils.StatusBarUtils;
import com.umeng.socialize.UMShareAPI;

import com.google.zxing.WriterException;

public class MyMedalShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by actionIntent and readIntentExtras; they must match exactly or the
     * values fall back to their defaults.
     */
    public static final String intentTypeKey = "MYMEDALFRAMENTINTENTTYPEKEY";
    public static final String intentMonthKey = "MYMEDALFRAMENTINTENTMONTHKEY";
    public static final String intentServiceStarRankDetailKey = "MYMEDALFRAMENTINTENTSERVICESTARRANKDETAILKEY";
    /**
     * Selects the medal category. It stays 0 when the extra is absent, so a missing type shows the
     * first category.
     */
    private int type = 0;
    private int month;
    private String memberName = "";
    /**
     * Null means the medal was not earned. That one check drives the orange-versus-gray styling,
     * the button visibility and whether the share picture exists.
     */
    private ServiceStarRankDetail rankDetail;
    private ImageView backImage;
    private ImageView ribbonImage;
    private TextView monthText;
    private TextView titleText;
    private TextView dateText;
    private TextView detailsText;
    private ScrollView shareScrollView;
    private Button showButton;
    private View leftLine;
    private View rightLine;

    /**
     * At most one popup is tracked at a time. It is reset to null when the popup is dismissed or
     * replaced.
     */
    private SharePopupWindow sharePopup = null;

    /**
     * Built only by fillSharePicture, so it stays null unless a rank detail was supplied.
     */
    private ScrollView sharePicView;

    /**
     * The rank detail may be null to open the not-earned state. It goes in as a Serializable extra
     * and is read back with a cast. The account goes under a literal key rather than one of the
     * constants above.
     */
    public static void actionIntent(Context context, Account account, int type, int month, ServiceStarRankDetail rankDetail) {
        Intent intent = new Intent(context, MyMedalShareActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        intent.putExtra(intentTypeKey, type);
        intent.putExtra(intentMonthKey, month);
        intent.putExtra(intentServiceStarRankDetailKey, rankDetail);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_medal_share;
    }

    /**
     * When the intent carries no extras, type and month both stay 0 and rankDetail stays null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra(intentTypeKey, 0);
            month = getIntent().getIntExtra(intentMonthKey, 0);
            rankDetail = (ServiceStarRankDetail) getIntent().getSerializableExtra(intentServiceStarRankDetailKey);
        }
    }

    /**
     * Expects a non-null rankDetail and an already-set memberName, since the texts dereference and
     * concatenate them. initData sets the name first and calls this only in the earned branch.
     */
    private void fillSharePicture() {
        sharePicView = (ScrollView) View.inflate(context, R.layout.pic_share_my_medal, null);
        // The view is inflated without a parent, so explicit params and a forced screen width give
        // the capture a definite width.
        sharePicView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout llMyMdealSharePic = sharePicView.findViewById(R.id.ll_my_medal_share_pic);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llMyMdealSharePic.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        llMyMdealSharePic.setLayoutParams(params);
        TextView atvMyMdealShareIndexMonthPic = sharePicView.findViewById(R.id.atv_my_medal_share_index_month_pic);
        atvMyMdealShareIndexMonthPic.setText(month + "");
        TextView tvMyMdealSharePicTtitle = sharePicView.findViewById(R.id.tv_my_medal_share_pic_title);
        ImageView civMyMedalSharePicIcon = sharePicView.findViewById(R.id.civ_my_medal_share_pic_icon);
        TextView tvMyMdealSharePicDetails = sharePicView.findViewById(R.id.tv_my_medal_share_pic_details);
        ImageView ivSharePicBarcode = sharePicView.findViewById(R.id.iv_share_pic_barcode);
        // Mirrors the on-screen texts. For example, month 3 with type 1 gives the title "3月分享达人".
        // An unknown type leaves the title and details empty.
        switch (type) {
            case 0://销售达人
                tvMyMdealSharePicDetails.setText(memberName + "在" + rankDetail.getDistrictName() + "积分额排名第" + rankDetail.getRank() + "，获得月度销售达人勋章");
                atvMyMdealShareIndexMonthPic.setBackgroundResource(R.mipmap.icon_my_medal_sale_colour_big);
                tvMyMdealSharePicTtitle.setText(month + "月销售达人");
                break;
            case 1://分享达人
                tvMyMdealSharePicDetails.setText(memberName + "在" + rankDetail.getDistrictName() + "分享文章次数排名第" + rankDetail.getRank() + "，获得月度分享达人勋章");
                atvMyMdealShareIndexMonthPic.setBackgroundResource(R.mipmap.icon_my_medal_open_sharers_colour_big);
                tvMyMdealSharePicTtitle.setText(month + "月分享达人");
                break;
            case 2://关怀达人
                tvMyMdealSharePicDetails.setText(memberName + "在" + rankDetail.getDistrictName() + "关怀人数（电话或短信）排名第" + rankDetail.getRank() + "，获得月度关怀达人勋章");
                atvMyMdealShareIndexMonthPic.setBackgroundResource(R.mipmap.icon_my_medal_care_colour_big);
                tvMyMdealSharePicTtitle.setText(month + "月关怀达人");
                break;
            default:
                break;
        }
        // An avatar path containing "http" is used as is. Any other path, such as "/img/a.png", is
        // appended to the dev API base URL.
        if (account != null && !TextUtils.isEmpty(account.getHeadimg())) {
            String imageUrl = null;
            if (account.getHeadimg().contains("http") || account.getHeadimg().contains("https")) {
                imageUrl = account.getHeadimg();
            } else {
                imageUrl = UrlConfig.getDevApiBaseUrl() + account.getHeadimg();
            }
            ImageLoader.loadImage(context, imageUrl, R.mipmap.pic_member_class_avator, R.mipmap.pic_member_class_avator, civMyMedalSharePicIcon, true);
        } else {
            // An empty URL makes the loader show only the placeholder avatar.
            ImageLoader.loadImageFitted(context, "", R.mipmap.pic_member_class_avator, civMyMedalSharePicIcon);
        }

        // The app icon is drawn as the logo in the middle of a 120×120 QR code of the download
        // URL. The cast assumes this mipmap decodes to a bitmap drawable.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon);
        Bitmap bitmap = drawable.getBitmap();
        try {
            Bitmap qrCodeBitmap = QrCodeEncoder.encodeWithLogo(UrlConfig.getAppDownloadUrl(), 120, 120, bitmap);
            if (qrCodeBitmap != null) {
                ivSharePicBarcode.setImageBitmap(qrCodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // memberName stays empty when the account or name is missing, so the detail text then
        // starts directly with "在".
        if (account != null && !TextUtils.isEmpty(account.getMemberName())) {
            memberName = account.getMemberName();
        }

        monthText.setText(month + "");
        if (null != rankDetail) {
            titleText.setTextColor(getResources().getColor(R.color.orange));
            dateText.setTextColor(getResources().getColor(R.color.orange));
            leftLine.setBackgroundResource(R.color.orange);
            rightLine.setBackgroundResource(R.color.orange);
            ribbonImage.setBackgroundResource(R.mipmap.my_medal_share_coloured_ribbon);
            showButton.setVisibility(View.VISIBLE);
            // Parses the first day of the month, reformats it and appends "获得". An empty date
            // leaves just the suffix.
            dateText.setText((!TextUtils.isEmpty(rankDetail.getFirstDayOfMonth()) ? DateUtils.formatDateMillis(DateUtils.parseDate(rankDetail.getFirstDayOfMonth()).getTime()) : "") + "获得");
            // Cleared here because the switch below refills it for known types; an unknown type
            // leaves it empty.
            detailsText.setText("");
            // The share picture is built only for earned medals, matching the visible button.
            fillSharePicture();
        } else {
            titleText.setTextColor(getResources().getColor(R.color.gray));
            dateText.setTextColor(getResources().getColor(R.color.gray));
            leftLine.setBackgroundResource(R.color.gray);
            rightLine.setBackgroundResource(R.color.gray);
            ribbonImage.setBackgroundResource(R.mipmap.my_medal_share_gray_ribbon);
            // Hiding the button keeps the capture path, which needs sharePicView, from ever
            // running in this state.
            showButton.setVisibility(View.GONE);
            dateText.setText("未获得");

        }

        // Runs after the state block above, so the icon and texts chosen here override the generic
        // settings made there.
        switch (type) {
            case 0://销售达人
                if (null != rankDetail) {
                    monthText.setBackgroundResource(R.mipmap.icon_my_medal_sale_colour_big);
                    detailsText.setText(memberName + "在" + rankDetail.getDistrictName() + "积分额排名第" + rankDetail.getRank() + "，获得月度销售达人勋章");
                } else {
                    monthText.setBackgroundResource(R.mipmap.icon_my_medal_sale_gray_big);
                    // storeInfo is an inherited field. When it is null, the district part becomes
                    // an empty string.
                    detailsText.setText("当月在" + (null != storeInfo ? storeInfo.getDistrictName() : "") + "积分额排名前5，即可获得月度销售达人勋章。");
                }
                titleText.setText(month + "月销售达人");
                break;
            case 1://分享达人
                if (null != rankDetail) {
                    monthText.setBackgroundResource(R.mipmap.icon_my_medal_open_sharers_colour_big);
                    detailsText.setText(memberName + "在" + rankDetail.getDistrictName() + "分享文章次数排名第" + rankDetail.getRank() + "，获得月度分享达人勋章");

                } else {
                    monthText.setBackgroundResource(R.mipmap.icon_my_medal_open_sharers_gray_big);
                    detailsText.setText("当月在" + (null != storeInfo ? storeInfo.getDistrictName() : "") + "分享文章次数排名前5，即可获得月度分享达人勋章。");
                }
                titleText.setText(month + "月分享达人");
                break;
            case 2://关怀达人
                if (null != rankDetail) {
                    monthText.setBackgroundResource(R.mipmap.icon_my_medal_care_colour_big);
                    detailsText.setText(memberName + "在" + rankDetail.getDistrictName() + "关怀人数（电话或短信）排名第" + rankDetail.getRank() + "，获得月度关怀达人勋章");
                } else {
                    monthText.setBackgroundResource(R.mipmap.icon_my_medal_care_gray_big);
                    detailsText.setText("当月在" + (null != storeInfo ? storeInfo.getDistrictName() : "") + "关怀人数（电话或短信）排名前5，即可获得月度关怀达人勋章。");
                }
                titleText.setText(month + "月关怀达人");
                break;
            default:
                break;
        }

    }

    @Override
    public void initView() {
        // Hides the shared title bar, because this page draws its own back button.
        titleLayout.setVisibility(View.GONE);
        // Must come before initData, which reads type, month and rankDetail.
        readIntentExtras();
        backImage = findRootViewById(R.id.iv_my_medal_share_back);
        backImage.setOnClickListener(this);
        ribbonImage = findRootViewById(R.id.iv_my_medal_share_coloured_ribbon);
        monthText = findRootViewById(R.id.atv_my_medal_share_index_month);
        titleText = findRootViewById(R.id.tv_my_medal_share_title);
        dateText = findRootViewById(R.id.tv_my_medal_share_date);
        shareScrollView = findRootViewById(R.id.sv_my_medal_share);
        showButton = findRootViewById(R.id.btn_show_my_medal);
        showButton.setOnClickListener(this);
        leftLine = findRootViewById(R.id.line_left_my_medal_share_date);
        rightLine = findRootViewById(R.id.line_right_my_medal_share_date);
        detailsText = findRootViewById(R.id.tv_my_medal_share_details);

        //if android version >= 4.4 add the status bar height to the top padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = StatusBarUtils.getStatusBarHeight();
            // The top padding is the status bar height plus 25 raw pixels (not dp), so the back
            // button sits below the translucent status bar. The other sides use 20 dp.
            backImage.setPadding(DensityUtils.dp2px(20), height + 25, DensityUtils.dp2px(20), DensityUtils.dp2px(20));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish its callbacks once the target app returns a result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_my_medal:
                // The capture finishes asynchronously, and a null bitmap simply means no popup
                // appears.
                ViewShotter.shotView(sharePicView).capture(new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        if (bitmap != null) {
                            showSharePopup(bitmap);
                        }
                    }
                });
                break;
            case R.id.iv_my_medal_share_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied every time the activity becomes visible, so status bar settings changed
        // elsewhere are reset.
        setStatusBarDefault();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void showSharePopup(Bitmap bitmap) {
        // The capture callback can arrive after the activity has started finishing, so showing a
        // window is skipped then.
        if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        // Dismissing any earlier popup first keeps repeated taps from stacking windows.
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        sharePopup = new SharePopupWindow(this, bitmap);
        sharePopup.showAtBottom(shareScrollView);
        // Clearing the reference on dismiss lets the next tap create a fresh popup with a new
        // bitmap.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sharePopup = null;
            }
        });
    }

}
