/*
 * Plays a Lottie animation in a view, preferring a locally cached file over the network.
 * loadLottieFromUrl asks the cache manager for a path; if that file exists, its first four bytes
 * decide whether it is read as a zip archive or as plain JSON, otherwise the url is fetched. A
 * successful load sets the composition on the view, starts playback and calls onSuccess; failures
 * call onFailed, when a listener is given. A failed parse of a cached file first retries from the
 * network, so one call can report onFailed and later onSuccess. One shared instance comes from
 * getInstance.
 */
package com.ixsatro.mobile.video.encouragement.util;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.heytap.mcssdk.utils.LogUtil;
import com.ixsatro.mobile.video.encouragement.cache.SimpleFileCacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class LottieCacheLoader {
    private static final String TAG = "LottieCacheLoader";
    /**
     * Created lazily by the first caller; only the application context is kept, so later callers'
     * contexts are ignored and no activity is retained.
     */
    private static LottieCacheLoader sInstance;
    private final Context mContext;
    private final SimpleFileCacheManager mCacheManager;

    private LottieCacheLoader(Context context) {
        mContext = context.getApplicationContext();
        mCacheManager = SimpleFileCacheManager.getInstance(mContext);
    }

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized LottieCacheLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LottieCacheLoader(context);
        }
        return sInstance;
    }

    /**
     * onPreStart is called only on the network path, just before the composition is applied;
     * onCacheSaved has an empty default and is never invoked by this class.
     */
    public interface LottieLoadListener {
        void onSuccess();
        void onFailed(Throwable error);
        void onPreStart(LottieAnimationView lotView);
        default void onCacheSaved(String cachePath){}
    }

    /**
     * Every listener call below is guarded by a null check, so omitting the listener only drops
     * the callbacks.
     */
    public void loadLottieFromUrl(String url, LottieAnimationView lotView) {
        loadLottieFromUrl(url, lotView, null);
    }

    /**
     * 优先从缓存文件加载Lottie动画，否则从网络加载
     */
    public void loadLottieFromUrl(String url, LottieAnimationView lotView,
                                  final LottieLoadListener listener) {
        String cachedFilePath = mCacheManager.getCachedFilePath(url);
        LogUtil.d(TAG, "loadLottieFromUrl: cachedFilePath " + cachedFilePath);
        // A cached path alone is not enough: the file may have been removed since, so a missing
        // file falls through to the network just like a cache miss.
        if (cachedFilePath != null) {
            // 检查缓存文件是否存在
            File file = new File(cachedFilePath);
            boolean exist = file.exists();
            LogUtil.d(TAG, "从缓存加载Lottie动画: " + url);
            if (exist){
                loadLottieFromFile(cachedFilePath, url, lotView, listener);
                return;
            }else {
                // 缓存文件不存在，从网络加载
                loadLottieFromNetwork(url, lotView, listener);
                return;
            }
        } else {
            // 缓存不存在，从网络加载
            LogUtil.d(TAG, "从网络加载Lottie动画: " + url);
            loadLottieFromNetwork(url, lotView, listener);
        }
    }

    /**
     * 从缓存文件加载Lottie动画
     */
    private void loadLottieFromFile(String filePath, String url, LottieAnimationView lotView,
                                    LottieLoadListener listener) {
        File file = new File(filePath);

        // If the format check itself cannot read the file, failure is reported with no network
        // fallback, unlike a failed parse below.
        try {
            // 检查文件是否是ZIP格式
            if (isZipFile(file)) {
                LogUtil.d(TAG, "加载ZIP格式的Lottie动画");
                loadLottieFromZipFile(file, url, lotView, listener);
            } else {
                LogUtil.d(TAG, "加载JSON格式的Lottie动画");
                loadLottieFromJsonFile(file, url, lotView, listener);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "检查Lottie文件格式失败: " + filePath + e.getMessage());
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }

    /**
     * 从JSON文件加载Lottie动画
     */
    private void loadLottieFromJsonFile(File file, String url, LottieAnimationView lotView,
                                        LottieLoadListener listener) {
        // The stream is left open here and is closed by the library once it has finished
        // reading it asynchronously.
        try {
            InputStream inputStream = new FileInputStream(file);
            // The null cache key is passed to Lottie's factory, so this composition is not stored
            // under a key in Lottie's own cache.
            LottieCompositionFactory.fromJsonInputStream(inputStream, null)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            lotView.setComposition(composition);
                            lotView.playAnimation();

                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    })
                    .addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable throwable) {
                            LogUtil.e(TAG, "从JSON文件加载Lottie失败: " + file.getPath() + throwable.getMessage());
                            // 加载失败，尝试从网络加载
                            loadLottieFromNetwork(url, lotView, listener);

                            // This onFailed reports only the cached-file failure; the network
                            // retry was started just above and may still call onSuccess
                            // afterwards.
                            if (listener != null) {
                                listener.onFailed(throwable);
                            }
                        }
                    });
        } catch (IOException e) {
            // Only opening the file can throw here; parse errors arrive through the failure
            // listener instead.
            LogUtil.e(TAG, "打开Lottie JSON文件失败: " + file.getPath() + e.getMessage());
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }

    /**
     * 从ZIP文件加载Lottie动画
     */
    private void loadLottieFromZipFile(File file, String url, LottieAnimationView lotView,
                                       LottieLoadListener listener) {
        // Lottie reads the archive from this stream asynchronously; an exception here means only
        // that the file could not be opened.
        try  {
            // 使用ZIP流加载动画
            LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(file.getAbsoluteFile())), null)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            lotView.setComposition(composition);
                            lotView.playAnimation();
                            LogUtil.e(TAG, "从ZIP文件加载Lottie成功: " + file.getPath() );
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }).addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable throwable) {
                            LogUtil.e(TAG, "从ZIP文件加载Lottie失败: " + file.getPath() + throwable.getMessage());
                            // 加载失败，尝试从网络加载
                            loadLottieFromNetwork(url, lotView, listener);
                            // As with JSON, the network retry is already running when this failure
                            // is reported.
                            if (listener != null) {
                                listener.onFailed(throwable);
                            }
                        }
                    });

        } catch (IOException e) {
            LogUtil.e(TAG, "打开Lottie ZIP文件失败: " + file.getPath() + e.getMessage());
            if (listener != null) {
                listener.onFailed(e);
            }
        }
    }

    /**
     * 检查文件是否是ZIP格式
     */
    private boolean isZipFile(File file) throws IOException {
        // A file under four bytes cannot hold the signature, so it is treated as JSON without
        // being opened; for example a 3-byte file goes to loadLottieFromJsonFile.
        if (file.length() < 4) {
            return false;
        }

        // try-with-resources closes this probe stream, which is separate from the stream later
        // handed to Lottie.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] bytes = new byte[4];
            // A short read counts as not zip, so the file is then parsed as JSON.
            if (fileInputStream.read(bytes) != 4) {
                return false;
            }

            // ZIP文件的魔数是 PK\x03\x04 (0x50 0x4B 0x03 0x04)
            return bytes[0] == 0x50 && bytes[1] == 0x4B && bytes[2] == 0x03 && bytes[3] == 0x04;
        }
    }

    /**
     * 从网络加载Lottie动画
     */
    private void loadLottieFromNetwork(final String url, final LottieAnimationView lotView,
                                       final LottieLoadListener listener) {
        // The network is the last resort: a failure here is reported with no further retry.
        LottieCompositionFactory.fromUrl(mContext, url)
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        if(listener != null){
                            // The caller gets the view before the downloaded composition replaces
                            // what it shows.
                            listener.onPreStart(lotView);
                        }

                        // 设置动画
                        lotView.setComposition(composition);
                        lotView.playAnimation();

                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                })
                .addFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable throwable) {
                        LogUtil.e(TAG, "从网络加载Lottie失败: " + url + throwable.getMessage());
                        if (listener != null) {
                            listener.onFailed(throwable);
                        }
                    }
                });
    }

}
