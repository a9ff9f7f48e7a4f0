/*
 * Holds the user's chosen exclusive items in a LiveData list that normally ends with one
 * placeholder entity marked as last, and writes each change to the cache for logged-in users.
 * setEntityList, setEntity and removeEntity all edit the same list object and then set it again.
 * getNoAppendDefaultData returns a copy without the placeholder, and that copy is what goes to
 * ExclusiveCacheManager.
 */
package com.ixsatro.mobile.video.exclusive.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ixsatro.mobile.video.base.mvvm.BaseViewModel;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.manager.ExclusiveCacheManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveSelectedViewModel extends BaseViewModel {

    /**
     * The same list instance is reused and set again after every edit. LiveData.setValue still
     * notifies observers when the same reference is set again.
     */
    private final MutableLiveData<List<ExclusiveItemEntity>> mMutableLiveData = new MutableLiveData<>();
    /**
     * Created once by appendDefault and kept, so the same entity is reused each time the
     * placeholder is added.
     */
    private ExclusiveItemEntity mDefaultExclusiveEntity;

    public void setEntityList(List<ExclusiveItemEntity> itemEntityList) {
        setEntityList(itemEntityList, true);
    }

    /**
     * When isAsyncCache is false, only the LiveData is updated and the cache write is skipped.
     */
    public void setEntityList(List<ExclusiveItemEntity> itemEntityList, boolean isAsyncCache) {
        if (!CommonUtils.isListEmpty(itemEntityList)) {
            // This makes sure the LiveData list exists before it is reused. The list is then
            // cleared and the placeholder put back, so the result holds the given items followed
            // by the placeholder.
            appendDefault();
            List<ExclusiveItemEntity> itemEntities = mMutableLiveData.getValue();
            if (itemEntities != null) {
                itemEntities.clear();
                itemEntities.add(mDefaultExclusiveEntity);
                // Example: for items [A, B] the list becomes [D] and then [A, B, D], where D is
                // the placeholder.
                itemEntities.addAll(0, itemEntityList);
                mMutableLiveData.setValue(itemEntities);
            }
        } else if (!CommonUtils.isListEmpty(mMutableLiveData.getValue())) {
            List<ExclusiveItemEntity> itemEntities = mMutableLiveData.getValue();
            itemEntities.clear();
            mMutableLiveData.setValue(itemEntities);
        }
        if (isAsyncCache) {
            notifyDataChanged();
        }
    }

    public void setEntity(ExclusiveItemEntity entity) {
        if (entity == null) return;
        appendDefault();
        List<ExclusiveItemEntity> itemEntities = mMutableLiveData.getValue();
        if (itemEntities != null) {
            if (itemEntities.contains(mDefaultExclusiveEntity)) {
                // The new item goes just before the trailing placeholder. On an empty list
                // appendDefault yields [D], and adding E then gives [E, D]. The index assumes the
                // placeholder is last.
                itemEntities.add(itemEntities.size() - 1, entity);
            } else {
                itemEntities.add(entity);
            }
            mMutableLiveData.setValue(itemEntities);
        }
        notifyDataChanged();
    }

    public void removeEntity(ExclusiveItemEntity entity) {
        if (CommonUtils.isListEmpty(mMutableLiveData.getValue())) return;
        List<ExclusiveItemEntity> itemEntities = mMutableLiveData.getValue();
        itemEntities.remove(entity);
        // Once only the placeholder remains it is dropped too. For example, removing E from [E, D]
        // leaves an empty list, not [D].
        if (itemEntities.size() == 1) {
            if (itemEntities.contains(mDefaultExclusiveEntity)) {
                itemEntities.clear();
            }
        }
        mMutableLiveData.setValue(itemEntities);
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        // The list is cached only for logged-in users; otherwise changes stay in memory.
        if (LoginUtils.isLogin()) {
            ExclusiveCacheManager.getInstance().asyncCache(getNoAppendDefaultData());
        }
    }

    /**
     * Returns a new list, so callers can change it without touching the LiveData. The result is
     * empty when nothing has been chosen.
     */
    public List<ExclusiveItemEntity> getNoAppendDefaultData() {
        List<ExclusiveItemEntity> itemEntities = mMutableLiveData.getValue() == null ? null : mMutableLiveData.getValue();
        List<ExclusiveItemEntity> resultList = new ArrayList<>();
        if (!CommonUtils.isListEmpty(itemEntities)) {
            resultList.addAll(itemEntities);
            resultList.remove(mDefaultExclusiveEntity);
        }
        return resultList;
    }

    private void appendDefault() {
        // Does nothing when the list already has items, so the placeholder is added only to an
        // empty or absent list.
        if (CommonUtils.isListEmpty(mMutableLiveData.getValue())) {
            List<ExclusiveItemEntity> itemEntities = new ArrayList<>();
            if (mDefaultExclusiveEntity == null) {
                mDefaultExclusiveEntity = new ExclusiveItemEntity();
                mDefaultExclusiveEntity.setLast(true);
            }
            itemEntities.add(mDefaultExclusiveEntity);
            mMutableLiveData.setValue(itemEntities);
        }
    }

    public MutableLiveData<List<ExclusiveItemEntity>> getEntityViewModel() {
        return mMutableLiveData;
    }

}
