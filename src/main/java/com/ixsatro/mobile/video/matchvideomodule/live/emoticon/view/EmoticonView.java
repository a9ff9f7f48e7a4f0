/*
 * Displays one emoticon in a LottieAnimationView, playing a Lottie animation loaded from a URL, a
 * local JSON file or an input stream, or showing a still image when no animation URL is given.
 * Each animated path starts playback as soon as the composition is ready.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 播放表情View（本质是LottieAnimationView）
 **/
public class EmoticonView extends LottieAnimationView {
    private final String TAG = "ExpressionView";

    public EmoticonView(Context context) {
        super(context);

    }

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is added before loading, so a composition that loads quickly is not missed.
     * A non-null listener replaces those added by earlier calls.
     */
    public void setEmoticonWithUrl(String imgUrl, String expressionUrl, LottieOnCompositionLoadedListener listener) {
        // With an animation URL, it loads and plays at once, and the listener fires when the
        // composition loads.
        Logcat.e("Emoticon", "setEmoticonWithUrl: img " + imgUrl + " emoticon " + expressionUrl);
        if (listener != null) {
            removeAllLottieOnCompositionLoadedListener();
            addLottieOnCompositionLoadedListener(listener);
        }
        if (!TextUtils.isEmpty(expressionUrl)) {
            setAnimationFromUrl(expressionUrl);
            playAnimation();
        } else {
            // Without an animation URL, the listener is called at once with a null composition, so
            // callers learn that no animation will play.
            if (listener != null) {
                listener.onCompositionLoaded(null);
            }
            // A valid URL is loaded through Glide with the placeholder for both loading and error;
            // otherwise the placeholder alone is shown.
            if (StringUtils.isValidUrl(imgUrl)) {
                GlideUtils.loadImage(getContext(), imgUrl, this, getEmoticonPlaceHolder(), getEmoticonPlaceHolder());
            } else {
                setImageResource(getEmoticonPlaceHolder());
            }
            // Only this image branch forces the view visible; the animation branch leaves
            // visibility as it is.
            setVisibility(View.VISIBLE);
            Logcat.e("Emoticon", "setEmoticonWithUrl: show image");
        }
    }

    /**
     * 通过本地动画文件设置动画
     *
     * @param path
     * @param imageAssetDelegate
     */
    public void setAnimationFromFile(final String path, ImageAssetDelegate imageAssetDelegate) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileInputStream fileInputStream = null;
        try {
            File file = new File(path);
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A missing file is logged and the view is left unchanged.
            e.printStackTrace();
            Logcat.e(TAG, "Animation File is not exists");
            return;
        }

        // A null delegate keeps whatever delegate was set earlier.
        if (imageAssetDelegate != null) {
            setImageAssetDelegate(imageAssetDelegate);
        }

        // The file path serves as Lottie's cache key. The composition is set and played only when
        // parsing succeeds, since no failure listener is added.
        LottieCompositionFactory.fromJsonInputStream(fileInputStream, path)
                .addListener((result) -> {
                    setComposition(result);
                    playAnimation();
                });
    }

    /**
     * 通过本地动画文件设置动画
     *
     * @param path
     */
    public void setAnimationFromFile(final String path) {
        setAnimationFromFile(path, null);
    }

    public void setAnimationFromInputStream(String cacheKey, InputStream inputStream) {
        // The view becomes visible before parsing starts; cacheKey lets Lottie reuse a composition
        // already parsed under the same key.
        setVisibility(View.VISIBLE);
        LottieCompositionFactory.fromJsonInputStream(inputStream, cacheKey)
                .addListener((result) -> {
                    setComposition(result);
                    playAnimation();
                });
    }

    /**
     * 获取ImageView显示的占位图，后续可以扩展为可配置的xml资源
     */
    public int getEmoticonPlaceHolder() {
        // The same resource serves as the Glide placeholder, the error image and the image used
        // for an invalid URL.
        return R.mipmap.ic_emoticon_place_holder_new;
    }
}
