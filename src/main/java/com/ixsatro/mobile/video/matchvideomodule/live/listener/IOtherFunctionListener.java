/*
 * Reports which other-function entry was clicked, by its position.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IOtherFunctionListener {


    void clickOtherFuntion(int position);

}
