/*
 * Builds one ScannerView when created and picks its code formats from the scanMode extra. The
 * camera is tied to the visible lifecycle: it starts in onResume and stops in onPause.
 * handleResult returns RESULT_OK with the text and closes the screen.
 */
package com.belrozo.memberapp.points.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.scan.model.ScanResult;
import app.scan.view.ScannerView;
import app.scan.view.ViewFinderView;

/**
 * Camera scanner: hands the first code read back to the caller as "codeResult"
 * (scanMode 2 reads QR codes, anything else bar codes).
 */
public class CaptureActivity extends Activity implements ScannerView.ResultHandler {

	private static final int SCAN_MODE_TWO_DIMENSION_CODE = 2;

	private ScannerView scannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scannerView = new ScannerView(this, new ViewFinderView(this, false), this);
		// A missing extra reads as 0, so a caller that gives no mode gets bar codes.
		if (getIntent().getIntExtra("scanMode", 0) == SCAN_MODE_TWO_DIMENSION_CODE) {
			scannerView.useQrCodeFormats();
		} else {
			scannerView.useBarcodeFormats();
		}
		setContentView(scannerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This start pairs with the stop in onPause, so the camera is released whenever the screen
		// leaves the foreground and reopened when it comes back.
		scannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.stopCamera();
	}

	@Override
	public void handleResult(ScanResult result) {
		setResult(RESULT_OK, new Intent().putExtra("codeResult", result.getText()));
		// Finishing right away means only one result is ever returned per launch.
		finish();
	}
}
