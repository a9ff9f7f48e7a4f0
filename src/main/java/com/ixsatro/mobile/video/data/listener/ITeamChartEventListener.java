/*
 * Callback that reports which integer option was picked.
 */
package com.ixsatro.mobile.video.data.listener;

public interface ITeamChartEventListener {
    public void choiceOption(int options);
}
