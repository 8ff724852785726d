/*
 * Logs the app into the video chat service with the account in a LoginBean. For user_type 2,
 * loginVideo's success callback then drives the other two methods: it registers the incoming-call
 * receiver and reports the user online. videoMessenger remembers in receiverContext which
 * Application object already holds a receiver, so repeated logins within one process add no second
 * CallReceiver. requestOnlineData sends the status and ignores the answer.
 */
package com.veltalio.module.huanxin;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.veltalio.app.MyApp;
import com.veltalio.module.huanxin.telephone.CallReceiver;
import com.veltalio.module.information.home.bean.DataNullBean;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;
import com.veltalio.test.LzyResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频账号（环信）的登录、来电监听和医生在线状态。
 */
public class HuanxinVideoSingletion {

    /**
     * Created on the first getInstance call and kept for the process, which is what lets
     * receiverContext survive between logins.
     */
    private static HuanxinVideoSingletion instance;
    private Context receiverContext; //已注册来电监听的应用

    public static HuanxinVideoSingletion getInstance() {
        if (instance == null) {
            instance = new HuanxinVideoSingletion();
        }
        return instance;
    }

    /**
     * 登录视频账号；医生登录成功后监听来电并上线。
     */
    public void loginVideo(final LoginBean bean, Activity activity) {
        EMClient.getInstance().login(bean.user.video_id, bean.user.video_key, new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.e("登录聊天服务器成功！");
                // Other user types are logged in without the call receiver or the online report.
                if (bean.user.user_type == 2) {
                    videoMessenger();
                    requestOnlineData(1);
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.e("登陆聊天服务器失败---" + message);
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.e("登陆聊天服务器ing--" + status);
            }
        });
    }

    /**
     * 注册来电广播（每个应用实例一次），来电由 CallReceiver 处理。
     */
    public void videoMessenger() {
        Context context = MyApp.getMyApplication();
        // Compared by reference: a new Application instance registers again, the same one never
        // does.
        if (receiverContext != context) {
            receiverContext = context;
            IntentFilter filter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
            context.registerReceiver(new CallReceiver(), filter);
        }
    }

    /**
     * 在线状态：1 上线，2 下线。
     */
    public void requestOnlineData(int type) {
        // The success body is discarded and an error is only printed, so a failed status change
        // leaves no trace for the user.
        ServerApi.requestOnlineData(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LzyResponse<DataNullBean>>() {
                    @Override
                    public void call(LzyResponse<DataNullBean> response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
