/*
 * An image view the user can drag within its parent, which snaps to a side when released. A
 * delayed setup reads the parent's size and installs a touch listener. The listener shares the
 * touch-down point and the start position across the down, move and up events. It clamps the view
 * inside the parent while moving, and treats a release with little movement as a click. floatAlign
 * picks the snapping rule and can be changed at any time through setFloatAlign.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.memberapp.utils.ScreenUtils;

//悬浮图标 floatView
public class FloatImageView extends AppCompatImageView {
    /**
     * Drag bounds in pixels, captured once during setup; later parent resizes are not picked up.
     */
    private int parentWidth;
    private int parentHeight;

    //TouchDownX X与Y坐标
    private float touchDownX;
    private float touchDownY;


    /**
     * The view's position at touch-down, compared with its position on release to tell a tap from
     * a drag.
     */
    float viewStartX = 0;			// 初始视图位置X坐标
    float viewStartY = 0;			// 初始视图位置Y坐标

    //对齐方式
    private int floatAlign = 0;
    /**
     * floatAlign starts at 0, which is ALIGN_LEFT.
     */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 1;
    public static final int ALIGN_NONE = -1;


    public FloatImageView(Context context) {
        super(context);
        scheduleSetup();
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scheduleSetup();
    }

    public void setFloatAlign(int floatAlign) {
        this.floatAlign = floatAlign;
    }

    private void scheduleSetup() {
        //延迟500ms后再设置，此时父布局的宽高已可获取
        Handler handler = new Handler();
        // The Handler uses the looper of the constructing thread. For 500 ms after construction no
        // touch listener exists, so touches get the image view's default handling.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTouchListener();
            }
        }, 500);
    }

    private void setupTouchListener() {
        //获取画布尺寸
        ViewGroup parentLayout = (ViewGroup) getParent();
        if (parentLayout != null) {
            parentWidth = parentLayout.getWidth();
            parentHeight = parentLayout.getHeight();
        }
            // Falls back to the screen size when no parent was found or the parent had no width
            // yet. The height is replaced only together with the width.
            if (parentWidth == 0) {
                parentWidth = ScreenUtils.getScreenWidth();
                parentHeight = ScreenUtils.getScreenHeight();
            }

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case (MotionEvent.ACTION_DOWN): {
                        // These coordinates are relative to the view, so they stay in the view's
                        // own frame while it moves.
                        touchDownX = motionEvent.getX();		// TouchDownX X与Y坐标
                        touchDownY = motionEvent.getY();
                        viewStartX = FloatImageView.this.getX();
                        viewStartY = FloatImageView.this.getY();
                        return true;
                    }
                    case (MotionEvent.ACTION_MOVE): {
                        float moveX = motionEvent.getX();
                        float moveY = motionEvent.getY();
                        // The view follows the finger, so after each move the finger's local
                        // position returns to near the touch-down point, and this delta is the
                        // step since the last move. Example: with touch-down at local x 20 and the
                        // finger now at local x 35, deltaX is 15 and the view moves 15 px right.
                        float deltaX = moveX - touchDownX;
                        float deltaY = moveY - touchDownY;

                        // Example of the clamp: with a parent 1080 wide and a view 100 wide at x
                        // 1000, a deltaX of 20 gives 1120, which is more than 1080, so x is set to
                        // 980.
                        float curX = FloatImageView.this.getX();
                        float curY = FloatImageView.this.getY();

                        int selfWidth = FloatImageView.this.getWidth();
                        int selfHeight = FloatImageView.this.getHeight();

                        //1横向移动
                        if (curX + deltaX + selfWidth > parentWidth) {
                            //1.1 右侧溢出
                            FloatImageView.this.setX(parentWidth - selfWidth);
                        } else if (curX + deltaX <= 0) {
                            //1.2 左侧溢出
                            FloatImageView.this.setX(0);
                        } else {
                            //没溢出 跟随手指
                            FloatImageView.this.setX(curX + deltaX);
                        }

                        //2纵向移动
                        if (curY + deltaY + selfHeight > parentHeight) {
                            //1.1 下方溢出
                            FloatImageView.this.setY(parentHeight - selfHeight);
                        } else if (curY + deltaY <= 0){
                            //1.2 上方溢出
                            FloatImageView.this.setY(0);
                        } else {
                            //没溢出 跟随手指
                            FloatImageView.this.setY(curY + deltaY);
                        }

                        return  true;
                    }
                    case (MotionEvent.ACTION_UP): {
                        // Read before snapping, so the tap test below uses where the drag ended,
                        // not the snapped spot.
                        float curX = FloatImageView.this.getX();
                        float curY = FloatImageView.this.getY();

                        // Uses integer division, so 1081 gives 540, which is then widened to
                        // float.
                        float halfParentWidth = parentWidth/2;

                        //根据 floatAlign 决定向左移动 或 向右移动
                        switch (floatAlign) {
                            case ALIGN_LEFT:
                                // Compares the view's left edge, not its centre, with half the
                                // parent width, so a view whose left edge is just left of the
                                // middle snaps to the left side.
                                if (FloatImageView.this.getX() > halfParentWidth) {
                                    FloatImageView.this.setX(parentWidth - FloatImageView.this.getWidth());
                                } else {
                                    FloatImageView.this.setX(0);
                                }
                                break;
                            case ALIGN_RIGHT:
                                FloatImageView.this.setX(parentWidth - FloatImageView.this.getWidth());
                                break;
                            // Any other floatAlign value leaves x where the drag ended, and y is
                            // never snapped.
                            case ALIGN_NONE:
                                FloatImageView.this.setX(0);
                                break;
                        }

                        //移动距离很小时视为点击
                        if (Math.abs(viewStartX - curX) < 10 &&
                                Math.abs(viewStartY - curY) < 10) {
                            // Movement under 10 px on both axes counts as a tap; for example, a
                            // start x of 0 and an end x of 6 is a click. Returning false after
                            // performClick leaves the event unconsumed.
                            view.performClick();
                            return  false;
                        } else {
                            return  true;
                        }
                    }
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
    }
}
