/*
 * Callbacks for a timed refresh: a load-error flag, the refreshed list of top models, and a
 * request to choose a match.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.listener;

import com.ixsatro.mobile.video.FirstModule.SecondBestGoal.model.TYSecondBestGoalTopModel;

import java.util.List;

public interface ISecondTimedRefreshEventListener {

       void getDataError(boolean isgetError);

       void toTimedRefresh(List<TYSecondBestGoalTopModel> secondBestGoalTopModelList);

       void toChoiceMatch();
}
