/*
 * Callback for timed refresh that delivers the new top-model list or reports whether loading
 * failed.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.listion;

import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalTopModel;

import java.util.List;

public interface ITimedRefreshEventListener {

    void toTimedRefresh(List<TYBestGoalTopModel> list);

    void getDataError(boolean isError);

}
