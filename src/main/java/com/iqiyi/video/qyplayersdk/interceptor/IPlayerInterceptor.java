/*
 * Hook offering intercept on PlayData, plus a deprecated PlayerInfo overload, both returning
 * boolean.
 */
package com.iqiyi.video.qyplayersdk.interceptor;

import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

public interface IPlayerInterceptor {
    @Deprecated
    boolean intercept(PlayerInfo playerInfo);
    boolean intercept(PlayData playData);
}
