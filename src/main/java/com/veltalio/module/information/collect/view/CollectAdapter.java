/*
 * Binds each collected doctor to a row of collect_list_adapter_layout: name and title, hospital,
 * department, fee line, expertise, the three review texts, the avatar loaded with Glide, and a
 * cover toggled by online state. It also registers the cancel button so taps reach
 * CollectActivity's child-click listener with the row position.
 */
package com.veltalio.module.information.collect.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.information.collect.bean.CollectBean;

public class CollectAdapter extends BaseQuickAdapter<CollectBean.DoctorBean, BaseViewHolder> {

    public CollectAdapter() {
        super(R.layout.collect_list_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean.DoctorBean item) {
        // A null item leaves the recycled row's views as they were.
        if (item != null){
            helper.setText(R.id.title1, item.actual_name + " " + item.doctor_job_title);
            helper.setText(R.id.title2, item.hospital_name);
            helper.setText(R.id.title3, item.department_name);
            // fees is an int printed with %d, so fees 3 shows as "诊费标准: 3.00元/分钟".
            helper.setText(R.id.title4, String.format("诊费标准: %d.00元/分钟",item.fees));
            helper.setText(R.id.title5,item.expertise_name);
            helper.setText(R.id.paraiseText1,item.praise);
            helper.setText(R.id.paraiseText2,item.average);
            helper.setText(R.id.paraiseText3,item.bad_review);
            // Routes taps on rCancelCollect to the activity's OnItemChildClickListener instead of
            // the whole-row click.
            helper.addOnClickListener(R.id.rCancelCollect);

            ImageView headImage = helper.getView(R.id.rHeadImageView);
            // Without an avatar URL the row shows the placeholder, not a recycled row's photo.
            if (item.user_avatar != null){
                Glide.with(headImage.getContext()).load(item.user_avatar).placeholder(R.mipmap.doctor_default_portrait).into(headImage);
            } else {
                Glide.clear(headImage);
                headImage.setImageResource(R.mipmap.doctor_default_portrait);
            }
            RelativeLayout coverView = helper.getView(R.id.rCoverView);
            // is_online 1 hides the cover while keeping its space; every other value shows it.
            coverView.setVisibility(item.is_online == 1 ? View.INVISIBLE:View.VISIBLE);
        }

    }
}
