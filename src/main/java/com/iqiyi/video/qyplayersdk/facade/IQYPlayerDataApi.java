/*
 * Host-supplied source that SDKContext queries for getDfp and sports-player user info.
 */
package com.iqiyi.video.qyplayersdk.facade;

import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public interface IQYPlayerDataApi {
    String getDfp();
    MctoPlayerUserInfo getSportsPlayerUserInfo();
}
