/*
 * Point detail click callback that passes the tag view, a position and an id.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

public interface OnPointDetailClickListener {
    void onPointDetailClickListener(View tagView, int pos, String id);
}
