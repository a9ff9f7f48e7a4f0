/*
 * Declares a single no-argument callback for a right-button click.
 */
package com.ixsatro.mobile.video.matchGuess.listener;

public interface ITeamClickEventListener {

    void rightBtnClick();
}
