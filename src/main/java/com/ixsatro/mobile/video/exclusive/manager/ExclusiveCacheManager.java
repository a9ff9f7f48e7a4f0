/*
 * Saves the current user's list of exclusive items as one JSON file and reads it back, doing the
 * file work on new threads. A write stores the list with the user id as its key. A load returns
 * the list only when that key matches the user who is signed in now, so a cache saved under
 * another account is not handed out. Loads report back on the UI thread through
 * ILoadLocalCacheCallback; writes and deletes return no result.
 */
package com.ixsatro.mobile.video.exclusive.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveCacheEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.viewmodel.ExclusiveSelectedViewModel;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FileUtil;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveCacheManager {

    /**
     * Volatile, so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile ExclusiveCacheManager sINSTANCE;

    public static ExclusiveCacheManager getInstance() {
        if (sINSTANCE == null) {
            synchronized (ExclusiveCacheManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new ExclusiveCacheManager();
                }
            }
        }
        return sINSTANCE;
    }

    /**
     * Runs on a new thread while holding the ExclusiveSelectedViewModel class lock, so it is
     * serialized with any other code that locks on that class object; the load path takes no lock.
     * If no non-null items remain, the file is deleted rather than written with an empty list.
     */
    public void asyncCache(List<ExclusiveItemEntity> cacheData) {
        Dispatcher.runOnNewThread(() -> {
                synchronized (ExclusiveSelectedViewModel.class){
                    List<ExclusiveItemEntity> retData = checkValidData(cacheData);
                    if (CommonUtils.isListEmpty(retData)) {
                        FileUtil.delete(SportAdConfig.PathConfig.EXCLUSIVE_ROOT_PATH + "my_exclusive.json");
                    } else{
                        writMyExclusiveToFile(retData);
                    }
                }
        });
    }

    /**
     * Copies the non-null entries in order; null or empty input gives an empty list, never null.
     */
    private List<ExclusiveItemEntity> checkValidData(List<ExclusiveItemEntity> cacheList) {
        List<ExclusiveItemEntity> tempList = new ArrayList<>();
        if (!CommonUtils.isListEmpty(cacheList)) {
            for (ExclusiveItemEntity data : cacheList) {
                if (data == null) {
                    continue;
                }
                tempList.add(data);
            }
        }
        return tempList;
    }

    /**
     * If the JSON can't be parsed, the file is deleted. A missing, empty or unparsable file, or a
     * key saved for another user, gives null rather than an empty list.
     */
    public void asyncTryLoadCache(final ILoadLocalCacheCallback cacheCallback) {
        Dispatcher.runOnNewThread(() -> {
                String fileContent = FileUtil.readFileToJson(SportAdConfig.PathConfig.EXCLUSIVE_ROOT_PATH, "my_exclusive.json");
                ExclusiveCacheEntity configEntity = null;
                if (!StringUtils.isEmpty(fileContent)) {
                    try {
                        configEntity = JSON.parseObject(fileContent, ExclusiveCacheEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearCache();
                    }
                }
                List<ExclusiveItemEntity> result = null;
                if (configEntity != null && TextUtils.equals(configEntity.getKey(), SSPreference.getInstance().getUserId())) {
                    result = checkValidData(configEntity.getCacheList());
                }
                if (cacheCallback != null) {
                    // Copied into an effectively final local so the UI-thread lambda can capture
                    // it.
                    List<ExclusiveItemEntity> data = result;
                    Dispatcher.runOnUiThread(() -> cacheCallback.onLoadFinished(data));
                }
        });
    }

    public void clearCache() {
        FileUtil.delete(SportAdConfig.PathConfig.EXCLUSIVE_ROOT_PATH + "my_exclusive.json");
    }

    /**
     * Exceptions from serialization or from the file write are printed and dropped; the caller is
     * not told.
     */
    private void writMyExclusiveToFile(List<ExclusiveItemEntity> retData) {
        try {
            ExclusiveCacheEntity cacheCode = new ExclusiveCacheEntity();
            cacheCode.setKey(SSPreference.getInstance().getUserId());
            cacheCode.setCacheList(retData);
            FileUtil.writeStrToFile(JSON.toJSONString(cacheCode), SportAdConfig.PathConfig.EXCLUSIVE_ROOT_PATH, "my_exclusive.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ILoadLocalCacheCallback {
        void onLoadFinished(List<ExclusiveItemEntity> cacheData);
    }

}
