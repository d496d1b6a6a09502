/*
 * Two-page adapter for store exchange: product exchange at position 0 and present exchange at
 * position 1. Both fragments are created once in the constructor and returned by position.
 */
package com.belrozo.memberapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrozo.memberapp.ui.me.fragment.ExchangePresentFragment;
import com.belrozo.memberapp.ui.me.fragment.ExchangeProductFragment;

import java.util.ArrayList;

/**
 * 门店兑换：商品兑换和赠品兑换
 * 
 */
public class StoreExchangeFragmentAdapter extends FragmentPagerAdapter {
	
	public static final String TAG = "StoreExchangeFragmentAdapter";
	
	/*兑换商品*/
	public static final int TAB_PRODUCT = 0;
	/*兑换赠品*/
	public static final int TAB_PRESENT = 1;

	/*Fragments*/
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * 构造函数
	 */
	public StoreExchangeFragmentAdapter(FragmentManager fm) {
		super(fm);

		/*商品兑换*/
		ExchangeProductFragment exchangeManagementFragment = new ExchangeProductFragment();
		/*赠品兑换*/
		ExchangePresentFragment exchangeCardFragment = new ExchangePresentFragment();

		/*增加到集合里*/
		fragments.add(exchangeManagementFragment);
		// The add order must match TAB_PRODUCT and TAB_PRESENT.
		fragments.add(exchangeCardFragment);
		
	}
	
	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

}
