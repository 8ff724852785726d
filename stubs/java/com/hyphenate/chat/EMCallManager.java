// Stand-in for the EaseMob (Hyphenate) SDK's EMCallManager: one video call at a time. An outgoing call goes CONNECTING,
// CONNECTED, ACCEPTED (the stand-in answers for the far side); answerCall gives ACCEPTED; endCall gives DISCONNECTED.
// States reach the listeners on the main thread. An incoming call comes only from simulateIncomingCall (a test hook).
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.exceptions.EMNoActiveCallException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    /** Action of the incoming-call broadcast; extra "from": the caller's account. */
    public static final String ACTION_INCOMING_CALL = "com.hyphenate.chat.action.INCOMING_VIDEO_CALL";

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final EMCallOptions callOptions = new EMCallOptions();
    private volatile String activeCall; // the other side's account, null when no call
    private volatile boolean incoming;

    EMCallManager() {
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public String getIncomingCallBroadcastAction() {
        return ACTION_INCOMING_CALL;
    }

    public void makeVideoCall(String username) {
        activeCall = username;
        incoming = false;
        notifyState(EMCallStateChangeListener.CallState.CONNECTING);
        notifyState(EMCallStateChangeListener.CallState.CONNECTED);
        notifyState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void answerCall() throws EMNoActiveCallException {
        if (activeCall == null || !incoming) {
            throw new EMNoActiveCallException("no incoming call");
        }
        notifyState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void endCall() throws EMNoActiveCallException {
        if (activeCall == null) {
            throw new EMNoActiveCallException("no active call");
        }
        activeCall = null;
        notifyState(EMCallStateChangeListener.CallState.DISCONNECTED);
    }

    /**
     * Test hook: the account {@code from} calls the logged-in account. Nothing arrives when nobody is logged in
     * (returns false); otherwise the call becomes active and the incoming-call broadcast is sent to the app.
     */
    public static boolean simulateIncomingCall(Context context, String from) {
        EMClient client = EMClient.getInstance();
        if (!client.isConnected()) {
            return false;
        }
        EMCallManager manager = client.callManager();
        manager.activeCall = from;
        manager.incoming = true;
        context.sendBroadcast(new Intent(ACTION_INCOMING_CALL).setPackage(context.getPackageName())
                .putExtra("from", from));
        return true;
    }

    private void notifyState(final EMCallStateChangeListener.CallState state) {
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : listeners) {
                    listener.onCallStateChanged(state, EMCallStateChangeListener.CallError.ERROR_NONE);
                }
            }
        });
    }
}
