/*
 * Sizes the on-demand player view and its container for portrait, landscape and fullscreen,
 * working from the screen width with a 16:9 rule. setVideoWH writes layout params onto a
 * DemandPlayerView, passes the chosen size on to it and returns the video height. setPlayerWH
 * sizes a container, then reports a width, a height and a mode code to a player model. In
 * landscape without fullscreen, both narrow the width by ratio when a host or device check says
 * so.
 */
package com.ixsatro.appbusinessui.lib.components.player.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;

public class VideoScreenSizeManager {

    private static final String TAG = "VideoScreenSizeManager";

    /**
     * Share of the screen width kept in landscape non-fullscreen mode on the devices the checks
     * pick; for a 1080 px screen, (int)(1080 * 0.7f) gives 756.
     */
    public static final float ratio = 0.7f;

    /**
     * 设置横屏和竖屏状态适配
     *
     * @param isVideoCentreCrop 是否竖屏
     * @param isVideoFullScreen 是否全屏
     * @return 视频高度
     */
    public static int setVideoWH(final DemandPlayerView playerView, boolean isVideoCentreCrop, boolean isVideoFullScreen) {

        // With no view there is nothing to size, so 0 comes back as the height and no layout is
        // touched.
        if (playerView == null) {
            return 0;
        }

        int mWidth = PEScreenUtils.INSTANCE.getScreenWidth(playerView.getContext());
        int mHeight = PEScreenUtils.INSTANCE.getScreenHeight(playerView.getContext());

        ViewGroup.LayoutParams lp = playerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int videoHeight;
        // Three cases. Portrait without fullscreen pins the layout height to 16:9 of the width:
        // 1080 wide gives Math.round(607.5) = 608. Landscape without fullscreen fills the parent
        // but still reports 608. Any fullscreen case fills the parent and reports the screen
        // height.
        if (isVideoCentreCrop && !isVideoFullScreen) {
            videoHeight = Math.round((mWidth * 9f / 16));
            lp.height = videoHeight;
        } else if (!isVideoCentreCrop && !isVideoFullScreen) {
            //横屏，不是全屏
            videoHeight = Math.round((mWidth * 9f / 16));
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoHeight = mHeight;
        }

        int videoWidth = mWidth;
        //！竖屏&&！全屏 这个情况，此功能单独为iqy适配平板
        if (!isVideoCentreCrop && !isVideoFullScreen && PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {
            // Only here does the layout width stop matching the parent, and the narrowed width is
            // also what the player receives below.
            videoWidth = (int) (mWidth * ratio);
            lp.width = videoWidth;
        }

        playerView.setLayoutParams(lp);

        // Portrait passes width then height with false; landscape passes the same two values in
        // the other order with true.
        if (isVideoCentreCrop) {
            playerView.setPlayerWidthAndHeight(videoWidth, videoHeight, false);
        } else {
            playerView.setPlayerWidthAndHeight(videoHeight, videoWidth, true);
        }

        playerView.setPlayerWH(isVideoCentreCrop, isVideoFullScreen);

        PELogUtils.INSTANCE.d(TAG, "是否是竖屏=" + isVideoCentreCrop + "屏幕宽=" + mWidth + "，屏幕高=" + mHeight + "，是否是全屏=" + isVideoFullScreen + " videoW " + videoWidth + " videoH " + videoHeight);

        return videoHeight;
    }

    public static void setPlayerWH(Context context, ViewGroup container, boolean isVideoCentreCrop, boolean isVideoFullScreen, IPESportPlayerModel ipeSportPlayerModel) {
        int screenWidth = PEScreenUtils.INSTANCE.getWidthRealTime(context);
        ViewGroup.LayoutParams lp = container.getLayoutParams();

        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        int screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        // The container height is 16:9 of the live screen width when both flags agree, and fills
        // the parent otherwise.
        if (isVideoCentreCrop && isVideoFullScreen) {
            screenHeight = Math.round((screenWidth * 9f / 16));
        } else if (!isVideoCentreCrop && !isVideoFullScreen) {
            //横屏，不是全屏
            screenHeight = Math.round((screenWidth * 9f / 16));
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = screenHeight;
        container.setLayoutParams(lp);

        int type = isVideoFullScreen ? 2 : 1;

        int screenHeight2 = PEScreenUtils.INSTANCE.getHeightRealTime(context);

        PELogUtils.INSTANCE.d(TAG, "ScreenTool真实的屏幕宽=" + screenWidth + "，屏幕高=" + screenHeight2);

        // The scaling runs after the container params are applied, so it changes only the width
        // reported to the model.
        if (!isVideoCentreCrop && !isVideoFullScreen && PEDeviceUtils.INSTANCE.isLargeScreen(PEBusinessLib.INSTANCE.getHostApi().getAppContext())) {
            screenWidth = (int) (screenWidth * ratio);
        }

        // The height sent is 16:9 of the possibly scaled width unless the view is landscape
        // fullscreen, which sends the real screen height. The type is 2 for fullscreen and 1
        // otherwise.
        ipeSportPlayerModel.onConfigurationChanged(screenWidth, isVideoCentreCrop || !isVideoFullScreen ? Math.round((screenWidth * 9f / 16)) : screenHeight2, type);
    }
}
