/*
 * Callback run after a like succeeds; it receives how much the like count grew.
 */
package com.ixsatro.mobile.video.exclusive.listener;

/**
 * @ Description：点赞成功回调
 */
public interface IOnPraiseCallback {
    public abstract void  onPraiseSucceed(int praiseCountIncrease);
}
