/*
 * Shows a notice popup made of one image and a close icon, taken from a PopupsInfo item given
 * through setInfo. When a Context was passed to the constructor, onCreateView sizes the image and
 * then either loads it from a web address or uses it as a local drawable id. Image taps and close
 * taps go to listeners the caller supplies. onStart widens the window to the full screen width.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.PopupsInfo;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ViewUtils;

public class AlertDialogNoticeFragment extends DialogFragment {

    protected boolean canceledOnTouchOutside = true;
    protected boolean dialogCancelable = true;
    private LayoutInflater inflater;
    private View contentView;
    private ImageView closeView;
    private ImageView iconView;
    /**
     * Its image string is either a web address or a drawable resource id written as digits.
     */
    private PopupsInfo.PopupItem info;
    private int layoutRes = R.layout.alert_notice;
    private Context context;


    private View.OnClickListener imgClickListener;
    private View.OnClickListener closeListener;

    public AlertDialogNoticeFragment() {
    }

    @SuppressLint("ValidFragment")
    public AlertDialogNoticeFragment(Context cx, boolean canceledOnTouchOutside) {
        context = cx;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Returns whatever setInfo stored, or null if it was never called.
     */
    public PopupsInfo.PopupItem getInfo() {
        return info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(dialogCancelable);

        this.inflater = inflater;
        this.contentView = inflater.inflate(layoutRes, null);
        iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        // The image is only set up when the fragment was built with a Context; a fragment made
        // with the no-argument constructor shows an empty icon.
        if(context != null){
            ViewUtils.setViewHeightByRatioWithOffset(iconView, 1.0F, 1.35F, DensityUtils.dp2px(60.0F));

            // A string containing "http" is loaded through ImageLoader. Any other string is parsed
            // with Integer.valueOf as a drawable id, so text that is not a number throws
            // NumberFormatException.
            if(info.getImage().contains("http")){

                ImageLoader.loadImageFitted(context, info != null ? info.getImage() : "", R.color.white, iconView);
            }else {
                iconView.setImageResource(Integer.valueOf(info.getImage()));
            }
        }


        // Listeners are attached only when given, so by default neither the image nor the close
        // icon reacts to taps.
        if(imgClickListener != null){
            iconView.setOnClickListener(imgClickListener);
        }
        if(closeListener != null){
            closeView.setOnClickListener(closeListener);
        }


        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full screen width; the height stays whatever the window attributes already hold.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * Sets both the fragment's flag and dialogCancelable, the value onCreateView applies to the
     * dialog. setDialogCancelable sets only dialogCancelable.
     */
    public AlertDialogNoticeFragment setCancelableByUser(boolean cancelable) {
        super.setCancelable(cancelable);
        this.dialogCancelable = cancelable;
        return this;
    }

    public AlertDialogNoticeFragment setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        return this;
    }
    public AlertDialogNoticeFragment setCloseListener(View.OnClickListener l) {
        this.closeListener = l;
        return this;
    }
    public AlertDialogNoticeFragment setImgClickListener(View.OnClickListener l) {
        this.imgClickListener = l;
        return this;
    }
    /**
     * Must be called before the view is created; onCreateView reads it only once.
     */
    public AlertDialogNoticeFragment setInfo(PopupsInfo.PopupItem info) {
        this.info = info;
        return this;
    }

}
