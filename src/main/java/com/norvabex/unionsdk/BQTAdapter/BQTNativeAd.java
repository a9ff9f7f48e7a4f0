/*
 * Adapts one SDK native feed response to the union native ad interface. registerViewForInteraction
 * hands the views to the SDK and forwards exposure, click and download-status events to the
 * caller's listener. Half a second later it wraps each long-press view's click listener with a
 * proxy. The SDK download status drives three results from one number: the status code sent to the
 * listener, the cached progress, and the button text. Video playback reports from the host player
 * pass through a lazily created CustomizeVideo to the SDK's custom media player.
 */
package com.norvabex.unionsdk.BQTAdapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.utils.CreativeObjectUtil;
import com.norvabex.unionsdk.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

class BQTNativeAd implements QiNativeAd {

    private final NativeResponse mNativeResponse;
    private CustomizeVideo mCustomizeVideo;
    /**
     * Last download percentage seen by onADStatusChanged; stays 0 until the SDK reports a status
     * from 0 to 100.
     */
    private int mDownloadProgress = 0;

    BQTNativeAd(NativeResponse nativeResponse) {
        this.mNativeResponse = nativeResponse;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> longPressView, List<View> clickView, View downloadView, AdEventListener listener) {
        // Click views are moved into the long-press list and the click list is emptied, so the SDK
        // receives every view as a long-press view. The caller's lists are changed in place, and
        // if either list is null both pass through as given.
        if (longPressView != null && clickView != null) {
            longPressView.addAll(clickView);
            clickView.clear();
        }
        mNativeResponse.registerViewForInteraction(container, longPressView, clickView, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdShow(BQTNativeAd.this);
                }
            }

