/*
 * Shows a floating promo card with an image in front of an activity by adding a view directly
 * through that activity's WindowManager, anchored to the bottom-end corner. The constructor
 * inflates the view and wires its click listeners once; show() detaches any current card, stores
 * the image URL and link, attaches the view and starts a Glide load. When the image arrives and
 * still matches the latest request, showInner re-attaches the card and posts a hide task for the
 * stay duration. The offset methods move the card vertically, hideTemp/showTemp detach and
 * re-attach it without clearing state, and onDestroy detaches it and drops the view and window
 * manager.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class ILRShoppingCartComponent {

    /**
     * Root of the card, inflated once in the constructor; stays null if the activity was invalid
     * and is set back to null by onDestroy.
     */
    private View mContentView;
    private WindowManager mWindowManager;
    /**
     * Image URL of the latest show() call; the Glide callback compares against it so a late result
     * for an earlier image is ignored.
     */
    private String mImgUrl;
    private boolean mIsAttachToWindow = false;
    private WindowManager.LayoutParams windowLayoutParams;

    private ImageView mIvCover;

    /**
     * Link handed to the listener when the cover image is tapped.
     */
    private String mUrl;
    /**
     * A single Runnable instance, so removeCallbacks in hide and onDestroy can cancel the
     * auto-hide that showInner posted.
     */
    private final Runnable mHideCardTask = this::hide;

    /**
     * Set by show and cleared to 0 by hide; showTemp reads it to decide whether to re-attach.
     */
    private long mStayTimeStamp;

    private IOnItemClickListener mListener;

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mListener = IOnItemClickListener;
    }

    /**
     * Builds the view and its layout params but does not attach them; attaching happens in show.
     * If the activity is invalid it returns early and every field stays null.
     */
    public ILRShoppingCartComponent(Activity context) {
        try {
            if (!CommonUtils.isActivityValid(context)) {
                return;
            }
            if (mContentView != null) {
                mWindowManager.removeView(mContentView);
            }
            mWindowManager = context.getWindowManager();
            LayoutInflater inflater = LayoutInflater.from(SSApplication.getInstance());
            mContentView = inflater.inflate(R.layout.layout_ilr_shopping_cart_card, null);
            windowLayoutParams = new WindowManager.LayoutParams();

            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Gravity is BOTTOM|END, so x and y are distances from the right and bottom edges. For
            // example, y = 72dp is 216px at density 3.
            windowLayoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 92);
            windowLayoutParams.format = PixelFormat.TRANSLUCENT;
            windowLayoutParams.x = ScreenUtils.dip2px(context, 12);
            windowLayoutParams.y = ScreenUtils.dip2px(context, 72);
            windowLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            // FLAG_NOT_FOCUSABLE keeps key input going to the activity window beneath the card.
            windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            mContentView.setVisibility(View.VISIBLE);
            mIvCover = mContentView.findViewById(R.id.iv_activity_img);
            // A cover tap reports mUrl, while the close button first hides the card and then
            // reports a null payload.
            mIvCover.setOnClickListener((View)->{
                if (mListener != null) {
                    mListener.onItemClickListener("click_shopping_cart_card", 0, mUrl);
                }
            });
            mContentView.findViewById(R.id.btn_close).setOnClickListener((View)->{
                hide();
                if (mListener != null) {
                    mListener.onItemClickListener("click_shopping_cart_close", 0, null);
                }
            });
            mIsAttachToWindow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls hide() first, so an empty image or a non-positive stay leaves no card showing.
     * Otherwise the card is attached at once and attached again by showInner once the image is
     * ready.
     */
    public void show(String img, String url, long staySeconds) {
        hide();
        if (StringUtils.isEmpty(img) || staySeconds <= 0) {
            return;
        }
        mImgUrl = img;
        mUrl = url;
        mStayTimeStamp = System.currentTimeMillis() + staySeconds;
        // Removing before adding avoids the exception WindowManager throws when a view that is
        // already attached is added again. Either failure is caught inside the helpers.
        removeCardView();

        addCardView();
        loadImage(img, url, staySeconds);
    }

    /**
     * removeViewImmediate throws when the view is not attached; catching it lets callers invoke
     * this without checking.
     */
    public void removeCardView() {
        try {
            mWindowManager.removeViewImmediate(mContentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addCardView() {
        try {
            mWindowManager.addView(mContentView, windowLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImage(String img, String url, long staySeconds) {
        Glide.with(SSApplication.getInstance()).load(img).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Drops the result if show() has since been called with another image.
                if (!TextUtils.equals(mImgUrl, img)) {
                    return;
                }
                // Animated WebP results are started and set to loop; any other drawable is shown
                // as is.
                if (resource instanceof WebpDrawable){
                    WebpDrawable gif = (WebpDrawable) resource;
                    // -1: loop forever
                    gif.setLoopCount(-1);
                    gif.start();
                    mIvCover.setImageDrawable(gif);
                }else{
                    mIvCover.setImageDrawable(resource);
                }
                showInner(staySeconds);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load removes the card and cancels any pending hide.
                hide();
            }
        });
    }

    /**
     * The delay is staySeconds * 1000 ms, so 5 gives 5000 ms before mHideCardTask runs hide().
     */
    private void showInner(long staySeconds) {
        if (mContentView != null) {
            removeCardView();
            addCardView();
            mContentView.postDelayed(mHideCardTask, staySeconds * 1000);
        }
    }

    /**
     * Subtracts from the current y, so calls add up: with y at 216px, updateOffset(50) gives 166px
     * and moves the card 50px closer to the bottom. The params change even when the view is not
     * attached, so the next addView uses the new position.
     */
    public void updateOffset(int y) {
        if (windowLayoutParams == null) return;
        windowLayoutParams.y = windowLayoutParams.y - y;
        try {
            if (mWindowManager == null || mContentView == null || !mIsAttachToWindow) return;
            mWindowManager.updateViewLayout(mContentView, windowLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetOffset() {
        if (windowLayoutParams == null) return;
        // Sets an absolute value rather than undoing the updateOffset changes.
        windowLayoutParams.y = ScreenUtils.dip2px(SSApplication.getInstance(), 92);
        try {
            if (mWindowManager == null || mContentView == null || !mIsAttachToWindow) return;
            mWindowManager.updateViewLayout(mContentView, windowLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fully stops the card by clearing the timestamp, cancelling the pending auto-hide and
     * detaching. The view is kept so show() can reuse it.
     */
    public void hide() {
        if (mContentView != null) {
            mStayTimeStamp = 0;
            mContentView.removeCallbacks(mHideCardTask);
            removeCardView();
        }
    }

    /**
     * Detaches only and leaves mStayTimeStamp unchanged for showTemp.
     */
    public void hideTemp() {
        if (mContentView != null) {
            removeCardView();
        }
    }

    public void showTemp() {
        // Re-attaches only when a timestamp is set and is earlier than the current time; in every
        // other case the card is detached.
        if (mContentView != null && mStayTimeStamp > 0 && mStayTimeStamp < System.currentTimeMillis()) {
            removeCardView();
            addCardView();
        } else {
            hideTemp();
        }
    }


    /**
     * Acts only while the view still has a parent, meaning it is attached. Afterwards both
     * references are null, so later hide/show calls find no view.
     */
    public void onDestroy() {
        if (mContentView != null && mContentView.getParent() != null) {
            try {
                mContentView.removeCallbacks(mHideCardTask);
                mWindowManager.removeViewImmediate(mContentView);
                mIsAttachToWindow = false;

                Logcat.e("InteractionLiveRoom", "ILRShoppingCart onDestroy  removeView ");
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.e("InteractionLiveRoom", "ILRShoppingCart onDestroy  removeView error");
            }
            mWindowManager = null;
            mContentView = null;
        }
    }
}
