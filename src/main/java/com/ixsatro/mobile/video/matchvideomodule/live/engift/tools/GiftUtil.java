/*
 * Reports whether the activity behind the given context is a live activity with a selected team
 * stored, returning false for any other activity or when no team is set.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.tools;

import android.content.Context;

import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.utils.Utils;

public class GiftUtil {
    public static boolean isShowDot(Context context) {
        if (Utils.scanForActivity(context) instanceof BaseLiveVideoActivity) {
            if (((BaseLiveVideoActivity) Utils.scanForActivity(context)).mSelectTeamEntity != null) {//获取本地保存的选中的球队信息
                return true;
            }
        }
        return false;
    }
}
