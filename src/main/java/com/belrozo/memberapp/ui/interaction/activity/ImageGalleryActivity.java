/*
 * Shows a full-screen, swipeable set of images whose URLs and starting index arrive as intent
 * extras under IMG_URLS and IMG_INDEX. With no URLs it shows a toast and closes; otherwise tapping
 * any image closes the page.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.touchgalleryview.GalleryViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class ImageGalleryActivity extends BaseActivity {

    public static final String IMG_URLS = "IMG_URLS";
    public static final String IMG_INDEX = "IMG_INDEX";

    @BindView(R.id.gallery_view_pager)
    protected GalleryViewPager galleryViewPager;

    @Override
    public void initData() {
        if (getIntent() != null) {
            String[] array = getIntent().getStringArrayExtra(IMG_URLS);
            // The starting index defaults to 0 when the extra is absent.
            int position = getIntent().getIntExtra(IMG_INDEX, 0);
            if (array != null && array.length > 0) {
                ArrayList<String> urlList = new ArrayList<>();
                Collections.addAll(urlList, array);
                galleryViewPager.setUrlList(urlList);
                galleryViewPager.setCurrentItem(position);

                galleryViewPager.setErrorImageResource(R.mipmap.image_load_fail);
                galleryViewPager.setOnItemClickListener(new GalleryViewPager.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        finish();
                    }
                });

                // Returning here skips the toast-and-finish fallback below, which runs for a null
                // intent, a missing array or an empty one.
                return;
            }
        }
        toastMsgLong("缺少图片地址！");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery_layout;
    }

    @Override
    public void initView() {
        // Hides the title bar that BaseActivity provides, so the images fill the screen.
        titleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
