/*
 * Builds a popup window from a subclass's layout and fills it with a title, subtitle, image, right
 * icon and right button set through chained setters. The constructor creates the window at once,
 * calling the subclass's getLayoutId and getPopHeight, while the setters only store values that
 * take effect in build(). build() lets the subclass map views to style keys in mProperties, copies
 * the stored values into the views, then renders each mapped view with its key through QyUi. The
 * show and dismiss methods pass through to the window and do nothing when it is null.
 */
package org.velreren.basecore.widget.snackbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.style.render.qyui.QyUi;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QYPopupWindow;
import org.velreren.widget.R;

public abstract class BaseSnackbar {
    protected ViewGroup mContentView;
    protected Context mContext;
    protected QYPopupWindow mPopupWindow;
    /**
     * Maps each view to the style key renderAll renders it with; the subclass fills it in
     * loadRenderProperties, so it stays empty until build() runs.
     */
    protected Map<View, String> mProperties = new HashMap<>();

    /**
     * -1 means no resource was set; only other values are applied, here and for imgResId.
     */
    @DrawableRes
    private int iconResId = -1;
    @DrawableRes
    private int imgResId = -1;
    private String title, subTitle, iconUrl, btnText, imgUrl;
    private boolean iconVisible = true;
    private boolean buttonVisible = true;
    /**
     * Read only during construction, where it also becomes the window's focusable flag, so focus
     * and outside touch are always both on or both off.
     */
    private boolean isOutsideTouchable = true;
    /**
     * -1 selects R.style.TitleBarPopAnim as the window animation.
     */
    private int animStyle = -1;

    /**
     * Passing 0 for both sizes gives a WRAP_CONTENT width, the getPopHeight() height, outside
     * touch on and the default animation.
     */
    public BaseSnackbar(Context context) {
        this.mContext = context;
        createContentView(0, 0);
    }

    public BaseSnackbar(Context context, boolean outsideTouchable, int widthPix, int heightPix) {
        this(context, outsideTouchable, widthPix, heightPix, -1);
    }

    /**
     * The fields must be assigned before createContentView, which reads them. Because this runs in
     * the superclass constructor, a subclass's getLayoutId and getPopHeight run before that
     * subclass's own fields are initialized, so those overrides must not depend on subclass state.
     */
    public BaseSnackbar(Context context, boolean outsideTouchable, int widthPix, int heightPix, int animStyle) {
        this.mContext = context;
        this.isOutsideTouchable = outsideTouchable;
        this.animStyle = animStyle;
        createContentView(widthPix, heightPix);
    }

    /**
     * The find methods look up ids title, icon, btn, subtitle and img in this layout and return
     * null for any the layout lacks.
     */
    abstract int getLayoutId();

    public TextView findTitleView() {
        return mContentView.findViewById(R.id.title);
    }

    public ImageView findRightIconView() {
        return mContentView.findViewById(R.id.icon);
    }

    public Button findRightButton() {
        return mContentView.findViewById(R.id.btn);
    }

    protected TextView findSubTitleView() {
        return mContentView.findViewById(R.id.subtitle);
    }

    protected ImageView findImageView() {
        return mContentView.findViewById(R.id.img);
    }

    protected void createContentView(int widthPix, int heightPix) {
        // A size of 0 means default: 0 by 0 yields WRAP_CONTENT by getPopHeight(), while 300 by 0
        // keeps the width of 300 and takes the default height.
        if (widthPix == 0) widthPix = WindowManager.LayoutParams.WRAP_CONTENT;
        if (heightPix == 0) heightPix = getPopHeight();

        int animation = this.animStyle == -1 ? R.style.TitleBarPopAnim : this.animStyle;

        mPopupWindow = QYPopupWindow.getBuilder(mContext)
                .size(widthPix, heightPix)
                .setView(getLayoutId())
                .setOutsideTouchable(isOutsideTouchable)
                .setFocusable(isOutsideTouchable)
                .setBackgroundDrawable(new BitmapDrawable())
                .setAnimationStyle(animation)
                .build();
        mContentView = (ViewGroup) mPopupWindow.getContentView();
    }

