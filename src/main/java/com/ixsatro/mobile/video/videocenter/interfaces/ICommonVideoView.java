/*
 * Empty interface extending IVideoBaseView, used as CommonVideoPresenter's view type.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface ICommonVideoView extends IVideoBaseView {

}
