/*
 * Renders each department as one row of the list_show_adapterlayout layout, filling that row's
 * textView with the department's name and nothing else.
 */
package com.veltalio.module.byArea.category.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.byArea.category.bean.AreaCategoryBean;

public class AreaCategoryAdapter extends BaseQuickAdapter<AreaCategoryBean.DepartmentBean, BaseViewHolder>{

    public AreaCategoryAdapter() {
        super(R.layout.list_show_adapterlayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCategoryBean.DepartmentBean item) {
        helper.setText(R.id.textView, item.name);

    }
}
