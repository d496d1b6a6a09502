/*
 * Lets a FrameLayout's binding attributes drive its hosting activity. The content adapter swaps
 * the fragment shown in the frame whenever the LiveData emits one, and the title adapter mirrors a
 * LiveData string into the activity title. Both act only when the view's context is a
 * FragmentActivity, which serves as the observers' lifecycle owner and supplies the fragment
 * manager.
 */
package com.calrovia.android.health.service.ui.bind;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class FragmentBindingAdapter {

    /**
     * 将LiveData中的Fragment显示在FrameLayout中
     */
    @BindingAdapter("content")
    public static void start(FrameLayout frameLayout, final LiveData<Fragment> fragment) {
        final Context context = frameLayout.getContext();
        // Any other context is skipped silently, and no observer is added.
        if (context instanceof FragmentActivity) {
            fragment.observe(((FragmentActivity) context), new Observer<Fragment>() {

                @Override
                public void onChanged(Fragment fragment) {
                    FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    // A null emission leaves the current fragment in place. replace uses the
                    // frame's id as the container, so the frame must have an id.
                    if (fragment != null) {
                        transaction.replace(frameLayout.getId(), fragment);
                        transaction.commit();
                    }
                }
            });
        }
    }

    /**
     * 将LiveData中的标题设置为Activity的标题
     */
    @BindingAdapter("title")
    public static void title(FrameLayout frameLayout, final LiveData<String> title) {
        final Context context = frameLayout.getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            title.observe(activity, s -> {
                ((FragmentActivity) context).setTitle(s);
            });
            // Applies the current value at once. LiveData will also deliver that value to the new
            // observer once the activity is active, so the same title can be set twice.
            activity.setTitle(title.getValue());
        }
    }
}
