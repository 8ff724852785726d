package com.veltalio.module.huanxin.model;

/**
 * 通话扣费后服务器返回的余额和通话分钟数，DoctorShowActivity 通过 EventBus 发给 VideoCallActivity。
 */
public class CallNeedModel {
    public int goldString;   //余额
    public int minuteString; //已通话分钟
}
