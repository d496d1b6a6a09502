/*
 * Shows the gift-exchange cart held by AccountModel, lets the user change quantities or delete
 * items, and keeps the cost and remaining-points labels current. init loads the selected list
 * once; the adapter edits that same list and its ClerkGiftInfo objects in place, and each deletion
 * or accepted quantity change reruns refleshPoints to recompute totals. Thumbnails come from an
 * LRU memory cache keyed by gift id, filled by background tasks tied to each ImageView through a
 * placeholder drawable. The next-step button compares the model's cost sum with the account's
 * available amount before opening the summary screen.
 */
package com.belrozo.memberapp.account.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkGiftInfo;
import com.belrozo.memberapp.account.beans.RetrieveUserAccountAmountResult;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.app.BaseActivity;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/** 
 * 经销兑换商品购物车
 */
@ContentView(R.layout.account_act_clerk_shopping_cart)
public class ClerkShoppingCartActivity extends BaseActivity {
	@Inject AccountModel accountModel;
	@Inject SecurityModel securityModel;
	
	/**
	 * Warning text shown when the cart costs more points than the account has available.
	 */
	@InjectResource(R.string.point_no_enough) String pointNoEnough;
	@InjectView(R.id.next_step_btn) Button nextStepBtn;
	@InjectView(R.id.list) ListView giftListView;
	@InjectView(R.id.available_points) TextView availablePointsTxt;
	@InjectView(R.id.cost_points) TextView costPointsTxt;
	
	/** 商品集合 */
	private List<ClerkGiftInfo> data;
	/** 适配 */
	private ClerkShoppingCartListAdapter adapter;
	
	/**
	 * Keyed by gift id and measured in KB through sizeOf, so its capacity from initMemoryCache is
	 * also in KB.
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	
	@Override
	protected int getActionBarTitleResId() {
		return R.string.my_shopping_cart;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(BLUE_ACTION_BAR);
		init();
	}

	private void init() {
		// The cache must exist before the adapter is set, because getView looks up thumbnails in
		// it.
		initMemoryCache();
		//购物车商品集合
		data = accountModel.getSelectedGiftListFromMap();
		// When the model returns null, no adapter is attached and both points labels keep their
		// layout text.
		if(data != null){
			if (CollectionUtils.isEmpty(data)) {
				// An empty cart navigates up to the parent screen, but the adapter and labels
				// below are still set up for the empty list.
				NavUtils.navigateUpFromSameTask(this);
			}
			adapter = new ClerkShoppingCartListAdapter();
			
			giftListView.setAdapter(adapter);
			giftListView.setVerticalScrollBarEnabled(false);
		
			refleshPoints(data);
		}
	}
	
	public void onNextStepBtnClick(View v) {
		try {
			// Both totals are strings parsed as BigDecimal; for example "1500" against "1200"
			// compares greater than zero and shows the warning, while equal totals proceed.
			// Non-numeric text throws NumberFormatException, caught below.
			BigDecimal costPoints = new BigDecimal(accountModel.getCostPointsSum());
			BigDecimal availablePoints = new BigDecimal(accountModel.getRetrieveUserAccountAmountResult().getAvailableAmount());
			
			if (costPoints.compareTo(availablePoints) > 0) {
				toastWarnMessage(pointNoEnough);
			} else {
				startActivity(new Intent(this, ClerkShoppingCartSumActivity.class));
			}
        } catch (NumberFormatException e) {
        	toastWarnMessage("积分格式有误!");
        }
	}
	
	public void onContinueExchangeBtnClick(View v) {
		finish();
	}
	
	private void refleshPoints( List<ClerkGiftInfo> selectedGiftsList) {
    	// Cost is the unit amount times the count for each gift; amount "200" with count "3" adds
    	// 600.
    	int sumPoints = 0;
        for (ClerkGiftInfo cg : selectedGiftsList) {
        	sumPoints += Integer.parseInt(cg.getAmount()) * Integer.parseInt(cg.getCount());
        }
        
        accountModel.synchronousMap();
        costPointsTxt.setText(HtmlUtil.setResourcesContext(this)
				.add(MathUtils.getFormateNumber(sumPoints+""), R.color.red_number)
				.add(" 健康币", R.color.content_text).getSpanned());
        
        // The available label shows balance minus cart cost, so 1000 with a cost of 600 shows 400;
        // the label is left as is when no account result has been loaded.
        RetrieveUserAccountAmountResult userAccount = accountModel.getRetrieveUserAccountAmountResult();
        if (userAccount != null) {
        	availablePointsTxt.setText(HtmlUtil.setResourcesContext(this)
                   .add(MathUtils.getFormateNumber(String.valueOf(Integer.parseInt(userAccount.getAvailableAmount()) - sumPoints)), R.color.red_number)
                   .add(" 健康币", R.color.content_text).getSpanned());
        }
    }
	
	/**
	 * 经销商礼品购物车
	 */
	public class ClerkShoppingCartListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list is shown as empty rather than failing.
			return data == null?0:data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A fresh row is inflated on every call, ignoring the recycled view, so each row's
			// listeners are bound to its own position and gift.
			view = LayoutInflater.from(ClerkShoppingCartActivity.this).inflate(R.layout.account_lyt_clerk_shopping_cart_list_row, null);
			
