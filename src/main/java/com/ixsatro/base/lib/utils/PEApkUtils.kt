package com.ixsatro.base.lib.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Description: 安装下载好的 apk
 */
object PEApkUtils {

    /**
     * 通过本应用的 FileProvider（authority 为 包名.fileprovider）把 apk 交给系统安装器
     */
    @JvmStatic
    fun installApk(context: Context?, file: File?) {
        if (context == null || file == null || !file.exists()) {
            return
        }
        try {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }
}
