/*
 * Wraps one native download task and forwards each call to it; when the wrapped task is null,
 * actions do nothing and queries return 0 or false. setTaskCallBack adapts the engine's task
 * callbacks to IQYCubeDownLoadCallback.
 */
package com.ixsatro.mobile.video.net;

import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

public class IQYCubeDownloaderTask {

    private final HCDNDownloaderTask mHCDNDownloaderTask;

    /**
     * task may be null; every method checks it before use.
     */
    public IQYCubeDownloaderTask(HCDNDownloaderTask task){
        mHCDNDownloaderTask=task;
    }

    public HCDNDownloaderTask getHCDNDownloaderTask(){
        return mHCDNDownloaderTask;
    }

    public void start(){
        if(null!=mHCDNDownloaderTask) {
            mHCDNDownloaderTask.Start();
        }
    }

    public void stop(int type){
        if(null!=mHCDNDownloaderTask) {
            mHCDNDownloaderTask.Stop(type);
        }
    }

    public long getFileSize(){
        if(null!=mHCDNDownloaderTask) {
            return mHCDNDownloaderTask.GetFileSize();
        }
        return 0;
    }

    public long getDownloadSize(){
        if(null!=mHCDNDownloaderTask) {
            return mHCDNDownloaderTask.GetDownloadSize();
        }
        return 0;
    }

    /**
     * type is passed to the engine unchanged.
     */
    public long getSpeed(int type){
        if(null!=mHCDNDownloaderTask) {
            return mHCDNDownloaderTask.GetSpeed(type);
        }
        return 0;
    }

    public void setSpeedLimit(int speed){
        if(null!=mHCDNDownloaderTask) {
            mHCDNDownloaderTask.SetSpeedLimit(speed);
        }
    }

    public boolean isFilerExist(){
        if(null!=mHCDNDownloaderTask) {
            return mHCDNDownloaderTask.IsFilerExist();
        }
        return false;
    }

    public void deleteDownloaderFile(){
        if(null!=mHCDNDownloaderTask) {
            mHCDNDownloaderTask.DeleteDownloaderFile();
        }
    }

    public void setParams(String key,String val){
        if(null!=mHCDNDownloaderTask) {
            mHCDNDownloaderTask.SetParam(key,val);
        }
    }

    /**
     * Registers only when both the task and callBack are non-null. Each event wraps the engine
     * task in a new IQYCubeDownloaderTask, so compare tasks through getHCDNDownloaderTask rather
     * than by wrapper identity.
     */
    public void setTaskCallBack(IQYCubeDownLoadCallback callBack){

        if(null!=mHCDNDownloaderTask&&null!=callBack) {
            mHCDNDownloaderTask.RegisterTaskCallback(new IHCDNDownloaderTaskCallBack() {
                @Override
                public void OnComplete(HCDNDownloaderTask hcdnDownloaderTask) {
                    callBack.OnComplete(new IQYCubeDownloaderTask(hcdnDownloaderTask));
                }

                @Override
                public void OnError(HCDNDownloaderTask hcdnDownloaderTask, int i) {
                    callBack.OnError(new IQYCubeDownloaderTask(hcdnDownloaderTask),i);
                }

                @Override
                public void OnProcess(HCDNDownloaderTask hcdnDownloaderTask, long l, long l1) {
                    // l and l1 are forwarded as downloadSize and totalSize, in that order.
                    callBack.OnProcess(new IQYCubeDownloaderTask(hcdnDownloaderTask),l,l1);
                }

                @Override
                public void OnStartTaskSuccess(HCDNDownloaderTask hcdnDownloaderTask) {
                    callBack.OnStartTaskSuccess(new IQYCubeDownloaderTask(hcdnDownloaderTask));
                }
            });
        }
    }
}
