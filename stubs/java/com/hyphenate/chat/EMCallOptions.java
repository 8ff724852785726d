// Stand-in for the EaseMob (Hyphenate) SDK's EMCallOptions: call settings (kept, nothing reads them here).
package com.hyphenate.chat;

public class EMCallOptions {
    private boolean sendPushIfOffline;

    public void setIsSendPushIfOffline(boolean sendPushIfOffline) {
        this.sendPushIfOffline = sendPushIfOffline;
    }
}
