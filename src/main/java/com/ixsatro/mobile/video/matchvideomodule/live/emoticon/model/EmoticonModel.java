/*
 * Builds the request bodies for loading emoticon content and sending an emoticon, and holds the
 * picker state unpacked from a Bundle. Both requests fill a fastjson JSONObject, add the stored
 * user id, and hand it to HttpUtils with the caller's callback, so results arrive only through
 * that callback. initArguments fills the package list, match id, watch flag, orientation, target
 * package, source code and statistics string. getEmoticonGridList then flattens each package's
 * pages into one list per package.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonContentEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmoticonModel implements IEmoticonContract.IEmoticonModel{

    private final String TAG = "EmoticonPresenter";

    /**
     * Starts out empty, so getEmoticonGridList returns an empty list before initArguments runs;
     * initArguments or the setter can replace it with null, and that method handles null too.
     */
    private List<EmoticonPackageWrapper> mEmoticonPackageList = new ArrayList<>();

    private String mMatchId;
    /**
     * Survives repeated initArguments calls: once it is non-empty, a later Bundle does not
     * overwrite it, and only the setter can change it.
     */
    private String mTargetEmoticonPackageId;
    private String mIsWatch;
    private boolean mIsPortrait;
    private String mStatisticParams;
    private int mFromSource;

    @Override
    public void requestEmoticonContent(String matchId, String deviceId, String isVip, String isWatch, String emoticonType, HttpUtils.RequestCallBack<EmoticonContentEntity> resultCallBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchId", matchId);
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("isVip", isVip);
        jsonObject.put("isWatch", isWatch);
        jsonObject.put("emoticonType", emoticonType);
        Logcat.i("------------", jsonObject.toString());
        HttpUtils.httpGet("https://api.example/emoticon/queryEmoticonContent", jsonObject, resultCallBack);

    }

    @Override
    public void requestSendEmoticon(String matchId, String emoticonId, EmoticonEntity.Emoticon contentEntity, String chartId, String camp, HttpUtils.RequestCallBack<SendEmoticonResultEntity> resultCallBack) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchId", matchId);
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("emoticonId", emoticonId);
        jsonObject.put("expressionId", contentEntity.getExpressionId());
        jsonObject.put("emoticonType", contentEntity.getEmoticonType());
        jsonObject.put("chartId", chartId);
        jsonObject.put("camp", camp);
        // senderId is the device id with the text "Android" appended.
        jsonObject.put("senderId", SSDevice.Dev.getDeviceID(SSApplication.getInstance()) + "Android");
        jsonObject.put("avatar", SSPreference.getInstance().getUserAvatar());
        jsonObject.put("userLevel", TencentLiveIMManager.getInstance().getUserLevel());
        jsonObject.put("userLevelPlus", TencentLiveIMManager.getInstance().getUserLevelPlus());
        jsonObject.put("isPkg", TencentLiveIMManager.getInstance().getIsPkg());

        jsonObject.put("deviceType", "android");
        try {
            Random random = new Random();
            int number = random.nextInt(100000);
            // The addition runs left to right, so the time and the random number are added as
            // numbers before the user id is appended as text; for example, time 1000 plus number 5
            // gives "1005" followed by the user id. If hashing throws, the request is still sent,
            // without msgId.
            String msgID = SSDevice.Dev.md5(System.currentTimeMillis() + number + SSPreference.getInstance().getUserId());
            jsonObject.put("msgId", msgID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logcat.i("------------", jsonObject.toString());
        HttpUtils.httpPost("https://api.example/emoticon/sendEmoticon", jsonObject, resultCallBack);
    }

    /**
     * A null Bundle leaves every field unchanged.
     */
    public void initArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        Serializable data = arguments.getSerializable("emoticon_packages");
        try {
            // The cast to List is unchecked. A value that is not a List throws here, and the catch
            // then leaves all later fields unchanged; a missing value sets the list to null.
            mEmoticonPackageList = (List<EmoticonPackageWrapper>) data;
            mMatchId = arguments.getString("match_id");
            mIsWatch = arguments.getString("is_watch");
            // Defaults to portrait when the key is absent.
            mIsPortrait = arguments.getBoolean("is_portrait", true);
            if (TextUtils.isEmpty(mTargetEmoticonPackageId)) {
                mTargetEmoticonPackageId = arguments.getString("target_emoticon_package_id");
            }
            // Yields 0 when the key is absent.
            mFromSource = arguments.getInt(IEmoticonContract.EXTRA_FROM_SOURCE);
            mStatisticParams = arguments.getString("statistic_params");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in later
     * getEmoticonGridList results.
     */
    public List<EmoticonPackageWrapper> getEmoticonPackageList() {
        return mEmoticonPackageList;
    }

    /**
     * Concatenates each package's pages into one flat list per package; for example, pages [a, b]
     * and [c] become [a, b, c]. Packages whose page list is null are skipped, so an index in the
     * result can differ from the same package's index in getEmoticonPackageList.
     */
    public List<List<EmoticonEntity.Emoticon>> getEmoticonGridList() {
        if (mEmoticonPackageList == null || mEmoticonPackageList.isEmpty()) {
            return new ArrayList<>();
        }

        List<List<EmoticonEntity.Emoticon>> targetList = new ArrayList<>();

        for (EmoticonPackageWrapper emoticonPackageWrapper : mEmoticonPackageList) {
            if (emoticonPackageWrapper.getEmoticonEntityList() != null) {
                List<EmoticonEntity.Emoticon> emoticonGridList = new ArrayList<>();
                for (List<EmoticonEntity.Emoticon> emoticons : emoticonPackageWrapper.getEmoticonEntityList()) {
                    emoticonGridList.addAll(emoticons);
                }
                targetList.add(emoticonGridList);
            }
        }
        return targetList;
    }


    public void setEmoticonPackageList(List<EmoticonPackageWrapper> emoticonPackageList) {
        mEmoticonPackageList = emoticonPackageList;
    }

    public String getMatchId() {
        return mMatchId;
    }

    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    public String getIsWatch() {
        return mIsWatch;
    }

    public void setIsWatch(String isWatch) {
        mIsWatch = isWatch;
    }

    public boolean isPortrait() {
        return mIsPortrait;
    }

    public String getTargetEmoticonPackageId() {
        return mTargetEmoticonPackageId;
    }

    public void setTargetEmoticonPackageId(String targetEmoticonPackageId) {
        mTargetEmoticonPackageId = targetEmoticonPackageId;
    }

    public String getStatisticParams() {
        return mStatisticParams;
    }

    public void setStatisticParams(String statisticParams) {
        mStatisticParams = statisticParams;
    }

    public int getFromSource() {
        return mFromSource;
    }

    public void setFromSource(int fromSource) {
        mFromSource = fromSource;
    }
}
