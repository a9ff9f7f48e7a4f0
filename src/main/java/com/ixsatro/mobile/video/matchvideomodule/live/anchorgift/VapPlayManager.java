/*
 * Plays video gift animations through an AnimView that the constructor adds full-size to the given
 * root view. play takes a file path and an optional image path, then starts playback on a new
 * thread. The player's resource callbacks fill image slots tagged "teamname" from that image and
 * fill text slots with a generated line. Player events are logged and forwarded to the optional
 * VapPlayListener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VapPlayManager implements IAnimListener {
    private AnimView mAnimView;
    private Handler mUiHandler;
    private Context mContext;
    private String mDir;
    private String mFileName;
    private VapPlayListener mVapPlayListener;

    private String fusionImageUrl;


    public VapPlayManager(Context context, ViewGroup liveRoot) {

        mUiHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        // Falls back to the shared external storage root when the app-specific directory is
        // unavailable and the call returns null.
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
        }
        mDir = file.getAbsolutePath();
        init(liveRoot);
    }

    public void setVapPlayListener(VapPlayListener vapPlayListener) {
        this.mVapPlayListener = vapPlayListener;
    }

    private void play(File file) {
        mAnimView.startPlay(file);
    }

    public void pause() {
        // Does nothing when no view exists. Any exception from stopPlay is logged and swallowed,
        // so callers do not see an exception from stopping.
        if (mAnimView == null) {
            return;
        }
        try {
            mAnimView.stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("VapPlayManager", "pause: AnimView/TextureView detach NPE (TextureLayer null)", e);
        }
    }

    private void init(ViewGroup liveRoot) {
        mAnimView = new AnimView(mContext, null);
        liveRoot.addView(mAnimView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAnimView.setScaleType(ScaleType.FIT_CENTER);
        mAnimView.setFetchResource(new IFetchResource() {

            @Override
            public void fetchImage(Resource resource, Function1<? super Bitmap, Unit> result) {
                String id = resource.getTag();
                // Only the "teamname" tag gets a bitmap, and only when an image path was given;
                // every other resource gets null.
                if (!id.isEmpty()) {
                    if (!TextUtils.isEmpty(fusionImageUrl) && "teamname".equals(id)) {
                        result.invoke(BitmapUtils.getBitmapByFilePath(fusionImageUrl));
                    } else {
                        result.invoke(null);
                    }
                } else {
                    result.invoke(null);
                }
            }

            @Override
            public void fetchText(Resource resource, Function1<? super String, Unit> result) {
                String id = resource.getTag();
                String textInfo = null;
                // Any non-empty tag gets the same text with a random number from 1000 to 9998; for
                // example, nextInt returning 0 gives 1000. An empty tag gets null.
                if (!TextUtils.isEmpty(id)) {
                    textInfo = "恭喜 No." + (1000 + new Random().nextInt(8999)) + "用户 升神";
                }
                result.invoke(textInfo);
            }

            @Override
            public void releaseResource(List<Resource> list) {
                // Frees the bitmaps handed out for this animation, skipping resources that never
                // received one.
                for (Resource r : list) {
                    if (r.getBitmap() == null) {
                        continue;
                    }
                    r.getBitmap().recycle();
                }
            }

        });
        mAnimView.setOnResourceClickListener(null);
        mAnimView.setAnimListener(this);

    }

    public void play(String videoInfo) {
        // An empty image path makes fetchImage return null for the "teamname" slot.
        play(videoInfo, "");
    }

    public void play(String videoInfo, String fusionImageUrl) {
        // fusionImageUrl is read later by fetchImage, so the image used is whichever path the
        // latest call stored.
        mFileName = videoInfo;
        this.fusionImageUrl = fusionImageUrl;
        // videoInfo is treated as a local file path, and each call runs the play call on a new
        // thread.
        new Thread() {
            @Override
            public void run() {
                File file = new File(videoInfo);
                play(file);
            }
        }.start();
    }

    @Override
    public boolean onVideoConfigReady(AnimConfig config) {
        return true;
    }

    @Override
    public void onVideoStart() {
        log("onVideoStart");
        if (mVapPlayListener != null) {
            mVapPlayListener.onVideoStart();
        }
    }

    @Override
    public void onVideoRender(int frameIndex, AnimConfig config) {
    }

    @Override
    public void onVideoComplete() {
        log("onVideoComplete");
        if (mVapPlayListener != null) {
            mVapPlayListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoDestroy() {
        log("onVideoDestroy");
        if (mVapPlayListener != null) {
            mVapPlayListener.onVideoDestroy();
        }

    }

    @Override
    public void onFailed(int errorType, String errorMsg) {
        // The error type and message are only logged; the listener's onFailed takes no arguments.
        log("onFailed errorType=" + errorType + " errorMsg=" + errorMsg);
        if (mVapPlayListener != null) {
            mVapPlayListener.onFailed();
        }

    }

    private void log(String content) {
        Log.d("vapView", content);
    }
}
