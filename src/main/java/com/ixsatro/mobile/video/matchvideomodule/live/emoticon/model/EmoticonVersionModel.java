/*
 * Tracks which emoticon packages have a newer version than the one last stored as seen.
 * loadVersionCache collects package id to version into memory and, on first run only, seeds
 * private shared preferences with those versions. checkIsNew compares the two sets of versions,
 * and updateVersion copies the in-memory version into preferences. loadVersionCache has to run
 * first, because until then the in-memory map is empty and nothing is reported new.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.MatchEmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoticonVersionModel implements IEmoticonContract.IEmoticonVersionModel{

    /**
     * Latest package versions from the most recent configuration, keyed by package id.
     */
    private final HashMap<String, Long> mVersionCache = new HashMap<>();

    private final SharedPreferences sp;

    public EmoticonVersionModel() {
        sp = SSApplication.getInstance().getSharedPreferences("emoticon_version_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void loadVersionCache(MatchEmoticonEntity.RetData retDataList) {
        // Only the league packages are read; system packages are not tracked.
        if (null == retDataList || null == retDataList.getEmoticons() || retDataList.getEmoticons().isEmpty()) {
            return;
        }

        HashMap<String, Long> currentData = new HashMap<>();
        HashMap<String, List<EmoticonPackageEntity>> emoticonsMap = retDataList.getEmoticons();
        for (Map.Entry<String, List<EmoticonPackageEntity>> emoticonPackageListEntry : emoticonsMap.entrySet()) {
            List<EmoticonPackageEntity> emoticonPackageEntityList = emoticonPackageListEntry.getValue();
            for (EmoticonPackageEntity emoticonPackageEntity : emoticonPackageEntityList) {
                // An id that appears under several leagues keeps whichever version is put last in
                // map iteration order.
                currentData.put(emoticonPackageEntity.getEmoticonId(), emoticonPackageEntity.getVersion());
            }
        }

        SharedPreferences.Editor editor = sp.edit();
        // On first run the current versions are stored as already seen, so no package is reported
        // new until its version rises later.
        if (!isInit()) {
            for (Map.Entry<String, Long> longEntry : currentData.entrySet()) {
                editor.putLong(longEntry.getKey(), longEntry.getValue());
            }
            editor.putBoolean("init", true);
            editor.apply();
        }

        // The in-memory map is replaced on every call, which drops ids no longer in the
        // configuration.
        mVersionCache.clear();
        mVersionCache.putAll(currentData);
    }

    public boolean isInit() {
        return sp.getBoolean("init", false);
    }

    @Override
    public boolean checkIsNew(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        try {
            Long currentVersion = mVersionCache.get(id);
            // Ids never stored read as 0.
            long localVersion = sp.getLong(id, 0);

            // Example: configuration version 3 against stored 2 is new; an equal or lower version,
            // or an id absent from the configuration, is not.
            return currentVersion != null && currentVersion > localVersion;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void updateVersion(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Long currentVersion = mVersionCache.get(id);
        // Only positive versions present in the configuration are stored; unknown ids leave
        // preferences unchanged.
        if (currentVersion != null && currentVersion > 0) {
            sp.edit().putLong(id, currentVersion).apply();
        }
    }
}
