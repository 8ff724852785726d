/*
 * Resets a forgotten password in two steps. "Get code" checks that the phone number has 11
 * characters, hides its button, starts a 60-second countdown on a Chronometer and requests a
 * verification code. "Confirm" checks the phone number, the code and both password fields, then
 * sends the reset request and closes the screen when it succeeds. clockInt is shared by the tick
 * listener and the countdown reset, and is set back to 60 only when the countdown ends.
 */
package com.veltalio.module.login;

import android.view.View;
import android.widget.Chronometer;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityRegisterForgetBinding;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class Login_forgetActivity extends BaseBindActivity<ActivityRegisterForgetBinding> {
    /**
     * Seconds left in the countdown; each tick lowers it by one and it returns to 60 when it
     * reaches 0.
     */
    int clockInt = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_forget;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("忘记密码");

        mBinding.setHandler(this);
        // "%s" keeps the chronometer's own text unchanged; on each tick the listener replaces that
        // text with the countdown anyway.
        mBinding.chronometer.setFormat("%s");
        // Kept hidden until a code is requested.
        mBinding.chronometer.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // The Chronometer ticks about once a second while running. From 60 the first tick shows
        // 59, and the sixtieth tick shows 0, brings the get-code button back, resets clockInt to
        // 60, and hides and stops the chronometer.
        mBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // 倒计时
                clockInt--;
                chronometer.setText(String.format("%d", clockInt));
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
                // 获取验证码
                String phone_Str = mBinding.rPhoneEditText.getText().toString();

                // Only the length is checked, so any 11 characters pass, and 10 or 12 are
                // rejected.
                if (phone_Str.length() != 11) {
                    showToast("输入的手机号必须是11位");
                    return;
                }
                // The countdown starts before the request is sent and runs on its own, whatever
                // the request's outcome.
                mBinding.chronometer.setVisibility(View.VISIBLE);
                mBinding.chronometer.start();
                mBinding.getSureButton.setVisibility(View.GONE);

                requestGetCheckCodeData(mBinding.rPhoneEditText.getText().toString());

                break;
            case R.id.sureButton:
                String phoneStr = mBinding.rPhoneEditText.getText().toString();

                if (phoneStr.length() != 11) {
                    showToast("输入的手机号必须是11位");
                    return;
                }
                String checkCodeStr = mBinding.rCheckCode.getText().toString();

                // The checks run in order and the first failure shows its toast and returns, so
                // only one message appears per tap.
                if (checkCodeStr.length() == 0) {
                    showToast("手机验证码为空");
                    return;
                }
                String rResetStr = mBinding.rResetPassword.getText().toString();
                if (rResetStr.length() == 0) {
                    showToast("重置密码为空");
                    return;
                }
                // 再次输入的密码
                String rSurePassword = mBinding.rSureEditText.getText().toString();
                if (rSurePassword.length() == 0) {
                    showToast("再次输入密码为空");
                    return;
                }

                // Exact string comparison: case and spaces must match.
                if (!rSurePassword.equals(rResetStr)) {
                    showToast("2次密码不一样");
                    return;
                }

                // Sends the confirmation copy, which equals rResetStr after the check above.
                requestForgetPasswordData(phoneStr, checkCodeStr, rSurePassword);
                break;
        }
    }

    /**
     * Sends the reset request with the loading dialog shown, and closes this screen once the
     * server accepts it.
     */
    private void requestForgetPasswordData(String phoneStr, String checkCodeStr, String rSurePassword) {
        addSubscribe(ServerApi.requestForgetPasswordData(phoneStr, checkCodeStr, rSurePassword)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> data) {
                        return data.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean bean) {
                        dismissLoading();
                        // The returned bean is not read; success alone closes the screen.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    /**
     * Requests the verification code. Success only closes the loading dialog, since the countdown
     * already started when the button was tapped.
     */
    private void requestGetCheckCodeData(String phoneStr) {
        addSubscribe(ServerApi.requestGetCheckCodeData(phoneStr)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> data) {
                        return data.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean bean) {
                        dismissLoading();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

}
