/*
 * Downloads files from URLs into a size-limited folder under the app cache directory and hands
 * back each local path on the main thread. Each file is named by the MD5 of its URL plus its
 * extension. Downloads and full clears run one at a time on a single background thread. A download
 * writes a .tmp file, checks it, and renames it into place under fileLock, which also guards
 * lookups and trimming. Past the size limit, the files with the oldest modified time go first, and
 * lookups refresh that time so reads count as use.
 */
package com.ixsatro.mobile.video.encouragement.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.mcssdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

public class SimpleFileCacheManager {

    private static final String TAG = "SimpleFileCacheManager";

    // 默认配置
    private static final String DEFAULT_CACHE_DIR = "sports_files_cache";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, which still fits in int arithmetic before widening to
     * long.
     */
    private static final long DEFAULT_MAX_CACHE_SIZE = 100 * 1024 * 1024; // 100MB

    // 单例实例
    private static volatile SimpleFileCacheManager instance;

    // 成员变量
    private final File cacheDir;
    private final String cacheDirName;
    private final long maxCacheSize;
    private final NetworkFetcher networkFetcher;
    private final ExecutorService executorService;
    private final Handler mainHandler;
    /**
     * Guards the rename, the lookup, clearing and trimming, so a lookup never sees the folder
     * mid-change from these methods.
     */
    private final Object fileLock = new Object(); // 用于文件操作同步

    /**
     * Writes the whole body for url into outputStream and returns false or throws on failure; it
     * is called on the executor thread.
     */
    public interface NetworkFetcher {
        boolean fetch(String url, OutputStream outputStream) throws IOException;
    }

    /**
     * Both methods are posted to the main looper.
     */
    public interface CacheCallback {
        void onSuccess(String url, String filePath);
        void onFailed(String url, Exception e);
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        private final Context context;
        private String cacheDirName = DEFAULT_CACHE_DIR;
        private long maxCacheSize = DEFAULT_MAX_CACHE_SIZE;
        private NetworkFetcher networkFetcher = new OkHttpNetworkFetcher();

        public Builder(Context context) {
            // Keeps the application context, so a long-lived manager does not hold an Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setCacheDirName(String cacheDirName) {
            this.cacheDirName = cacheDirName;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder setNetworkFetcher(NetworkFetcher networkFetcher) {
            this.networkFetcher = networkFetcher;
            return this;
        }

        public SimpleFileCacheManager build() {
            return new SimpleFileCacheManager(this);
        }
    }

    // =================== 构造函数 ===================

    private SimpleFileCacheManager(Builder builder) {
        this.cacheDirName = builder.cacheDirName;
        this.maxCacheSize = builder.maxCacheSize;
        this.networkFetcher = builder.networkFetcher;

        // 初始化缓存目录
        this.cacheDir = new File(builder.context.getCacheDir(), cacheDirName);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            LogUtil.e(TAG, "无法创建缓存目录: " + cacheDir.getAbsolutePath());
        }

        // 初始化线程池
        this.executorService = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 初始化时执行一次缓存清理
        trimCache();
    }

    // =================== 公共API ===================

    /**
     * 获取单例实例
     */
    public static SimpleFileCacheManager getInstance(Context context) {
        // Only the first call's context and the default settings are used; later calls return the
        // same instance.
        if (instance == null) {
            synchronized (SimpleFileCacheManager.class) {
                if (instance == null) {
                    instance = new Builder(context).build();
                }
            }
        }
        return instance;
    }

    /**
     * 异步缓存文件
     */
    public void cacheFileAsync(final String url, final CacheCallback callback) {
        executorService.execute(() -> {
            File cachedFile = null;
            try {
                String fileName = getFileNameWithExtension(url);
                File targetFile = new File(cacheDir, fileName);
                // Downloads go to a .tmp name, so getCachedFilePath never finds a half-written
                // file under the final name.
                cachedFile = new File(cacheDir, fileName + ".tmp");

                // 写入文件，使用FileOutputStream保证数据写入
                try (FileOutputStream fos = new FileOutputStream(cachedFile)) {
                    boolean success = networkFetcher.fetch(url, fos);
                    if (!success) {
                        throw new IOException("文件下载失败");
                    }
                    fos.flush();
                    // sync pushes the bytes to disk before the rename makes the file visible.
                    fos.getFD().sync(); // 确保数据写入磁盘
                }

                // 验证文件完整性（如果是zip或lottie）
                if (fileName.endsWith(".zip") || fileName.endsWith(".lottie")) {
                    if (!isValidZipFile(cachedFile)) {
                        throw new IOException("ZIP文件损坏或不完整");
                    }
                }

                // 验证文件
                if (!cachedFile.exists() || cachedFile.length() <= 0) {
                    throw new IOException("缓存文件为空或不存在");
                }

                if (!cachedFile.canRead()) {
                    throw new IOException("缓存文件不可读");
                }

                synchronized (fileLock) {
                    // Rename happens under fileLock so it cannot interleave with a lookup or a
                    // trim.
                    if (!cachedFile.renameTo(targetFile)) {
                        throw new IOException("缓存文件重命名失败");
                    }
                }
                // From here a failure deletes the final file rather than the .tmp file that no
                // longer exists.
                cachedFile = targetFile;

                // 执行缓存清理
                trimCache();

                // 在主线程回调成功
                final File finalCachedFile = cachedFile;
                mainHandler.post(() -> callback.onSuccess(url, finalCachedFile.getAbsolutePath()));

            } catch (Exception e) {
                LogUtil.e(TAG, "缓存失败: " + url + e.getMessage());
                // 清理可能的不完整文件
                if (cachedFile != null && cachedFile.exists()) {
                    cachedFile.delete();
                }
                // 在主线程回调失败
                final Exception finalE = e;
                mainHandler.post(() -> callback.onFailed(url, finalE));
            }
        });
    }

