/*
 * A lazily created singleton holding one app status value. The value starts as STATUS_FORCE_KILLED
 * (-1) until setAppStatus stores another, such as STATUS_NORMAL (2).
 */
package com.ixsatro.mobile.video;

public class RestartUtils {

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    private static RestartUtils mInstance ;
    private int appStatus = STATUS_FORCE_KILLED ;

    private RestartUtils(){}

    public static RestartUtils getInstance(){
        if (mInstance == null){
            //加锁
            synchronized (RestartUtils.class){
                // Checked again inside the lock because another thread may have created the
                // instance between the outer check and taking the lock.
                if (mInstance == null){
                    mInstance = new RestartUtils() ;
                }
            }
        }
        return mInstance ;
    }

    public int getAppStatus() {
        return appStatus ;
    }

    public void setAppStatus(int appStatus){
        this.appStatus = appStatus ;
    }

}
