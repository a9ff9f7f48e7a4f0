/*
 * Builds a bubble-shaped popup menu: a vertical BubbleLinearLayout holds one horizontal row per
 * added item, and it becomes the content of a QYPopupWindow that is built once in the constructor.
 * Every addItem overload ends in addItemInternal, which appends a row of optional icon, text and
 * hidden dot, and records that row in an ordered list that setSelected and renderOnModeChange
 * index by position. Subclasses restyle the popup through three empty hooks for background, icon
 * and text. When the mask flag is set, each show call first adds a translucent full-screen view to
 * the window manager, and the dismiss listener removes it before notifying the caller.
 */
package org.velreren.basecore.widget.popupwindow.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.velreren.baselib.utils.CollectionUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.ui.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QYPopupWindow;
import org.velreren.basecore.widget.bubble.BubbleLinearLayout;
import org.velreren.basecore.widget.popupwindow.IDismissListener;
import org.velreren.widget.R;

public class PopupOverView {
    public static final int TOP_MIDDLE  = 0;
    public static final int TOP_LEFT    = 1;
    public static final int TOP_RIGHT   = 2;
    public static final int BOTTOM_MIDDLE = 3;
    public static final int BOTTOM_LEFT = 4;
    public static final int BOTTOM_RIGHT = 5;

