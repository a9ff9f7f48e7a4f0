/*
 * Loads images into ImageViews or listeners by trying a memory cache, then a disk stage, then the
 * network. A memory miss submits a DiskLoaderRunnable to a two-thread disk pool. For a non-local
 * URL, a disk miss hands an ImageDownloaderRunnable to MessageMonitor, which feeds the ten-thread
 * network pool only when that pool's one-slot queue is free. Downloaded resources go to memory and
 * are queued to BitmapToDiskMonitor, which writes them to disk on its own looping thread. Results
 * are posted to the main thread, where they are re-checked against the view's current tag.
 * initExecutor must run before any disk or network submission.
 */
package org.velreren.basecore.imageloader.impl.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil;
import org.velreren.basecore.imageloader.ILog;
import org.velreren.basecore.imageloader.ImageDownloader;
import org.velreren.basecore.imageloader.ImageRequest;
import org.velreren.basecore.imageloader.gif.GifDrawable;
import org.velreren.basecore.imageloader.gif.decoder.GifDrawableDecode;
import org.velreren.basecore.imageloader.impl.OkHttpImageDownloader;

public class LegacyImageLoaderImpl extends AbstractImageLoader {

    /**
     * Core and max are both 2, so the disk pool never grows past two threads;
     * allowCoreThreadTimeOut in initExecutor lets them end after 2 seconds idle.
     */
    private static final int CORE_THREAD = 2;

    private static final int MAX_THREAD = 2;

    /**
     * Also used as the prefix of every worker thread name.
     */
    private final String TAG = "LegacyImageLoaderImpl";
    /**
     * Created lazily by initExecutor; threads are named TAG:disk:1, TAG:disk:2 and so on, counting
     * up for the life of the factory.
     */
    private ThreadFactory sThreadFactoryDisk;
    private CustomThreadPoolExecutor EXECUTOR_FOR_DISK;

    /**
     * Ten network threads, but the two monitors submitted in initExecutor each keep one busy for
     * as long as their loops run, so at most eight download at once.
     */
    private static final int CORE_THREAD2 = 10;

    private static final int MAX_THREAD2 = 10;

    private ThreadFactory sThreadFactoryNet;
    private CustomThreadPoolExecutor EXECUTOR_FOR_NETWORK;

    /**
     * Used both as the disk queue capacity and as the size limit of mSameIdentityTaskMap.
     */
    private final static int MAX_RUNNABLE_CHACHE_SIZE = 40;

