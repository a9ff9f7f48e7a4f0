/*
 * Loads the live-match emoticon data from two remote JSON documents: a per-league package
 * configuration and a map of every emoticon by id. Both are kept in memory and written to files
 * under the emoticon root path, so loadLocalCache can restore them later. Each source has its own
 * load-state field (0 not loaded, 1 succeeded, 2 loading, -1 failed); the field blocks overlapping
 * loads and feeds isLoadSucceed and isLoadFailed. Once both are loaded, emotionPackageFilter and
 * sysEmotionPackageFilter pick a league's packages and resolve each package's id list into
 * emoticon objects through emotionFilter. Network callbacks report results directly, while the
 * file restore runs on a background executor and notifies its observer on the main thread.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.task.SSExecutor;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.MatchEmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonObserver;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoticonPackageModel implements IEmoticonContract.IEmoticonPackageModel {
    private final String TAG = "EmoticonPresenter";
    /**
     * Bound to the main looper so notifyOnUIThread can deliver observer callbacks from the
     * executor thread to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Written from network callbacks and the executor thread and read by the getters; the value 2
     * is what makes an overlapping request or restore return early.
     */
    private int mConfigLoadState = 0;// 0未加载 1加载成功 2 正在加载 -1加载失败
    private int mEmoticonLoadState = 0; // 0未加载 1加载成功 2 正在加载 -1加载失败
    /**
     * Set from a network response or the cache file; while it is null both filter methods return
     * null.
     */
    private MatchEmoticonEntity.RetData mMatchEmoticonRetData;
    /**
     * Emoticon id to emoticon, looked up by emotionFilter; it has to be loaded before a filter
     * method resolves any package ids.
     */
    private Map<String, EmoticonEntity.Emoticon> mEmotionEntityMap;

    /**
     * 请求表情配置的接口
     *
     * @param callBack
     */
    @Override
    public void requestMatchEmotionConfigs(final HttpUtils.RequestCallBack<MatchEmoticonEntity.RetData> callBack) {
        // A call made while a request is already loading returns at once, and its callback is
        // never invoked.
        if (mConfigLoadState == 2) {
            return;
        }
        mConfigLoadState = 2;
        HttpUtils.httpGet("https://media.example/resource/json/activity/emoticon/match_emoticon_new.json", null, new HttpUtils.RequestCallBack<MatchEmoticonEntity>() {
            @Override
            public void onSuccess(MatchEmoticonEntity matchEmoticonEntity) {
                // A transport-level success still fails here when the body is null, has no result
                // data, or isOK reports false.
                if (checkMatchEmoticonEntityValidate(matchEmoticonEntity)) {
                    mMatchEmoticonRetData = matchEmoticonEntity.getResData();
                    //save to file
                    boolean isSuccess = FileUtil.writeObjectToFile(matchEmoticonEntity,
                            SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH,
                            "MatchEmoticon.json");
                    // The state also records whether the cache file was written: a failed write
                    // leaves state -1 even though the data is kept in memory and onSuccess is
                    // still called below.
                    mConfigLoadState = isSuccess ? 1 : -1;
                    if (null != callBack) {
                        callBack.onSuccess(mMatchEmoticonRetData);
                    }
                } else {
                    if (null == matchEmoticonEntity) {
                        Logcat.e(TAG, "requestMatchEmotionConfigs: Result is Null");
                    } else {
                        Logcat.e(TAG, "requestMatchEmotionConfigs: " + matchEmoticonEntity.getResMessage());
                    }
                    // Invalid content is handled like a network failure, but the callback gets a
                    // fixed message instead of the server's.
                    mConfigLoadState = -1;
                    if (null != callBack) {
                        callBack.onFailure("MatchEmoticonEntity Data is Null");
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                mConfigLoadState = -1;
                Logcat.e(TAG, "requestMatchEmotionConfigs: " + e);
                if (null != callBack) {
                    callBack.onFailure(e);
                }
            }

            @Override
            public Class getClassType() {
                // Tells the HTTP helper which type to parse the response body into.
                return MatchEmoticonEntity.class;
            }
        });

    }

    /**
     * 校验表情配置数据是否有效
     *
     * @param matchEmoticonEntity
     * @return
     */
    private boolean checkMatchEmoticonEntityValidate(MatchEmoticonEntity matchEmoticonEntity) {
        // Valid only when the entity, its result data and its status check are all present and OK;
        // an empty package map still passes.
        return matchEmoticonEntity != null && matchEmoticonEntity.getResData() != null && matchEmoticonEntity.isOK();
    }

    /**
     * 请求全部表情图片资源信息的接口
     *
     * @param callBack
     */
    @Override
    public void requestEmotionAll(final HttpUtils.RequestCallBack<Map<String, EmoticonEntity.Emoticon>> callBack) {
        // Same in-flight guard as the configuration request, but with its own state, so the two
        // downloads can run at the same time.
        if (mEmoticonLoadState == 2) {
            return;
        }
        mEmoticonLoadState = 2;
        HttpUtils.httpGet("https://media.example/resource/json/activity/emoticon/emoticon_all.json", null, new HttpUtils.RequestCallBack<EmoticonEntity>() {
            @Override
            public void onSuccess(EmoticonEntity emoticonEntityList) {
                if (checkEmoticonEntityValidate(emoticonEntityList)) {
                    mEmotionEntityMap = emoticonEntityList.getResData();
                    // save to file
                    boolean isSuccess = FileUtil.writeObjectToFile(emoticonEntityList,
                            SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH,
                            "AllEmoticon.json");

                    // As with the configuration, a failed cache write sets state -1 while the
                    // callback still receives the map.
                    mEmoticonLoadState = isSuccess ? 1 : -1;

                    if (null != callBack) {
                        callBack.onSuccess(mEmotionEntityMap);
                    }
                } else {
                    if (null == emoticonEntityList) {
                        Logcat.e(TAG, "requestEmotionAll: Result is Null");
                    } else {
                        Logcat.e(TAG, "requestEmotionAll: " + emoticonEntityList.getResMessage());
                    }
                    mEmoticonLoadState = -1;
                    if (null != callBack) {
                        callBack.onFailure("All data of Emotion is Null");
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                mEmoticonLoadState = -1;
                Logcat.e(TAG, "requestEmotionAll: " + e);
                if (null != callBack) {
                    callBack.onFailure(e);
                }
            }

            @Override
            public Class getClassType() {
                return EmoticonEntity.class;
            }
        });
    }

    /**
     * 校验表情原数据是否有效
     *
     * @param emoticonEntityList
     * @return
     */
    private boolean checkEmoticonEntityValidate(EmoticonEntity emoticonEntityList) {
        // Unlike the configuration check, an empty emoticon map counts as invalid here.
        return emoticonEntityList != null && emoticonEntityList.getResData() != null && !emoticonEntityList.getResData().isEmpty() && emoticonEntityList.isOK();
    }

    /**
     * @param observer 从文件读取表情数据
     */
    public void loadLocalCache(final IEmoticonObserver observer) {
        if (null == observer) {
            return;
        }

        // Skips the restore while either network request is loading, and the observer is not
        // notified in that case.
        if (mConfigLoadState == 2 || mEmoticonLoadState == 2) {
            return;
        }

        SSExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both states are marked loading on the worker thread, so network requests
                    // started before the restore ends return early.
                    mConfigLoadState = 2;
                    mEmoticonLoadState = 2;

                    String configJsonContent = FileUtil.readFileToJson(SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH, "MatchEmoticon.json");
                    String allEmotionJsonContent = FileUtil.readFileToJson(SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH, "AllEmoticon.json");

                    // A missing or empty file for either source fails both states together; the
                    // observer is still notified.
                    if (TextUtils.isEmpty(configJsonContent) || TextUtils.isEmpty(allEmotionJsonContent)) {
                        mEmoticonLoadState = -1;
                        mConfigLoadState = -1;
                        notifyOnUIThread(observer);
                        return;
                    }

                    MatchEmoticonEntity matchEmoticonEntity = JSON.parseObject(configJsonContent, MatchEmoticonEntity.class);
                    EmoticonEntity emoticonEntity = JSON.parseObject(allEmotionJsonContent, EmoticonEntity.class);

                    // Saved files go through the same validity checks as fresh responses, so a
                    // file holding an empty emoticon map is rejected.
                    if (!checkMatchEmoticonEntityValidate(matchEmoticonEntity) || !checkEmoticonEntityValidate(emoticonEntity)) {
                        mConfigLoadState = -1;
                        mEmoticonLoadState = -1;
                        notifyOnUIThread(observer);
                        return;
                    }

                    // Fields are set only after both files validate, so a restore never updates
                    // one source without the other.
                    mMatchEmoticonRetData = matchEmoticonEntity.getResData();
                    mEmotionEntityMap = emoticonEntity.getResData();

                    mConfigLoadState = 1;
                    mEmoticonLoadState = 1;
                    notifyOnUIThread(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                    mConfigLoadState = -1;
                    mEmoticonLoadState = -1;
                }
            }
        });
    }

    /**
     * 切回主线程的回调
     *
     * @param observer
     */
    private void notifyOnUIThread(final IEmoticonObserver observer) {
        // Posting to the main-looper handler runs notifyEmoticonChanged on the UI thread whichever
        // thread called this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.notifyEmoticonChanged();
            }
        });
    }

    public int getConfigLoadState() {
        return mConfigLoadState;
    }

    public int getEmoticonLoadState() {
        return mEmoticonLoadState;
    }

    public MatchEmoticonEntity.RetData getMatchEmoticonRetData() {
        return mMatchEmoticonRetData;
    }

    public boolean isLoadSucceed() {
        return getEmoticonLoadState() == 1 && getConfigLoadState() == 1;
    }

    public boolean isLoadFailed() {
        // True when one source failed and the other has finished, whether it failed or succeeded;
        // while the other is still 0 or 2 it stays false. Example: config -1 with emoticons 2
        // gives false, while config -1 with emoticons 1 gives true.
        return (getEmoticonLoadState() == -1 && (getConfigLoadState() == -1 || getConfigLoadState() == 1)) || (getConfigLoadState() == -1 && (getEmoticonLoadState() == -1 || getEmoticonLoadState() == 1));
    }

    public boolean isCacheValid() {
        File cacheFile = new File(SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH, "MatchEmoticon.json");
        File emotionFile = new File(SportAdConfig.PathConfig.LIVE_EMOTICON_ROOT_PATH, "AllEmoticon.json");
        // Checks only that both files exist and are non-empty; their content is validated later by
        // loadLocalCache.
        return cacheFile.exists() && cacheFile.length() > 0 && emotionFile.exists() && emotionFile.length() > 0;
    }


    /**
     * 根据leagueId过滤出将要显示的表情包 并将表情包内容统一规整为 EmoticonEntity 格式
     *
     * @param leagueId
     * @param homeTeamId
     * @param guestTeamId
     * @return
     */
    public ArrayList<EmoticonPackageWrapper> emotionPackageFilter(String leagueId, String homeTeamId, String guestTeamId) {
        // Returns null rather than an empty list when the league id is empty, no configuration is
        // loaded, or the league has no packages, so callers see both null and empty results.
        if (TextUtils.isEmpty(leagueId)) {
            return null;
        }
        if (null == mMatchEmoticonRetData) {
            return null;
        }
        HashMap<String, List<EmoticonPackageEntity>> emoticonsMap = mMatchEmoticonRetData.getEmoticons();
        if (null == emoticonsMap || emoticonsMap.isEmpty()) {
            return null;
        }
        //以下为过滤出 需要在界面显示出的表情包
        List<EmoticonPackageEntity> matchEmoticonPackageList = emoticonsMap.get(leagueId);
        if (null == matchEmoticonPackageList || matchEmoticonPackageList.isEmpty()) {
            return null;
        }
        List<String> emoticonIdEntityList;
        ArrayList<EmoticonPackageWrapper> resultList = new ArrayList<>();
        //将表情包内部的数据 统一成EmoticonEntity格式数据 方便后续显示
        for (EmoticonPackageEntity emoticonPackageEntity : matchEmoticonPackageList) {
            EmoticonPackageWrapper emoticonPackageWrapper = new EmoticonPackageWrapper();
            emoticonPackageWrapper.setEmoticonId(emoticonPackageEntity.getEmoticonId());
            emoticonPackageWrapper.setEmoticonType(emoticonPackageEntity.getEmoticonType());
            emoticonPackageWrapper.setEmoticonCoverPic(emoticonPackageEntity.getEmoticonCoverPic());
            emoticonPackageWrapper.setEmoticonName(emoticonPackageEntity.getEmoticonName());
            emoticonPackageWrapper.setVersion(emoticonPackageEntity.getVersion());
            emoticonPackageWrapper.setSizeType(emoticonPackageEntity.getSizeType());
            // Packages with no id list are dropped before any parsing.
            if (null == emoticonPackageEntity.getExpressionList() || emoticonPackageEntity.getExpressionList().isEmpty()) {
                continue;
            }
            emoticonIdEntityList = null;
            if (!TextUtils.isEmpty(emoticonPackageEntity.getTeamId())) {
                // 关联队伍的表情包只在主队或客队匹配时显示
                if (emoticonPackageEntity.getTeamId().contains(homeTeamId) || emoticonPackageEntity.getTeamId().contains(guestTeamId)) {
                    try {
                        // The id list is a JSON array string parsed into ids; a malformed string
                        // is logged and skips only this package.
                        emoticonIdEntityList = JSON.parseArray(emoticonPackageEntity.getExpressionList(), String.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logcat.e(TAG, "解析表情包ID数组出错");
                        continue;
                    }
                    emoticonPackageWrapper.setEmoticonEntityList(emotionFilter(emoticonIdEntityList, emoticonPackageWrapper.getSizeType()));
                }
            } else {
                try {
                    emoticonIdEntityList = JSON.parseArray(emoticonPackageEntity.getExpressionList(), String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logcat.e(TAG, "解析表情包ID数组出错");
                    continue;
                }
                emoticonPackageWrapper.setEmoticonEntityList(emotionFilter(emoticonIdEntityList, emoticonPackageWrapper.getSizeType()));
            }

            // Only packages that resolved at least one emoticon are returned; a team package that
            // did not match gets no list set above.
            if (null != emoticonPackageWrapper.getEmoticonEntityList() && !emoticonPackageWrapper.getEmoticonEntityList().isEmpty()) {
                resultList.add(emoticonPackageWrapper);
            }
        }

        // Order follows the league's package order in the configuration.
        return resultList;
    }


    /**
     * 获取系统默认表情包的分组信息
     *
     * @param leagueId
     * @return
     */
    public ArrayList<EmoticonPackageWrapper> sysEmotionPackageFilter(String leagueId) {
        // Same flow as emotionPackageFilter, but reads the system package map and applies no team
        // filter.
        if (TextUtils.isEmpty(leagueId)) {
            return null;
        }
        if (null == mMatchEmoticonRetData) {
            return null;
        }
        //以下为过滤出 需要在界面显示出的表情包
        HashMap<String, List<EmoticonPackageEntity>> sysEmoticonsMap = mMatchEmoticonRetData.getSysEmoticons();
        if (null == sysEmoticonsMap || sysEmoticonsMap.isEmpty()) {
            return null;
        }
        List<EmoticonPackageEntity> matchSysEmoticonPackageList = sysEmoticonsMap.get(leagueId);
        if (null == matchSysEmoticonPackageList || matchSysEmoticonPackageList.isEmpty()) {
            return null;
        }
        List<String> emoticonIdEntityList;
        ArrayList<EmoticonPackageWrapper> resultList = new ArrayList<>();
        //将表情包内部的数据 统一成EmoticonEntity格式数据 方便后续显示
        for (EmoticonPackageEntity emoticonPackageEntity : matchSysEmoticonPackageList) {
            EmoticonPackageWrapper emoticonPackageWrapper = new EmoticonPackageWrapper();
            emoticonPackageWrapper.setEmoticonId(emoticonPackageEntity.getEmoticonId());
            emoticonPackageWrapper.setEmoticonType(emoticonPackageEntity.getEmoticonType());
            emoticonPackageWrapper.setEmoticonCoverPic(emoticonPackageEntity.getEmoticonCoverPic());
            emoticonPackageWrapper.setEmoticonName(emoticonPackageEntity.getEmoticonName());
            emoticonPackageWrapper.setVersion(emoticonPackageEntity.getVersion());
            emoticonPackageWrapper.setSizeType(emoticonPackageEntity.getSizeType());
            if (null == emoticonPackageEntity.getExpressionList() || emoticonPackageEntity.getExpressionList().isEmpty()) {
                continue;
            }
            emoticonIdEntityList = null;
            try {
                emoticonIdEntityList = JSON.parseArray(emoticonPackageEntity.getExpressionList(), String.class);
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.e(TAG, "解析表情包ID数组出错");
                continue;
            }

            emoticonPackageWrapper.setEmoticonEntityList(emotionFilter(emoticonIdEntityList, emoticonPackageWrapper.getSizeType()));
            if (null != emoticonPackageWrapper.getEmoticonEntityList() && !emoticonPackageWrapper.getEmoticonEntityList().isEmpty()) {
                resultList.add(emoticonPackageWrapper);
            }
        }

        return resultList;
    }


    /**
     * 根据配置id集合返回所有表情数据
     *
     * @param emoticonIdEntityList
     * @return
     */
    private List<List<EmoticonEntity.Emoticon>> emotionFilter(List<String> emoticonIdEntityList, int sizeType) {
        // Returns an outer list holding zero or one inner list: all resolved emoticons go into a
        // single inner list, and the outer list stays empty when no id resolves. Example: ids a,
        // b, c with only a and c in the map give [[a, c]].
        List<List<EmoticonEntity.Emoticon>> result = new ArrayList<>();
        List<EmoticonEntity.Emoticon> emoticonList = new ArrayList<>();
        for (String emoticonId : emoticonIdEntityList) {
            // Ids missing from the map are skipped silently.
            EmoticonEntity.Emoticon emoticon = mEmotionEntityMap.get(emoticonId);
            if (null != emoticon) {
                // The size type is set on the shared object from the map, so an emoticon listed by
                // several packages carries the size type of the package processed last.
                emoticon.setSizeType(sizeType);
                emoticonList.add(emoticon);
            }
        }
        if (!emoticonList.isEmpty()) {
            result.add(emoticonList);
        }
        return result;
    }


}
