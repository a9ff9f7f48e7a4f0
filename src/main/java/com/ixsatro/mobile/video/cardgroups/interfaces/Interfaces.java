/*
 * Callbacks a card raises to its host: the video listener reports plays and clicks on video
 * content, and the GIF listener a play tap at an adapter position.
 */
package com.ixsatro.mobile.video.cardgroups.interfaces;

import android.view.ViewGroup;

import com.ixsatro.mobile.common.entity.Content;

public interface Interfaces {
    interface OnClickVideoListener {
        /**
         * Default no-op, so implementers override it only when they handle play taps.
         */
        default void onPlayClick(int adapterPos) {}

        void onVideoClick(Content block);

        /**
         * 兼容新版播放组件
         *
         * @param layoutVideo
         */
        void onVideoClickAddVideo(ViewGroup layoutVideo, Content block);

        void setVideoImgUrl(String imgUrl, String playUrl, String videoUrl);
    }

    interface OnClickGifListener {
        void onPlayGifClick(int adapterPos);
    }
}
