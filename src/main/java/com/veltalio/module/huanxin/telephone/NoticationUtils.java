/*
 * Posts a high-priority incoming-call notification whose full-screen intent opens
 * VideoCallActivity for the caller's user id. sendNotificationFullScreen does this only on Android
 * O and above: it first creates a channel, then builds the notification on that channel and posts
 * it. The constructor replaces the default channel id with a timestamp. The builder in
 * getChannelNotificationQ reuses that same id, so it must be called after the channel exists. The
 * NotificationManager is looked up once and cached.
 */
package com.veltalio.module.huanxin.telephone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.veltalio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticationUtils extends ContextWrapper {

    public static final String TAG = "hahahah";

    public String id = "channel_12_video"; // 通道 id
    public String name = "小小医视频通话"; // 通道名称
    private NotificationManager manager; // 通知管理器
    public static final int NOTIFICATION_ID = 273;
    private Context mContext;

    public NoticationUtils(Context base) {
        super(base);
        mContext = base;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        // Each instance made in a different second gets its own channel id, so the sound and
        // vibration below are applied to a new channel rather than to one the system already
        // stored.
        id = format.format(new Date());
    }

    /**
     * NotificationChannel needs API 26; sendNotificationFullScreen calls this only behind that
     * version check.
     */
    public void createNotificationChannel() {
        // 创建 通知通道
        NotificationChannel channel =
                new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        //允许震动
        channel.enableVibration(true);
        // Values are millisecond durations, alternating wait and vibrate: wait 100, vibrate 100,
        // wait 200.
        channel.setVibrationPattern(new long[] {100, 100, 200});
        channel.setBypassDnd(true);
        channel.enableLights(true);
        //锁屏显示通知
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        //指定闪光是的灯光颜色
        channel.setLightColor(Color.RED);
        // The ringtone is a raw resource addressed by package name and resource id.
        channel.setSound(
                Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ringslient),
                Notification.AUDIO_ATTRIBUTES_DEFAULT);
        // 创建 通知管理器
        getManager().createNotificationChannel(channel);
    }

    // 获取 系统通知 Manager
    private NotificationManager getManager() {
        // Lazily fetched on first use and reused for later posts.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public void sendNotificationFullScreen(String title, String content, String userId) {
        // Below Android O nothing is posted at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(title, content, userId);
            // The fixed id means a newer call notification replaces the previous one instead of
            // stacking.
            getManager().notify(NOTIFICATION_ID, notification);
        }
    }

    public void clearAllNotifiication() {
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only the call notification.
        manager.cancelAll();
    }

    public Notification getChannelNotificationQ(String title, String content, String userId) {

        Intent intent = new Intent(this, VideoCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("username", userId);
        intent.putExtra("isComingCall", true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so the latest call's
        // extras overwrite the earlier ones.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this, id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setTicker(content)
                .setContentText(content)
                .setAutoCancel(true)
                // 将 AutoCancel 设为 true 后，当 手机点击弹窗后，会自动把 弹窗取消
                .setDefaults(NotificationCompat.DEFAULT_ALL) // 用 默认配置
                .setPriority(NotificationCompat.PRIORITY_MAX) // 设置 启动级别
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .build();
    }
}
