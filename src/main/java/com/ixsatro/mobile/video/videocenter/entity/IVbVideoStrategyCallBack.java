/*
 * Callbacks for appending new or more data, dropping an item at an index, reaching a page and
 * position, and reading the video list.
 */
package com.ixsatro.mobile.video.videocenter.entity;

import java.util.List;

public interface IVbVideoStrategyCallBack<T> {
    void onAppendNewData();
    void onAppendMoreData(int type,int size);
    void onDataKnockedOut(int index,int type);
    void onStrategyReached(int page, int position, int type);
    List<T> getVideoList();
}
