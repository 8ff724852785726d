/*
 * Changes the account's phone number in two steps: the user requests an SMS code for an
 * 11-character number, then submits that code with a password entered twice. Requesting a code
 * hides its button and starts a 60-second Chronometer countdown, which the tick listener counts
 * down through the shared clockInt until the button reappears. Both server calls use the same
 * RxJava pipeline, which shows a loading state, unwraps the response data and handles results on
 * the main thread. A successful change clears the session and returns to HomeActivity.
 */
package com.veltalio.module.information.setting.SettingChangePhone;

import android.content.Intent;
import android.view.View;
import android.widget.Chronometer;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivitySettingChangePhoneBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingChangePhoneActivity extends BaseBindActivity<ActivitySettingChangePhoneBinding> {

    /**
     * Holds the seconds left in the resend countdown; it starts at 60 and is reset to 60 when the
     * countdown ends.
     */
    int clockInt = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_change_phone;
    }

    @Override
    protected void initView() {

        mtoolbarTitle.setText("修改手机号");
        mBinding.setHandler(this);

        // The chronometer's own time text is replaced on every tick by the countdown value, and
        // the view stays hidden until a code is requested.
        mBinding.chronometer.setFormat("%s");
        mBinding.chronometer.setVisibility(View.GONE);

    }

    @Override
    protected void initEvents() {

        mBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // The Chronometer ticks about once per second, so the first tick shows 59 and the
                // sixtieth shows 0, which ends the countdown.
                clockInt--;
                chronometer.setText(String.format("%d", clockInt));

                // At zero the button comes back, and the counter, visibility and timer are reset
                // so the next request starts again from 60.
                if (clockInt == 0) {

                    mBinding.getSureButton.setVisibility(View.VISIBLE);

                    clockInt = 60;
                    mBinding.chronometer.setVisibility(View.GONE);
                    mBinding.chronometer.stop();
                }
            }
        });

    }

    public void onClickView(View view) {

        switch (view.getId()) {
            case R.id.getSureButton:

                String rPhoneString = mBinding.rPhoneEditText.getText().toString();

                // Only the length is checked, so any 11 characters pass, whether or not they are
                // digits.
                if (rPhoneString.length() != 11) {
                    showToast("输入的手机号必须是11位");
                    return;
                }

                // The countdown starts and the button is hidden before the request is sent, so the
                // button stays hidden for the full 60 seconds even if the request fails.
                mBinding.chronometer.setVisibility(View.VISIBLE);
                mBinding.chronometer.start();

                mBinding.getSureButton.setVisibility(View.GONE);
                requestGetCheckCodeData(mBinding.rPhoneEditText.getText().toString());

                break;
            case R.id.sureButton:

                String rPhone = mBinding.rPhoneEditText.getText().toString();
                if (rPhone.length() != 11) {
                    showToast("输入的手机号必须是11位");
                    return;
                }

                // The checks run in order and stop at the first failure, each showing its own
                // toast: code, then password, then confirmation, then whether the two passwords
                // match.
                String rCheckCode = mBinding.rCheckCode.getText().toString();
                if (rCheckCode.length() == 0) {
                    showToast("手机验证码为空");
                    return;
                }

                String reSetPassword = mBinding.rResetPassword.getText().toString();

                if (reSetPassword.length() == 0) {
                    showToast("重置密码为空");
                    return;
                }

                String sureString = mBinding.rSureEditText.getText().toString();

                if (sureString.length() == 0) {
                    showToast("再次输入密码为空");
                    return;
                }

                if (!sureString.equals(reSetPassword)) {
                    showToast("2次密码不一样");
                    return;
                }

                LoginBean data = SingletionRegister.getInstance().getData();
                LoginBean.UserBean user = data.user;
                // At this point sureString equals reSetPassword, and the user's id and key come
                // from the session singleton, which must hold a logged-in user.
                requestChangePhoneData(user.id, user.key, rCheckCode, sureString, rPhone);

                break;
        }
    }

    /**
     * 退出账号
     */
    private void setRuturnTopActivity() {

        SingletionRegister.getInstance().removeData();

        // This path clears only the in-memory session before returning to an existing HomeActivity
        // with the same CLEAR_TOP and SINGLE_TOP flags the settings screen uses.
        Intent intent = new Intent(this, HomeActivity.class);
        //清空这个activity以上的所有activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 修改手机号接口
     */
    private void requestChangePhoneData(int id, String key, String checkCode, String password, String mobile) {

        // doOnSubscribe shows loading when the request is subscribed, map unwraps the response's
        // data field, and observeOn moves both callbacks to the main thread so they can update the
        // UI.
        Subscription subscribe = ServerApi.requestChangePhoneData(id, key, checkCode, password, mobile)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        SettingChangePhoneActivity.this.showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> loginBeanLzyResponse) {
                        return loginBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean bean) {

                        SettingChangePhoneActivity.this.dismissLoading();

                        // A successful change ends the session and leaves this screen.
                        setRuturnTopActivity();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();

                        // A null message or one containing "to" shows the generic net_error
                        // string; any other message is shown to the user as it is.
                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        SettingChangePhoneActivity.this.dismissLoading();
                    }
                });
        // The subscription is handed to the base class through addSubscribe instead of being kept
        // here.
        addSubscribe(subscribe);
    }

    /**
     * 获取验证码
     */
    private void requestGetCheckCodeData(String mobile) {

        // This uses the same pipeline as the phone change, but success only dismisses loading
        // because the countdown was already started by the click handler.
        Subscription subscribe = ServerApi.requestGetCheckCodeData(mobile)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        SettingChangePhoneActivity.this.showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> loginBeanLzyResponse) {
                        return loginBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean bean) {

                        SettingChangePhoneActivity.this.dismissLoading();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        throwable.printStackTrace();

                        if (throwable.getMessage() == null || throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        SettingChangePhoneActivity.this.dismissLoading();
                    }
                });
        addSubscribe(subscribe);
    }

}
