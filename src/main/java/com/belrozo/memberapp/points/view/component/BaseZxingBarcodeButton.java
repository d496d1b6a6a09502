/*
 * Provides a button that either opens CaptureActivity to scan a code or, once a linked text field
 * holds text, calls the hosting Activity through ZxingBarcodeButtonListener. Subclasses supply the
 * layout and the look of both states, while this class keeps the mode flag, the scan type and the
 * padding. relativeToEditText lets an EditText's emptiness drive turnToScanMode and
 * turnToHandOnMode, and the click handler reads the flag to choose its action. The hosting Context
 * must be an Activity, because the click casts it to start the scan for a result.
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

public abstract class BaseZxingBarcodeButton extends LinearLayout {
	
	//////// CONSTANTS DEFINITION ////////
	
	public static final int SCAN_MODE_BARCODE = 1;
	public static final int SCAN_MODE_TWO_DIMENSION_CODE = 2; 
	
	//////// CHECK FIELDS DEFINITION ////////
	
	private boolean isScanMode = true;
	private TextView scanButton;
	private int scanMode = SCAN_MODE_BARCODE;
	
	/**
	 * Replaced in the constructor by the padding the scan-mode styling leaves on the button, then
	 * reused to restore that padding on return to scan mode.
	 */
	private int iconPaddingLeft = 40;
	
	//////// ABSTRACT CONSTANTS DEFINITION ////////
	
	/**
	 * 具体实现的视图初始化常量，根据不同的具体实现来改变界面样式，不能由前台调用
	 */
	protected abstract int getScanButtonLayoutId();
	
	//////// INNER CLASS DEFINITION ////////

	// 注册回调接口类和接口方法
	public interface ZxingBarcodeButtonListener{
		public void handOnBarcode();
	} // End of ZxingBarcodeButtonListener
	
	//////// PRIVATE MEMBER VARIABLES DEFINITION ////////
	
	private ZxingBarcodeButtonListener listener;
	
	//////// METHODS DEFINITION ////////

	/**
	 * 两个参数的构造函数
	 * @param context current Activity or from the parent view
	 * @param attrs Attributes from the parent view
	 */
	public BaseZxingBarcodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Runs inside the super-type constructor, so the subclass override executes before the
		// subclass's own fields are initialized and must not rely on them.
		int scanButtonLayoutId = getScanButtonLayoutId();
		li.inflate(scanButtonLayoutId, this);
		
		scanButton = (TextView)findViewById(R.id.scanButton);
		setScanModeView(scanButton);
		// Read after setScanModeView so the stored value reflects the scan-mode styling.
		iconPaddingLeft = scanButton.getPaddingLeft();
		
		scanButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isScanMode) {
					Intent intent = new Intent(getContext(), CaptureActivity.class);
					Bundle bundle = new Bundle();
					// Any value other than SCAN_MODE_TWO_DIMENSION_CODE is sent as
					// SCAN_MODE_BARCODE; for example, setScanMode(5) still puts 1 under
					// "scanMode".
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
					// The listener is the hosting Context, captured in onAttachedToWindow.
					listener.handOnBarcode();
				}
			}
		});
	}// EndOf constructor
	
	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}
	
	//////// LIFE CYCLE FUNCTION CALLBACK ////////
	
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
	
	//////// FOR OUTSIDE USE ////////
	
	public void relativeToEditText(EditText editText) {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text selects scan mode and any text selects hand-on mode: typing "1"
				// switches to hand-on, and deleting it switches back.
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
	
	//////// LIFE CYCLE FUNCTION DEFINITION ////////
	
	public void turnToScanMode() {
		isScanMode = true;
		setScanModeView(scanButton);
		// Puts the stored padding back on both left and right, whatever the hand-on styling left.
		scanButton.setPadding(iconPaddingLeft, 0, iconPaddingLeft, 0);
	} // EndOf turnToScanMode
	
	public void turnToHandOnMode() {
		isScanMode = false;
		setHandOnModView(scanButton);
	} // EndOf turnToHandMode
	
	// 助理函数设定标签字符串资源id
	public void setLabelText(int resId) {
		scanButton.setText(resId);
	}// End of setLabelText
	
	//////// ABSTRACT "MODIFY" FUNCTION DEFINITION ////////
	
	/**
	 * 具体实现的修改按钮样式函数，扫码状态不能由前台调用
	 * @param scanButton 要修改的按钮
	 */
	protected abstract void setScanModeView(TextView scanButton);
	
	/**
	 * 具体实现的修改按钮样式函数，手输状态不能由前台调用
	 * @param scanButton 要修改的按钮
	 */
	protected abstract void setHandOnModView(TextView scanButton);

	/**
	 * 隐藏按钮二维码图标
	 */
	public void hideDrawable() {
		scanButton.setCompoundDrawables(null, null, null, null);
	}// EndOf hideDrawable
	
}// EndOf class BaseZxingBarcodeButton
