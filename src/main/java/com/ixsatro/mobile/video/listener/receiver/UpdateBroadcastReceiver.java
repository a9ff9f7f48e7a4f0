package com.ixsatro.mobile.video.listener.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsatro.mobile.common.config.SSPreference;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1. Only the download whose id was stored under
        // APP_DOWNLOAD_ID_REFERENCE opens the installer, and every other finished download is
        // ignored.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long downloadID = SSPreference.getInstance().getLong(SSPreference.PrefID.APP_DOWNLOAD_ID_REFERENCE);
        if (downloadID == downId) {
            DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(downloadManager.getUriForDownloadedFile(downloadID), "application/vnd.android.package-archive");
            // A receiver context has no task of its own, so starting an activity from it needs
            // NEW_TASK.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    }
}
