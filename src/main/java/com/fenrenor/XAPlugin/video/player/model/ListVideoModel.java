/*
 * Lets a list of VideoModel entries stand in as one VideoModel. Every reader treats a null list as
 * empty, and add creates an ArrayList on first use.
 */
package com.fenrenor.XAPlugin.video.player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表播放内容
 */
public class ListVideoModel extends VideoModel {

    private List<VideoModel> list;

    public ListVideoModel() {
    }

    public ListVideoModel(List<VideoModel> list) {
        this.list = list;
    }

    public int size() {
        return list == null ? 0 : list.size();
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    public VideoModel get(int position) {
        // A negative index, an out-of-range index or a missing list all give null, e.g. get(2) on
        // a two-entry list.
        if (position < 0 || list == null || position >= list.size()) {
            return null;
        }

        return list.get(position);
    }

    public void add(VideoModel hkModel) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(hkModel);
    }
}
