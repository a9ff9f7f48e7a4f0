/*
 * Runs the avatar-picking flow for an edit-profile screen. Camera or gallery is started through
 * the fragment with a fresh temp path in mAvatarPath. onActivityResult then routes by request
 * code. Camera shots and high-resolution gallery picks are sent to the system crop activity, which
 * writes into a new mAvatarPath. Crop and legacy gallery results are read back from mAvatarPath on
 * a serial background executor, optionally compressed, saved, and handed to the upLoadPic hook.
 * mAvatarPath is the shared state across these calls and survives recreation through
 * onSaveInstanceState and the constructor bundle; subclasses tune upLoadPic, getOutputXy and
 * needCompressBitmap.
 */
package com.iqiyi.pexui.info.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PermissionUtils;
import com.iqiyi.psdk.exui.R;
import com.velreren.baselib.utils.app.PermissionUtil;
import com.velreren.baselib.utils.device.OSUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.context.permission.PermissionPopupWindow;

public class BasePhoneHelperHolder {
    /**
     * Request codes passed to startActivityForResult and matched again in onResultCodeOk. They
     * evaluate to 0, 1, 2 and 5, so each result can be told apart.
     */
    public static final int CAMERA = 0;
    public static final int GALLERY = CAMERA + 1;
    public static final int CROP_PIC = GALLERY + 1;
    public static final int CALLERY_HIGH = 5;
    /**
     * Default side length in pixels of the square crop output, returned by getOutputXy unless a
     * subclass overrides it.
     */
    public static final int WID = 750;
    /**
     * Evaluated once at class load; it decides both the gallery path in getAvatarFromGallery and
     * whether cropImageUri sets an output size.
     */
    public static final boolean ISKIKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    protected PBActivity mActivity;
    protected Fragment mFragment;
    /**
     * Set only when the runnable posted by createCameraPopWindow runs, so it stays null until
     * then; dismissPerWindow clears it.
     */
    protected PopupWindow permissionWindow;
    protected final String tempRootFileName = "EditPersonalTemp";
    /**
     * Path of the temp image that camera and crop write into and that handleGalleryPic reads. It
     * is replaced by getAvatar and by cropImageUri before each launch.
     */
    protected String mAvatarPath;
    protected IEditInfoUI mIEditInfoUI;

