/*
 * Shows the performance screen by placing a new MyAchFragment into the fm_content container of the
 * shared single-fragment layout; initData has nothing to load.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.fragment.MyAchFragment;

/**
 * 我的业绩
 */

public class MyAchActivity extends BaseActivity {

    @Override
    public void initView() {
        titleNameText.setText(R.string.my_performance);

        // replace removes any fragment already in fm_content, so only this one remains.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fm_content, new MyAchFragment());
        transaction.commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_fragment_layout;
    }
}
