/*
 * Shows the lottery prize records screen with two switchable lists: the user's own wins and all
 * wins. It also shows a banner image and a share menu. onCreate starts the user's-wins request and
 * the image download together, while queryAllAwardTask runs only when the all-wins list is first
 * chosen. Each request's handleResult stores its result in pointLastAwardResultMy or
 * pointLastAwardResultAll, and the toggle methods check these so that a list with a stored result
 * is not fetched again. The isShow flag, set by the toggles and read after invalidateOptionsMenu,
 * decides whether the menu offers sharing, and the share buttons pass the downloaded bitmap to the
 * social share helper.
 */
package com.belrozo.memberapp.lotterywp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.common.config.AppConfig;
import com.belrozo.memberapp.common.model.AppModel;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.lotterywp.beans.PointAward;
import com.belrozo.memberapp.lotterywp.beans.PointLastAwardResult;
import com.belrozo.memberapp.lotterywp.service.LotterywpService;
import com.belrozo.memberapp.message.view.UmSocialHelper;
import com.google.inject.Inject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.lotterywp_act_query_awardwp)
public class QueryAwardwpActivity extends BaseActivity{
	
	@InjectView(R.id.lottery_award_query_all)
	private TextView allTextView;//查看全部中奖名单 控件
	
	@InjectView(R.id.lottery_award_list)
	private TextView allTitle;//全部中奖名单 控件
	
	@InjectView(R.id.lottery_award_query_my)
	private TextView myTextView;//查看我的中奖记录 控件
	
	@InjectView(R.id.lottery_award_my)
	private TextView myTitle;//我的中奖记录 控件
	
	@InjectView(R.id.award_my_title_LinearLayout)
	private LinearLayout myLinearLayout;//我的中奖记录标题 LinearLayout控件
	
	@InjectView(R.id.awardListView)
	private ListView awardListView;//全部中将名单ListView控件
	
	@InjectView(R.id.myAwardListView)
	private ListView myAwardListView;//我的中奖记录ListView 控件
	
	@Inject
	private LotterywpService lotterywpService;//LotterywpService 服务
	
	@Inject
	private AppModel appModel;//AppModel
	
	private UmSocialHelper helper;//友盟分享
	
	@InjectResource(R.string.lotterywp_award_list) private String lotterAwardList;
	
	@InjectView(R.id.lotteryAwardImage)
	private ImageView lotteryAwardImage; //抽奖结果图片控件
	
	/**
	 * Stays null until the download returns a bitmap, so a share started before then, or after a
	 * failed download, passes null to the helper.
	 */
	private Bitmap imgLotteryAwardBitmap; //抽奖结果位图
	
	/**
	 * Only the two toggle methods change this flag, and onCreateOptionsMenu reads it to choose
	 * between the share item and a blank item.
	 */
	private  boolean isShow = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		super.setActionBarBackground(BLUE_ACTION_BAR);
		
