/*
 * Fills one doctor row: the name with the job title, the hospital, the department, a per-minute
 * fee, the expertise and three review counts. It loads the avatar with Glide and covers the row
 * when the doctor is not online.
 */
package com.veltalio.module.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.byRanking.rankHome.bean.RankingBean;

public class SearchDoctorAdapter extends BaseQuickAdapter<RankingBean.DoctorBean,BaseViewHolder> {
    public SearchDoctorAdapter() {
        super(R.layout.doctor_list_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingBean.DoctorBean item) {
        helper.setText(R.id.title1, String.format("%s %s", item.actual_name, item.doctor_job_title));
        helper.setText(R.id.title2, item.hospital_name);
        helper.setText(R.id.title3, item.department_name);
        // fees is formatted with %d, so it must be an integer type. For example, 30 gives
        // 诊费标准:30.00元/分钟, with the .00 fixed in the pattern.
        helper.setText(R.id.title4, String.format("诊费标准:%d.00元/分钟", item.fees));
        helper.setText(R.id.title5, item.expertise_name);

        helper.setText(R.id.paraiseText1, item.praise);
        helper.setText(R.id.paraiseText2, item.average);
        helper.setText(R.id.paraiseText3, item.bad_review);
        ImageView rHeadImageView = helper.getView(R.id.rHeadImageView);
        // A null avatar starts no load. Otherwise the default portrait shows until the image
        // arrives.
        if (item.user_avatar != null) {
            Glide.with(rHeadImageView.getContext()).load(item.user_avatar).placeholder(R.mipmap.doctor_default_portrait).into(rHeadImageView);
        }

        RelativeLayout rCoverView = helper.getView(R.id.rCoverView);
        // Only is_online == 1 hides the cover, and any other value such as 0 shows it. INVISIBLE
        // keeps the cover's space in the layout.
        if (item.is_online == 1) {
            rCoverView.setVisibility(View.INVISIBLE);
        } else {
            rCoverView.setVisibility(View.VISIBLE);

        }
    }


}
