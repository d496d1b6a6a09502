package com.belrozo.memberapp.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * Store location map: touching the map closes the pop-up the screen shows over it.
 */
public class MyLocationMapView extends MapView {

	/**
	 * Static: one pop-up reference shared by every instance of this map.
	 */
	static PopupOverlay pop = null;

	public MyLocationMapView(Context context) {
		super(context);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the pop-up only on a finger-up the map left unhandled; every touch is still
		// reported as consumed.
		if (!super.onTouchEvent(event)) {
			if (pop != null && event.getAction() == MotionEvent.ACTION_UP) {
				pop.hidePop();
			}
		}
		return true;
	}
}
