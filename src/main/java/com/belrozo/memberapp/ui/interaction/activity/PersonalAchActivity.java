/*
 * Hosts the personal achievements screen, placing a chain-level or store-level fragment depending
 * on the signed-in account.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.app.AppApplication;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.fragment.PersonalAchChainFragment;
import com.belrozo.memberapp.ui.interaction.fragment.PersonalAchStoreFragment;
import com.belrozo.memberapp.ui.login.LoginActivity;
import com.belrozo.memberapp.utils.SessionUtil;

public class PersonalAchActivity extends BaseActivity {
    @Override
    public void initView() {
        // Without an account, the session is cleared and the login screen opens with an expiry
        // message. Every other activity except LoginActivity is finished, and the early return
        // skips the title and fragment setup.
        if(account ==null){
            SessionUtil.logout();
            LoginActivity.reLogin(context,"登录身份验证信息过期，请重新登录");
            AppApplication.getInstance().finishActivitiesExcept(LoginActivity.class);
            return;
        }
        titleNameText.setText(R.string.personal_achievements);
        // replace leaves exactly one fragment in fm_content, tagged with its class name so it can
        // be looked up by tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(Account.isChainManagement(account)){
            transaction.replace(R.id.fm_content, new PersonalAchChainFragment(),"PersonalAchChainFragment");
        }else{
            transaction.replace(R.id.fm_content, new PersonalAchStoreFragment(),"PersonalAchStoreFragment");
        }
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
