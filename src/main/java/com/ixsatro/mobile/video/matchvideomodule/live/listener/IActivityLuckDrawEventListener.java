/*
 * Three no-argument callbacks for closing, choosing an address and sharing a picture.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IActivityLuckDrawEventListener {

    public void toClose();

    public void toChoiceAddress();

    public void toSharePic();

}
