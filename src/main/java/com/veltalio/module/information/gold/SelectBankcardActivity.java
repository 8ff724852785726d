/*
 * Loads the user's bank cards from the server into a list and returns the tapped card to the
 * calling screen as an activity result. initView builds the RecyclerView and its adapter, adds a
 * footer with an add-card row, and then starts the first fetch. The add-card row opens
 * AddBankCardActivity for a result; when it returns with the expected codes, the list is fetched
 * again. The bank_card field holds the most recently loaded list, and the click handler indexes it
 * by position, so it must match the data given to the adapter.
 */
package com.veltalio.module.information.gold;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivitySelectBankcardBinding;
import com.veltalio.module.information.gold.view.SelectBankcardAdapter;
import com.veltalio.module.information.wallet.AddBankCardActivity;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/***
 * 选择银行卡
 */

public class SelectBankcardActivity extends BaseBindActivity<ActivitySelectBankcardBinding> {

    /**
     * Created in initAdapter and refilled by reloadData, so it must exist before any fetch
     * completes.
     */
    BaseQuickAdapter homeAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Extra key under which the chosen card is put in the result intent.
     */
    public static final String Key_SelectBankcard = "Key_SelectBankcard";
    /**
     * Result code 901 is set when a card is chosen, and onActivityResult expects the add-card
     * screen to return this same value.
     */
    public static final int resultCode_SelectBankcardActivity = 901;
    /**
     * Request code used to start the add-card screen.
     */
    public static final int code = 200;
    /**
     * Stays null until the first fetch succeeds.
     */
    public List<BankcardBean.BankCardBean> bank_card;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bankcard;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("选择银行卡");

        // The adapter must be built before the fetch, because reloadData calls setNewData on it.
        initAdapter();
        rGetBean_get_bank_card();

    }

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        homeAdapter = new SelectBankcardAdapter();
        mRecyclerView.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes bank_card directly, so tapping the third row gives position
                // 2 and returns bank_card.get(2).
                BankcardBean.BankCardBean bankCardBean = bank_card.get(position);
                Intent intent = new Intent();
                // putExtra accepts the card only because BankCardBean is Serializable or
                // Parcelable.
                intent.putExtra(Key_SelectBankcard, bankCardBean);
                setResult(resultCode_SelectBankcardActivity, intent);
                finish();
            }
        });

        //底部FooterView
        View footerView = getLayoutInflater().inflate(R.layout.bank_card_bottomlayout, (ViewGroup) mRecyclerView.getParent(), false);

        //增加银行卡
        LinearLayout addCardLayout = footerView.findViewById(R.id.addCardLayout);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("增加卡号");
                Intent intent = new Intent(SelectBankcardActivity.this,AddBankCardActivity.class);
                // The launch uses request code 200, which onActivityResult checks.
                startActivityForResult(intent,code);
            }
        });

        homeAdapter.addFooterView(footerView);

    }

    private void reloadData(BankcardBean response) {
         // The field and the adapter are given the same list, so click positions match the rows
         // shown.
         bank_card = response.bank_card;
        homeAdapter.setNewData(bank_card);
    }

    //增加卡号返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match. For example, requestCode 200 with resultCode 901 reloads the
        // list, while a cancelled return with resultCode 0 leaves it unchanged.
        if (requestCode == SelectBankcardActivity.code && resultCode == SelectBankcardActivity.resultCode_SelectBankcardActivity) {
            rGetBean_get_bank_card();
        }
    }

    private void rGetBean_get_bank_card() {
        // The fetch follows the same pattern as the feedback request: loading shown on subscribe,
        // data taken out of the wrapper, and results handled on the main thread.
        addSubscribe(ServerApi.getBean_get_bank_card()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<BankcardBean>, BankcardBean>() {
                    @Override
                    public BankcardBean call(LzyResponse<BankcardBean> bankcardBeanLzyResponse) {
                        return bankcardBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankcardBean>() {
                    @Override
                    public void call(BankcardBean response) {
                        dismissLoading();
                        // The loading indicator is hidden before the list is replaced.
                        reloadData(response);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A null message, or a message containing "to" shows the generic network-error text. Any
                        // other message is shown as it is.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));

    }
}
