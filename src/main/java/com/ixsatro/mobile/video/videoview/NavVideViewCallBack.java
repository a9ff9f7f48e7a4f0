/*
 * Declares the callbacks a host implements to hear about playback events, entering and leaving the
 * multi-screen, multi-angle and red-envelope or quiz modes, and touches. Other callbacks ask the
 * host to show live-box UI, an ad popup or a share image.
 */
package com.ixsatro.mobile.video.videoview;

public interface NavVideViewCallBack {
	void onRenderStart();
	void onVPBuffering();
	void onVPError();
	void onVPComplete();
	void onVPFirstLoading();
	void onVPPlaying();
    void onEnterMultiMode();    //多屏框模式
    void onOutMultiMode();
    void onEnterMultiDotMode();    //多角度模式
    void onOutMultiDotMode();
	void onLoadingEnd();
    void onTouchVideView();
    void onTouchPlayer();
    void onEnterRedRainAndAnswerMode();  //进入有红包雨或者答题的模式
    void onExitRedRainAndAnswerMode();  //正常模式
    void closeRainAndAnswerDown();
    void setEnterLiveBoxUI(boolean isFullScreen, boolean show);
    void openLiveBoxAdPop(String passport_addressx, String passport_addressy);
    void showTvShareImg(boolean show);
}
