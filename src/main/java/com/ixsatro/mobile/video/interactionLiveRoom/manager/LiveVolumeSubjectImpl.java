/*
 * Keeps a list of volume observers. When one of them reports a mute change, it pushes a derived
 * mute state to each registered observer with a different key. It also stores a separate user-set
 * match mute flag that the notification logic does not read.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.manager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeSubject;

import java.util.ArrayList;
import java.util.List;

public class LiveVolumeSubjectImpl implements ILiveVolumeSubject {

    /**
     * ArrayList allows duplicates: registering the same observer twice gets it notified twice, and
     * unRegister removes only the first matching entry. Observers must not register or unregister
     * from inside updateVolumeState, or the for-each loop throws ConcurrentModificationException.
     */
    private List<ILiveVolumeObserver> mObserverList = new ArrayList<>();
    // 用户主动设置的比赛静音状态
    private boolean mIsMatchVolumeMuteByUser;

    @Override
    public void register(ILiveVolumeObserver iLiveVolumeObserver) {
        mObserverList.add(iLiveVolumeObserver);
    }

    @Override
    public void unRegister(ILiveVolumeObserver iLiveVolumeObserver) {
        mObserverList.remove(iLiveVolumeObserver);
    }

    public boolean isMatchVolumeMuteByUser() {
        Logcat.e("InteractionLiveRoom","LiveVolumeSubjectImpl isMatchVolumeMuteByUser " + mIsMatchVolumeMuteByUser);
        return mIsMatchVolumeMuteByUser;
    }

    public void setMatchVolumeMuteByUser(boolean mute) {
        mIsMatchVolumeMuteByUser = mute;
        Logcat.e("InteractionLiveRoom","LiveVolumeSubjectImpl setMatchVolumeMuteByUser " + mIsMatchVolumeMuteByUser);
    }

    @Override
    public void notifyVolumeChanged(ILiveVolumeObserver iLiveVolumeObserver) {
        Logcat.e("InteractionLiveRoom","LiveVolumeSubjectImpl notifyVolumeChanged key " + iLiveVolumeObserver.key() + " isMute " + iLiveVolumeObserver.isMute());
        for(ILiveVolumeObserver observer : mObserverList) {
            // The source observer itself is skipped; every other observer is updated with the
            // source's key.
            if (observer.key() != iLiveVolumeObserver.key()) {
                if (!iLiveVolumeObserver.isMute()) {
                    // Source unmuted: an observer keyed 4 receives the source's state (false) only
                    // when the source key is 1; every other observer receives true. If source key
                    // 2 unmutes, observers keyed 1 and 4 both get (2, true).
                    if(observer.key() == 4 && iLiveVolumeObserver.key() == 1){
                        observer.updateVolumeState(iLiveVolumeObserver.key(), iLiveVolumeObserver.isMute());
                        Logcat.e("InteractionLiveRoom","LiveVolumeSubjectImpl hit top key " + iLiveVolumeObserver.key() + " o key " + observer.key());
                    } else {
                        observer.updateVolumeState(iLiveVolumeObserver.key(), !iLiveVolumeObserver.isMute());
                        Logcat.e("InteractionLiveRoom","LiveVolumeSubjectImpl mis top key " + iLiveVolumeObserver.key() + " o key " + observer.key());
                    }
                } else {
                    // Source muted: only observers keyed 4 are told, with true; the others keep
                    // their state.
                    if (observer.key() == 4) {
                        observer.updateVolumeState(iLiveVolumeObserver.key(), iLiveVolumeObserver.isMute());
                        Logcat.e("InteractionLiveRoom","LiveVolumeSubjectImpl single top key " + iLiveVolumeObserver.key() + " o key " + observer.key());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops all observers; the list object is kept, so registering can start again afterwards.
        mObserverList.clear();
    }

}
