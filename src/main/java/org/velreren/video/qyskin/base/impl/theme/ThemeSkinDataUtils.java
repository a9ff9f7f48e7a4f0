/*
 * Persists theme-skin state in shared preferences through DataUtils: the id of the skin in use
 * under one key, and the list of downloaded skins as Gson JSON under another. Each list change
 * reads the whole list, edits it and writes it back as a full JSON string.
 */
package org.velreren.video.qyskin.base.impl.theme;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.video.qyskin.QYSkin;
import org.velreren.video.qyskin.utils.DataUtils;
import org.velreren.video.qyskin.utils.GsonUtils;

public final class ThemeSkinDataUtils {
    private ThemeSkinDataUtils() {
    }

    public static void saveCurrentSkinId(String skinId) {
        if(TextUtils.isEmpty(skinId)) {
            return;
        }
        DataUtils.saveDataToSP("SP_KEY_QY_SKIN_USED", skinId);
    }

    /**
     * Returns -1 when no id has been saved; saveCurrentSkinId ignores empty ids, so this class
     * never writes an empty value.
     */
    public static String getCurrentSkinId() {
        return DataUtils.getDataFromSP("SP_KEY_QY_SKIN_USED", "-1");
    }

    @Nullable
    public static List<QYSkin> getDownloadedSkinList() {
        // Null means nothing is stored yet; a stored empty JSON array still yields an empty list.
        String cacheList = DataUtils.getDataFromSP("SP_KEY_QY_SKIN_LIST", "");
        if (!TextUtils.isEmpty(cacheList)) {
            List<QYSkin> ret = (List<QYSkin>) GsonUtils.fromJson(cacheList, new TypeToken<ArrayList<QYSkin>>(){}.getType());
            return ret;
        }
        return null;
    }

    public static void saveSkinInfo(QYSkin skin) {
        if(skin == null) {
            return;
        }
        // Appends without checking for an existing entry with the same id, so repeated saves store
        // duplicates, which deleteSkinInfo later removes together.
        List<QYSkin> skins = getDownloadedSkinList();
        if(skins == null) {
            skins = new ArrayList<>();
        }
        skins.add(skin);
        DataUtils.saveDataToSP("SP_KEY_QY_SKIN_LIST", GsonUtils.toJson(skins));
    }

    public static void deleteSkinInfo(String skinId) {
        if(TextUtils.isEmpty(skinId)) {
            return;
        }
        List<QYSkin> skins = getDownloadedSkinList();
        if(skins == null) {
            return;
        }
        // Iterator removal avoids a ConcurrentModificationException and drops every entry matching
        // the id, not just the first.
        Iterator<QYSkin> itr = skins.iterator();
        while (itr.hasNext()) {
            final QYSkin skin = itr.next();
            if(skinId.equals(skin.getSkinId())) {
                itr.remove();
            }
        }
        DataUtils.saveDataToSP("SP_KEY_QY_SKIN_LIST", GsonUtils.toJson(skins));
    }

    /**
     * Replaces the whole stored list with this single skin, discarding every other downloaded
     * entry.
     */
    public static void resetDownloadedSkinList(QYSkin skin) {
        if(skin == null) {
            return;
        }
        List<QYSkin> skins = new ArrayList<>();
        skins.add(skin);
        DataUtils.saveDataToSP("SP_KEY_QY_SKIN_LIST", GsonUtils.toJson(skins));
    }
}