    /**
     * 验证ZIP文件是否有效
     */
    private boolean isValidZipFile(File file) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(file))) {
            // true only when the first entry header can be read; an empty archive or a non-ZIP
            // file gives false.
            return zis.getNextEntry() != null;
        } catch (Exception e) {
            LogUtil.e(TAG, "ZIP文件验证失败" + e.getMessage());
            return false;
        }
    }

    /**
     * 获取已缓存文件的本地路径
     */
    public String getCachedFilePath(String url) {
        synchronized (fileLock) {
            String fileName = getFileNameWithExtension(url);
            File cachedFile = new File(cacheDir, fileName);
            // Returns null unless a non-empty, readable file exists; touching its modified time
            // makes it the newest for trimming.
            if (cachedFile.exists() && cachedFile.length() > 0 && cachedFile.canRead()) {
                // 更新最后访问时间（用于LRU淘汰）
                cachedFile.setLastModified(System.currentTimeMillis());
                return cachedFile.getAbsolutePath();
            }
            return null;
        }
    }

    /**
     * 清空所有缓存
     */
    public void clearAllCache() {
        // Queued on the same executor, so it runs after downloads already submitted.
        executorService.execute(() -> {
            synchronized (fileLock) {
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * 关闭管理器（释放资源）
     */
    public void close() {
        // Already queued tasks still run, but later cacheFileAsync or clearAllCache calls are
        // rejected with RejectedExecutionException.
        executorService.shutdown();
    }

    // =================== 内部方法 ===================

    /**
     * 从URL获取文件名（包含扩展名）
     */
    private String getFileNameWithExtension(String url) {
        try {
            // 计算MD5作为文件名核心
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32
                // characters.
                sb.append(String.format("%02x", b));
            }

            // 提取URL中的文件扩展名
            String extension = "";
            int lastDotIndex = url.lastIndexOf('.');
            int lastSlashIndex = url.lastIndexOf('/');
            if (lastDotIndex > lastSlashIndex && lastDotIndex < url.length() - 1) {
                extension = url.substring(lastDotIndex);
                // 验证扩展名合理性
                if (extension.length() > 10) {
                    extension = ""; // 扩展名过长，可能不是有效扩展名
                }
            }
            // 保留原始扩展名
            return sb.toString() + extension;
        } catch (NoSuchAlgorithmException e) {
            // 降级方案：使用hashCode + 扩展名
            int lastDotIndex = url.lastIndexOf('.');
            int lastSlashIndex = url.lastIndexOf('/');
            String hash = String.valueOf(url.hashCode());
            if (lastDotIndex > lastSlashIndex && lastDotIndex < url.length() - 1) {
                String extension = url.substring(lastDotIndex);
                if (extension.length() <= 10) {
                    hash += extension;
                }
            }
            return hash;
        }
    }

    /**
     * 执行缓存清理（LRU策略）
     */
    private void trimCache() {
        // Lists every file in the folder, including any .tmp file from a download in progress.
        synchronized (fileLock) {
            try {
                File[] files = cacheDir.listFiles();
                if (files == null || files.length == 0) return;

                // 计算当前总大小
                long totalSize = 0;
                for (File file : files) {
                    totalSize += file.length();
                }

                // 如果未超过阈值，不清理
                if (totalSize <= maxCacheSize) {
                    return;
                }

                // 按最后修改时间排序（LRU：最久未使用的优先删除）
                Arrays.sort(files, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));

                // 删除旧文件直到满足大小要求
                for (File file : files) {
                    if (totalSize <= maxCacheSize) break;
                    long fileSize = file.length();
                    // Subtracts the size only when deletion succeeds; on failure the total stays
                    // high and the loop moves to the next file.
                    if (file.delete()) {
                        totalSize -= fileSize;
                        LogUtil.d(TAG, "清理缓存文件: " + file.getName());
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "缓存清理失败" + e.getMessage());
            }
        }
    }
}
