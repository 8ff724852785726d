/*
 * Bank card tab of the wallet. It fetches the user's cards when its view is created and lists them
 * in a RecyclerView through WalletAdapter, with a footer that opens the add screen. Row buttons
 * delete a card, which refetches the list, or open AddBankCardActivity with that card to edit it.
 * Add and edit both use request code 200, and a reply of 901 triggers another fetch. The fragment
 * manages its own progress dialog and CompositeSubscription, and releases both in onDestroy.
 */
package com.veltalio.module.information.wallet.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.databinding.FragmentBankcardBinding;
import com.veltalio.module.information.wallet.AddBankCardActivity;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BankcardFragment extends Fragment {
    private FragmentBankcardBinding mBinding;
    private RecyclerView mRecyclerView;
    private CompositeSubscription compositeSubscription;
    private ProgressDialog dialog;
    /**
     * Request code shared by the add and edit launches; onActivityResult refetches only when this
     * code is paired with AddBankCardActivity's 901.
     */
    public static final int code = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bankcard, container, false);
        initView();
        return mBinding.getRoot();
    }

    private void initView() {
        initAdapter();
        // Fetching comes after initAdapter because reloadData writes into homeAdapter, which must
        // already exist.
        getBean_get_bank_card();
    }

    BaseQuickAdapter homeAdapter;

    private void initAdapter() {
        mRecyclerView = mBinding.recyclerView;
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);

        homeAdapter = new WalletAdapter();
        mRecyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Looks up the tapped row in bank_card by position. The footer is added after the
                // data rows, so data positions match list indices.
                BankcardBean.BankCardBean bankCardBean = bank_card.get(position);
                switch (view.getId()) {
                    case R.id.rBtnDelete:
                        homeAdapter.notifyDataSetChanged();
                        getBean_del_bank_card(bankCardBean.id);
                        break;
                    case R.id.rBtnEdit:
                        homeAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                        // Passing the card puts AddBankCardActivity into edit mode with the fields
                        // prefilled.
                        intent.putExtra(AddBankCardActivity.Key_cardBean, bankCardBean);
                        startActivityForResult(intent,code);
                        break;
                    default:
                        break;
                }
            }
        });

        // Inflated with the RecyclerView's parent for layout params but not attached there;
        // addFooterView places it after all card rows, outside bank_card.
        View bottomLayoutView = getActivity().getLayoutInflater().inflate(R.layout.bank_card_bottomlayout, (ViewGroup) mRecyclerView.getParent(), false);
        LinearLayout addCardLayout = bottomLayoutView.findViewById(R.id.addCardLayout);
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("增加卡号");
                Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                startActivityForResult(intent,code);
            }
        });
        homeAdapter.addFooterView(bottomLayoutView);
    }


    /**
     * Replaced as a whole on each reload, and read by the row click handler to find the tapped
     * card.
     */
    public List<BankcardBean.BankCardBean> bank_card;

    private void reloadData(BankcardBean dataBean) {
        bank_card = dataBean.bank_card;
        homeAdapter.setNewData(bank_card);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Pressing back returns RESULT_CANCELED (0) instead of 901, so no
        // fetch happens.
        if (requestCode == code && resultCode == AddBankCardActivity.resultCode_AddBankCardActivity){//返回的界面添加了银行卡，更新数据
            //更新数据
            getBean_get_bank_card();
        }
    }

    private void getBean_get_bank_card() {
        Subscription subscription = ServerApi.getBean_get_bank_card().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoading();
            }
        }).map(new Func1<LzyResponse<BankcardBean>, BankcardBean>() {
            @Override
            public BankcardBean call(LzyResponse<BankcardBean> response) {
                return response.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankcardBean>() {
                    @Override
                    public void call(BankcardBean dataBean) {
                        //银行卡列表
                        dismissLoading();
                        reloadData(dataBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String toast;
                        // A null message falls to the else branch, so toast is null and showToast
                        // shows its fallback text. A message containing "to" shows net_error; any
                        // other message is shown as it is.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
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

    private void getBean_del_bank_card(int id) {
        Subscription subscription = ServerApi.getBean_del_bank_card(id).doOnSubscribe(new Action0() {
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
                        // After a delete succeeds, the whole list is fetched again rather than
                        // removing the row locally.
                        getBean_get_bank_card();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String toast;
                        // Same message mapping as the list fetch: null goes to the fallback, and
                        // "to" goes to net_error.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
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


    /**
     * A null text shows a fixed fallback message instead, so callers can pass a throwable's
     * message directly.
     */
    public void showToast(String text) {
        if (text != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getActivity(), "请求错误", Toast.LENGTH_SHORT).show();
        }
    }


    public void showLoading() {
        // Returns early while a dialog is already visible, so a second request does not stack
        // another dialog. Otherwise a fresh dialog is built each time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it, so it stays up until dismissLoading runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        dialog.show();
    }

    public void dismissLoading() {
        // Guarded so that calling it with no dialog, or more than once (for example an error
        // followed by onDestroy), does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void addSubscribe(Subscription subscription) {
        // The composite is created lazily on the first request.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (compositeSubscription != null) {
            // Once the composite is unsubscribed, RxJava 1 unsubscribes anything added to it later
            // immediately.
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops pending requests from reaching their callbacks after the view
        // is gone; then any visible dialog is closed.
        unSubscribe();
        dismissLoading();
    }
}
