/*
 * Lets the signed-in user change their password with the old password, a new one typed twice and a
 * code sent to their phone. onClickView handles two buttons: one sends a code to the phone number
 * in the stored LoginBean and starts a countdown, the other checks the fields and submits the
 * change. The countdown is driven by the chronometer's tick listener and the shared clockInt
 * field, and the send button stays hidden until it runs out. A successful change shows a toast and
 * closes the screen.
 */
package com.veltalio.module.information.setting;

import android.view.View;
import android.widget.Chronometer;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityChangePasswordBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChangePasswordActivity extends BaseBindActivity<ActivityChangePasswordBinding> {

    @Override
    protected void initView() {
        mtoolbarTitle.setText("修改密码");

        // The chronometer's own elapsed-time text is replaced by the countdown on each tick, and
        // it stays hidden until a code is requested.
        mBinding.chronometer.setFormat("%s");
        mBinding.chronometer.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // Gives the binding this activity as its handler; onDestroy clears it again before the
        // activity is torn down.
        mBinding.setHandler(this);
        mBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Each tick, about once a second, lowers clockInt and shows it: from 60 the text
                // reads 59, 58 and so on, and at 0 the send button returns, the chronometer is
                // hidden and stopped, and clockInt goes back to 60 for the next request.
                clockInt = clockInt - 1;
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

    @Override
    protected void onDestroy() {
        mBinding.setHandler(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    public void onClickView(View view) {
        // Read on every click but used only by the send-code branch.
        LoginBean loginBean = SingletionRegister.getInstance().getData();
        switch (view.getId()) {
            case R.id.sureButton:
                // Checks run in order and stop at the first failure, so only one toast shows:
                // empty old password, empty new password, empty confirmation, mismatch, then empty
                // code.
                String r_input_pass = mBinding.rBeginEditText.getText().toString();
                if (r_input_pass.length() == 0) {
                    showToast("原始密码为空");
                    return;
                }

                String newPassword = mBinding.rResetPassword.getText().toString();
                if (newPassword.length() == 0) {
                    showToast("重置密码为空");
                    return;
                }

                String r_comfirm_pass = mBinding.rSureEditText.getText().toString();
                if (r_comfirm_pass.length() == 0) {
                    showToast("再次输入密码为空");
                    return;
                }

                // Compared only once all three fields are non-empty; e.g. "abc1" against "abc2"
                // stops here before the code is checked.
                if (!r_comfirm_pass.equals(newPassword)) {
                    showToast("2次密码不一样");
                    return;
                }

                String r_code = mBinding.rCheckCode.getText().toString();
                if (r_code.length() == 0) {
                    showToast("手机验证码为空");
                    return;
                }

                // The confirmation is sent as the new password, and the check above makes it equal
                // to newPassword.
                requestUpdatePasswordData(r_code, r_input_pass, r_comfirm_pass);
                break;
            case R.id.getSureButton:
                // Without a stored user nothing happens: no countdown and no request.
                if (loginBean != null && loginBean.user != null) {
                    // The send button is hidden as soon as it is pressed and only the countdown's
                    // end shows it again; the request's result does not change that.
                    mBinding.chronometer.setVisibility(View.VISIBLE);
                    mBinding.chronometer.start();
                    mBinding.getSureButton.setVisibility(View.GONE);

                    requestGetCheckCodeData(loginBean.user.mobile_phone);
                }
                break;
        }
    }

    private void requestUpdatePasswordData(String code, String oldpw, String newpw) {
        // Any successful response counts as success; its body is not read.
        addSubscribe(ServerApi.requestUpdatePasswordData(code, oldpw, newpw)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> backCheckCodeBeanLzyResponse) {
                        return backCheckCodeBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean checkCodeBean) {
                        dismissLoading();
                        showToast("修改成功");
                        // The screen closes only after the server accepts the change; on error the
                        // user stays here with their input intact.
                        finish();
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
                        dismissLoading();
                    }
                }));
    }

    private void requestGetCheckCodeData(String phoneString) {
        // Success only hides the loading indicator; the countdown keeps running either way.
        addSubscribe(ServerApi.requestGetCheckCodeData(phoneString)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> backCheckCodeBeanLzyResponse) {
                        return backCheckCodeBeanLzyResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean checkCodeBean) {
                        dismissLoading();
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
                        dismissLoading();
                    }
                }));
    }

    /**
     * Seconds left in the countdown, shared with the tick listener; it starts at 60 and is set
     * back to 60 when it reaches 0.
     */
    int clockInt = 60;

}
