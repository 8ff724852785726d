// Stand-in for the EaseMob (Hyphenate) SDK's EMCallStateChangeListener: call state changes, on the main thread.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE }

    enum CallError { ERROR_NONE }

    void onCallStateChanged(CallState callState, CallError error);
}
