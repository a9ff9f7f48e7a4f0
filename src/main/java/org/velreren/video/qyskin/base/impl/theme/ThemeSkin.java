/*
 * Wraps one downloaded theme skin as a PrioritySkin of theme type covering all scopes, and fills
 * the inherited drawable and color maps from the skin's zip file. loadSkin first rejects a missing
 * id, or a VIP skin when the passport module's flag reads false, then either reuses an earlier
 * load or reads the zip asynchronously. Image and JSON entries are stored as they arrive. The
 * success and error callbacks are posted to the main looper, where selector drawables are built
 * from the stored images, the loaded flag is set and the listener is told. Each successful load
 * records the skin id as current and broadcasts a skin-change intent.
 */
package org.velreren.video.qyskin.base.impl.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.qyskin.ILoadSkinListener;
import org.velreren.video.qyskin.QYSkin;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.IZipFileLoader;
import org.velreren.video.qyskin.utils.SkinUtils;
import org.velreren.video.qyskin.utils.ZipFileUtils;

public class ThemeSkin extends PrioritySkin {
    private static final String TAG = "ThemeSkin";
    /**
     * Skin metadata supplying the id, VIP flag and zip path; the constructor stores it as given.
     */
    private QYSkin mSkin;
    /**
     * Set only on the main thread after a successful zip load and cleared on error; when true,
     * loadSkin skips rereading the zip.
     */
    private boolean mIsLoaded = false;
    /**
     * Bound to the main looper so the loader's success and error results reach the listener on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ThemeSkin(@NonNull QYSkin qySkin) {
        super(SkinType.TYPE_THEME, SkinScope.SCOPE_ALL);
        this.mSkin = qySkin;
    }

    @Override
    public String getSkinId() {
        return mSkin.getSkinId();
    }

    @Override
    public boolean isEnable() {
        // Delegates to the manager, so every theme skin is enabled or disabled together.
        return ThemeSkinManager.getInstance().isEnable();
    }

    @Override
    public void loadSkin(ILoadSkinListener listener) {
        if (mSkin == null || TextUtils.isEmpty(mSkin.getSkinId())) {
            if(listener != null) {
                listener.onError(new IllegalArgumentException("Invalid theme skin !"));
            }
            return;
        }
        // The passport module's reply is cast straight to a primitive boolean, so a null reply
        // would throw on unboxing here.
        final boolean isLogin = (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107));
        if (mSkin.isVipSkin() && !isLogin) {
            if(listener != null) {
                listener.onError(new IllegalStateException("Current user can not use vip skin !"));
            }
            return;
        }
        // A repeat call after a successful load only re-marks this skin as current and
        // rebroadcasts, reusing the maps already filled.
        if(mIsLoaded) {
            onThemeSkinLoadedOk(mSkin);
            if(listener != null) {
                listener.onSuccess(this);
            }
            return;
        }
        ZipFileUtils.loadSkinFileAsync(mSkin.getSkinPath(), new IZipFileLoader() {
            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Selectors are built before the flag is set and the listener is called,
                        // so anything notified below already finds them in the drawable map.
                        initSelectorDrawables();
                        mIsLoaded = true;
                        onThemeSkinLoadedOk(mSkin);
                        if (listener != null) {
                            listener.onSuccess(ThemeSkin.this);
                        }
                    }
                });
            }

            @Override
            public void onError(final Exception e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoaded = false;
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
            }

            @Override
            public void onImageLoaded(String path, Bitmap bitmap) {
                int index = path.lastIndexOf('.');
                // invalid path, ignore !!!
                if (index <= 0) {
                    return;
                }
                path = path.substring(0, index);
                // @2x images are skipped; @3x images are stored under the base name
                if (path.endsWith("@2x")) {
                    return;
                }
                if (path.endsWith("@3x")) {
                    index = path.length() - "@3x".length();
                    // A bare @3x.png leaves an empty base name, so it is dropped instead of being
                    // stored under an empty key.
                    if (index <= 0) {
                        return;
                    }
                    path = path.substring(0, index);
                }
                DebugLog.d(TAG, "load skin >>> ", path, " -> ", bitmap);
                // Runs directly in the loader callback, not through the handler; a later image
                // with the same key replaces the earlier drawable.
                mDrawableMap.put(path, new BitmapDrawable(QyContext.getAppContext().getResources(), bitmap));
            }

            @Override
            public void onJsonLoaded(String path, String jsonData) {
                DebugLog.d(TAG, "load skin >>> ", path, " -> ", jsonData);
                // JSON text is kept unparsed and keyed by its full path, unlike images, whose
                // extension is removed.
                mColorMap.put(path, jsonData);
            }
        });
    }

    /**
     * Both the cached-load path and the fresh-load path end here, saving the id before the
     * broadcast is sent.
     */
    private void onThemeSkinLoadedOk(QYSkin skin) {
        final String skinId = skin.getSkinId();
        ThemeSkinDataUtils.saveCurrentSkinId(skinId);
        notifySkinChanged(QyContext.getAppContext(), skinId);
    }

    private void notifySkinChanged(Context context, String skinId) {
        if (context != null) {
            Intent intent = new Intent();
            // Receivers of this action get the new id in the SKIN_ID extra; the intent names no
            // package or component.
            intent.setAction("org.velreren.video.action.SKIN_CHANGE");
            intent.putExtra("SKIN_ID", skinId);
            QyContext.getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * Combines a normal and a pressed image into a state-list drawable stored under target; if
     * either source image was absent from the zip, target is left unset.
     */
    private void createSelectorDrawable(@NonNull String target, @NonNull String src1, @NonNull String src2) {
        Drawable normalDrawable = mDrawableMap.get(src1);
        Drawable pressedDrawable = mDrawableMap.get(src2);
        if(normalDrawable != null && pressedDrawable != null) {
            mDrawableMap.put(target, SkinUtils.createStateListDrawable(normalDrawable, pressedDrawable));
        }
    }

    /**
     * Each call maps a selector key to its normal and pressed image keys, which are the base names
     * produced by onImageLoaded, so this must run after all images have been stored.
     */
    private void initSelectorDrawables() {
        createSelectorDrawable("title_back_selector", "title_back", "title_back_p");
        createSelectorDrawable("title_share_selector", "top_channel_share", "top_channel_share_p");
        createSelectorDrawable("title_scan_selector", "scan_help", "scan_help_highlight");
        createSelectorDrawable("title_feedback_selector", "feedback_help", "feedback_help_highlight");
        createSelectorDrawable("title_category_filter_selector", "top_cateLib_more", "top_cateLib_more_p");
        createSelectorDrawable("title_local_video_scan_selector", "phone_search_scanning_n", "phone_search_scanning_p");
        createSelectorDrawable("title_video_delete_selector", "phone_offline_delete_n", "phone_offline_delete_p");
        createSelectorDrawable("title_msg_selector", "ico_top_msg", "ico_top_msg_f");
        createSelectorDrawable("top_history_selector", "histroy_root", "histroy_root_s");
        createSelectorDrawable("top_more_selector", "more_root", "more_root_s");
        createSelectorDrawable("top_live_selector", "nav_live_root", "nav_live_root_s");
        createSelectorDrawable("top_live_follow_selector", "nav_follow_root", "nav_follow_root_s");
        createSelectorDrawable("top_nav_selector", "segmentNav", "segmentNav_p");
        createSelectorDrawable("title_skin_selector", "theme_skin_right", "theme_skin_right_p");
        createSelectorDrawable("title_my_scan_selector", "my_scan", "my_scan_p");
    }
}
