/*
 * Loading indicator made of a logo image, an animation and a tip text, stacked vertically, that
 * shrinks its parts to fit short containers. init records each part's full size in a view tag and
 * sums the parts into defaultHeight. onLayout then either restores those sizes or scales them all
 * by one factor. Orientation changes and attaching rewrite the stored text size and request a new
 * layout.
 */
package com.ixsatro.businessui.lib.components.player.panel.loading;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerLoadingBinding;

public class PlayerViewLoading extends LinearLayout {
    /**
     * Animation asset currently set on the animation view; setStyle compares against it so the
     * swap happens only once.
     */
    private String mCurrentLoadingJson = "pe_player_loading.json";
    /**
     * Summed height in pixels of the logo, the animation, its top margin and 1.5 lines of tip
     * text, fixed at init.
     */
    private int defaultHeight;
    /**
     * 24dp in pixels, kept free both above and below the content.
     */
    private float minPaddingTopAndBottom;
    private PeViewPlayerLoadingBinding binding;

    public PlayerViewLoading(Context context) {
        super(context);
        init();
    }

    public PlayerViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerViewLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlayerViewLoading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.pe_view_player_loading, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        binding = PeViewPlayerLoadingBinding.bind(this);

        defaultHeight += binding.ivLoadingMask.getLayoutParams().height;
        // Tags hold the unscaled sizes: Integer for heights and Float for text size. onLayout
        // casts to these types, so any value stored under this key must keep them.
        binding.ivLoadingMask.setTag(R.id.pe_player_view_loading, Integer.valueOf(binding.ivLoadingMask.getLayoutParams().height));
        binding.ivLoadingMask.setImageResource(R.mipmap.pe_qyplayer_loading_logo);

        defaultHeight += binding.labFooterCircleLoading.getLayoutParams().height;
        defaultHeight += ((LinearLayout.LayoutParams) binding.labFooterCircleLoading.getLayoutParams()).topMargin;
        binding.labFooterCircleLoading.setTag(R.id.pe_player_view_loading, Integer.valueOf(binding.labFooterCircleLoading.getLayoutParams().height));
        binding.videoLoadingTv.setTag(R.id.pe_player_view_loading, Float.valueOf(binding.videoLoadingTv.getTextSize()));
        defaultHeight += binding.videoLoadingTv.getTextSize() * 1.5f;
        minPaddingTopAndBottom = getResources().getDisplayMetrics().density * 24;

        binding.labFooterCircleLoading.setAnimation(mCurrentLoadingJson);
        refreshLoadingTextSize(PEScreenUtils.INSTANCE.isScreenLanscape(getContext()));

    }

    /**
     * Simple style hides the logo and tip text and leaves only the animation. Either call switches
     * the animation from the initial asset to the spin asset and plays it; later calls find it
     * already set and leave it running.
     */
    public void setStyle(boolean simpleStyle) {
        int visibility = simpleStyle ? View.GONE : View.VISIBLE;
        binding.videoLoadingTv.setVisibility(visibility);
        binding.ivLoadingMask.setVisibility(visibility);

        if (!"pe_spin_loading.json".equals(mCurrentLoadingJson)) {
            mCurrentLoadingJson = "pe_spin_loading.json";
            binding.labFooterCircleLoading.cancelAnimation();
            binding.labFooterCircleLoading.setAnimation(mCurrentLoadingJson);
            binding.labFooterCircleLoading.playAnimation();
        }
    }

    public void setTipText(String text) {
        binding.videoLoadingTv.setText(text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are recomputed only when the bounds changed.
        if (!changed) return;
        // Example: density 2 gives 48px of padding on each side, so a 296px-tall view leaves
        // 200px.
        int totalHeight = (int) ((bottom - top) - minPaddingTopAndBottom * 2);

        if (totalHeight > defaultHeight) {
            ViewGroup.LayoutParams labelLP = binding.ivLoadingMask.getLayoutParams();
            labelLP.height = (int) binding.ivLoadingMask.getTag(R.id.pe_player_view_loading);
            binding.ivLoadingMask.setLayoutParams(labelLP);

            ViewGroup.LayoutParams iconLP = binding.labFooterCircleLoading.getLayoutParams();
            iconLP.height = (int) binding.labFooterCircleLoading.getTag(R.id.pe_player_view_loading);

            binding.videoLoadingTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) binding.videoLoadingTv.getTag(R.id.pe_player_view_loading));
        } else {
            // If defaultHeight is 400, then 200px gives 0.5, so a 120px logo becomes 60px and the
            // text size halves.
            float percent = (totalHeight / (float) defaultHeight);
            ViewGroup.LayoutParams labelLP = binding.ivLoadingMask.getLayoutParams();
            labelLP.height = (int) ((int) binding.ivLoadingMask.getTag(R.id.pe_player_view_loading) * percent);
            binding.ivLoadingMask.setLayoutParams(labelLP);

            ViewGroup.LayoutParams iconLP = binding.labFooterCircleLoading.getLayoutParams();
            iconLP.height = (int) ((int) binding.labFooterCircleLoading.getTag(R.id.pe_player_view_loading) * percent);

            binding.videoLoadingTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, percent * (float) binding.videoLoadingTv.getTag(R.id.pe_player_view_loading));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLoadingTextSize(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshLoadingTextSize(PEScreenUtils.INSTANCE.isScreenLanscape(getContext()));
    }

    /**
     * Stores the new base text size (sp15 in landscape, sp12 in portrait) as a Float tag. onLayout
     * applies it either directly or scaled.
     */
    private void refreshLoadingTextSize(boolean isLandscape) {
        float size = getContext().getResources().getDimensionPixelSize(isLandscape ? com.ixsatro.ui.lib.R.dimen.sp15 : com.ixsatro.ui.lib.R.dimen.sp12);
        binding.videoLoadingTv.setTag(R.id.pe_player_view_loading, size);
        requestLayout();
    }

}
