/*
 * Binds fee beans to grid cells that show the amount with a ".00" suffix, drawing cells whose fees
 * text equals the selected bean's in the highlighted white-on-shape style and all others in the
 * plain grey style.
 */
package com.veltalio.module.login.FeeActivity.view;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.login.bean.Login_RegisterPositionBean;

public class FeeAdapter extends BaseQuickAdapter<Login_RegisterPositionBean.DoctorsFeesBean, BaseViewHolder> {
    public FeeAdapter() {
        super(R.layout.fee_adapterlayout);
    }
    public void setNeedData(Login_RegisterPositionBean.DoctorsFeesBean selectedBean){
        this.selectedBean = selectedBean;
    }
    /**
     * Starts as an empty bean whose fees is null; since item.fees.equals(null) is false, nothing
     * is highlighted until setNeedData is called.
     */
    Login_RegisterPositionBean.DoctorsFeesBean  selectedBean = new Login_RegisterPositionBean.DoctorsFeesBean();
    @Override
    protected void convert(BaseViewHolder helper, Login_RegisterPositionBean.DoctorsFeesBean item) {
        helper.setText(R.id.textView, item.fees+".00");
        TextView textView = helper.getView(R.id.textView);
        // A null selection from setNeedData(null) draws every cell plain. Matching is by amount,
        // not id, so two options with equal fees text both highlight.
        if (selectedBean != null){
            if (item.fees.equals(selectedBean.fees)){
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.fee_click_shape_corner);
            }else {
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setBackgroundResource(R.drawable.fee_shape_corner);
            }
        }else {
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.fee_shape_corner);
        }
    }
}
