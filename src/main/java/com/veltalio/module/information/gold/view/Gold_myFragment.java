/*
 * Shows the user's gold balance and drives two dialogs: withdrawal to a chosen bank card, and a
 * top-up paid through Alipay or WeChat. onCreateView inflates the binding and builds both dialogs
 * once, and layout clicks reach onClickView, which only shows a dialog. Dialog buttons check the
 * typed integer and start ServerApi requests, which are tracked in one CompositeSubscription and
 * covered by a shared loading dialog. An Alipay result returns through mHandler, and EventBus
 * String events reach onString; both show the typed amount plus the stored SingletionRegister
 * balance. A successful withdrawal subtracts getMoneyInt from that stored balance.
 */
package com.veltalio.module.information.gold.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltalio.R;
import com.veltalio.databinding.FragmentGoldMyBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.information.gold.SelectBankcardActivity;
import com.veltalio.module.information.gold.bean.AlipayGetBean;
import com.veltalio.module.information.gold.bean.WeChatGetBean;
import com.veltalio.module.information.gold.model.PayResult;
import com.veltalio.module.information.wallet.bean.BankcardBean;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.CommonUtil;
import com.veltalio.util.T;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class Gold_myFragment extends Fragment{

    /**
     * Request code for SelectBankcardActivity; onActivityResult ignores results that carry any
     * other request code.
     */
    public static final int code = 200;
    /**
     * Single loading dialog that showLoading and dismissLoading share; showLoading replaces it
     * only when none is showing.
     */
    private ProgressDialog dialog;
    /**
     * Created lazily by addSubscribe and unsubscribed in onDestroy, so no request callback runs
     * after the fragment is destroyed.
     */
    private CompositeSubscription compositeSubscription;

    //支付选择相关参数-----------------------------------
    public enum PaymentValue{
        alipayValue, wechatValue
    } ;
    MaterialDialog getMaterialDialog, payMaterialDialog;
    /**
     * Alipay is the default until the WeChat row is tapped; the pay button reads this value when
     * clicked.
     */
    PaymentValue paymentValue = PaymentValue.alipayValue;
    //支付选择相关参数结束--------------------------------------------

    BankcardBean.BankCardBean selectBean;

    /**
     * Amount field of the pay dialog; the pay button reads it, and the Alipay path writes the
     * normalised value back into it.
     */
    EditText moneyEdit;

    /**
     * Last successfully parsed withdrawal amount; the withdrawal success callback subtracts it
     * from the stored balance.
     */
    int getMoneyInt = 0;

    private FragmentGoldMyBinding mBinding;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_gold_my, container, false);
        initView();
        return mBinding.getRoot();
    }

    /**
     * Shows the balance held in the shared login data; if there is no login data or user, the
     * label keeps its layout text.
     */
    private void initView(){
        initAdapter();

        LoginBean loginBean = SingletionRegister.getInstance().getData();

        if(loginBean != null && loginBean.user != null){
            mBinding.rHaveGoldTextView.setText(loginBean.user.money);
        }

    }

    /**
     * Binds this fragment as the layout's click handler and builds both dialogs with their
     * listeners; it runs on every onCreateView.
     */
    private void initAdapter(){

        mBinding.setHandler(this);

        //初始化提现金币选项
        getMaterialDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.gold_get_money_layout, true).build();

        // Opens the card picker with request code 200; the chosen card comes back through
        // onActivityResult into selectBean.
        Button selectButton = getMaterialDialog.getCustomView().findViewById(R.id.rSelectCardButton);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), SelectBankcardActivity.class);
                startActivityForResult(intent,code);
            }
        });
        TextView canUseGoldTextView = getMaterialDialog.getCustomView().findViewById(R.id.rCanUseGoldTextView);
        TextView canGetMoneyTextView = getMaterialDialog.getCustomView().findViewById(R.id.rCanGetMoneyTextView);

        // The balance is copied into both labels at build time; only the withdrawal success path
        // refreshes them later.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        if(loginBean != null && loginBean.user != null){
            canUseGoldTextView.setText(String.format("可用金币:%s", loginBean.user.money));
            canGetMoneyTextView.setText(String.format("可提现金额:%s", loginBean.user.money));
        }
