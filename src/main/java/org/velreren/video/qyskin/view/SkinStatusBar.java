/*
 * Paints a plain View used as the status bar background and switches the status bar style through
 * ImmersionBar. A theme skin sets the background from the topBarBgColor skin colour and, on
 * Android M and later, toggles the bar from the blackStatusBar config value. A default skin picks
 * one of four built-in backgrounds by the needUI2020, needOpacityNewUI and needNewUI flags, so
 * these must be set before apply to affect it. updateNightModeUI repaints the default background
 * only while no theme or operation skin is active for the whole app.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velreren.baselib.immersion.ImmersionBar;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.qyskin.QYSkinManager;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.SkinUtils;

/**
 * 本状态栏仅支持以下两种情况的皮肤适配：
 * 1. 默认着色
 * 2. 纯色背景
 * <p>
 */
public class SkinStatusBar extends View implements ISkinView {

    /**
     * Flags that choose the default background; needUI2020 takes precedence, then
     * needOpacityNewUI, then needNewUI.
     */
    private boolean needNewUI = false;
    private boolean needOpacityNewUI = false;
    private boolean needUI2020 = false;

    public SkinStatusBar(Context context) {
        super(context);
        init(context);
    }

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public SkinStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Empty hook called by every constructor, which subclasses can override.
     */
    protected void init(Context context) {

    }

    @Override
    public void apply(PrioritySkin prioritySkin) {
        if (prioritySkin == null) {
            return;
        }
        SkinType skinType = prioritySkin.getSkinType();
        switch (skinType) {
            case TYPE_THEME:
                applyThemeSkin(prioritySkin);
                break;
            case TYPE_OPERATION:
                applyOperationSkin(prioritySkin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin(prioritySkin);
                break;
        }
    }

    protected void applyThemeSkin(@NonNull PrioritySkin prioritySkin) {
        String bgColor = prioritySkin.getSkinColor("topBarBgColor");
        int defaultBgColor = ContextCompat.getColor(getContext(), R.color.title_bar_bg_color);
        String configBlackStatusBar = prioritySkin.getSkinConfigValue("blackStatusBar");
        // Only the exact config string "1" counts as true; null or any other value means false.
        boolean blackStatusBar = "1".equals(configBlackStatusBar);
        // The bar is toggled only from M on; below M, a requested black status bar keeps the
        // default title bar colour instead of the skin colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SkinUtils.setBackgroundColor(this, bgColor, defaultBgColor);
            toggleStatusBar(blackStatusBar);
        } else {
            if (blackStatusBar) {
                setBackgroundColor(defaultBgColor);
            } else {
                SkinUtils.setBackgroundColor(this, bgColor, defaultBgColor);
            }
        }
    }

    protected void applyOperationSkin(@NonNull PrioritySkin prioritySkin) {

    }

    protected void applyDefaultSkin(PrioritySkin prioritySkin) {
        setDefaultStatusBarBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With needUI2020 the bar gets true only in day mode; every other case, including
            // night mode, passes false.
            if (needUI2020) {
                if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
                    toggleStatusBar(false);
                } else {
                    toggleStatusBar(true);
                }
            } else {
                toggleStatusBar(false);
            }
        }
    }

    protected void toggleStatusBar(boolean toggle) {
        // Without an Activity context the call does nothing.
        if (getContext() instanceof Activity) {
            ImmersionBar.with((Activity) getContext())
                    .toggleStatusBar(toggle);
        }
    }

    public void setNeedNewUI(boolean needNewUI) {
        this.needNewUI = needNewUI;
    }

    /**
     * Sets both flags at once, so calling it with false also clears a needNewUI set earlier by
     * setNeedNewUI.
     */
    public void setNeedOpacityNewUI(boolean needNewUI) {
        this.needNewUI = needNewUI;
        this.needOpacityNewUI = needNewUI;
    }

    public void setNeedUI2020(boolean enable) {
        this.needUI2020 = enable;
    }

    private void setDefaultStatusBarBackground() {
        // Called before any colour or drawable is resolved, so the lookups below run after this
        // night resource check.
        ThemeUtils.checkNightResource(getContext());
        if (needUI2020) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.base_bg2_CLR));
        } else if (needOpacityNewUI) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.titlebar_gradient_opacity_bg));
        } else if (needNewUI) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.titlebar_gradient_bg));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.title_bar_bg_color));
        }
    }

    public void updateNightModeUI() {
        PrioritySkin prioritySkin = QYSkinManager.getInstance().getSkin(SkinScope.SCOPE_ALL);
        // Returns without repainting when a theme or operation skin is active, so that skin's
        // colours stay; a null skin counts like the default one.
        if (prioritySkin != null && prioritySkin.getSkinType() != SkinType.TYPE_DEFAULT) {
            return;
        }
        // Only the background is repainted; the status bar toggle stays as the last apply left it.
        setDefaultStatusBarBackground();
    }

}
