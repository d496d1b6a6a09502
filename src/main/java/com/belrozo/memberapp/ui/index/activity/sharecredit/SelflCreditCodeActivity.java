/*
 * Shows the member's self-service credit QR code, with an optional advertising image under it, and
 * saves the result. initData starts two requests whose callbacks do not depend on each other. The
 * ad request picks one banner. The QR request encodes the first zzjf activity URL into qrBitmap
 * and enables saving. The save click runs ImageLoader.saveCreditCodeImage on a background thread
 * with the code bitmap, the ad bitmap when one is shown, and the account details, then reports
 * back on the UI thread. onDestroy recycles qrBitmap.
 */
package com.belrozo.memberapp.ui.index.activity.sharecredit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.net.domian.QRCodeAct;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.AlertDialogFragment;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.ScreenUtils;

import app.typed.ApiResult;

import java.util.ArrayList;

/**
 * Screen showing the self-service credit code; the save button is enabled once the code image
 * shows.
 */
public class SelflCreditCodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Bitmap encoded from the activity URL, kept in a field so onDestroy can recycle it.
	 */
	private Bitmap qrBitmap;
	private String title = "";
	private ImageView codeImage, adImage;
	private AlertDialogFragment alertFragment = null;

	/**
	 * The account goes in as an intent extra, so Account must be Serializable or Parcelable for
	 * putExtra to accept it.
	 */
	public static void actionIntent(Context context, Account account) {
		Intent intent = new Intent(context, SelflCreditCodeActivity.class);
		intent.putExtra("KEYACCOUNT", account);
		context.startActivity(intent);
	}

	private void showCjDialog() {
		final Dialog dialog = new Dialog(this, R.style.my_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (ScreenUtils.getDisplayMetrics().widthPixels * 0.8);
		window.setAttributes(lp);

		View cjView = LayoutInflater.from(this).inflate(R.layout.activity_share_credit_cj, null);
		dialog.setContentView(cjView);
		ImageView ivCj = (ImageView) cjView.findViewById(R.id.iv_share_credit_cj);
		ivCj.setVisibility(View.VISIBLE);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		ivCj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void loadAdvertising() {
		// The first ad whose title contains "积分扫码" and has an image fills the ad image; without one it stays
		// INVISIBLE, which saving reads as no ad.
		ApiRequests.queryAdvertising(99, 0, 10, new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				ApiResult result = (ApiResult) data;
				// Resetting before the scan means a null body, or a list with no match, leaves the
				// ad hidden and therefore out of the saved image.
				adImage.setVisibility(View.INVISIBLE);
				if (result.body() != null) {
					// The body is expected to be an ArrayList of AdvertisingInfo; the break means
					// only the first matching ad is used.
					for (AdvertisingInfo ad : (ArrayList<AdvertisingInfo>) result.body()) {
						if (!TextUtils.isEmpty(ad.getTitle()) && ad.getTitle().contains("积分扫码") && !TextUtils.isEmpty(ad.getImage())) {
							adImage.setVisibility(View.VISIBLE);
							ImageLoader.loadImage(context, ad.getImage(), R.color.bg_gray_img_default, adImage);
							break;
						}
					}
				}
			}

			@Override
			public void onFailure(BaseResponse response) {
				// A failed request leaves the ad hidden, so a later save omits it.
				adImage.setVisibility(View.INVISIBLE);
				toastMsgLong(response.getMessage());
			}
		}, context), "bannersByPage");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_self_credit_code;
	}

	@Override
	public void initView() {
		titleNameText.setText("自助积分码");
		codeImage = (ImageView) findRootViewById(R.id.iv_code);
		adImage = (ImageView) findRootViewById(R.id.iv_ad);
		adImage.setOnClickListener(this);
		findRootViewById(R.id.btn_save_photo).setOnClickListener(this);
		findRootViewById(R.id.tv_self_credit_code_cj).setOnClickListener(this);
		// Save starts disabled so the save thread's cast of codeImage.getDrawable() to
		// BitmapDrawable only happens after the QR bitmap has been set.
		findRootViewById(R.id.btn_save_photo).setEnabled(false);
	}

	@Override
	public void initData() {
		loadAdvertising();
		loadQRCode();
	}

	private void loadQRCode() {
		ApiRequests.createQRCode(account.getMemberId(), "zzjf", new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				QRCodeAct act = (QRCodeAct) ((ApiResult) data).body();
				// Only the first zzjf entry is used, and only when its actUrl is non-empty;
				// otherwise the code image stays empty and save stays disabled.
				if (act != null && act.getZzjf() != null && act.getZzjf().size() > 0 && !TextUtils.isEmpty(act.getZzjf().get(0).getActUrl())) {
					qrBitmap = app.scan.encode.QrCodeEncoder.encode(act.getZzjf().get(0).getActUrl());
					codeImage.setImageBitmap(qrBitmap);
					findRootViewById(R.id.btn_save_photo).setEnabled(true);
				}
			}

			@Override
			public void onFailure(BaseResponse response) {
				// On failure only a toast is shown; the save button remains disabled.
				toastMsgLong(response.getMessage());
			}
		}, context), "queryQRCodeAct");
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_self_credit_code_cj:
				context.startActivity(new Intent(context, ShareCreditCjActivity.class));
				break;
			case R.id.btn_save_photo:
				showLoadingDialog();
				loadingDialog.setMessage("正在保存");
				// Saving runs off the main thread; dismissing the dialog and showing the toast go
				// through runOnUiThread because views may only be touched on the UI thread.
				new Thread() {
					@Override
					public void run() {
						// The ad image is left out when it is INVISIBLE or does not yet hold a bitmap.
						ImageLoader.saveCreditCodeImage(context, ((BitmapDrawable) codeImage.getDrawable()).getBitmap(), adImage.getVisibility() != View.INVISIBLE && adImage.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) adImage.getDrawable()).getBitmap() : null, Account.getRoleString(account), account, storeInfo, true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								showCustomToast("保存成功");
							}
						});

					}
				}.start();

				break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard covers a code that never loaded and a bitmap already recycled; recycle on a
		// recycled bitmap is avoided and the field is cleared afterwards.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
	}

	private void showErrorDialog(String info) {
		if (!isCanUpdateStateEnable() || isFinishing() || destroyed) {
			return;
		}
		if (alertFragment == null) {
			alertFragment = new AlertDialogFragment();
		}
		alertFragment.setCancelableByUser(false);
		alertFragment.setText(info);
		alertFragment.setPositiveButtonListener(R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertFragment.dismissAllowingStateLoss();
				finish();
			}
		});
		getSupportFragmentManager().beginTransaction().add(alertFragment, alertFragment.getTag()).commitAllowingStateLoss();
	}
}
