/*
 * Fetches an anchor's contribution ranking and passes the entity's inner data bean to the
 * callback. The qp id and the requested count go as query parameters. Only the latest request per
 * repository instance reports back, because each call replaces the stored inner callback and older
 * ones drop their results.
 */
package com.ixsatro.business.repository.anchor;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.anchor.TYAnchorContributionTopBean;
import com.ixsatro.business.entity.anchor.TYAnchorContributionTopEntity;

import java.util.HashMap;

/**
 * 获取主播贡献榜
 */

public class TYTYAnchorContributionTopRepository {

    /**
     * Latest inner callback; both handlers compare themselves to it by identity to discard stale
     * responses.
     */
    private TYHttpCallback mLoadCb;

    public void getTYAnchorContributionTop(String qpId, String nums, TYHttpCallback<TYAnchorContributionTopBean> callback) {
        if (TextUtils.isEmpty(qpId)) return;

        String url = "https://gateway.example/contribution/top";
        url = String.format(url, qpId);
        HashMap<String, String> params = new HashMap<>();
        params.put("qpId", qpId);
        // nums is added without any check here, so whatever the caller passes is sent.
        params.put("nums", nums);

        mLoadCb = new TYHttpCallback<TYAnchorContributionTopEntity>() {
            @Override
            public void onSuccess(TYAnchorContributionTopEntity value) {
                // Example: calls A then B in quick succession; if A's response arrives after B was
                // issued, mLoadCb holds B's callback, so A's result is dropped.
                if (mLoadCb != this) return;

                TYAnchorContributionTopBean data = value == null ? null :value.getData();
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {
                if (mLoadCb != this) return;

                if (callback != null) callback.onError(error);
            }
        };
        TYBusinessApi.getInstance().getHttpApi().get(url, null, params, TYAnchorContributionTopEntity.class, mLoadCb);
    }
}
