/*
 * Declares the single hook a presenter exposes to begin its screen logic.
 */
package com.ixsatro.mobile.video.presenter;

public interface BasePresenter {

    /**
     * 界面逻辑开始的接口
     */
    void start();

}
