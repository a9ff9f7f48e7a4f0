/*
 * Declares one vote callback that passes an action code, two ids, a team name and a list position.
 */
package com.ixsatro.mobile.video.matchGuess.listener;

public interface IGuessVoteEventListener {

    void voteClick(int action, String ia, String tid, String tea_name, int position);
}
