/*
 * Decides whether a horizontal drag should turn the ViewPager's page or go to the zoomed image.
 * onInterceptTouchEvent combines the drag distance from getMoveDelta with the edge flags of the
 * current touchImageView, which must be assigned by other code before touches arrive. setUrlList
 * and setBitmapList install a GalleryPagerAdapter carrying whatever item listener is set at that
 * moment. setOnItemClickListener also pushes a later listener into an existing adapter.
 */
package com.belrozo.memberapp.ui.view.touchgalleryview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;

import java.util.List;

public class GalleryViewPager extends ViewPager {

    public TouchImageView touchImageView;

    PointF touchDownPoint;

    /**
     * This field is static, so every pager and every GalleryItemView share the last value set
     * through setErrorImageResource.
     */
    public static int errorImageResource = R.mipmap.image_load_fail;

    public OnItemClickListener itemClickListener;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(5)
    private float[] getMoveDelta(MotionEvent event) {
        float[] delta = null;
        // Measures from the last ACTION_DOWN using the first pointer. Down and other actions
        // return null, and a move with no recorded down throws, which the caller catches.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint = new PointF(event.getX(0), event.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF currentPoint = new PointF(event.getX(0), event.getY(0));
                delta = new float[2];
                delta[0] = currentPoint.x - touchDownPoint.x;
                delta[1] = currentPoint.y - touchDownPoint.y;
                break;
        }
        return delta;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        float[] delta = null;
        try {
            delta = getMoveDelta(arg0);
            // An unzoomed image always lets the pager decide. A zoomed image does so only when
            // dragged outward from an edge, for example at the right edge with a negative x delta.
            if (touchImageView.isUnzoomed()) {

                return super.onInterceptTouchEvent(arg0);
            }

            if (delta != null && touchImageView.atRightEdge
                    && delta[0] < 0) {

                return super.onInterceptTouchEvent(arg0);
            } else if (delta != null && touchImageView.atLeftEdge
                    && delta[0] > 0) {

                return super.onInterceptTouchEvent(arg0);
            }

            // A null delta, as on ACTION_DOWN, still reaches the pager at either edge, so the
            // pager sees the start of the gesture.
            if (delta == null
                    && (touchImageView.atLeftEdge || touchImageView.atRightEdge)) {

                return super.onInterceptTouchEvent(arg0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In every other case, or after any exception such as an unset touchImageView, the pager
        // does not intercept and the page handles the touch.
        return false;
    }

    public void setErrorImageResource(int errorImageResource) {
        GalleryViewPager.errorImageResource = errorImageResource;
    }

    public void setUrlList(List<String> list) {
        this.setAdapter(new GalleryPagerAdapter(getContext(), list, null,itemClickListener));
        this.setOffscreenPageLimit(3);
    }

    public void setBitmapList(List<Bitmap> resources) {
        this.setAdapter(new GalleryPagerAdapter(getContext(), null, resources,itemClickListener));
        this.setOffscreenPageLimit(3);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){

        this.itemClickListener=itemClickListener;

        GalleryPagerAdapter imagePagerAdapter= (GalleryPagerAdapter) this.getAdapter();

        if (imagePagerAdapter != null) {

            imagePagerAdapter.setOnItemClickListener(this.itemClickListener);

        }

    }

    public interface OnItemClickListener{

        public void onItemClick(int position);

    }

}
