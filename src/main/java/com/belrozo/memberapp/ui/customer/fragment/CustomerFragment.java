/*
 * Hosts a two-page ViewPager filled by CustomerGuidePagerAdapter, with two buttons that act as tab
 * switches. Tapping a button moves the pager to page 0 or 1. Each page selection restyles both
 * buttons and sends that page's tracking event. The first time the fragment becomes visible, it
 * sends the page-0 event once.
 */
package com.belrozo.memberapp.ui.customer.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.CustomerGuidePagerAdapter;
import com.belrozo.memberapp.ui.base.BaseFragment;
import com.belrozo.memberapp.ui.view.TitleBarHolder;
import com.belrozo.memberapp.utils.EventTracker;
import com.belrozo.memberapp.utils.StatusBarUtils;

public class CustomerFragment extends BaseFragment {

    public static int TAB_INDEX;

    @BindView(R.id.customer_guide_vp)
    protected ViewPager customer_guide_vp;
    @BindView(R.id.btn_my_customer)
    protected Button btn_my_customer;
    @BindView(R.id.btn_customer_detail)
    protected Button btn_customer_detail;

    private TitleBarHolder titleHolder;
    private CustomerGuidePagerAdapter guideAdapter;
    private boolean firstVisible = true;

    @Override
    protected void initData() {
        guideAdapter = new CustomerGuidePagerAdapter(getChildFragmentManager(), hostContext);
        customer_guide_vp.setAdapter(guideAdapter);
        // The listener is added after this call, so selecting page 0 here neither restyles the
        // buttons nor tracks anything. The first page-0 event comes from setUserVisibleHint
        // instead.
        customer_guide_vp.setCurrentItem(0);
        //选中事件
        customer_guide_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_guide;
    }

    @Override
    protected void initView(View view) {
        titleHolder = new TitleBarHolder(view);
        StatusBarUtils.setStatusBarViewHeight(titleHolder.statusBarView);
        titleHolder.leftView.setVisibility(View.INVISIBLE);
        titleHolder.titleView.setText(getString(R.string.service));

        btn_my_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem reaches onPageSelected only when the page actually changes, so
                // tapping the button of the current page changes nothing.
                customer_guide_vp.setCurrentItem(0);
            }
        });
        btn_customer_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customer_guide_vp.setCurrentItem(1);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * The selected button gets the btn_orange_red_normal_with_radius_5 background and white text.
     * The other loses its background (resource 0) and takes the text_gray_deep_2 color. Positions
     * other than 0 and 1 change nothing.
     */
    private void updateTabStyles(int position) {
        switch (position) {
            case 0:
                EventTracker.trackEvent(hostContext, "tcbj_034");
                btn_my_customer.setBackgroundResource(R.drawable.btn_orange_red_normal_with_radius_5);
                btn_my_customer.setTextColor(Color.WHITE);
                btn_customer_detail.setBackgroundResource(0);
                btn_customer_detail.setTextColor(getResources().getColor(R.color.text_gray_deep_2));
                break;
            case 1:
                EventTracker.trackEvent(hostContext, "tcbj_035");
                btn_my_customer.setBackgroundResource(0);
                btn_my_customer.setTextColor(getResources().getColor(R.color.text_gray_deep_2));
                btn_customer_detail.setBackgroundResource(R.drawable.btn_orange_red_normal_with_radius_5);
                btn_customer_detail.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // firstVisible makes sure the page-0 event is sent only on the first visible hint.
            // Later page changes are tracked through onPageSelected.
            if (firstVisible) {
                EventTracker.trackEvent(hostContext, "tcbj_034");
                firstVisible = false;
            }
        }
    }
}
