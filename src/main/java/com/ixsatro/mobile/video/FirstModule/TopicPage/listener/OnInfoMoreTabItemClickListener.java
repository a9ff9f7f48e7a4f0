/*
 * Click callback for a "view more" tab item, passing its position and its TYInfoMoreTabItemModel.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;

//新闻列表查看更多点击监听，弹出tab
public interface OnInfoMoreTabItemClickListener {
    void onInfoMoreTabItemClickListener(int position,TYInfoMoreTabItemModel model);
}
