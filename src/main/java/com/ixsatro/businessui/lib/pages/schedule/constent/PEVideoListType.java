/*
 * Declares the two integer codes for video list pages that PEVideoListConfig.createConfig switches
 * on: 3 for highlights and 4 for tag video lists.
 */
package com.ixsatro.businessui.lib.pages.schedule.constent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PEVideoListType {
    /** 集锦视频列表页 */
    int VIEW_TYPE_VIDEO_HIGHLIGHT = 3;
    /** 标签集锦视频列表页 */
    int VIEW_TYPE_VIDEO_TAG_VIDEO_LIST = 4;
}
