/*
 * Team subscribe callback with team id and name, plus a flag for additions made from team home.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

public interface OnTeamSubscribeClickListener {
    void onTeamSubscribeClickListener(View tagView, int position, String teamId, String teamName, boolean isAddFromTeamHome);
}
