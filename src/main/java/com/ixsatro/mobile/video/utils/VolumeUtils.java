/*
 * Wraps the system AudioManager for the music stream: reading the current level and the maximum
 * cached at construction, setting an absolute level, muting, and stepping one increment down or
 * up. Every call passes flags 0, so no system volume UI or sound is requested. getInstance lazily
 * creates one shared instance under a class lock, while the public constructor can still make
 * separate ones.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量工具
 */
public class VolumeUtils {

	private static VolumeUtils instance;
	private AudioManager audioManager;
	public static String STREAM_MODE_KEY = "STREAM_MODE_KEY";
	private int maxVolume ;

	/**
	 * Only the first caller's context is used; contexts passed later are ignored once the instance
	 * exists.
	 */
	public static VolumeUtils getInstance(Context context) {
		synchronized (VolumeUtils.class) {
			if (VolumeUtils.instance == null) {
				VolumeUtils.instance = new VolumeUtils(context);
			}
		}
		return instance;
	}

	public VolumeUtils(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Read once here, so getMaxVolume returns this cached value rather than querying again.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getCurVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public int getMaxVolume() {
		return maxVolume;
	}

	public void setVolume(int volume) {
		// The level is meant to be between 0 and getMaxVolume().
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * 静音和关闭静音
	 * @param isMute true 静音 false  关闭静音
	 */
	public void setVolumeMode(boolean isMute){
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
	}

	/**
	 * 降低系统音量
	 */
	public void reduceSysVolume(){
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
	}

	/**
	 * 加大系统音量
	 */
	public void magnifySysVolume(){
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
	}
}
