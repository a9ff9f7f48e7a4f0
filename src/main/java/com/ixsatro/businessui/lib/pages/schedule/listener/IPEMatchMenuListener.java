/*
 * Success and error callbacks for loading the schedule top menu (V2).
 */
package com.ixsatro.businessui.lib.pages.schedule.listener;

/**
 * 赛程顶部菜单回调接口
 *
 */
public interface IPEMatchMenuListener {
        void getMatchMenuV2Success();

        void getMatchMenuV2Error();
}
