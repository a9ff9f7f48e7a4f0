/*
 * Callback interface that passes an int index when a play image is clicked.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.listener;

public interface IBestGoalListener {
    void playImageClick(int ind);
}
