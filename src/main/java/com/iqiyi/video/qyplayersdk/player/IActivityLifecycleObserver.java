package com.iqiyi.video.qyplayersdk.player;

/**
 * Follows the host activity's lifecycle (codes 1..6: create, start, resume, pause, stop, destroy).
 */
public interface IActivityLifecycleObserver {
    /**
     * state is one of the codes 1..6. Only codes it accepts lead to the matching callback.
     */
    boolean isCareActivityState(int state);

    void onActivityCreate();

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestory();
}
