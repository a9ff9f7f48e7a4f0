/*
 * Declares a player bridge whose extended operations go through one generic method taking a string
 * key, an int, a JSON string and an object, returning an Object. A listener set through
 * setPlayListener reports back through a channel of the same four-argument shape. Fixed string
 * constants give names for such keys, and release is declared apart from the channel.
 */
package org.velreren.video.module.client.bridge;

public interface IPiecePlay {
    String What_doPlay = "_doPlay";
    String What_doReplay = "_doReplay";
    String What_Start = "_start";//播放
    String What_Pause = "_pause";//暂停
    String What_stopPlayBack = "_stopPlayBack";//停止回播
    String What_queryDuration = "_query_duration";
    String What_queryPosition = "_query_position";
    String What_queryIsPlaying = "_query_isPlaying";
    String What_queryIsPlaybackStatus = "_queryIsPlaybackStatus";
    String What_actionSeek = "_action_seek";
    String What_actionMute = "_action_mute";
    String What_actionVideoChange = "_action_VideoSizeChange";

    /*
    *
    *  扩展播放器通用方法
    *
    * */
    Object playGeneralChannel(String genre, int action, String jsonParam, Object otherVar);

    /**
     * 设置播放器事件监听者
     */
    void setPlayListener(IPiecePlayListener listener);

    /*
    * 资源回收
    * */
    void release();

    /**
     * The callback has the same argument shape as the player's channel, so events and replies
     * share one entry point; its own constants are separate names for events.
     */
    interface IPiecePlayListener {
        String What_whenPlay = "_whenPlay";
        String What_whenPause = "_whenPause";
        String What__whenMovieStart = "_whenMovieStart";
        String What_whenComplete = "_whenComplete";
        String What_whenError = "_whenError";

        /**
         * 拓展监听扩展回调
         *
         * @param what     事件名
         * @param extra    附加值1
         * @param jsonData 附加值2
         * @param obj      附加值3
         */
        Object listenerGeneralChannel(String what, int extra, String jsonData, Object obj);

    }
}
