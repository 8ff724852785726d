/*
 * Central login gate: reads the shared login data and, when no user is logged in, opens the login
 * screen before returning false.
 */
package com.veltalio.module.common;

import android.app.Activity;
import android.content.Intent;

import com.veltalio.module.login.LoginActivity;
import com.veltalio.module.login.bean.LoginBean;

public class CommonObject {

    /**
     *
     * @param activity 判断登录状态，返回登录状态，未登录直接跳转登录界面
     *
     */
    public static boolean judgeLogin(Activity activity) {
        LoginBean bean = SingletionRegister.getInstance().getData();
        boolean isLogined = false;
        if(bean != null && bean.user != null) {
            // A user counts as logged in only with a positive id; an id of 0 or below is treated
            // like having no login data.
            if(bean.user.id > 0) {
                isLogined = true;
            }
        }
        if(!isLogined) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        return isLogined;
    }
}
