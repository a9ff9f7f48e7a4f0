/*
 * Single-method hook that receives a PlayerErrorV2 and answers with a boolean.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;

public interface IOnErrorInterceptor {
    boolean intecept(final PlayerErrorV2 playerError);
}
