/*
 * Shows a prompt banner for a delayed match from a lazily inflated ViewStub and hides it after
 * five seconds. If the bean has a prompt icon URL, the bitmap is loaded through a Fresco helper
 * and drawn as a centered image span over four leading spaces, with the prompt text colored after
 * it. If loading fails, the plain text is shown. As in the goal tips, a repeat call while shown
 * hides the banner. refreshLayoutParams and refreshSystemWindowInsets place it from orientation,
 * controller state and window insets. There is no click handling or text resizing.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PEBitmapUtils;
import com.ixsatro.base.lib.utils.PEColorUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.widget.CenterAlignImageSpan;

/**
 * 延赛比赛播放提示
 */
public class DelayMatchStartPlayingTipsComponent {
    private final ViewStub vsRoot;
    private View rootView;
    private TextView tvTips;

    private Rect systemWindowInset = new Rect();
    /**
     * Set at the end of showDelayMatchPlayingTips, before an asynchronous icon load finishes, so a
     * second call during loading already counts as a repeat and hides.
     */
    private boolean mIsShown;
    /**
     * Shared instance so hide can cancel the auto-hide posted by show.
     */
    private final Runnable mTask = () -> hide();
    private boolean isControllerShow = false;
    private boolean isPortraitFull = false;

    public DelayMatchStartPlayingTipsComponent(ViewStub vsRoot) {
        this.vsRoot = vsRoot;
        this.vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_delay_match_tips);
    }

    public void showDelayMatchPlayingTips(MatchRoomInfoBean data) {
        // Hides when a tip is marked shown, the bean is null, or the prompt text is null or empty.
        if (mIsShown || data == null || TextUtils.isEmpty(data.getPromptText())) {
            hide();
            return;
        }
        checkInit();
        showDelayedTip(data);
        mIsShown = true;
    }

    private void checkInit() {
        if (rootView != null) {
            return;
        }
        rootView = vsRoot.inflate();
        // On first inflation the view becomes visible here, before showDelayedTip sets any text.
        rootView.setVisibility(View.VISIBLE);
        tvTips = rootView.findViewById(R.id.tv_delay_match_playing_tips);
    }

    private void showDelayedTip(MatchRoomInfoBean matchRoomInfoBean) {
        if (!TextUtils.isEmpty(matchRoomInfoBean.getPromptIcon())) {
            // Four spaces reserve indices 0–3 for the image span, so the prompt text starts at
            // index 4.
            SpannableStringBuilder builder = new SpannableStringBuilder("    " + matchRoomInfoBean.getPromptText());
            // show is called only from the callbacks, so with an icon the tip appears, and its
            // five-second timer starts, after the load succeeds or fails.
            PEFrescoUtils.INSTANCE.getBitmapWithFresco(rootView.getContext(),
                    matchRoomInfoBean.getPromptIcon(), new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            float density = rootView.getResources().getDisplayMetrics().density;
                            // Uses isScreenLanscape and adds 2dp to both sides in landscape: 46x16
                            // dp in portrait, 48x18 dp in landscape. At density 3.0, landscape
                            // gives (46+2)*3 = 144 by (16+2)*3 = 54 px.
                            int padding = PEScreenUtils.INSTANCE.isScreenLanscape(rootView.getContext()) ? 2 : 0;
                            int width = (int) ((46 + padding) * density);
                            int height = (int) ((16 + padding) * density);
                            bitmap = PEBitmapUtils.INSTANCE.
                                    imageScale(bitmap, width, height, 0, 0, 0, 0);
                            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(bitmap);
                            // Drawable bounds are fixed to the computed pixel size, which sets how
                            // large the icon is drawn in the text.
                            imageSpan.getDrawable().setBounds(0, 0, width, height);
                            // Covers exactly the four placeholder spaces, indices 0 up to 4.
                            builder.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(PEColorUtils.INSTANCE.
                                    getColorRes(rootView.getContext(), com.ixsatro.ui.lib.R.color.pec010000));
                            // Colors from index 4 to the end of the builder, which is the whole
                            // prompt text. INCLUSIVE at the end means any text appended later
                            // would also take the color.
                            builder.setSpan(foregroundColorSpan, 4, 4 + matchRoomInfoBean.getPromptText().length(),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            tvTips.setText(builder);
                            show();
                        }

                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            // Failure falls back to uncolored text with no icon, but the tip is
                            // still shown.
                            tvTips.setText(matchRoomInfoBean.getPromptText());
                            show();
                        }
                    });
        } else {
            tvTips.setText(matchRoomInfoBean.getPromptText());
            show();
        }
    }

    private void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            // Auto-hide after 5000 ms; hide removes this callback.
            rootView.postDelayed(mTask, 5000);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.removeCallbacks(mTask);
            rootView.setVisibility(View.GONE);
        }
        mIsShown = false;
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Same flow as the goal tips, except that landscape with the controller uses dp64 for the
     * bottom. Flags are stored before the null check so refreshSystemWindowInsets can reuse them.
     */
    public void refreshLayoutParams(boolean isController, boolean isPortraitFull) {
        this.isControllerShow = isController;
        this.isPortraitFull = isPortraitFull;
        // A hidden controller clears the shown flag without hiding the view.
        mIsShown = mIsShown && isController;
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();
        int paddingLeft;
        int paddingBottom;
        // Orientation is read from the context through isLandscape, which differs from the
        // isScreenLanscape helper used for the icon size.
        if (PEScreenUtils.INSTANCE.isLandscape(context)) {
            paddingLeft = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp20);
            if (isController) {
                paddingBottom = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp64);
            } else {
                paddingBottom = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            }
        } else {
            paddingLeft = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            paddingBottom = isController
                ? rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp45)
                : rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp16);
            if (this.isPortraitFull) {
                paddingBottom = rootView.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp58);
            }
        }
        // Requires FrameLayout params on the inflated view, or the cast throws.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.bottomMargin = paddingBottom + systemWindowInset.bottom;
        layoutParams.leftMargin = paddingLeft + systemWindowInset.left;
        layoutParams.rightMargin = paddingLeft + systemWindowInset.right;
        PELogUtils.INSTANCE.d("DelayMatch", "DelayMatchTipsComponent refreshLayoutParams : bottomMargin " + paddingBottom);
        rootView.setLayoutParams(layoutParams);
    }

    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInset.left = left;
        systemWindowInset.top = top;
        systemWindowInset.right = right;
        systemWindowInset.bottom = bottom;
        // Re-runs the margin calculation with the last stored flags.
        refreshLayoutParams(isControllerShow, isPortraitFull);
    }

}
