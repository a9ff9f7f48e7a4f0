/*
 * A unit of background work that reports its outcome at most once through a CallBack. process()
 * runs doInBackground(), then callBack() or callBackTimeout() delivers either the stored response
 * or RESPONSE_TIMEOUT with null data.
 */
package org.velreren.basecore.jobquequ.thread;

/**
 * A abstract class for asynchronous task.
 * 
 */
public abstract class AbstractAsyncTask {
    public interface CallBack {
        static final int RESPONSE_TIMEOUT = -1;
        void callBack(int responseCode, Object responseData);
    }

    private CallBack mCallBack;
    private int mResponseCode;
    private Object mResponseData;

    public AbstractAsyncTask(CallBack callBack) {
        mCallBack = callBack;
    }

    public AbstractAsyncTask() {
    }

    public void process() {
        doInBackground();
    }

    public synchronized void callBack() {
        if (mCallBack != null) {
            mCallBack.callBack(mResponseCode, mResponseData);
            // Clearing the callback under the lock means only the first delivery to run is heard.
            mCallBack = null;
        }
    }

    public synchronized void callBackTimeout() {
        if (mCallBack != null) {
            mCallBack.callBack(CallBack.RESPONSE_TIMEOUT, null);
            mCallBack = null;
        }
    }

    protected abstract void doInBackground();
}
