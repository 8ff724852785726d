/*
 * Wallet screen built from two tabs, a bank card list and an income and expense detail list, shown
 * in a ViewPager under a SmartTabLayout. It sets its result for the caller as soon as the view is
 * built.
 */
package com.veltalio.module.information.wallet;

import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityWalletBinding;
import com.veltalio.module.information.home.InformationFragment;
import com.veltalio.module.information.wallet.view.BankcardFragment;
import com.veltalio.module.information.wallet.view.IncomeFragment;

public class WalletActivity extends BaseBindActivity<ActivityWalletBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("我的钱包");
        // Setting the result here means the caller receives InformationFragment.activityReInt
        // however the wallet is closed, unless a later call replaces it.
        setResult(InformationFragment.activityReInt,null);

    }

    @Override
    protected void initEvents() {
        // Tab order follows the add calls: bank cards first, then income details, each built from
        // its fragment class.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("银行卡", BankcardFragment.class)
                .add("收支明细", IncomeFragment.class)
                .create());

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        // Linked after the adapter is set, so the tab strip can build its tabs from the adapter's
        // page titles.
        viewPagerTab.setViewPager(viewPager);
    }



}
