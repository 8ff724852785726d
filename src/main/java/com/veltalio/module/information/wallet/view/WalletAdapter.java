/*
 * Binds each bank card entry to a wallet_adapterlayout row, showing its name, its type and its
 * card number formatted by CommonUtil. The edit and delete buttons report their taps through the
 * adapter's child-click listener, which whoever owns this adapter must set.
 */
package com.veltalio.module.information.wallet.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltalio.R;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.util.CommonUtil;

public class WalletAdapter extends BaseQuickAdapter<BankcardBean.BankCardBean, BaseViewHolder> {
    public WalletAdapter() {
        super(R.layout.wallet_adapterlayout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankcardBean.BankCardBean bankCardBean) {
        baseViewHolder.setText(R.id.bankNameText, bankCardBean.name);
        baseViewHolder.setText(R.id.rTypeTextView, bankCardBean.type);
        baseViewHolder.setText(R.id.rCardTextView, CommonUtil.getFormatBackcard(bankCardBean.bank_card));
        // Child clicks reach the adapter's OnItemChildClickListener along with the row position,
        // so the owner can tell which card's button was tapped.
        baseViewHolder.addOnClickListener(R.id.rBtnEdit);
        baseViewHolder.addOnClickListener(R.id.rBtnDelete);
    }
}
