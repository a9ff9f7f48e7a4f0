/*
 * Adds a buffer percentage callback to the video event interface.
 */
package com.velvirel.rsvideokernnellibrary;

public interface RsVideoEventInterfaceAdapter extends RSVideoEventInterface {

    /***
     *
     * 视频缓冲事件
     * */
    public void onBufferUpdate(int bufferPercent);

}
