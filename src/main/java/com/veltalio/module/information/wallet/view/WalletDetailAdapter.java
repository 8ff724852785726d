/*
 * Binds each income log entry to a wallet_detail_adapterlayout row: the time, the amount with its
 * type, and a label taken from the entry's status code.
 */
package com.veltalio.module.information.wallet.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.information.wallet.bean.IncomeBean;

public class WalletDetailAdapter extends BaseQuickAdapter<IncomeBean.MoneyLogBean, BaseViewHolder> {
    public WalletDetailAdapter() {
        super(R.layout.wallet_detail_adapterlayout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IncomeBean.MoneyLogBean moneyLogBean) {
        String timeStr = moneyLogBean.time;
        // Every space becomes a line break, so a date and a time separated by one space are shown
        // on two lines.
        timeStr = timeStr.replace(" ", "\n");
        String content = moneyLogBean.type;
        // The amount goes first and the type on the next line; an income of 150 gives "150"
        // followed by the type. The %d format needs income to be an integral type, or
        // String.format throws IllegalFormatConversionException.
        content = String.format("%d", moneyLogBean.income) + "\n" + content;

        baseViewHolder.setText(R.id.rTimeTextView, timeStr);
        baseViewHolder.setText(R.id.rContentTextView, content);
        // Statuses 0, 1 and 3 set a label. Any other value clears it, so a recycled row shows no
        // label left from an earlier entry.
        switch (moneyLogBean.status) {
            case 0:
                // 未审核
                baseViewHolder.setText(R.id.rPassTextView, "未审核");
                break;
            case 1:
                // 未通过
                baseViewHolder.setText(R.id.rPassTextView, "未通过");
                break;
            case 3:
                // 成功
                baseViewHolder.setText(R.id.rPassTextView, "成功");
                break;
            default:
                baseViewHolder.setText(R.id.rPassTextView, "");
                break;
        }

    }
}
