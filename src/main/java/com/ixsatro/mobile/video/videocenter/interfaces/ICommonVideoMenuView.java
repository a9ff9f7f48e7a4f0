/*
 * Empty interface used only as the view type of CommonVideoMenuPresenter.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface ICommonVideoMenuView {

}
