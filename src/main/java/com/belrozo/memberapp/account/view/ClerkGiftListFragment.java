/*
 * Shows a paged, searchable list of gifts that can be redeemed with account points, and lets the
 * user choose quantities and add gifts to a selection kept through AccountModel. Pages come from
 * AccountService through loadMoreData, which appends each result to the adapter and advances
 * pageIndex until the adapter holds resultCount items. Pull-down and the search button clear the
 * list and restart at page 1, and pull-up fetches the next page. Each row takes its thumbnail from
 * an LRU bitmap cache keyed by gift id, or else starts a background download tied to the row's
 * ImageView through a placeholder drawable. Loading, onStart and onActivityCreated all do nothing
 * unless a user profile and an account amount result already exist.
 */
package com.belrozo.memberapp.account.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.account.beans.ClerkGiftInfo;
import com.belrozo.memberapp.account.beans.QueryClerkGiftInfoResult;
import com.belrozo.memberapp.account.component.PullToRefreshView;
import com.belrozo.memberapp.account.component.SearchView;
import com.belrozo.memberapp.account.model.AccountModel;
import com.belrozo.memberapp.account.service.AccountService;
import com.belrozo.memberapp.app.BaseAsyncTask;
import com.belrozo.memberapp.app.BaseFragmentActivity;
import com.belrozo.memberapp.common.beans.CommonResult;
import com.belrozo.memberapp.common.utils.BMapUtil;
import com.belrozo.memberapp.common.utils.HtmlUtil;
import com.belrozo.memberapp.common.utils.MathUtils;
import com.belrozo.memberapp.components.dialog.AsyncTaskProgressDialog;
import com.belrozo.memberapp.home.view.HomeActivity;
import com.belrozo.memberapp.security.model.SecurityModel;
import com.belrozo.memberapp.security.service.SecurityService;
import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

import roboguice.inject.InjectResource;

