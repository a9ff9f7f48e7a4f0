/*
 * Click callback for video list items. The type argument of onItemClick carries one of the ITEM_
 * constants declared here, along with the position and a free-form payload object.
 */
package com.ixsatro.mobile.video.FirstModule.video.interfaces;

public interface IHomeVideoListItemClick {
    int ITEM_FILTER_YEAR=1;
    int ITEM_FILTER_TYPE=2;
    int ITEM_FILTER_SEASON=3;
    int ITEM_FILTER_TEAM=4;
    int ITEM_FILTER_ROUND=5;
    int ITEM_COMMON_VIDEO_FILTER_RESET=257;
    int ITEM_COMMON_VIDEO_FILTER_CONFIRM=258;
    int ITEM_SHORT_VIDEO_MORE=259;
    int ITEM_SHORT_VIDEO_TAG=260;
    int ITEM_FILTER_SPORTS=261;
    int ITEM_FILTER_LEAGUE_1=9998;
    void onItemClick(int type,int position,Object object);
}
