/*
 * Shows an activity card as a small overlay window added through the host Activity's
 * WindowManager, anchored near the bottom-end corner and hidden until an image has loaded. The
 * constructor inflates and attaches the view once in the GONE state; show starts a Glide load, and
 * only a successful load stores the card and makes the view visible. Taps on the card and on its
 * close button are reported to an OnActivityEnterListener with the last successfully shown card.
 * Vertical position can be shifted and restored while the view is attached, and onDestroy detaches
 * it and drops the references the other methods null-check.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class LIActivityEnterView {
    private View mContentView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    private ImageView mIvCover;
    private OnActivityEnterListener mListener;
    private LiveInteractionRoomInoEntity.RetDataDTO.CardDTO mCardDTO;
    /**
     * Set true only after addView succeeds and back to false only after removeView succeeds;
     * offset updates are applied only while it is true.
     */
    private boolean mIsAttachToWindow;

    public LIActivityEnterView(Activity activity) {
        // Any exception during setup is caught and printed, leaving fields possibly null, which is
        // why the other methods check them before use.
        try {
            if (!CommonUtils.isActivityValid(activity)) {
                return;
            }
            if (mContentView != null) {
                mWindowManager.removeView(mContentView);
            }
            mWindowManager = activity.getWindowManager();
            mContentView = LayoutInflater.from(SSApplication.getInstance()).inflate(R.layout.layout_live_interaction_activity_window, null);
            windowLayoutParams = new WindowManager.LayoutParams();
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Fixed width of 100 dp with content height; the view is inflated from the application
            // instance rather than the Activity.
            windowLayoutParams.width = ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 100);
            windowLayoutParams.format = PixelFormat.TRANSLUCENT;
            windowLayoutParams.x = ScreenUtils.dip2px(activity, 12);
            // With BOTTOM | END gravity, x is the gap from the end edge (12 dp) and y the gap from
            // the bottom edge (100 dp).
            windowLayoutParams.y = ScreenUtils.dip2px(activity, 100);
            windowLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            // FLAG_NOT_FOCUSABLE keeps key input with the Activity window underneath instead of
            // this overlay.
            windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Attached but invisible: the window exists from construction and show only toggles
            // visibility.
            mContentView.setVisibility(View.GONE);
            mIvCover = mContentView.findViewById(R.id.iv_activity_img);
            mContentView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Reports mCardDTO, which is set on load success, so a tap names the card
                    // whose image is on screen.
                    mListener.onActivityCardClick(mCardDTO);
                }
            });
            mContentView.findViewById(R.id.btn_close).setOnClickListener(v -> {
                hide();
                if (mListener != null) {
                    mListener.onActivityCardClosedClick(mCardDTO);
                }
            });

            mWindowManager.addView(mContentView, windowLayoutParams);
            mIsAttachToWindow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void show(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO pCardDTO) {
        // A null card or one failing isValidShow hides the current overlay instead of keeping an
        // older card visible.
        if (pCardDTO == null || !pCardDTO.isValidShow()) {
            hide();
            return;
        }
        loadImage(pCardDTO);
    }

    private void loadImage(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO pCardDTO) {
        // The choice is a substring test on the lowercased cover URL, e.g. "banner.GIF" becomes
        // "banner.gif" and takes the animated path, while "banner.png" loads as a bitmap.
        if (pCardDTO.getCover().toLowerCase().contains(".gif")) {//判断静态图/动态图
            // Glide is given the application instance, so the request follows the application
            // lifecycle rather than the Activity's.
            Glide.with(SSApplication.getInstance())
                    .asGif()
                    .load(pCardDTO.getCover())
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            if (resource != null) {
                                // The card is stored only once its image is ready, so a failed or
                                // pending load leaves the previous card active.
                                mCardDTO = pCardDTO;
                                if (mIvCover != null) mIvCover.setImageDrawable(resource);
                                if (mContentView != null)  mContentView.setVisibility(View.VISIBLE);
                                // The animation is set to loop without end and started explicitly.
                                resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                                resource.start();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failure hides the overlay only if no card has loaded yet;
                            // otherwise the earlier image and card stay shown.
                            if (mCardDTO == null) {
                                hide();
                            }
                        }
                    });
        } else {
            Glide.with(SSApplication.getInstance())
                    .asBitmap()
                    .load(pCardDTO.getCover())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mCardDTO = pCardDTO;
                            if (mIvCover != null) mIvCover.setImageBitmap(resource);
                            if (mContentView != null)  mContentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (mCardDTO == null) {
                                hide();
                            }
                        }
                    });
        }
    }

    public void updateOffset(int pOffsetY) {
        if (windowLayoutParams == null) return;
        // Offsets accumulate and are subtracted from the bottom gap, so calling with 40 twice
        // lowers the view by 80 px overall.
        windowLayoutParams.y -= pOffsetY;
        try {
            if (mWindowManager != null && mContentView != null) {
                if (mIsAttachToWindow) {
                    mWindowManager.updateViewLayout(mContentView, windowLayoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetOffset() {
        if (windowLayoutParams == null) return;
        // Restores the 100 dp bottom gap set in the constructor, undoing all updateOffset calls.
        windowLayoutParams.y = ScreenUtils.dip2px(SSApplication.getInstance(), 100);
        try {
            if (mWindowManager != null && mContentView != null) {
                if (mIsAttachToWindow) {
                    mWindowManager.updateViewLayout(mContentView, windowLayoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hide() {
        if (mContentView != null) {
            // Only the visibility changes; the view stays attached to the window and can be shown
            // again.
            mContentView.setVisibility(View.GONE);
        }
    }

    public void onDestroy() {
        // A view without a parent is not removed here and its references are kept.
        if (mContentView != null && mContentView.getParent() != null) {
            try {
                mWindowManager.removeView(mContentView);
                mIsAttachToWindow = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both references are cleared even if removeView threw, so later offset calls skip the
            // layout update.
            mWindowManager = null;
            mContentView = null;
        }
    }

    public interface OnActivityEnterListener {
        void onActivityCardClick(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO pCardDTO);

        void onActivityCardClosedClick(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO pCardDTO);
    }

    public void setOnActivityEnterListener(OnActivityEnterListener pListener) {
        this.mListener = pListener;
    }
}