            @Override
            public void onADExposureFailed(int reason) {
                Logger.e("cupid_union", "onADExposureFailed: code: " + reason);
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    // The clicked view is passed as null because the SDK callback does not name
                    // it.
                    listener.onAdClicked(null, BQTNativeAd.this);
                }
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADStatusChanged() {
                // 百度下载状态转换为联盟的交互状态
                int status = 0;
                // This is the same status value getButtonText reads: 0 to 100 is a percentage, and
                // 101 to 104 are the states whose button texts are install, continue, open and
                // download again.
                int process = mNativeResponse.getDownloadStatus();
                // For example, status 42 stores progress 42 and reports 1, status 102 reports 2
                // and keeps the old progress, and any value outside 0 to 104 reports 0.
                if (process >= 0 && process <= 100) {
                    mDownloadProgress = process;
                    status = 1;
                } else if (process == 101) {
                    status = 5;
                } else if (process == 102) {
                    status = 2;
                } else if (process == 103) {
                    status = 7;
                } else if (process == 104) {
                    status = 6;
                }
                if (listener != null) {
                    listener.onAdStatusChanged(status, BQTNativeAd.this);
                }
            }
        });

        // 延迟后拦截点击，下载中点击时暂停下载
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main thread 500 ms after registration and walks the long-press list,
            // which now also holds the click views; views with no click listener by then are left
            // as they are.
            if (longPressView != null && !longPressView.isEmpty()) {
                for (View view : longPressView) {
                    interceptClick(view);
                }
            }
        }, 500);
    }

    @Override
    public void destroy() {
        // 信息流不需要处理
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        // 百度不需要
    }

    @Override
    public String getButtonText() {
        if (mNativeResponse == null) {
            return "了解详情";
        }

        String clickString = mNativeResponse.getActButtonString();
        // Only action types 2 and 3 show download state; for example, status 37 gives "下载中：37%".
        if (mNativeResponse.getAdActionType() == 2
                || mNativeResponse.getAdActionType() == 3) {
            int process = mNativeResponse.getDownloadStatus();
            if (process >= 0 && process <= 100) {
                return "下载中：" + process + "%";
            } else if (process == 101) {
                return "点击安装";
            } else if (process == 102) {
                return "继续下载";
            } else if (process == 103) {
                return "打开应用";
            } else if (process == 104) {
                return "重新下载";
            } else {
                // A status outside 0 to 104 falls back to the SDK's button string, or to the
                // default download text when that is empty.
                return TextUtils.isEmpty(clickString) ? "点击下载" : clickString;
            }
        } else {
            return TextUtils.isEmpty(clickString) ? "了解详情" : clickString;
        }
    }

    @Override
    public int getApkDownloadProgress() {
        // Only onADStatusChanged updates this, so it stays 0 until views are registered and a
        // status change arrives.
        return mDownloadProgress;
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        // Created once and reused, so every call returns the same relay.
        if (this.mCustomizeVideo == null) {
            this.mCustomizeVideo = new CustomizeVideo() {
                @Override
                public void reportVideoStart() {
                    // Each report fetches the SDK player again and does nothing when the SDK gives
                    // none.
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        mNativeResponse.getCustomizeMediaPlayer().reportVideoStart(false);
                    }
                }

                @Override
                public void reportVideoPause(long position) {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        // Positions are cast from long to int because the SDK methods take int.
                        mNativeResponse.getCustomizeMediaPlayer().reportVideoPause((int) position, NativeResponse.VideoReason.OTHER_REASON);
                    }
                }

                @Override
                public void reportVideoContinue(long progress) {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        mNativeResponse.getCustomizeMediaPlayer().reportVideoResume((int) progress);
                    }
                }

                @Override
                public void reportVideoFinish() {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        // Completion is reported at the response's full duration rather than at a
                        // player position.
                        mNativeResponse.getCustomizeMediaPlayer().reportVideoStop(mNativeResponse.getDuration(), NativeResponse.VideoReason.PLAY_COMPLETE);
                    }
                }

                @Override
                public void reportVideoBreak(long progress) {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        mNativeResponse.getCustomizeMediaPlayer().reportVideoPause((int) progress, NativeResponse.VideoReason.OTHER_REASON);
                    }
                }

                @Override
                public void reportVideoAutoStart() {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        mNativeResponse.getCustomizeMediaPlayer().reportVideoStart(true);
                    }
                }

                @Override
                public void reportVideoStartError(int errorType, int errorCode) {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        // A start error is reported at position 0; errorType and errorCode are not
                        // passed on.
                        mNativeResponse.getCustomizeMediaPlayer().reportPlayError(0);
                    }
                }

                @Override
                public void reportVideoError(long progress, int errorType, int errorCode) {
                    if (mNativeResponse.getCustomizeMediaPlayer() != null) {
                        mNativeResponse.getCustomizeMediaPlayer().reportPlayError((int) progress);
                    }
                }
            };
        }
        return mCustomizeVideo;
    }

    @Override
    public String getCreativeString() {
        CreativeObjectUtil creativeObjectUtil = new CreativeObjectUtil();
        // The title prefers the description and uses the title only when the description is empty.
        // The button title is the download text at the moment of the call.
        creativeObjectUtil
                .setTitle(TextUtils.isEmpty(mNativeResponse.getDesc()) ? mNativeResponse.getTitle() : mNativeResponse.getDesc())
                .setIcon(mNativeResponse.getIconUrl())
                .setImageUrl(mNativeResponse.getImageUrl())
                .setAppName(mNativeResponse.getBrandName())
                .setDeveloper(mNativeResponse.getPublisher())
                .setButtonTitle(getButtonText());
        // The video flag and URL are set only for video material.
        if (NativeResponse.MaterialType.VIDEO.equals(mNativeResponse.getMaterialType())) {
            creativeObjectUtil.setVideo(true);
            creativeObjectUtil.setVideoUrl(mNativeResponse.getVideoUrl());
        }
        return creativeObjectUtil.build();
    }

    /**
     * 通过反射拦截百度内置的点击事件
     */
    private void interceptClick(View view) {
        try {
            // A view without a click listener has nothing to wrap, so it is skipped.
            if (!view.hasOnClickListeners()) {
                Logger.e("view click listener is null");
                return;
            }
            // ListenerInfo is hidden API, so it is reached by reflection. Any failure is caught at
            // the end and leaves the view's listener untouched.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Class<?> listenerInfoClz = Class.forName("android.view.View$ListenerInfo");
            Field mOnClickListener = listenerInfoClz.getDeclaredField("mOnClickListener");
            // Kept so the proxy can hand the clicks it does not consume to the SDK's listener.
            final View.OnClickListener originalOnClickListener = (View.OnClickListener) mOnClickListener.get(listenerInfo);
            mOnClickListener.set(listenerInfo, Proxy.newProxyInstance(
                    view.getContext().getClassLoader(),
                    new Class[]{View.OnClickListener.class},
                    (proxy, method, args) -> {
                        try {
                            // While the status is strictly between 0 and 100, a click pauses the
                            // download and is consumed. For example, status 50 pauses, while 0 or
                            // 100 falls through to the original listener.
                            if (mNativeResponse != null && mNativeResponse.getDownloadStatus() > 0 &&
                                    mNativeResponse.getDownloadStatus() < 100) {
                                Log.d("cupid_union", "interceptClick()");
                                mNativeResponse.pauseAppDownload();
                                return true;
                            }
                        } catch (Throwable throwable) {
                            Log.e("cupid_union", "interceptClick() proxyOnClickListener", throwable);
                        }
                        try {
                            if (method != null) {
                                method.setAccessible(true);
                                // Otherwise the same method and arguments are passed to the
                                // original listener.
                                return method.invoke(originalOnClickListener, args);
                            }
                            Logger.e("interceptClick() is null");
                        } catch (Throwable throwable) {
                            Log.e("cupid_union", "interceptClick() invoke", throwable);
                            // Errors from the original listener are logged and swallowed so the
                            // click does not throw.
                            return true;
                        }
                        return true;
                    }
            ));
        } catch (Throwable throwable) {
            Log.e("cupid_union", "interceptClick", throwable);
        }
    }

}
