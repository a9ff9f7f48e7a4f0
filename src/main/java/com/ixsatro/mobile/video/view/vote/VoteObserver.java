/*
 * Callbacks that GridVoteView broadcasts to every cell: each view argument is a clicked cell whose
 * Integer tag the observer compares with its own, and setTotalNumber pushes the vote total.
 */
package com.ixsatro.mobile.video.view.vote;

import android.view.View;

import java.util.HashSet;

public interface VoteObserver {
    void selectSingleStatus(View children, boolean status);

    void selectMultipleStatus(View children, boolean status);

    void updateInStart(View children, boolean status);

    void updateMultipleInStart(HashSet<View> children, boolean status);

    void update(View children, boolean status);

    void updateMultiple(HashSet<View> children, boolean status);

    void setTotalNumber(int total);
}
