/*
 * Binds one consultation record to a row of the list layout. Records without a video_id are
 * skipped before any view is set. Name, avatar and cover are filled only when a logged-in user
 * exists, and a non-empty hospital_name picks doctor styling over plain user styling. In the
 * doctor style, the cover badge shows only for doctors who are not online.
 */
package com.veltalio.module.information.consult.view;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.information.consult.bean.ConsultDoctorBean;
import com.veltalio.module.login.bean.LoginBean;

public class ConsultAdapter extends BaseQuickAdapter<ConsultDoctorBean.VideoBean, BaseViewHolder> {

    public ConsultAdapter() {
        super(R.layout.consult_list_adapter_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultDoctorBean.VideoBean item) {
        // A null item or a blank video_id returns here, so no text or image is set for that row.
        if(item==null || item.video_id ==null || item.video_id.isEmpty()) {
            //错误记录
            Log.d(TAG,"invalid item data, skip it.");
            return;
        }

        helper.setText(R.id.title3,item.expertise_name);     //专业领域
        helper.setText(R.id.title4,String.format("时间: %s",item.start_time));
        // The minute value is formatted as a whole number, so 15 gives "时长: 15分钟".
        helper.setText(R.id.title6,String.format("时长: %d分钟",item.minute));

        ImageView rImageView = helper.getView(R.id.rShowImageView);

        // 有医院名称的记录为医生(2)，否则为1
        int dType = item.hospital_name != null && !item.hospital_name.isEmpty()?2:1;

        LoginBean loginBean = SingletionRegister.getInstance().getData();
        // Without a logged-in user, only title3, title4 and title6 are set, and the avatar, name
        // and cover keep whatever they held before.
        if (loginBean != null && loginBean.user!=null) {
            if(dType ==1){
                Glide.with(rImageView.getContext()).load(item.user_avatar).placeholder(R.mipmap.user_photo_default).into(rImageView);
                helper.setText(R.id.title1,String.format("%s",item.actual_name));  //姓名
                helper.setText(R.id.title2,"");
                helper.getView(R.id.title3).setVisibility(View.GONE);
                // Plain user rows hide the expertise line and the cover badge.
                helper.getView(R.id.rCoverView).setVisibility(View.INVISIBLE);
            }else{
                helper.setText(R.id.title1,String.format("%s %s",item.actual_name,item.doctor_job_title));  //姓名
                helper.getView(R.id.title3).setVisibility(View.VISIBLE);
                Glide.with(rImageView.getContext()).load(item.user_avatar).placeholder(R.mipmap.doctor_default_avatar1).into(rImageView);

                helper.setText(R.id.title2, item.hospital_name+" "+item.department_name);    //医院科室

                RelativeLayout rCoverView = helper.getView(R.id.rCoverView);

                // Any is_online value other than 1, for example 0, shows the cover badge.
                if (item.is_online ==1) {//在线，隐藏角标
                    rCoverView.setVisibility(View.INVISIBLE);

                }else{
                    rCoverView.setVisibility(View.VISIBLE);
                }

            }
        }

    }
}
