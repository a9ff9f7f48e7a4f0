/*
 * Fetches the matches linked to an anchor with one GET and hands the unwrapped list bean to the
 * caller's callback. The anchor id is formatted into a URL template and the response is parsed as
 * an entity. Only that entity's inner data is passed on, and errors go through unchanged.
 */
package com.ixsatro.business.repository.anchor;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.entity.anchor.TYAnchorMatchEntity;
import com.ixsatro.business.entity.anchor.TYAnchorMatchListBean;

/**
 * 主播相关赛事
 */
public class TYAnchorMatchRepository {


    /**
     * 获取主播相关赛事信息
     * @param anchorId          主播ID
     * @param callback          结果回调
     */
    public void getAnchorMatch(String anchorId, final TYHttpCallback<TYAnchorMatchListBean> callback) {
        // A null or empty id returns without touching the callback, so the caller gets neither a
        // result nor an error.
        if (TextUtils.isEmpty(anchorId)) return;

        String url = String.format(HttpContants.URL_ANCHOR_MATCH,anchorId);
        final TYHttpCallback<TYAnchorMatchEntity> loadCb = new TYHttpCallback<TYAnchorMatchEntity>() {
            @Override
            public void onSuccess(TYAnchorMatchEntity value) {
                // A null entity is passed on as null data through onSuccess, not turned into an
                // error.
                TYAnchorMatchListBean data = value == null ? null :value.getRetData();
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {
                if (callback != null) callback.onError(error);
            }
        };
        TYBusinessApi.getInstance().getHttpApi().get(url, null, null, TYAnchorMatchEntity.class, loadCb);
    }
}
