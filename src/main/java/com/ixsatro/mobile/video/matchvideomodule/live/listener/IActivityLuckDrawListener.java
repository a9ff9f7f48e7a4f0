/*
 * Single callback that hands one LuckDrawEntity.LuckDrawBean to whoever shows the activity
 * lucky-draw dialog.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.LuckDrawEntity;

public interface IActivityLuckDrawListener {

    public void onActivityLuckDrawDialogShow(LuckDrawEntity.LuckDrawBean drawBean);
}
