/*
 * Click callback for an item that passes its parent position, its own position and its
 * ImportantOpeData.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;

public interface OnImportantItemClickListener {
    void onImportantItemClickListener(int parentPosition, int position, ImportantOpeData model);
}
