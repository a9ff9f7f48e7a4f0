/*
 * Overlay for a list video player that shows one status screen at a time: first loading,
 * buffering, error, no network, mobile network, ended, playing or authorization failed. Each
 * setter stores a state code in curState and returns at once if that code is already current.
 * Otherwise it sets every child's visibility and animation for that state and shows or hides the
 * whole overlay. resetStateView sets curState back to -1 so the next setter always runs. Retry and
 * buy taps, and taps on the overlay itself in the authorization-failed state, go to the
 * OnPlayerStateBtnClick listener.
 */
package com.ixsatro.mobile.video.view.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.TYListPlayer.TYListPlayerFirstLoading;

public class TYBackListPlayerStateView extends FrameLayout {
	

	/**
	 * Code of the shown state, one of the curState_ constants, or -1 for none. Because it is
	 * public, outside code that writes it changes which setter calls are skipped.
	 */
	public int curState = -1; // 当前状态
	
	private ImageView notebg = null;
	private TextView notelab = null;
	private TextView titlab = null;
	private RSLoadingAnim loadingAnim = null;
	private FrameLayout retryBtn = null;
	private TextView retryBtnTxt = null;
	private FrameLayout buyBtn = null;
	private TYListPlayerFirstLoading firstLoading = null;
	
	public TYBackListPlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init(context);
	}
	
	public TYBackListPlayerStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}
	
	public TYBackListPlayerStateView(Context context) {
		super(context);
		this.init(context);
	}	
	
	/**
	 * Builds every child once, hidden, and adds them in order. Later children draw over earlier
	 * ones, so firstLoading, added last, covers the rest. Frames are RSRect values passed through
	 * RSEngine.getFrame.
	 */
	public void init(Context context) {
		
		
		
		this.notebg = new ImageView(context);
		this.notebg.setLayoutParams(RSEngine.getParentSize());
		this.notebg.setVisibility(View.GONE);
		this.addView(notebg);
		
		this.notelab = RSUIFactory.textView(context, new RSRect(20, 60, 710, 40), "", Typeface.DEFAULT, 28, Color.WHITE);
		this.notelab.setGravity(Gravity.CENTER);
		this.notelab.setVisibility(View.GONE);
		this.addView(notelab);
		
		this.titlab = RSUIFactory.textView(context, new RSRect(20, 20, 710, 88), "", Typeface.DEFAULT_BOLD, 32, Color.parseColor("#ffffff"));
		this.titlab.setGravity(Gravity.TOP);
		this.titlab.setMaxLines(2);
		this.titlab.setVisibility(View.GONE);
		this.addView(titlab);
		
		this.loadingAnim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
		this.loadingAnim.setVisibility(View.GONE);
		this.loadingAnim.setLayoutParams(RSEngine.getFrame(new RSRect(345, 181, 60, 60)));
		this.addView(loadingAnim);
		
		this.retryBtn = new FrameLayout(context);
		retryBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8f));
		retryBtn.setLayoutParams(RSEngine.getFrame(new RSRect(264, 150, 222, 60)));
		retryBtn.setVisibility(View.GONE);
		this.addView(retryBtn);
		retryBtn.setClickable(true);
		// Retry taps go through onRetryClick. The same button, with a different label, serves the
		// mobile-network screen.
		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TYBackListPlayerStateView.this.onRetryClick();
			}
		});
		
		this.retryBtnTxt = RSUIFactory.textView(context, null, "点击重试", Typeface.DEFAULT, 28, Color.WHITE);
		retryBtnTxt.setGravity(Gravity.CENTER);
		retryBtnTxt.setLayoutParams(RSEngine.getParentSize());
		retryBtn.addView(retryBtnTxt);
		
		
		this.buyBtn = new FrameLayout(context);
		buyBtn.setLayoutParams(RSEngine.getFrame(new RSRect(264, 220, 222, 60)));
		buyBtn.setVisibility(View.GONE);
		this.addView(buyBtn);
		buyBtn.setClickable(true);
		buyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TYBackListPlayerStateView.this.onBuyClick();
			}
		});

		ImageView buyImgView = new ImageView(context);
		buyImgView.setImageResource(R.drawable.hfjj_p_btn_buy);
		buyImgView.setLayoutParams(RSEngine.getParentSize());
		buyBtn.addView(buyImgView);
		
		this.firstLoading = new TYListPlayerFirstLoading(context);
		this.firstLoading.setLayoutParams(RSEngine.getParentSize());
		this.firstLoading.setVisibility(View.GONE);
		this.addView(this.firstLoading);
		
		this.setClickable(true);
		// The whole overlay is clickable, so taps do not reach views beneath it. Only in the
		// authorization-failed state does a tap count as a buy tap.
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TYBackListPlayerStateView.this.curState == curState_AuthFaild) {
					TYBackListPlayerStateView.this.onBuyClick();
				}
			}
		});
		
	}

	/**
	 * Only sets the text; the title is visible only in the authorization-failed state.
	 */
	public void setTitle(String tit) {
		if (TYBackListPlayerStateView.this.titlab != null) {
			TYBackListPlayerStateView.this.titlab.setText(tit);
		}
	}
	
	private static final int curState_FirstLoading = 1001;
	/**
	 * Starting the first-loading animation is wrapped in try/catch. A failure is printed and the
	 * other children are still hidden. firstLoading's own visibility is not changed here.
	 */
	public void setFirstLoadingState() {
		if (this.curState == curState_FirstLoading) {
			return;
		}
		this.curState = curState_FirstLoading;
		try {
			this.firstLoading.startLoadingAnim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.notebg.setVisibility(View.GONE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.VISIBLE);
	}
	
	private static final int curState_Buffering = 2001;
	/**
	 * Buffering uses the small spinner and stops the first-loading animation.
	 */
	public void setBufferingState() {		
		if (this.curState == curState_Buffering) {
			return;			
		}
		this.curState = curState_Buffering;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.GONE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.startLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.VISIBLE);
	}
	
	private static final int curState_BufferingEnd = 2002;
	/**
	 * Stops both animations and hides the overlay. setEndState and setPlayingState leave the same
	 * visible result and differ only in curState.
	 */
	public void setBufferingEndState() {		
		if (this.curState == curState_BufferingEnd) {
			return;			
		}
		this.curState = curState_BufferingEnd;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.GONE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.GONE);
	}
	
	private static final int curState_Error = 3001;
	/**
	 * Error, no-network and mobile screens share the note label and retry button, so each rewrites
	 * both texts instead of relying on earlier values.
	 */
	public void setErrorState() {
		if (this.curState == curState_Error) {
			return;
		}
		this.curState = curState_Error;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.VISIBLE);
		this.notelab.setText("视频已飞出界外，球童正在火速寻找中");
		this.notelab.setVisibility(View.VISIBLE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.VISIBLE);
		this.retryBtnTxt.setText("点击重试");
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.VISIBLE);
	}
	
	private static final int curState_End = 4001;
	public void setEndState() {
		if (this.curState == curState_End) {
			return;
		}
		this.curState = curState_End;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.GONE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.GONE);
	}

	private static final int curState_NoNet = 5002;
	public void setNoNetState() {
		if (this.curState == curState_NoNet) {
			return;
		}
		this.curState = curState_NoNet;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.VISIBLE);
		this.notelab.setText("网络连接错误，请检查网络连接后重试");
		this.notelab.setVisibility(View.VISIBLE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.VISIBLE);
		this.retryBtnTxt.setText("点击重试");
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.VISIBLE);
	}
	
	private static final int curState_NoWifi = 5001;
	/**
	 * Shows the retry button with its own label. A tap still reports onRetryClicked.
	 */
	public void setMobileState() {
		if (this.curState == curState_NoWifi) {
			return;
		}
		this.curState = curState_NoWifi;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.VISIBLE);
		this.notelab.setText("您正在使用移动网络，土豪请继续");
		this.notelab.setVisibility(View.VISIBLE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.VISIBLE);
		this.retryBtnTxt.setText("继续播放");
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Playing is code 0, distinct from -1, which means no state.
	 */
	private static final int curState_Playing = 0;
	public void setPlayingState() {
		if (this.curState == curState_Playing) {
			return;
		}
		this.curState = curState_Playing;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.GONE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.GONE);
	}
	
	private static final int curState_AuthFaild = 6001;
	/**
	 * The only state that shows the title and the buy button; overlay taps also become buy taps
	 * here.
	 */
	public void setAuthFaildState() {
		if (this.curState == curState_AuthFaild) {
			return;
		}
		this.curState = curState_AuthFaild;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.VISIBLE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.VISIBLE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.VISIBLE);

		this.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Hides everything as the hidden states do, but sets curState to -1, so the next setter runs
	 * even if it repeats the earlier state.
	 */
	public void resetStateView() {
		this.curState = -1;
		this.firstLoading.stopLoadingAnim();

		this.notebg.setVisibility(View.GONE);
		this.notelab.setVisibility(View.GONE);
		this.titlab.setVisibility(View.GONE);
		this.loadingAnim.stopLoadingAnim();
		this.retryBtn.setVisibility(View.GONE);
		this.buyBtn.setVisibility(View.GONE);

		this.setVisibility(View.GONE);
	}


	/**
	 * Does nothing while no listener is set, including after destroy.
	 */
	public void onRetryClick() {
		if (mListener != null) {
			mListener.onRetryClicked();
		}
	}
	
	public void onBuyClick() {
		if (mListener != null) {
			mListener.onBuyClicked();
		}
	}
	
	/**
	 * Set by outside code; null means button taps are ignored.
	 */
	public OnPlayerStateBtnClick mListener = null;
	
	/**
	 * Drops the listener and stops both animations. curState and child visibility are left
	 * unchanged.
	 */
	public void destroy() {
		this.mListener = null;
		this.loadingAnim.stopLoadingAnim();
		this.firstLoading.clearAnim();
	}

	/**
	 * Callbacks for the two buttons. The overlay tap in the authorization-failed state also calls
	 * onBuyClicked.
	 */
	public interface OnPlayerStateBtnClick {
		public void onRetryClicked();
		public void onBuyClicked();

	}
}
