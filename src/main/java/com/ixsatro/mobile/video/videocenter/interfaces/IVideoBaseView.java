package com.ixsatro.mobile.video.videocenter.interfaces;

/**
 * Empty base interface extended by the home, common video and common-video-home views.
 */
public interface IVideoBaseView {
}
