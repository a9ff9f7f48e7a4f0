/*
 * Works out how a match offers a free trial view. It maps the room's trial-way string to one of
 * three enum values and checks the room's trial flag. It also tests whether the current wall-clock
 * time falls inside the playback trial window. Every entry point treats null input as "no trial"
 * or WAY_1 rather than throwing.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.MatchTrySeeInfoNew;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.businessui.lib.components.player.entity.MatchDetail;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;

public enum TrySeeWay {

    WAY_1(1),
    WAY_2(2),
    WAY_3(3);

    private final int type;

    TrySeeWay(int type) {
        this.type = type;
    }

    public static TrySeeWay getTypeByMatchRoom(MatchRoomInfoBean matchRoom) {
        if (matchRoom == null) {
            return WAY_1;
        }
        // The room value is compared as a string, "2" or "3"; any other value, including null,
        // falls through to WAY_1. For example, "3" gives WAY_3 and "4" gives WAY_1.
        if (String.valueOf(WAY_2.type).equals(matchRoom.getTrySeeWay())) {
            return WAY_2;
        }
        if (String.valueOf(WAY_3.type).equals(matchRoom.getTrySeeWay())) {
            return WAY_3;
        }
        return WAY_1;
    }

    public static boolean hasTrySeeByMatchRoom(MatchRoomInfoBean matchRoom) {
        if (matchRoom == null) {
            return false;
        }
        // Only the exact string "1" counts as having a trial, so null, "0" or " 1" all give false.
        return "1".equals(matchRoom.getIsTrySee());
    }

    public static boolean isInTrySeeTimeByMatchDetail(MatchDetail matchDetail) {
        if (matchDetail == null) {
            return false;
        }
        PEPlayerInfo playInfo = matchDetail.getPlayInfo();
        if (playInfo == null) {
            return false;
        }
        MatchTrySeeInfoNew trySeeInfoNew = playInfo.getTrySeeInfoNew();
        if (trySeeInfoNew == null) {
            return false;
        }
        long nowMillTime = System.currentTimeMillis();
        // The window is half-open, start inclusive and end exclusive: when the time equals the end
        // stamp the result is already false. Both stamps are compared against
        // System.currentTimeMillis, so they must be epoch milliseconds.
        return nowMillTime >= trySeeInfoNew.getTrySeeStartTimeStamp() && nowMillTime < trySeeInfoNew.getTrySeeEndTimeStamp();
    }

    private static final String TAG = "TrySeeWayLog";

    public static void trySeeWayLog(String msg) {
        // Writes msg at debug level under the "videoList" tag.
        PELogUtils.INSTANCE.d("videoList", msg);
    }
}
