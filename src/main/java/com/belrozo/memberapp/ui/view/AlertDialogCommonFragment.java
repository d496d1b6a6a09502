/*
 * Builds a configurable alert dialog with an optional round icon, a name line, a message, a text
 * input and up to two buttons. Callers chain setters on a new instance, which store values in
 * fields, and then show it. onCreateView reads those fields once to fill and reveal the matching
 * views of the inflated layout, and onStart stretches the window to the display width. The
 * positive button passes the input field's current text to an InputConfirmListener, while the
 * negative button takes a plain click listener. Setters called later do not change views that are
 * already built.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ImageLoader;

public class AlertDialogCommonFragment extends DialogFragment {
	private Button positiveButton, negativeButton;
	private int positiveResId, negativeResId;
	private InputConfirmListener positiveListener;
	private View.OnClickListener negativeListener;
	private TextView contentView, nameView;
	private CircleImageView iconView;
	private String negativeText, positiveText, contentText, nameText;
	private EditText edtInput;
	private String edtHint, edtContent;
	private boolean edtEnabled;
	protected boolean canceledOnTouchOutside;
	private LayoutInflater inflater;
	private View rootView;
	private int iconRes;
	private String iconUrl;

	private int layoutRes = R.layout.common_alert;

	/**
	 * Reads the live text of the input field, not the preset edtContent. edtInput is assigned only
	 * in onCreateView, so call this only once the view exists.
	 */
	public String getmEdtContent() {
		return edtInput.getText().toString();
	}

	/**
	 * Takes the label from a string resource. The overload below stores a literal label, which
	 * onCreateView prefers when it is non-empty. Both overloads replace the same listener, so the
	 * last call wins.
	 */
	public AlertDialogCommonFragment setPositiveButtonListener(int resId, InputConfirmListener positiveListener) {
		this.positiveResId = resId;
		this.positiveListener = positiveListener;
		return this;
	}

	public AlertDialogCommonFragment setmPositiveButtonListener(String positiveText,
													 InputConfirmListener positiveListener) {
		this.positiveText = positiveText;
		this.positiveListener = positiveListener;
		return this;
	}

	public AlertDialogCommonFragment setNegativeButtonListener(String negativeText, View.OnClickListener negativeListener) {
		this.negativeText = negativeText;
		this.negativeListener = negativeListener;
		return this;
	}
	public AlertDialogCommonFragment setNegativeButtonListener(int resId, View.OnClickListener negativeListener) {
		this.negativeResId = resId;
		this.negativeListener = negativeListener;
		return this;
	}
	/**
	 * Defaults: a touch outside the dialog cancels it, and the input field is editable.
	 */
	public AlertDialogCommonFragment() {
		this.canceledOnTouchOutside = true;
		this.edtEnabled = true;
	}


	/**
	 * The framework recreates fragments through the no-argument constructor, so this argument is
	 * lost on recreation; onCreate then dismisses the dialog anyway.
	 */
	@SuppressLint("ValidFragment")
	public AlertDialogCommonFragment(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.edtEnabled = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rebuilt after its activity was recreated: its content and listeners lived only in
		// fields, so the empty dialog is closed instead of shown with dead buttons.
		if (savedInstanceState != null) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The window feature must be requested before content is attached, and DialogFragment
		// attaches it after this method returns. The transparent background lets the layout's own
		// shape show.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
		this.inflater = inflater;
		this.rootView = inflater.inflate(layoutRes, null);
		iconView = (CircleImageView) rootView.findViewById(R.id.iv_icon);
		contentView = (TextView) rootView.findViewById(R.id.tv_content);
		nameView = (TextView) rootView.findViewById(R.id.tv_name);
		edtInput =  (EditText) rootView.findViewById(R.id.edt_input_phone_num);
		positiveButton = (Button) rootView.findViewById(R.id.btn_positive);
		negativeButton = (Button) rootView.findViewById(R.id.btn_negative);
		
		// When both an icon resource and a URL are set, the resource is applied first and the URL
		// load is requested after it.
		if (iconRes != 0) {
			iconView.setImageResource(iconRes);
		}
		if (!TextUtils.isEmpty(iconUrl)) {
			ImageLoader.loadImageFitted(getActivity(), iconUrl, R.drawable.logo, iconView);
		}
		// The input is revealed only when a hint or preset text is given. Preset text wins, and
		// the hint is then not set: hint "Phone" with content "123" shows 123 and no hint. With
		// neither, the input keeps the visibility the layout declares.
		if (!TextUtils.isEmpty(edtHint) || !TextUtils.isEmpty(edtContent)) {
			if (!TextUtils.isEmpty(edtContent)) {
				edtInput.setText(edtContent);
			}
			else {
				edtInput.setHint(edtHint);
			}
			edtInput.setVisibility(View.VISIBLE);
		}
		edtInput.setEnabled(edtEnabled);
		if (!TextUtils.isEmpty(contentText)) {
			contentView.setText(contentText);
			contentView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(nameText)) {
			nameView.setText(nameText);
			nameView.setVisibility(View.VISIBLE);
		}
		// A button is revealed only when it has a listener, and a non-empty string label is
		// preferred over the resource id. The click handler only forwards the input text and does
		// not dismiss the dialog, so the listener must do that itself.
		if (positiveListener != null) {
			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(positiveText);
			}
			else if(positiveResId>=0){
				positiveButton.setText(positiveResId);
			}
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					positiveListener.onConfirm(edtInput.getText().toString());
				}
			});
		}
		if (negativeListener != null) {
			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(negativeText);
			}
			else if(negativeResId>=0){
				negativeButton.setText(negativeResId);
			}
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(negativeListener);
		}
		// With both buttons shown, a spacer 15dp wide and 1px high goes to index 1 of the buttons'
		// parent, that is, after its first child.
		if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
			View view = new View(getActivity());
			view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(15.0F), 1));
			((LinearLayout) positiveButton.getParent()).addView(view, 1);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Widens the window to the full display width and keeps its current height attribute. This
		// is done here because the dialog window exists by onStart.
		getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
	}

	/**
	 * Delegates to DialogFragment's own flag, which controls whether the back key and outside
	 * touches cancel the dialog.
	 */
	public AlertDialogCommonFragment setCancelableByUser(boolean cancelable) {
		super.setCancelable(cancelable);
		return this;
	}

	public AlertDialogCommonFragment setContentText(String contentText) {
		this.contentText = contentText;
		return this;
	}

	public AlertDialogCommonFragment setEdtContent(String edtContent) {
		this.edtContent = edtContent;
		return this;
	}

	public AlertDialogCommonFragment setEdtEnable(boolean enable) {
		this.edtEnabled = enable;
		return this;
	}

	public AlertDialogCommonFragment setEdtHint(String edtHint) {
		this.edtHint = edtHint;
		return this;
	}

	public AlertDialogCommonFragment setIcon(int icon) {
		this.iconRes = icon;
		return this;
	}
	
	public AlertDialogCommonFragment setIconUrl(String url) {
		this.iconUrl = url;
		return this;
	}

	public AlertDialogCommonFragment setNameText(String nameText) {
		this.nameText = nameText;
		return this;
	}

	/**
	 * Called with the input field's text, which may be empty, when the positive button is tapped.
	 */
	public interface InputConfirmListener {

		void onConfirm(String editTextString);
	}
}
