/*
 * Binds each room entry of a match to a row with one label that names the room's feed, either a
 * fixed word or the first narrator's name. Tapping the label opens the room's Android jump URI
 * through RSRouter and then posts a click event with the room id and the id of the match given to
 * the constructor.
 */
package com.ixsatro.mobile.video.game.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 直播房间号的适配器
 */
public class GameLiveRoomAdapter extends CommonAdapter<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> {
    /**
     * Parent match whose commonBaseInfo value is reported as the match id.
     */
    public NewSubGameEntity.RetDataBean.ListBean match;

    public GameLiveRoomAdapter(Context context, List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> data, NewSubGameEntity.RetDataBean.ListBean match) {
        super(context, R.layout.item_game_live_room_item, data);
        this.match = match;
    }

    @Override
    public void convert(ViewHolder holder, final NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean live, int position) {
        //未知类型也显示为视频
        String tag = "视频";
        // defaultIfEmpty with a non-empty literal returns the literal, so type "0" shows "视频" and
        // types "2" and "3" show "动画".
        if (TextUtils.equals(live.getType(), "0")) {//摄像头
            tag = StringUtils.defaultIfEmpty("视频", "");
        } else if (TextUtils.equals(live.getType(), "1")) {//主播
            // Types "1" and "4" show the first narrator's name, and StringUtils.defaultIfEmpty
            // turns a null name into "" rather than null.
            tag = StringUtils.defaultIfEmpty(live.getNarrator1Name(), "");
        } else if (TextUtils.equals(live.getType(), "2") || TextUtils.equals(live.getType(), "3")) {
            tag = StringUtils.defaultIfEmpty("动画", "");
        } else if (TextUtils.equals(live.getType(), "4")) {
            tag = StringUtils.defaultIfEmpty(live.getNarrator1Name(), "");
        }
        holder.setText(R.id.tv_live_s_room, tag);
        holder.getView(R.id.tv_live_s_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without navigating or reporting when jumpInfo or its Android URI is
                // missing or empty.
                if (live != null && live.jumpInfo != null) {
                    String url = live.jumpInfo.getIxsatroAndroidUri();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(url, "schedule.chid", "saicheng"));
                    String matchId = getMatchId();
                    //点击数据上报
                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("schedule.chid", "saicheng", live.getMatchRoomId(), matchId, null));

                }

            }
        });

    }

    /**
     * Returns "" when the match or its commonBaseInfo is null.
     */
    public String getMatchId() {
        if (match != null && match.getCommonBaseInfo() != null) {
            return match.getCommonBaseInfo().getValue();
        }
        return "";

    }


}
