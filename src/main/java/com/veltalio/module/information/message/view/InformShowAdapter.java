/*
 * Binds each message to one row of inform_adapterlayout, filling title, time and content, and
 * colours the title and content by the message's read value.
 */
package com.veltalio.module.information.message.view;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.information.message.bean.InformBean;

public class InformShowAdapter extends BaseQuickAdapter<InformBean.UserMsgBean, BaseViewHolder> {

    /**
     * Used only to look up colour resources in convert.
     */
    private Context context;

    public InformShowAdapter(Context context) {
        super(R.layout.inform_adapterlayout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformBean.UserMsgBean item) {
        helper.setText(R.id.textView, item.title);
        helper.setText(R.id.timeTextView, item.time);
        helper.setText(R.id.contentTextView, item.content);

        // Only the title and content views change colour; the time keeps its layout colour.
        TextView textView = helper.getView(R.id.textView);
        TextView contentTextView = helper.getView(R.id.contentTextView);
        //是否已读 1已读 0未读
        if (item.read == 0) {
            // Unread rows, read 0, use color5; any other value, including 1, uses color4, so a tap
            // that sets read to 1 recolours the row.
            textView.setTextColor(context.getResources().getColor(R.color.color5));
            contentTextView.setTextColor(context.getResources().getColor(R.color.color5));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color4));
            contentTextView.setTextColor(context.getResources().getColor(R.color.color4));
        }
    }
}
