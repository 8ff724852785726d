// Stand-in for the EaseMob (Hyphenate) SDK's EMClient: the video account. Login succeeds for a non-empty account and
// password; connected until logout. Callbacks arrive on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    public static final int ERROR_INVALID_USER = 101;

    private static EMClient instance;
    private final EMCallManager callManager = new EMCallManager();
    private volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final boolean ok = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        if (ok) {
            currentUser = username;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_INVALID_USER, "视频账号或密码为空");
                }
            }
        });
    }

    /** callback may be null. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /** The logged-in video account, null when logged out. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
