/*
 * Reports a user action on a match to a remote task service and tells a caller when the server
 * accepts it. addCall fills the matchId, teamId, userId and type placeholders of a GET URL, and
 * the response is parsed as SSBaseEntity.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.call;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class CallNet {

    public static final String TYPE_DEFAULT = "";
    public static final String TYPE_FLAVOR = "01"; // 点赞
    public static final String TYPE_SHARE = "06"; // 分享
    public static final String TYPE_SPEAK = "03"; // 发言


    /**
     * The user id is read from SSPreference at call time, so it must be stored before this is
     * called. flavorCount is not sent to the server; it is only handed back to the listener on
     * success.
     */
    public static void addCall(String matchId, String team, String type, String flavorCount, OnAddCallListener listener) {
        String baseUrl = "https://task.service.example/task_api/live/calls/add?matchId={matchId}&teamId={teamId}&userId={userId}&type={type}";
        HttpUtils.httpGet(baseUrl.replace("{matchId}", matchId).replace("{teamId}", team).replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{type}", type), new JSONObject(), new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity ssBaseEntity) {
                // Only a response whose isOK() is true reaches the listener. A non-OK response or
                // an onFailure call produces no callback, and a null listener is skipped.
                if (ssBaseEntity.isOK()) {
                    if (listener != null) {
                        listener.onAddCallSuccess(team, flavorCount);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }

    /**
     * Receives the same team and flavorCount values that were passed to addCall.
     */
    public interface OnAddCallListener {
        void onAddCallSuccess(String teamId, String flavorCount);

    }
}
