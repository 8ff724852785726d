/*
 * Shows the gold screen: initView sets the title and a result code up front, and initEvents places
 * a new Gold_myFragment in the container.
 */
package com.veltalio.module.information.gold;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityGoldBinding;
import com.veltalio.module.information.gold.view.Gold_myFragment;
import com.veltalio.module.information.home.InformationFragment;

/**
 * 我的金币: hosts Gold_myFragment (balance, withdrawal and top-up).
 */
public class GoldActivity extends BaseBindActivity<ActivityGoldBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("我的金币");
        // Like the wallet and settings screens: the caller gets 100 and logs in again to refresh
        // the balance however this screen is left.
        setResult(InformationFragment.activityReInt, null);
    }

    @Override
    protected void initEvents() {
        // Uses replace rather than add, so the container holds one Gold_myFragment even if this
        // runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Gold_myFragment())
                .commit();
    }
}
