// Stand-in for the EaseMob (Hyphenate) SDK's EMCallOptions: call settings; the stand-in sends no push, so it
// has nothing to keep.
package com.hyphenate.chat;

public class EMCallOptions {
    public void setIsSendPushIfOffline(boolean sendPushIfOffline) {
    }
}
