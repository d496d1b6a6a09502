/*
 * A compound view that inflates a scan-button layout and reacts to taps on its inner scanButton.
 * While isScanMode is true, a tap starts CaptureActivity for a result, with a "scanMode" extra
 * taken from the current scan mode. Otherwise the tap goes to the hosting context through
 * ZxingBarcodeButtonListener. The view takes that listener from its context when it is attached to
 * a window.
 */
package com.belrozo.memberapp.saleperformance.view.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.points.zxing.CaptureActivity;

/***
 * 拍摄按钮
 */
public class SelectScanButton extends RelativeLayout {
	
	// Scan code style.
	/** —— 条形码 */
	public final static int SCAN_MODE_BARCODE = 1;
	
	/** —— 二维码 */
	public final static int SCAN_MODE_TWO_DIMENSION_CODE = 2;
	
	// 条形码回调
	private ZxingBarcodeButtonListener listener;
	
	// true——打开扫描界面，false——交由监听器处理
	private boolean isScanMode = true;
	
	// 扫描模式
	private int scanMode = SCAN_MODE_BARCODE;
	
	// 按钮
	private RelativeLayout scanButton;

	public SelectScanButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root puts the inflated children inside this RelativeLayout, which is
		// why findViewById on this finds scanButton.
		inflater.inflate(R.layout.sale_performance_lyt_select_scan_buttom,
				this);
		
		scanButton = (RelativeLayout) this.findViewById(R.id.scanButton);
		scanButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isScanMode) { // 打开扫描界面
					Intent intent = new Intent(getContext(),CaptureActivity.class);
					Bundle bundle = new Bundle();
					
					// Any value other than the two constants falls back to barcode: after
					// setScanMode(5), the extra sent is 1.
					switch (scanMode) {
					case SCAN_MODE_BARCODE://当前扫描模式为条形码
						bundle.putInt("scanMode", SCAN_MODE_BARCODE);
						break;
					case SCAN_MODE_TWO_DIMENSION_CODE://当前扫描模式为二维码
						bundle.putInt("scanMode", SCAN_MODE_TWO_DIMENSION_CODE);
						break;
					default:
						bundle.putInt("scanMode", SCAN_MODE_BARCODE);
						break;
					}
					
					// The launch below casts the view's context to Activity, so a non-Activity
					// context throws ClassCastException here, and the result with request code 0
					// returns to that Activity.
					intent.putExtras(bundle);
					((Activity) getContext()).startActivityForResult(intent, 0);
				} else {
					listener.handOnBarcode();
				}
			}
		});
		
	} // end constructor
	
	/**
	 * The value is not checked here; it is read only when a tap happens, so a change applies from
	 * the next tap.
	 */
	public void setScanMode(int scanMode) {
		this.scanMode = scanMode;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// If the context does not implement the interface, the ClassCastException is caught
			// and only logged, and listener keeps its previous value, which is null at first.
			listener = (ZxingBarcodeButtonListener) getContext();
		} catch(Exception ex) {
			Log.e(getContext().getClass().getName(), "You must implements ZxingBarcodeButton.ZxingBarcodeButtonListener before hand on bar code");
		}
	}
	
	/**
	 * The hosting context implements this to receive taps while isScanMode is false.
	 */
	public interface ZxingBarcodeButtonListener {
		
		public void handOnBarcode();
		
	}

} // end class SelectScanButton
