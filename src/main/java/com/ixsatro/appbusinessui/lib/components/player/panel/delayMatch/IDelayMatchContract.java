/*
 * Pairs the countdown presenter (handler, match list, lifecycle calls) with a view callback that
 * fires when the current room's delayed start time arrives.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch;

import android.os.Handler;

import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;

import java.util.List;

public class IDelayMatchContract {
    public interface IView {
        void onCurrentDelayMatchRoomCountDownFinished(MatchRoomInfoBean currentDelayMatchRoom);
    }

    interface IPresenter {
        void setDelayMatchList(Handler handler, List<MatchRoomInfoBean> delayPlayRoomMatchList);
        void onActivityResume();
        void onActivityStop();
        void onActivityDestroy();
    }
}
