/*
 * Edits the signed-in user's profile by uploading a new avatar file and by posting single-field
 * changes, reporting results to the attached view. Both requests open a dialog first, and every
 * success, rejection, failure or thrown exception closes it again. Each view call is guarded
 * because the view may be null. A successful avatar upload stores both the local file path and the
 * returned URL in preferences. Any unsuccessful avatar outcome deletes the local file.
 */
package com.ixsatro.mobile.video.phmodule.presenter;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.phmodule.view.activity.IHomePagerEditView;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.io.File;

public class HomePagerEditPresenter extends BasePresenter<IHomePagerEditView> {

    public HomePagerEditPresenter(IHomePagerEditView mvpView) {
        super(mvpView);
    }

    /**
     * Sends the file together with the stored userId and type "avatar", passing the file path
     * under the field name "photo".
     */
    public void uploadUserIcon(final File iconFile) {
        // A null file returns at once, with no dialog and no request.
        if (iconFile == null) return;
        if (mvpView != null) {
            mvpView.showDialog(null);
        }
        HaHttpParams hparams = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "avatar");

        try {
            SSDas.getInstance().post(SSDasReq.USER_HEAD_UPLOAD, hparams, "photo", iconFile.getAbsolutePath(), new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    if (mvpView != null) {
                        mvpView.closeLoadingDialog();
                    }
                    UserEntity userEntity = (UserEntity) resp.getEntity();
                    // A response the server rejects shows its message and then goes through the
                    // same cleanup as a network failure, including deleting the file.
                    if (!userEntity.isOK()) {
                        ToastUtil.showCommonErrorToast(userEntity.getResMessage());
                        uploadError(iconFile);
                        return;
                    }
                    Logcat.d("头像上传成功", userEntity.getRetData().getPhoto_url());
                    // The local path is stored alongside the server URL, each under its own
                    // preference key.
                    SSPreference.getInstance().putStringHeader(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, iconFile.getPath());
                    String url = userEntity.getRetData().getPhoto_url();
                    SSPreference.getInstance().putStringHeader(SSPreference.PrefID.PREF_USER_PHOTOURL, url);
                    if (mvpView != null) {
                        mvpView.uploadSuccess(url);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    uploadError(iconFile);
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is handled like a failed upload.
            uploadError(iconFile);
        }

    }

    /**
     * Reports the error, closes the dialog and deletes the file if it exists. Callers must not
     * pass a file they need to keep.
     */
    private void uploadError(File iconFile) {
        if (mvpView != null) {
            mvpView.updateError();
            mvpView.closeLoadingDialog();
        }
        //删除图片文件
        if (iconFile.exists()) {
            iconFile.delete();
        }
    }

    //更新用户信息
    public void updateInfo(final int type, final String key, final String value, String showValue) {
        if (mvpView != null) {
            mvpView.showDialog(null);
        }
        SSHttpParams hparams = SSHttpParams.newParams();
        hparams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        hparams.put(key, value);
        try {
            SSDas.getInstance().newSSHttpPost(SSDasReq.USER_EDIT, hparams, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    if (mvpView != null) {
                        mvpView.closeLoadingDialog();
                    }
                    // A rejection only shows a toast and returns; unlike a network failure or
                    // exception, it does not call updateError.
                    if (!entity.isOK()) {
                        ToastUtil.showCommonErrorToast(entity.getResMessage());
                        return;
                    }
                    //刷新更新的key的value
                    if (mvpView != null) {
                        mvpView.updateSuccess(type, value, showValue);
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    if (mvpView != null) {
                        mvpView.updateError();
                        mvpView.closeLoadingDialog();
                    }
                }
            });
        } catch (Exception e) {
            if (mvpView != null) {
                mvpView.updateError();
                mvpView.closeLoadingDialog();
            }
        }
    }


}
