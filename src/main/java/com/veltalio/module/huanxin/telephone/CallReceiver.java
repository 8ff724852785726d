/*
 * Does no call handling of its own: each broadcast only reads the caller's account from the "from"
 * extra and posts one full-screen notification with fixed texts.
 */
package com.veltalio.module.huanxin.telephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 视频来电广播（action 由 callManager().getIncomingCallBroadcastAction() 给出，HuanxinVideoSingletion.videoMessenger 注册）：
 * 弹出全屏通知，点开进入 VideoCallActivity（username = 对方账号，isComingCall = true）。
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        new NoticationUtils(context).sendNotificationFullScreen("视频来电", "您有一个新的视频问诊", from);
    }
}
