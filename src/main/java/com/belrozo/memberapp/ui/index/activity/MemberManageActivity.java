/*
 * Shows a two-page member-management screen on a ViewPager backed by MemberPagerAdapter. Tapping a
 * tab header moves the pager, and the page-change listener restyles both tabs. The listener
 * recolours the tab texts and swaps which underline is visible for pages 0 and 1. actionIntent
 * puts the account into the Intent under "KEYACCOUNT", and this activity does not read it back.
 */
package com.belrozo.memberapp.ui.index.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.adapter.MemberPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;

/**
 * 会员管理
 */
public class MemberManageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout searchMemberLayout;
    private LinearLayout myMemberLayout;

    private TextView searchTabText, myTabText;

    private View searchUnderline, myUnderline;

    private ViewPager viewPager;

    private MemberPagerAdapter pagerAdapter;

    /**
     * putExtra accepts the Account only because it is Parcelable or Serializable.
     */
    public static void actionIntent(Context context, Account account){
        Intent intent = new Intent(context, MemberManageActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        titleNameText.setText("会员管理");

        pagerAdapter = new MemberPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive, which means both pages stay in
        // memory.
        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the search-member page and 1 is the my-member page; any other
                // position changes nothing.
                switch (position){
                    case 0:
                        searchTabText.setTextColor(getResources().getColor(R.color.red_yellow));
                        myTabText.setTextColor(getResources().getColor(R.color.black));

                        searchUnderline.setVisibility(View.VISIBLE);
                        myUnderline.setVisibility(View.INVISIBLE);

                        break;
                    case 1:
                        myTabText.setTextColor(getResources().getColor(R.color.red_yellow));
                        searchTabText.setTextColor(getResources().getColor(R.color.black));

                        searchUnderline.setVisibility(View.INVISIBLE);
                        myUnderline.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The screen starts on the search-member page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initView() {

        viewPager = (ViewPager) findRootViewById(R.id.member_manage_guide_vp);

        searchMemberLayout = (LinearLayout) findRootViewById(R.id.ll_search_member);
        myMemberLayout = (LinearLayout) findRootViewById(R.id.ll_my_member);

        // Both tab headers share this activity's onClick, which tells them apart by view id.
        searchMemberLayout.setOnClickListener(this);
        myMemberLayout.setOnClickListener(this);

        searchTabText = (TextView) findRootViewById(R.id.tab_search_member_tv);
        myTabText = (TextView) findRootViewById(R.id.tab_my_member_tv);

        // INVISIBLE keeps the hidden underline's space in the layout, so the tabs don't shift when
        // selection changes.
        searchUnderline = findRootViewById(R.id.tab_search_member_underline);
        myUnderline = findRootViewById(R.id.tab_my_member_underline);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search_member:
                // A smooth scroll to the other page triggers onPageSelected, which updates the tab
                // colours and underlines.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_my_member:
                viewPager.setCurrentItem(1, true);
                break;
        }
    }
}