    /**
     * With SOURCE retention the annotation exists only for lint; unknown ints still compile and
     * fall through setArrowPosition's switch doing nothing.
     */
    @IntDef({TOP_MIDDLE, TOP_LEFT, TOP_RIGHT, BOTTOM_MIDDLE, BOTTOM_LEFT, BOTTOM_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowPosition {
    }

    protected Context mContext;
    protected QYPopupWindow mPopupWindow;
    /**
     * Rows in insertion order; a row's index here is the index callers pass to setSelected and the
     * position renderOnModeChange reads from its array.
     */
    private List<LinearLayout> mItemLayouts;
    protected BubbleLinearLayout mRootLinearLayout;
    /**
     * Package-private so same-package subclasses can turn the mask on; it is read only when a show
     * method runs, so it may change any time before showing.
     */
    boolean mNeedMask = false;
    /**
     * Created on the first masked show and reused after that.
     */
    private View mMaskView;
    private WindowManager mWindowManager;
    private int mAnimationStyle;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    /**
     * Set to 150dp in init and applied to the root layout there, so changing it later does not
     * resize the popup.
     */
    public int mMinWidth = 0;

    public PopupOverView(Context context, boolean isFocusable, boolean isOutsideTouchable, int animationStyle) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mFocusable = isFocusable;
        mOutsideTouchable = isOutsideTouchable;
        // -1 selects the default title-bar animation; every other value, including 0, is passed to
        // the window unchanged.
        if (animationStyle == -1) {
            mAnimationStyle = R.style.TitleBarPopAnim;
        } else {
            mAnimationStyle = animationStyle;
        }
        // init calls the overridable render hooks, so subclass overrides run before the subclass
        // constructor body and may rely only on fields set up here, such as mContext and
        // mRootLinearLayout.
        init(context);
    }

    public PopupOverView(Context context) {
        this(context, true, true, -1);
    }

    private void init(Context context) {
        mItemLayouts = new ArrayList<>();
        mMinWidth = UIUtils.dip2px(context, 150);
        mRootLinearLayout = new BubbleLinearLayout(mContext);
        mRootLinearLayout.setMinimumWidth(mMinWidth);
        mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // 设置背景色
        renderBackground(context);

        // The window is built once, so the focusable, outside-touch and animation settings are
        // fixed at construction time.
        mPopupWindow = QYPopupWindow.getBuilder(mContext)
                .setView(mRootLinearLayout)
                .setOutsideTouchable(mOutsideTouchable)
                .setFocusable(mFocusable)
                .setBackgroundDrawable(new BitmapDrawable())
                .setAnimationStyle(mAnimationStyle)
                .build();
        // Registered on the underlying PopupWindow, so the mask is removed on any dismissal of
        // that window, not only on calls to dismiss().
        mPopupWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeMask();
                // The listener is read at dismissal time, so setDismissListener may be called
                // before or after showing.
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    public void setNeedMask(boolean needMask) {
        this.mNeedMask = needMask;
    }

    /**
     * The short overloads fill in defaults: a null URL, Integer.MIN_VALUE as the no-resource
     * sentinel, no listener and unselected, and all of them end in addItemInternal.
     */
    public View addItem(String desc) {
        return addItem(null, Integer.MIN_VALUE, desc, null, false);
    }

    public View addItem(String desc, boolean selected) {
        return addItemInternal(null, Integer.MIN_VALUE, desc, null, selected);
    }

    public View addItem(String desc, View.OnClickListener listener) {
        return addItem(null, Integer.MIN_VALUE, desc, listener, false);
    }

    public View addItem(String desc, View.OnClickListener listener, boolean selected) {
        return addItemInternal(null, Integer.MIN_VALUE, desc, listener, selected);
    }

    public View addItem(@DrawableRes int iconResId, String desc) {
        return addItem(null, iconResId, desc, null, false);
    }

    public View addItem(@DrawableRes int iconResId, String desc, boolean selected) {
        return addItemInternal(null, iconResId, desc, null, selected);
    }

    public View addItem(@DrawableRes int iconResId, String desc, View.OnClickListener listener) {
        return addItem(iconResId, desc, listener, false);
    }

    public View addItem(@DrawableRes int iconResId, String desc, View.OnClickListener listener, boolean selected) {
        return addItemInternal(null, iconResId, desc, listener, selected);
    }

    public LinearLayout addItem(String iconUrl, String desc) {
        return addItem(iconUrl, desc, false);
    }

    public LinearLayout addItem(String iconUrl, String desc, boolean selected) {
        // The cast cannot fail because addItemInternal always returns the LinearLayout row it
        // built.
        return (LinearLayout) addItemInternal(iconUrl, Integer.MIN_VALUE, desc, null, selected);
    }

    public View addItem(String iconUrl, String desc, View.OnClickListener listener) {
        return addItem(iconUrl, Integer.MIN_VALUE, desc, listener);
    }

    public View addItem(String iconUrl, String desc, View.OnClickListener listener, boolean selected) {
        return addItemInternal(iconUrl, Integer.MIN_VALUE, desc, listener, selected);
    }

    public View addItem(String iconUrl, @DrawableRes int iconResId, String desc, View.OnClickListener listener) {
        return addItem(iconUrl, iconResId, desc, listener, false);
    }

    public View addItem(String iconUrl, @DrawableRes int iconResId, String desc, View.OnClickListener listener, boolean selected) {
        return addItemInternal(iconUrl, iconResId, desc, listener, selected);
    }

    /**
     * Builds one row, appends it to both the root layout and mItemLayouts, and returns it so
     * callers can find its children by R.id.icon_img, R.id.bubble_text or R.id.bubble_view.
     */
    private View addItemInternal(String iconUrl, @DrawableRes int iconResId, String desc, final View.OnClickListener listener, boolean selected) {
        final LinearLayout linearLayout = new LinearLayout(mContext);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setClickable(true);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // An icon view is made when either source is given, and a non-empty URL wins over the
        // resource id. Only Integer.MIN_VALUE means no resource, so a null URL with iconResId 0
        // still creates an icon and calls setImageResource(0).
        boolean isHasIcon = !(TextUtils.isEmpty(iconUrl) && iconResId == Integer.MIN_VALUE);
        if (isHasIcon) {
            ImageView imgIcon = new ImageView(mContext);
            imgIcon.setId(R.id.icon_img);
            if (!TextUtils.isEmpty(iconUrl)) {
                // The URL reaches the loader only through the view's tag, so the tag must be set
                // before loadImage.
                imgIcon.setTag(iconUrl);
                ImageLoader.loadImage(imgIcon);
            } else if (iconResId != Integer.MIN_VALUE) {
                imgIcon.setImageResource(iconResId);
            }
            // Children are not clickable, so taps are handled by the row's own listener.
            imgIcon.setClickable(false);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(UIUtils.dip2px(18L), UIUtils.dip2px(mContext, 18));
            iconParams.leftMargin = UIUtils.dip2px(15);
            linearLayout.addView(imgIcon, iconParams);
            // The hooks run after the defaults are applied, so subclass styling overrides the
            // defaults.
            renderIcon(imgIcon);
        }

        TextView textView  = new TextView(mContext);
        textView.setId(R.id.bubble_text);
        textView.setText(desc);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setClickable(false);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(mContext, 45));
        // Without an icon the text indent is 32dp; with one it is 9dp after the 18dp icon and its
        // 15dp margin, so the text starts at 42dp.
        textParams.leftMargin = isHasIcon ? UIUtils.dip2px(mContext, 9) : UIUtils.dip2px(mContext, 32);
        linearLayout.addView(textView, textParams);
        // selected lets subclasses style the initial state; renderOnModeChange later calls this
        // hook with false.
        renderText(textView, selected);

        // A 6dp dot that stays hidden until a caller shows it through R.id.bubble_view; the
        // negative top margin lifts it by 4dp.
        final View bubbleView =  new View(mContext);
        bubbleView.setId(R.id.bubble_view);
        bubbleView.setBackgroundResource(R.drawable.popup_over_reddot_bg_shape);
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 6), UIUtils.dip2px(mContext, 6));
        bubbleParams.topMargin = -UIUtils.dip2px(mContext, 4);
        bubbleParams.leftMargin = UIUtils.dip2px(mContext, 3);
        bubbleView.setVisibility(View.GONE);
        linearLayout.addView(bubbleView, bubbleParams);
        // A tap hides the dot before the caller's listener runs, so the listener already sees it
        // gone.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bubbleView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(mContext, 45));
        mRootLinearLayout.addView(linearLayout, layoutParams);
        mItemLayouts.add(linearLayout);
        return linearLayout;
    }

    /**
     * Re-applies styling after a mode change. Icons are matched by row position, not by icon
     * count: with rows [text only, icon] and drawableIds {a, b}, the second row gets b and a goes
     * unused. Rows past the end of the array keep their icons, and every row's text is re-rendered
     * as unselected.
     */
    public void renderOnModeChange(int[] drawableIds, Context context) {
        // 设置背景色
        renderBackground(context);
        // The background is repainted even when there are no rows or the context is null; only the
        // row loop is skipped.
        if (!CollectionUtils.isNotEmpty(mItemLayouts) || context == null) {
            return;
        }
        for (int i = 0; i < mItemLayouts.size(); i++) {
            LinearLayout layout = mItemLayouts.get(i);
            ImageView imgIcon = layout.findViewById(R.id.icon_img);
            if (imgIcon != null && i < drawableIds.length) {
                imgIcon.setImageResource(drawableIds[i]);
            }
            TextView textView = layout.findViewById(R.id.bubble_text);
            renderText(textView, false);
        }
    }

    public void renderOnModeChange(String[] iconUrls, Context context) {
        renderBackground(context);
        if (!CollectionUtils.isNotEmpty(mItemLayouts) || context == null) {
            return;
        }
        for (int i = 0; i < mItemLayouts.size(); i++) {
            LinearLayout layout = mItemLayouts.get(i);
            ImageView imgIcon = layout.findViewById(R.id.icon_img);
            // An empty URL leaves the current image in place instead of clearing it.
            if (imgIcon != null && i < iconUrls.length && StringUtils.isNotEmpty(iconUrls[i])) {
                imgIcon.setTag(iconUrls[i]);
                ImageLoader.loadImage(imgIcon);
            }
            TextView textView = layout.findViewById(R.id.bubble_text);
            renderText(textView, false);
        }
    }

    /**
     * An out-of-range index is ignored. The flag is set on the row and on its direct children, so
     * the icon, text and dot each get the selected state.
     */
    public void setSelected(int index, boolean selected) {
        if (index >= 0 && index < mItemLayouts.size()) {
            LinearLayout layout = mItemLayouts.get(index);
            layout.setSelected(selected);
            View itemView;
            for (int i = 0; i < layout.getChildCount(); i++) {
                itemView = layout.getChildAt(i);
                itemView.setSelected(selected);
            }
        }
    }

    // arrow orientation: 0 = top, 3 = bottom; arrow style: 0 = left, 2 = right
    public void setArrowPosition(@ArrowPosition int arrowPosition) {
        switch (arrowPosition) {
            // The middle cases do not call setArrowStyle or setArrowPosition, so values set by an
            // earlier left or right call are not reset here.
            case TOP_MIDDLE :
                mRootLinearLayout.setArrowOrientation(0);
                break;
            case TOP_LEFT:
                mRootLinearLayout.setArrowOrientation(0);
                mRootLinearLayout.setArrowStyle(0);
                mRootLinearLayout.setArrowPosition(Gravity.START, 0f);
                break;
            case TOP_RIGHT:
                mRootLinearLayout.setArrowOrientation(0);
                mRootLinearLayout.setArrowStyle(2);
                mRootLinearLayout.setArrowPosition(Gravity.END, 0f);
                break;
            case BOTTOM_MIDDLE:
                mRootLinearLayout.setArrowOrientation(3);
                break;
            case BOTTOM_LEFT:
                mRootLinearLayout.setArrowOrientation(3);
                mRootLinearLayout.setArrowStyle(0);
                mRootLinearLayout.setArrowPosition(Gravity.START, 0f);
                break;
            case BOTTOM_RIGHT:
                mRootLinearLayout.setArrowOrientation(3);
                mRootLinearLayout.setArrowStyle(2);
                mRootLinearLayout.setArrowPosition(Gravity.END, 0f);
                break;
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each show method adds the mask before showing the popup, using the anchor's window token, so
     * the anchor must already be attached to a window.
     */
    public void showAsDropDown(View anchor, int x, int y) {
        if (mPopupWindow != null) {
            addMask(anchor.getWindowToken());
            mPopupWindow.showAsDropDown(anchor, x, y);
        }
    }

    public void showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            addMask(anchor.getWindowToken());
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showAsDropDown(View anchor, int x, int y, int gravity) {
        if (mPopupWindow != null) {
            addMask(anchor.getWindowToken());
            mPopupWindow.showAsDropDown(anchor, x, y, gravity);
        }
    }



    /**
     * The parent view's window token ties the mask to the same window as the popup.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            addMask(parent.getWindowToken());
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Returns the live list, so changes the caller makes affect setSelected and
     * renderOnModeChange.
     */
    public List<LinearLayout> getItemLayouts() {
        return mItemLayouts;
    }

    /**
     * Does nothing unless mNeedMask is set. The mask is a full-screen translucent panel tied to
     * the given token. The same view is reused, so a dismissal has to remove it before the next
     * masked show adds it again.
     */
    private void addMask(IBinder windowToken) {
        if (!mNeedMask) {
            return;
        }
        WindowManager.LayoutParams l = new WindowManager.LayoutParams();
        l.width = ViewGroup.LayoutParams.MATCH_PARENT;
        l.height = ViewGroup.LayoutParams.MATCH_PARENT;
        l.format = PixelFormat.TRANSLUCENT;
        l.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        l.token = windowToken;
        if (mMaskView == null) {
            mMaskView = new View(mContext);
            // Black at alpha 0x20 out of 0xFF, a light dim over the content beneath.
            mMaskView.setBackgroundColor(0x20000000);
            mMaskView.setFitsSystemWindows(false);
        }
        mWindowManager.addView(mMaskView, l);
    }

    private void removeMask() {
        if (mMaskView != null) {
            // Runs on every dismissal, and removeViewImmediate takes the mask off at once,
            // together with the popup.
            mWindowManager.removeViewImmediate(mMaskView);
        }
    }

    /**
     * Falls back to defaultColor only when there is no context or resources; otherwise
     * ContextCompat.getColor throws Resources.NotFoundException for an unknown colorId.
     */
    protected int getColor(Context context, int colorId, int defaultColor) {
        if (context == null || context.getResources() == null) {
            return defaultColor;
        }
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Empty hooks: the base popup keeps the layout's own look and the white 16sp text set in
     * addItemInternal. renderBackground also runs from the constructor and on every mode change.
     */
    protected void renderBackground(Context context) {
    }

    protected void renderIcon(ImageView imageView) {

    }

    protected void renderText(TextView textView, boolean isSelect) {

    }

    public BubbleLinearLayout getContentView() {
        return mRootLinearLayout;
    }

    public QYPopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setDismissListener(IDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    private IDismissListener mDismissListener;
}
