/*
 * Drives one video call from start to end: onCreate reads the extras, shows the name and a status
 * line, then either dials username or waits for the user to answer. The call-state listener moves
 * the screen to its talking state on ACCEPTED and closes it on DISCONNECTED. Hang-up and back
 * therefore only end the call and leave closing to that event. Charge updates arrive separately
 * over EventBus and replace the status line.
 */
package com.veltalio.module.huanxin.telephone;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.orhanobut.logger.Logger;
import com.veltalio.R;
import com.veltalio.module.huanxin.model.CallNeedModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话界面。extras: username 对方视频账号, isComingCall 是否来电, showName 显示的名字。
 * 去电时拨出，来电时点“接听”应答；显示扣费结果（CallNeedModel）；挂断后（DISCONNECTED）关闭。
 */
public class VideoCallActivity extends AppCompatActivity {

    private TextView chargeTextView;
    private Button answerButton;
    private EMCallStateChangeListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        String username = getIntent().getStringExtra("username");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        String showName = getIntent().getStringExtra("showName");

        TextView nameTextView = findViewById(R.id.nameTextView);
        // showName is optional; without it the remote account name is shown.
        nameTextView.setText(showName != null ? showName : username);
        chargeTextView = findViewById(R.id.chargeTextView);
        chargeTextView.setText(isComingCall ? "视频来电" : "正在呼叫…");
        answerButton = findViewById(R.id.answerButton);
        answerButton.setVisibility(isComingCall ? View.VISIBLE : View.GONE);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EMClient.getInstance().callManager().answerCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                    // No active call here means there is nothing left to answer, so the screen
                    // closes at once.
                    finish();
                }
            }
        });
        findViewById(R.id.hangupButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });

        // Registered in onCreate and unregistered in onDestroy, so charge events only reach a live
        // screen.
        EventBus.getDefault().register(this);
        callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                switch (callState) {
                    case ACCEPTED:
                        answerButton.setVisibility(View.GONE);
                        chargeTextView.setText("通话中");
                        break;
                    case DISCONNECTED:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        // Added before makeVideoCall so the listener is in place for every state change of the
        // outgoing call.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        if (isComingCall) {
            // Removes the full-screen notification CallReceiver posted, since the call is now on
            // screen.
            new NoticationUtils(this).clearAllNotifiication();
        } else {
            EMClient.getInstance().callManager().makeVideoCall(username);
        }
    }

    /**
     * 扣费成功后显示余额和通话时长。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallNeedModel(CallNeedModel model) {
        // For example, minutes 3 and gold 120 show as 已通话3分钟，余额120金币.
        chargeTextView.setText(String.format("已通话%d分钟，余额%d金币", model.minutes, model.gold));
    }

    private void hangUp() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            Logger.e("没有进行中的通话");
            // Only when no call is active does hangUp close the screen itself.
            finish();
        }
    }

    /**
     * 返回键等同挂断，挂断事件走完后再关闭界面。
     */
    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    protected void onDestroy() {
        // Without this the call manager would keep calling into a destroyed activity.
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
