/*
 * Reports a tapped clarify question with its text and list position.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IOnClarifyQuestionClickListener {

    void onClarifyQuestionClick(String question, int position);

}
