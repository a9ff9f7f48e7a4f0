/*
 * Empty marker interface that extends IVideoBaseView and adds no methods.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface ICommonVideoHomeView extends IVideoBaseView {

}
