/*
 * Callbacks a presenter uses to clear state overlays, show empty or error states, and report
 * updated data.
 */
package com.ixsatro.mobile.video.activity.base;

public interface BaseMvpView {


    void hide();

    void showEmpty();

    void showError(String error);

    void refreshData();
}
