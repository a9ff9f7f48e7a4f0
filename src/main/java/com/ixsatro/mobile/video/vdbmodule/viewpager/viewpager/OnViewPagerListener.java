/*
 * Callbacks from a paging view: setup finished, a page at a position released going forward or
 * back, and a page selected.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.viewpager;

public interface OnViewPagerListener {

    /**
     * 监听初始化完成
     */

    void onInitComplete();

    /**
     * 监听页面释放
     */

    void onPageRelease(boolean isNext, int position);

    /**
     * 监听页面被选中
     * @param isBottom 是否滑动到底部
     */

    void onPageSelected(int position, boolean isBottom);

}
