/*
 * Shows one message handed over by InformActivity and reports it to the server as read. initView
 * reads the UserMsgBean stored under KEY_UserMsgBean, fills the title, time and content views,
 * then calls requestMessageRead with the message id. The response body is not used: success only
 * hides the loading indicator, and failure also shows a toast.
 */
package com.veltalio.module.information.message;

import android.content.Intent;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityInformDetailBinding;
import com.veltalio.module.information.message.bean.InformBean;
import com.veltalio.module.information.message.bean.InformReadBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class InformDetailActivity extends BaseBindActivity<ActivityInformDetailBinding> {
    /**
     * Intent extra key; the caller must put a UserMsgBean under it, since initView casts it and
     * reads its fields with no null check.
     */
    public static final String KEY_UserMsgBean = "KEY_UserMsgBean";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inform_detail;
    }

    @Override
    protected void initView() {
        mtoolbarTitle.setText("消息详情");
        Intent intent = getIntent();
        InformBean.UserMsgBean userMsgBean = (InformBean.UserMsgBean) intent.getSerializableExtra(KEY_UserMsgBean);
        mBinding.titleTextView.setText(userMsgBean.title);
        mBinding.rTimeTextView.setText(userMsgBean.time);
        mBinding.rContentTextView.setText(userMsgBean.content);

        // Sent every time the screen is created, whatever the message's read value.
        requestMessageRead(userMsgBean.id);
    }

    @Override
    protected void initEvents() {

    }

    /*
  * 标记消息已读
  */
    private void requestMessageRead(int id) {
        addSubscribe(ServerApi.getMessageReadModel(id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .map(new Func1<LzyResponse<InformReadBean>, InformReadBean>() {
                    @Override
                    public InformReadBean call(LzyResponse<InformReadBean> response) {
                        return response.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InformReadBean>() {
                    @Override
                    public void call(InformReadBean bean) {
                        dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Same error mapping as the list screen: a null message or one containing
                        // "to" shows the generic network error, anything else is shown as it is.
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
