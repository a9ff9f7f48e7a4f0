/*
 * Carries out one file read or write through the Storage Access Framework. onCreate loads the
 * launch extras, checks them, and opens either the system open-document picker or the
 * create-document picker. onActivityResult then reads the chosen document's name and MIME type, or
 * copies a local file's bytes into the created document, and finishes. The outcome is recorded
 * through two small setters and broadcast to this app's own package from onDestroy. Because that
 * broadcast sits in onDestroy, it is sent even when the activity finishes early on invalid input.
 */
package com.velreren.baselib.privacy.permission;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.velreren.baselib.privacy.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class SafStorageActivity extends Activity {

    /**
     * Extra keys a caller uses when starting this activity; onNewIntent reads all seven.
     */
    public static final String KEY_MIME_TYPE = "mime_type";
    public static final String KEY_SAVED_FILE_TITLE = "saved_file_title";
    public static final String KEY_SAVED_FILE_PATH = "saved_file_path";
    public static final String KEY_ACTION = "action";
    public static final String KEY_SCENE_TYPE = "scene_type";
    public static final String KEY_BIZ_PARAMS_BIZ_NAME = "biz_name";
    public static final String KEY_BIZ_PARAMS_MODULE_NAME = "module_name";

    private String mMimeType;
    private String mSavedFileTitle;
    private String mSavedFilePath;
    /**
     * 1 means read and any other value means write; it falls back to 1 when the extra is absent.
     */
    private int mAction;
    private Uri mUri;
    private String mSceneType;
    private String mModuleName;
    private String mBizName;

    /**
     * Matched in onActivityResult so that only the picker's result is handled.
     */
    private static int REQUEST_CODE = 1234;

    /**
     * Columns queried for a read; only the first two (display name and MIME type) are read back
     * from the cursor.
     */
    private final String[] PROJECTION = {
            OpenableColumns.DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            BaseColumns._ID,
    };
    private String mReadName;
    private String mReadMimeType;
    /**
     * Stays "unkown" when no result is ever recorded, for example after invalid input finishes the
     * activity before the picker opens.
     */
    private String mReadMessage = "unkown";
    private String mWriteMessage = "unkown";
    /**
     * Set by either result setter and sent as key_is_success from onDestroy.
     */
    private boolean mIsSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_scene_permission);
        // Called directly so the fields are filled from the launch intent before isDataValid
        // checks them.
        onNewIntent(getIntent());
        if (isDataValid()) {
            if (isRead()) {
                Intent requestRead = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                requestRead.setType(mMimeType);
                startActivityForResult(requestRead, REQUEST_CODE);
            } else {
                Intent requestWrite = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                requestWrite.setType(mMimeType);
                requestWrite.putExtra(Intent.EXTRA_TITLE, mSavedFileTitle);
                startActivityForResult(requestWrite, REQUEST_CODE);
            }
        } else {
            // Invalid input skips the picker; onDestroy still broadcasts, with success false and
            // the default message.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mSceneType = intent.getStringExtra(KEY_SCENE_TYPE);
            mBizName = intent.getStringExtra(KEY_BIZ_PARAMS_BIZ_NAME);
            mModuleName = intent.getStringExtra(KEY_BIZ_PARAMS_MODULE_NAME);
            // action 1 表示读取，其他值表示写入
            mAction = intent.getIntExtra(KEY_ACTION, 1);
            mMimeType = intent.getStringExtra(KEY_MIME_TYPE);
            mSavedFileTitle = intent.getStringExtra(KEY_SAVED_FILE_TITLE);
            mSavedFilePath = intent.getStringExtra(KEY_SAVED_FILE_PATH);
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyPermission", "StorageConfig, action=", mAction, " mimeType=", mMimeType, " savedFileTitle=", mSavedFileTitle, " savedFilePath=", mSavedFilePath);
            }
        }
    }

    /**
     * A read needs only a MIME type; a write also needs a title and a source path. For example,
     * action 2 with an empty path gives false.
     */
    private boolean isDataValid() {
        boolean result = false;
        if (mAction == 1) {
            if (!TextUtils.isEmpty(mMimeType)) {
                result = true;
            }
        } else {
            if (!TextUtils.isEmpty(mSavedFileTitle) && !TextUtils.isEmpty(mSavedFilePath) && !TextUtils.isEmpty(mMimeType)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isRead() {
        return mAction == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and do not finish the activity.
        if (requestCode == REQUEST_CODE) {
            // Runs once; each failure breaks out to the shared finish() below.
            do {
                // No result intent, for example when the user leaves the picker without choosing,
                // counts as a failed read or write.
                if (data == null) {
                    if (isRead()) {
                        setReadResultData(false, null, null, "onActivityResult, data is NULL");
                    } else {
                        setWriteResultData(false, "onActivityResult, data is NULL");
                    }
                    break;
                }
                mUri = data.getData();
                if (mUri == null) {
                    if (isRead()) {
                        setReadResultData(false, null, null, "onActivityResult, uri is NULL");
                    } else {
                        setWriteResultData(false, "onActivityResult, uri is NULL");
                    }
                    break;
                }
                if (isRead()) {
                    try {
                        // A null cursor or an empty result throws inside this try and ends as a
                        // failed read with the exception message.
                        Cursor cursor = getContentResolver().query(mUri, PROJECTION, null, null, null, null);
                        cursor.moveToFirst();
                        setReadResultData(true,
                                cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0])),
                                cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1])),
                                "onActivityResult, read success");
                        cursor.close();
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                        setReadResultData(false, null, null,
                                "onActivityResult, read exception:" + e.getMessage());
                        break;
                    }
                } else {
                    try {
                        File file;
                        byte[] bytes;
                        // API 26 and later read the whole file with Files.readAllBytes; older
                        // versions size an array from file.length() and fill it with one read
                        // call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            file = new File(mSavedFilePath);
                            bytes = Files.readAllBytes(file.toPath());
                        } else {
                            file = new File(mSavedFilePath);
                            int size = (int) file.length();
                            bytes = new byte[size];
                            FileInputStream fis = new FileInputStream(file);
                            fis.read(bytes);
                            fis.close();
                        }
                        // Any IOException from opening or writing the document goes to the catch
                        // below and becomes a failed write.
                        saveFile(mUri, bytes);
                        setWriteResultData(true, "onActivityResult, write success");
                    } catch (Exception e) {
                        ExceptionUtils.printStackTrace(e);
                        setWriteResultData(false, "onActivityResult, write exception:" + e.getMessage());
                        break;
                    }
                }
            } while (false);
            // Every handled result finishes, success or failure, which triggers the broadcast in
            // onDestroy.
            finish();
        }
    }

    private void setWriteResultData(boolean result, String message) {
        mIsSuccess = result;
        mWriteMessage = message;
    }

    private void setReadResultData(boolean result, String fileName, String mimeType, String message) {
        mIsSuccess = result;
        mReadName = fileName;
        mReadMimeType = mimeType;
        mReadMessage = message;
    }

    /**
     * Opens the picked URI in "w" mode and writes the whole array in one call; errors propagate to
     * the caller.
     */
    public void saveFile(Uri uri, byte[] bytes) throws IOException {
        ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "w");
        FileDescriptor fd = pfd.getFileDescriptor();
        FileOutputStream output = new FileOutputStream(fd);
        output.write(bytes);
        output.close();
        pfd.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        do {
            // A success without a URI is turned into a failure, so listeners never get
            // key_is_success true with Uri.EMPTY.
            if (mIsSuccess && mUri == null) {
                mIsSuccess = false;
                break;
            }
        } while (false);

        boolean isRead = isRead();
        // setPackage below limits delivery to receivers in this app's own package.
        Intent intent = new Intent("qiyi.receiver.storage.permission.listener");
        intent.putExtra("key_is_success", mIsSuccess);
        // Uri.EMPTY stands in for a missing URI, so the key_uri extra is never null.
        intent.putExtra("key_uri", mUri == null ? Uri.EMPTY : mUri);
        intent.putExtra("key_is_read", isRead);
        intent.putExtra("key_message", isRead ? mReadMessage : mWriteMessage);
        // The file name and MIME type are sent only for reads; write broadcasts carry just the
        // status, URI and message.
        if (isRead) {
            intent.putExtra("key_file_name", mReadName);
            intent.putExtra("key_mime_type", mReadMimeType);
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
