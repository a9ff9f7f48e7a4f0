/*
 * Delivers storage read and write results to callbacks registered in this process; the results
 * arrive as broadcasts with action ACTION_STORAGE_PERMISSION_RECEIVER. One process-wide instance
 * registers a receiver on the first getInstance call. registerWriteListener and
 * registerReadListener queue callbacks, and each broadcast goes to the read list or the write list
 * according to its KEY_IS_READ extra. Callbacks are one-shot: a delivered broadcast empties both
 * lists, so a caller must register again before each request whose result it wants.
 */
package com.velreren.baselib.privacy.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.velreren.baselib.privacy.permission.StorageConfig.StorageReadCallback;
import com.velreren.baselib.privacy.permission.StorageConfig.StorageWriteCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.android.corejar.utils.CompatUtil;

/**
 * 外部存储读写监听器
 */
public final class StorageListenerManager {

    public static final String ACTION_STORAGE_PERMISSION_RECEIVER = "qiyi.receiver.storage.permission.listener";
    /**
     * The sender must put these extras into the intent. A missing boolean reads as false, so a
     * broadcast without KEY_IS_READ or KEY_IS_SUCCESS is handled as a failed write.
     */
    public static final String KEY_IS_READ = "key_is_read";
    public static final String KEY_IS_SUCCESS = "key_is_success";
    public static final String KEY_URI = "key_uri";
    public static final String KEY_FILE_NAME = "key_file_name";
    public static final String KEY_MIME_TYPE = "key_mime_type";
    public static final String KEY_MESSAGE = "key_message";

    private static volatile StorageListenerManager sInstance;
    private CopyOnWriteArrayList<StorageWriteCallback> sWriteList;
    private CopyOnWriteArrayList<StorageReadCallback> sReadList;

    /**
     * The receiver is registered on the application context of the context passed to the first
     * getInstance call; later contexts are ignored.
     */
    private StorageListenerManager(Context context) {
        sWriteList = new CopyOnWriteArrayList<>();
        sReadList = new CopyOnWriteArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent is dropped, and the action is checked again even though the
                // IntentFilter already matches it.
                if(intent == null || !ACTION_STORAGE_PERMISSION_RECEIVER.equals(intent.getAction())) {
                    return;
                }
                boolean isRead = intent.getBooleanExtra(KEY_IS_READ, false);
                boolean success = intent.getBooleanExtra(KEY_IS_SUCCESS, false);
                Uri resultUri = intent.getParcelableExtra(KEY_URI);
                String message = intent.getStringExtra(KEY_MESSAGE);
                // File name and MIME type are read only for read results, to fill the extra
                // parameters of StorageReadCallback.
                if(isRead) {
                    String fileName = intent.getStringExtra(KEY_FILE_NAME);
                    String mimeType = intent.getStringExtra(KEY_MIME_TYPE);
                    notifyReadStorageState(success, resultUri, fileName, mimeType, message);
                } else {
                    notifyWriteStorageState(success, resultUri, message);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_STORAGE_PERMISSION_RECEIVER);
        CompatUtil.registerReceiver(context.getApplicationContext(), receiver, filter);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check, inside the lock, stops two threads from both creating an
     * instance and registering two receivers.
     */
    public static StorageListenerManager getInstance(Context context) {
        if(sInstance == null) {
            synchronized (StorageListenerManager.class) {
                if(sInstance == null) {
                    sInstance = new StorageListenerManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A null callback is ignored, and one already present (by equals) is not added again, so each
     * callback runs at most once per broadcast.
     */
    void registerWriteListener(StorageWriteCallback listener) {
        if(listener == null) {
            return;
        }
        if(!sWriteList.contains(listener)) {
            sWriteList.add(listener);
        }
    }

    void registerReadListener(StorageReadCallback listener) {
        if(listener == null) {
            return;
        }
        if(!sReadList.contains(listener)) {
            sReadList.add(listener);
        }
    }

    private void notifyWriteStorageState(boolean success, Uri uri, String message) {
        if(sWriteList.size() <= 0) {
            return;
        }
        // The list is copied, and both the read and write lists are cleared before any callback
        // runs. A callback that registers again inside onResult therefore lands in the emptied
        // list and waits for the next broadcast instead of being removed.
        List<StorageWriteCallback> list = new ArrayList<>(sWriteList);
        sReadList.clear();
        sWriteList.clear();
        Iterator<StorageWriteCallback> iterator = list.iterator();
        while (iterator.hasNext()) {
            StorageWriteCallback listener = iterator.next();
            listener.onResult(success, uri, message);
        }
        list.clear();
    }

    private void notifyReadStorageState(boolean success, Uri uri, String fileName, String mimeType, String message) {
        if(sReadList.size() <= 0) {
            return;
        }
        List<StorageReadCallback> list = new ArrayList<>(sReadList);
        sReadList.clear();
        sWriteList.clear();
        Iterator<StorageReadCallback> iterator = list.iterator();
        while (iterator.hasNext()) {
            StorageReadCallback listener = iterator.next();
            listener.onResult(success, uri, fileName, mimeType, message);
        }
        list.clear();
    }

}
