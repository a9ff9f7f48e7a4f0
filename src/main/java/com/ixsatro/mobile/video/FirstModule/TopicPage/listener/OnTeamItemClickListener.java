/*
 * Team item click callback passing the view, position, team id, name and logo URL.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

//所有球队item点击监听
public interface OnTeamItemClickListener {
    void onTeamItemClickListener(View view, int position, String teamId, String teamName,String logoUrl);
}
