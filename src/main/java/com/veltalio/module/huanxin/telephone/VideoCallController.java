/*
 * Holds the state of the single allowed video call in one shared, lazily created instance whose
 * public fields callers read and write directly.
 */
package com.veltalio.module.huanxin.telephone;

/**
 * @description 同时只能进行一个视频通话，设置一对象作为全局状态判断
 */
public class VideoCallController {
    public String callVideoId; //进行中的视频通话标识
    public boolean whetherBac; //标识是否切后台
    private static VideoCallController instance;

    public static VideoCallController getInstance() {
        if (instance == null) {
            instance = new VideoCallController();
        }
        return instance;
    }
}
