/*
 * A Runnable that, when run, passes the stored like count to its callback. Set the count and the
 * callback before it runs, and run does nothing while the callback is null.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.entity;

public class ILRReportLikeTask implements Runnable {
    private int mLikeNum;

    public interface IReportLikeCallback {
        void onReport(int likeNum);
    }

    private IReportLikeCallback mRunnable;

    public void setLikeNum(int likeNum) {
        mLikeNum = likeNum;
    }

    public void setIReportLikeCallback(IReportLikeCallback runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        // Copying the field into a local variable means a callback cleared between the null check
        // and the call cannot cause a NullPointerException.
        IReportLikeCallback callback = mRunnable;
        if (callback != null) {
            callback.onReport(mLikeNum);
        }
    }
}