    /**
     * The no-arg LinkedHashMap keeps insertion order, so the entry evicted is the one inserted
     * first, not the least recently read. The same map instance is handed to both executors.
     */
    private Map<String, CustomRunnable> mSameIdentityTaskMap = new LinkedHashMap<String, CustomRunnable>() {
        /*
         * 用于存储需要处理的任务，原理类似于LRU，使用LinkedHashMap，自动淘汰老数据
         */
        private static final long serialVersionUID = -3664050382241914314L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CustomRunnable> eldest) {
            // Called after each put; with 40 entries, the 41st put makes size 41 and evicts the
            // first inserted entry, so the map never holds more than 40.
            return size() > MAX_RUNNABLE_CHACHE_SIZE;
        }
    };

    /**
     * Holds pending network downloads and decides when each reaches EXECUTOR_FOR_NETWORK;
     * setPauseNetwork toggles its pause flag.
     */
    private MessageMonitor mMessageMonitor = new MessageMonitor();

    /**
     * Single writer for disk caching, fed by putBitmapToCache and by downloads.
     */
    private BitmapToDiskMonitor mMessageMonitor2 = new BitmapToDiskMonitor();

    /**
     * 磁盘缓存类，负责磁盘缓存的逻辑 *
     */
    private DiskCache mDiskCache = new DiskCache();

    /**
     * Used asynchronously by fetchBitmapRawDataImpl and synchronously inside
     * ImageDownloaderRunnable.
     */
    private ImageDownloader mImageDownloader;

    /**
     * Main-looper handler that carries the async fetch callbacks back to the UI thread.
     */
    private Handler mHandler;

    public LegacyImageLoaderImpl(ImageMemoryCache cache, OkHttpClient client) {
        super(cache);
        mImageDownloader = new OkHttpImageDownloader(client);
        // Created here, on whatever thread constructs the loader, but bound to the main looper, so
        // the posts run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()); // 主线程handler
    }

    public LegacyImageLoaderImpl(ImageMemoryCache cache) {
        // Supplies a fresh default OkHttpClient when the caller has none.
        this(cache, new OkHttpClient());
    }

    /**
     * 通过imageloader加载图片，流程为：先在内存中查找，查找不到，则在磁盘中查找匹配的图片文件，若能查找到则返回
     * 如果在内存和磁盘中均不存在，则从网络获取图片数据，然后自动缓存到磁盘中
     *
     * @param context       context
     * @param view          待渲染图片的对象
     * @param url           图片链接
     * @param listener      回调函数
     * @param isFullQuality 是否加载原始图片
     */
    @Override
    protected void loadImageImpl(final Context context, final ImageView view, final String url,
                                 final ImageListener listener, final boolean isFullQuality) {
        // Executors are created lazily here; getBitmapFromDisk uses EXECUTOR_FOR_DISK without a
        // null check, so this must come first.
        initExecutor();
        // The same 256 is passed to onLoadComplete when a load finishes.
        mImgLoaderTracker.onLoadStart(url, 256);
        ILog.i(TAG, "loadImageImpl(), image loaded by normal loader, url=", url);
        if (null != view) {
            ILog.i(TAG, "loadImageImpl(), view=", view.getClass().getName());
        }

        // Type is guessed from the exact suffix: "a.gif" gives GIF and "a.png" gives PNG. Anything
        // else, including "A.PNG" or "a.png?w=1", stays JPG. The type is part of the memory key,
        // so it must match what was cached.
        ImageType type = ImageType.JPG;
        if (url.endsWith(".gif")) {
            type = ImageType.GIF;
        } else if (url.endsWith(".png")) {
            type = ImageType.PNG;
        }

        boolean isLoadLocalExistImage = false;

        // A URL without an http or https scheme is treated as a file path. The flag becomes true
        // only for an existing regular file. A later disk miss then fails instead of starting a
        // download.
        if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
            File file = new File(url);
            isLoadLocalExistImage = file != null && file.exists() && file.isFile();
        }

        // Looks up under url plus type, so the same URL cached under another type is a miss.
        Resource<?> resouce = getBitmapFromMemory(url, type);

        // A hit needs both the wrapper and its payload to be non-null; an entry with a null
        // payload falls through to the disk path.
        if (null != resouce && null != resouce.getResource()) {
            ILog.v(TAG, "loadImageImpl() from memory: ", url);
            // notify listener and render into view
            if (resouce instanceof BitmapResource && !type.equals(ImageType.GIF)) {
                Bitmap bmp = ((BitmapResource) resouce).getResource();
                if (null != view && url.equals(view.getTag())) {
                    view.setImageBitmap(bmp);
                    if (null != listener) {
                        listener.onSuccessResponse(bmp, url);
                    }
                } else {
                    if (null != listener) {
                        listener.onSuccessResponse(bmp, url);
                    }
                }
            } else if (resouce instanceof GifDrawableResource) {
                // GIF hits are set on the view without the tag check, and the listener is not
                // called.
                GifDrawable mGifDrawable = ((GifDrawableResource) resouce).getResource();
                if (null != view) {
                    view.setImageDrawable(mGifDrawable);
                }
            }
        } else {
            // Both disk calls pass diskType 0; the view overload takes its URL from the view's tag
            // rather than from the url argument.
            ILog.v(TAG, "loadImageImpl(), start loadImage from disk...");
            if (view != null) {
                getBitmapFromDisk(context, view, type, isFullQuality, listener, 0, isLoadLocalExistImage);
            } else {
                getBitmapFromDisk(context, url, type, isFullQuality, listener, 0, isLoadLocalExistImage);
            }
        }
    }

    /**
     * Each executor and factory is built only while its field is null, so repeated calls reuse the
     * existing pools.
     */
    public void initExecutor() {

        if (sThreadFactoryDisk == null) {
            sThreadFactoryDisk = new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, TAG + ":disk:" + mCount.getAndIncrement());
                }
            };
        }

        if (sThreadFactoryNet == null) {
            sThreadFactoryNet = new ThreadFactory() {
                private final AtomicInteger mCount = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, TAG + ":network:" + mCount.getAndIncrement());
                }
            };
        }

        if (EXECUTOR_FOR_DISK == null) {
            // The disk queue holds up to 40 pending loads. When it is full and both threads are
            // busy, DiscardOldestPolicy drops the oldest queued load, so the newest requests
            // survive.
            EXECUTOR_FOR_DISK = new CustomThreadPoolExecutor(CORE_THREAD, MAX_THREAD, 2, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(MAX_RUNNABLE_CHACHE_SIZE), sThreadFactoryDisk,
                    new ThreadPoolExecutor.DiscardOldestPolicy(), mSameIdentityTaskMap);
        }
        if (EXECUTOR_FOR_NETWORK == null) {
            // A network queue of capacity one leaves the backlog in MessageMonitor's deques. The
            // monitor checks remainingCapacity and submits only when this slot is free, so it can
            // reorder or demote waiting downloads.
            EXECUTOR_FOR_NETWORK = new CustomThreadPoolExecutor(CORE_THREAD2, MAX_THREAD2, 2, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(1), sThreadFactoryNet, new ThreadPoolExecutor.DiscardOldestPolicy(),
                    mSameIdentityTaskMap);
            // Both monitors are submitted once, when the network pool is created.
            EXECUTOR_FOR_NETWORK.execute(mMessageMonitor);
            EXECUTOR_FOR_NETWORK.execute(mMessageMonitor2);
        }
        // These run on every call; idle core threads end after 2 seconds and new ones are created
        // by the next execute.
        EXECUTOR_FOR_DISK.allowCoreThreadTimeOut(true);
        EXECUTOR_FOR_NETWORK.allowCoreThreadTimeOut(true);
    }

    @Override
    protected void fetchBitmapRawDataImpl(final Context context, final String url, final ImageListener imgListener,
                                          final boolean isFullQuality, FetchLevel fetchLevel) {
        ILog.i(TAG, "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", isFullQuality, ", fetchLevel=",
                fetchLevel.name());
        // NETWORK_AND_CACHE tries memory, then disk, then the network. Only the network result is
        // written back to disk and memory, through putBitmapToCache.
        if (fetchLevel == FetchLevel.NETWORK_AND_CACHE) {
            initExecutor();
            // find bitmap in cache
            Resource<?> resource = getBitmapFromMemory(url, ImageType.JPG);
            if (null != resource) {
                Bitmap bm = (Bitmap) resource.getResource();
                imgListener.onSuccessResponse(bm, url);
            } else {
                // Passing true as isLoadLocalExistImage makes a disk miss end in onResult(null),
                // not a queued download. With no view, that posts onErrorResponse(-1), which
                // starts the network fallback below.
                getBitmapFromDisk(context, url, ImageType.JPG, isFullQuality, new ImageListener() {
                    @Override
                    public void onSuccessResponse(Bitmap bitmap, String tag) {
                        imgListener.onSuccessResponse(bitmap, tag);
                    }

                    @Override
                    public void onErrorResponse(int error) {
                        // network get
                        loadImage(context, url, new ImageListener() {
                            @Override
                            public void onSuccessResponse(Bitmap bitmap, String tag) {
                                putBitmapToCache(context, tag, bitmap);
                                imgListener.onSuccessResponse(bitmap, tag);
                            }

                            @Override
                            public void onErrorResponse(int error) {
                                imgListener.onErrorResponse(error);
                            }
                        }, isFullQuality, FetchLevel.NETWORK_ONLY);
                    }
                }, 0, true);
            }
        } else if (fetchLevel == FetchLevel.NETWORK_ONLY) {
            // load from network
            mImageDownloader.downloadImage(url, new ImageDownloader.Callback() {
                @Override
                public void onFailure(final Throwable error) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // -1 means the transfer failed; -3 below means the bytes arrived but
                            // no bitmap was decoded.
                            imgListener.onErrorResponse(-1);
                        }
                    });
                }

                @Override
                public void onResponse(InputStream is, int size) throws IOException {
                    Bitmap tmpBm = null;
                    try {
                        // Full quality decodes the stream with default options; otherwise
                        // BitmapUtil.decodeBitmap does the decoding. An OutOfMemoryError leaves
                        // tmpBm null, which is reported as -3.
                        tmpBm = isFullQuality ? BitmapFactory.decodeStream(is, null, new BitmapFactory.Options()) :
                                BitmapUtil.decodeBitmap(context, is);
                    } catch (OutOfMemoryError e) {
                        // Asks for a collection after the failed allocation; the error is logged
                        // and not rethrown.
                        System.gc();
                        ILog.e(TAG, "fetchBitmapRawDataImpl() decodeBitmap OutOfMemory ", e.getMessage());
                    }
                    final Bitmap finalBm = tmpBm;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBm != null) {
                                imgListener.onSuccessResponse(finalBm, url);
                            } else {
                                imgListener.onErrorResponse(-3);
                            }
                        }
                    });
                }
            });
        } else {
            // default
            loadImage(context, null, url, imgListener, isFullQuality);
        }
    }

    @Override
    protected void submitRequest(ImageRequest request) {
        // The application context is used so queued runnables do not hold the request's own
        // context.
        loadImage(request.getContext().getApplicationContext(), (ImageView) request.getView(), request.getUri(), request.getImageListener(), request.isFullQuality());
    }

    @Override
    protected void setPauseNetwork(boolean pause) {
        super.setPauseNetwork(pause);
        // Pausing stops only the monitor from feeding the network pool; disk loads and downloads
        // already submitted go on.
        mMessageMonitor.setPause(pause);
    }

    private Resource<?> getBitmapFromMemory(String url, ImageType type) {
        // The key is the URL followed by the type's string form; putResourceToMemory builds it the
        // same way, and lookups only hit when both halves match.
        final String key = url + type;
        return mImageCache.getResource(key);
    }

    private void putResourceToMemory(String url, Resource<?> resouce, ImageType type) {
        final String key = url + type;
        mImageCache.putResource(key, resouce);
    }

    /**
     * The view overload lets the runnable read the URL from the view tag and keep only a weak
     * reference to the view.
     */
    private void getBitmapFromDisk(Context context, final ImageView view, ImageType type,
                                   final boolean isFullQuality, final ImageListener listener, int diskType,
                                   boolean isLoadLocalExistImage) {

        EXECUTOR_FOR_DISK.execute(new DiskLoaderRunnable(context, view, type, isFullQuality, listener, diskType, isLoadLocalExistImage));
    }

    private void getBitmapFromDisk(Context context, final String url, ImageType type, final boolean isFullQuality,
                                   final ImageListener listener, int diskType, boolean isLoadLocalExistImage) {
        EXECUTOR_FOR_DISK.execute(
                new DiskLoaderRunnable(context, url, type, isFullQuality, listener, diskType, isLoadLocalExistImage));
    }

    private void putBitmapToCache(Context context, String url, Bitmap bitmap) {
        // Null context, empty URL or null bitmap stores nothing.
        if (context == null || TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        // One resource goes both to the disk queue, as JPG with disk type 0, and to memory under
        // the JPG key.
        final BitmapResource resource = new BitmapResource(bitmap);
        // Put in disk
        mMessageMonitor2.addRequest(context, url, resource, ImageType.JPG, 0);

        // Put in memory
        putResourceToMemory(url, resource, ImageType.JPG);
    }

    /**
     * Any type other than GIF (JPG, PNG, CIRCLE) is decoded by BitmapUtil.decodeBitmap. GIF goes
     * through GifDrawableDecode. A decode failure or exception returns null after logging. The
     * stream is closed here in every case.
     */
    private Resource parseImage(InputStream msg, ImageType type, Context context) {
        Resource resource = null;
        InputStream inputStream = msg;

        try {
            if (!type.equals(ImageType.GIF)) {
                Bitmap bitmap = BitmapUtil.decodeBitmap(context, msg);
                if (bitmap != null) {
                    resource = new BitmapResource(bitmap);
                }
            } else if (type.equals(ImageType.GIF)) {
                GifDrawable gifDrawable = new GifDrawableDecode(context).decode(msg, 0, 0);
                if (gifDrawable != null) {
                    resource = new GifDrawableResource(gifDrawable);
                }
            }
        } catch (Exception e) {
            ILog.e(TAG, "imageDownloader parserImage exception ", e);

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                ILog.v("imageDownloader", " parseImage   输入流is关闭失败！");
            }
        }
        return resource;
    }

    /**
     * 读取输入流的全部数据并返回字节数组
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }

    /**
     * Keeps two bounded deques of pending downloads: a primary queue for the newest requests and a
     * secondary queue for demoted ones. Its loop runs on a network pool thread and submits one
     * task at a time, only while the pool's queue slot is free.
     */
    private class MessageMonitor implements Runnable {

        private static final int MSG_QUEUE_SIZE = 10;// 队列大小

        private static final int MSG_QUEUE_SIZE2 = 10;// 缓存队列大小
        /**
         * 存储MSG_QUEUE_SIZE + 1 个message的FIFO队列，多余的message自动丢失 *
         */
        private LinkedBlockingDeque<Runnable> mMsgQueue = new LinkedBlockingDeque<Runnable>((MSG_QUEUE_SIZE + 1));
        /**
         * 存储超过MSG_QUEUE_SIZE的message，FIFO队列，存储的message可以在下一次被主动的加入bitmap下载队列
         */
        private LinkedBlockingDeque<Runnable> mMsgQueue2 = new LinkedBlockingDeque<Runnable>((MSG_QUEUE_SIZE2 + 1));

        /**
         * 停止主动的向线程池添加新任务 *
         */
        private boolean mPause = false;

        /**
         * 加锁，暂停时等待，恢复时唤醒 *
         */
        private final Object mLockForWait = new Object();
        /**
         * Checked at the top of each loop pass and after interrupts; the loop exits only when it
         * is true.
         */
        private boolean mStop = false;

        MessageMonitor() {
        }

        /**
         * 暂停线程池的任务添加
         *
         * @param ispause
         */
        private void setPause(boolean ispause) {
            this.mPause = ispause;
            // Unpausing must wake the thread blocked in requestWait. Pausing needs no signal
            // because the loop reads mPause on every pass.
            if (!mPause) {
                cancelWait();
            }
        }

        /**
         * 添加一个下载任务，主队列已满时把最早的任务移入次级队列
         */
        void addRunnable(Runnable runnable) {
            // With ten entries A to J (A oldest), adding K moves A to the front of the secondary
            // deque and appends K. If the secondary deque already holds ten, its last entry is
            // dropped first.
            try {
                while (mMsgQueue.size() >= MSG_QUEUE_SIZE) {
                    Runnable oldest = mMsgQueue.removeFirst();
                    if (null != oldest) {
                        // Shrinks the secondary deque below its limit so offerFirst has room.
                        while (mMsgQueue2.size() >= MSG_QUEUE_SIZE2) {
                            mMsgQueue2.removeLast();
                        }
                        mMsgQueue2.offerFirst(oldest);
                    }
                }
                // Any deque exception is swallowed, and the new runnable is then not queued.
                mMsgQueue.addLast(runnable);// 多余的msg丢失
            } catch (Exception e) {
                // not do anything
            }
        }

        /**
         * No condition loop is needed: any wakeup returns to the top of run, which re-reads mPause
         * and mStop.
         */
        void requestWait() throws InterruptedException {
            synchronized (mLockForWait) {
                mLockForWait.wait();
            }
        }

        void cancelWait() {
            synchronized (mLockForWait) {
                mLockForWait.notifyAll();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // Background priority keeps this scheduling loop behind UI work.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            while (true) {
                if (mStop) {
                    break;
                }
                if (mPause) {
                    ILog.v("MessageMonitor", "run wait pause cancel");
                    try {
                        // After being woken, continue goes back to the stop and pause checks
                        // before any task is taken.
                        requestWait();
                        continue;
                    } catch (InterruptedException e) {
                        if (mStop) {// unpaused for stop
                            Thread.currentThread().interrupt();
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                Runnable msg;
                try {
                    // Waits 40 ms while the network queue's only slot is taken. Submitting then
                    // could, with all threads busy, make DiscardOldestPolicy drop the download
                    // already queued.
                    if (EXECUTOR_FOR_NETWORK.getQueue().remainingCapacity() < 1) {
                        ILog.v("MessageMonitor", "run sleep 40ms");
                        Thread.sleep(40);
                        continue;
                    }
                    // The primary deque is served first. A task whose view is gone or now shows
                    // another URL is moved to the front of the secondary deque, and nothing is
                    // submitted on that pass.
                    if (mMsgQueue.size() > 0) {
                        msg = mMsgQueue.takeFirst();
                        // Only ImageDownloaderRunnable instances are added here, so the cast
                        // holds. URL-only downloads have no view reference, so isViewValidate is
                        // false for them and they always go to the secondary deque.
                        if (!((ImageDownloaderRunnable) msg).isViewValidate()) {
                            while (mMsgQueue2.size() >= MSG_QUEUE_SIZE2) {
                                mMsgQueue2.removeLast();
                            }
                            mMsgQueue2.offerFirst(msg);
                            msg = null;
                        }
                    } else if (mMsgQueue2.size() > 0) {
                        // Secondary tasks are taken without the view check, so URL-only downloads
                        // run once the primary deque is empty.
                        msg = mMsgQueue2.takeFirst();
                    } else {
                        // Both deques are empty, so takeFirst blocks until addRunnable supplies a
                        // task, which then gets the same view check.
                        msg = mMsgQueue.takeFirst();
                        if (!((ImageDownloaderRunnable) msg).isViewValidate()) {
                            while (mMsgQueue2.size() >= MSG_QUEUE_SIZE2) {
                                mMsgQueue2.removeLast();
                            }
                            mMsgQueue2.offerFirst(msg);
                            msg = null;
                        }
                    }
                    if (msg != null) {
                        EXECUTOR_FOR_NETWORK.execute(msg);
                    }
                } catch (InterruptedException e) {
                    // Interruption ends the loop only when stopping, and the interrupt flag is
                    // restored for the pool thread.
                    if (mStop) {
                        Thread.currentThread().interrupt();
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Holds a FIFO of at most 20 pending disk writes, drained by one looping thread on the network
     * pool. Producers never block; when it is full the oldest write is dropped.
     */
    private class BitmapToDiskMonitor implements Runnable {

        private static final int MSG_QUEUE_SIZE = 20;// 队列大小
        /**
         * Holds everything one putBitmapToDisk call needs.
         */
        class BitmapInfo {
            private Context mContext;
            private String mUrl;
            private Resource<?> mResource;
            private ImageType mType;
            private int mDiskCacheType;

            public BitmapInfo(Context context, String url, Resource<?> resource, ImageType type, int diskCacheType) {
                super();
                this.mContext = context;
                this.mUrl = url;
                this.mResource = resource;
                this.mType = type;
                this.mDiskCacheType = diskCacheType;
            }

        }

        /**
         * 存储MSG_QUEUE_SIZE 个message的FIFO队列，多余的message自动丢失 *
         */
        private LinkedBlockingDeque<BitmapInfo> mMsgQueue = new LinkedBlockingDeque<BitmapInfo>((MSG_QUEUE_SIZE));

        /**
         * Boxed Boolean, unboxed at each loop check.
         */
        private Boolean mStop = false;

        BitmapToDiskMonitor() {

        }

        /**
         * 添加一个写入磁盘的请求，队列已满时丢弃最早的请求
         */
        void addRequest(Context context, String url, Resource<?> resource, ImageType type, int diskCacheType) {
            // Only URL and resource are required; a null context is passed on to DiskCache.
            if (url == null || resource == null) {
                return;
            }

            try {
                BitmapInfo info = new BitmapInfo(context, url, resource, type, diskCacheType);
                while (mMsgQueue.size() >= MSG_QUEUE_SIZE && null != mMsgQueue.removeFirst()) {};
                mMsgQueue.addLast(info);// 多余的msg丢失
            } catch (Exception e) {
                // not do anything
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            BitmapInfo msg = null;
            while (true) {
                if (mStop) {
                    break;
                }
                try {
                    // takeFirst blocks while the deque is empty, so this thread idles without
                    // spinning.
                    msg = mMsgQueue.takeFirst();
                    if (msg != null) {
                        // Disk writes run here, away from the disk and download threads.
                        mDiskCache.putBitmapToDisk(msg.mContext, msg.mUrl, msg.mResource, msg.mType, msg.mDiskCacheType);
                    }
                } catch (InterruptedException e) {
                    if (mStop) {
                        Thread.currentThread().interrupt();
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Network stage, created by DiskLoaderRunnable after a disk miss; the local-file flag is
     * always false. It checks the disk once more, because a queued write may have landed while the
     * task waited. Otherwise it downloads synchronously, decodes, queues a disk write, caches in
     * memory and delivers.
     */
    class ImageDownloaderRunnable extends CustomRunnableImp {

        public ImageDownloaderRunnable(Context context, ImageView imageView, ImageType imageType,
                                       boolean isFullQuality, ImageListener imgListener, int diskCacheType) {
            super(context, imageView, imageType, isFullQuality, imgListener, diskCacheType, false);
        }

        public ImageDownloaderRunnable(Context context, String url, ImageType imageType, boolean isFullQuality,
                                       ImageListener imgListener, int diskCacheType) {
            super(context, url, imageType, isFullQuality, imgListener, diskCacheType, false);
        }

        @Override
        public void run() {
            // An empty URL ends the task with no callback.
            if (TextUtils.isEmpty(mUrl)) {
                ILog.v(TAG, "ImageDownloaderRunnable-->processDownload mUrl null : ", mUrl);
                return;
            }
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            processDownload();
        }

        protected void processDownload() {
            // A collected view, or a URL-only task with no listener, ends the task with no
            // callback.
            if (!validateProcess()) {
                return;
            }
            if (mAppContext == null) {
                ILog.v(TAG, "ImageDownloaderRunnable run context is null: ", mUrl);
                return;
            }
            Resource resource = null;
            // 如果在磁盘有，则优先直接从磁盘读取
            if (mDiskCache.hasResource(mAppContext, mUrl, mDiskCacheType)) {
                ILog.v(TAG, "ImageDownloaderRunnable processDownload file has exits: ", mUrl);
                resource = mDiskCache.getBitmapFromDisk(mAppContext, mUrl, mImageType, mIsFullQuality, mDiskCacheType);
                sLoadImageFromDiskCount++;
                ILog.v(TAG, "ImageDownloaderRunnable loadImage from disk count: ", sLoadImageFromDiskCount);
                onResult(resource, true);
                putResourceToMemory(mUrl, resource, mImageType);
                mImgLoaderTracker.onLoadComplete(mUrl, true, 256);
            } else {
                getBitmapStream(mAppContext, mUrl, mImageType);
            }
        }

        private void getBitmapStream(Context context, String url, ImageType type) {
            Resource resouce = null;
            InputStream inputStream = null;
            // Every failure below calls onResult(null, false): listener-only tasks get
            // onErrorResponse(-1), and view tasks get nothing.
            if (TextUtils.isEmpty(url) || context == null || type == null) {
                ILog.w(TAG, "ImageDownloaderRunnable getBitmapStream param error: ", url);
                onResult(null, false);
                return;
            }
            // Blocks this network thread for the whole transfer.
            inputStream = mImageDownloader.downloadImageSync(url);
            if (inputStream == null) {
                onResult(null, false);
                return;
            }
            try {
                resouce = parseImage(inputStream, type, context);
                if (resouce != null) {
                    processResource(resouce);
                } else {
                    onResult(null, false);
                }
            } finally {
                try {
                    // parseImage has already closed the stream; this second close ignores any
                    // IOException.
                    inputStream.close();
                } catch (IOException e) {
                }
            }

        }

        public void processResource(Resource<?> resource) {
            // Counted before the null check, so failed decodes are counted too.
            sLoadImageFromNetCount++;
            ILog.v(TAG, "ImageDownloaderRunnable loadImage from network count: ", sLoadImageFromNetCount);
            if (resource != null && resource.getResource() != null) {
                // The disk receives the unmodified resource, even for CIRCLE.
                mMessageMonitor2.addRequest(mAppContext, mUrl, resource, mImageType, mDiskCacheType);
                if (mImageType == ImageType.CIRCLE && resource instanceof BitmapResource) {
                    Bitmap bitmap = ((BitmapResource) resource).getResource();
                    // CIRCLE bitmaps are rounded only for delivery and memory, stored under the
                    // CIRCLE key.
                    bitmap = BitmapUtil.toRoundBitmap(bitmap);
                    Resource<?> roundResource = new BitmapResource(bitmap);
                    onResult(roundResource, false);
                    putResourceToMemory(mUrl, roundResource, mImageType);
                } else {
                    onResult(resource, false);
                    putResourceToMemory(mUrl, resource, mImageType);
                }
                mImgLoaderTracker.onLoadComplete(mUrl, true, 256);
            } else {
                onResult(null, false);
                ILog.w(TAG, "ImageDownloaderRunnable processDownload download error: ", mUrl);
            }
        }
    }

    /**
     * Shared state and delivery logic for the disk and network tasks. The view is held weakly so
     * queued tasks do not keep it alive, and every delivery is matched against the view's current
     * tag.
     */
    private static class CustomRunnableImp extends CustomRunnable {

        /**
         * Each task creates its own main-looper handler.
         */
        private Handler mMainHandler = new Handler(Looper.getMainLooper());

        protected WeakReference<ImageView> mImageViewRef = null;

        protected ImageListener mImgListener;

        protected int mDiskCacheType;

        protected String mUrl = null;

        protected ImageType mImageType = ImageType.JPG;

        protected boolean mIsFullQuality = false;

        /**
         * Weak, so getResult may return null after the bitmap is collected.
         */
        private WeakReference<Resource<?>> bitmapWR;

        protected Context mAppContext;

        protected boolean mIsLoadLocalExistImage = false;

        public CustomRunnableImp(Context context, ImageView imageView, ImageType imageType, boolean isFullQuality,
                                 ImageListener imgListener, int diskCacheType, boolean isLoadLocalExistImage) {
            // The URL comes only from a String tag. With no tag, or a tag of another type, both
            // mUrl and mImageViewRef stay null, and run() returns at once.
            if (imageView != null && imageView.getTag() != null && imageView.getTag() instanceof String) {
                mUrl = (String) imageView.getTag();
                mImageViewRef = new WeakReference<ImageView>(imageView);
            }
            mImageType = imageType;
            mIsFullQuality = isFullQuality;
            mImgListener = imgListener;
            this.mDiskCacheType = diskCacheType;
            mAppContext = context;
            this.mIsLoadLocalExistImage = isLoadLocalExistImage;
        }

        public CustomRunnableImp(Context context, String url, ImageType imageType, boolean isFullQuality,
                                 ImageListener imgListener, int diskCacheType, boolean isLoadLocalExistImage) {
            // An empty URL leaves mUrl null, which run() rejects.
            if (!TextUtils.isEmpty(url)) {
                mUrl = url;
            }
            mImageType = imageType;
            mIsFullQuality = isFullQuality;
            mImgListener = imgListener;
            this.mDiskCacheType = diskCacheType;
            mAppContext = context;
            this.mIsLoadLocalExistImage = isLoadLocalExistImage;
        }

        @Override
        public Object getIdentity() {
            // Tasks for the same URL report the same identity; without a URL the superclass value
            // is used.
            if (!TextUtils.isEmpty(mUrl)) {
                return mUrl;
            }
            return super.getIdentity();
        }

        @Override
        protected String getSubIdentity() {
            // Taken from this object's toString.
            return this.toString();
        }

        boolean isViewValidate() {
            // True only when the view is still alive and its String tag equals mUrl; a task
            // without a view always returns false.
            if (mImageViewRef != null) {
                ImageView image = mImageViewRef.get();
                if (image != null && image.getTag() instanceof String) {
                    if (mUrl.equals(image.getTag())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void onResult(final Resource<?> result, boolean isFromDisk) {
            if (result != null) {
                this.bitmapWR = new WeakReference<Resource<?>>(result);
            }
            // With neither a view nor a listener, nothing is delivered.
            if (mImageViewRef == null && mImgListener == null) {
                ILog.v("LegacyImageLoaderImpl", "onResult() called run null with url: ", mUrl);
                return;
            }
            if (mImageViewRef != null) {
                ImageView image = mImageViewRef.get();
                if (image == null) {
                    ILog.v("LegacyImageLoaderImpl", "onResult called run null with ImageView: ", mUrl);
                    return;
                } else {
                    // The empty branch means the tag still matches and delivery continues.
                    if (image.getTag() instanceof String && mUrl.equals(image.getTag())) {

                    } else {
                        ILog.v("LegacyImageLoaderImpl", "onResult called run null with ImageView: ", mUrl);
                        return;
                    }
                }
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // View path: a Bitmap is set and reported to the listener, a GifDrawable is
                    // only set, and a null result does nothing, so the listener hears of no
                    // failure.
                    if (mImageViewRef != null) {
                        ImageView image = mImageViewRef.get();
                        if (image != null && image.getTag() instanceof String && mUrl.equals(image.getTag()) &&
                                result != null && result.getResource() != null) {
                            Object object = result.getResource();
                            if (object instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) object;
                                image.setImageBitmap(bitmap);
                                if (mImgListener != null) {
                                    mImgListener.onSuccessResponse(bitmap, mUrl);
                                }
                            } else if (object instanceof GifDrawable) {
                                image.setImageDrawable(((GifDrawable) object));
                            }
                        }
                    } else {
                        if (mImgListener != null) {
                            Object object = null;
                            if (result != null) {
                                object = result.getResource();
                            }
                            // Listener-only path: success needs a Bitmap and a non-GIF type.
                            // Anything else, including a null result, becomes onErrorResponse(-1).
                            if (object != null && object instanceof Bitmap && !mImageType.equals(ImageType.GIF)) {
                                mImgListener.onSuccessResponse((Bitmap) object, mUrl);
                            } else {
                                mImgListener.onErrorResponse(-1);
                            }
                        }
                    }
                }
            });
        }

        @Override
        protected Resource getResult() {
            if (bitmapWR == null) {
                return null;
            }
            return bitmapWR.get();
        }

        protected boolean validateProcess() {
            // A view-bound task stays valid while its view lives, even with no listener; a
            // URL-only task needs a listener.
            if (mImageViewRef != null) {
                ImageView imageView = mImageViewRef.get();
                if (imageView == null) {
                    ILog.v("LegacyImageLoaderImpl", " mImageViewRef has released: ", mUrl);
                    return false;
                }
            } else {
                if (mImgListener == null) {
                    ILog.v("LegacyImageLoaderImpl", " load picture with url, mCallback == null: ", mUrl);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * First asynchronous stage: reads the disk, or the local file, on the disk pool and sends
     * misses to MessageMonitor.
     */
    public class DiskLoaderRunnable extends CustomRunnableImp {

        public DiskLoaderRunnable(Context context, ImageView imageView, ImageType imageType, boolean isFullQuality,
                                  ImageListener imgListener, int diskCacheType, boolean isLoadLocalExistImage) {
            super(context, imageView, imageType, isFullQuality, imgListener, diskCacheType, isLoadLocalExistImage);
        }

        public DiskLoaderRunnable(Context appContext, String url, ImageType imageType, boolean isFullQuality,
                                  ImageListener imgListener, int diskCacheType, boolean isLoadLocalExistImage) {
            super(appContext, url, imageType, isFullQuality, imgListener, diskCacheType, isLoadLocalExistImage);
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(mUrl)) {
                ILog.v(TAG, "DiskLoaderRunnable-->processDiskBitmap() mUrl null: ", mUrl);
                return;
            }
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            processDiskBitmap();
        }

        private void processDiskBitmap() {
            if (!validateProcess()) {
                return;
            }
            if (mAppContext == null) {
                ILog.v(TAG, "DiskLoaderRunnable run context is null: ", mUrl);
                return;
            }
            ILog.v(TAG, "DiskLoaderRunnable Start processDiskBitmap: ", mUrl);
            // Passes the local-file flag, so a local path can be read directly instead of through
            // the cache.
            Resource resource = mDiskCache
                    .getBitmapFromDisk(mAppContext, mUrl, mImageType, mIsFullQuality, mDiskCacheType, mIsLoadLocalExistImage);
            if (resource != null) {
                ILog.v(TAG, "DiskLoaderRunnable disk data back :", mUrl);
                // Stored in memory before delivery, so a later load of the same URL and type hits
                // the memory cache.
                putResourceToMemory(mUrl, resource, mImageType);
                sLoadImageFromDiskCount++;
                ILog.v(TAG, "DiskLoaderRunnable  loadImage from disk count: ", sLoadImageFromDiskCount);
                onResult(resource, true);
                mImgLoaderTracker.onLoadComplete(mUrl, true, 256);
            } else {
                // A missing local file fails at once and is never downloaded.
                if (mIsLoadLocalExistImage) {
                    ILog.v(TAG, "DiskLoaderRunnable loadImage from local file url failed, ", mUrl);
                    onResult(null, false);
                } else {
                    ILog.v(TAG, "DiskLoaderRunnable start load network image : ", mUrl);
                    // The view is read again because it may have been collected since
                    // validateProcess; then the URL-only constructor is used, and the listener is
                    // still carried.
                    ImageView view = null;
                    if (mImageViewRef != null) {
                        view = mImageViewRef.get();
                    }
                    if (view != null) {
                        // This constructor reads the URL from the view's current tag, which may
                        // differ from mUrl if the view was rebound meanwhile.
                        mMessageMonitor.addRunnable(new ImageDownloaderRunnable(mAppContext, view, mImageType,
                                mIsFullQuality, mImgListener, mDiskCacheType));
                    } else {
                        mMessageMonitor.addRunnable(new ImageDownloaderRunnable(mAppContext, mUrl, mImageType,
                                mIsFullQuality, mImgListener, mDiskCacheType));
                    }
                }
            }
        }
    }
}
