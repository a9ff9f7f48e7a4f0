/*
 * Describes one segment the serial switcher can chain: a preset step that readies it before its
 * turn, playback controls, state queries, and hooks for completion, position updates and player
 * events.
 */
package com.fenrenor.XAPlugin.video.player.serial;

import com.fenrenor.XAPlugin.video.player.player.OnPositionUpdateListener;
import com.fenrenor.XAPlugin.video.player.player.PlayerListener;

public interface Serialable {
  public void serialPreset();

  public void serialPlay();

  public void serialResume();

  public void serialPause();

  public void serialStop();

  public void serialReset();

  public boolean isPlaying();

  public boolean isStop();

  public void serialDestroy();

  public void setOnSerialCompleteListener(OnSerialCompleteListener l);

  public void addOnPositionUpdateListener(OnPositionUpdateListener l);

  public void removeOnPositionUpdateListener(OnPositionUpdateListener l);

  /**
   * 添加播放状态监听器
   * @param l
   */
  public void addPlayerListener(PlayerListener l);

  public interface OnSerialCompleteListener {
    /**
     * Fired when a segment ends; the switcher's implementation returns true and plays the next
     * index.
     */
    public boolean onSerialComplete(Serialable controler);
  }
}
