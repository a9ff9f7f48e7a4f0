/*
 * Callback fired when schedule filters change: region, league ids and selected states.
 */
package com.ixsatro.businessui.lib.pages.schedule.listener;

import java.util.List;

public interface IPEScheduleFilterListener {
    void onFilterChanged(String regionCode, List<String> leagueIds, Object selectedStates);
}
