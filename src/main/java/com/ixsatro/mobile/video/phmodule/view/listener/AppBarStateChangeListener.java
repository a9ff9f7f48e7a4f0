/*
 * Turns AppBarLayout vertical offsets into three states: offset 0 is EXPANDED, an offset whose
 * magnitude reaches the total scroll range is COLLAPSED, and anything in between is IDLE.
 * onStateChanged fires only when the new state differs from the stored one, while
 * onStateChangedState fires on every offset callback.
 */
package com.ixsatro.mobile.video.phmodule.view.listener;

import android.util.Log;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset in mid-range reports no transition. For example, with
     * range 300 an offset of -150 stays IDLE, and -300 reports COLLAPSED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if ( mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, i, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
            onStateChangedState(appBarLayout, i, State.EXPANDED);

        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if ( mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout,i, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
            onStateChangedState(appBarLayout,i, State.COLLAPSED);
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, i, State.IDLE);
            }
            mCurrentState = State.IDLE;
            onStateChangedState(appBarLayout, i, State.IDLE);
        }

        Log.e("-----------",appBarLayout.getTotalScrollRange()+"");
        Log.e("-----------",i+"");
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, int i,State state);

    public abstract void onStateChangedState(AppBarLayout appBarLayout,int i, State state);

    public enum   State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
