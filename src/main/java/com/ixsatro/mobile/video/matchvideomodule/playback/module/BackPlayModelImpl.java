/*
 * Implements the playback data calls on top of the app's SSDas network layer. getMatchDetail
 * checks connectivity, fetches a per-match JSON document, parses it with fastjson and reports the
 * outcome through the OnMatchInfoListener it is given. The caller therefore gets success, failure
 * or error on that one object. addComment posts a comment and, when the server answers with code
 * "200", broadcasts the comment text and a photo value. In every success case it shows the
 * server's message as a toast.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.module;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.playback.presenter.OnMatchInfoListener;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class BackPlayModelImpl implements BackPlayModel {

    @Override
    public void getMatchDetail(String matchId, final OnMatchInfoListener listener) {
        try {
            Context context = SSApplication.mSSAphoneApp.getApplicationContext();
            // When offline, no request is made and the listener gets a failure with an empty
            // message.
            if (!RSNetUtils.isNetworkConnected(context)) {
                listener.onFail("");
                return;
            }

            String url = String.format
                    ("https://json.matchfeed.example/json/matchinfo_new/app/matchinfo_%s_v5.json", matchId);
            // The URL is stored on the shared GAMES_DETAIL_GET request descriptor, so it has to be
            // set before the get call that uses it.
            SSDasReq.GAMES_DETAIL_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.GAMES_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp rep) {
                    // The response entity is raw JSON text. A parsed result without retData counts
                    // as a failure, because the presenter reads every field it needs from retData.
                    String str = (String) rep.getEntity();
                    if (str != null) {
                        NewMatchDetailEntity newMatchDetailEntity = JSONObject.parseObject(str, NewMatchDetailEntity.class);
                        if(newMatchDetailEntity == null || newMatchDetailEntity.retData == null){
                            listener.onFail("");
                            return;
                        }
                        listener.onSuccess(newMatchDetailEntity);

                    }
                }

                @Override
                public void onFailed(EResp errMeg) {
                    // Network or server failures pass their message straight to the listener.
                    listener.onFail(errMeg.getErrMsg());
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while preparing or issuing the request go to onError rather than
            // onFail.
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void addComment(final Context context, final String articleId, final String contents) {
        // The user id comes from stored preferences. The id passed in through the interface's
        // matchId parameter is sent as articleId.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("content", contents);
        try {
            SSDas.getInstance().newPost(SSDasReq.GAMES_COMMENT_ADD_NEW, params, new SSHandler() {
                @Override
                public void onSuccess(SResp rep) {
                    CommentEntity entity = (CommentEntity) rep.getEntity();
                    // Only result code "200" triggers the broadcast. The toast below shows the
                    // server message whatever the code.
                    if (entity.getResCode().equals("200")) {
                        Intent intent = new Intent();
                        intent.setAction("comment_receiver");
                        intent.putExtra("comment", contents);
                        // The photo extra comes from retData when present, otherwise it is an
                        // empty string.
                        if (entity != null && entity.getRetData() != null)
                            intent.putExtra("photo", entity.getRetData().getPhoto());
                        else
                            intent.putExtra("photo", "");
                        context.sendBroadcast(intent);
                    }
                    ToastUtil.showLongToast(entity.getResMessage());
                }

                @Override
                public void onFailed(EResp errMeg) {
                    // Shows a short failure toast instead of the server message.
                    ToastUtil.showShortToast("发送失败，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
