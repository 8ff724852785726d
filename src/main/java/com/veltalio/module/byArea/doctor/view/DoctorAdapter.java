/*
 * Binds each DoctorListBean.DoctorBean to one row of doctor_list_adapter_layout. Each row gets
 * name and title, hospital, department, fee, expertise and the three review texts. The avatar
 * loads with Glide or falls back to a default portrait. A cover view hides or shows depending on
 * is_online.
 */
package com.veltalio.module.byArea.doctor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.byArea.doctor.bean.DoctorListBean;

public class DoctorAdapter extends BaseQuickAdapter<DoctorListBean.DoctorBean, BaseViewHolder> {
    public DoctorAdapter() {
        // BaseQuickAdapter inflates this layout for every row, so the view ids used in convert
        // must exist in it.
        super(R.layout.doctor_list_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorListBean.DoctorBean item) {
        // A null name or job title is printed as the text "null", because %s formats null that
        // way.
        holder.setText(R.id.title1, String.format("%s %s", item.actual_name, item.doctor_job_title));
        holder.setText(R.id.title2, item.hospital_name);
        holder.setText(R.id.title3, item.department_name);
        // The fee is an int, and ".00" is literal text after it, so fees 30 shows as 30.00.
        holder.setText(R.id.title4, String.format("诊费标准: %d.00元/分钟",item.fees));
        holder.setText(R.id.title5, item.expertise_name);

        holder.setText(R.id.paraiseText1, item.praise);
        holder.setText(R.id.paraiseText2, item.average);
        holder.setText(R.id.paraiseText3, item.bad_review);
        ImageView userView = holder.getView(R.id.rHeadImageView);
        // Glide runs only when an avatar URL is present. The placeholder shows until that load
        // finishes, and stays when there is no URL.
        if (item.user_avatar != null) {
            Glide.with(userView.getContext())
                    .load(item.user_avatar)
                    .placeholder(R.mipmap.doctor_default_portrait)
                    .into(userView);
        } else {
            userView.setImageResource(R.mipmap.doctor_default_portrait);
        }

        RelativeLayout rCoverView = holder.getView(R.id.rCoverView);

        // The cover is hidden only when is_online is 1
        if (item.is_online == 1) {
            rCoverView.setVisibility(View.INVISIBLE);
        } else {
            rCoverView.setVisibility(View.VISIBLE);
        }
    }
}