public class ClerkGiftListFragment extends RoboSherlockListFragment implements
		HomeActivity.CurrentTagFragmentViewButtonOnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView refreshView;
	/**
	 * Next 1-based page to request; it is incremented after each handled page and reset to 1
	 * whenever the list is emptied.
	 */
	private int pageIndex = 1;
	@InjectResource(R.string.add_to_shopping_cart)
	String add;
	@InjectResource(R.string.had_add_to_shopping_cart)
	String added;
	@InjectResource(R.color.white)
	int white;
	@InjectResource(R.color.content_text)
	int labelColor;
	private TextView shoppingSumCountTextView;
	private ClerkGiftListAdapter adapter;
	private ListView clerkGiftListView;
	/**
	 * Selected gifts keyed by gift id, taken from accountModel in onStart; getView and every row
	 * listener read it.
	 */
	private Map<String, ClerkGiftInfo> selectedGiftMap;
	private SearchView searchView;
	@InjectResource(R.string.fail_to_connect_server)
	String failMessage;
	/**
	 * Result count reported by the last page; once the adapter holds at least this many items,
	 * isEnd is set.
	 */
	private int totalCount = 0;
	/**
	 * When true, the next response is not validated and a no-more-items toast is shown instead.
	 */
	private boolean isEnd = false;
	private AsyncTaskProgressDialog dialog;

	/*
	 * 图片LRU缓存
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Hosting activity, set in onActivityCreated; used for the end-of-list toast and as the
	 * context for image downloads.
	 */
	private BaseFragmentActivity me;
	@Inject
	SecurityModel securityModel;
	@Inject
	AccountModel accountModel;
	@Inject
	AccountService accountService;
	@Inject
	SecurityService securityService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		dialog = new AsyncTaskProgressDialog(getActivity(),
				R.style.AsyncTaskProgressDialog);
		dialog.setTitle("正在加载中");
		// 设置不是触摸对话框取消
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.account_fgm_clerk_gift_list,
				container, false);
		refreshView = (PullToRefreshView) v.findViewById(R.id.refreshView);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		shoppingSumCountTextView = (TextView) v
				.findViewById(R.id.shoppingSumCountTextView);

		searchView = (SearchView) v.findViewById(R.id.searchView);
		searchView.setActivity(this);
		// A new view starts with an empty adapter, so paging starts again from page 1.
		pageIndex = 1;
		isEnd = false;
		// Without a profile and an account amount, the dialog, cache and adapter stay unset, and
		// onStart and onActivityCreated check the same condition before using them.
		if (securityModel.getUserProfile() != null && accountModel.getRetrieveUserAccountAmountResult()!=null) {
			initView();
			dialog.show();
			initMemoryCache();
			initData(v);
			initListView(v);
		}
		return v;
	}

	/**
	 * Search action: shows a new progress dialog, restarts paging at page 1 with the current
	 * search text, then toggles the soft keyboard.
	 */
	public void onImageButtonClick() {
		dialog = new AsyncTaskProgressDialog(getActivity(),
				R.style.AsyncTaskProgressDialog);
		dialog.setTitle("正在加载中");
		// 设置不是触摸对话框取消
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		emptyListData();
		loadMoreData();
		//关闭键盘
		InputMethodManager my = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		my.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	private void initData(View view) {
		// Shows the available point balance, formatted and highlighted in red, with one space on
		// each side.
		if(accountModel.getRetrieveUserAccountAmountResult()!=null){
			TextView accountPoints = (TextView) view
					.findViewById(R.id.account_points_txt);
			accountPoints
					.setText(HtmlUtil
							.setResourcesContext(getActivity())
							.add(" "
									+ MathUtils
											.getFormateNumber(accountModel
													.getRetrieveUserAccountAmountResult()
													.getAvailableAmount()) + " ",
									R.color.red_number).getSpanned());
		}
		
	}

	private void initListView(View view) {
		// The adapter starts empty; loadMoreData appends each page into this same list through
		// getData().
		adapter = new ClerkGiftListAdapter(new ArrayList<ClerkGiftInfo>(),
				getActivity());
		clerkGiftListView = (ListView) view.findViewById(android.R.id.list);
		clerkGiftListView.setAdapter(adapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (securityModel.getUserProfile() != null && accountModel.getRetrieveUserAccountAmountResult()!=null) {
			// Rebinds the selection each time the fragment starts and redraws the rows and the
			// selected-count label from the model.
			selectedGiftMap = accountModel.getSelectedGiftMap();
			adapter.notifyDataSetChanged();
			shoppingSumCountTextView.setText(""
					+ accountModel.getSelectedGiftCount());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (securityModel.getUserProfile() != null && accountModel.getRetrieveUserAccountAmountResult()!=null) {
			loadMoreData();
		}
		me = (BaseFragmentActivity) getActivity();
	}

	/**
	 * Fetches page pageIndex for the current search text in the background and appends it to the
	 * adapter. The request is sent even when isEnd is already true; the response is then turned
	 * away in validateResult.
	 */
	private void loadMoreData() {
		BaseAsyncTask<QueryClerkGiftInfoResult> asyncTask = new BaseAsyncTask<QueryClerkGiftInfoResult>(
				getActivity(), false) {
			@Override
			public QueryClerkGiftInfoResult doRequest() {
				return accountService.queryClerkGiftInfo(
						searchView.getText(), "" + pageIndex);
			}

			@Override
			protected boolean validateResult(CommonResult result) {
				// Both refresh indicators are reset whichever gesture started the load, and the
				// dialog is closed before the result is checked.
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
				if (dialog != null)
					dialog.dismiss();
				boolean isValid = false;
				// Once the end has been reached, this returns false without calling the base
				// validation.
				if (isEnd) {
					me.toastWarnMessage("没有更多了");
				} else {
					isValid = super.validateResult(result);
				}
				return isValid;
			}

			@Override
			protected void handleResult(
					QueryClerkGiftInfoResult queryClerkGiftInfoResult) {
				if (adapter == null) {
					return;
				}
				adapter.getData()
						.addAll(queryClerkGiftInfoResult.getClerkGiftInfoList());
				adapter.notifyDataSetChanged();
				// Example: with resultCount 25 and ten gifts per page, after the third page the
				// adapter holds 25 items, pageIndex is 4 and isEnd becomes true.
				pageIndex++;
				totalCount = queryClerkGiftInfoResult.getResultCount();
				if (adapter != null
						&& adapter.getDataSize() >= totalCount) {
					isEnd = true;
				}

			}

			@Override
			protected void onFinally() throws RuntimeException {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				super.onFinally();
			}
		};
		asyncTask.execute();
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Loads a gift thumbnail into a row's ImageView off the main thread, showing the logo as a
	 * placeholder until the bitmap arrives.
	 */
	private class ImageDownloader {

		@SuppressLint("NewApi")
		public void download(ClerkGiftInfo clerkGift, ImageView imageView) {
			// A view whose drawable still carries a live download task is left alone. Rows
			// inflated fresh in getView carry none, so they start a download.
			if (cancelPotentialDownload(clerkGift, imageView)) {
				imageView.setTag(clerkGift);
				BitmapDownloaderTask task = new BitmapDownloaderTask(imageView);
				DownloadedDrawable downloadedDrawable = new DownloadedDrawable(
						task);
				imageView.setImageDrawable(downloadedDrawable);
				// Since Honeycomb, plain execute() uses a serial executor, so without this branch
				// thumbnails would download one after another.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// 执行在一个线程池。因为可能有多个异步任务并行运行，使它可能（这与使用单例不同）同时下载多个图片视图
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							clerkGift);
				} else {
					task.execute(clerkGift);
				}
			}
		}

		/**
		 * Returns true only when the view's drawable is not a DownloadedDrawable or its task has
		 * been collected; in every other case it returns false and no new download starts.
		 */
		boolean cancelPotentialDownload(ClerkGiftInfo clerkGift,
				ImageView imageView) {
			BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
			if (bitmapDownloaderTask != null) {
				ClerkGiftInfo bitmapClerkGiftInfo = bitmapDownloaderTask.clerkGift;
				if (bitmapClerkGiftInfo != null
						&& bitmapClerkGiftInfo == clerkGift) {
				}
				return false;
			}
			return true;
		}

		/**
		 * Finds the task tied to a view through its placeholder; null for a null view, any other
		 * drawable, or a task already garbage collected.
		 */
		BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof DownloadedDrawable) {
					DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
					return downloadedDrawable.getBitmapDownloaderTask();
				}
			}
			return null;
		}

		private class BitmapDownloaderTask extends
				AsyncTask<ClerkGiftInfo, Void, Bitmap> {
			/**
			 * Weak, so a pending download does not keep a discarded row's ImageView alive.
			 */
			private final WeakReference<ImageView> ref;
			private ClerkGiftInfo clerkGift;

			public BitmapDownloaderTask(ImageView imageView) {
				ref = new WeakReference<ImageView>(imageView);
			}

			@Override
			protected Bitmap doInBackground(ClerkGiftInfo... params) {
				// Kept so onPostExecute can cache the bitmap under this gift's id.
				clerkGift = params[0];
				return BMapUtil
						.getBitmapFromUrl(clerkGift.getGiftId(), me,
								clerkGift.getGiftImageUrl());
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (isCancelled()) {
					bitmap = null;
				}
				if (ref != null) {
					ImageView imageView = ref.get();
					BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
					// The bitmap is applied and cached only if the view still shows this task's
					// placeholder. A collected view yields null here, so a cancelled, failed or
					// outdated download neither touches the view nor fills the cache.
					if (this == bitmapDownloaderTask && bitmap != null) {
						imageView.setImageBitmap(bitmap);
						addBitmapToMemoryCache(clerkGift.getGiftId(), bitmap);
					}
				}
			}

		}

		private class DownloadedDrawable extends BitmapDrawable {
			private final WeakReference<BitmapDownloaderTask> ref;

			public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
				// The logo resource is decoded as the placeholder image shown while downloading.
				super(getResources(), getResources().openRawResource(
						R.drawable.logo));
				// Weak, so the placeholder does not keep a finished task alive; once the task is
				// collected, the view counts as free for a new download.
				ref = new WeakReference<BitmapDownloaderTask>(
						bitmapDownloaderTask);
			}

			public BitmapDownloaderTask getBitmapDownloaderTask() {
				return ref.get();
			}
		}
	}

	public interface ClerkGiftListFragmentInterface {
		void onSelectGift(int giftCount);
	}

	/**
	 * 初始化图片LRU缓存
	 */

	private void initMemoryCache() {
		// The cache limit is one eighth of the maximum heap, counted in kilobytes: a 64 MB heap
		// gives 65536 / 8 = 8192 KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			// Sizes are in kilobytes to match the limit: a 200 x 200 ARGB_8888 bitmap is 160000
			// bytes and counts as 156. Before API 12 getByteCount does not exist, so rowBytes
			// times height gives the same figure.
			@Override
			@TargetApi(12)
			protected int sizeOf(String key, Bitmap bmp) {
				if (bmp == null) {
					return 0;
				}
				if (Build.VERSION.SDK_INT < 12) {
					return bmp.getRowBytes() * bmp.getHeight() / 1024;
				}
				return bmp.getByteCount() / 1024;
			}
		};
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Existing entries are kept, so the first bitmap stored for a gift id stays until the
		// cache evicts it.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * Adapter over the loaded pages. Each row shows name, points, shipping note, thumbnail and a
	 * quantity editor, and shows whether the gift is in selectedGiftMap.
	 */
	public class ClerkGiftListAdapter extends BaseAdapter {
		private Context context;
		private List<ClerkGiftInfo> data;
		private LayoutInflater inflater;

		public List<ClerkGiftInfo> getData() {
			return data;
		}
		
		public int getDataSize(){
			return data==null?0:data.size();
		}

		public void setData(List<ClerkGiftInfo> data) {
			this.data = data;
		}

		public ClerkGiftListAdapter(List<ClerkGiftInfo> r, Context ctx) {
			this.data = r;
			this.context = ctx;
			inflater = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return data==null?0:data.size();
		}

		public Object getItem(int i) {
			return data.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int position, View view, ViewGroup viewgroup) {
			View rowView = null;
			// A new row is inflated on every call and convertView is ignored, so each row gets its
			// own listeners and a fresh ImageView with no pending download.
			rowView = inflater.inflate(R.layout.account_fgm_clerk_gift_list_row, null);
			final ClerkGiftInfo clerkGift = data.get(position);
			TextView giftName = (TextView) rowView.findViewById(R.id.giftName);
			TextView giftPoints = (TextView) rowView
					.findViewById(R.id.giftPoints);
			TextView mod = (TextView) rowView.findViewById(R.id.mod);
			ImageView clerkGiftThumbnails = (ImageView) rowView
					.findViewById(R.id.clerkGiftThumbnails);
			final EditText amountEditText = (EditText) rowView
					.findViewById(R.id.amount);
			final Button descreaseAmountBtn = (Button) rowView
					.findViewById(R.id.descreaseAmountBtn);
			final Button increaseAmountBtn = (Button) rowView
					.findViewById(R.id.increaseAmountBtn);
			final Button addIntoShoppingCart = (Button) rowView
					.findViewById(R.id.addIntoShoppingCart);
			// The position stored as a tag lets the click listener find this gift in data.
			addIntoShoppingCart.setTag(Integer.valueOf(position));
			final TextView countTextView = (TextView) rowView
					.findViewById(R.id.count);
			giftName.setText(clerkGift.getGiftName());
			giftPoints.setText(MathUtils.getFormateNumber(clerkGift
					.getAmount()));
			// 设置发货地
			mod.setText(HtmlUtil.setResourcesContext(context)
					.add(R.string.mod, 0).add("广州发货", 0).getSpanned());
			// 先看内存缓存中是否有该礼品图片的缓存,如果有直接获取,setBitmap
			Bitmap bmp = getBitmapFromMemCache(clerkGift.getGiftId());
			// A cache hit shows the bitmap at once; otherwise a background download fills the view
			// and then the cache.
			if (bmp != null) {
				if (clerkGiftThumbnails != null) {
					clerkGiftThumbnails.setImageBitmap(bmp);
				}
			} else {
				new ImageDownloader().download(clerkGift, clerkGiftThumbnails);
			}
			// Selected gifts show their count in both the badge and the editor, with a grey
			// already-added button; other gifts get a blue add button.
			if (selectedGiftMap.containsKey(clerkGift.getGiftId())) {
				countTextView.setVisibility(View.VISIBLE);
				countTextView.setText(""
						+ selectedGiftMap.get(clerkGift.getGiftId())
								.getCount());
				amountEditText.setText(""
						+ selectedGiftMap.get(clerkGift.getGiftId())
								.getCount());
				addIntoShoppingCart
						.setBackgroundResource(R.drawable.common_s_btn_grey_selector);
				addIntoShoppingCart.setTextColor(labelColor);
				addIntoShoppingCart.setText(added);
			} else {
				// 获取当前物品数量
				String quantity = clerkGift.getCount();
				// Unselected rows keep a quantity typed earlier, because the text watcher stores
				// it on the gift even outside the selection; empty or 0 falls back to 1.
				if (StringUtils.hasText(quantity) && !"0".equals(quantity)) {
					amountEditText.setText(quantity);
				} else {
					amountEditText.setText("1");
				}
				countTextView.setVisibility(View.GONE);
				addIntoShoppingCart
						.setBackgroundResource(R.drawable.common_s_btn_blue_selector);
				addIntoShoppingCart.setTextColor(white);
				addIntoShoppingCart.setText(add);
			}

			// 加入购物车事件
			addIntoShoppingCart.setOnClickListener(new View.OnClickListener() {
				// 加入购物车点击事件
				public void onClick(View v) {
					Button button = (Button) v;
					// Climbs three parents from the button to reach the row container that holds
					// the count and amount views, so this depends on the row layout's nesting.
					ViewGroup parent = (ViewGroup) v.getParent().getParent()
							.getParent();
					TextView countTextView = (TextView) parent
							.findViewById(R.id.count);
					EditText amountEditText = (EditText) parent
							.findViewById(R.id.amount);
					ClerkGiftInfo clerkGift = data.get((Integer) v.getTag());
					boolean isSelected = selectedGiftMap.containsKey(clerkGift
							.getGiftId());
					// A click on an already-selected gift does nothing.
					if (!isSelected) {
						if (!StringUtils.hasText(amountEditText.getText())) {
							amountEditText.setText("1");
						}
						clerkGift.setCount(amountEditText.getText().toString());
						// The gift enters the map before the checks and is removed again if the
						// inventory check on count and quantity, both parsed as integers, or
						// canRedeem fails.
						selectedGiftMap.put(clerkGift.getGiftId(), clerkGift);
						if (accountModel.hasInventory(
								getActivity(),
								Integer.parseInt(clerkGift.getCount()),
								Integer.parseInt(clerkGift.getQuantity())) && accountModel.canRedeem(context)) {
							countTextView.setVisibility(View.VISIBLE);
							countTextView.setText(""
									+ clerkGift.getCount());
							// 刷新底部已选礼品数量
							shoppingSumCountTextView.setText(""
									+ accountModel.getSelectedGiftCount());
							button.setBackgroundResource(R.drawable.common_s_btn_grey_selector);
							button.setTextColor(labelColor);
							button.setText(added);
						} else {
							selectedGiftMap.remove(clerkGift.getGiftId());
						}
					}
				}
			});

			// Each row's editor gets its own watcher bound to this row's gift and badge.
			amountEditText.addTextChangedListener(new MyTextWatcher(clerkGift,
					countTextView, amountEditText));

			amountEditText
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// On focus loss, empty text or a value below 1 is reset to 1, so the
							// editor does not keep 0.
							if (!hasFocus) {
								// 离开焦点时
								if (data.size() > 0) {
									EditText entityDetailViewEdt = (EditText) v;
									String amountTxt = entityDetailViewEdt
											.getText().toString();
									if (!StringUtils.hasText(amountTxt)
											|| 1 > Integer.parseInt(amountTxt)) {
										entityDetailViewEdt.setText("1");
									}
								}
							}
						}
					});

			descreaseAmountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The decrease and increase buttons share a parent with the amount field.
					ViewGroup parent = (ViewGroup) view.getParent();
					EditText entityDetailViewEdt = (EditText) parent
							.findViewById(R.id.amount);
					// Stays at 1 or above: from 1 the result is 0 and nothing changes; empty text
					// parses as 0 and is also left alone.
					int amount = parseAmount(entityDetailViewEdt) - 1;
					if (amount >= 1) {
						entityDetailViewEdt.setText(String.valueOf(amount));
					}
				}
			});
			increaseAmountBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ViewGroup parent = (ViewGroup) view.getParent();
					EditText entityDetailViewEdt = (EditText) parent
							.findViewById(R.id.amount);
					int amount = parseAmount(entityDetailViewEdt) + 1;
					// Empty text becomes 1. The new text runs MyTextWatcher, which for a selected
					// gift may put the old value back.
					entityDetailViewEdt.setText(String.valueOf(amount));
				}
			});

			return rowView;
		}
	}

	/**
	 * Keeps a gift's count in step with its amount editor and, for gifts already selected,
	 * re-checks stock and redemption on each change.
	 */
	public class MyTextWatcher implements TextWatcher {
		private ClerkGiftInfo clerkGift;
		private TextView countTextView;
		private TextView amountEditText;

		public MyTextWatcher(ClerkGiftInfo clerkGift, TextView countTextView,
				TextView amountEditText) {
			this.clerkGift = clerkGift;
			this.countTextView = countTextView;
			this.amountEditText = amountEditText;
		}

		public void afterTextChanged(Editable s) {
			if (s.length() > 0 && s.charAt(0) == '0') {
				// The delete is itself an edit, so the watcher runs again and strips zeros one at
				// a time: 007 becomes 07, then 7.
				s.delete(0, 1);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only positive numbers are stored, and an empty field keeps the previous count. The
			// count is set before the checks, so unselected gifts remember the typed value.
			if (StringUtils.hasText(s)
					&& Integer.parseInt(s.toString()) > 0) {
				String preAmount = clerkGift.getCount();
				clerkGift.setCount(s.toString());
				boolean isSelected = selectedGiftMap
						.containsKey(clerkGift.getGiftId());
				if (isSelected) {
					// Example: count 3, and the user types 30, which hasInventory rejects. The
					// text is reset to 3, which re-enters this method and stores 3 as the count
					// again.
					if (accountModel.hasInventory(
							getActivity(),
							Integer.parseInt(s.toString()),
							Integer.parseInt(clerkGift.getQuantity())) && accountModel.canRedeem(getActivity())) {
						selectedGiftMap.put(clerkGift.getGiftId(), clerkGift);
						countTextView.setText(""
								+ clerkGift.getCount());
						// 刷新底部已选礼品数量
						shoppingSumCountTextView.setText(""
								+ accountModel.getSelectedGiftCount());
					} else {
						// 如果库存不足，则将值设置为原来的值
						amountEditText.setText(preAmount);
					}
				}
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Pull-up loads the page after the last one fetched.
		loadMoreData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// Pull-down drops the loaded gifts and reloads from page 1 with the current search text.
		emptyListData();
		loadMoreData();
	}

	/**
	 * Empty text counts as 0; any other text is parsed as an integer.
	 */
	private int parseAmount(EditText amountEdit) {
		String text = amountEdit.getText().toString();
		return StringUtils.hasText(text) ? Integer.parseInt(text) : 0;
	}

	/**
	 * Resets paging to page 1 and clears the loaded gifts; both callers follow it with
	 * loadMoreData.
	 */
	private void emptyListData() {
		pageIndex = 1;
		isEnd = false;
		if (adapter != null && adapter.getData() != null) {
			adapter.getData().clear();
		}
	}
}
