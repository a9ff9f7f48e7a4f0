/*
 * Declares loading all-tab data by focus id and spot, voting and dz.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

public interface IExclusiveDetailsAllPresenter {
    void getExclusiveAllData(String focusId, int spot);
    void vote(String eventId, String option);
    void dz(String params);
}
