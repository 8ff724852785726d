/*
 * Binds ranking rows to two layouts. Header rows fill one of two labels and register clicks on
 * both header layouts. Doctor rows fill name, hospital, department, fee, expertise, review counts,
 * avatar and online cover from their DoctorBean. The row kind comes from the holder's view type,
 * which the base adapter takes from RankingBeanItem.getItemType, so every item must be SECTION or
 * CONTENT.
 */
package com.veltalio.module.byRanking.rankHome.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.byRanking.rankHome.bean.RankingBean;
import com.veltalio.module.byRanking.rankHome.model.RankingBeanItem;

import java.util.List;

public class RankingDoctorAdapter extends BaseMultiItemQuickAdapter<RankingBeanItem,BaseViewHolder> {

    /**
     * Maps SECTION and CONTENT to their layouts; the list is handed to the base adapter as the row
     * data.
     */
    public RankingDoctorAdapter(List data) {
        super(data);
        addItemType(RankingBeanItem.SECTION, R.layout.ranking_home_section_layout);
        addItemType(RankingBeanItem.CONTENT,R.layout.doctor_list_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankingBeanItem item) {

        switch (holder.getItemViewType()) {
            case RankingBeanItem.SECTION:
                // A header with a null name leaves both labels as they were bound before; the flag
                // decides which label gets the name.
                if(item.mNameString != null) {
                    if(item.misDepartment) {
                        holder.setText(R.id.departmentTextView,item.mNameString);
                    } else {
                        holder.setText(R.id.medicineTextView,item.mNameString);
                    }
                }
                // Both listeners are registered on every header row, whatever its flag, so either
                // layout can report a child click.
                holder.addOnClickListener(R.id.medicineLayout);
                holder.addOnClickListener(R.id.surgicalLayout);
                break;
            case RankingBeanItem.CONTENT:
                RankingBean.DoctorBean bean = item.mBean;
                if(bean != null) {
                    holder.setText(R.id.title1,String.format("%s %s",bean.actual_name,bean.doctor_job_title));
                    holder.setText(R.id.title2,bean.hospital_name);
                    holder.setText(R.id.title3,bean.department_name);
                    // fees is an int per minute shown with a fixed .00, e.g. fees 5 gives
                    // 诊费标准：5.00元/分钟.
                    holder.setText(R.id.title4,String.format("诊费标准：%d.00元/分钟",bean.fees));
                    holder.setText(R.id.title5,bean.expertise_name);
                    holder.setText(R.id.paraiseText1,bean.praise);
                    holder.setText(R.id.paraiseText2,bean.average);
                    holder.setText(R.id.paraiseText3,bean.bad_review);

                    // 设置头像
                    ImageView headImageView = holder.getView(R.id.rHeadImageView);
                    // With a null avatar no load is started and the image view is left unchanged.
                    if(item.mBean.user_avatar != null) {
                        Glide.with(headImageView.getContext())
                                .load(item.mBean.user_avatar)
                                .placeholder(R.mipmap.doctor_default_portrait)
                                .into(headImageView);
                    }

                    // 设置是否在线
                    RelativeLayout coverView = holder.getView(R.id.rCoverView);
                    // Both branches set visibility so a reused row never keeps the previous
                    // doctor's state; only value 1 hides the offline cover.
                    if(bean.is_online == 1) {
                        coverView.setVisibility(View.INVISIBLE);
                    } else {
                        coverView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }

}
