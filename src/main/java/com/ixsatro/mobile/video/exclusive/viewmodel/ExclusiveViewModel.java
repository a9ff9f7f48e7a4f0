/*
 * Loads two things for the exclusive screen: hot recommended items from a static JSON endpoint,
 * and the user's own list, which is reconciled with the local cache held by ExclusiveCacheManager.
 * Each result goes out through its own LiveData, and failures publish built entities instead of
 * leaving the value unchanged. The first reconciled list is saved as a snapshot, so later edits
 * can be compared with it through diffMyExclusiveListChange. The two update methods swap the list
 * inside the currently published entity.
 */
package com.ixsatro.mobile.video.exclusive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.base.mvvm.BaseViewModel;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.entity.MyExclusiveListEntity;
import com.ixsatro.mobile.video.exclusive.manager.ExclusiveCacheManager;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveViewModel extends BaseViewModel {

    //专属热门推荐数据
    private final MutableLiveData<ExclusiveRecommendEntity> mExclusiveRecommendLiveData = new MutableLiveData<>();
    //我的专属
    private final MutableLiveData<MyExclusiveListEntity> mMyExclusiveListLiveData = new MutableLiveData<>();

    //用于存储最终完成的数据
    private List<ExclusiveItemEntity> mMyExclusiveOld;

    private final String TAG = "ExclusiveViewModel";

    public ExclusiveViewModel() {
    }

    public MutableLiveData<ExclusiveRecommendEntity> getExclusiveRecommendEntity() {
        return mExclusiveRecommendLiveData;
    }

    public MutableLiveData<MyExclusiveListEntity> getMyExclusiveListLiveData() {
        return mMyExclusiveListLiveData;
    }

    //热门推荐专属
    public void requestExclusiveRecommend() {
        String url = "https://json.videohub.example/json/recommend/focus/hot_focus.json";
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveRecommendEntity>() {
            @Override
            public Class getClassType() {
                return ExclusiveRecommendEntity.class;
            }

            @Override
            public void onSuccess(ExclusiveRecommendEntity exclusiveRecommendEntity) {
                // Only isOK is checked here, so an OK reply with no data is published as it is.
                if (exclusiveRecommendEntity != null && exclusiveRecommendEntity.isOK()) {
                    mExclusiveRecommendLiveData.setValue(exclusiveRecommendEntity);
                } else {
                    onFailure("获取热门推荐专属信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                ExclusiveRecommendEntity exclusiveRecommendEntity = new ExclusiveRecommendEntity();
                exclusiveRecommendEntity.setCode("-1");
                // Both code and resCode are set to "-1", so a check on either field sees a
                // failure.
                exclusiveRecommendEntity.setResCode("-1");
                exclusiveRecommendEntity.setResMessage(msg);
                mExclusiveRecommendLiveData.setValue(exclusiveRecommendEntity);
            }
        });
    }

    //我的添加的专属
    public void requestMyExclusiveList(HttpUtils.RequestCallBack<MyExclusiveListEntity> requestCallBack) {
        // requestCallBack may be null. It is told of the result only after the cache has been read
        // and the LiveData set. On failure it gets onFailure(null) even when a cached list was
        // published.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        HttpUtils.httpPost("https://recbiz.videohub.example/focus/queryMyFocus", jsonObject, new HttpUtils.RequestCallBack<MyExclusiveListEntity>() {
            @Override
            public Class getClassType() {
                return MyExclusiveListEntity.class;
            }

            @Override
            public void onSuccess(MyExclusiveListEntity exclusiveListEntity) {
                if (exclusiveListEntity != null && exclusiveListEntity.isOK()) {
                    // Reconciliation waits for the cache to load, so the LiveData is set inside
                    // the cache callback rather than at once.
                    ExclusiveCacheManager.getInstance().asyncTryLoadCache(localCache -> {

                        List<ExclusiveItemEntity> mFinalData = exclusiveListEntity.getResData();
                        // The server list wins and is written to the cache whenever either side is
                        // empty or the sizes differ, for example 3 remote items against 2 cached
                        // ones.
                        if (CommonUtils.isListEmpty(exclusiveListEntity.getResData()) || CommonUtils.isListEmpty(localCache) || exclusiveListEntity.getResData().size() != localCache.size()) {
                            mFinalData = exclusiveListEntity.getResData();
                            ExclusiveCacheManager.getInstance().asyncCache(mFinalData);
                        } else if (exclusiveListEntity.getResData().containsAll(localCache)) {
                            mFinalData = updateAndSaveLocalData(exclusiveListEntity.getResData(), localCache);
                        } else {
                            // When the sizes match but a cached item is missing remotely, the
                            // server list is used and cached. For example, remote [A, B, D] with
                            // cache [A, B, C] gives [A, B, D].
                            mFinalData = exclusiveListEntity.getResData();
                            ExclusiveCacheManager.getInstance().asyncCache(mFinalData);
                        }

                        // This takes effect only on the first successful load, because
                        // saveOldExclusive ignores later calls.
                        saveOldExclusive(mFinalData);
                        exclusiveListEntity.setResData(mFinalData);
                        mMyExclusiveListLiveData.setValue(exclusiveListEntity);
                        if (requestCallBack != null) {
                            requestCallBack.onSuccess(exclusiveListEntity);
                        }
                    });
                } else {
                    onFailure(SSBaseEntity.getErrorMsg(exclusiveListEntity, "获取我的专属列表失败"));
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the cached list is published with resCode "200" when it has items.
                // Otherwise resCode "-1" carries the message.
                ExclusiveCacheManager.getInstance().asyncTryLoadCache(localCache -> {
                    MyExclusiveListEntity exclusiveListEntity = new MyExclusiveListEntity();
                    if (CommonUtils.isListEmpty(localCache)) {
                        exclusiveListEntity.setResCode("-1");
                        exclusiveListEntity.setResMessage(msg);
                    } else {
                        exclusiveListEntity.setResCode("200");
                        exclusiveListEntity.setResData(localCache);
                    }
                    mMyExclusiveListLiveData.setValue(exclusiveListEntity);

                    if (requestCallBack != null) {
                        requestCallBack.onFailure(null);
                    }
                });
            }
        });
    }

    /**
     * Hands the callback straight to the cache manager, and the LiveData is not touched.
     */
    public void loadLocalCache(ExclusiveCacheManager.ILoadLocalCacheCallback callback) {
        ExclusiveCacheManager.getInstance().asyncTryLoadCache(callback);
    }

    /**
     * 说明： 按本地顺序取出本地与服务器相同的数据，并存入cache中。
     *
     * @return 以服务器数据为准的相同数据；任一列表为空时返回本地数据。
     */
    private List<ExclusiveItemEntity> updateAndSaveLocalData(List<ExclusiveItemEntity> remoteData, List<ExclusiveItemEntity> mLocalData) {
        if (CommonUtils.isListEmpty(remoteData) || CommonUtils.isListEmpty(mLocalData)) {
            return mLocalData;
        }
        // The outer loop walks the local list, so the result follows local order but holds the
        // server objects. A local item that matches two remote entries adds both.
        List<ExclusiveItemEntity> pickSameDatas = new ArrayList<>();
        for (ExclusiveItemEntity local : mLocalData) {
            for (ExclusiveItemEntity remote : remoteData) {
                if (local.equals(remote)) {
                    pickSameDatas.add(remote);
                }
            }
        }
        ExclusiveCacheManager.getInstance().asyncCache(pickSameDatas);
        return pickSameDatas;
    }

    public void saveOldExclusive(List<ExclusiveItemEntity> mFinalData) {
        // Set once only: after the first call the snapshot is never replaced, and an empty first
        // list still fixes it as empty.
        if (mMyExclusiveOld == null) {
            mMyExclusiveOld = new ArrayList<>();
            if (!CommonUtils.isListEmpty(mFinalData)) mMyExclusiveOld.addAll(mFinalData);
        }
    }

    public List<ExclusiveItemEntity> getMyExclusiveOld() {
        return mMyExclusiveOld;
    }

    /**
     * Order matters, so the same items in another order count as a change; for example, new [A, B]
     * and old [B, A] differ at index 0. Both lists empty returns false. Null entries in the new
     * list are skipped in the comparison.
     */
    public static boolean diffMyExclusiveListChange(List<ExclusiveItemEntity> myExclusiveNew, List<ExclusiveItemEntity> myExclusiveOld) {
        // 一方为空而另一方不为空，视为有变化
        if ((CommonUtils.isListEmpty(myExclusiveNew) && !CommonUtils.isListEmpty(myExclusiveOld))
                || (!CommonUtils.isListEmpty(myExclusiveNew) && CommonUtils.isListEmpty(myExclusiveOld))) {
            return true;
        }
        if (!CommonUtils.isListEmpty(myExclusiveOld) && !CommonUtils.isListEmpty(myExclusiveNew)) {
            if (myExclusiveOld.size() != myExclusiveNew.size()) {
                return true;
            }

            for (int i = 0; i < myExclusiveNew.size(); i++) {
                if (myExclusiveNew.get(i) != null) {
                    if (!myExclusiveNew.get(i).equals(myExclusiveOld.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 用于更新已添加的数据,且同时刷新自己的数据
     */
    public void updateMySelectedExclusive(List<ExclusiveItemEntity> newSelectedExclusiveList) {
        // When nothing has been published yet, null is set again and observers receive null.
        MyExclusiveListEntity exclusiveListEntity = getMyExclusiveListLiveData().getValue();
        if (exclusiveListEntity != null) {
            exclusiveListEntity.setResData(newSelectedExclusiveList);
        }
        getMyExclusiveListLiveData().setValue(exclusiveListEntity);
    }

    /**
     * 用于更新新数据
     */
    public void updateMyExclusive(List<ExclusiveItemEntity> newSelectedExclusiveList) {
        MyExclusiveListEntity currentMyListDatas = mMyExclusiveListLiveData.getValue();
        // Unlike updateMySelectedExclusive, this method does nothing and notifies no one unless an
        // entity with data has already been published.
        if (currentMyListDatas != null && currentMyListDatas.getResData() != null) {
            currentMyListDatas.setResData(newSelectedExclusiveList);
            mMyExclusiveListLiveData.setValue(currentMyListDatas);
        }
    }
}
