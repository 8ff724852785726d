/*
 * Binds each expertise entry to one tag view, drawing it as selected or unselected by whether its
 * id is in a list of ids set from outside.
 */
package com.veltalio.module.login.speciality.view;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.login.bean.Login_doctors_expertiseBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialityAdapter extends BaseQuickAdapter<Login_doctors_expertiseBean.DoctorsExpertiseBean , BaseViewHolder> {
    /**
     * Selected ids. The list starts empty, so every tag draws unselected until setNeedData is
     * called. setNeedData keeps the caller's list by reference and redraws nothing; rows change
     * only when they are bound again.
     */
    List<String> listID =new ArrayList<>();

    public void setNeedData(List<String> listID) {
        this.listID = listID;
    }

    public SpecialityAdapter() {
        super(R.layout.speciality_adapterlayout );

    }

    @Override
    protected void convert(BaseViewHolder helper, Login_doctors_expertiseBean.DoctorsExpertiseBean item) {
        helper.setText(R.id.textView, item.name);

        TextView textView = helper.getView(R.id.textView);
        // Both branches set both the text colour and the background because row views are reused,
        // and a tag last drawn as selected must be fully reset.
        if (listID.contains(item.id)) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.speciality_tag_shape_corner);
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.speciality_noclick_tag_shape_corner);

        }
    }


}