    protected int getPopHeight() {
        return UIUtils.dip2px(50);
    }

    /**
     * Subclasses put view-to-key pairs into mProperties here; it runs first inside build(), before
     * any rendering.
     */
    abstract void loadRenderProperties();

    /**
     * The order matters: mProperties is filled, then text, images and visibility are written, then
     * styles are applied. Call it after the setters and before showing; calling it again puts the
     * same views in again, replacing their keys.
     */
    public void build() {
        loadRenderProperties();
        renderContentView();
        renderAll();
    }

    /**
     * Stores the popup animation style.
     * The popup window is created in the constructor, so a value set here
     * does not change the window that already exists.
     */
    public BaseSnackbar setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Each step skips a view the layout does not have, and a null or empty stored string leaves
     * that view's layout text as it was.
     */
    private void renderContentView() {
        renderBackground();
        renderImage();
        renderTitle();
        renderSubTitle();
        renderRightButton();
        renderRightIcon();
    }

    protected void renderBackground() {
    }

    /**
     * A URL is stored as the view's tag and passed to ImageLoader; a resource id, when also set,
     * is applied to the same view afterwards.
     */
    private void renderImage() {
        ImageView imgView = findImageView();
        if (imgView == null)
            return;
        if (!TextUtils.isEmpty(imgUrl)) {
            imgView.setTag(imgUrl);
            ImageLoader.loadImage(imgView);
        }
        if (imgResId != -1) {
            imgView.setImageResource(imgResId);
        }

    }

    private void renderTitle() {
        TextView textView = findTitleView();
        if (textView != null && !TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    private void renderSubTitle() {
        TextView subTitleView = findSubTitleView();
        if (subTitleView != null && !TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }
    }


    private void renderRightIcon() {
        ImageView icon = findRightIconView();
        if (icon == null)
            return;
        if (!TextUtils.isEmpty(iconUrl)) {
            icon.setTag(iconUrl);
            ImageLoader.loadImage(icon);
        }
        if (iconResId != -1) {
            icon.setImageResource(iconResId);
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Visibility is only ever set to GONE here, never back to VISIBLE.
        if (!iconVisible) {
            icon.setVisibility(View.GONE);
        }
    }

    private void renderRightButton() {
        Button button = findRightButton();
        if (button != null && !TextUtils.isEmpty(btnText)) {
            button.setText(btnText);
        }
        if (!buttonVisible && button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showAsDropDown(View view, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view, xOff, yOff);
        }
    }

    public void showAsDropDown(View view) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(view);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    public void showAtLocation(View anchor, int gravity, int xoff, int yoff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchor, gravity, xoff, yoff);
        }
    }

    public BaseSnackbar setTitle(String title) {
        this.title = title;
        return this;
    }


    public BaseSnackbar setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public BaseSnackbar setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public BaseSnackbar setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public BaseSnackbar setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }

    public BaseSnackbar setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public BaseSnackbar setImgResId(int imgResId) {
        this.imgResId = imgResId;
        return this;
    }


    /**
     * Inverted flag: hideIcon(true) makes iconVisible false, which renderRightIcon reads during
     * build().
     */
    public BaseSnackbar hideIcon(boolean hide) {
        this.iconVisible = !hide;
        return this;
    }

    public BaseSnackbar hideButton(boolean hide) {
        this.buttonVisible = !hide;
        return this;
    }


    /**
     * The QyUi getter is chosen by the view's type, TextView tested before ImageView, and any
     * other view, such as the content root, uses the generic getter. HashMap iteration gives no
     * fixed order among views.
     */
    public void renderAll() {
        for (Map.Entry<View, String> entry : mProperties.entrySet()) {
            View view = entry.getKey();
            if (view instanceof TextView) {
                QyUi.with(mContext).get((TextView) view).render(entry.getValue());
            } else if (view instanceof ImageView) {
                QyUi.with(mContext).get((ImageView) view).render(entry.getValue());
            } else {
                QyUi.with(mContext).get(view).render(entry.getValue());
            }
        }
    }

    public ViewGroup getContentView() {
        return mContentView;
    }
}
