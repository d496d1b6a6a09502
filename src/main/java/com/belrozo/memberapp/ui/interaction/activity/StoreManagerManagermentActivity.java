/*
 * Hosts a two-page store manager screen: a ViewPager whose pages come from
 * StoreManagerPagerAdapter, two tab labels that jump to page 0 or 1, and a keyword box whose
 * search action broadcasts the text over EventBus as a SearchEvent2 to whichever subscribers
 * listen. updateTabStyle is the one place that paints the tabs. It is reached both from the
 * pager's page-selected callback and directly in initData, so the tab highlight follows swipes and
 * taps alike. The title bar's right text opens StoreManagerEditActivity.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.model.SearchEvent2;
import com.belrozo.memberapp.adapter.StoreManagerPagerAdapter;
import com.belrozo.memberapp.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class StoreManagerManagermentActivity extends BaseActivity {

    @BindView(R.id.vp_manage_store)
    protected ViewPager mViewPager;

    @BindView(R.id.store_manager_keyword_et)
    protected EditText store_manager_keyword_et;

    @BindView(R.id.tv_review_store_manager)
    protected TextView tv_review_store_manager;
    
    @BindView(R.id.tv_manage_store_manager)
    protected TextView tv_manage_store_manager;

    /**
     * The pager has no adapter until initData creates this one and assigns it.
     */
    private StoreManagerPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_manager_managerment;
    }

    @Override
    public void initView() {
        titleNameText.setText("店长管理");
        titleRightText.setText(R.string.add_new);
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreManagerEditActivity.actionIntent(StoreManagerManagermentActivity.this, null, true, false);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Runs on swipes as well as on tab taps, since the tab listeners' setCurrentItem
                // calls also change the selected page.
                updateTabStyle(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tv_review_store_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        tv_manage_store_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void initData() {
        pagerAdapter = new StoreManagerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither page is destroyed while the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Styles tab 0 directly rather than waiting for the listener, so the tabs match the first
        // page from the start.
        updateTabStyle(0);

        store_manager_keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action posts. Returning false leaves the action
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = store_manager_keyword_et.getText().toString();
                    // The raw text is posted as is, so an empty box sends an empty keyword.
                    EventBus.getDefault().post(new SearchEvent2(key));
                }
                return false;
            }
        });
    }

    /**
     * The selected tab gets white text and the other black; any position other than 0 or 1 leaves
     * both tabs unchanged.
     */
    private void updateTabStyle(int position) {
        switch (position) {
            case 0:
                tv_review_store_manager.setSelected(true);
                tv_review_store_manager.setTextColor(Color.WHITE);
                tv_manage_store_manager.setSelected(false);
                tv_manage_store_manager.setTextColor(Color.BLACK);
                break;
            case 1:
                tv_review_store_manager.setSelected(false);
                tv_review_store_manager.setTextColor(Color.BLACK);
                tv_manage_store_manager.setSelected(true);
                tv_manage_store_manager.setTextColor(Color.WHITE);
                break;
        }
    }


}
