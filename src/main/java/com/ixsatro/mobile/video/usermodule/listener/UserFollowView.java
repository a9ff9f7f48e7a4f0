package com.ixsatro.mobile.video.usermodule.listener;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

/**
 * View of the follow list screen (我的关注 / ta的关注).
 */
public interface UserFollowView extends RefreshBaseView {
}
