/*
 * Sends the signed-in user's like count for a live stream as a GET request with query parameters,
 * then forwards the result to the caller's callback. Nothing is sent, and the callback is never
 * called, when the user id or qipuId is empty or likeNums is not positive.
 */
package com.ixsatro.business.repository;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.entity.like.TYLiveLikeEntity;

import java.util.HashMap;
import java.util.Map;

public class TYLiveLikeRepository {
    /**
     * 点赞接口
     * @param matchId   必传
     * @param qipuId    必传
     * @param likeNums  必传
     * @param giftLevel 非必传
     * @param giftLevelIcon 非必传
     * @param callback  回调
     */
    public void getLiveLikeIqiyi(String matchId, String qipuId, long likeNums, String giftLevel, String giftLevelIcon, TYHttpCallback<TYLiveLikeEntity> callback ){
        String openId = TYBusinessApi.getInstance().getPassportApi().getUid();
        // matchId is not checked here, so an empty matchId is still sent as given.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(qipuId) && likeNums > 0) {

            String url = HttpContants.URL_LIVE_LIKE;
            Map<String, String> params = new HashMap<>();
            params.put("matchId",matchId);
            params.put("qipuId",qipuId);
            params.put("likeNums",String.valueOf(likeNums));
            // The gift fields are added only when they are non-empty, so empty values are left out
            // of the query.
            if (!TextUtils.isEmpty(giftLevel)) {
                params.put("giftLevel",giftLevel);
            }
            if (!TextUtils.isEmpty(giftLevelIcon)) {
                params.put("giftLevelIcon",giftLevelIcon);
            }
            // The nickname and user id are read from the passport API at call time, not passed in
            // by the caller.
            params.put("nickName",TYBusinessApi.getInstance().getPassportApi().getNickName());
            params.put("openId",openId);
            // Forwards success and error to the caller's callback, allowing it to be null.
            TYHttpCallback<TYLiveLikeEntity> cbUtil = new TYHttpCallback<TYLiveLikeEntity>() {
                @Override
                public void onSuccess(TYLiveLikeEntity data) {
                    if(callback != null){
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onError(TYHttpError error) {
                    if(callback != null){
                        callback.onError(error);
                    }
                }
            };
            TYBusinessApi.getInstance().getHttpApi().get(
                    url,
                    null,
                    params,
                    TYLiveLikeEntity.class,
                    cbUtil);

        }
    }
}
