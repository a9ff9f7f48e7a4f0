/*
 * Declares the callbacks a start-screen presenter uses for the agreement dialog, the full-login
 * picture config, the forced-update state, the start ad's load and results, and cancelling the
 * ad-request timeout message.
 */
package com.ixsatro.mobile.video.activity.view;

import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.video.activity.base.BaseMvpView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;

public interface StartView extends BaseMvpView {
    void showAgreementDialog(StartAgreementEntity.AllAgreementEntity allAgreementEntity);

    void getFullLoginPicSetConfig(String success);

    void removeReqAdTimeoutMsg();

    void setForceUpdate(boolean isForceUpdate);

    void loadStartAd();

    void loadStartAdSuccess(SportAdEntity sportAdEntity);

    void loadStartFailure(String message);
}
