/*
 * Callback for a quick match picker: choose a position, or close.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.listion;

public interface IFastChoiceMatchEventListener {

    void toChoiceMatch(int locationPostion);

    void toClose();
}
