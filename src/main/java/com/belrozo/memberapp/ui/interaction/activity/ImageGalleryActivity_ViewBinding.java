/*
 * Connects ImageGalleryActivity's galleryViewPager field to the gallery_view_pager view. Binding
 * throws if that id is missing or the view is not a GalleryViewPager. unbind clears the field and
 * throws on a second call.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.view.touchgalleryview.GalleryViewPager;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
    // Searches the activity's whole decor view for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target, View source) {
    this.target = target;

    target.galleryViewPager = Utils.findRequiredViewAsType(source, R.id.gallery_view_pager, "field 'galleryViewPager'", GalleryViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGalleryActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryViewPager = null;
  }
}
