package com.ixsatro.mobile.video.customservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.ixsatro.mobile.video.utils.DialogUtil;

import java.io.File;

/**
 * Chrome client of the customer-service chat page: when the page asks for a file it offers a
 * photo, a video or a file from the phone, asks the page's activity for the permissions first
 * (IWebViewCallback.checkPermissions; the activity calls the *Inner methods once they are
 * granted) and hands the chosen file back to the page.
 */
public class UdeskWebChromeClient extends WebChromeClient implements IDialogCloseCallback {

    /**
     * Used both for checkPermissions and for startActivityForResult, so they must differ from the
     * activity's other request codes.
     */
    public static final int REQUEST_TAKE_PHOTO = 10001;
    public static final int REQUEST_TAKE_VIDEO = 10002;
    public static final int REQUEST_CHOOSE_FILE = 10003;

    private final Activity mActivity;
    private final IWebViewCallback mCallback;
    private ValueCallback<Uri[]> mFilePathCallback;
    private Uri mCaptureUri;

    public UdeskWebChromeClient(Activity activity, IWebViewCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mFilePathCallback != null) {
            // A pending chooser is answered with no file before the new one is taken; the WebView
            // expects every callback to be answered once.
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        boolean video = false;
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
            for (String type : fileChooserParams.getAcceptTypes()) {
                if (type != null && type.startsWith("video")) {
                    video = true;
                }
            }
        }
        final boolean takeVideo = video;
        DialogUtil.selectImageOrPhoto(mActivity, () -> {
            int type = takeVideo ? REQUEST_TAKE_VIDEO : REQUEST_TAKE_PHOTO;
            // When false, the activity asks for the permissions and calls the *Inner method itself
            // once they are granted.
            if (mCallback.checkPermissions(type)) {
                if (takeVideo) {
                    takeVideoInner();
                } else {
                    takePhotoInner();
                }
            }
        }, () -> {
            if (mCallback.checkPermissions(REQUEST_CHOOSE_FILE)) {
                openFileChooserActivity();
            }
        }, this);
        // true means this client will answer filePathCallback, by deliver.
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        mCallback.closeActivity();
    }

    /**
     * The choice dialog closed without a choice (type 1): the page gets no file.
     */
    @Override
    public void dialogDismiss(int dismissType) {
        // Other dismiss types leave the callback pending, for the chosen action to answer.
        if (dismissType == 1) {
            deliver(null);
        }
    }

    public void takePhotoInner() {
        capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_TAKE_PHOTO);
    }

    public void takeVideoInner() {
        capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_TAKE_VIDEO);
    }

    private void capture(String action, String suffix, int requestCode) {
        try {
            // The name carries the time in milliseconds, so each capture gets its own file in the
            // external cache.
            File file = new File(mActivity.getExternalCacheDir(), "udesk_" + System.currentTimeMillis() + suffix);
            // The authority must match the provider declared in the manifest, or getUriForFile
            // throws.
            mCaptureUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file);
            Intent intent = new Intent(action);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
            // Lets the camera app write the capture to the uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(null);
        }
    }

    public void openFileChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(null);
        }
    }

    /**
     * Hands the photo, video or file of the finished request to the page; a cancelled or refused
     * request hands on nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the activity can forward all its results here.
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_TAKE_VIDEO && requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or refused request answers with null, so the page's input is released.
            deliver(null);
            return;
        }
        if (requestCode == REQUEST_CHOOSE_FILE) {
            deliver(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
        } else {
            // Captures are read from the uri handed out in capture, since with EXTRA_OUTPUT the
            // returned intent may carry no data.
            deliver(mCaptureUri == null ? null : new Uri[]{mCaptureUri});
        }
    }

    private void deliver(Uri[] uris) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uris);
            // Cleared so each callback is answered only once.
            mFilePathCallback = null;
        }
    }
}
