/*
 * Requests the security limits for a match with a GET and passes the entity's inner data bean to
 * the caller. The query carries the match id, the current user id from the passport API and a
 * source code. Errors are forwarded unchanged, and no state is kept between calls.
 */
package com.ixsatro.business.repository.anchor;

import android.text.TextUtils;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.anchor.TYAnchorSecurityBean;
import com.ixsatro.business.entity.anchor.TYAnchorSecurityEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全性限制信息
 */
public class TYAnchorSecurityRepository {

    /**
     * 获取主播安全性信息
     * @param matchId           赛事ID
     * @param callback          回调
     */
    public void getAnchorSecurity(String matchId, final TYHttpCallback<TYAnchorSecurityBean> callback) {
        // A null or empty match id returns silently, and the callback is never invoked.
        if (TextUtils.isEmpty(matchId)) return;

        String url = "https://gateway.example/anchor/match/info/security";
        // The template has no format specifier, so the URL stays as written and the match id
        // travels only in the query parameters.
        url = String.format(url, matchId);
        Map<String,String> params = new HashMap<>();
        params.put("matchId",matchId);
        params.put("uId",TYBusinessApi.getInstance().getPassportApi().getUid());
        // The source code is "A000" when TYBusinessApi.isAiqiyi() is true and "X000" otherwise.
        params.put("source",TYBusinessApi.isAiqiyi() ? "A000":"X000");

        final TYHttpCallback<TYAnchorSecurityEntity> loadCb = new TYHttpCallback<TYAnchorSecurityEntity>() {
            @Override
            public void onSuccess(TYAnchorSecurityEntity value) {
                TYAnchorSecurityBean data = value == null ? null :value.getData();
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {
                if (callback != null) callback.onError(error);
            }
        };
        TYBusinessApi.getInstance().getHttpApi().get(url, null, params, TYAnchorSecurityEntity.class, loadCb);
    }
}
