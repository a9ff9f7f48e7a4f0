/*
 * Restyles a Titlebar's back logo, background, title and menu buttons when apply receives a
 * PrioritySkin. Theme skins take colors and icons from the skin by key. Default skins restore
 * bundled resources, and the needUI2020, needUI2019 and needOpacityUI2019 flags choose which ones,
 * with needUI2020 checked first. The flag setters only store values, so they must be called before
 * apply or updateNightModeUI to have any effect. setOnlyLogoView limits both skin paths to the
 * logo, though the default path still recolors the title.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velreren.baselib.utils.app.ResourcesTool;
import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.basecore.widget.Titlebar;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.qyskin.QYSkinManager;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.SkinUtils;

public class SkinTitleBar extends Titlebar implements ISkinView {
    /**
     * 5.5dp converted to pixels once, when the class loads; used as equal padding on all four
     * sides of the 2020 back icon and of the 2020 search and filter icons.
     */
    private static final int UI_2020_PADDING = UIUtils.dip2px(5.5f);
    /**
     * When true, both skin paths leave the background and the menu buttons untouched and restyle
     * only the logo.
     */
    private boolean mOnlyLogoView = false;
    /**
     * Used only by the plain default background branch of setDefaultTitleBarBackground;
     * setTitlebarBackground replaces it.
     */
    private int mDefaultBgColor = ContextCompat.getColor(getContext(), R.color.title_bar_bg_color);
    private boolean needUI2019 = false;
    private boolean needOpacityUI2019 = false;
    private boolean needUI2020 = false;

    public SkinTitleBar(Context context) {
        super(context);
    }

    public SkinTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SkinTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 设置只支持Logo的换肤
    public void setOnlyLogoView(boolean onlyLogoView) {
        this.mOnlyLogoView = onlyLogoView;
    }

    /**
     * 设置背景色
     * @param color The default bg color
     */
    @Override
    public void setTitlebarBackground(@ColorInt int color) {
        // Recording the color lets a later default skin restore it after a theme skin has painted
        // over the background.
        super.setTitlebarBackground(color);
        this.mDefaultBgColor = color;
    }

    /**
     * 换肤接口
     * @param prioritySkin
     */
    @Override
    public void apply(PrioritySkin prioritySkin) {
        if (prioritySkin == null) {
            return;
        }
        // Only TYPE_THEME and TYPE_DEFAULT are handled; any other type, such as TYPE_OPERATION,
        // falls to default and leaves the bar as it is.
        SkinType skinType = prioritySkin.getSkinType();
        switch (skinType) {
            case TYPE_THEME:
                applyThemeSkin(prioritySkin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin();
                break;
            default:
                break;
        }
    }

    /**
     * 主题换肤：logo、背景、标题及menu按钮
     *
     * @param prioritySkin
     */
    private void applyThemeSkin(@NonNull PrioritySkin prioritySkin) {
        // mIsCustomLogo, mLogoView, mTitleView, mMenuContainer, mPopupMenu and mMenuItemTextColor
        // come from Titlebar. A custom logo is never replaced. The padding is reset because the
        // 2020 default skin may have added padding that a themed icon should not keep.
        if (!mIsCustomLogo) {
            mLogoView.setPadding(0, 0, 0, 0);
            SkinUtils.setIconDrawable(mLogoView, prioritySkin, "title_back");
        }

        if (!mOnlyLogoView) {
            SkinUtils.setBackgroundColor(this, prioritySkin.getSkinColor("topBarBgColor"));
            SkinUtils.setTextColor(mTitleView, prioritySkin.getSkinColor("titleTextColor"));
            // Walks the menu container's children: TextViews take the theme text color, and
            // ImageViews are matched by id to a skin icon key.
            int count = mMenuContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mMenuContainer.getChildAt(i);
                if (view instanceof TextView) {
                    SkinUtils.setTextColor((TextView) view, prioritySkin.getSkinColor("titleBarTextColor"));
                } else if (view instanceof ImageView) {
                    // Ids are resolved by resource name for every ImageView child. An ImageView
                    // whose id matches none of them keeps its current icon, and so does one whose
                    // name resolves to no id.
                    int buttonScanId = ResourcesTool.getResourceIdForID("title_bar_scan_help");
                    int buttonFeedbackId = ResourcesTool.getResourceIdForID("title_bar_feedback_help");
                    int buttonSearchId = ResourcesTool.getResourceIdForID("title_bar_search");
                    int buttonCommonShareId = ResourcesTool.getResourceIdForID("title_bar_common_share");
                    int buttonShareId = ResourcesTool.getResourceIdForID("title_bar_share");
                    int buttonLocalScanId = ResourcesTool.getResourceIdForID("phone_localvideo_scan");
                    int buttonLocalDeleteId = ResourcesTool.getResourceIdForID("phone_localvideo_del");
                    int buttonCategoryManagerId = ResourcesTool.getResourceIdForID("title_bar_filter");
                    int buttonDotMoreId = ResourcesTool.getResourceIdForID("title_bar_dot_more");
                    int id = view.getId();
                    if (id == buttonSearchId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "search_root");
                    } else if (id == buttonCommonShareId || id == buttonShareId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "top_channel_share");
                    } else if (id == buttonScanId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "scan_help");
                    } else if (id == buttonFeedbackId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "feedback_help");
                    } else if (id == buttonLocalScanId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "phone_search_scanning_n");
                    } else if (id == buttonLocalDeleteId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "phone_offline_delete_n");
                    } else if (id == buttonCategoryManagerId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "top_cateLib_more");
                    } else if (id == buttonDotMoreId) {
                        SkinUtils.setIconDrawable((ImageView) view, prioritySkin, "action_dot_more");
                    }
                }
            }
        }
    }

    /**
     * Restores bundled resources. The logo priority is needUI2020, then needUI2019, then the plain
     * icon. For example, with both flags true the 2020 icon is used with UI_2020_PADDING on every
     * side. The other two icons reset the padding to zero.
     */
    private void applyDefaultSkin() {
        if (!mIsCustomLogo) {
            if (needUI2020) {
                mLogoView.setImageResource(R.drawable.phone_title_bar_back_ui_2020);
                mLogoView.setPadding(UI_2020_PADDING, UI_2020_PADDING, UI_2020_PADDING, UI_2020_PADDING);
            } else if (needUI2019) {
                mLogoView.setImageResource(R.drawable.phone_title_bar_back_normal_new);
                mLogoView.setPadding(0, 0, 0, 0);
            } else {
                mLogoView.setImageResource(R.drawable.phone_title_bar_back_normal);
                mLogoView.setPadding(0, 0, 0, 0);
            }
            // The same back background is used in all three logo variants.
            mLogoView.setBackgroundResource(R.drawable.title_bar_back_bg_dark);
        }

        if (!mOnlyLogoView) {
            setDefaultTitleBarBackground();
            setDefaultMenuContainer();
        }

        // The title is recolored even when mOnlyLogoView is true, unlike the theme path, which
        // leaves the title alone in that case.
        if (needUI2020) {
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.base_level1_CLR));
        } else {
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_7_3));
        }
    }

    /**
     * TextViews get mMenuItemTextColor back. An ImageView is handled only if its tag is an
     * Integer, which is read as an index into the popup menu. In 2020 and 2019 modes, the search
     * and filter buttons get bundled icons and `continue` skips the menu lookup. Every other
     * tagged ImageView gets its menu item's icon again.
     */
    private void setDefaultMenuContainer() {
        int count = mMenuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mMenuContainer.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(mMenuItemTextColor);
            } else if (view instanceof ImageView && view.getTag() instanceof Integer) {
                Menu menu = mPopupMenu.getMenu();
                // The tag is the position of the matching item in mPopupMenu's menu.
                int menuIndex = (Integer) view.getTag();
                if (needUI2020) {
                    int buttonSearchId = ResourcesTool.getResourceIdForID("title_bar_search");
                    int buttonCategoryManagerId = ResourcesTool.getResourceIdForID("title_bar_filter");
                    int id = view.getId();
                    if (id == buttonSearchId) {
                        ((ImageView) view).setImageResource(R.drawable.title_bar_search_ui_2020);
                        view.setPadding(UI_2020_PADDING, UI_2020_PADDING, UI_2020_PADDING, UI_2020_PADDING);
                        continue;
                    } else if (id == buttonCategoryManagerId) {
                        ((ImageView) view).setImageResource(R.drawable.category_filter_icon_2020);
                        view.setPadding(UI_2020_PADDING, UI_2020_PADDING, UI_2020_PADDING, UI_2020_PADDING);
                        continue;
                    }
                } else if (needUI2019) {
                    int buttonSearchId = ResourcesTool.getResourceIdForID("title_bar_search");
                    int buttonCategoryManagerId = ResourcesTool.getResourceIdForID("title_bar_filter");
                    int id = view.getId();
                    if (id == buttonSearchId) {
                        ((ImageView) view).setImageResource(R.drawable.title_bar_search_new);
                        view.setPadding(0, 0, 0, 0);
                        continue;
                    } else if (id == buttonCategoryManagerId) {
                        ((ImageView) view).setImageResource(R.drawable.category_filter_icon_new);
                        // In the 2019 branch, the filter icon's padding is left unchanged.
                        continue;
                    }
                }

                // The bounds check guards getItem. For example, with 3 items a tag of 3 or of -1
                // is skipped and the view keeps its icon; a null item icon also leaves it
                // unchanged.
                if (menu != null && menuIndex >= 0 && menuIndex < menu.size()) {
                    MenuItem menuItem = menu.getItem(menuIndex);
                    if (menuItem != null && menuItem.getIcon() != null) {
                        ((ImageView) view).setImageDrawable(menuItem.getIcon());
                    }
                }
            }
        }
    }

    /**
     * Stores the flag only; it is read on the next default apply, updateNightModeUI or
     * setDefaultTitleBarBackground.
     */
    public void setNeedUI2019(boolean supportNewUI) {
        this.needUI2019 = supportNewUI;
    }

    public void setNeedOpacityUI2019(boolean needUI2019) {
        // Both flags take the same value, so passing false also clears needUI2019.
        this.needUI2019 = needUI2019;
        this.needOpacityUI2019 = needUI2019;
    }

    public void setNeedNewUI(boolean supportNewUI) {
        // Has the same effect as setNeedUI2019.
        this.needUI2019 = supportNewUI;
    }

    public void setNeedOpacityNewUI(boolean needUI2019) {
        // Has the same effect as setNeedOpacityUI2019.
        this.needUI2019 = needUI2019;
        this.needOpacityUI2019 = needUI2019;
    }

    /**
     * 设置是否使用2020版样式，同时将标题设为粗体
     *
     * @param need
     */
    public void setNeedUI2020(boolean need) {
        // Like the other flags, it changes icons and colors only when a default skin is next
        // applied.
        this.needUI2020 = need;
        if (mTitleView != null) {
            mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Background priority: needUI2020 gives a solid color, then needOpacityUI2019 the opacity
     * gradient, then needUI2019 the plain gradient. If no flag is set, mDefaultBgColor is used.
     * checkNightResource runs before any of these resource lookups.
     */
    private void setDefaultTitleBarBackground() {
        ThemeUtils.checkNightResource(getContext());
        if (needUI2020) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.base_bg2_CLR));
        } else if (needOpacityUI2019) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.titlebar_gradient_opacity_bg));
        } else {
            if (needUI2019) {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.titlebar_gradient_bg));
            } else {
                setBackgroundColor(mDefaultBgColor);
            }
        }
    }

    public void updateNightModeUI() {
        // A global theme or operation skin owns the background, so the method returns and leaves
        // it alone. When there is no skin at all (null), or the skin is the default one, the
        // default background is reapplied.
        PrioritySkin prioritySkin = QYSkinManager.getInstance().getSkin(SkinScope.SCOPE_ALL);
        if (prioritySkin != null && prioritySkin.getSkinType() != SkinType.TYPE_DEFAULT) {
            return;
        }
        setDefaultTitleBarBackground();
    }
}
