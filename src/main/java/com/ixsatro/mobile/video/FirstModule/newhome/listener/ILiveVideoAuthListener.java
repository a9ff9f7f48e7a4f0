/*
 * Success and error callbacks for two auth flows; each success carries a video id.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.listener;

public interface ILiveVideoAuthListener {

    void liveAuthSuccess(String videoID);

    void liveAuthError();

    void videoAuthSuccess(String videoID,int ind);

    void videoAuthError();

}
