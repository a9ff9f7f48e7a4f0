/*
 * Shows a full-width dialog that loads an image from a URL with Fresco, plays its animation once
 * and reports progress to a GifListener. The Builder collects the context, optional layout, URL
 * and listeners and passes them to the private constructor. The constructor inflates the layout
 * and wires clicks on the image and close views to one OnClickListener. Loading starts only when
 * the dialog is shown: onShow builds the drawee controller, whose listener limits the animation to
 * one loop, starts it and forwards start, stop and load failure, and a failure also dismisses the
 * dialog.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.velreren.baselib.utils.ui.ScreenTool;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.widget.R;

public class GifDialog implements DialogInterface.OnShowListener, View.OnClickListener, DialogInterface.OnDismissListener {
    static final String TAG = "GifDialog";
    /**
     * Animation handed over by Fresco once the final image is set.
     */
    private Animatable mAnimatable;
    private Dialog mDialog;
    private QiyiDraweeView mImage;
    private OnClickListener mClickListener;
    private String mUrl;
    /**
     * Default layout used unless the Builder supplies one; any replacement must contain R.id.image
     * as a QiyiDraweeView and an R.id.close view, since initView looks both up unconditionally.
     */
    private Integer mLayoutId = R.layout.layout_gif_dialog;
    private GifListener mGifListener;
    private Context mContext;
    private DialogInterface.OnDismissListener mDismissListener;

    private GifDialog(Context context,
                      Integer layoutId,
                      String url,
                      GifListener gifListener,
                      DialogInterface.OnDismissListener dismissListener,
                      OnClickListener clickListener) {
        this.mGifListener = gifListener;
        this.mUrl = url;
        mClickListener = clickListener;
        if (layoutId != null) {
            mLayoutId = layoutId;
        }
        this.mContext = context;
        this.mDismissListener = dismissListener;

        initView(context);
    }

    /**
     * Inflated with no parent; addContentView then gives the view MATCH_PARENT in both directions.
     * The dialog reports show and dismiss to this object, which forwards them to the stored
     * listeners.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(mLayoutId, null);
        mImage = (QiyiDraweeView) view.findViewById(R.id.image);
        mImage.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
        mDialog.setOnDismissListener(this);
        mDialog.setOnShowListener(this);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            Window window = mDialog.getWindow();
            if (window != null) {
                // half transparent black background
                window.setBackgroundDrawable(new ColorDrawable(0x80000000));
                window.getDecorView().setPadding(0, 0, 0, 0);
                // Copying the current attributes means only width and height change; the height is
                // the screen height from ScreenTool rather than MATCH_PARENT.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = ScreenTool.getHeight(mContext);
                mDialog.show();
                window.setAttributes(lp);
            }
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Replaces the listener given to the Builder; onDismiss reads the field on each dismissal, so
     * the change applies to later dismissals.
     */
    public void setDismissListener(DialogInterface.OnDismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    private void setDraweeViewController() {
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                DebugLog.log(TAG, "load success");
                // Fresco passes a null Animatable for a still image, so nothing starts and no
                // animation callbacks reach mGifListener.
                if (anim != null) {
                    mAnimatable = anim;
                    setGifAnimListener();
                    mAnimatable.start();
                }
            }

            private void setGifAnimListener() {
                if (mAnimatable instanceof AnimatedDrawable2) {
                    final AnimatedDrawable2 animDrawable = (AnimatedDrawable2) mAnimatable;
                    if (animDrawable.getAnimationBackend() != null) {
                        // Wraps the existing backend and overrides only the loop count, so
                        // playback stops after one pass and onAnimationStop fires.
                        animDrawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(animDrawable.getAnimationBackend()) {
                            @Override
                            public int getLoopCount() {
                                return 1;
                            }
                        });
                    }
                    animDrawable.setAnimationListener(new BaseAnimationListener() {
                        @Override
                        public void onAnimationStart(AnimatedDrawable2 drawable) {
                            super.onAnimationStart(drawable);
                            if (mGifListener != null) {
                                mGifListener.onAnimationStart(GifDialog.this);
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                            super.onAnimationStop(drawable);
                            if (mGifListener != null) {
                                mGifListener.onAnimationEnd(GifDialog.this);
                            }
                        }

                    });
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                if (mGifListener != null) {
                    mGifListener.onLoadFailure(GifDialog.this);
                }
                // Dismissing also triggers onDismiss, so the dismiss listener hears about load
                // failures too.
                dismiss();
            }
        };

        // setOldController lets Fresco reuse the view's previous controller. Autoplay is off so
        // the one-loop backend is installed before onFinalImageSet starts the animation.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(mImage.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(false)
                .setUri(Uri.parse(mUrl))
                .build();
        mImage.setController(controller);
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs on every show, so each show builds a new controller and loads the URL again.
        setDraweeViewController();
        if (mGifListener != null) {
            mGifListener.onShow(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The image and the close view both land here, so the listener tells them apart by the
        // view; without a listener, the close view does nothing.
        if (mClickListener != null) {
            mClickListener.onClick(v, this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Fields left unset stay null; a null layoutId keeps the default layout.
     */
    public static class Builder {
        private Context context;
        private Integer layoutId;
        private String gifUrl;
        private OnClickListener clickListener;
        private GifListener gifListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public GifListener getGifListener() {
            return gifListener;
        }

        public Builder setGifListener(GifListener gifListener) {
            this.gifListener = gifListener;
            return this;
        }

        public DialogInterface.OnDismissListener getDismissListener() {
            return dismissListener;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public OnClickListener getClickListener() {
            return clickListener;
        }

        public Builder setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public Builder setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
            return this;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public GifDialog build() {
            return new GifDialog(context, layoutId, gifUrl, gifListener, dismissListener, clickListener);
        }

    }

    /**
     * Default GifListener that closes the dialog after a failed load or when the single animation
     * loop ends.
     */
    public static class SimpleGifListener implements GifListener {

        @Override
        public void onShow(GifDialog gifDialog) {

        }

        @Override
        public void onLoadFailure(GifDialog gifDialog) {
            gifDialog.dismiss();
        }

        @Override
        public void onAnimationStart(GifDialog gifDialog) {

        }

        @Override
        public void onAnimationEnd(GifDialog gifDialog) {
            gifDialog.dismiss();
        }

    }

    /**
     * Receives clicks on both the image and the close view together with the dialog they belong
     * to.
     */
    public interface OnClickListener {
        void onClick(View view, GifDialog gifDialog);
    }

    /**
     * Callbacks in the order the dialog reaches them: onShow when the dialog appears, then either
     * onLoadFailure or onAnimationStart followed by onAnimationEnd.
     */
    public interface GifListener {

        void onShow(GifDialog gifDialog);

        void onLoadFailure(GifDialog gifDialog);

        void onAnimationStart(GifDialog gifDialog);

        void onAnimationEnd(GifDialog gifDialog);

    }

}
