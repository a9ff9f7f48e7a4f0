/*
 * Overlay that plays a looping guide image the first time it is asked to show and hides on any
 * tap. showGuide checks a stored preference flag and loads the drawable through Glide. Once the
 * image is ready, it makes the overlay visible and writes the flag, so later calls return at once.
 * hideGuide and onDetachedFromWindow share the mHideTask runnable, which only sets the view GONE.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

public class ILRCleanScreenGuideComponent extends FrameLayout {

    private ImageView mIvCleanScreenGuide;

    public ILRCleanScreenGuideComponent(@NonNull Context context) {
        // Each constructor calls init itself rather than chaining, so inflation happens once per
        // instance.
        super(context);
        init(context, null);
    }

    public ILRCleanScreenGuideComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ILRCleanScreenGuideComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_ilr_clean_screen_guide, this);
        mIvCleanScreenGuide = findViewById(R.id.iv_ilr_clean_screen);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_a30));
        // The listener sits on the component itself, so a click anywhere on the overlay hides it.
        setOnClickListener(v -> hideGuide());
    }

    public void showGuide() {
        String storeStr = SSPreference.getInstance().getString(SSPreference.PrefID.ILR_CLEAN_SCREEN_GUIDE);
        // Any stored value other than the exact string true lets the guide show, including null
        // before the first display.
        if (TextUtils.equals(storeStr, "true")) {
            return;
        }
        if (!GlideImageUtils.isContextValid(getContext())) {
            return;
        }
        // Loading is asynchronous. Visibility changes only inside onResourceReady, so the overlay
        // stays as it was until Glide delivers the image.
        Glide.with(getContext())
                .load(R.drawable.ic_ilr_guide)
                .into(new SimpleTarget<Drawable>(){
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setVisibility(View.VISIBLE);
                        if (resource instanceof WebpDrawable) {
                            WebpDrawable drawable = (WebpDrawable) resource;
                            // loop forever
                            drawable.setLoopCount(-1);
                            // An animated WebP only plays after start(). Any other drawable type
                            // is set as it is.
                            drawable.start();
                            mIvCleanScreenGuide.setImageDrawable(drawable);
                        } else {
                            mIvCleanScreenGuide.setImageDrawable(resource);
                        }
                        // The flag is written only after a successful load. A failed load ends in
                        // onLoadFailed with the flag unset, so the next showGuide tries again.
                        SSPreference.getInstance().putString(SSPreference.PrefID.ILR_CLEAN_SCREEN_GUIDE, "true");
                        Logcat.e("InteractionLiveRoom", "showGuide onResourceReady");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logcat.e("InteractionLiveRoom", "showGuide onLoadFailed");
                    }
                });
    }

    private final Runnable mHideTask = () -> {
        setVisibility(GONE);
    };

    public void hideGuide() {
        if (getVisibility() == VISIBLE) {
            // Cancelling any queued copy before running the task directly keeps the hide from
            // running twice. Calls made while the overlay isn't VISIBLE do nothing.
            removeCallbacks(mHideTask);
            mHideTask.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mHideTask);
    }
}
