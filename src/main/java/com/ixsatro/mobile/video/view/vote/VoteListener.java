package com.ixsatro.mobile.video.view.vote;

import android.view.View;

/**
 * 投票相关事件
 */
public interface VoteListener {
    /**
     * 回调Item被点击时候事件
     *
     * @param itemId 当前Item位置
     * @param isActive 是否激活
     */
    boolean onItemClick(View v,int itemId, boolean isActive);
}
