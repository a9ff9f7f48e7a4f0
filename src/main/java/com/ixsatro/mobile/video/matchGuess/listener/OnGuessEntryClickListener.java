/*
 * Declares one callback carrying a type, guess and match ids and an int result, plus one
 * no-argument callback.
 */
package com.ixsatro.mobile.video.matchGuess.listener;

public interface OnGuessEntryClickListener {

    void toGuessClicked(int type, String guessId, String matchId, int mostResult);

    void onGuessMoreClicked();
}
