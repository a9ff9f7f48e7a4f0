/*
 * Starts installing a downloaded APK once the system download manager broadcasts that a download
 * finished. Only the download whose id was saved in SSPreference is handled, and every other
 * download is ignored. A broadcast with no id extra reads -1.
 */
package com.ixsatro.mobile.video.listener.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsatro.mobile.common.config.SSPreference;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long downloadID = SSPreference.getInstance().getLong(SSPreference.PrefID.APP_DOWNLOAD_ID_REFERENCE);
        if (downloadID == downId) {
            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            // This returns null when the stored download has no file to open, and in that case no
            // install is started.
            Uri apkUri = downloadManager.getUriForDownloadedFile(downloadID);
            if (apkUri == null) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because a receiver context is not an activity, and the read grant
            // lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