			final ClerkGiftInfo clerkGift = data.get(position);
			TextView giftName = (TextView) view.findViewById(R.id.giftName);
			TextView giftPoints = (TextView)view.findViewById(R.id.giftPoints);
			TextView mod = (TextView)view.findViewById(R.id.mod);
			ImageView clerkGiftThumbnails = (ImageView)view.findViewById(R.id.clerkGiftThumbnails);
			final EditText amountEditText = (EditText) view.findViewById(R.id.amount);
			amountEditText.setText(clerkGift.getCount()+"");
			Button descreaseAmountBtn = (Button) view.findViewById(R.id.descreaseAmountBtn);
			Button increaseAmountBtn = (Button) view.findViewById(R.id.increaseAmountBtn);
			
			giftName.setText(clerkGift.getGiftName());
			giftPoints.setText(MathUtils.getFormateNumber(clerkGift.getAmount()));
			mod.setText(HtmlUtil.setResourcesContext(ClerkShoppingCartActivity.this)
					.add(R.string.mod, 0)
					.add("广州发货", 0).getSpanned());
			
			// A cache hit is shown at once; a miss starts a download that shows the logo
			// placeholder until it finishes.
			Bitmap bmp = getBitmapFromMemCache(clerkGift.getGiftId());
			if (bmp != null) {
				if (clerkGiftThumbnails != null) {
					clerkGiftThumbnails.setImageBitmap(bmp);
				}
			} else {
				new ImageDownloader().download(clerkGift,clerkGiftThumbnails);
			}
			
