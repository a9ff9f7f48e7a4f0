package com.iqiyi.psdk.base.wrapper.async;

import android.content.Context;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;

/**
 * 存储工具类
 */
public class PbStorageUtils {

    /**
     * 获取内部存储应用目录
     *
     * @param context 上下文
     * @param module  module名字
     * @return 文件夹
     */
    public static File getInternalStorageFilesDir(Context context, String module){
        // Thin pass-through to StorageCheckor; the module name selects the subdirectory, and any
        // null or creation failure comes from there.
        return StorageCheckor.getInternalStorageFilesDir(context, module);
    }

    /**
     * 获取用户偏好设置目录
     *
     * @param context 上下文
     * @param module  module名字
     * @return 文件夹
     */
    public static File getUserPreferFilesDir(Context context, String module){
        // Same pass-through as above, but for the user-preference directory of the given module.
        return StorageCheckor.getUserPreferFilesDir(context, module);
    }
}
