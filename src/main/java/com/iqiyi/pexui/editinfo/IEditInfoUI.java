package com.iqiyi.pexui.editinfo;

/**
 * A profile editing page, told about the avatar upload and the nickname edit.
 */
public interface IEditInfoUI {

    void showLoading();

    void dismissLoading();

    /**
     * Gets a local file path. onUploadSuccess gets the URL after the upload.
     */
    void onClipAvatarSuccess(String path);

    void onUploadSuccess(String url);

    void onResultNotOK();

    void unfreezeSaveButton();

    void onTextChanged(String text);
}
