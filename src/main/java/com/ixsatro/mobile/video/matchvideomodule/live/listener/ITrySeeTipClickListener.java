/*
 * Reports a try-see tip tap, where toType chooses renewal or login.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface ITrySeeTipClickListener {
    //toType: 0：去续费会员，1：登录
    void onTrySeeTipClick(int toType);

}
