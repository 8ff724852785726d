/*
 * Shows a three-column grid of expertise options from the launching Intent, lets the user toggle
 * up to three of them, and returns the chosen entries as the Activity result. listID holds the
 * selected ids and is shared by the click handler, the adapter and the confirm button. initView
 * builds the adapter first, then applies any comma-separated ids passed in, and homeAdapter must
 * exist before initEvents attaches its listener.
 */
package com.veltalio.module.login.speciality;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivitySpecialityBinding;
import com.veltalio.module.login.bean.Login_doctors_expertiseBean;
import com.veltalio.module.login.speciality.view.SpecialityAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialityActivity extends BaseBindActivity<ActivitySpecialityBinding> {
    //返回
    public static final int resultCode_SpecialityActivity = 901;
    /**
     * Key for both the incoming option list and the returned list of chosen entries.
     */
    public static final String KEY_specialityData = "KEY_specialityData";
    public static final String KEY_specialityID = "KEY_specialityID";
    List<Login_doctors_expertiseBean.DoctorsExpertiseBean> doctors_expertise;
    /**
     * Starts empty so clicks work when no earlier ids are passed; it is replaced, not cleared,
     * once incoming ids are applied.
     */
    List<String> listID = new ArrayList<>();
    private RecyclerView mRecyclerView;
    SpecialityAdapter homeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speciality;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("专长");
        doctors_expertise = (List<Login_doctors_expertiseBean.DoctorsExpertiseBean>) getIntent().getSerializableExtra(KEY_specialityData);
        initAdapter();
        String doctors_expertiseID = getIntent().getStringExtra(KEY_specialityID);
        if (doctors_expertiseID != null) {

            // Only ids found in the option list are kept, e.g. "3,9,12" against options 3 and 12
            // gives [3, 12]. No limit of three is applied here, and an id repeated in the input is
            // kept twice.
            String[] ids = doctors_expertiseID.split(",");
            List<String> knownIds = new ArrayList<>();
            for (String id : ids) {
                for (Login_doctors_expertiseBean.DoctorsExpertiseBean bean : doctors_expertise) {
                    if (id.equals(bean.id)) {
                        knownIds.add(id);
                    }
                }
            }
            listID = knownIds;
            // The adapter was already filled in initAdapter, so it is handed the list and told to
            // redraw.
            homeAdapter.setNeedData(listID);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvents() {
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Login_doctors_expertiseBean.DoctorsExpertiseBean bean = doctors_expertise.get(position);
                // A tap toggles: a chosen id is removed (only its first copy), and an unchosen id
                // is added only while fewer than three are chosen. At the limit the tap changes
                // nothing but the grid still redraws.
                if (listID.contains(bean.id)) {
                    listID.remove(bean.id);
                } else if (listID.size() < 3) {
                    listID.add(bean.id);
                }
                homeAdapter.setNeedData(listID);
                homeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        //3.设置RecyclerView 布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        //4.设置适配器
        homeAdapter = new SpecialityAdapter();
        homeAdapter.setNewData(doctors_expertise);
        mRecyclerView.setAdapter(homeAdapter);

        View view = getLayoutInflater().inflate(R.layout.speciality_foot_layout, (ViewGroup) mRecyclerView.getParent(), false);
        Button sureButton = view.findViewById(R.id.sureButton);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result follows the option list's order, not the order of taps, and an empty
                // list is still returned, since this button always sets a result and finishes.
                List<Login_doctors_expertiseBean.DoctorsExpertiseBean> doctors_expertiseList = new ArrayList<>();
                for (Login_doctors_expertiseBean.DoctorsExpertiseBean bean : doctors_expertise){
                    for (String item : listID){
                        if (bean.id.equals(item)){
                            doctors_expertiseList.add(bean);
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_specialityData, (Serializable) doctors_expertiseList);
                setResult(resultCode_SpecialityActivity, intent);
                finish();
            }
        });
        homeAdapter.addFooterView(view);
    }
}
