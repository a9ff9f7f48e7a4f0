/*
 * Button area of a pause ad, built on a CardView, which shows a detail button or a download button
 * for the ad's app. The detail button can start with an emphasised background and switch to the
 * normal one after three seconds. A runnable reschedules itself every second while the view is
 * attached, and both onAdHide and detach cancel it.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;

/**
 * 暂停广告自定义按钮
 *
 */
public class PauseAdCustomBtn extends CardView {
	private static final String TAG = "PauseAdCustomBtn";

	private AdPauseOverlayDataEntity.AdsData mPauseAdBean;

	private SeekBar mDownloadSeekBar;
	private TextView mDownloadBtn;
	private TextView mDetailBtn;

	private int mAdAppDownloadState;
	/**
	 * True by default. When false, showDefaultBtn applies the normal background at once and
	 * schedules no swap.
	 */
	private boolean mDetailDelayColor = true;
	private String mPackageName;

	private int mProgress;

	private boolean mIsDownloadApkInstalled;

	public PauseAdCustomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public PauseAdCustomBtn(Context context) {
		this(context, null);
	}

	public PauseAdCustomBtn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setDetailDelayColor(boolean detailDelayColor) {
		mDetailDelayColor = detailDelayColor;
	}

	public void onAdHide() {
		removeCallbacks(mGetDownloadStatusRun);
	}

	private void showDefaultBtn(String desc) {
		mDetailBtn.setVisibility(View.VISIBLE);
		mDetailBtn.setText(desc == null ? "" : desc);
		if (mDetailDelayColor) {
			mDetailBtn.setBackgroundResource(R.drawable.pe_pause_ad_custom_btn_bg);
			// After three seconds, mRefreshBtnBg restores the normal background.
			postDelayed(mRefreshBtnBg, 3 * 1000L);
		} else {
			mDetailBtn.setBackgroundResource(R.drawable.pe_pause_ad_custom_btn_normal_bg);
		}
	}

	private final Runnable mRefreshBtnBg = () -> {
		// Skips the background swap when the hosting activity is finishing.
		if (PECommonUtils.INSTANCE.isActFinishing(getContext())) {
			return;
		}
		mDetailBtn.setBackgroundResource(R.drawable.pe_pause_ad_custom_btn_normal_bg);
	};

	private void showDownloadBtn() {
		// mPauseAdBean must be set and hold a creative object before this runs, because the
		// package name is read from it.
		mPackageName = mPauseAdBean.getCreativeObject().getApkName();
		registerFwCallback();
		mDownloadBtn.setVisibility(View.VISIBLE);
	}

	private void registerFwCallback() {
	}

	private void showDeeplinkBtn() {
	}

	/**
	 * 监控获取进度间隔
	 */
	private final Runnable mGetDownloadStatusRun = () -> {
		// Each run re-arms the timer, forming a one-second loop. The loop ends once the view is
		// detached or the callback is removed.
		if (!isAttachedToWindow()) return;
		startDownloadTimer();
	};

	private void startDownloadTimer() {
		if (!isAttachedToWindow()) return;
		// Removing the callback first keeps at most one copy pending, so repeated calls do not
		// stack parallel loops.
		removeCallbacks(mGetDownloadStatusRun);
		postDelayed(mGetDownloadStatusRun, 1 * 1000L);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the loop so no callback runs against a detached view.
		removeCallbacks(mGetDownloadStatusRun);
	}

	private void init() {}

	public void setAdData(AdPauseOverlayDataEntity.AdsData adBean) {

	}
}
