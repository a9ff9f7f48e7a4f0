/*
 * Click callback for an info list item, with its position and TYNewHomeModel.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;

//资讯列表item点击监听
public interface OnInfoItemClickListener {
    void onInfoItemClickListener(int position, TYNewHomeModel model);
}
