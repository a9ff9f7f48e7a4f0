/*
 * Keeps one shared list of listeners with a oneSecond callback, and drives the TimeManager timer
 * on their behalf. register adds a listener only once and starts the timer if it is not running.
 * unregister removes a listener but leaves the timer running, and pause and resume pass straight
 * through to TimeManager.
 */
package com.ixsatro.mobile.video.utils;

import java.util.ArrayList;

/**
 * description：订阅事件
 */
public class SubscribeTimeManage {

    private final ArrayList<OnTimeListener> subscribeList = new ArrayList<>();

    /**
     * The holder class creates the single instance the first time getInstance reads it.
     */
    private static class SingletonHolder {
        public static final SubscribeTimeManage instance = new SubscribeTimeManage();
    }

    public static SubscribeTimeManage getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the live list itself, so changes made by a caller change the registrations.
     */
    public ArrayList<OnTimeListener> getSubscribeList() {
        return subscribeList;
    }

    public interface OnTimeListener {
        void oneSecond(long second);
    }

    public void register(OnTimeListener iTime) {
        if (!subscribeList.contains(iTime)) {
            subscribeList.add(iTime);
            if (!TimeManager.getInstance().isRunning()) {
                TimeManager.getInstance().startTime();
            }
        }
    }

    public void unregister(OnTimeListener iTime) {
        if (subscribeList.contains(iTime)) {
            subscribeList.remove(iTime);
        }
    }

    public void resumeTimer() {
        TimeManager.getInstance().resume();
    }

    public void pauseTimer() {
        TimeManager.getInstance().pause();
    }

}
