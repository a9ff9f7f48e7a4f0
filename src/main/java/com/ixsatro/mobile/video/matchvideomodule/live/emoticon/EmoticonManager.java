/*
 * A process-wide singleton that coordinates loading of emoticon configuration and emoticon data,
 * and tells registered observers once loading has settled. Network requests and local cache reads
 * are delegated to EmoticonPackageModel, while EmoticonVersionModel is fed the config result to
 * track versions. Both request paths end in tryNotifyAll, which broadcasts only when the package
 * model reports overall success or failure. retryLoad re-issues only the requests whose state is
 * not LOAD_SUCCESS.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon;

import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.MatchEmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonObserver;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model.EmoticonPackageModel;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model.EmoticonVersionModel;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmoticonManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile EmoticonManager sInstance;
    private final String TAG = "EmoticonManager";
    /**
     * Observers are notified in registration order by tryNotifyAll. register rejects duplicates,
     * so each observer appears at most once.
     */
    private List<IEmoticonObserver> mIEmoticonObserverList;
    private EmoticonPackageModel mEmotionPackageModel;
    private EmoticonVersionModel mEmoticonVersionModel;

    private EmoticonManager() {
        mEmotionPackageModel = new EmoticonPackageModel();
        mEmoticonVersionModel = new EmoticonVersionModel();
        mIEmoticonObserverList = new ArrayList<>();
    }

    // 单例类，获取实例
    public static EmoticonManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (sInstance == null) {
            synchronized (EmoticonManager.class) {
                if (sInstance == null) {
                    sInstance = new EmoticonManager();
                }
            }
        }
        return sInstance;
    }

    public void requestMatchEmotionConfigs() {
        mEmotionPackageModel.requestMatchEmotionConfigs(new HttpUtils.RequestCallBack<MatchEmoticonEntity.RetData>() {
            @Override
            public void onSuccess(MatchEmoticonEntity.RetData retData) {
                // The config is handed to the version model before observers are notified, so
                // checkEmoticonVersionIsNew already reflects it when they react.
                mEmoticonVersionModel.loadVersionCache(retData);
                tryNotifyAll();
            }

            @Override
            public void onFailure(String msg) {
                // Failure still goes through tryNotifyAll, so observers can be told once the model
                // reports a failed load.
                tryNotifyAll();
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }

    public void requestEmotionAll() {
        mEmotionPackageModel.requestEmotionAll(new HttpUtils.RequestCallBack<Map<String, EmoticonEntity.Emoticon>>() {
            @Override
            public void onSuccess(Map<String, EmoticonEntity.Emoticon> emoticonEntities) {
                // The returned map is not read here. Observers get only a change notice and then
                // query the model through the getters below.
                tryNotifyAll();
            }

            @Override
            public void onFailure(String msg) {
                tryNotifyAll();
            }

            @Override
            public Class getClassType() {
                return null;
            }
        });
    }

    /**
     * A null observer throws NullPointerException. Registering the same observer again (by equals)
     * throws IllegalArgumentException, so each register must be paired with unRegister before
     * registering again.
     */
    public void register(IEmoticonObserver iEmoticonObserver) {
        if (iEmoticonObserver == null) {
            throw new NullPointerException("The EmotionObserver should not be null when register!");
        }
        if (mIEmoticonObserverList.contains(iEmoticonObserver)) {
            throw new IllegalArgumentException("The EmotionObserver just can register one times");
        } else {
            mIEmoticonObserverList.add(iEmoticonObserver);
        }
    }

    public void unRegister(IEmoticonObserver iEmoticonObserver) {
        if (iEmoticonObserver == null) {
            throw new NullPointerException("The EmotionObserver should not be null when unRegister!");
        }
        // Removing an observer that was never registered does nothing.
        mIEmoticonObserverList.remove(iEmoticonObserver);
    }

    public void retryLoad() {
        // Each request is retried on its own. For example, if the config loaded but the emoticon
        // data did not, only requestEmotionAll runs.
        if (mEmotionPackageModel.getConfigLoadState() != EmoticonConstants.LOAD_SUCCESS) {
            requestMatchEmotionConfigs();
        }
        if (mEmotionPackageModel.getEmoticonLoadState() != EmoticonConstants.LOAD_SUCCESS) {
            requestEmotionAll();
        }
    }

    public boolean isLoadSucceed() {
        return mEmotionPackageModel.isLoadSucceed();
    }

    private void tryNotifyAll() {
        // Nothing is sent unless the package model reports isLoadSucceed or isLoadFailed.
        if (isLoadSucceed() || mEmotionPackageModel.isLoadFailed()) {
            for (IEmoticonObserver iEmoticonObserver : mIEmoticonObserverList) {
                iEmoticonObserver.notifyEmoticonChanged();
            }
        }
    }

    public ArrayList<EmoticonPackageWrapper> emotionPackageFilter(String league, String homeTeamId, String awayTeamId) {
        return mEmotionPackageModel.emotionPackageFilter(league, homeTeamId, awayTeamId);
    }

    public ArrayList<EmoticonPackageWrapper> getSysEmotionList(String league) {
        return mEmotionPackageModel.sysEmotionPackageFilter(league);
    }

    public MatchEmoticonEntity.RetData getEmoticonEntranceInfo() {
        return mEmotionPackageModel.getMatchEmoticonRetData();
    }

    public boolean checkEmoticonVersionIsNew(String version) {
        return mEmoticonVersionModel.checkIsNew(version);
    }

    public void loadLocalCache() {
        // The local cache is read only when the package model says it is valid and the version
        // model is initialised. Otherwise nothing happens and no observer is notified.
        if (mEmotionPackageModel.isCacheValid() && mEmoticonVersionModel.isInit()) {
            mEmotionPackageModel.loadLocalCache(new IEmoticonObserver() {
                @Override
                public void notifyEmoticonChanged() {
                    // As on the network path, the cached config reaches the version model before
                    // observers are notified.
                    mEmoticonVersionModel.loadVersionCache(mEmotionPackageModel.getMatchEmoticonRetData());
                    tryNotifyAll();
                }
            });
        }
    }

    public void updateVersion(String version) {
        mEmoticonVersionModel.updateVersion(version);
    }
}
