/*
 * Callbacks for world-chat loading success, failure and network errors.
 */
package com.ixsatro.mobile.video.worldCup.view.iview;

public interface IWorldCupView {

    void getWorldChatDataSuccess();

    void getWorldChatDataError();

    void showNetError();

}