		initView();		
		// The helper is built after initView, but only menu and button handlers use it, and those
		// run on user input after onCreate has returned.
		helper = new UmSocialHelper(this, appModel);
	}
	/**
	 * 初始化页面
	 */
	private void initView(){
		prepareData(this);	
	}
	/**
	 * 准备 数据
	 * @param context
	 */
	private void prepareData(Context context){
		// The user's-wins request and the image download run at the same time, and neither waits
		// for the other.
		queryMyAwardTask();
		// 异步加载中奖图片
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Runs off the UI thread, and the null check in onPostExecute covers a download
				// that yields no bitmap.
				Bitmap queryPic = BMapUtil.getHttpBitmap(AppConfig.getImageLotteryAwardwpUrl());
				return queryPic;
			}
			
			@Override
			protected void onPostExecute(Bitmap imageBaseBitmap) {
				// A null bitmap leaves the image view with its layout parameters unchanged.
				if (imageBaseBitmap != null) {
					imgLotteryAwardBitmap = imageBaseBitmap;
					int width, height;
					DisplayMetrics dm = getResources().getDisplayMetrics();
					// The width is the screen width minus a 54 dp inset, and the height keeps the
					// bitmap's aspect ratio. For example, on a 1080 px screen with a 162 px inset
					// the width is 918, so a 600 x 300 bitmap gets a height of 918 * 300 / 600 =
					// 459. Multiplying before dividing stops the integer result from being
					// truncated early.
					width = dm.widthPixels - BMapUtil.dpToPx(QueryAwardwpActivity.this, 54);// 留出边距所占的宽度
					height = width * imageBaseBitmap.getHeight() / imageBaseBitmap.getWidth();
					
					// Only the height is fixed here: the width matches the parent, and the 16 dp
					// margins apply on all four sides.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
					int margin = BMapUtil.dpToPx(QueryAwardwpActivity.this, 16);
					layoutParams.setMargins(margin, margin, margin, margin);
					
					lotteryAwardImage.setLayoutParams(layoutParams);
					lotteryAwardImage.setImageBitmap(imageBaseBitmap);
				}
	
				super.onPostExecute(imageBaseBitmap);
			}
		};
		task.execute();
		
	}
	
	/**
	 * 用户中奖记录
	 */
	private void queryMyAwardTask(){
		// 异步执行，获取我的中奖信息
		BaseAsyncTask<PointLastAwardResult> task = new BaseAsyncTask<PointLastAwardResult>(
				this) {
			@Override
			protected PointLastAwardResult doRequest() {				
				// The two queries differ only in the argument passed to pointLastAward ("3" here,
				// "2" in queryAllAwardTask) and in the row fields they build.
				PointLastAwardResult lastAwardResult = lotterywpService.pointLastAward("3");
				return lastAwardResult;
			}
		
			@Override
			protected void handleResult(PointLastAwardResult result) {
				// The result is stored even when its list is null or empty, so queryMyAwardList
				// will not fetch it again; an empty list leaves the ListView without a new
				// adapter.
				pointLastAwardResultMy = result;
				List<PointAward> list = result.getPointAwardList();
				if (list!=null&&list.size()>0) {
					//ListView详细内容
					List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
					
					// Each PointAward becomes one row map whose keys must match the adapter's
					// from-array below, because SimpleAdapter binds by these keys and a key with
					// no value shows as blank text.
					for (PointAward pointAward : list) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("time", pointAward.getDrawTime());
						map.put("awardName", pointAward.getAward());
						
						listItem.add(map);						
					}	
					//匹配ArrayList和ListView
					SimpleAdapter userListApapt = new SimpleAdapter(QueryAwardwpActivity.this, listItem,
							R.layout.lotterywp_lyt_award_my_child_list,
							new String[]{"time","awardName"},
							new int[]{R.id.award_time,R.id.award_awardName});
					
					myAwardListView.setAdapter(userListApapt);
				}
			}
		};
		task.execute();
	}
	/**
	 * 全部中奖记录
	 */
	private void queryAllAwardTask(){
		BaseAsyncTask<PointLastAwardResult> task = new BaseAsyncTask<PointLastAwardResult>(
				this) {
			@Override
			protected PointLastAwardResult doRequest() {				
				
				PointLastAwardResult lastAwardResult = lotterywpService.pointLastAward("2");
				return lastAwardResult;
			}
			
			@Override
			protected void handleResult(PointLastAwardResult result) {
				// Stored so that queryAllAwardList skips the request on later switches, even if
				// the list came back empty.
				pointLastAwardResultAll = result;
				List<PointAward> list = result.getPointAwardList();
				if (list!=null&& list.size()>0) {
				
					List<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
					//将记录转化为HashMap字符串
					for (PointAward pointAward : list) {
						HashMap<String, String> map = new HashMap<String, String>();;
						map.put("storeName", pointAward.getStoreName());
						// Only the first character of the full name is shown, followed by "**"; an
						// empty name shows just "**".
						String fullName = pointAward.getFullName();
						map.put("phoneNumber", (fullName.length() > 0 ? fullName.substring(0,1) : "")+"**");
						map.put("awardName", pointAward.getAward());
						map.put("chainName", pointAward.getSupperStoreName());
						map.put("awardTime", pointAward.getDrawTime());
						
						listItem.add(map);						
					}	
				
					SimpleAdapter userListApapt = new SimpleAdapter(QueryAwardwpActivity.this, listItem,
							R.layout.lotterywp_lyt_award_child_list,
							new String[]{"storeName","phoneNumber", "awardName","chainName","awardTime"},
							new int[]{R.id.award_store_name,R.id.award_phoenNumber,R.id.award_awardName,R.id.award_chain_name,R.id.award_award_time});
					
					awardListView.setAdapter(userListApapt);
				}
			}
		};
		task.execute();
	}
	
	
	/**
	 * 查看我的中奖记录
	 * @param view
	 */
	@SuppressLint("NewApi")
	public void queryMyAwardList(View view){
		// Shows the user's-wins title, header and list, hides the all-wins list and title, and
		// swaps the two query links so that only the link to the other view is visible.
		myTitle.setVisibility(View.VISIBLE);
		myAwardListView.setVisibility(View.VISIBLE);
		myTextView.setVisibility(View.GONE);
		
		myLinearLayout.setVisibility(View.VISIBLE);
		awardListView.setVisibility(View.GONE);
		allTextView.setVisibility(View.VISIBLE);
		allTitle.setVisibility(View.GONE);
		isShow = false;
		// Makes the action bar call onCreateOptionsMenu again, and with isShow now false it adds
		// the blank item instead of share.
		invalidateOptionsMenu();
		// Requests only if no result has arrived yet, so a tap before the onCreate request
		// finishes starts a second request.
		if(pointLastAwardResultMy == null){
			queryMyAwardTask();
		}
	}
	/**
	 * 查看所有中奖记录
	 * @param view
	 */
	@SuppressLint("NewApi")
	public void queryAllAwardList(View view){
		// Mirrors queryMyAwardList: the all-wins title and list are shown, the user's-wins parts
		// are hidden, and only the link back to the user's wins stays visible.
		allTitle.setVisibility(View.VISIBLE);
		awardListView.setVisibility(View.VISIBLE);
		allTextView.setVisibility(View.GONE);
		
		myAwardListView.setVisibility(View.GONE);
		myTextView.setVisibility(View.VISIBLE);
		myLinearLayout.setVisibility(View.GONE);
		myTitle.setVisibility(View.GONE);
		isShow = true;
		invalidateOptionsMenu();
		
		// The first switch to this view fetches the all-wins list, and later switches reuse the
		// adapter that is already bound.
		if(pointLastAwardResultAll == null){
			queryAllAwardTask();
		}
	}
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.lotterywp_award;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()){
		case android.R.id.home:
			// After going up, the call still falls through to the superclass handler, whose return
			// value is passed back.
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	/**
	 * 全部中奖
	 */
	private PointLastAwardResult pointLastAwardResultAll;
	/**
	 * 我的中奖
	 */
	private PointLastAwardResult pointLastAwardResultMy;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Called again after each invalidateOptionsMenu. In the all-wins view a share item opens
		// the helper's dialog; otherwise an item with an empty title is added.
		if (isShow) {
			menu.add(R.string.share)
					.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
		
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							helper.openSocialShareDialog();
							return true;
						}
					}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		else
		{
			menu.add("").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}

		return true;
	}
	
	/**
	 * 点击新浪微薄,进行分享
	 * @param v
	 */
	public void sinaBtnClick(View v) {
		// Each share handler sets the helper's content for one platform: the award-list string,
		// the configured image and share URLs, and the downloaded bitmap. It then triggers that
		// platform's button on the helper.
		helper.setSocialShareContent(SHARE_MEDIA.SINA, lotterAwardList, "", AppConfig.getImageLotteryAwardwpUrl(), AppConfig.getLotteryAwardwpShareUrl(), imgLotteryAwardBitmap);
		helper.clickSinaBtn();
	}
	
	/**
	 * 点击微信朋友圈,进行分享
	 * @param v
	 */
	public void weixinCicleBtnClick(View v) {
		helper.setSocialShareContent(SHARE_MEDIA.WEIXIN_CIRCLE, lotterAwardList, " ", AppConfig.getImageLotteryAwardwpUrl(), AppConfig.getLotteryAwardwpShareUrl(), imgLotteryAwardBitmap);
		helper.clickWeixinCicleBtn();
	}
	
	/**
	 * 点击微信群,进行分享
	 * @param v
	 */
	public void weixinBtnClick(View v) {
		helper.setSocialShareContent(SHARE_MEDIA.WEIXIN, lotterAwardList, " ", AppConfig.getImageLotteryAwardwpUrl(), AppConfig.getLotteryAwardwpShareUrl(), imgLotteryAwardBitmap);
		helper.clickWeixinBtn();
	}
	
	/**
	 * 点击返回,关闭分享窗
	 * @param v
	 */
	public void backBtnClick(View v) {
		helper.closeSocialShareDialog();
	}
}
