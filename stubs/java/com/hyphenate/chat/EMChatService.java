// Stand-in for the EaseMob (Hyphenate) SDK's EMChatService: the chat core service; the stand-in keeps no connection, so it does nothing.
package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
