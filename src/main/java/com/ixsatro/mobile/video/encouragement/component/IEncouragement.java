package com.ixsatro.mobile.video.encouragement.component;

import com.ixsatro.mobile.video.utils.TimerWithHandler;

/**
 * title : 加油
 *
 */

public interface IEncouragement extends TimerWithHandler.TimerListener {

    /**
     * Activity 回到前台
     */
    void onActivityResume();

    /**
     * Activity 进入后台
     */
    void onActivityStop();

    /**
     * Activity 销毁
     */
    void release();

}
