/*
 * Process-wide holder of theme-skin metadata, keyed by skin id in memory and mirrored to
 * preferences through ThemeSkinDataUtils. init loads the stored list once, then looks up the
 * current id. It either registers a ThemeSkin for that skin with QYSkinManager or, for a VIP skin
 * whose passport flag reads false, resets the current id to -1. Lookups read only the in-memory
 * map, so they find nothing until init or saveSkinInfo has filled it.
 */
package org.velreren.video.qyskin.base.impl.theme;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.qyskin.QYSkin;
import org.velreren.video.qyskin.QYSkinManager;
import org.velreren.video.qyskin.base.ISkinManager;

public class ThemeSkinManager implements ISkinManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ThemeSkinManager sInstance;
    private Map<String, QYSkin> mSkinInfoMap;
    /**
     * Set only at the end of an enabled init, so while disabled every call re-checks and returns
     * early.
     */
    private boolean mInited = false;

    private ThemeSkinManager() {
        mSkinInfoMap = new HashMap<>(8);
    }

    public static ThemeSkinManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeSkinManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeSkinManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public synchronized void init() {
        if(!isEnable() || mInited) {
            return;
        }
        mSkinInfoMap.clear();
        List<QYSkin> downloadedSkins = ThemeSkinDataUtils.getDownloadedSkinList();
        if (downloadedSkins != null) {
            for (QYSkin qySkin : downloadedSkins) {
                // Null entries and entries without an id are skipped; for repeated ids the later
                // list entry wins.
                if(qySkin != null && !TextUtils.isEmpty(qySkin.getSkinId())) {
                    mSkinInfoMap.put(qySkin.getSkinId(), qySkin);
                }
            }
        }
        QYSkin skin = getSkinInfo(getCurrentSkinId());
        if(skin != null) {
            final boolean isLogin = (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107));
            if (skin.isVipSkin() && !isLogin) {
                // Stores -1, the same value returned when nothing is saved, so later current-skin
                // lookups return null unless some skin has id -1.
                ThemeSkinDataUtils.saveCurrentSkinId("-1");
            } else {
                QYSkinManager.getInstance().addSkin(new ThemeSkin(skin));
            }
        }
        mInited = true;
    }

    @Override
    public boolean isEnable() {
        return !ApkInfoUtil.isPpsPackage(QyContext.getAppContext());
    }

    @Nullable
    public QYSkin getSkinInfo(String skinId) {
        if (TextUtils.isEmpty(skinId)) {
            return null;
        }
        return mSkinInfoMap.get(skinId);
    }

    @Nullable
    public QYSkin getCurrentSkinInfo() {
        return getSkinInfo(getCurrentSkinId());
    }

    public void saveSkinInfo(QYSkin skin) {
        if(skin == null || TextUtils.isEmpty(skin.getSkinId())) {
            return;
        }
        mSkinInfoMap.put(skin.getSkinId(), skin);
        ThemeSkinDataUtils.saveSkinInfo(skin);
    }

    public String getCurrentSkinId() {
        return ThemeSkinDataUtils.getCurrentSkinId();
    }

    /**
     * Updates the current skin's crc, URL and path in place, which also changes the object held in
     * the map, then makes it the only stored downloaded skin; does nothing if no current skin is
     * known.
     */
    public void resetThemeSkin(String crc, String downloadUrl, String skinPath) {
        QYSkin skin = getCurrentSkinInfo();
        if(skin != null) {
            skin.setSkinCrc(crc);
            skin.setDownloadUrl(downloadUrl);
            skin.setSkinPath(skinPath);
            ThemeSkinDataUtils.resetDownloadedSkinList(skin);
        }
    }
}
