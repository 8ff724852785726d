/*
 * Binds hospital entries to rows of list_show_adapterlayout, where each row shows only the entry's
 * name in its textView; the id and level are not displayed.
 */
package com.veltalio.module.byArea.listShow.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.byArea.listShow.bean.ListShowBean;

public class ListShowAdapter extends BaseQuickAdapter<ListShowBean.HospitalBean, BaseViewHolder> {
    public ListShowAdapter() {
        super(R.layout.list_show_adapterlayout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListShowBean.HospitalBean item) {
        holder.setText(R.id.textView, item.name);
    }
}
