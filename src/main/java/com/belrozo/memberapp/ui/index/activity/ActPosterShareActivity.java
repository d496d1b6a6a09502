/*
 * Shows the posters of an article in a swipeable pager and lets the user save the current poster
 * or share it. initView reads the article from the intent and configures the pager. initData then
 * loads the poster URLs, which replaces the adapter and refreshes the arrows and the page counter;
 * without an article the load returns early. Save first checks storage permission through
 * EasyPermissions, then writes the bitmap already shown on the current page to the gallery on a
 * background thread. Share reloads the current URL into a Picasso Target that opens a share popup,
 * and a successful share reports a behavior count. Both requests are tagged and unsubscribed in
 * onDestroy.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.api.client.SubscriptionRegistry;
import com.belrozo.memberapp.config.UrlConfig;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.LearningArticleDetail;
import com.belrozo.memberapp.net.domian.PosterImgs;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.base.CommonWebViewActivity;
import com.belrozo.memberapp.ui.view.SharePopupWindow;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;

import app.typed.ApiResult;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 分享海报、直接保存
 */
public class ActPosterShareActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Opens the article's link URL if it has one. Otherwise it builds a URL from the base URL plus
     * "h5/article-" and the article id, so id 42 gives base + "h5/article-42".
     */
    @OnClick(R.id.btn_act_declare)
    protected void gotoDeclare() {
        String url;
        if(!TextUtils.isEmpty(detail.getLinkUrl())) {
            url = detail.getLinkUrl();
        }else {
            url = UrlConfig.getWwwBaseUrl() + "h5/article-" + detail.getArticleId();
        }
        CommonWebViewActivity.actionIntent(context, url, "活动说明");
    }

    @BindView(R.id.btn_act_declare)
    protected View btn_act_declare;

    @BindView(R.id.ll_bottom_btns)
    protected LinearLayout ll_bottom_btns;

    /**
     * Intent extra key for the article. initView reads it back with getSerializableExtra.
     */
    private static final String ACT_INFO_KEY = "ACT_INFO";

    private LearningArticleDetail detail;

    private ViewPager posterPager;

    private PagerAdapter posterAdapter;

    /**
     * Starts as an empty array so getCount and updateNavButtons work before the response arrives.
     * It is replaced only by a non-null array from the server.
     */
    private String[] posterUrls = new String[0];

    @Override
    public int getLayoutId() {
        return R.layout.activity_act_poster_share_layout;
    }

    @BindView(R.id.btn_page)
    protected Button btn_page;

    @BindView(R.id.iv_left)
    protected View iv_left;

    @BindView(R.id.iv_right)
    protected View iv_right;

    private final String[] storagePermissions =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    /**
     * Both permission callbacks compare against this code, so results for any other request are
     * ignored.
     */
    private int permissionRequestCode = 10001;

    public static void actionIntent(Context context, LearningArticleDetail info) {
        Intent intent = new Intent(context, ActPosterShareActivity.class);
        intent.putExtra(ACT_INFO_KEY, info);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        loadPosters();
    }

    @Override
    public void initView() {
        if(getIntent() != null) {
            detail = (LearningArticleDetail) getIntent().getSerializableExtra(ACT_INFO_KEY);
        }

        if(detail != null) {
            titleNameText.setText(detail.getTitle());
        }

        posterPager = (ViewPager) findViewById(R.id.vp);
        // Leaves a 25dp gap between neighbouring poster pages.
        posterPager.setPageMargin(DensityUtils.dp2px(25.0F));
        posterPager.setOffscreenPageLimit(3);
        // posterAdapter is assigned only in loadPosters's success callback, so here it is normally
        // still null and the pager shows nothing until the posters arrive.
        posterPager.setAdapter(posterAdapter);
        posterPager.setPageTransformer(true, new DepthPageTransformer());
        posterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateNavButtons();
            }
        });

        ViewUtils.resizeByRatio(findRootViewById(R.id.rl_content), 760.0F, 1200.0F, DensityUtils.dp2px(80.0F));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionRegistry.getInstance().unsubscribe("getPosters");
        SubscriptionRegistry.getInstance().unsubscribe("addBehaviorCount");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Removes the tips that save() showed before reporting that storage permission is missing.
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            ActPosterShareActivity.this.toastMsgShort(R.string.without_permission_for_storage);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == permissionRequestCode) {
            removePermissionTips();
            // Once permission is granted, the save continues straight away without another tap.
            savePoster();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.save)
    protected void save() {
        // Returns after requesting permission, so savePoster only runs later from
        // onPermissionsGranted.
        if(!EasyPermissions.hasPermissions(context, storagePermissions)) {
            showPermissionTips(1);
            EasyPermissions.requestPermissions(this, getString(R.string.need_permission_for_storage), permissionRequestCode, storagePermissions);
            return;
        }
        savePoster();
    }

    @OnClick(R.id.share)
    protected void share() {
        showLoadingDialog();
        // The result is delivered to saveTarget; a loaded bitmap opens the share popup, and a
        // failure shows a toast.
        ImageLoader.loadCompressedImageInto(context, posterUrls[posterPager.getCurrentItem()], 1000.0F, saveTarget);
    }

    @OnClick(R.id.iv_left)
    protected void toLeft() {
        // ViewPager clamps out-of-range items, and the arrow is hidden on the first page anyway.
        posterPager.setCurrentItem(posterPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.iv_right)
    protected void toRight() {
        posterPager.setCurrentItem(posterPager.getCurrentItem() + 1);
    }

    private void addBehaviorCount() {
        // The outcome is ignored; this is only called after a successful share.
        ApiRequests.addArticleBehaviorCount(detail.getId(), account.getMemberId() + "", "3", null,
                new ProgressSubscriber<ApiResult<Void>>(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(BaseResponse error) {

                    }
                }), "addBehaviorCount");

    }

    /**
     * Creates one ImageView per poster, tagged with its position, so savePoster can find the
     * current page with findViewWithTag. The Integer tag is matched with equals against the boxed
     * current item.
     */
    private PagerAdapter createPosterAdapter() {
        return new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return posterUrls.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ActPosterShareActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setAdjustViewBounds(true);
                iv.setTag(position);
                ImageLoader.loadImageFitted(context, posterUrls[position], R.mipmap.icon_default_poster, iv);
                container.addView(iv);
                return iv;
            }
        };
    }

    private void loadPosters() {
        if(detail == null) {
            return;
        }
        showLoadingDialog();
        // On success, isBlank == 1 shows the activity-description button and any other value hides
        // it. A null poster array keeps the previous URLs and adapter. Otherwise a new adapter is
        // built for the new array instead of updating the old one.
        ApiRequests.getPosterList(detail.getId(), new ProgressSubscriber<>(new ResultCallback<ApiResult<PosterImgs>>() {
            @Override
            public void onSuccess(ApiResult<PosterImgs> res) {
                dismissLoadingDialog();
                if(res.body() != null) {
                    if(res.body().getIsBlank() == 1){
                        btn_act_declare.setVisibility(View.VISIBLE);
                    }else {
                        btn_act_declare.setVisibility(View.GONE);
                    }
                    if (res.body().getPosterImgs() != null) {
                        posterUrls = res.body().getPosterImgs();
                        posterAdapter = createPosterAdapter();
                        posterPager.setAdapter(posterAdapter);
                        updateNavButtons();
                    }
                }
            }

            @Override
            public void onFailure(BaseResponse error) {
                dismissLoadingDialog();
                toastMsgLong(error.getMessage());
            }
        }), "getPosters");
    }

    /**
     * Reuses the drawable already displayed rather than downloading again. If the current page is
     * not an ImageView holding a BitmapDrawable, the save fails at once on the main thread.
     */
    private void savePoster() {
        showLoadingDialog();
        View page = posterPager.findViewWithTag(posterPager.getCurrentItem());
        final Drawable current = page instanceof ImageView ? ((ImageView) page).getDrawable() : null;
        if(!(current instanceof BitmapDrawable)) {
            dismissLoadingDialog();
            showCustomToast("保存失败");
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // The drawable is taken on the main thread from the page tagged with the current
                // item's position; saving runs off the main thread, and only the result is posted
                // back to the UI.
                final BitmapDrawable drawable = (BitmapDrawable) current;
                // The file name joins the article title, the current page index and the current
                // time in milliseconds, for example "Title_2_<millis>.png", so repeated saves of
                // the same poster do not collide.
                final boolean saved = ImageLoader.saveBitmapToGallery(context, drawable.getBitmap(), detail.getArticle().getTitle() + "_" + posterPager.getCurrentItem() + "_" + System.currentTimeMillis() + ".png");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if(saved) {
                            showCustomToast("保存成功");
                        } else {
                            showCustomToast("保存失败");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Hides the left arrow on the first page and the right arrow on the last one. With 3 posters
     * on item 2, the left arrow is shown, 2 < 2 is false so the right arrow is hidden, and the
     * counter reads "3/3". With no posters both arrows are hidden, and the counter and bottom
     * buttons are left as they were.
     */
    private void updateNavButtons() {
        if(posterPager.getCurrentItem() == 0) {
            iv_left.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.VISIBLE);
        }

        if(posterPager.getCurrentItem() < posterUrls.length - 1) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
        if(posterUrls != null && posterUrls.length > 0) {
            btn_page.setVisibility(View.VISIBLE);
            btn_page.setText((posterPager.getCurrentItem() + 1) + "/" + posterUrls.length);
            ll_bottom_btns.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Kept in a field because Picasso holds Targets only weakly, and a local Target could be
     * collected before the bitmap arrives.
     */
    private Target saveTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            dismissLoadingDialog();
            if(bitmap != null) {
                showPosterPopup(bitmap, btn_page);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            dismissLoadingDialog();
            toastMsgLong("获取图片失败");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * Holds at most one popup: any earlier one is dismissed before a new one opens, and the
     * dismiss listener clears the field.
     */
    private SharePopupWindow posterPopup = null;
    private void showPosterPopup(Bitmap bitmap, View target) {
        // The bitmap arrives asynchronously, so the popup is skipped when the activity is
        // destroyed, finishing, or unable to update its state.
        if(destroyed || isFinishing() || !isCanUpdateStateEnable()) {
            return;
        }
        if(posterPopup != null) {
            posterPopup.dismiss();
            posterPopup = null;
        }
        posterPopup = new SharePopupWindow(this, bitmap);
        posterPopup.setOnShareSuccessListener(new SharePopupWindow.OnShareSuccessListener() {
            @Override
            public void onShareSuccess() {
                // The behavior count is reported only when the popup signals a successful share.
                addBehaviorCount();
            }
        });
        posterPopup.showAtBottom(target);
        posterPopup.hideSinaAndQq();
        posterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                posterPopup = null;
            }
        });
    }
}
