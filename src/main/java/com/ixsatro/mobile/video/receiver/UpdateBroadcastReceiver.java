/*
 * Answers a download-completion broadcast by opening the package installer on the downloaded file,
 * but only when the finished download's id equals the one stored under APP_DOWNLOAD_ID_REFERENCE.
 */
package com.ixsatro.mobile.video.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsatro.mobile.common.config.SSPreference;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is -1 when the broadcast carries no download id.
        long myDwnloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        SSPreference instance = SSPreference.getInstance();
        long refernece = instance.getLong(SSPreference.PrefID.APP_DOWNLOAD_ID_REFERENCE);
        if (refernece == myDwnloadID) {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = dManager.getUriForDownloadedFile(myDwnloadID);
            // DownloadManager returns null here when the download did not finish successfully.
            if (downloadFileUri == null) {
                return;
            }
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a receiver context, and the read grant
            // lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
