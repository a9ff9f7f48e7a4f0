/*
 * Skips any network upload and reports the selected local path in mAvatarPath straight to
 * mIEditInfoUI.onUploadSuccess. Callers therefore receive a file path, whereas the upload variant
 * passes the server's icon address.
 */
package com.iqiyi.pexui.info.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.iqiyi.pexui.editinfo.IEditInfoUI;

import org.velreren.android.video.ui.account.base.PBActivity;

public class LiteSelectPhotoHelperHolder extends BasePhoneHelperHolder {
    public LiteSelectPhotoHelperHolder(PBActivity pbActivity, Fragment uiTaskExecutor, IEditInfoUI iEditInfoUI, Bundle savedInstanceState) {
        super(pbActivity, uiTaskExecutor, iEditInfoUI, savedInstanceState);
    }

    protected void upLoadPic() {
        mIEditInfoUI.onUploadSuccess(mAvatarPath);
    }
}
