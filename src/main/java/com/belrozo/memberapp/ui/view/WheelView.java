/*
 * A scrolling wheel picker: each item is a TextView in a vertical LinearLayout, padded with offset
 * empty rows at top and bottom. The view is sized to 2 × offset + 1 rows, so the selected row sits
 * in the middle band between two divider lines drawn by a custom background. While scrolling,
 * onScrollChanged recolors the row nearest the band and reports its text to
 * operatorSelectListener. When the finger lifts, a runnable polls the scroll position every
 * scrollDelay ms until it stops, then snaps to the nearest row and reports the padded position and
 * its text to the OnWheelViewListener. setOffset has to come before setItems, which pads the list
 * and rebuilds the rows.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.domian.MemberProfile;
import com.belrozo.memberapp.domian.NameInfo;
import com.belrozo.memberapp.net.domian.City;
import com.belrozo.memberapp.net.domian.Country;
import com.belrozo.memberapp.net.domian.Province;
import com.belrozo.memberapp.utils.DensityUtils;
import com.belrozo.memberapp.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
	
	private static final int DEFAULT_OFFSET = 1; // 由于在该控件的顶部和底部都有空的内容填充，所以需要設定一個偏移量
	
	public static class OnWheelViewListener {
		public void onSelectionChanged(int selectedIndex, String item) {
		}
	}
	
	private Context context;
	private LinearLayout contentLayout;
	private int offset = DEFAULT_OFFSET; //个数 上下空元素，所以实际视图可见的是abs(2m+1)个
	private int selectedPosition = offset; //选中元素 上面有offset个空的
	/**
	 * Milliseconds between scroll-position polls after the finger lifts.
	 */
	private int scrollDelay = 50; //定时任务寻找速度
	private int itemHeight = 0;
	private List<String> items; //数据集合
	private float textSize = 18;
	/**
	 * Set in rebuildViews to 2 × offset + 1, the number of visible rows, and used to size the
	 * view's height.
	 */
	private int itemCount; //元素总个数，含空元素
	private int lastScrollY; //最后一次滑动的Y距离
	private Runnable scrollCheckRunnable;
	private OnWheelViewListener wheelViewListener;
	/**
	 * Computed once on first use and cached, so later changes to offset or itemHeight don't move
	 * the lines.
	 */
	private int[] selectionBounds;
	private Paint dividerPaint;
	private int viewWidth;

	public OperatorSelectListener operatorSelectListener;

	public interface OperatorSelectListener {
		void onSelected(String s);
	}

	public void setWheelViewOperatorSelectListener(OperatorSelectListener l) {
		operatorSelectListener = l;
	}
	public WheelView(Context context) {
		this(context, null);
	}
	
	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 获取上下线位置
	 */
	private int[] getSelectionBounds(){
		// With offset 1 and itemHeight 100, the lines sit at y 100 and 200, framing the second
		// visible row.
		if(selectionBounds == null){
			selectionBounds = new int[2];
			selectionBounds[0] = itemHeight * offset;
			selectionBounds[1] = itemHeight * (offset + 1);
		}
		return selectionBounds;
	}

	/**
	 * 回调选中函数
	 */
	private void notifySelected() {
		if(wheelViewListener != null){
			// selectedPosition counts the padding rows, so it indexes items directly.
			wheelViewListener.onSelectionChanged(selectedPosition, items.get(selectedPosition));
		}
	}
	
	/**
	 * textSize is kept in sp: the first WheelView styleable attribute, read in pixels, is turned
	 * back into sp, with 18sp as the fallback.
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		textSize = t.getDimension(0, 18f * scaledDensity) / scaledDensity;
		t.recycle();
		init(context);
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context){
		this.context = context;
		setVerticalScrollBarEnabled(false);
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout);

		scrollCheckRunnable = new Runnable() {
			@Override
			public void run() {
				if (itemHeight == 0) { //还没有setItems，没有可定位的item
					return;
				}
				int currentScrollY = getScrollY();
				if (lastScrollY - currentScrollY == 0) { //手指离开屏幕，自动定位到中间的item上
					// With itemHeight 100, offset 1 and lastScrollY 260, remainder 60 snaps to 300
					// and selects position 4; at 230, remainder 30 snaps to 200 and selects
					// position 3.
					final int remainder = lastScrollY % itemHeight;
					final int divided = lastScrollY / itemHeight;
					if (remainder == 0) {
						selectedPosition = divided + offset;
						notifySelected();
					} else {
						if (remainder > itemHeight / 2) { //超过50%的在下一个，低于50%的在上一个
							post(new Runnable() {
								@Override
								public void run() {
									smoothScrollTo(0, lastScrollY - remainder + itemHeight);
									selectedPosition = divided + offset + 1;
									notifySelected();
								}
							});
						} else {
							post(new Runnable() {
								@Override
								public void run() {
									smoothScrollTo(0, lastScrollY - remainder);
									selectedPosition = divided + offset;
									notifySelected();
								}
							});
						}
					}
				} else { //还在滑动中
					// Still moving: record the new position and poll again after scrollDelay.
					lastScrollY = getScrollY();
					startScrollCheck();
				}
			}
		};
	}
	
	/**
	 * 构建视图
	 */
	private void rebuildViews(){
		itemCount = 2 * offset + 1;
		contentLayout.removeAllViews(); //清空重建
		for (String item : items) {
			contentLayout.addView(createItemView(item));
		}
		// Highlights the row for the current selection without scrolling.
		updateHighlight((selectedPosition - offset) * itemHeight);
	}

	/**
	 * 開始滾動
	 */
	public void startScrollCheck() {
		lastScrollY = getScrollY();
		// lastScrollY is captured now, so the delayed check can tell whether scrolling has
		// stopped.
		postDelayed(scrollCheckRunnable, scrollDelay);
	}
	
	private TextView createItemView(String item) {
		TextView itemView = new TextView(context);
		itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		itemView.setSingleLine(true);
		itemView.setEllipsize(TextUtils.TruncateAt.END);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		itemView.setText(item);
		itemView.setGravity(Gravity.CENTER);
		int padding = DensityUtils.dip2px(2);
		int p = DensityUtils.dip2px(12);
		itemView.setPadding(padding, p, padding, p);
		// The first row measured fixes itemHeight for all rows and sets the heights of the content
		// and of the wheel itself; the cast needs the wheel to hold LinearLayout.LayoutParams,
		// which it has inside a LinearLayout.
		if (itemHeight == 0) {
			itemHeight = ViewUtils.measureHeight(itemView);
			contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * itemCount));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
			setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * itemCount));
		}
		
		return itemView;
	}
	
	private void updateHighlight(int scrollY) {
		// Rounds to the nearest row like the snap: with itemHeight 100 and offset 1, scrollY 160
		// highlights child 3 and scrollY 140 highlights child 2.
		int selectItem = scrollY / itemHeight + offset;
		int remainder = scrollY % itemHeight;
		int divided = scrollY / itemHeight;
		if (remainder == 0) {
			selectItem = divided + offset;
		} else {
			if (remainder > itemHeight / 2) {
				selectItem = divided + offset + 1;
			}
		}
		
		int childCount = contentLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView itemView = (TextView) contentLayout.getChildAt(i);
			if (itemView == null) {
				return;
			}
			if (selectItem == i) {
				itemView.setTextColor(Color.parseColor("#FF783D"));
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize+2);
				String s = itemView.getText().toString();
				// Fires for every scroll change, not only when the highlighted row changes.
				if(operatorSelectListener!=null){
					operatorSelectListener.onSelected(s);
				}
			} else {
				itemView.setTextColor(Color.parseColor("#808080"));
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
		}
	}

	@Override
	public void fling(int velocityY) {
		// Flings start at a third of the requested velocity.
		super.fling(velocityY / 3);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Lifting the finger starts the poll that ends in a snap; the event still goes to
			// ScrollView.
			startScrollCheck();
		}

		return super.onTouchEvent(ev);
	}
	
	////////////////////////////////////////////////////////////////////////////
	//////////// public methods
	////////////////////////////////////////////////////////////////////////////
	/**
	 * 获取数据集合
	 */
	public List<String> getItems() {
		return items;
	}
	
	/**
	 * 设置数据 传入对象List,根据对象类型取出对应名称以显示在ui上
	 */
	public void setItems(List<?> dataList) {
		if (null == items) {
			items = new ArrayList<>();
		}
		items.clear();

		for(int i=0;i<dataList.size();i++){
			// Province, City, Country, String and Integer match by exact class, while
			// MemberProfile and NameInfo also match subclasses; elements of any other type add no
			// row, so later rows shift against dataList.
			if (Province.class==dataList.get(i).getClass()){
				items.add(((Province) dataList.get(i)).getProvinceName());
			}else if(City.class==dataList.get(i).getClass()){
				items.add(((City) dataList.get(i)).getCityName());
			}else if(Country.class==dataList.get(i).getClass()){
				items.add(((Country) dataList.get(i)).getCountyName());
			}else if (String.class==dataList.get(i).getClass()){
				items.add(((String) dataList.get(i)));
			}else if (Integer.class==dataList.get(i).getClass()){
				items.add(dataList.get(i) + "");
			}else if (dataList.get(i) instanceof MemberProfile){
				items.add(((MemberProfile) dataList.get(i)).getTitle());
			}else if(dataList.get(i) instanceof NameInfo){
				items.add(((NameInfo) dataList.get(i)).getLastName());
			}
		}

		//前面和后面补全
		for (int i = 0; i < offset; i++) {
			items.add(0, "");
			items.add("");
		}
		// With offset 1 and a new list of 3, items has 5 entries, so a previous selection at 4 or
		// beyond falls back to the first real row.
		if (selectedPosition >= items.size() - offset) { //新数据更短，选中项和滚动回到第一项
			selectedPosition = offset;
			scrollTo(0, 0);
		}
		
		rebuildViews();
	}
	
	/**
	 * 选择index
	 */
	public void setSeletion(int position) {
		selectedPosition = position + offset; //偏差
		
		// The scroll is posted so it runs after layout, while the listener is notified at once
		// with the padded position.
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(0, position * itemHeight);
			}
		});
		
		notifySelected();
	}

	public int getSeletedIndex() { //获取选中
		return selectedPosition - offset;
	}

	public String getSeletedItem() { //获取对应的选中的item
		return items.get(selectedPosition);
	}
	
	public int getOffset() {
		return offset;
	}
	
	public void setOffset(int offset) { //设置偏移量，偏移量为x的话，下面空x行上面空x行 显示2x + 1行
		// Must be set before setItems, which uses it for padding and row count.
		this.offset = offset;
	}
	
	public OnWheelViewListener getOnWheelViewListener() {
		return wheelViewListener;
	}
	
	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.wheelViewListener = onWheelViewListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Highlights the nearest row on every scroll step, including the animated snap.
		updateHighlight(t);
	}
	
	@Override
	public void setBackground(Drawable background) {
		// Starts from the screen width, which requires the context to be an Activity;
		// onSizeChanged later replaces it with the real width.
		if(this.viewWidth == 0){
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			this.viewWidth = dm.widthPixels;
		}
		
		if (dividerPaint == null) {
			dividerPaint = new Paint();
			dividerPaint.setColor(context.getResources().getColor(R.color.divider_color));
			dividerPaint.setStrokeWidth(DensityUtils.dip2px(0.8F));
		}
		
		// The argument is discarded: the background is always the pair of divider lines.
		background = new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				canvas.drawLine(0, getSelectionBounds()[0], viewWidth, getSelectionBounds()[0], dividerPaint);
				canvas.drawLine(0, getSelectionBounds()[1], viewWidth, getSelectionBounds()[1], dividerPaint);
			}
			
			@Override
			public void setColorFilter(ColorFilter cf) {
			}
			
			@Override
			public void setAlpha(int alpha) {
			}
			
			@Override
			public int getOpacity() {
				return PixelFormat.OPAQUE;
			}
		};
		
		// setBackground only exists from API 16, so older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			super.setBackgroundDrawable(background);
		} else {
			super.setBackground(background);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		// Re-installs the divider background with the new width.
		setBackground(null);
	}
}
