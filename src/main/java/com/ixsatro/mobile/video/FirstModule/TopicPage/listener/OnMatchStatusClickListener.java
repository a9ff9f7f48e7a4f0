/*
 * Match status click callback with the view, both positions, match id and match time.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

public interface OnMatchStatusClickListener {
    void onMatchStatusClickListener(View view, int parentPosition, int position, String matchId, String matchTime);
}
