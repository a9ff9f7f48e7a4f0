/*
 * Shows a captured video frame as a pause-ad preview, with a play badge (llPlay, ivPlay, tvPlay)
 * and a foreground overlay on top of it. setData installs the bitmap, or a default image URL when
 * the bitmap is null or recycled. The view recycles the bitmap it holds when setData is called
 * again and when it is detached, so callers must not reuse a bitmap after handing it over.
 * refreshUI picks backgrounds and the corner radius by orientation, and refreshPlayStyle scales
 * the play badge to the measured width after each layout change. animStartHide and animEndShow
 * hide and show the badge and overlay together.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.databinding.PePauseAdCapturePictureViewBinding;
import com.ixsatro.base.lib.utils.PEScreenUtils;

/**
 * 暂停广告截图展示控件
 *
 */
public class PauseAdCapturePictureView extends FrameLayout {

	private PePauseAdCapturePictureViewBinding mBinding;

	/**
	 * These fields are static, so every instance shares them; each init rewrites them from its own
	 * context's density.
	 */
	private static int PLAY_LAND_MAX_WIDTH;
	private static int PLAY_PORT_MAX_WIDTH;

	private static int PLAY_LAND_PADDING_H;
	private static int PLAY_PORT_PADDING_H;
	private static int PLAY_LAND_PADDING_V;
	private static int PLAY_PORT_PADDING_V;
	private static int PLAY_MARGIN_MIN_H;

	private static int PLAY_LAND_TEXT_SIZE;
	private static int PLAY_PORT_TEXT_SIZE;

	private static int PLAY_LAND_ICON_SIZE;
	private static int PLAY_PORT_ICON_SIZE;

	public PauseAdCapturePictureView(@NonNull Context context) {
		this(context, null);
	}

	public PauseAdCapturePictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PauseAdCapturePictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	/**
	 * Converts the dp design sizes to pixels up front, because refreshPlayStyle reads them as
	 * pixels.
	 */
	private void init(Context context) {
		PLAY_LAND_MAX_WIDTH = PEScreenUtils.INSTANCE.dip2px(context, 116);
		PLAY_PORT_MAX_WIDTH = PEScreenUtils.INSTANCE.dip2px(context, 82);
		PLAY_MARGIN_MIN_H = PEScreenUtils.INSTANCE.dip2px(context, 9);

		PLAY_LAND_PADDING_H = PEScreenUtils.INSTANCE.dip2px(context, 16);
		PLAY_LAND_PADDING_V = PEScreenUtils.INSTANCE.dip2px(context, 8);
		PLAY_PORT_PADDING_H = PEScreenUtils.INSTANCE.dip2px(context, 8);
		PLAY_PORT_PADDING_V = PEScreenUtils.INSTANCE.dip2px(context, 6);

		PLAY_LAND_TEXT_SIZE = PEScreenUtils.INSTANCE.dip2px(context, 15);
		PLAY_PORT_TEXT_SIZE = PEScreenUtils.INSTANCE.dip2px(context, 13);

		PLAY_LAND_ICON_SIZE = PEScreenUtils.INSTANCE.dip2px(context, 18);
		PLAY_PORT_ICON_SIZE = PEScreenUtils.INSTANCE.dip2px(context, 12);

		// Inflating with this as the parent attaches the layout's views directly under this
		// FrameLayout.
		mBinding = PePauseAdCapturePictureViewBinding.inflate(LayoutInflater.from(getContext()), this);

		mBinding.ivPlay.setImageURI("https://cdn.example/resource/image/app/plugin/a5900/drawable-xhdpi/ss_player_icon_play.png");
	}

	/**
	 * Once a bitmap is passed to setData, this view owns it and recycles it on the next setData or
	 * on detach.
	 */
	private Bitmap mCapturePictureCache;

	private String mDefaultPicUrl;

