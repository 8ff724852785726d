/*
 * Signs the user in. The eye button toggles whether the password is shown, two text links open the
 * forgot-password and agreement screens, and the login button checks runtime permissions before
 * the phone number and password are sent to the server. On success the LoginBean is kept in
 * SingletionRegister, the user's "id,key" is saved to shared preferences, the screen closes, and
 * the video-service login is started. Pending requests are tracked through addSubscribe and
 * cancelled in onDestroy.
 */
package com.veltalio.module.login;

import android.Manifest;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityLoginBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.huanxin.HuanxinVideoSingletion;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;
import com.veltalio.util.SharedPreferencesUtils;
import com.veltalio.util.T;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Makes PermissionsDispatcher generate LoginActivityPermissionsDispatcher, whose
 * touchRegisterButtonWithCheck is used below.
 */
@RuntimePermissions
public class LoginActivity extends BaseBindActivity<ActivityLoginBinding> {
    /**
     * True while the password is shown in plain text; it starts false to match the masked field.
     */
    boolean eyeOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("登录");

        mBinding.rPhoneEdit.setText("");
        mBinding.rPasswordEdit.setText("");

    }

    @Override
    protected void initEvents() {
        // Gives the data-binding layout this activity as its handler; onClickView has no caller in
        // this class.
        mBinding.setHandler(this);
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rShowPassword:
                if (eyeOpen) {
                    // Each password variation needs TYPE_CLASS_TEXT with it to take effect in a
                    // text field, masked here and visible below.
                    mBinding.rPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    eyeOpen = false;
                } else {
                    mBinding.rPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    eyeOpen = true;
                }
                break;
            case R.id.forget_password_textView:
                startActivity(new Intent(LoginActivity.this, Login_forgetActivity.class));
                break;
            case R.id.registerButton:
                // Calls touchRegisterButton straight away if all five permissions are already
                // granted. Otherwise it asks for them first, and the login request runs only after
                // they are granted.
                LoginActivityPermissionsDispatcher.touchRegisterButtonWithCheck(this);
                break;
            case R.id.register_account_textView:
                startActivity(new Intent(LoginActivity.this, RegisterAgreementActivity.class));
                break;
        }
    }

    // 检测相机等权限
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void touchRegisterButton() {
        // Reads both fields when permission is granted and sends them without any local length or
        // empty check.
        requestLoginData(mBinding.rPhoneEdit.getText().toString(), mBinding.rPasswordEdit.getText().toString());
    }

    /**
     * finish() only schedules the activity's destruction, so the video login after it still runs,
     * with this activity passed as its context.
     */
    private void loginSuccee(LoginBean loginBean) {
        T.showShort("登录成功");
        SingletionRegister.getInstance().setData(loginBean);

        // Joins id and key with a comma: id 42 with key "abc" is stored as "42,abc".
        String account = String.format("%s,%s",loginBean.user.id,loginBean.user.key);
        SharedPreferencesUtils.put(LoginActivity.this, "TAG_account", account);

        finish();

        // 登录视频账号
        HuanxinVideoSingletion.getInstance().loginVideo(loginBean,this);
    }

    private void requestLoginData(String phoneStr, String password) {
        addSubscribe(ServerApi.requestLoginData(phoneStr, password)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<LoginBean>, LoginBean>() {
                    @Override
                    public LoginBean call(LzyResponse<LoginBean> data) {
                        return data.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginBean>() {
                    @Override
                    public void call(LoginBean loginBean) {
                        dismissLoading();

                        loginSuccee(loginBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        // Same message rule as in the other screens: text containing "to" shows
                        // net_error, other text is shown as it is, and null falls back to
                        // showToast's default.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("to")) {
                            showToast(getString(R.string.net_error));
                        } else {
                            showToast(throwable.getMessage());
                        }
                        dismissLoading();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the base class tears down, so no callback runs on a
        // destroyed activity.
        unSubscribe();
        super.onDestroy();
    }
}
