/*
 * Builds the main tab pages from the account's role. The index and me tabs are always present,
 * while the customer, learning and interaction tabs depend on the Account checks. Every fragment
 * gets the same Bundle holding the account under "KEYACCOUNT". Each class's static TAB_INDEX is
 * set to the position where that fragment is added, so these static values change every time an
 * adapter is built.
 */
package com.belrozo.memberapp.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrozo.memberapp.net.domian.Account;
import com.belrozo.memberapp.ui.customer.fragment.Customer2Fragment;
import com.belrozo.memberapp.ui.index.fragment.IndexFragment;
import com.belrozo.memberapp.ui.interaction.fragment.Interaction2Fragment;
import com.belrozo.memberapp.ui.learning.fragment.LearingGuideFragment;
import com.belrozo.memberapp.ui.me.fragment.MeFragment;

import java.util.ArrayList;

/**
 * 主要Fragment容器
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = "MainFragmentPagerAdapter";

    /*Fragments*/
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 构造函数
     */
    public MainFragmentPagerAdapter(Account account, FragmentManager fm, Context context) {

        super(fm);

        // One Bundle is shared by every page created in this constructor.
        Bundle args = new Bundle();
        args.putSerializable("KEYACCOUNT", account);

        /*首页-必选项*/
        IndexFragment indexFragment = new IndexFragment();
        indexFragment.setArguments(args);
        // TAB_INDEX is read before add, so it equals the page's position. For example, a Yygw
        // account gives index 0, customer 1 and me 2, with learning and interaction left out. Tabs
        // left out keep whatever TAB_INDEX an earlier construction set.
        IndexFragment.TAB_INDEX = fragments.size();
        fragments.add(indexFragment);

        /*顾客-店员、店长、营养顾问、未绑定用户*/
        if (Account.isClerkOrStoreManager(account) || Account.isUnBind(account) || Account.isYygw(account)) {
            Customer2Fragment customerFragment = new Customer2Fragment();
            customerFragment.setArguments(args);
            Customer2Fragment.TAB_INDEX = fragments.size();
            fragments.add(customerFragment);
        }

        /*学习-营养顾问以外*/
        if (!Account.isYygw(account)) {
            LearingGuideFragment learingGuideFragment = new LearingGuideFragment();
            learingGuideFragment.setArguments(args);
            LearingGuideFragment.TAB_INDEX = fragments.size();
            fragments.add(learingGuideFragment);
        }

        /*互动*/
        if (!Account.isChainManagement(account) && !Account.isYygw(account)) {
            Interaction2Fragment interactionFragment = new Interaction2Fragment();
            interactionFragment.setArguments(args);
            Interaction2Fragment.TAB_INDEX = fragments.size();
            fragments.add(interactionFragment);
        }

        /*我*-必选项*/
        MeFragment meFragment = new MeFragment();
        meFragment.setArguments(args);
        MeFragment.TAB_INDEX = fragments.size();
        fragments.add(meFragment);

    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 增加客户页面
     */
    public void addCustomerFragment() {

        // The new page is appended with no account arguments, and TAB_INDEX becomes the new last
        // position. If a customer tab was already added in the constructor, there are now two.
        Customer2Fragment friendFragment = new Customer2Fragment();
        Customer2Fragment.TAB_INDEX = fragments.size();
        fragments.add(friendFragment);
    }
}
