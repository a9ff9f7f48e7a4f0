/*
 * Builds a reusable title bar from an inflated layout that holds a left logo, a title text, an
 * optional custom content area, a right-hand row of menu views and a divider. Every constructor
 * passes through init, which finds these views and applies the XML attributes. The menu styling
 * attributes are read before the menu resource is inflated, so they reach the generated views.
 * inflateMenu loads a menu resource into a PopupMenu's Menu and turns each item into an ImageView
 * or TextView inside mMenuContainer. onClick maps a tapped child back to its Menu item by
 * position, and the per-menu setters find views by the item id given to each view.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velreren.baselib.utils.ui.UIUtils;

import org.velreren.basecore.widget.qytitlebar.R;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;

public class Titlebar extends RelativeLayout implements View.OnClickListener {

    protected RelativeLayout mTitleLayout;
    protected ImageView mLogoView;
    protected TextView mTitleView;
    protected LinearLayout mMenuContainer;

    /**
     * Serves as the holder and inflater of the Menu whose items are drawn as views in
     * mMenuContainer; child index i in that container stands for menu.getItem(i).
     */
    protected PopupMenu mPopupMenu;

    private View mDivider;
    /**
     * Receives the Menu item that matches a tapped menu view; while null, taps on menu views are
     * ignored.
     */
    private MenuItem.OnMenuItemClickListener mMenuItemListener;

    /**
     * 菜单文字大小
     */
    private int mMenuItemTextSize = -1;

    /**
     * 菜单文字颜色
     */
    protected int mMenuItemTextColor = ContextCompat.getColor(getContext(), R.color.base_level1_CLR);

    /**
     * 菜单文字样式
     */
    private int mMenuItemTextStyle = -1;

    /**
     * 每个菜单之间的间隔
     */
    private int mMenuSpace = dp2px(16);
    /**
     * 中部内容区
     */
    protected FrameLayout mContentContainer;
    /**
     * 是否启用换肤
     */
    protected boolean mEnableSkin = false;

    /**
     * 是否是自定义的logo
     */
    protected boolean mIsCustomLogo = false;

    public Titlebar(Context context) {
        super(context);
        init(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Called from every constructor after super, so the child views exist before any setter runs.
     * With null attrs no attribute is applied, and that includes setHomeAsUp, so the logo gets no
     * finish listener.
     */
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.phone_title_bar, this, true);

        mTitleLayout = (RelativeLayout) findViewById(R.id.phone_title_bar);
        mLogoView = (ImageView) findViewById(R.id.phone_title_logo);
        mTitleView = (TextView) findViewById(R.id.phone_title_text);
        mContentContainer = (FrameLayout) findViewById(R.id.phone_title_content_view);
        mMenuContainer = (LinearLayout) findViewById(R.id.phone_title_menu_container);

        mDivider = findViewById(R.id.phone_title_divider);

        // Anchored on the menu row, but here it is only used to obtain a Menu and a MenuInflater.
        mPopupMenu = new PopupMenu(context, mMenuContainer);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);

            if (a.hasValue(R.styleable.Titlebar_enableSkin)) {
                mEnableSkin = a.getBoolean(R.styleable.Titlebar_enableSkin, false);
            }

            // LOGO
            if (a.hasValue(R.styleable.Titlebar_tb_logo)) {
                // Marks that the logo came from XML rather than from the layout's own image.
                mIsCustomLogo = true;
                Drawable logoDrawable = a.getDrawable(R.styleable.Titlebar_tb_logo);
                mLogoView.setImageDrawable(logoDrawable);
            }

            // homeAsUp defaults to true when the attribute is absent, so the logo finishes the
            // Activity unless XML sets it to false.
            setHomeAsUp(a.hasValue(R.styleable.Titlebar_homeAsUp) ? a.getBoolean(R.styleable.Titlebar_homeAsUp, true) : true);

            // 标题
            boolean showTitle = a.hasValue(R.styleable.Titlebar_showTitle) ? a.getBoolean(R.styleable.Titlebar_showTitle, true) : true;
            mTitleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            // 标题文字
            if (a.hasValue(R.styleable.Titlebar_tb_title)) {
                CharSequence title = a.getText(R.styleable.Titlebar_tb_title);
                mTitleView.setText(title);
            }
            // 标题文字颜色
            if (a.hasValue(R.styleable.Titlebar_titleTextColor)) {
                int
                        color =
                        a.getColor(R.styleable.Titlebar_titleTextColor, ContextCompat.getColor(getContext(), R.color.color_gray_7_3));
                mTitleView.setTextColor(color);
            }
            // 标题文字大小
            if (a.hasValue(R.styleable.Titlebar_titleTextSize)) {
                int size = a.getDimensionPixelSize(R.styleable.Titlebar_titleTextSize, dp2px(18));
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            // 分割线
            if (a.hasValue(R.styleable.Titlebar_dividerColor)) {
                int color = a.getColor(R.styleable.Titlebar_dividerColor, Color.parseColor("#e7e7e7"));
                mDivider.setBackgroundDrawable(new ColorDrawable(color));
            }

            // 菜单文字大小
            if (a.hasValue(R.styleable.Titlebar_menuItemTextSize)) {
                // Pixel value; a zero or negative result is ignored later by inflateMenu's size
                // check.
                mMenuItemTextSize = a.getDimensionPixelSize(R.styleable.Titlebar_menuItemTextSize, -1);
            }
            // 菜单文字颜色
            if (a.hasValue(R.styleable.Titlebar_menuItemTextColor)) {
                mMenuItemTextColor =
                        a.getColor(R.styleable.Titlebar_menuItemTextColor, ContextCompat.getColor(getContext(), R.color.color_gray_7_6));
            }
            // 菜单文字样式
            if (a.hasValue(R.styleable.Titlebar_menuItemTextStyle)) {
                mMenuItemTextStyle = a.getInt(R.styleable.Titlebar_menuItemTextStyle, -1);
            }
            // 菜单之间的间距
            if (a.hasValue(R.styleable.Titlebar_menuSpace)) {
                mMenuSpace = a.getDimensionPixelSize(R.styleable.Titlebar_menuSpace, dp2px(16));
            }

            // Placed after the menu size, color, style and spacing attributes, because inflateMenu
            // reads those fields while it builds the views.
            if (a.hasValue(R.styleable.Titlebar_tb_menu)) {
                int xmlId = a.getResourceId(R.styleable.Titlebar_tb_menu, 0);
                inflateMenu(xmlId);
            }
            boolean adjustFont = a.hasValue(R.styleable.Titlebar_adjustFont) ? a.getBoolean(R.styleable.Titlebar_adjustFont, false) : false;
            if (adjustFont) {
                adjustFont();
            }
            // Releases the TypedArray only after every attribute, including the menu and font
            // ones, has been read.
            a.recycle();
        }

    }

    /**
     * 设置点击返回按钮是否是返回上一界面，默认为true，不再需要重复去界面中去写finish了 如果不想返回上一界面，请把showHomeAsUp设置为false
     */
    public void setHomeAsUp(boolean showHomeAsUp) {
        // Passing false does not remove a listener that is already set; it only skips adding the
        // finish listener.
        if (showHomeAsUp && mLogoView != null) {
            mLogoView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    public void adjustFont() {
        // Overrides any XML title size with a dp size that FontUtils looks up by key.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
        float titleHeight = FontUtils.getDpFontSizeByValue(40, 42, 44);
        // The same dp height, converted with the app context's density, is written into the title,
        // content and menu layout params. The params objects are changed in place, so the new
        // height shows on the next layout pass.
        mTitleView.getLayoutParams().height = UIUtils.dip2px(QyContext.getAppContext(), titleHeight);
        mContentContainer.getLayoutParams().height = UIUtils.dip2px(QyContext.getAppContext(), titleHeight);
        mMenuContainer.getLayoutParams().height = UIUtils.dip2px(QyContext.getAppContext(), titleHeight);

    }

    /**
     * Hides the logo and shows the content area; views are added, so calling this again stacks
     * several views in the FrameLayout.
     */
    public void setContentView(View layout) {
        if (mLogoView != null) {
            mLogoView.setVisibility(View.GONE);
        }
        mContentContainer.setVisibility(View.VISIBLE);
        mContentContainer.addView(layout);
    }

    public void setContentView(View layout, FrameLayout.LayoutParams params) {
        if (mLogoView != null) {
            mLogoView.setVisibility(View.GONE);
        }
        mContentContainer.setVisibility(View.VISIBLE);
        mContentContainer.addView(layout, params);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public ImageView getLogoView() {
        return mLogoView;
    }

    public void setLogo(Drawable logo) {
        if (mLogoView != null) {
			mLogoView.setImageDrawable(logo);
        }
    }

    /**
     * 设置左侧logo的点击事件
     */
    public void setOnLogoClickListener(OnClickListener listener) {
        if (null != mLogoView) {
            mLogoView.setOnClickListener(listener);
        }
    }

    /**
     * 设置中间title的点击事件
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        if (null != mTitleView) {
            mTitleView.setOnClickListener(listener);
        }
    }

    /**
     * 设置菜单项点击事件的监听器
     */
    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mMenuItemListener = listener;
    }

    /* 根据菜单资源创建菜单，有图标的菜单项为图片菜单，否则为文字菜单 */
    public void inflateMenu(int xmlId) {
        // Items are appended to the existing Menu. A second call therefore adds views after the
        // current children, which keeps child index and menu index in step as long as nothing else
        // is added to mMenuContainer.
        Menu menu = mPopupMenu.getMenu();
        mPopupMenu.getMenuInflater().inflate(xmlId, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View view;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.leftMargin = 0;
            // An item with an icon becomes an ImageView; any other item becomes a TextView with
            // its title.
            if (null != item.getIcon()) {
                view = new ImageView(getContext());
                ((ImageView) view).setImageDrawable(item.getIcon());
                view.setBackgroundResource(R.drawable.title_bar_back_bg_dark);
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                lp.height = LayoutParams.WRAP_CONTENT;
                lp.width = LayoutParams.WRAP_CONTENT;

                // This provisional margin is replaced by adjustMenuItemMargin once every item has
                // been added.
                lp.rightMargin = dp2px(16);
                view.setTag(i);
            } else {
                view = new TextView(getContext());
                ((TextView) view).setText(item.getTitle());
                ((TextView) view).setTextColor(mMenuItemTextColor);
                // 默认16dp
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Example: a menuItemTextSize of 42px replaces the 16dp default, while the unset
                // value -1 keeps it.
                if (mMenuItemTextSize > 0) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuItemTextSize);
                }
                if (mMenuItemTextStyle >= 0) {
                    ((TextView) view).setTypeface(((TextView) view).getTypeface(), mMenuItemTextStyle);
                }

                lp.rightMargin = dp2px(16);
            }
            // The view gets the menu item's id so that setMenuVisibility, setMenuText and the
            // other setters can find it with findViewById.
            view.setId(item.getItemId());
            view.setOnClickListener(this);

            // 添加菜单时采用等比权重
            lp.weight = 1;
            mMenuContainer.addView(view, lp);
            // Visibility is set after the view is added so hidden items still take a child slot,
            // which keeps their index aligned with the Menu.
            view.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        }

        adjustMenuItemMargin();
    }

    /**
     * 调整菜单的右边距，从右边开始：最后一个可见菜单为16dp，其它文字菜单为16dp，图标菜单为mMenuSpace
     */
    private void adjustMenuItemMargin() {
        // Walks right to left and resets margins on visible children only; hidden children keep
        // whatever margin they had.
        int count = mMenuContainer.getChildCount();
        LinearLayout.LayoutParams lp;
        boolean isTheLastView = true;
        View child;
        for (int i = count - 1; i >= 0; i--) {
            child = mMenuContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (isTheLastView) {
                    isTheLastView = false;
                    lp.rightMargin = dp2px(16);
                } else {
                    // Example with all visible children [icon A, text B, icon C]: C gets 16dp as
                    // the rightmost, B gets 16dp as text, and A gets mMenuSpace.
                    lp.rightMargin = child instanceof TextView  ? dp2px(16) : mMenuSpace;
                }
            }
        }
    }

    public void setMenuVisibility(int id, boolean visible) {
        // An unknown id changes nothing, and the margins are not recomputed.
        View v = mMenuContainer.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
            adjustMenuItemMargin();
        }
    }

    public void setTitleVisibility(boolean visible) {
        if (mTitleView != null) {
            mTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLogoVisibility(boolean visible) {
        if (mLogoView != null) {
            mLogoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuTextStyle(int id, int style) {
        // A negative style matches the unset value -1 and is ignored.
        if (style < 0) {
            return;
        }

        View v = mMenuContainer.findViewById(id);
        if (v != null && v instanceof TextView) {
            ((TextView) v).setTypeface(((TextView) v).getTypeface(), style);
        }
    }

    public void setMenuTextColor(int id, int color) {
        View v = mMenuContainer.findViewById(id);
        if (v != null && v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
    }

    public void setMenuText(int id, int resId) {
        View v = mMenuContainer.findViewById(id);
        if (v != null && v instanceof TextView) {
            ((TextView) v).setText(resId);
        }
    }

    public void setMenuIcon(int id, int resId) {
        View v = mMenuContainer.findViewById(id);
        // A null lookup fails the instanceof test, so an unknown id or a text menu is ignored.
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
    }

    public void setMenuIcon(int id, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        View v = mMenuContainer.findViewById(id);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(drawable);
        }
    }

    /**
     * 设置VIP图标的大小为44dp，左右没有边距
     */
    public void setMenuIconVip(int id, Bitmap drawable) {
        // Resizes the icon view to a 44dp square with zero side margins. A later
        // adjustMenuItemMargin call will set its right margin again if it is visible.
        if (drawable == null) {
            return;
        }
        View v = mMenuContainer.findViewById(id);
        if (v instanceof ImageView) {
            ImageView mVipBmp = (ImageView) v;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVipBmp.getLayoutParams();
            params.width = dp2px(44);
            params.height = dp2px(44);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mVipBmp.setLayoutParams(params);
            mVipBmp.setImageBitmap(drawable);
        }
    }

    /**
     * Sets the left margin of an icon menu and clears the right margin of the child before it. An
     * unknown id gives index -1, so the sibling step is skipped. A later adjustMenuItemMargin call
     * restores the sibling's right margin if it is visible.
     */
    public void adjustMargin(int id, int curMarginLeft) {
        View v = mMenuContainer.findViewById(id);
        if (v instanceof ImageView) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ImageView) v).getLayoutParams();
            if (params != null) {
                params.leftMargin = curMarginLeft;
            }
        }

        int pos = mMenuContainer.indexOfChild(v);
        if (pos > 0) {
            View leftBro = mMenuContainer.getChildAt(pos - 1);
            if (leftBro != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftBro.getLayoutParams();
                if (params != null) {
                    params.rightMargin = 0;
                }
            }
        }

    }

    public void setMenuText(int id, String text) {
        View v = mMenuContainer.findViewById(id);
        if (v != null && v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setMenuTextSize(int id, int type, float size) {
        View v = mMenuContainer.findViewById(id);
        if (v != null && v instanceof TextView) {
            ((TextView) v).setTextSize(type, size);
        }
    }

    /**
     * The argument is passed straight to setBackgroundColor, so it is read as an ARGB color value,
     * not resolved as a resource.
     */
    public void setTitlebarBackground(int resColrId) {
        setBackgroundColor(resColrId);
    }

    //===============LISTENER==============
    @Override
    public void onClick(View v) {
        // Finds the tapped view's position by a linear scan and passes the Menu item at that same
        // position to the listener.
        int count = mMenuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View c = mMenuContainer.getChildAt(i);
            if (c == v) {
                Menu menu = mPopupMenu.getMenu();
                if (null != mMenuItemListener) {
                    mMenuItemListener.onMenuItemClick(menu.getItem(i));
                }
                break;
            }
        }
    }

    /**
     * Finishes only when the view's context is itself an Activity; any other context makes the
     * logo tap do nothing.
     */
    private void finishActivity() {
        if (getContext() instanceof Activity)
            ((Activity) getContext()).finish();
    }

    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 44dp at density 2.625 is
        // 115.5, which becomes 116.
        return (int) ((dp * density) + 0.5);
    }

    /**
     * Exposes the menu row. Adding or removing children here shifts the positions that onClick
     * uses to pick the Menu item.
     */
    public LinearLayout getmMenuContainer() {
        return mMenuContainer;
    }
}
