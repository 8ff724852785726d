package com.veltalio.module.information.setting.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;

/**
 * One row per entry of the settings list.
 */
public class SettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.setting_adapterlayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
    }
}