	/**
	 * Recycles the previously held bitmap, then reapplies orientation styling. A null or recycled
	 * capturePicture falls back to the default URL, and a null URL is passed as an empty string.
	 */
	public void setData(Bitmap capturePicture, String defaultPicurl) {
		recycleCapturePicture();
		refreshUI();

		mCapturePictureCache = capturePicture;
		mDefaultPicUrl = defaultPicurl;
		if (capturePicture != null && !capturePicture.isRecycled()) {
			mBinding.ivCovert.setImageBitmap(capturePicture);
		} else {
			mBinding.ivCovert.setImageURI(defaultPicurl == null ? "" : defaultPicurl);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A detach recycles the cached bitmap, so when the view is reattached it shows the default
		// picture instead.
		if (mCapturePictureCache != null && mCapturePictureCache.isRecycled()) {
			mBinding.ivCovert.setImageURI(mDefaultPicUrl == null ? "" : mDefaultPicUrl);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the image before recycling, so the ImageView never holds a drawable backed by a
		// recycled bitmap.
		mBinding.ivCovert.setImageDrawable(null);
		recycleCapturePicture();
	}

	private void recycleCapturePicture() {
		if (mCapturePictureCache != null && !mCapturePictureCache.isRecycled()) {
			mCapturePictureCache.recycle();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Restyles only when the bounds changed, so the badge is not resized on every layout pass.
		if (changed) {
			refreshPlayStyle();
		}
	}

	private void refreshPlayStyle() {
		int paddingH;
		int paddingV;
		int maxWidth;
		float textSize;
		int playIconSize;
		if (PEScreenUtils.INSTANCE.isScreenLanscape(getContext())) {
			paddingH = PLAY_LAND_PADDING_H;
			paddingV = PLAY_LAND_PADDING_V;
			maxWidth = PLAY_LAND_MAX_WIDTH;
			textSize = PLAY_LAND_TEXT_SIZE;
			playIconSize = PLAY_LAND_ICON_SIZE;
		} else {
			paddingH = PLAY_PORT_PADDING_H;
			paddingV = PLAY_PORT_PADDING_V;
			maxWidth = PLAY_PORT_MAX_WIDTH;
			textSize = PLAY_PORT_TEXT_SIZE;
			playIconSize = PLAY_PORT_ICON_SIZE;
		}

		// This is the width left for the badge after the minimum margin on both sides.
		int playMaxWidth = getMeasuredWidth() - PLAY_MARGIN_MIN_H * 2;

		float itemSizeFactor;
		// When the design width does not fit, everything is scaled down proportionally. Example in
		// portrait at density 1 with a 70 px wide view: playMaxWidth = 70 - 18 = 52, and the
		// factor is 52 / 82 ≈ 0.634. Padding 8 becomes 5, text 13 becomes about 8.2, and the icon
		// 12 becomes 7.
		if (playMaxWidth >= maxWidth) {
			itemSizeFactor = 1;
		} else {
			itemSizeFactor = ((float) playMaxWidth / (float) maxWidth);
		}

		// Compound assignment on an int truncates the float product, so 8 * 0.634 = 5.07 becomes
		// 5.
		paddingH *= itemSizeFactor;
		paddingV *= itemSizeFactor;
		textSize *= itemSizeFactor;
		playIconSize *= itemSizeFactor;
		mBinding.llPlay.setPadding(paddingH, paddingV, paddingH, paddingV);
		// The size comes from dip2px and is already in pixels, so it must be set with px units.
		mBinding.tvPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		ViewGroup.LayoutParams layoutParams = mBinding.ivPlay.getLayoutParams();
		layoutParams.width = playIconSize;
		layoutParams.height = playIconSize;
		mBinding.ivPlay.setLayoutParams(layoutParams);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only the backgrounds and corner radius are re-picked here; onLayout rescales the play
		// badge.
		refreshUI();
	}

	/**
	 * Restores the badge and overlay that animStartHide removed.
	 */
	public void animEndShow() {
		mBinding.llPlay.setVisibility(VISIBLE);
		mBinding.vForeground.setVisibility(VISIBLE);
	}

	public void animStartHide() {
		mBinding.llPlay.setVisibility(GONE);
		mBinding.vForeground.setVisibility(GONE);
	}

	/**
	 * Chooses the landscape or portrait foreground and background drawables, and a corner radius
	 * from dp11 or dp7.
	 */
	private void refreshUI() {
		if (PEScreenUtils.INSTANCE.isScreenLanscape(getContext())) {
			mBinding.vForeground.setBackgroundResource(R.drawable.pe_pause_ad_capture_picture_fg_land);
			mBinding.cvCovert.setRadius(getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp11));
			mBinding.ivCovert.setBackgroundResource(R.drawable.pe_pause_ad_capture_picture_bg_land);
		} else {
			mBinding.vForeground.setBackgroundResource(R.drawable.pe_pause_ad_capture_picture_fg_port);
			mBinding.cvCovert.setRadius(getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp7));
			mBinding.ivCovert.setBackgroundResource(R.drawable.pe_pause_ad_capture_picture_bg_port);
		}
	}
}
