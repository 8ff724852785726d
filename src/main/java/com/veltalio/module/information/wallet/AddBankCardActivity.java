/*
 * Form screen that adds a new bank card or edits an existing one. With a serialized card under
 * Key_cardBean in the launching intent it runs in edit mode and prefills the four inputs; without
 * one it adds. onClickView checks the inputs and sends them to the add or the update endpoint.
 * Both request paths show a loading dialog when subscribed and dismiss it on success or error. On
 * success they set result code 901 and finish, and the launcher refreshes when it sees that code.
 */
package com.veltalio.module.information.wallet;

import android.view.View;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityAddBankCardBinding;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class AddBankCardActivity extends BaseBindActivity<ActivityAddBankCardBinding> {
    /**
     * Intent extra key for the card to edit; if the extra is present, the screen is in edit mode.
     */
    public static final String Key_cardBean = "Key_cardBean";
    /**
     * BankcardFragment refetches the card list only when this code comes back together with its
     * own request code 200.
     */
    public static final int resultCode_AddBankCardActivity = 901;
    /**
     * Null in add mode; in edit mode it is the card being changed, and its id selects the record
     * that the update call modifies.
     */
    BankcardBean.BankCardBean bean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("添加银行卡");
        if (getIntent() != null){
            // getSerializableExtra returns null when the extra is absent, so a plain launch leaves
            // bean null and the form stays empty for adding.
            bean = (BankcardBean.BankCardBean)getIntent().getSerializableExtra(Key_cardBean);
            if (bean != null){
                mBinding.rCardholderEditText.setText(bean.user_name);
                mBinding.rCardEditText.setText(bean.bank_card);
                mBinding.rbankEditText.setText(bean.name);
                mBinding.rPhoneEditText.setText(bean.phone);
            }
        }
    }

    @Override
    protected void initEvents() {
        // Registers this activity as the binding's handler. onClickView acts only on clicks from
        // sureButton.
        mBinding.setHandler(this);
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops. The holder,
     * card and bank fields only need to be non-empty, and nothing is trimmed, so a single space
     * passes. The phone must be exactly 11 characters: "1380013800" has 10 and is rejected.
     */
    public void onClickView(View v) {
        if (v.getId() == R.id.sureButton) {
            String cardholderString = mBinding.rCardholderEditText.getText().toString();
            String cardString = mBinding.rCardEditText.getText().toString();
            String bankString = mBinding.rbankEditText.getText().toString();
            String phoneString = mBinding.rPhoneEditText.getText().toString();
            if (cardholderString.length() == 0) {
                showToast("请输入持卡人姓名");
                return;
            } else if (cardString.length() == 0) {
                showToast("请输入卡号");
                return;
            } else if (bankString.length() == 0) {
                showToast("请输入所属银行");
                return;
            } else if (phoneString.length() != 11) {
                showToast("输入的手机号必须是11位");
                return;
            }
            // A card passed in means edit, so the update call gets its id; otherwise a new card is
            // added.
            if (getIntent() != null && bean != null){//编辑
                getBean_up_bank_card(bean.id,cardholderString,cardString,bankString,phoneString);
            }else{//添加
                getBean_add_bank_card(cardholderString, cardString, bankString, phoneString);
            }
        }
    }

    /**
     * Sends a new card. The loading dialog appears on subscribe, the response envelope is
     * unwrapped to its data, and the callbacks move to the main thread before touching UI.
     */
    private void getBean_add_bank_card(String cardholderString, String cardString, String bankString, String phoneString) {
        Subscription subscription = ServerApi.getBean_add_bank_card(cardholderString, cardString, bankString, phoneString).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        }).map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
            @Override
            public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> bean) {
                return bean.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean bean) {
                        dismissLoading();
                        // Sets result code 901 with no intent before finishing, so the caller's
                        // onActivityResult sees the success code and reloads.
                        AddBankCardActivity.this.setResult(resultCode_AddBankCardActivity,null);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String toast;
                        // A null message, or any error message containing "to" shows the generic net_error text. All
                        // other messages are shown as they are.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            toast = getString(R.string.net_error);
                        } else {
                            toast = throwable.getMessage();
                        }
                        showToast(toast);
                        dismissLoading();
                    }
                });
        // Hands the subscription to addSubscribe so it can be tracked.
        this.addSubscribe(subscription);
    }

    /**
     * Same flow as the add path, but also sends cardID so the existing card is updated.
     */
    private void getBean_up_bank_card(int cardID,String cardholderString, String cardString, String bankString, String phoneString) {
        Subscription subscription = ServerApi.getBean_up_bank_card(cardID,cardholderString, cardString, bankString, phoneString).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        }).map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
            @Override
            public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> bean) {
                return bean.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean bean) {
                        dismissLoading();
                        // Same success result as adding, so the caller refreshes in the same way
                        // after an edit.
                        AddBankCardActivity.this.setResult(resultCode_AddBankCardActivity,null);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String toast;
                        // Same mapping as the add path: a null message or one containing "to"
                        // shows net_error; any other message is shown as it is.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            toast = getString(R.string.net_error);
                        } else {
                            toast = throwable.getMessage();
                        }
                        showToast(toast);
                        dismissLoading();
                    }
                });
        this.addSubscribe(subscription);
    }
}
