/*
 * Medal screen with its own header: a back button, the account's avatar, a medal count label and
 * tabbed pages of medals. initView binds the views, loads the avatar or its placeholder and pads
 * the header below the status bar. initData then sets the pager adapter, binds the tab strip to
 * the pager and styles the strip. The count label starts at zero and is rewritten whenever a
 * MedalCountEvent is handled on the main thread.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.MedalCountEvent;
import com.belrozo.memberapp.adapter.MyMedalPagerAdapter;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.view.PagerSlidingTabStrip;
import com.belrozo.memberapp.utils.ImageLoader;
import com.belrozo.memberapp.utils.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMedalActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout titleLayout5;
    private ImageView backButton;
    private ImageView avatarView;
    private TextView medalCountView;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager medalPager;
    private MyMedalPagerAdapter pagerAdapter;

    /**
     * Launch helper that stores the account under the key "KEYACCOUNT", so Account must be a type
     * that putExtra accepts.
     */
    public static void actionIntent(Context context, Account account) {
        Intent intent = new Intent(context, MyMedalActivity.class);
        intent.putExtra("KEYACCOUNT", account);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_medal;
    }

    @Override
    public void initView() {
        // The base title bar is hidden because this layout supplies its own header.
        titleLayout.setVisibility(View.GONE);
        backButton = findRootViewById(R.id.iv_my_medal_back);
        backButton.setOnClickListener(this);
        titleLayout5 = findRootViewById(R.id.rl_my_medal_title);
        avatarView = findRootViewById(R.id.civ_my_medal_icon);

        medalCountView = findRootViewById(R.id.tv_get_medal_amount);
        medalCountView.setText("共获得0枚勋章");
        // With no avatar URL the loader is still called with an empty path, so the placeholder
        // image is shown in both cases.
        if (account != null && !TextUtils.isEmpty(account.getHeadimg())) {
            ImageLoader.loadImageFitted(context, account.getHeadimg(), R.mipmap.pic_member_class_avator, avatarView);
        } else {
            ImageLoader.loadImageFitted(context, "", R.mipmap.pic_member_class_avator, avatarView);
        }
        tabStrip = (PagerSlidingTabStrip) findRootViewById(R.id.my_medal_guide_tabs);
        medalPager = (ViewPager) findRootViewById(R.id.my_medal_vp);

        // On KitKat and later the header is pushed down by the status bar height plus 5 px,
        // because setPadding takes pixels.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusHeight = StatusBarUtils.getStatusBarHeight();
            titleLayout5.setPadding(0, statusHeight + 5, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.iv_my_medal_back:{
                finish();
                break;
            }
        }
    }

    /**
     * Converts dp sizes to pixels with the display metrics and truncates the float result, for
     * example 2 dp at density 3 gives 6 px and at density 1.5 gives 3 px.
     */
    private void showTabStyle() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColorResource(R.color.gray_deep);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, dm));
        tabStrip.setUnderlineColorResource(R.color.white);

        // 设置Tab Indicator的高度
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.sp_15), dm));
        tabStrip.setIndicatorDividerWidth(0);
        // 设置Tab Indicator的宽度
        tabStrip.setIndicatorWidth((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, dm));
        // 设置Tab Indicator的颜色
        tabStrip.setIndicatorColorResource(R.color.orange);
        // 设置Tab标题文字的颜色
        tabStrip.setTextColorResource(R.color.gray);
        // 设置Tab被选中时文字颜色
        tabStrip.setSelectedTextColor(Color.BLACK);
        // 设置Tab背景
        tabStrip.setTabBackground(R.color.transparent);
    }

    @Override
    public void initData() {
        pagerAdapter = new MyMedalPagerAdapter(getSupportFragmentManager());
        medalPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they scroll off screen.
        medalPager.setOffscreenPageLimit(3);
        // The tab strip is bound only after the adapter is set, and it is styled after binding.
        tabStrip.setViewPager(medalPager);
        showTabStyle();
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Runs on every onStart, so the status bar settings are applied again each time the screen
        // returns to the foreground.
        setStatusBarDefault();
        //设置系统状态栏字体为白色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MedalCountEvent event) {
        // The base handler runs first, then the label shows event.value, for example 4 gives
        // "共获得4枚勋章".
        super.onEventMainThread(event);
        medalCountView.setText("共获得" + event.value + "枚勋章");
    }

}
