/*
 * Hosts one store-achievements fragment in the shared single-fragment layout, choosing which
 * fragment from the account's role.
 */
package com.belrozo.memberapp.ui.interaction.activity;

import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.ui.interaction.fragment.DistributorAchFragment;
import com.belrozo.memberapp.ui.interaction.fragment.StoreAchChainFragment;
import com.belrozo.memberapp.ui.interaction.fragment.StoreAchStoreFragment;

public class StoreAchActivity extends BaseActivity {

    @Override
    public void initView() {
        titleNameText.setText(R.string.store_achievements);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Roles are checked in order, so an account that is both chain management and store staff
        // gets the chain view. An account matching none of the three roles commits an empty
        // transaction, and the content area stays blank.
        if (Account.isChainManagement(account)) {
            transaction.replace(R.id.fm_content, new StoreAchChainFragment());
        } else if (Account.isClerkOrStoreManager(account)) {
            transaction.replace(R.id.fm_content, new StoreAchStoreFragment());
        } else if (Account.isDistributor(account)) {
            transaction.replace(R.id.fm_content, new DistributorAchFragment());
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
