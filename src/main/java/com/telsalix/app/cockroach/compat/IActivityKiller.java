package com.telsalix.app.cockroach.compat;

import android.os.Message;

/**
 * 生命周期Hook替换接口
 */
public interface IActivityKiller {
    /**
     * Kill掉onCreate函数中的逻辑
     */
    void finishLaunchActivity(Message msg);

    /**
     * Kill掉onResume函数中的逻辑
     */
    void finishResumeActivity(Message msg);

    /**
     * Kill掉onStop函数中的逻辑
     */
    void finishStopActivity(Message msg);

    /**
     * Kill掉onPause函数中的逻辑
     */
    void finishPauseActivity(Message msg);
}
