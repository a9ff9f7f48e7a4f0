/*
 * Persists a most-recent-first search history, capped at ten entries, and a hint-shown flag in an
 * MMKV store opened under a fixed ID. The whole history is kept under one key as a single
 * comma-joined string. getHistoryList splits that string back into a fresh mutable list, and
 * setHistory rebuilds and rewrites it after moving the new term to the front. Every method checks
 * the store handle first, so a failed setup turns reads into defaults and writes into no-ops.
 */
package com.ixsatro.mobile.video.searchmodule.vm;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHistoryManager {

    private final String TAG = SearchHistoryManager.class.getSimpleName();
    private MMKV mMmHistory;
    private final String MMKV_ID = "SEARCH_HISTORY_KV";
    /**
     * Upper bound on stored history entries; setHistory trims the list to it after each insertion.
     */
    private final int MAX_LIMIT = 10;

    /**
     * If MMKV setup throws (or its native library is missing), mMmHistory stays null and every method below falls back to a default
     * instead of failing.
     */
    public SearchHistoryManager() {
        try {
            MMKV.initialize(SSApplication.getInstance().getApplicationContext());
            mMmHistory = MMKV.mmkvWithID(MMKV_ID, 1);
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the stored string is missing or empty, as it is right after
     * clearAllHistories, but an empty list when the store never opened, so callers must handle
     * both results.
     */
    public List<String> getHistoryList() {
        if (mMmHistory != null) {
            String content = mMmHistory.decodeString("search_history");
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // Entries are split on commas, so a saved term that itself contains a comma comes back
            // as several entries.
            String[] split = content.split(",");
            List<String> list = Arrays.asList(split);
            if (list != null && list.size() == 1 && list.get(0).equals("")) {//只有一个空串时，清空list
                list.clear();
            }
            // Copying into an ArrayList gives a list that supports add and remove, which
            // setHistory relies on when it reorders entries.
            return new ArrayList<>(list);
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isHintShown() {
        if (mMmHistory == null) {
            return false;//默认值是未为显示
        }
        return mMmHistory.getBoolean("is_hint_shown", false);
    }

    public void setIsHintShown(boolean isShown) {
        if (mMmHistory != null) {
            mMmHistory.putBoolean("is_hint_shown", isShown);
        }
    }

    public void setHistory(String content) {
        if (!TextUtils.isEmpty(content) && mMmHistory != null) {
            List<String> historyList = getHistoryList();
            // For the first entry, the term alone becomes the whole stored string, with no
            // separator.
            if (CommonUtils.isListEmpty(historyList)) {//list空直接添加
                mMmHistory.putString("search_history", content);
            } else {//已有数据直接显示最外层并剔除，只保存最新的10个数据
                // Removes an earlier occurrence of the term so it appears only once, e.g. [a, b,
                // c] with b becomes [b, a, c].
                for (int i = 0; i < historyList.size(); i++) {
                    String historyContent = historyList.get(i);
                    if (content.equals(historyContent)) {
                        historyList.remove(i);
                        break;
                    }
                }
                historyList.add(0, content);
                // Only the last, oldest entry is dropped, so ten stored entries plus a new term go
                // back to ten.
                if (historyList.size() > MAX_LIMIT) {
                    historyList.remove(historyList.size() - 1);
                }
                // Each entry is appended with a trailing comma, and substring then cuts the final
                // comma, e.g. [b, a] is stored as "b,a".
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < historyList.size(); i++) {
                    s.append(historyList.get(i)).append(",");
                }
                mMmHistory.putString("search_history", s.substring(0, s.length() - 1));
                Logcat.e(TAG, "setHistory: set " + s.substring(0, s.length() - 1));
            }
            mMmHistory.putString(content + "_" + System.currentTimeMillis(), content);
        }
    }

    public String getHistory(String content) {
        if (mMmHistory == null) {
            return "";
        }
        return mMmHistory.getString(content + "_" + System.currentTimeMillis(), content);
    }

    /**
     * Writes an empty string instead of removing the key, so the next getHistoryList returns null;
     * the hint flag is left unchanged.
     */
    public void clearAllHistories() {
        if (mMmHistory != null) {
            mMmHistory.putString("search_history", "");
        }
    }
}
