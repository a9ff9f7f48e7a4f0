package com.ixsatro.mobile.video.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.ixsatro.mobile.common.logger.Logcat;

/**
 * Downloads a file that a web page offers (another app's APK) with the system download manager,
 * into the public Download folder, with a notification while and after it loads.
 */
public class DownOtherApkUtils {
    private static final String TAG = "DownOtherApkUtils";

    public static void downloadBySystem(Context context, String url, String contentDisposition, String mimetype) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The notification stays visible while downloading and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The name is guessed from the URL, the Content-Disposition header and the MIME type.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Without the service nothing is enqueued, and the caller is not told.
            if (manager != null) {
                manager.enqueue(request);
            }
        } catch (Exception e) {
            Logcat.e(TAG, "downloadBySystem error: " + e.getMessage());
        }
    }
}
