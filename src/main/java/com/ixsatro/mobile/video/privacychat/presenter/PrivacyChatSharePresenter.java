/*
 * Posts the match, current user and room IDs to fetch a room's share info, caches the response and
 * reports it to the view. A flag admits one request at a time, and both callbacks clear it, so the
 * next call can go out once a reply or failure arrives. The cache keeps an entity only after an OK
 * response, since any failure resets it to null.
 */
package com.ixsatro.mobile.video.privacychat.presenter;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatShareView;

public class PrivacyChatSharePresenter extends BasePresenter<IPrivacyChatShareView> {
    /**
     * True while a share request is in flight; calls made meanwhile return at once and get no
     * callback.
     */
    private boolean mIsLoadingShare;

    private PrivacyShareInfoEntity mPrivacyShareInfoEntity;

    public PrivacyChatSharePresenter(IPrivacyChatShareView iPrivacyChatShareView) {
        super(iPrivacyChatShareView);
    }

    /**
     * 獲取chat room 的分享資訊
     */
    public void requestShareInfo(String matchId, String chatId){
        if(mIsLoadingShare){
            return;
        }

        mIsLoadingShare = true;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("matchId", matchId);
        jsonObject.put("userId", SSApp.getInstance().getUserId());
        jsonObject.put("roomId", chatId);

        HttpUtils.httpPost("https://recbiz.streaming.example/chatroom/getShareInfo", jsonObject, new HttpUtils.RequestCallBack<PrivacyShareInfoEntity>() {
            @Override
            public void onSuccess(PrivacyShareInfoEntity privacyShareInfoEntity) {
                mIsLoadingShare = false;
                // Stored before the check, but a null or not-OK response goes through onFailure,
                // which clears it again.
                mPrivacyShareInfoEntity = privacyShareInfoEntity;
                if(null != privacyShareInfoEntity && privacyShareInfoEntity.isOK()){
                    if(null != mvpView){
                        mvpView.onRequestShareInfoSucceed(privacyShareInfoEntity.getResData());
                    }
                    Logcat.d("PrivacyChatFragment", "獲取分享消息成功：GroupId: " + chatId);
                }else{
                    // The empty error string marks a response that arrived but was not OK.
                    onFailure("");
                }
            }

            @Override
            public void onFailure(String error) {
                mIsLoadingShare = false;
                mPrivacyShareInfoEntity = null;
                if(null != mvpView){
                    mvpView.onRequestSHareInfoFailed();
                }
                Logcat.d("PrivacyChatFragment", "獲取分享消息失敗：GroupId: " + chatId);
            }

            @Override
            public Class getClassType() {
                return PrivacyShareInfoEntity.class;
            }
        });
    }

    public PrivacyShareInfoEntity getPrivacyShareInfoEntity() {
        return mPrivacyShareInfoEntity;
    }

    /**
     * Lets callers replace or clear the cached share info directly.
     */
    public void setPrivacyShareInfoEntity(PrivacyShareInfoEntity privacyShareInfoEntity) {
        this.mPrivacyShareInfoEntity = privacyShareInfoEntity;
    }
}