			//删除购物车中该商品
			RelativeLayout deleteBtn = (RelativeLayout)view.findViewById(R.id.deleteBtn);
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The captured position stays valid because deleteItem calls
					// notifyDataSetChanged, which rebuilds every row.
					deleteItem(position);
				}
			});
			
			//数量
			amountEditText.addTextChangedListener(new MyTextWatcher(clerkGift,amountEditText));
			// On losing focus, empty text or a value below 1 is reset to "1"; that setText runs
			// MyTextWatcher, which stores the count and recalculates.
			amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
	            public void onFocusChange(View v, boolean hasFocus) {
	                if ( !hasFocus && data.size() > 0) {
	                	EditText amountEditText = (EditText) v;
	                	String amountTxt = amountEditText.getText().toString();
	                	if (!StringUtils.hasText(amountTxt) || 1 > Integer.parseInt(amountTxt)) {
	                		amountEditText.setText("1");
	                	}
	                }
	            } 
	        }); 
			
			
			//减1
			descreaseAmountBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ViewGroup parent = (ViewGroup) view.getParent();
					EditText amountEditText = (EditText) parent.findViewById(R.id.amount);
					String amountTxt = amountEditText.getText().toString();
					// Empty text counts as 0, and the new value is applied only when it is at
					// least 1, so a count of 1 stays 1.
					int amount = (StringUtils.hasText(amountTxt) ? Integer.parseInt(amountTxt) : 0) - 1;
					
					if (amount >= 1) {
						amountEditText.setText(String.valueOf(amount));
					}
				}
				
			});
			//加1
			increaseAmountBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ViewGroup parent = (ViewGroup) view.getParent();
					EditText amountEditText = (EditText) parent.findViewById(R.id.amount);
					String amountTxt = amountEditText.getText().toString();
					// No upper bound here; MyTextWatcher reverts the text when the stock or redeem
					// check fails.
					int amount = (StringUtils.hasText(amountTxt) ? Integer.parseInt(amountTxt) : 0) + 1;
					
					amountEditText.setText(String.valueOf(amount));
				}
				
			});
			
	        return view;
		}
		
		
		public void deleteItem(int position) {
			if (data != null && data.size() != 0) {
				ClerkGiftInfo gift = data.get(position);
				
				// The gift is removed from both the list and the model's selected map by gift id,
				// so both hold the same selection.
				data.remove(position);
				accountModel.getSelectedGiftMap().remove(gift.getGiftId());
				refleshPoints(data);
				
				// With nothing left, the next-step button is hidden.
				if (data.size() < 1) nextStepBtn.setVisibility(View.GONE);
				
				notifyDataSetChanged();
			}
		}
		
		/**
	     * 动态拼单个商品积分
	     */
	    public class MyTextWatcher implements TextWatcher{
	    	/**
	    	 * The same object stored in data, so changing its count here is what refleshPoints
	    	 * sums.
	    	 */
	    	private ClerkGiftInfo clerkGift;
	    	private TextView amountEditText;
	    	
	    	
	    	public MyTextWatcher(ClerkGiftInfo clerkGift,TextView tv) {
				super();
				this.clerkGift = clerkGift;
				this.amountEditText = tv;
			}

			@Override
	    	public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	    		
	    	}
	    	
	    	@Override
	    	public void onTextChanged(CharSequence s, int start, int before,
					int count) {
	    		
	    		// Empty text and zero are ignored and leave the stored count unchanged.
	    		if(StringUtils.hasText(s) && Integer.parseInt(s.toString()) > 0){
	    			String preAmount = clerkGift.getCount();;
	    			// The new count is stored before the checks; when either check fails, the old
	    			// text is restored, which fires this watcher again and stores the old count
	    			// back. For example, 2 changed to 9 and rejected returns the field to 2.
	    			clerkGift.setCount(s.toString());
	    			//检查库存以及会员的兑换资格
	    			if (accountModel.hasInventory(ClerkShoppingCartActivity.this, Integer.parseInt(s.toString()), Integer.parseInt(clerkGift.getQuantity())) 
	    					&& accountModel.canRedeem(ClerkShoppingCartActivity.this)) {
	    				refleshPoints(data);
	    			} else {
	    				amountEditText.setText(preAmount);
	    			}
	    		}
	    	}

			@Override
			public void afterTextChanged(Editable arg0) {
				//将输入的字符串转换成字节数组
				if(arg0.length() >0){
					// A leading '0' is removed, so "05" becomes "5" and a lone "0" becomes empty;
					// the edit fires the watchers again.
					byte[] datas = arg0.toString().getBytes();
					//输入的数值第一个数字为0时，删除该0
					if(datas[0]=='0'){
						arg0.delete(0, 1);
					}
				}
			}
	    }
	}
	
	/**
	 * Loads thumbnails in the background and pairs each ImageView with at most one task through
	 * its placeholder drawable.
	 */
	private class ImageDownloader{
		@SuppressLint("NewApi")
		public void download(ClerkGiftInfo clerkGift,ImageView imageView) {
			//先判断是否存在
			if (cancelPotentialDownload(clerkGift, imageView)) {
				imageView.setTag(clerkGift);
				BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
				// The placeholder keeps a weak reference to the task so the task can be found
				// later from the view's drawable.
				DownloadedDrawable d = new DownloadedDrawable(task);
				imageView.setImageDrawable(d);
				
				// On Honeycomb and later the thread pool lets thumbnails load in parallel instead
				// of one after another.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, clerkGift);
				} else {
					task.execute(clerkGift);
				}
			}
		}
		
		/**
		 * Returns true only when the view holds no DownloadedDrawable or its task has been
		 * collected; when a task is found it returns false whichever gift it belongs to.
		 */
		boolean cancelPotentialDownload(ClerkGiftInfo orderListInfo, ImageView view) {
			boolean falg = false;
			BitmapDownloaderTask task = getBitmapDownloaderTask(view);
			
			if (task != null) {
				if (task.orderListInfo != null && task.orderListInfo == orderListInfo) {
				}
			} else {
				falg= true;
			}
			
			return falg;
		}
		
		BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof DownloadedDrawable) {
					return ((DownloadedDrawable)drawable).getBitmapDownloaderTask();
				}
			}
			
			return null;
		}
		
		//商品列表图片异步加载
		private class BitmapDownloaderTask extends AsyncTask<ClerkGiftInfo, Void, Bitmap>{
			private ClerkGiftInfo orderListInfo;
			/**
			 * Weak, so a pending download does not keep a discarded row's view alive.
			 */
			private final WeakReference<ImageView> ref;
			
			
			public BitmapDownloaderTask(ImageView imageView) {
				ref = new WeakReference<ImageView>(imageView);
			}

			@Override
			protected Bitmap doInBackground(ClerkGiftInfo... params) {
				orderListInfo = params[0];
				// Fetched with the gift id and image url; the id is also the memory cache key used
				// on completion.
				return BMapUtil.getBitmapFromUrl(orderListInfo.getGiftId(), ClerkShoppingCartActivity.this,orderListInfo.getGiftImageUrl());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				
				// A cancelled task treats its result as missing and shows nothing.
				if(isCancelled()){
					bitmap = null;
				}
				
				if(ref != null){
					ImageView imageView = ref.get();
					
					BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
					// The bitmap is applied only when the view still shows this task's
					// placeholder; a collected view yields null here, so nothing is set.
					if(this == bitmapDownloaderTask){
						if(bitmap != null){
							imageView.setImageBitmap(bitmap);
							//加入内存缓存
							addBitmapToMemoryCache(orderListInfo.getGiftId(),bitmap);
						}
					}
				}
			}
		}
		
		private class DownloadedDrawable extends BitmapDrawable{
			private final WeakReference<BitmapDownloaderTask> ref;
			
			public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
				// The logo resource is decoded as the placeholder image shown while loading.
				super(getResources(),getResources().openRawResource(R.drawable.logo));
				ref = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
			}
			
			public BitmapDownloaderTask getBitmapDownloaderTask(){
				return ref.get();
			}
		}
	}
	
	/**
	 * 返回按钮
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The home button closes the cart with a custom exit animation, then the event is still
		// passed to the superclass.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.finish_push_out, R.anim.finish_push_in);
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}
	
	private void initMemoryCache(){
	 	//取得最大可用内存,由于内存单位是KB,所以除以1024  
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);  
		//设置缓存容量  
		final int cacheSize = maxMemory/8;  
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize){  
			@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1) 
			@Override  
			protected int sizeOf(String position, Bitmap bmp){  
				/*
				 * 防止出现 java.lang.NoSuchMethodError: android.graphics.Bitmap.getByteCount
				 */
				if (bmp == null) {
					return 0;
				}  
				// Sizes are in KB to match the capacity; a 100 by 100 ARGB_8888 bitmap has 400 row
				// bytes, so 400 × 100 / 1024 counts as 39.
				return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1 ? bmp.getRowBytes() * bmp.getHeight() / 1024 : bmp.getByteCount()/1024;  
			}  
		};  
	}
	
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {  
		// An existing entry for the key is kept, not replaced.
		if (getBitmapFromMemCache(key) == null) {  
			mMemoryCache.put(key, bitmap);  
		}  
	}
	
	public Bitmap getBitmapFromMemCache(String key) {  
		return mMemoryCache.get(key);  
	} 
}
