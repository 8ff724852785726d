/*
 * Binds each bank card in the list to one row of bankcard_adapterlayout, showing its name, type
 * and formatted card number.
 */
package com.veltalio.module.information.gold.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.util.CommonUtil;

//选择银行卡适配器
public class SelectBankcardAdapter extends BaseQuickAdapter<BankcardBean.BankCardBean, BaseViewHolder> {

    public SelectBankcardAdapter() {
        super(R.layout.bankcard_adapterlayout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankcardBean.BankCardBean bankcardBean) {
        baseViewHolder.setText(R.id.bankNameText, bankcardBean.name);
        baseViewHolder.setText(R.id.rTypeTextView, bankcardBean.type);
        // The raw number goes through the same CommonUtil formatter the gold fragment uses for its
        // picker button.
        String card = CommonUtil.getFormatBackcard(bankcardBean.bank_card);
        baseViewHolder.setText(R.id.rCardTextView, card);
    }
}
