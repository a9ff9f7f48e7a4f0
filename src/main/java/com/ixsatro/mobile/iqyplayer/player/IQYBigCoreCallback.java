/*
 * Adds nothing to IMctoLiveHandler, giving its callbacks a type in this package.
 */
package com.ixsatro.mobile.iqyplayer.player;

import com.norvabex.player.livecontroller.IMctoLiveHandler;

public interface IQYBigCoreCallback extends IMctoLiveHandler {
}
