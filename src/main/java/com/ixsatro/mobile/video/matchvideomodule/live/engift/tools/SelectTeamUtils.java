/*
 * Records a user's choice of the home or guest team for a match. buildSelectTeam copies that
 * side's name, icon and id, plus the match id, into a SelectTeamEntity. selectTeam then posts the
 * user, match and team ids to the team-support check endpoint. On an OK reply the entity and the
 * reply go to the MatchLiveView found behind the context; a failure, a non-OK reply or any other
 * activity leads to nothing.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.tools;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class SelectTeamUtils {
    public static void selectTeam(final Context context, final boolean isHostTeam, MatchBaseInfoBean matchBaseInfoBean) {
        // A null match returns before any entity is built or request sent.
        if (matchBaseInfoBean == null) return;
        final SelectTeamEntity selectTeamEntity = buildSelectTeam(isHostTeam, matchBaseInfoBean);
        JSONObject para = new JSONObject();
        para.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        para.put("matchId", selectTeamEntity.getMatchId());
        para.put("teamId", selectTeamEntity.getTeamTeamId());
        JSONObject paras = new JSONObject();
        // The request body nests the three ids under a single "params" key: {"params": {userId,
        // matchId, teamId}}.
        paras.put("params", para);
        HttpUtils.httpPost("https://task.example/task_api/live/teamSupport/check", paras, new HttpUtils.RequestCallBack<CheckSelectTeamEntity>() {
            @Override
            public void onSuccess(CheckSelectTeamEntity checkSelectTeamEntity) {
                // The context is resolved again when the reply arrives, so if it no longer leads
                // to a MatchLiveView the result is dropped; 1 and false are always passed as fixed
                // arguments.
                if (checkSelectTeamEntity.isOK() && Utils.scanForActivity(context) instanceof MatchLiveView) {
                    ((MatchLiveView) Utils.scanForActivity(context)).onSelectTeam(selectTeamEntity, checkSelectTeamEntity, 1, false);
                }

            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                return CheckSelectTeamEntity.class;
            }
        });

    }

    /**
     * isHostTeam true takes the home fields, false the guest fields; the match id is copied in
     * both cases, and a null matchBaseInfoBean would fail on the first field read.
     */
    public static SelectTeamEntity buildSelectTeam(boolean isHostTeam, MatchBaseInfoBean matchBaseInfoBean) {
        SelectTeamEntity selectTeamEntity = new SelectTeamEntity();
        if (isHostTeam) {
            selectTeamEntity.setTeamName(matchBaseInfoBean.homeTeamName);
            selectTeamEntity.setTeamIcon(matchBaseInfoBean.homeTeamIcon);
            selectTeamEntity.setTeamTeamId(matchBaseInfoBean.homeTeamId);
        } else {
            selectTeamEntity.setTeamName(matchBaseInfoBean.guestTeamName);
            selectTeamEntity.setTeamIcon(matchBaseInfoBean.guestTeamIcon);
            selectTeamEntity.setTeamTeamId(matchBaseInfoBean.guestTeamId);
        }
        selectTeamEntity.setMatchId(matchBaseInfoBean.matchId);
        return selectTeamEntity;
    }

}
