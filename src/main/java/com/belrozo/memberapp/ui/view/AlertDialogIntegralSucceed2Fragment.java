/*
 * Shows a success dialog for a member: a tip with the formatted phone number in colour, an
 * optional coupon line, a QR code image, an image close control and an optional text button.
 * Chained setters store the data object, the listeners and the cancel flags, and onCreateView
 * reads them once. onActivityCreated and onStart then set the window background, gravity and
 * width. State is not saved, so an instance re-created by the system is dismissed in onCreate.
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

public class AlertDialogIntegralSucceed2Fragment extends DialogFragment {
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
     * Both default to true and are applied to the dialog in onCreateView.
     */
    protected boolean canceledOnTouchOutside = true;
    protected boolean cancelable = true;

    public AlertDialogIntegralSucceed2Fragment() {
    }

    /**
     * The system re-creates fragments through the no-argument constructor, so this flag is not
     * restored then; the lint suppression only hides that warning.
     */
    @SuppressLint( "ValidFragment" )
    public AlertDialogIntegralSucceed2Fragment( boolean canceledOnTouchOutside ) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // Runs after onCreateView, when the dialog window exists.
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
        rootView = inflater.inflate( R.layout.alert_integral_succeed2, null );
        negativeImage = rootView.findViewById( R.id.btn_negative );
        positiveButton = rootView.findViewById( R.id.btn_positive );
        // Every step that reads info is inside this try. If info is null or any lookup fails, the
        // exception is printed, the remaining content steps are skipped, and the buttons below are
        // still wired.
        try {
            TextView tv = rootView.findViewById( R.id.tv_tip1 );
            // The resource string is formatted with one argument, the phone wrapped in a font tag,
            // which Html.fromHtml renders as coloured text.
            String text = String.format( getContext().getResources().getString( R.string.integral_succeed_tip1 ),
                    "<font color=#D22922>" + TextFormatUtils.formatPhone( info.getMemberPhone() ) + "</font>" );

            tv.setText( Html.fromHtml( text ) );
            // A null or empty coupon list leaves tv_tip2 as the layout defines it; two or more
            // coupons show a generic line; exactly one names that coupon.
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
            // Encodes info's QR value into a bitmap 90 dp square, converted to pixels.
            iv.setImageBitmap( QrCodeEncoder.encodeWithLogo( info.getQrCode(), DensityUtils.dp2px( 90.0F ), DensityUtils.dp2px( 90.0F ), null ) );
        } catch( Exception e ) {
            e.printStackTrace();
        }
        // The close control is an image, so negativeText does not change the outcome: any non-null
        // listener makes it visible and clickable. With no listener, its visibility stays as the
        // layout sets it.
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


        // With a listener the button is shown and wired, and an empty text keeps the layout's
        // label. Without a listener its visibility is left unchanged.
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
        // Runs after the dialog is shown: the width is set to the display width in pixels and the
        // height keeps its current attribute.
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
    public AlertDialogIntegralSucceed2Fragment setNegativeButtonListener( String negativeText, View.OnClickListener negativeListener ) {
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
    public AlertDialogIntegralSucceed2Fragment setPositiveButtonListener( String positiveText, View.OnClickListener positiveListener ) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * Only stored here; onCreateView reads it, so it must be set before the dialog is shown.
     */
    public AlertDialogIntegralSucceed2Fragment setData( AlertIntegralSucceedInfo info ) {
        this.info = info;

        return this;
    }

    public AlertDialogIntegralSucceed2Fragment setDialogCancelable( boolean b ) {
        this.cancelable = b;
        return this;
    }

    /**
     * Changes only the fragment's own flag through DialogFragment.setCancelable; the cancelable
     * field that onCreateView applies to the dialog stays as it was.
     */
    public AlertDialogIntegralSucceed2Fragment setCancelableByUser( boolean cancelable ) {
        super.setCancelable( cancelable );
        return this;
    }
}
