/*
 * Hosts the hot-category screen in a single fragment container and picks the fragment from the
 * signed-in account's role. When no account is held, it sends the user back to login instead.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.fragment.HotCategoryChainFragment;
import com.belrozo.memberapp.ui.interaction.fragment.HotCategoryStoreManagerFragment;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.utils.SessionUtil;

public class HotCategoryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_fragment_layout;
    }

    @Override
    public void initView() {

        titleNameText.setText(R.string.hot_category);
        // A null account ends the session. The user is sent to LoginActivity with a re-login
        // message, every other activity is finished, and the early return adds no fragment.
        if (account == null) {
            SessionUtil.logout();
            LoginActivity.reLogin(context, "登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishActivitiesExcept(LoginActivity.class);
            return;
        }

        //权限控制
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();

        // The clerk/store manager check runs first, so an account matching both roles gets the
        // store manager fragment. An account matching neither role commits an empty transaction,
        // and fm_content gets nothing.
        if (Account.isClerkOrStoreManager(account)) {
            manager.replace(R.id.fm_content, HotCategoryStoreManagerFragment.newInstance(), "HotCategoryStoreManagerFragment");
        } else if (Account.isChainManagement(account)) {
            manager.replace(R.id.fm_content, new HotCategoryChainFragment(), "HotCategoryChainManagerFragment");
        }
        manager.commit();
    }

    @Override
    public void initData() {

    }
}
