/*
 * Shows a four-column grid of fee options passed in through the launching Intent, lets the user
 * pick one, and returns the chosen fee bean as the Activity result. initView reads the option list
 * and any earlier choice, shows that choice, then builds the adapter with a footer confirm button.
 * The click listener attached in initEvents needs homeAdapter, which is only created inside
 * initView.
 */
package com.veltalio.module.login.FeeActivity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityFeeBinding;
import com.veltalio.module.login.FeeActivity.view.FeeAdapter;
import com.veltalio.module.login.bean.Login_RegisterPositionBean;

import java.util.List;

public class FeeActivity extends BaseBindActivity<ActivityFeeBinding> {
    //返回
    public static final int resultCode_FeeActivity = 901;
    /**
     * Used both for the incoming option list and for the single bean sent back on confirm.
     */
    public static final String KEY_feeData = "KEY_feeData";
    public static final String KEY_selectFeeData = "KEY_selectFeeData";
    List<Login_RegisterPositionBean.DoctorsFeesBean> doctors_fees;
    /**
     * Latest pick made on this screen; null until an item is tapped, and it takes precedence over
     * selectBean on confirm.
     */
    Login_RegisterPositionBean.DoctorsFeesBean clickedBean;
    private RecyclerView mRecyclerView;
    /**
     * Earlier choice passed in by the caller, or null when none was made.
     */
    Login_RegisterPositionBean.DoctorsFeesBean selectBean;
    FeeAdapter homeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("咨询费标准");
        doctors_fees = (List<Login_RegisterPositionBean.DoctorsFeesBean>) getIntent().getSerializableExtra(KEY_feeData);
        selectBean = (Login_RegisterPositionBean.DoctorsFeesBean) getIntent().getSerializableExtra(KEY_selectFeeData);
        // Amounts get a fixed ".00" suffix, so a fees value of 50 shows as 50.00.
        if (selectBean != null) {
            //选中之前的textview
            mBinding.feeTextView.setText(selectBean.fees + ".00");
        }
        initAdapter();
    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Login_RegisterPositionBean.DoctorsFeesBean bean = doctors_fees.get(position);
                // Tapping the item that is already chosen keeps it chosen, so a pick can only be
                // replaced by an item with a different id, never cleared.
                if (clickedBean != null) {
                    if (!clickedBean.id.equals(bean.id)) {
                        clickedBean = bean;
                    }
                } else {
                    clickedBean = bean;
                }
                //重置字段
                mBinding.feeTextView.setText(clickedBean.fees + ".00");
                // The adapter highlights by matching fees text, and notifyDataSetChanged rebinds
                // every cell so the previous highlight is cleared.
                homeAdapter.setNeedData(clickedBean);
                homeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        //3.设置RecyclerView 布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        //4.设置适配器
        homeAdapter = new FeeAdapter();
        // Set before setNewData so the first bind already highlights the earlier choice.
        if (selectBean != null) {
            //选中之前的list
            homeAdapter.setNeedData(selectBean);
        }
        homeAdapter.setNewData(doctors_fees);
        mRecyclerView.setAdapter(homeAdapter);
        // Inflated against the grid's parent without attaching, then added as an adapter footer so
        // the confirm button sits below the last row.
        View view = getLayoutInflater().inflate(R.layout.speciality_foot_layout, (ViewGroup) mRecyclerView.getParent(), false);
        Button sureButton = view.findViewById(R.id.sureButton);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither a new pick nor an earlier choice, no result is set and the screen
                // stays open after the toast.
                if (clickedBean != null){
                    Intent intent = new Intent();
                    intent.putExtra(KEY_feeData, clickedBean);
                    setResult(resultCode_FeeActivity, intent);
                    finish();
                }else if (selectBean != null){
                    Intent intent = new Intent();
                    intent.putExtra(KEY_feeData, selectBean);
                    setResult(resultCode_FeeActivity, intent);
                    finish();
                }else {
                    showToast("请先选择资费");
                }
            }
        });
        homeAdapter.addFooterView(view);
    }
}
