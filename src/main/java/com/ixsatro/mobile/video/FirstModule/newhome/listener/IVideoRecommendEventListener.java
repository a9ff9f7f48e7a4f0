/*
 * Callback that passes a string-keyed map of video info together with an int index.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.listener;

import java.util.Map;

public interface IVideoRecommendEventListener {

    void insertRecommendVideo(Map<String, Object> videoInfo, int ind);
}
