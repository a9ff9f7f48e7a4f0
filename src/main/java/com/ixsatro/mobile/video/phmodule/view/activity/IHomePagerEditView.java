/*
 * Callbacks the profile edit screen gives its presenter: results of saving a field and of the
 * avatar upload, plus showing and closing the loading dialog.
 */
package com.ixsatro.mobile.video.phmodule.view.activity;

import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface IHomePagerEditView extends BaseMvpView {

    void closeLoadingDialog();

    /**
     * type is the field code chosen by the caller of updateInfo; value is stored and showValue is
     * displayed.
     */
    void updateSuccess(int type, String value, String showValue);

    void updateError();

    void uploadSuccess(String url);

    void showDialog(String msg);
}
