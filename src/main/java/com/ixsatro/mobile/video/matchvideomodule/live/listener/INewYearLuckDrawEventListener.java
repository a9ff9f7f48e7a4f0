/*
 * Close, address-choice and picture-share callbacks for a new-year lucky-draw view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface INewYearLuckDrawEventListener {

    public void toClose();

    public void toChoiceAddress();

    public void toSharePic();

}
