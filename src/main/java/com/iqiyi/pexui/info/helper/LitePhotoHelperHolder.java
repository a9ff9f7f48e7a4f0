/*
 * Uploads a locally chosen avatar image and handles the result on the main thread. upLoadPic
 * passes the inherited mAvatarPath and the auth cookie to an AvatarUploadThread. That thread
 * reports back through uploadAvatarBackHandler. On success the handler writes the returned icon
 * address into the cached login user via setLoginBitmap and then informs mIEditInfoUI. On failure
 * it shows either a dialog or a toast.
 */
package com.iqiyi.pexui.info.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.AvatarUploadThread;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.base.PBActivity;

public class LitePhotoHelperHolder extends BasePhoneHelperHolder {
    public LitePhotoHelperHolder(PBActivity pbActivity, Fragment uiTaskExecutor, IEditInfoUI iEditInfoUI, Bundle savedInstanceState) {
        super(pbActivity, uiTaskExecutor, iEditInfoUI, savedInstanceState);
    }

    protected void upLoadPic() {
        // A null or empty path ends the call before any thread is created.
        if (mAvatarPath == null || PsdkUtils.isEmpty(mAvatarPath)) {
            return;
        }

        AvatarUploadThread thread = new AvatarUploadThread();
        // The handler is attached before send because results come back from the thread through
        // it.
        thread.setHandler(uploadAvatarBackHandler);
        if (!PsdkUtils.isEmpty(mAvatarPath))
            thread.send(mAvatarPath, PBUtil.getAuthcookie());
    }

    /**
     * 处理上传头像的返回结果
     */
    private final Handler uploadAvatarBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every result is dropped once the activity reference is gone.
            if (mActivity == null) {
                return;
            }

            switch (msg.what) {
                // what 1 carries the new icon address as a String in obj. It is stored in the
                // login cache before the UI is told about the success.
                case 1:
                    mIEditInfoUI.dismissLoading();
                    PToast.toast(mActivity, R.string.psdk_tips_upload_avator_success);
                    String icon = (String) msg.obj;
                    setLoginBitmap(icon);
                    mIEditInfoUI.onUploadSuccess(icon);
                    break;
                // what 2 with a String obj shows the server text. Any other obj falls back to the
                // generic failure string.
                case 2:
                    mIEditInfoUI.dismissLoading();
                    if (msg.obj instanceof String) {
                        String s = (String) msg.obj;
                        // For a message of the form "P00181#text", only the part after the first
                        // '#' goes into the dialog. Without a '#', indexOf gives -1, so
                        // substring(0) shows the whole string.
                        if (s.startsWith("P00181")) {
                            int index = s.indexOf("#");
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, s.substring(index + 1), null);
                        } else {
                            PToast.toast(mActivity, s);
                        }
                    } else {
                        PToast.toast(mActivity, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 更新登录缓存中的头像地址
     */
    public void setLoginBitmap(String icon) {
        // Takes the user from PL.cloneUserInfo and sets the icon on its login response when one
        // exists. It then hands the user to PL.setCurrentUser. Without a login response, the user
        // is stored back with no icon change.
        UserInfo userInfo = PL.cloneUserInfo();
        if (userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().icon = icon;
        }
        PL.setCurrentUser(userInfo);
    }
}