// 提现
        Button sureButton = getMaterialDialog.getCustomView().findViewById(R.id.rSureButton);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-numeric input leaves getInt at 0, so the under-100 toast also shows and the
                // handler returns; getMoneyInt changes only when parsing succeeds, even if the
                // amount is then rejected.
                EditText editText = getMaterialDialog.getCustomView().findViewById(R.id.rMoneyEditText);
                String getMoneyString = editText.getText().toString();
                int getInt = 0;
                try {
                    getInt = Integer.parseInt(getMoneyString);
                    getMoneyInt = getInt;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    T.showShort("请输入大于100的整数");
                }
                if(getInt < 100){
                    T.showShort("提现金额必须大于等于100");
                    return;
                }
                if(null == selectBean){
                    T.showShort("请选择提现银行卡");
                }else{
                    // The raw text is sent, not getInt, so "0150" goes to the server as typed
                    // while getMoneyInt holds 150.
                    getMoneyToCardtModel(editText.getText().toString(), selectBean.id);
                }
            }
        });

//支付金币 最终要去走支付流程
        payMaterialDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.gold_pay_money_layout, true).build();
        // The two check images act as a radio pair: each row's listener selects one image and
        // clears the other.
        final ImageView alipaySelectImageView = (ImageView)payMaterialDialog.getCustomView().findViewById(R.id.alipaySelect);
        final ImageView wechatSeletImageView = (ImageView)payMaterialDialog.getCustomView().findViewById(R.id.wechatSeletImageView);

        RelativeLayout aliapyPayLayout = (RelativeLayout) payMaterialDialog.getCustomView().findViewById(R.id.alipayLayout);
        aliapyPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipaySelectImageView.setImageResource(R.mipmap.pay_select);
                wechatSeletImageView.setImageResource(R.mipmap.pay_unselect);
                paymentValue = PaymentValue.alipayValue;
            }
        });

        RelativeLayout wechatPayLayout = (RelativeLayout) payMaterialDialog.getCustomView().findViewById(R.id.wechatLayout);
        wechatPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipaySelectImageView.setImageResource(R.mipmap.pay_unselect);
                wechatSeletImageView.setImageResource(R.mipmap.pay_select);
                paymentValue = PaymentValue.wechatValue;
            }
        });
        moneyEdit = (EditText)payMaterialDialog.getCustomView().findViewById(R.id.inputEditText);
        Button payButton = (Button)payMaterialDialog.getCustomView().findViewById(R.id.rSureButton);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty or non-integer amount shows its
                // toast after the dialog is gone.
                payMaterialDialog.dismiss();
                switch (paymentValue) {
                    case alipayValue:
                        //输入过滤一下
                        String alipayValue = moneyEdit.getText().toString();
                        if(alipayValue.length() == 0){
                            T.showShort("请输入充值金额");
                            return;
                        }
                        int alipayInt = 0;
                        try {
                            alipayInt = Integer.parseInt(alipayValue);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            T.showShort("请输入整数");
                            return;
                        }
                        // Normalises the number, e.g. "0050" becomes "50", and writes it back
                        // because the Alipay result handler reads this field again to add it to
                        // the shown balance.
                        alipayValue = String.format("%d", alipayInt);
                        moneyEdit.setText(alipayValue);
                        requestAlipayModel(alipayValue);
                        break;
                    case wechatValue:
                        //输入过滤一下
                        String wechatPayValue = moneyEdit.getText().toString();
                        if(wechatPayValue.length() == 0){
                            T.showShort("请输入充值金额");
                            return;
                        }
                        int wechatPayInt = 0;
                        try {
                            wechatPayInt = Integer.parseInt(wechatPayValue);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            T.showShort("请输入整数");
                            return;
                        }
                        // The WeChat path normalises the amount the same way but leaves the text
                        // field as typed.
                        wechatPayValue = String.format("%d", wechatPayInt);
                        requestWeChatModel(wechatPayValue);
                        break;
                }
            }
        });

    }
    /**
     * Called through data binding (setHandler(this)); it only shows the prebuilt dialogs, whose
     * own buttons do the work.
     */
    public void onClickView(View view){
        switch (view.getId()) {
            case R.id.getMoneyButton:
                getMaterialDialog.show();
                break;

            case R.id.sureButton:
                payMaterialDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (code == requestCode) {
            // The card is taken only when the picker returns its own result code with data; a
            // cancelled pick keeps the previous selectBean.
            if (SelectBankcardActivity.resultCode_SelectBankcardActivity == resultCode && null != data) {
                selectBean = (BankcardBean.BankCardBean)data.getSerializableExtra("Key_SelectBankcard");
                Button rSelectCardButton = getMaterialDialog.getCustomView().findViewById(R.id.rSelectCardButton);
                // Shows the chosen card on the picker button using the same formatter as the card
                // list rows.
                rSelectCardButton.setText(CommonUtil.getFormatBackcard(selectBean.bank_card));
            }
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created when the fragment is constructed, so handleMessage runs on that thread's looper and
     * can touch views after the pay thread posts to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status string is compared with "9000"; any other value, including null,
                    // shows the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        T.showShort("支付成功");
                        EditText inputEditText = (EditText) payMaterialDialog.getCustomView().findViewById(R.id.inputEditText);
                        String getMoneyString = inputEditText.getText().toString();
                        try {
                            int getInt = Integer.parseInt(getMoneyString);
                            // Shows typed amount plus stored balance, e.g. 50 + "200" displays
                            // 250; loginBean.user.money itself is not changed here.
                            int haveGoldInt = Integer.parseInt(SingletionRegister.getInstance().getData().user.money);
                            int finalInt = getInt + haveGoldInt;
                            mBinding.rHaveGoldTextView.setText(String.format("%d", finalInt));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                         T.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result
     * map is posted to mHandler as SDK_PAY_FLAG.
     */
    public void showAlipay(final String getAlipayString) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(getAlipayString, true);

                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Registers the order's appid with the WeChat SDK, then sends a PayReq built field by field
     * from the server's order; this method receives no result.
     */
    public void showWeChat(WeChatGetBean.OrderBean bean) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
// 将该app注册到微信
        msgApi.registerApp(bean.appid);

        PayReq request = new PayReq();
        request.appId = bean.appid;
        request.partnerId = bean.partnerid;
        request.prepayId= bean.prepayid;
        request.packageValue = bean.packageString;
        request.nonceStr= bean.noncestr;
        request.timeStamp= bean.timestamp;
        request.sign= bean.sign;
        msgApi.sendReq(request);

    }

    /**
     * Withdraws amount (as typed) to card cardId. The loading dialog appears on subscribe and
     * is dismissed on both success and error.
     */
    private void getMoneyToCardtModel(String amount , int cardId){
        // The request subscribes as soon as it is added, which shows the loading dialog through
        // doOnSubscribe.
        addSubscribe(ServerApi.sGetMoneyToCardtModel(amount,cardId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })

                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> checkCodeBeanLzyResponse) {
                        // Unwraps the LzyResponse envelope; only the data object reaches the
                        // success callback.
                        return checkCodeBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean response) {
                        dismissLoading();
                        showToast("提现成功");
                        LoginBean loginBean = SingletionRegister.getInstance().getData();
                        if(loginBean != null && loginBean.user != null){
                            int haveInt = 0;
                            try {
                                haveInt = Integer.parseInt(loginBean.user.money);
                                // Updates the shared login data, e.g. stored "500" minus 100
                                // becomes "400", so later balance reads in this fragment see the
                                // reduced value.
                                haveInt = haveInt - getMoneyInt;
                                loginBean.user.money = String.format("%d", haveInt);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                T.showShort("出错啦!!!");
                            }

                            mBinding.rHaveGoldTextView.setText(loginBean.user.money);
                            ((TextView) getMaterialDialog.getCustomView().findViewById(R.id.rCanUseGoldTextView)).setText(String.format("可用金币:%s", loginBean.user.money));
                            ((TextView) getMaterialDialog.getCustomView().findViewById(R.id.rCanGetMoneyTextView)).setText(String.format("可提现金额:%s", loginBean.user.money));
                        }
                        // The withdrawal dialog closes only on success; on error it stays open
                        // with the typed amount.
                        getMaterialDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Messages containing "to" are replaced by the net_error string; a null
                        // message reaches showToast, which falls back to its default text.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    /**
     * Asks the server for a signed Alipay order string for amount s and hands it to showAlipay on
     * the main thread.
     */
    private void requestAlipayModel(String s) {
        addSubscribe(ServerApi.requestAlipayModel(s)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })

                .map(new Func1<LzyResponse<AlipayGetBean>, AlipayGetBean>() {
                    @Override
                    public AlipayGetBean call(LzyResponse<AlipayGetBean> getAlipayBeanLzyResponse) {
                        return getAlipayBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlipayGetBean>() {
                    @Override
                    public void call(AlipayGetBean response) {
                        dismissLoading();
                        // The order string starts the Alipay SDK; the outcome arrives later in
                        // mHandler as SDK_PAY_FLAG.
                        showAlipay(response.order);
                        getMaterialDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    /**
     * Asks the server for a WeChat order for amount s and passes its order fields to showWeChat on
     * the main thread.
     */
    private void requestWeChatModel(String s) {
        addSubscribe(ServerApi.requestWeChatModel(s)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })

                .map(new Func1<LzyResponse<WeChatGetBean>, WeChatGetBean>() {
                    @Override
                    public WeChatGetBean call(LzyResponse<WeChatGetBean> getWeChatBeanLzyResponse) {
                        return getWeChatBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WeChatGetBean>() {
                    @Override
                    public void call(WeChatGetBean response) {
                        dismissLoading();
                        showWeChat(response.order);
                        getMaterialDialog.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")){
                            showToast(getString(R.string.net_error));
                        }else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    /**
     * Any String posted to the default EventBus while the fragment is started triggers this on the
     * main thread, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onString(String string){
        Logger.e(string);
        EditText inputEditText = (EditText) payMaterialDialog.getCustomView().findViewById(R.id.inputEditText);
        String getMoneyString = inputEditText.getText().toString();
        try {
            int getInt = Integer.parseInt(getMoneyString);
            // Same sum as the Alipay success path: typed amount plus stored balance, shown only on
            // the label.
            int haveGoldInt = Integer.parseInt(SingletionRegister.getInstance().getData().user.money);
            int finalInt = getInt + haveGoldInt;
            mBinding.rHaveGoldTextView.setText(String.format("%d", finalInt));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Registered here and removed in onStop so onString only fires while the fragment is started;
     * EventBus rejects a second register of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null message, such as from an exception without a message, shows the default text instead.
     */
    public void showToast(String string) {
        if (string != null) {
            Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "请求错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Avoids stacking dialogs when requests overlap; the first dismissLoading hides the only
     * dialog even if another request is still running.
     */
    public void showLoading() {
        if (dialog != null && dialog.isShowing()) {//loading 还在显示，就不再显示第二个
            return;
        }
        dialog = new ProgressDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Lets every request share one container so onDestroy can cancel them together.
     */
    public void addSubscribe(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    /**
     * After this call the CompositeSubscription stays unsubscribed, and RxJava unsubscribes
     * anything added to it later right away.
     */
    public void unSubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests before their callbacks can touch views or dialogs.
        unSubscribe();
        dismissLoading();
    }
}
