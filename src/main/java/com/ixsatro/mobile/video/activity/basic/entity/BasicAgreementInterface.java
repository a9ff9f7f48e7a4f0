/*
 * Declares one callback, showBasicAgreementDialog, for whatever component can display the basic
 * agreement dialog.
 */
package com.ixsatro.mobile.video.activity.basic.entity;

public interface BasicAgreementInterface {
    void showBasicAgreementDialog();

}
