/*
 * Declares the operations each backend player must provide: preparing a URL, binding a Surface,
 * transport control, duration and position queries, video size and rotation, speed and looping,
 * plus one setter per callback. Each nested listener receives the IPlayer that raised the event,
 * so one handler can serve several players.
 */
package com.fenrenor.XAPlugin.video.player.player.syncplayer;

import android.view.Surface;

/**
 * 定义各播放器必须提供的接口
 */

public interface IPlayer {

	public  void setLooping(boolean isLooping);

	/**
	 * Takes the media URL; readiness is reported through OnPreparedListener, not through a return
	 * value.
	 */
	public void prepare(String url) ;

	public void setSurface(Surface surface) ;

	public void release() ;

	public long getDuration();

	/**
	 * 播放速度设置
	 * @param speed
	 */
	void setSpeed(float speed);

	public long getCurrentPosition();

	public void seekTo(long msec);

	int getVideoHeight();

	int getVideoWidth();

	public boolean isPlaying();

	public void pause();

	public void stop();

	public void start();

	public void destroy() ;

	int getRotation();

	public void setOnPreparedListener(OnPreparedListener proxy);

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener proxy);

	public void setOnCompletionListener(OnCompletionListener proxy);

	public void setOnErrorListener(OnErrorListener proxy);

	public void setOnInfoListener(OnInfoListener proxy);


	public interface OnPreparedListener {
	    void onPrepared(IPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
	    void onVideoSizeChanged(IPlayer mp, int width, int height);
	}

	public interface OnCompletionListener {
	    void onCompletion(IPlayer mp);
	}

	public interface OnErrorListener {
	    boolean onError(IPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
	    boolean onInfo(IPlayer mp, int what, int extra);
	}

}
