/*
 * Shows the detail of one message and lets the user share it. onCreate starts initView, whose task
 * fetches the detail for the id held in the shared MessageModel, downloads the image at screen
 * width and builds the share URL and image path. It then fills the title, text and image views. A
 * share flag in the result sets isShare and rebuilds the menu, which then offers a share item that
 * opens the helper's dialog. Each share button passes the current view text, image and URL to
 * UmSocialHelper before triggering its platform.
 */
package com.belrozo.memberapp.message.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.message.beans.RetrieveMessageDetailResult;
import com.belrozo.memberapp.message.model.MessageModel;
import com.belrozo.memberapp.message.service.MessageService;
import com.google.inject.Inject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 类说明：信息详细 </br>
 * </p>
 * 
 */
@ContentView(R.layout.message_act_message_details)
public class MessageDetailActivity extends BaseActivity {

	@InjectResource(R.string.start_share)
	private String startShare;
	@InjectResource(R.string.share_finish)
	private String shareFinish;
	@InjectResource(R.string.fail_to_connect_server)
	private String failMessage;
	@InjectView(R.id.messageName)
	private TextView messageName;
	@InjectView(R.id.messageScrollView)
	private ScrollView messageScrollView;
	@InjectView(R.id.messageDesc)
	private TextView messageDesc;
	@InjectView(R.id.imageBase)
	private ImageView imageBase;

	@Inject
	private MessageModel messageModel;

	@Inject
	private MessageService messageService;

	private Bitmap imageBaseBitmap;
	private String imageSrc;

	@Inject
	private AppModel appModel;

	private UmSocialHelper helper;

	private int noMoreTipHeight = 0;
	private int lastY = 0;
	private int currentY = 0;

	private boolean isShare = false;

	private String messageUrl = "http://members.example/APP/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);

		initView();
		helper = new UmSocialHelper(this, appModel);
	}

	/**
	 * 新浪微博分享按钮
	 * 
	 * @param v
	 */
	public void sinaBtnClick(View v) {
		// Reads the title and description from the views at click time. Before the detail loads,
		// the shared text is whatever the views show, and imageSrc and the bitmap may still be
		// null.
		helper.setSocialShareContent(SHARE_MEDIA.SINA,
				messageName.getText().toString(), messageDesc.getText()
						.toString(), imageSrc, messageUrl, imageBaseBitmap);
		helper.clickSinaBtn();
	}

	/**
	 * 微信朋友圈分享按钮
	 * 
	 * @param v
	 */
	public void weixinCicleBtnClick(View v) {
		helper.setSocialShareContent(SHARE_MEDIA.WEIXIN_CIRCLE,
				messageName.getText().toString(), messageDesc.getText()
						.toString(), imageSrc, messageUrl, imageBaseBitmap);
		helper.clickWeixinCicleBtn();
	}

	/**
	 * 微信好友分享按钮
	 * 
	 * @param v
	 */
	public void weixinBtnClick(View v) {
		helper.setSocialShareContent(SHARE_MEDIA.WEIXIN,
				messageName.getText().toString(), messageDesc.getText()
						.toString(), imageSrc, messageUrl, imageBaseBitmap);
		helper.clickWeixinBtn();
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void backBtnClick(View v) {
		// Only closes the share dialog; it does not finish the activity.
		helper.closeSocialShareDialog();
	}

	private void initView() {

		new BaseAsyncTask<RetrieveMessageDetailResult>(this) {

			@SuppressLint("NewApi")
			@Override
			public RetrieveMessageDetailResult doRequest() {
				RetrieveMessageDetailResult result = messageService
						.retrieveMessageDetail(messageModel.getMeassageId());
				// Replaces the default share link with the configured detail base plus the message
				// id, even when result is null. String.valueOf turns a null base into the text
				// "null".
				messageUrl = new StringBuilder(
						String.valueOf(AppConfig.getMessageDetailShareBaseUrl())).append(
						messageModel.getMeassageId()).toString();
				if (result != null) {
					DisplayMetrics dm = getResources().getDisplayMetrics();
					// Downloads the image sized to the screen width in pixels. imageSrc keeps the
					// full remote address for the share helper.
					imageBaseBitmap = BMapUtil.getSpecialSizeBitmapFromUrl(
							result.getImageBase(), MessageDetailActivity.this,
							dm.widthPixels);

					imageSrc = new StringBuilder(String.valueOf(AppConfig.getBaseImageRemoteUrl())).append(result.getImageBase()).toString();
				}
				return result;
			}

			@SuppressLint("NewApi")
			@Override
			protected void handleResult(RetrieveMessageDetailResult result) {
				messageName.setText(result.getMessageName());
				messageDesc.setText(result.getMessageDesc());
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// The width check guards the division below. Worked example: on a 1080-pixel-wide
				// screen where 20dp is 40 px, an 800x400 bitmap gives h = (1080-40)*400/800 = 520.
				// Multiplying before dividing keeps integer truncation to a single step.
				if (imageBaseBitmap != null && imageBaseBitmap.getWidth() > 0) {
					// 按屏幕宽度（减去边距）等比缩放图片高度
					int h = (dm.widthPixels - BMapUtil.dpToPx(
							MessageDetailActivity.this, 20))
							* imageBaseBitmap.getHeight()
							/ imageBaseBitmap.getWidth();

					LinearLayout.LayoutParams x = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							h);
					imageBase.setLayoutParams(x);

					imageBase.setImageBitmap(imageBaseBitmap);
					// Sharing is enabled only when an image was loaded and the result's share flag
					// equals "1". invalidateOptionsMenu makes onCreateOptionsMenu run again with
					// isShare set.
					if (result.getIsShare()!=null&&"1".equals(result.getIsShare())) {
						isShare = true;
						invalidateOptionsMenu();
					}
				}
			}

		}.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Before sharing is enabled, an item with an empty title is added instead, also shown
		// always as an action.
		if (!isShare) {
			menu.add("").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} else {
			MenuItem item = menu.add(R.string.share).setOnMenuItemClickListener(
					new MenuItem.OnMenuItemClickListener() {
						
						@Override
						public boolean onMenuItemClick(MenuItem arg0) {
							helper.openSocialShareDialog();
							return true;
						}
					});
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	protected int getActionBarTitleResId() {
		return R.string.message;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int itemId = item.getItemId();

		switch (itemId) {
		// Up navigation goes to the parent activity, and the event is still passed on to the
		// superclass.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the downloaded bitmap, so the image view and any share content holding it must
		// not draw it after destroy.
		if (imageBaseBitmap != null) {
			imageBaseBitmap.recycle();
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width spec comes from the layout width against a zero parent spec. The height is
		// exact when a positive height is set and unconstrained otherwise.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

}
