package com.ixsatro.mobile.video.HFJJListModule;

/**
 * Callbacks for header scroll progress and scroll completion.
 */
public interface IHeaderListener {
    /**
     * 滚动结束
     */
    void scrollerEnd();

    /**
     * 滚动
     * @param moveY 滚动距离高度
     */
    void headScrollerY(int moveY);
}
