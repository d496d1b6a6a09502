/*
 * Shows the member's self-service credit QR code and head image, and lets the user share or save a
 * poster image. initData loads the head image and requests the QR activity. On a non-empty result
 * it encodes the first URL, enables both buttons, prefetches the poster URL with loadPoster(0),
 * and only then requests ads. Share and save both need posterUrl. When it is missing they call
 * loadPoster with type 1 or 2, whose callback stores the URL and calls back into shareImage or
 * saveImage. Those load the bitmap through the Picasso targets. Saving first checks storage
 * permissions with EasyPermissions and resumes in onPermissionsGranted.
 */
package com.belrozo.memberapp.ui.index.activity.sharecredit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.api.ApiRequests;
import com.belrozo.memberapp.api.client.ProgressSubscriber;
import com.belrozo.memberapp.api.client.ResultCallback;
import com.belrozo.memberapp.net.domian.AdvertisingInfo;
import com.belrozo.memberapp.net.domian.BaseResponse;
import com.belrozo.memberapp.net.domian.PosterUrl;
import com.belrozo.memberapp.net.domian.QRCodeAct;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.SharePopupWindow;
import com.belrozo.memberapp.utils.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.socialize.UMShareAPI;

import app.typed.ApiResult;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自助积分码
 */
public class ShareCreditActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
	private String title = "自助积分";
	private ImageView codeImage, headImage, explainImage, adImage;
	private boolean loading = false;
	private String posterUrl;
	/**
	 * Read and write are requested together; hasPermissions is true only when every entry is
	 * granted.
	 */
	private final String[] storagePermissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Both permission callbacks compare against this code, so results of other requests are
	 * ignored.
	 */
	private int permissionRequestCode = 10001;

	/**
	 * Held in a field because Picasso keeps only a weak reference to a Target, so an unreferenced
	 * one could be collected before it fires; a loaded bitmap opens the share popup anchored at
	 * codeImage.
	 */
	private Target shareTarget = new Target() {
		@Override
		public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
			dismissLoadingDialog();
			if (bitmap != null) {
				showSharePopup(bitmap, codeImage);
			}
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			dismissLoadingDialog();
			toastMsgLong("获取图片失败");
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};

	/**
	 * On load, the PNG is written on a background thread under a name made unique per millisecond
	 * by currentTimeMillis, and the result is reported on the UI thread.
	 */
	private Target saveTarget = new Target() {
		@Override
		public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
			if (bitmap != null) {
				new Thread() {
					@Override
					public void run() {
						final boolean isSuccess = ImageLoader.saveBitmap(ShareCreditActivity.this, bitmap, "share" + System.currentTimeMillis() + ".png");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								if (isSuccess) {
									showCustomToast("保存成功");
								} else {
									// This message means saveBitmap returned false, while the one
									// below means Picasso delivered a null bitmap.
									showCustomToast("保存失败2");
								}
							}
						});
					}
				}.start();
			} else {
				showCustomToast("保存失败");
				dismissLoadingDialog();
			}

		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			dismissLoadingDialog();
			toastMsgLong("获取图片失败");
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};
	/**
	 * At most one popup is kept; showSharePopup dismisses the old one and onDismiss clears the
	 * field.
	 */
	private SharePopupWindow sharePopup = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_share_credit;
	}

	@Override
	public void initData() {
		ImageLoader.loadImage(context, account.getHeadimg(), R.drawable.head, headImage);
		loadQRCode();
	}

	@Override
	public void initView() {
		codeImage = (ImageView) findRootViewById(R.id.iv_code);
		headImage = (ImageView) findRootViewById(R.id.head_img);
		titleNameText.setText(title);
		findRootViewById(R.id.btn_share_friend).setOnClickListener(this);
		findRootViewById(R.id.btn_save_photo).setOnClickListener(this);
		// Both buttons stay disabled until loadQRCode gets a non-empty zzjf list.
		findRootViewById(R.id.btn_share_friend).setEnabled(false);
		findRootViewById(R.id.btn_save_photo).setEnabled(false);
		explainImage = (ImageView) findRootViewById(R.id.iv_share_credit_explain);
		adImage = (ImageView) findRootViewById(R.id.iv_ad);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to UMShareAPI so the share SDK receives results from the apps
		// it launched.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_share_friend:
				//分享点击事件
				shareImage();
				break;

			case R.id.btn_save_photo:
				// Without permission the save is deferred: the return skips it here, and
				// onPermissionsGranted calls saveImage once the user grants access.
				if (!EasyPermissions.hasPermissions(context, storagePermissions)) {
					showPermissionTips(1);
					//请求存储权限
					EasyPermissions.requestPermissions(ShareCreditActivity.this, getString(R.string.need_permission_for_storage), permissionRequestCode, storagePermissions);
					return;
				}
				saveImage();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		if (requestCode == permissionRequestCode) {
			// Both the grant and deny paths remove the tips shown in onClick before the request.
			removePermissionTips();
			toastMsgShort(R.string.without_permission_for_storage);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		if (requestCode == permissionRequestCode) {
			removePermissionTips();
			saveImage();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied on
		// this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Runs only after a QR result exists. The first ad whose title contains "积分扫码" decides the
	 * outcome: with an image, the ad shows and the explain image hides; without one, both hide.
	 * With no match nothing changes, so the explain image set VISIBLE by loadQRCode stays.
	 */
	private void loadAdvertising() {
		ApiRequests.queryAdvertising(99, 0, 10, new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				ApiResult result = (ApiResult) data;
				if (result.body() != null && ((ArrayList) result.body()).size() > 0) {
					for (int i = 0; i < ((ArrayList) result.body()).size(); i++) {
						if (!TextUtils.isEmpty(((AdvertisingInfo) ((ArrayList) result.body()).get(i)).getTitle()) && ((AdvertisingInfo) ((ArrayList) result.body()).get(i)).getTitle().contains("积分扫码")) {
							if (!TextUtils.isEmpty(((AdvertisingInfo) ((ArrayList) result.body()).get(i)).getImage())) {
								adImage.setVisibility(View.VISIBLE);
								explainImage.setVisibility(View.GONE);
								ImageLoader.loadImage(context, ((AdvertisingInfo) ((ArrayList) result.body()).get(i)).getImage(), R.color.bg_gray_img_default, adImage);
							} else {
								adImage.setVisibility(View.GONE);
								explainImage.setVisibility(View.GONE);
							}
							break;
						}
					}
				}
			}

			@Override
			public void onFailure(BaseResponse response) {
				adImage.setVisibility(View.GONE);
				explainImage.setVisibility(View.GONE);
				toastMsgLong(response.getMessage());
			}
		}, context), "bannersByPage");
	}

	private void loadQRCode() {
		showLoadingDialog();
		ApiRequests.createQRCode(account.getMemberId(), "zzjf", new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				dismissLoadingDialog();
				ApiResult result = (ApiResult) data;
				// With a null body or an empty zzjf list, the explain image replaces the code and
				// the ad, and both buttons stay disabled.
				if (result.body() == null || ((QRCodeAct) result.body()).getZzjf() == null || ((QRCodeAct) result.body()).getZzjf().size() <= 0) {
					codeImage.setVisibility(View.GONE);
					adImage.setVisibility(View.GONE);
					explainImage.setVisibility(View.VISIBLE);
				} else {
					// Type 0 only caches posterUrl, so a later share or save can skip the request.
					loadPoster(0);
					explainImage.setVisibility(View.VISIBLE);
					loadAdvertising();
					String link = ((QRCodeAct) result.body()).getZzjf().get(0).getActUrl();
					if (!TextUtils.isEmpty(link)) {
						codeImage.setVisibility(View.VISIBLE);
						codeImage.setImageBitmap(app.scan.encode.QrCodeEncoder.encode(link));
						findRootViewById(R.id.btn_save_photo).setEnabled(true);
					} else {
						codeImage.setVisibility(View.GONE);
					}
					// Share and save use the poster rather than the QR bitmap, so both are enabled
					// even when the link is empty and the code is hidden.
					findRootViewById(R.id.btn_share_friend).setEnabled(true);
					findRootViewById(R.id.btn_save_photo).setEnabled(true);
				}
			}

			@Override
			public void onFailure(BaseResponse response) {
				dismissLoadingDialog();
				toastMsgLong(response.getMessage());
				adImage.setVisibility(View.GONE);
				// On failure the explain image shows and both buttons remain disabled.
				explainImage.setVisibility(View.VISIBLE);
			}
		}, context), "queryQRCodeAct");
	}

	private void saveImage() {
		if (!TextUtils.isEmpty(posterUrl)) {
			showLoadingDialog();
			loadingDialog.setMessage("正在保存");
			ImageLoader.loadBitmap(ShareCreditActivity.this, posterUrl, 1000.0F, saveTarget);
		} else {
			// Fetches the URL with type 2, whose callback calls saveImage again; if the response
			// carries no URL the callback stops, so this does not repeat.
			loadPoster(2);
		}
	}

	private void shareImage() {
		if (!TextUtils.isEmpty(posterUrl)) {
			showLoadingDialog();
			ImageLoader.loadBitmap(context, posterUrl, 1000.0F, shareTarget);
		} else {
			loadPoster(1);
		}
	}

	/**
	 * 1 分享
	 * 2 下载
	 * 0 只获取海报地址
	 */
	private void loadPoster(final int type) {
		showLoadingDialog();
		// A null or empty orgNo is sent as an empty string.
		ApiRequests.getPosterUrl("1", account.getMobilePhone(), !TextUtils.isEmpty(account.getOrgNo()) ? account.getOrgNo() : "", new ProgressSubscriber(new ResultCallback() {
			@Override
			public void onSuccess(Object data) {
				dismissLoadingDialog();
				ApiResult result = (ApiResult) data;
				// posterUrl is set only for a non-empty URL; with type 0 nothing further happens.
				if (result.body() != null && !TextUtils.isEmpty(((PosterUrl) result.body()).getUrl())) {
					posterUrl = ((PosterUrl) result.body()).getUrl();
					switch (type) {
						case 1:
							shareImage();
							break;
						case 2:
							saveImage();
							break;
						default:
							break;
					}
				}
			}

			@Override
			public void onFailure(BaseResponse response) {
				dismissLoadingDialog();
				toastMsgLong(response.getMessage());
			}
		}, context), "getPosters");
	}

	private void showSharePopup(Bitmap bitmap, View parent) {
		// The Picasso callback can arrive after the user has left, so no popup is shown on a
		// finishing or destroyed activity.
		if (destroyed || isFinishing() || !isCanUpdateStateEnable()) {
			return;
		}
		if (sharePopup != null) {
			sharePopup.dismiss();
			sharePopup = null;
		}
		sharePopup = new SharePopupWindow(ShareCreditActivity.this, bitmap);
		sharePopup.showAtBottom(parent);
		sharePopup.hideSinaAndQq();
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				sharePopup = null;
			}
		});
	}
}
