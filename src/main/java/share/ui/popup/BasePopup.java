/*
 * Shows a popup inside the activity window by adding a full-size overlay to the content view and
 * sliding the inner content in. On dismiss it slides the content out and removes the overlay in a
 * callback posted after the animation ends. The constructor builds the container, loads the
 * animations, inflates the subclass layout into contentView and then calls setupViews. The back
 * key and, when enabled, an outside touch both start a user dismiss, and the listener is told when
 * each dismiss finishes.
 */
package share.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import app.lib.socialshare.R;

import share.util.AnimationStyles;

public abstract class BasePopup implements View.OnClickListener {
    protected Context context;
    protected ViewGroup contentView;
    /**
     * showing and dismissing block a second show or dismiss while one is in progress.
     * finishDismiss resets both.
     */
    private boolean showing;
    ViewGroup rootView;
    private Animation inAnimation;
    private Animation outAnimation;
    private ViewGroup outerView;
    /**
     * Fills the overlay and anchors the content to the bottom, matching the bottom slide
     * animations.
     */
    private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    private int gravity = Gravity.BOTTOM;
    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss(true);
            }
            // Returns false, so the touch still goes on to other handlers after the dismiss
            // starts.
            return false;
        }
    };
    protected OnPopupDismissListener listener;
    private boolean dismissing;

    public abstract int getLayoutId();

    protected abstract void setupViews();

    protected void onInit(){

    }

    /**
     * The order matters: contentView must exist before the layout is inflated into it, and
     * setupViews runs last so findViewById can find the inflated views.
     */
    public BasePopup(Context context) {
        this.context = context;
        initContainer();
        initAnimations();
        onInit();
        LayoutInflater.from(context).inflate(getLayoutId(), contentView);
        setupViews();
    }

    protected void initAnimations() {
        inAnimation = this.createInAnimation();
        outAnimation = this.createOutAnimation();
    }

    protected void initContainer() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Needs an Activity context; any other Context fails this cast.
        rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        outerView = (ViewGroup) inflater.inflate(R.layout.layout_basepop, rootView, false);
        outerView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = (ViewGroup) outerView.findViewById(R.id.content_container);
        contentView.setLayoutParams(contentLayoutParams);

        // Being focusable in touch mode lets the overlay get the back key once showView requests
        // focus.
        outerView.setFocusable(true);
        outerView.setFocusableInTouchMode(true);
        outerView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while showing; otherwise the key passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
                    dismiss(true);
                    return true;
                }
                return false;
            }
        });
    }

    public boolean isShowing() {
        // During the out animation the overlay stays attached and showing stays true until
        // finishDismiss, so show is ignored until removal completes.
        return outerView.getParent() != null || showing;
    }

    public void show() {
        if (this.isShowing()) {
            return;
        }
        this.showing = true;
        showView(outerView);
    }

    private void showView(View view) {
        rootView.addView(view);
        view.requestFocus();
        contentView.startAnimation(inAnimation);
    }

    /**
     * Detaches the overlay, clears both flags and then notifies the listener. Normally it runs
     * from the posted runnable once the out animation ends.
     */
    public void finishDismiss(boolean dismissFromSelfTouch) {
        rootView.removeView(outerView);
        this.showing = false;
        this.dismissing = false;
        if (listener != null) {
            listener.onDismiss(this, dismissFromSelfTouch);
        }
    }

    public BasePopup setOutsideTouchable(boolean canceledOnTouch) {
        // Looked up in the overlay, not through findViewById, which only searches contentView.
        View view = outerView.findViewById(R.id.outmost_container);
        if (canceledOnTouch)
            view.setOnTouchListener(outsideTouchListener);
        else
            view.setOnTouchListener(null);
        return this;
    }

    // Plays the out animation; the popup is removed once it has finished
    public void dismiss(boolean dismissFromSelfTouch) {
        // Repeated calls during the out animation are ignored until finishDismiss resets the flag.
        if (this.dismissing)
            return;
        this.dismissing = true;
        // A new listener is set on each dismiss so it carries this call's dismissFromSelfTouch
        // value.
        this.outAnimation.setAnimationListener(new DismissAnimationListener(this, dismissFromSelfTouch));
        contentView.startAnimation(outAnimation);
    }

    public Animation createInAnimation() {
        // gravity is fixed at BOTTOM, so this always loads the slide-in-from-bottom resource.
        int res = AnimationStyles.getSlideAnimRes(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    public Animation createOutAnimation() {
        int res = AnimationStyles.getSlideAnimRes(gravity, false);
        return AnimationUtils.loadAnimation(context, res);
    }

    public BasePopup setListener(OnPopupDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public void onClick(View v) {
    }

    class DismissAnimationListener implements Animation.AnimationListener {
        final BasePopup popup;
        final boolean fromSelfTouch;

        DismissAnimationListener(BasePopup popup, boolean fromSelfTouch) {
            this.popup = popup;
            this.fromSelfTouch = fromSelfTouch;
        }

        public void onAnimationEnd(Animation animation) {
            // Removal is posted to the root view's message queue instead of being done inside this
            // animation callback.
            popup.rootView.post(new DismissRunnable(this));
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }

        class DismissRunnable implements Runnable {
            final DismissAnimationListener dismissListener;

            DismissRunnable(DismissAnimationListener dismissListener) {
                this.dismissListener = dismissListener;
            }

            public void run() {
                dismissListener.popup.finishDismiss(fromSelfTouch);
            }
        }
    }

    public View findViewById(int id){
        return contentView.findViewById(id);
    }
}