    /**
     * The reference is nulled only after dismiss returns, so if dismiss throws, the field keeps
     * the window.
     */
    protected void dismissPerWindow() {
        if (permissionWindow == null) {
            return;
        }
        try {
            permissionWindow.dismiss();
            permissionWindow = null;
        } catch (Exception e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * A permissionType of 1 picks the camera title and text; any other value picks the storage
     * ones. Creation is posted to the decor view's queue, so the window appears after this method
     * returns.
     */
    protected void createCameraPopWindow(final Activity activity, final int permissionType) {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        final String title = permissionType == 1 ? "相机权限使用说明" : "存储权限使用说明";
        final String info = permissionType == 1 ? activity.getString(R.string.psdk_check_camera_permission_info) :
                activity.getString(R.string.psdk_check_camera_album_info);
        decorView.post(new Runnable() {
            @Override
            public void run() {
                permissionWindow = PermissionPopupWindow.createPermissionPopupWindow(decorView, title, info);
            }
        });
    }

    /**
     * A non-null bundle means the screen is being recreated. Restoring the path lets a result that
     * arrives afterwards still find the file it expects.
     */
    public BasePhoneHelperHolder(PBActivity activity, Fragment fragment, IEditInfoUI iEditInfoUI, Bundle bundle) {
        mActivity = activity;
        mFragment = fragment;
        mIEditInfoUI = iEditInfoUI;
        if (bundle != null) {
            mAvatarPath = bundle.getString("mAvatarPath");
        }
    }

    /**
     * Uses the same key the constructor reads back.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mAvatarPath", mAvatarPath);
    }

    /**
     * fileUri only gates the call; the task reads the image at mAvatarPath. SERIAL_EXECUTOR runs
     * one task at a time off the main thread.
     */
    protected void handleGalleryPic(final Uri fileUri) {
        if (fileUri == null)
            return;
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                if (mActivity == null) return;

                // If the file cannot be decoded, nothing is rewritten, but upLoadPic still runs.
                Bitmap mPersonalHead = EditInfoUtils.getImage(mActivity, mAvatarPath);
                if (mPersonalHead != null) {
                    // The compressed bitmap overwrites the same file, and it is recycled only
                    // after saveBitmap has written it.
                    if (needCompressBitmap()) {
                        mPersonalHead = EditInfoUtils.compressImage(mPersonalHead);
                    }
                    EditInfoUtils.saveBitmap(mAvatarPath, mPersonalHead);
                    EditInfoUtils.recycle(mPersonalHead);
                }
                // Runs on the executor thread, so an override that touches views must switch back
                // to the main thread itself.
                upLoadPic();
            }
        });
    }

    /**
     * Empty hook, called after every handled crop or legacy gallery result.
     */
    protected void upLoadPic() {

    }

    /*剪辑图片*/
    protected void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        PassportLog.d("BasePhoneHelperHolder", Build.BRAND);
        // Builds with this brand string get their own aspect pair; all others get a 1:1 square.
        if (!PBUtils.isEmpty(Build.BRAND) && Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // outputX,outputY 是剪裁图片的宽高
        if (ISKIKAT) {
            int outputXY = getOutputXy();
            intent.putExtra("outputX", outputXY);
            intent.putExtra("outputY", outputXY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        // Replaces mAvatarPath before launch, so the later CROP_PIC result is read from this new
        // path by handleGalleryPic.
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
        final Uri imageUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);

        // Without an output uri, no crop starts; the user gets a toast, and mAvatarPath already
        // holds the new path.
        if (imageUri == null) {
            PToast.toast(mActivity, R.string.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With return-data false, the crop app writes to EXTRA_OUTPUT instead of returning the
        // bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString()); // 裁剪完图片输出格式
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别

        // Lets the crop app read the source uri and write the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // If no activity can handle the crop intent, nothing is launched and no CROP_PIC result
        // will come back.
        if (PBUtils.checkActivityExists(mActivity, intent)) {
            mFragment.startActivityForResult(intent, CROP_PIC);
        }

        // Grants are applied to the output uri whether or not the crop was launched.
        EditInfoUtils.applyUriPermission(mActivity, intent, imageUri);
    }

    protected int getOutputXy() {
        return WID;
    }

    /*压缩bitmap*/
    protected boolean needCompressBitmap() {
        // Default is to compress before saving; subclasses return false to keep the full image.
        return true;
    }

    /**
     * Handles CALLERY_HIGH results. It copies the picked content into a local temp file through a
     * file descriptor, then crops that copy. cropImageUri then sets mAvatarPath to a separate
     * output path.
     */
    protected void handleGalleryHighPic(Intent intent) {
        if (intent == null || intent.getData() == null)
            return;
        ContentResolver resolver = mActivity.getContentResolver();
        ParcelFileDescriptor mInputPFD = null;
        FileInputStream mFileInputStream = null;

        try {
            // Opening through the ContentResolver works for content uris that have no file path.
            mInputPFD = resolver.openFileDescriptor(intent.getData(), "r");
            if (mInputPFD != null) {
                FileDescriptor fd;
                fd = mInputPFD.getFileDescriptor();
                mFileInputStream = new FileInputStream(fd);
                String highPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);

                EditInfoUtils.writeFile(highPath, mFileInputStream);
                Uri uri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, highPath);
                cropImageUri(uri);
            }
        } catch (FileNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (SecurityException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IllegalStateException e) {
            PBExceptionUtils.printStackTrace(e);
        } finally {
            // The descriptor and the stream are closed separately, each with its own logged
            // IOException.
            if (mInputPFD != null) {
                try {
                    mInputPFD.close();
                } catch (IOException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
            if (mFileInputStream != null) {
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
        }
    }

    protected void onResultCodeOk(int requestCode, Uri fileUri, Intent data) {
        switch (requestCode) {
            case CAMERA:
                // Reached only when the camera file did not exist, because onActivityResult
                // already sends an existing camera file straight to crop.
                EditInfoUtils.checkPicture(mAvatarPath);
                cropImageUri(fileUri);
                break;
            case GALLERY:
            // Both codes share one handler, because the legacy gallery intent and the crop intent
            // both write to mAvatarPath.
            case CROP_PIC:
                handleGalleryPic(fileUri);
                break;
            case CALLERY_HIGH:
                handleGalleryHighPic(data);
                break;
            default:
                break;
        }
    }

    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Built from the mAvatarPath set just before launch, or restored from the saved bundle.
        final Uri fileUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);

        // The camera case is checked by file existence before resultCode. A camera app that saved
        // the photo but returned RESULT_CANCELED still leads to a crop.
        if (requestCode == CAMERA && EditInfoUtils.checkFileExist(fileUri)) {
            cropImageUri(fileUri);
            return;
        }

        // Any non-OK result, including a camera result with no file, is reported through
        // onResultNotOK.
        if (resultCode == Activity.RESULT_OK)
            onResultCodeOk(requestCode, fileUri, data);
        else
            mIEditInfoUI.onResultNotOK();
    }

    /**
     * Each pick gets a fresh temp path first. A flag other than CAMERA or GALLERY only resets the
     * path.
     */
    protected void getAvatar(int flag) {
        mAvatarPath = EditInfoUtils.obtainImageSavePath(mActivity, tempRootFileName);
        Uri fileUri = EditInfoUtils.getFileProviderUriFormPathName(mActivity, mAvatarPath);
        switch (flag) {
            case CAMERA:
                getAvatarFromCamera(fileUri);
                break;
            case GALLERY:
                getAvatarFromGallery(fileUri);
                break;
        }
    }

    private void getAvatarFromCamera(Uri fileUri) {
        // Deleting a leftover file makes the existence check in onActivityResult reflect only this
        // capture.
        if (EditInfoUtils.checkFileExist(fileUri)) {
            File file = new File(fileUri.getPath());
            file.delete();
        }
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // isAdded is checked because starting an activity for result from a fragment that is not
        // attached throws.
        if (PBUtils.checkActivityExists(mActivity, intent) && mFragment.isAdded()) {
            mFragment.startActivityForResult(intent, CAMERA);
        }
        EditInfoUtils.applyUriPermission(mActivity, intent, fileUri);
    }

    /**
     * Before KitKat, one GET_CONTENT intent both picks and crops into fileUri. The GALLERY result
     * is then read from mAvatarPath.
     */
    private void getAvatarFromGallery(Uri fileUri) {
        // for android kitkat
        if (ISKIKAT) {
            openPhotoAlbum();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int outputXy = getOutputXy();
            intent.putExtra("outputX", outputXy);
            intent.putExtra("outputY", outputXy);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            // Unlike cropImageUri, face detection is left enabled on this path.
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (PBUtils.checkActivityExists(mActivity, intent) && mFragment.isAdded()) {
                mFragment.startActivityForResult(intent, GALLERY);
            }
        }
    }


    /**
     * If the isRedmi11 check or the stored flag holds, the GET_CONTENT picker is used. Otherwise
     * ACTION_PICK is tried first, and any exception falls back to GET_CONTENT. Both report
     * CALLERY_HIGH.
     */
    private void openPhotoAlbum() {
        if (isRedmi11() || useAllImageTypeOld()) {
            openImageFile();
        } else {
            try {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (PBUtils.checkActivityExists(mActivity, photoPickerIntent) && mFragment.isAdded()) {
                    mFragment.startActivityForResult(photoPickerIntent, CALLERY_HIGH);
                }
            } catch (Exception e) {
                openImageFile();
            }
        }
    }

    private void openImageFile() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        // CATEGORY_OPENABLE limits results to uris that can be opened as streams, which
        // handleGalleryHighPic requires.
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            if (PBUtils.checkActivityExists(mActivity, photoPickerIntent) && mFragment.isAdded()) {
                mFragment.startActivityForResult(photoPickerIntent, CALLERY_HIGH);
            }
        } catch (Exception e) {
            // A failed launch is only printed, and no result follows.
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否为 Android 11 及以上的 MIUI 系统
     */
    private boolean isRedmi11() {
        // True on API 30 and above when OSUtils.isMIUI() also reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && OSUtils.isMIUI()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否使用旧的调起方式
     */
    private boolean useAllImageTypeOld() {
        // Only a stored value of "1" selects the GET_CONTENT picker; the default "0" keeps
        // ACTION_PICK first.
        String useAllNewIntentTest = PBSP.getValue(
                "use_all_image_type_content",
                "0",
                "com.iqiyi.passportsdk.SharedPreferences");
        return "1".equals(useAllNewIntentTest);
    }

    /**
     * Set when the user ticks never-ask so the explanation popup is not shown again, and reset
     * after a normal permission result.
     */
    protected boolean cameraNeverAsk = false;
    protected boolean albumNeverAsk = false;

    /**
     * The left button is the camera, which needs a permission check first; the right button is the
     * gallery, which starts without one here. Certain packages use PermissionUtils and proceed
     * only on the "success" result.
     */
    public void onClickRadioButton(int id) {
        if (id == R.id.psdk_half_info_images_left) {
            if (PackageUtils.isIqiyiPackage(mActivity) || PackageUtils.isGpadPackage(mActivity)) {
                PermissionUtils.checkAndRequestCameraPermission(mActivity, result -> {
                    if ("success".equals(result)) {
                        getAvatar(CAMERA);
                    }
                });
            } else {
                if (!PermissionUtil.hasSelfPermission(mActivity, "android.permission.CAMERA") && !cameraNeverAsk) {
                    // CAMERA + 1 is 1, which selects the camera title and text in
                    // createCameraPopWindow.
                    createCameraPopWindow(mActivity, CAMERA + 1);
                }
                mActivity.checkPermission("android.permission.CAMERA", CAMERA + 1, new PBActivity.IPermissionCallBack() {
                    @Override
                    public void onRequestPermissionsResult(String permission, boolean allPermissionGranted, boolean neverAskAgainChecked) {
                        PL.client().listener().onRequestPermissionsResult_camera(mActivity, allPermissionGranted, neverAskAgainChecked);
                        if (allPermissionGranted) {
                            getAvatar(CAMERA);
                        }
                        // The popup is closed whether or not the permission was granted.
                        dismissPerWindow();
                        cameraNeverAsk = false;
                    }

                    @Override
                    public void onNeverAskAgainChecked(boolean allPermissionGranted, boolean neverAskAgainChecked) {
                        PL.client().listener().onNeverAskAgainChecked_camera(mActivity, allPermissionGranted, neverAskAgainChecked);
                        dismissPerWindow();
                        cameraNeverAsk = true;
                    }
                });
            }
        } else if (id == R.id.psdk_half_info_images_right) {
            getAvatar(GALLERY);
        }
    }

}
