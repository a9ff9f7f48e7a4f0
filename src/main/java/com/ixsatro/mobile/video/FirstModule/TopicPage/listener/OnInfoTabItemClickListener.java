/*
 * Result callback for a tab-item request: a JSON array on success, or only the position on error.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import org.json.JSONArray;

//弹出tab中点击Tab的回调监听，实际是下面详情列表的数据监听
public interface OnInfoTabItemClickListener {
    void clickTabItemRequestSuccess(int position, JSONArray array);
    void clickTabItemRequestError(int position);
}
