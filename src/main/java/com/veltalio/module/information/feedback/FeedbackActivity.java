/*
 * Sends the text typed into the feedback field to the server together with the logged-in user's id
 * and key. On success it shows a confirmation toast and closes the screen. The request shows a
 * loading indicator when subscribed, takes the data out of the response wrapper, and handles the
 * result on the main thread. On failure it shows a toast with either the generic network-error
 * text or the error's own message.
 */
package com.veltalio.module.information.feedback;

import android.text.TextUtils;
import android.view.View;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityFeedbackBinding;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.bean.Login_RegisterCheckCodeBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class FeedbackActivity extends BaseBindActivity<ActivityFeedbackBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initEvents() {
        // The binding receives this activity as its handler, and nothing in this class calls
        // onClickView itself.
        mBinding.setHandler(this);

    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("意见建议");
    }

    public void onClickView(View view) {

        if (view.getId() == R.id.sureButton) {
            // The id and key come from the shared login-data singleton and are read before the
            // content is checked.
            LoginBean loginBean = SingletionRegister.getInstance().getData();

            String content = mBinding.rEditText.getText().toString();
            // Empty content sends no request and shows no message, so the screen simply stays
            // open.
            if (!TextUtils.isEmpty(content)) {
                requestFeedbackData(loginBean.user.id, loginBean.user.key, content);
            }

        }
    }


    private void requestFeedbackData(int userID, String userKey, String content) {
        // Loading is shown in doOnSubscribe, so it appears only once the request is subscribed.
        addSubscribe(ServerApi.requestFeedbackData(userID, userKey, content)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<Login_RegisterCheckCodeBean>, Login_RegisterCheckCodeBean>() {
                    @Override
                    public Login_RegisterCheckCodeBean call(LzyResponse<Login_RegisterCheckCodeBean> response) {
                        // The response data is taken out of the wrapper, but the success handler
                        // never reads it.
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Login_RegisterCheckCodeBean>() {
                    @Override
                    public void call(Login_RegisterCheckCodeBean response) {
                        // The loading indicator is dismissed before the screen finishes, on both
                        // the success path and the error path.
                        dismissLoading();
                        showToast("修改成功");
                        finish();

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
