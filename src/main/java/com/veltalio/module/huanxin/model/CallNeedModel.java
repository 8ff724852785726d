/*
 * Public int fields with no logic; both are 0 until set.
 */
package com.veltalio.module.huanxin.model;

/**
 * 通话扣费后服务器返回的余额和通话分钟数，DoctorShowActivity 通过 EventBus 发给 VideoCallActivity。
 */
public class CallNeedModel {
    public int gold;   //余额
    public int minutes; //已通话分钟
}
