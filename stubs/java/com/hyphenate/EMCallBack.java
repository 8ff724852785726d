// Stand-in for the EaseMob (Hyphenate) SDK's EMCallBack: the answer to login/logout, on the main thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
