/*
 * Support-team callback with the team's id, name and icon, plus a flag for showing the holder.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

/**
 * 点击支持球队的回调
 */
public interface OnSupportTeamClickListener {
    void onSupportTeamClickListener(View tagView, int position, String supportTeamId, String supportTeamName, String supportTeamIcon,boolean isShowHolder);
}
