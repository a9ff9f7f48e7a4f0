package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Lets the host take part in the play record.
 */
public interface IPlayerRecordInvoker {

}
