/*
 * Provides a button that either opens CaptureActivity to scan a code or, once a linked text field
 * holds text, calls the hosting Activity through ZxingBarcodeButtonListener. Both states are
 * styled here: scan mode shows the QR icon, grey text and the scan background, while hand-on mode
 * shows no icon, blue text and the hand-on background. relativeToEditText makes the text field's
 * emptiness pick the state, and the click handler reads isScanMode to choose its action.
 */
package com.belrozo.memberapp.points.view.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.points.zxing.CaptureActivity;

public class ZxingBarcodeButton extends LinearLayout {
	
	
	// 常量定义
	public static final int SCAN_MODE_BARCODE = 1;
	public static final int SCAN_MODE_TWO_DIMENSION_CODE = 2; 
	
	// 判断当前是哪个模式
	private boolean isScanMode = true;
	private TextView scanButton;
	private int scanMode = SCAN_MODE_BARCODE;
	
	private int iconPaddingLeft = 40;
	
	// 定义回调接口
	public interface ZxingBarcodeButtonListener{
		public void handOnBarcode();
	} // End of ZxingBarcodeButtonListener
	
	// private 接口类变量
	private ZxingBarcodeButtonListener listener;

	// 两个参数的构造函数
	public ZxingBarcodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.zxing_barcode_button, this);
		scanButton = (TextView)findViewById(R.id.scanButton);
		// Captured from the inflated layout before any restyling, then applied to both sides so
		// the button starts in scan styling with even padding.
		iconPaddingLeft = scanButton.getPaddingLeft();
		scanButton.setBackgroundResource(R.drawable.zxing_barcode_button_scan_selector);
		scanButton.setPadding(iconPaddingLeft, 0, iconPaddingLeft, 0);
		
		scanButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isScanMode) {
					Intent intent = new Intent(getContext(), CaptureActivity.class);
					Bundle bundle = new Bundle();
					// Any value other than SCAN_MODE_TWO_DIMENSION_CODE is sent as
					// SCAN_MODE_BARCODE under "scanMode", and the request code is 0.
					switch(scanMode) {
						case SCAN_MODE_BARCODE:bundle.putInt("scanMode", SCAN_MODE_BARCODE);
							break;
						case SCAN_MODE_TWO_DIMENSION_CODE:bundle.putInt("scanMode", SCAN_MODE_TWO_DIMENSION_CODE);
							break;
						default:bundle.putInt("scanMode", SCAN_MODE_BARCODE);
					} // EndOf switch
					intent.putExtras(bundle);
					((Activity)getContext()).startActivityForResult(intent, 0);
				} else {
					listener.handOnBarcode();
				}
			}
		});
	}// EndOf constructor
	
	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// The hosting Context is expected to implement the listener; if the cast throws, the
			// exception is only logged.
			listener = (ZxingBarcodeButtonListener)getContext();
		} catch(Exception e) {
			Log.e(getContext().getClass().getName(),
					"You must implements ZxingBarcodeButton.ZxingBarcodeButtonListener before hand on bar code");
		}
	}
	
	public void relativeToEditText(EditText editText) {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text gives scan mode and any text gives hand-on mode, so clearing the
				// field brings the scan icon back.
				if(s.length() < 1) {
					turnToScanMode();
				} else {
					turnToHandOnMode();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		};
    	editText.addTextChangedListener(watcher);
	}// EndOf relativeToEditText
	
	public void turnToScanMode() {
		isScanMode = true;
		scanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_qr_code, 0, 0, 0);
		scanButton.setText(R.string.scan);
		scanButton.setTextColor(getResources().getColor(R.color.grey_button_text));
		scanButton.setBackgroundResource(R.drawable.zxing_barcode_button_scan_selector);
		// Applied after the background because setting a background drawable can change the view's
		// padding.
		scanButton.setPadding(iconPaddingLeft, 0, iconPaddingLeft, 0);
	} // EndOf turnToScanMode
	
	public void turnToHandOnMode() {
		isScanMode = false;
		scanButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		scanButton.setText(R.string.hand_on);
		scanButton.setTextColor(getResources().getColor(R.color.blue_button_text));
		scanButton.setBackgroundResource(R.drawable.zxing_barcode_button_hand_on_selector);
	} // EndOf turnToHandMode
	
	// 助理函数设定标签字符串资源id
	public void setLabelText(int resId) {
		scanButton.setText(resId);
	}// End of setLabelText

	/**
	 * 隐藏按钮二维码图标
	 */
	public void hideDrawable() {
		// Clears every compound drawable; a later turnToScanMode sets the QR icon again.
		scanButton.setCompoundDrawables(null, null, null, null);
	}// EndOf hideDrawable
	
}// EndOf class ZxingBarcodeButton
