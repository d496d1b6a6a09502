/*
 * Shows a success dialog for a member: a tip carrying the formatted phone number in colour, an
 * optional coupon line, a QR code image, an image close control and an optional text button.
 * Chained setters store the data object, listeners and cancel flags, and onCreateView reads them
 * once to fill the inflated layout. onActivityCreated then sets a transparent, centred window, and
 * onStart stretches it to the display width. Nothing is saved, so an instance re-created by the
 * system is dismissed in onCreate.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.AlertIntegralSucceedInfo;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.TextFormatUtils;
import app.scan.encode.QrCodeEncoder;

public class AlertDialogIntegralSucceedFragment extends DialogFragment {
    private View rootView;
    private LayoutInflater inflater;
    private Button positiveButton;
    private View.OnClickListener positiveListener;
    private String positiveText;
    private ImageView negativeImage;
    private View.OnClickListener negativeListener;
    private String negativeText;
    private AlertIntegralSucceedInfo info;
    /**
     * Both start as true and are applied to the dialog when onCreateView runs.
     */
    protected boolean canceledOnTouchOutside = true;
    protected boolean cancelable = true;

    public AlertDialogIntegralSucceedFragment() {
    }

    /**
     * Fragments are re-created through the no-argument constructor, so this value is not restored
     * then; the lint suppression only hides that warning.
     */
    @SuppressLint( "ValidFragment" )
    public AlertDialogIntegralSucceedFragment( boolean canceledOnTouchOutside ) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // By this point the dialog and its window exist, since onCreateView has already run.
        getDialog().getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        getDialog().getWindow().setGravity( Gravity.CENTER );
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if( savedInstanceState != null ) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The no-title feature is requested before the dialog content is set (the fragment library
        // sets it once the view exists); requesting it afterwards throws.
        getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        getDialog().setCanceledOnTouchOutside( canceledOnTouchOutside );

        getDialog().setCancelable( cancelable );

        this.inflater = inflater;
        // Inflated without a parent; onStart sets the window width afterwards.
        rootView = inflater.inflate( R.layout.alert_integral_succeed, null );
        negativeImage = rootView.findViewById( R.id.btn_negative );
        positiveButton = rootView.findViewById( R.id.btn_positive );
        // All use of info sits in this try. A null info or a failed lookup prints the exception
        // and skips the remaining content, but the buttons below are still set up.
        try {
            TextView tv = rootView.findViewById( R.id.tv_tip1 );
            // The resource string gets one argument, the phone inside a font tag, and
            // Html.fromHtml turns that tag into coloured text.
            String text = String.format( getContext().getResources().getString( R.string.integral_succeed_tip1 ),
                    "<font color=#FF7A3F>" + TextFormatUtils.formatPhone( info.getMemberPhone() ) + "</font>" );

            tv.setText( Html.fromHtml( text ) );
            // With no coupons tv_tip2 keeps its layout text; several coupons give a generic line;
            // a single coupon is named in the line.
            if( info.getCoupons() != null && info.getCoupons().size() > 0 ) {
                if( info.getCoupons().size() > 1 ) {
                    TextView tv2 = rootView.findViewById( R.id.tv_tip2 );
                    tv2.setText( "(额外送超值优惠券，请提醒顾客查收短信)" );
                } else {
                    TextView tv2 = rootView.findViewById( R.id.tv_tip2 );
                    tv2.setText( "(额外送" + info.getCoupons().get( 0 ).getCouponsName() + "，请让顾客查看短信领取)" );
                }
            }
            ImageView iv = rootView.findViewById( R.id.iv_qrcode );
            // The QR bitmap is encoded from info's QR value at 90 dp by 90 dp, converted to
            // pixels.
            iv.setImageBitmap( QrCodeEncoder.encodeWithLogo( info.getQrCode(), DensityUtils.dp2px( 90.0F ), DensityUtils.dp2px( 90.0F ), null ) );
        } catch( Exception e ) {
            e.printStackTrace();
        }
        // negativeText has no effect on the result, since both branches do the same: a non-null
        // listener makes the close image visible and clickable, while a null one leaves the
        // layout's visibility.
        if( negativeListener != null ) {
            if( !TextUtils.isEmpty( negativeText ) ) {
                negativeImage.setVisibility( View.VISIBLE );
                negativeImage.setOnClickListener( negativeListener );
            }
            else {
                negativeImage.setVisibility( View.VISIBLE );
                negativeImage.setOnClickListener( negativeListener );
            }
        }


        // A listener shows and wires the button, and empty text keeps the label from the layout;
        // without a listener the button keeps its layout visibility.
        if( positiveListener != null ) {
            if( !TextUtils.isEmpty( positiveText ) ) {
                positiveButton.setText( positiveText );
            }
            positiveButton.setVisibility( View.VISIBLE );
            positiveButton.setOnClickListener( positiveListener );
        }

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();


        // The dialog is already showing after super.onStart; the width becomes the display width
        // in pixels and the height keeps its current attribute.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( dm );
        if( getDialog() != null &&
                getDialog().getWindow() != null ) {
            getDialog().getWindow().setLayout( dm.widthPixels, getDialog().getWindow().getAttributes().height );
        }
    }

    /**
     * 设置右按钮
     *
     * @param negativeText
     * @param negativeListener
     * @return
     */
    public AlertDialogIntegralSucceedFragment setNegativeButtonListener( String negativeText, View.OnClickListener negativeListener ) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param positiveText
     * @param positiveListener
     * @return
     */
    public AlertDialogIntegralSucceedFragment setPositiveButtonListener( String positiveText, View.OnClickListener positiveListener ) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * Stored only; it must be set before the dialog is shown, because onCreateView is the only
     * reader.
     */
    public AlertDialogIntegralSucceedFragment setData( AlertIntegralSucceedInfo info ) {
        this.info = info;

        return this;
    }

    /**
     * Read only in onCreateView; setCancelableByUser sets it too.
     */
    public AlertDialogIntegralSucceedFragment setDialogCancelable( boolean b ) {
        this.cancelable = b;
        return this;
    }

    /**
     * Sets both the fragment's flag and the field applied in onCreateView, so the two agree once
     * the view is built.
     */
    public AlertDialogIntegralSucceedFragment setCancelableByUser( boolean cancelable ) {
        super.setCancelable( cancelable );
        this.cancelable = cancelable;
        return this;
    }
}
