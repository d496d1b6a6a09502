/*
 * Runs the Sina Weibo compose screen: it reads a prepared SinaMessage from the injected AppModel,
 * shows its image, title and text, and lets the user type an accompanying note whose remaining
 * allowance is shown live. onCreate must call iniShare before iniView, because iniView renders the
 * sina_* fields that iniShare fills. The Send menu item wraps the typed note with the target URL
 * and image into a SinaShareContent and posts it directly through the Umeng controller. The
 * activity finishes once the post completes, whatever the status.
 */
package com.belrozo.memberapp.message.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.components.dialog.AsyncTaskProgressDialog;
import com.belrozo.memberapp.message.beans.SinaMessage;
import com.google.inject.Inject;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

import java.nio.charset.Charset;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.act_social_share_sina)
public class SinaShareActivity  extends BaseActivity{
	@InjectView(R.id.member_app_location_progressbar)
	private ProgressBar locationProgressbar ;
	@InjectView(R.id.menber_app_location_ic)
	private ImageButton locationIc;
	@InjectView(R.id.menber_app_share_at)
	private ImageButton shareAt;
	@InjectView(R.id.share_change_acount_progressbar)
	private ProgressBar changeAcountProgressbar ;
	@InjectView(R.id.menber_app_change_acount)
	private ImageButton changeAccount;
	@InjectView(R.id.after_change_number_view)
	private TextView afterChangeNumberView;
	@InjectView(R.id.menber_app_share_edittext)
	private EditText shareEdittext ;
	@InjectView(R.id.share_image)
	private ImageView shareImage ;
	@InjectView(R.id.share_title)
	private TextView shareTitle;
	@InjectView(R.id.share_content)
	private TextView shareContent ;
	/**
	 * Starts empty, so pressing Send without typing posts only the URL part built by
	 * formatSinaShareContent.
	 */
	private  String afterChangeContent = "";//修改后的字符串
	/**
	 * Holds the allowance left after the last edit; a negative value makes the watcher trim input.
	 */
	private  int afterChangeNumber = 140;//修改后的字符数
	@Inject
	private  AppModel appModel;
	private  UMSocialService mController;
	private  String  sina_title ;
	private  String  sina_shareContent ;
	private  String  sina_imageSrc ;
	private  String  sina_targetUrl ;
	private  Bitmap sina_imageBaseBitmap;
	private  SinaShareContent sinaContent;
	private   SinaMessage sinaMessage;
	private  TextWatcher watcher;
	@InjectResource(R.string.share_finish)
	private String   shareFinish;
	@InjectResource(R.string.share_fail)
	private String  shareFail;
	@InjectResource(R.string.start_share)
	private String  startShare;
	private AsyncTaskProgressDialog  loadingDialog;
	/**
	 * Set true only when the post's onStart fires and false on completion; the Send handler
	 * ignores taps while it is true.
	 */
	private boolean isSending=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		iniShare();
		iniView();
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.sinaToSina;
	}

	private  void iniView(){
		loadingDialog = new AsyncTaskProgressDialog(this, R.style.AsyncTaskProgressDialog);
		shareImage.setImageBitmap(sina_imageBaseBitmap);
		shareTitle.setText(sina_title);
		shareContent.setText(sina_shareContent);
		// With empty input the allowance is 140 - 14 - 1 - 0 = 125.
		afterChangeNumberView.setText(createChangeText(caculateChangeNumber("")));
		// A hard cap of 250 characters, separate from the weighted 125 allowance, which the
		// watcher enforces.
		shareEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
		// Guards against adding a second watcher, which would count and trim each edit twice.
		if(watcher == null) {
			watcher = new TextWatcher() {
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					afterChangeContent = s.toString();
					afterChangeNumber = caculateChangeNumber(s.toString());
					afterChangeNumberView.setText(createChangeText(afterChangeNumber));
					selectionStart = shareEdittext.getSelectionStart();
					selectionEnd = shareEdittext.getSelectionEnd();

					// Removes the character before the cursor, through the selection end. Editing
					// the Editable and calling setText re-enter this callback, so the allowance is
					// recomputed after each trim until it is no longer negative.
					if (afterChangeNumber < 0) {
						s.delete(selectionStart - 1, selectionEnd);
						shareEdittext.setText(s);
						shareEdittext.setSelection(selectionEnd);
					}

				}
			};
			shareEdittext.addTextChangedListener(watcher);
		}

		changeAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	/**
	 * Only urlImage, shareContent and targetUrl are used. The text is truncated and the URL
	 * appended by formatSinaShareContent, then set as the controller's pending media for the next
	 * directShare.
	 */
	private void setShareContent(SHARE_MEDIA share_media, String title,
			String shareContent, String imageSrc, String targetUrl,
			UMImage urlImage) {
		
			sinaContent = new SinaShareContent(urlImage);
			sinaContent.setShareContent(UmSocialHelper.formatSinaShareContent(targetUrl, shareContent));
			mController.setShareMedia(sinaContent);
	}

	private void iniShare(){
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		// If the model holds no message, every sina_* field stays null and the views show nothing.
		sinaMessage = appModel.getSinaMessage(); 
		if(sinaMessage!=null){
			sina_title = sinaMessage.getSina_title() ;
			sina_shareContent = sinaMessage.getSina_shareContent() ;
			sina_imageSrc = sinaMessage.getSina_imageSrc() ;
			sina_targetUrl = sinaMessage.getSina_targetUrl() ;
			sina_imageBaseBitmap = sinaMessage.getSina_imageBaseBitmap(); 
		}

	}

	public void deleteOauth() {
		mController.deleteOauth(SinaShareActivity.this, SHARE_MEDIA.SINA,
			new SocializeListeners.SocializeClientListener() {

				@Override

				public void onStart() {

				}

				@Override

				public void onComplete(int status, SocializeEntity entity) {
					finish();
				}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(R.string.send).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				if(!isSending) {
					// Sends the user's edited note (afterChangeContent), not the original
					// sina_shareContent, together with the bitmap prepared earlier.
					setShareContent(SHARE_MEDIA.SINA, sina_title, afterChangeContent, sina_imageSrc, sina_targetUrl, new UMImage(
							SinaShareActivity.this, sina_imageBaseBitmap));
					mController.directShare(SinaShareActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
						@Override
						public void onStart() {
							isSending=true;
							loadingDialog.show();
						}
						@Override
						public void onComplete(SHARE_MEDIA share_media, int status, SocializeEntity socializeEntity) {
							isSending=false;
							loadingDialog.cancel();
							if (SinaShareActivity.this != null) {
								// Status 200 counts as success; any other code shows the failure
								// string. The screen closes in both cases.
								if(status == 200){
									Toast.makeText(SinaShareActivity.this,shareFinish, Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(SinaShareActivity.this,shareFail, Toast.LENGTH_SHORT).show();
								}
								finish();
							}
						}
					});
				}
				return true;
			}
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}


	/**
	 * 建立显示改变的字符data
	 * @param afterChangeNumber
	 * @return
	 */
	private String createChangeText(int afterChangeNumber) {
		return "还可以输入"+ afterChangeNumber +"字";
	}

	/**
	 * 一个中文实际长度=两个英文字母的长度
	 * 返回分享除至后剩余字符长度
	 * @param content
	 * @return
	 */
	private int caculateChangeNumber(String content){
		int leave = UmSocialHelper.SINA_CONTENT_SPACE + UmSocialHelper.SINA_URL_LENGTH;

		Charset cs = Charset.forName("GBK");
		int gbkLength = content.getBytes(cs).length;
		return UmSocialHelper.SINA_SHARE_CONTENT_DEFAULT_LENGTH - leave - (gbkLength/2);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingDialog!=null)loadingDialog.dismiss();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
