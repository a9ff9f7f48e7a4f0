/*
 * Gathers the constants and callback interfaces that the emoticon feature shares. A Bundle key and
 * a set of source codes record which chat button opened the picker. View interfaces receive
 * content and send results. Model interfaces issue requests whose results come back asynchronously
 * through HttpUtils.RequestCallBack. EmoticonModel below implements IEmoticonModel and reads the
 * source code back from its arguments with getInt under EXTRA_FROM_SOURCE.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces;

import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonContentEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.MatchEmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.Map;

public interface IEmoticonContract {

    /**
     * Bundle key that holds one of the FROM_SOURCE_* codes below; when the key is absent,
     * Bundle.getInt returns 0, which matches none of them.
     */
    String EXTRA_FROM_SOURCE = "from_source";

    /**
     * 点击群聊表情按钮
     */
    int FROM_SOURCE_CHAT = 0x110;

    /**
     * 点击私聊按钮
     */
    int FROM_SOURCE_PRIVACY_CHAT = 0x111;

    /**
     * 横屏点击群聊表情按钮
     */
    int FROM_SOURCE_LAN = 0x112;

    /**
     * 横屏点击私聊表情按钮
     */
    int FROM_SOURCE_PRIVACY_CHAT_LAN = 0x113;

    /**
     * ILR点击表情按钮
     */
    int FROM_SOURCE_ILR = 0x114;

    /**
     * Calls from the emoticon UI to its host: open the dialog with a source code, ask for entrance
     * data, and read the watching right as a string.
     */
    interface IEmoticonInteractionCallBack {
        void showEmoticonDialog(String from, int fromSource);
        EmoticonEntranceEntity showOrHideEmoticonEntrance();
        String getIsHasWatchingRight();
    }

    interface IEmoticonPackageView {

        void matchEmoticonPackage();
    }

    /**
     * Receives the outcome of a content request; emoticonType tells the view which type of content
     * arrived, and the failure callback carries no detail.
     */
    interface IEmoticonDialogView {

        void onEmoticonContentChanged(EmoticonContentEntity content,String emoticonType);

        void onEmoticonContentFailed();
    }

    interface IMsgClickListener {
        void onMsgClick(LiveMessageEntity message);
    }

    /**
     * Fetches the match emoticon configuration and the full emoticon set as a map keyed by string,
     * each delivered through its own callback.
     */
    interface IEmoticonPackageModel {

        void requestMatchEmotionConfigs(HttpUtils.RequestCallBack<MatchEmoticonEntity.RetData> requestCallBack);

        void requestEmotionAll(HttpUtils.RequestCallBack<Map<String, EmoticonEntity.Emoticon>> hasmap);
    }

    /**
     * Implemented by EmoticonModel, which builds a JSON body for each call and passes the given
     * callback straight to HttpUtils.
     */
    interface IEmoticonModel {

        void requestEmoticonContent(String matchId, String deviceId, String isVip, String isWatch,String emoticonType, HttpUtils.RequestCallBack<EmoticonContentEntity> resultCallBack);

        void requestSendEmoticon(String matchId, String emoticonId, EmoticonEntity.Emoticon contentEntity ,String chartId,String camp, HttpUtils.RequestCallBack<SendEmoticonResultEntity> resultCallBack);
    }

    /**
     * Version bookkeeping for cached emoticon configuration: one method compares a version string,
     * and another records a new one.
     */
    interface IEmoticonVersionModel {
        void loadVersionCache(MatchEmoticonEntity.RetData result);

        boolean checkIsNew(String currentVersion);

        void updateVersion(String newVersion);
    }

    /**
     * Told about a successful send, with an int position passed along.
     */
    interface IEmoticonView {
        void onSendEmoticonSuccess(SendEmoticonResultEntity resultEntity, int currentPosition);
    }
}
