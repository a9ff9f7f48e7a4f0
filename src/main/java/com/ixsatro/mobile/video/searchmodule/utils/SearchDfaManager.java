/*
 * Answers autocomplete lookups from a character trie held as JSON. loadLocalSearchDfa parses the
 * downloaded copy on a new thread. getAndUpdateSearchDfa compares the server md5 with the stored
 * one and, when needed, downloads and writes a fresh file; the next loadLocalSearchDfa picks that
 * file up. searchActivators walks the trie for each space-separated word and gathers the infos
 * entries under the reached node. It then merges entries with the same word, sorts them by value
 * and truncates. mDfaData and mSearchResult are shared between the loader thread and callers.
 */
package com.ixsatro.mobile.video.searchmodule.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.APIConfigFactory;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.searchmodule.entity.DfaEntity;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SearchDfaManager {
    private final String TAG = "SearchDfaManager";
    private final String KEY_IS_END = "is_end";
    private final String KEY_INFOS = "infos";
    /**
     * Trie root: each single-character key maps to a child object, and nodes may also carry is_end
     * and infos; while null, searchActivators returns null.
     */
    private JSONObject mDfaData;
    /**
     * Result buffer reused by every search; searchActivators returns this object itself, so the
     * next search clears what an earlier caller received.
     */
    private List<JSONObject> mSearchResult = new ArrayList<>();
    /**
     * Stops overlapping md5 checks; both callbacks of the check reset it.
     */
    private boolean mIsLoading;

    private SearchDfaManager() {
    }

    public static SearchDfaManager createSearchDfaManager() {
        // Each call gives an independent instance with its own trie and buffer.
        return new SearchDfaManager();
    }

    public void loadLocalSearchDfa() {
        // Parsing runs off the calling thread, so searches made before it finishes still see the
        // previous mDfaData; a parse failure also keeps the previous value.
        Dispatcher.runOnNewThread(() -> {
            String dfaContent = FileUtil.readFileToJson(SportAdConfig.PathConfig.LIVE_SEARCH_DFA_ROOT_PATH, "search_dfa.json");
            if (!TextUtils.isEmpty(dfaContent)) {
                try {
                    mDfaData = JSON.parseObject(dfaContent);
                } catch (Exception e) {
                    Logcat.e(TAG, "loadLocalSearchDfa : parseDataError: " + dfaContent);
                }
            }
        });
    }

    private void initDefaultSearchDfaData() {
        Logcat.e(TAG, "initDfaData: loadData start：" + SystemClock.elapsedRealtime());
        try {
            // Parses the bundled asset trie; an IOException leaves mDfaData as it was.
            mDfaData = JSON.parseObject(APIConfigFactory.readFileFromAssets(SSApplication.getInstance(), "auto_complete_dfa.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logcat.e(TAG, "initDfaData: loadData end：" + SystemClock.elapsedRealtime());

        Logcat.e(TAG, "initDfaData: parseData start：" + SystemClock.elapsedRealtime());
        Logcat.e(TAG, "initDfaData: parseData end：" + SystemClock.elapsedRealtime());
    }

    public List<JSONObject> searchActivators(String key, int resultNum) {
        if (TextUtils.isEmpty(key) || mDfaData == null || mDfaData == null) return null;

        mSearchResult.clear();
        try {
            // Splits on single spaces, e.g. "Ab c" searches "ab" and "c" and merges both result
            // sets; an empty piece from two spaces walks nothing.
            String[] splitKey = key.split(" ");
            for (String s : splitKey) {
                innerSearchActivators(s.toLowerCase());
            }
            removeDuplicateData();
            // The list is sorted by value before it is cut to resultNum, so the kept entries are
            // the highest valued.
            sortSearchResult();
            // E.g. 12 results with resultNum 5 keep the five highest as a subList view; a negative
            // resultNum makes subList throw, and the catch returns the full sorted list.
            mSearchResult = resultNum < mSearchResult.size() ? mSearchResult.subList(0, resultNum) : mSearchResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSearchResult;
    }

    private void removeDuplicateData() {
        // Entries count as duplicates when their word strings are equal, and the first one added
        // is kept; an entry with an empty or missing word never compares equal, so it is never
        // merged.
        Set<JSONObject> set = new TreeSet<>((o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            final String keyword1 = o1.getString("word");
            final String keyword2 = o2.getString("word");
            return !TextUtils.isEmpty(keyword1) ? (keyword2 == null ? 1 : keyword1.compareTo(keyword2)) : -1;
        });
        set.addAll(mSearchResult);
        // The list is now in ascending word order, which sortSearchResult then replaces.
        mSearchResult = new ArrayList<>(set);
    }

    /**
     * Follows one child per character, starting from the root; e.g. "ab" reaches root["a"]["b"]. A
     * missing or empty node on the way ends the search for that word with nothing added.
     */
    private void innerSearchActivators(String formatKey) {
        Logcat.e(TAG, "initDfaData: search start：" + SystemClock.elapsedRealtime());
        JSONObject nowMap = null;
        for (int i = 0; i < formatKey.length(); i++) {
            if (nowMap == null) {
                nowMap = mDfaData.getJSONObject(String.valueOf(formatKey.charAt(i)));
            } else {
                nowMap = nowMap.getJSONObject(String.valueOf(formatKey.charAt(i)));
            }

            if (nowMap == null || nowMap.isEmpty()) {
                return;
            }

            if (i == formatKey.length() - 1) {
                // Only the node for the whole word is expanded, so every suggestion under that
                // prefix is collected.
                searchRecursive(nowMap);
            }
        }
        Logcat.e(TAG, "initDfaData: search end：" + SystemClock.elapsedRealtime());
    }

    private void searchRecursive(JSONObject nowMap) {
        if (nowMap == null || nowMap.size() == 0) return;
        // Children are descended only when is_end is not 1, so a node marked 1 contributes just
        // its own infos.
        if (nowMap.getInteger(KEY_IS_END) != 1) {
            Set<String> keys = nowMap.keySet();
            for (String key : keys) {
                if (KEY_IS_END.equals(key) || KEY_INFOS.equals(key)) {
                    continue;
                }
                // Every child except is_end and infos is recursed into; infos is a JSONArray
                // rather than an object.
                searchRecursive(nowMap.getJSONObject(key));
            }
        }
        JSONArray infos = nowMap.getJSONArray(KEY_INFOS);
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                // Each entry is added twice; removeDuplicateData collapses entries that share a
                // word.
                mSearchResult.add(infos.getJSONObject(i));
                mSearchResult.add(infos.getJSONObject(i));
            }
        }
    }

    private void sortSearchResult() {
        // Descending by value, e.g. values 5, 9, 2 become 9, 5, 2; a missing value reads as 0, and
        // null entries sort before others.
        Collections.sort(mSearchResult, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            final long value1 = o1.getLongValue("value");
            final long value2 = o2.getLongValue("value");
            return value1 < value2 ? 1 : -1;
        });

    }

    public void getAndUpdateSearchDfa() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        HttpUtils.httpGet("https://search.example/getSearchDfaMd5", null, new HttpUtils.RequestCallBack<DfaEntity>() {
            @Override
            public void onSuccess(DfaEntity dfaEntity) {
                if (dfaEntity != null && dfaEntity.isOk() && dfaEntity.getResData() != null) {
                    String md5 = SSPreference.getInstance().getString("search_dfa_md5");
                    // A download is triggered when the server md5 differs from the stored one or
                    // the local file is missing; an empty download URL skips it.
                    if (!TextUtils.equals(dfaEntity.getResData().getMd5(), md5) || !FileUtil.hasFile(SportAdConfig.PathConfig.LIVE_SEARCH_DFA_ROOT_PATH, "search_dfa.json")) {
                        if (!TextUtils.isEmpty(dfaEntity.getResData().getDownload_url())) {
                            downloadDfa(dfaEntity);
                        }
                    }
                }
                // Reset as soon as the download is started, not when it finishes, so another check
                // may begin while a download is pending.
                mIsLoading = false;
            }

            @Override
            public void onFailure(String errormsg2) {
                mIsLoading = false;
                Logcat.e(TAG, "getAndUpdateSearchDfa failed: " + errormsg2);
            }

            @Override
            public Class getClassType() {
                return DfaEntity.class;
            }
        });

    }

    private void downloadDfa(DfaEntity dfaEntity) {
        if (dfaEntity != null && dfaEntity.isOk() && dfaEntity.getResData() != null) {
            HttpUtils.httpGet(dfaEntity.getResData().getDownload_url(), null, new HttpUtils.RequestCallBack<String>() {
                @Override
                public void onSuccess(String dfa) {
                    Dispatcher.runOnNewThread(() -> {
                        // The md5 is stored only after a successful write, so a failed write
                        // leaves the old md5 and the next check retries; the new file is not
                        // parsed here, only by a later loadLocalSearchDfa.
                        if (FileUtil.writeStrToFile(dfa, SportAdConfig.PathConfig.LIVE_SEARCH_DFA_ROOT_PATH, "search_dfa.json")) {
                            SSPreference.getInstance().putString("search_dfa_md5", dfaEntity.getResData().getMd5());
                        }
                    });
                }

                @Override
                public void onFailure(String errormsg2) {
                    Logcat.e(TAG, "getAndUpdateSearchDfa dowload failed: " + errormsg2);
                }

                @Override
                public Class getClassType() {
                    return String.class;
                }
            });
        }
    }

}
