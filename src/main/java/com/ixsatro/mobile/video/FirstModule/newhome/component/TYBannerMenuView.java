/*
 * Builds a video banner overlay with these parts: a top gradient with a two-line title, a bottom
 * row with a volume animation and a remaining-time label, and a mute button on the right. It also
 * has a thin bottom progress bar, a live badge, a remote logo image and two watermark slots. init
 * creates every child once, from the constructors. The other methods only change visibility, swap
 * bitmaps or update text and progress on the stored views. Watermark size depends on this view's
 * height, so setWatermark waits for the first layout while the size is still zero. clearAnim stops
 * both the title fade held in anim and the volume animation, and both resetMenu and destroy call
 * it.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.components.TYProgressView;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class TYBannerMenuView extends FrameLayout{
	
	private TextView titlab = null;
	private TextView durlab = null;
	
	private TYPVolumeAnim animImage = null;
	
	private ImageView muteImage = null;
	public FrameLayout muteBtn = null;
	
	/**
	 * The current title fade. showTitleAnim replaces it and clearAnim sets it back to null, so at
	 * most one fade is held at a time.
	 */
	private ValueAnimator anim = null;
	
	/**
	 * Both bitmaps are loaded once from assets in init. setMuteState and setUnMuteState then swap
	 * them into muteImage without loading them again.
	 */
	private Bitmap muteBtm = null;
	private Bitmap unmuteBtm = null;
	
	private TYProgressView progess = null;
	
	private RSImage liveLogo = null;
	private RSImage syImage = null;
	/**
	 * The two watermark slots are added last in init, so they draw above the earlier children.
	 * Their size and gravity are set only when setWatermarkLayout runs.
	 */
	private ImageView mIvWatermark1,mIvWatermark2;

	/**
	 * The constructors that take no colour pass white to init as the colour of the volume
	 * animation.
	 */
	public TYBannerMenuView(Context context) {
		super(context);
		init(context, Color.parseColor("#ffffff"));
	}	
	public TYBannerMenuView(Context context, int vcolor) {
		super(context);
		init(context, vcolor);
	}
	public TYBannerMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, Color.parseColor("#ffffff"));
	}
	public TYBannerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, Color.parseColor("#ffffff"));
	}

	/**
	 * Children draw in the order they are added, so the gradient sits lowest and the watermarks
	 * sit highest. All sizes are design values passed through RSScreenUtils.SCREEN_VALUE.
	 */
	public void init(Context context, int vcolor) {
		FrameLayout bottomMenu = new FrameLayout(context);
		bottomMenu.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(120)));
		// The gradient runs from translucent black at the top to fully transparent, which keeps
		// the white title readable over the video.
		GradientDrawable shape = RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000"));
		bottomMenu.setBackground(shape);
		addView(bottomMenu);
		
		titlab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 32, Color.parseColor("#ffffff"));
		FrameLayout.LayoutParams paramtlab = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(100));
		paramtlab.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
		paramtlab.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
		paramtlab.topMargin = RSScreenUtils.SCREEN_VALUE(16);
		titlab.setLayoutParams(paramtlab);
		titlab.setGravity(Gravity.TOP);
		titlab.setMaxLines(2);
		addView(titlab);
		
		muteBtm = RSEngine.loadAssetImage(context, "flp_mute_icon.png");
		unmuteBtm = RSEngine.loadAssetImage(context, "flp_un_mute_icon.png");
		
		//play at menu
		LinearLayout paintMenu = new LinearLayout(context);
		// The horizontal row is pinned to the bottom edge. It holds the volume animation followed
		// by the remaining-time label.
		FrameLayout.LayoutParams painParam = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(52));
		painParam.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
		painParam.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
		painParam.bottomMargin = RSScreenUtils.SCREEN_VALUE(6);
		painParam.gravity = Gravity.BOTTOM;
		paintMenu.setLayoutParams(painParam);
		paintMenu.setOrientation(LinearLayout.HORIZONTAL);
		paintMenu.setGravity(Gravity.START | Gravity.LEFT);
		
		animImage = new TYPVolumeAnim(context, vcolor);
		LinearLayout.LayoutParams paintParap = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
		paintParap.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
		paintParap.topMargin = RSScreenUtils.SCREEN_VALUE(4);
		animImage.setLayoutParams(paintParap);
		paintMenu.addView(animImage);
		
		//time
		durlab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams paintTextParamp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paintTextParamp.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
		durlab.setLayoutParams(paintTextParamp);
		paintMenu.addView(durlab);
		addView(paintMenu);
		
		
		// The button is made clickable but gets no listener in this class. The field is public, so
		// code that holds this view can reach it.
		muteBtn = new FrameLayout(context);
		FrameLayout.LayoutParams muteBtnp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
		muteBtnp.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
		muteBtnp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		
		muteBtn.setLayoutParams(muteBtnp);
		muteBtn.setClickable(true);
		addView(muteBtn);
		
		muteImage = new ImageView(context);
		muteImage.setImageBitmap(muteBtm);
		muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 60, 60)));
		muteBtn.addView(muteImage);
		
		//进度条
		progess = new TYProgressView(context,Color.parseColor("#b2232323"),  Color.parseColor("#00DA61"),Color.parseColor("#64D147"));
		FrameLayout.LayoutParams propar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(4));
		propar.gravity = Gravity.BOTTOM;
		progess.setLayoutParams(propar);
		addView(progess);

		// The live badge starts hidden until showLiveLogo(true) is called. setWatermarkLayout
		// later moves it above the watermarks.
		liveLogo = RSUIFactory.image(context, new RSRect(20, 280, 98, 40), "", R.mipmap.ic_banner_live_logo);
		liveLogo.setVisibility(View.GONE);
		addView(liveLogo);

		syImage = RSUIFactory.image(context, new RSRect(550, 20, 132, 20), "", 0);
		syImage.setVisibility(View.VISIBLE);
		addView(syImage);
		mIvWatermark1 = new ImageView(getContext());
		mIvWatermark2 = new ImageView(getContext());
		addView(mIvWatermark1);
		addView(mIvWatermark2);
	}
	//循环脚标
	public void showLiveLogo(boolean isShow) {
		// The progress bar is hidden whether isShow is true or false. A caller that still wants
		// progress must call showProgressView(true) afterwards.
		if(liveLogo != null) {
			liveLogo.setVisibility(isShow ? VISIBLE : GONE);
		}
		if(progess != null) {
			progess.setVisibility(GONE);
		}
	}

	public void showProgressView(boolean isShow) {
		if (progess != null) {
			progess.setVisibility(isShow ? VISIBLE : GONE);
		}
	}

	public void showSyLogo(String imageUrl) {
		// A null or empty URL leaves the current image and its visibility as they are; it does not
		// hide the image.
		if (syImage != null && !TextUtils.isEmpty(imageUrl)) {
			GlideUtils.loadImage(getContext(), imageUrl, syImage);
			syImage.setVisibility(VISIBLE);
		}
	}

	public void setWatermarkList(List<WatermarkEntity.WatermarkBean> logoInfoList) {
		// Only the first two entries are used, matched by index: index 0 goes to the first
		// watermark view and index 1 to the second. An entry that is null or not flagged "1"
		// hides its view.
		if (!CommonUtils.isListEmpty(logoInfoList)) {
			// The loop runs over the whole list, but entries after index 1 change nothing. A
			// flagged entry at index 2 also ends the loop.
			for(int i = 0; i < logoInfoList.size(); ++i) {
				WatermarkEntity.WatermarkBean logoInfo = logoInfoList.get(i);
				if (logoInfo != null && "1".equals(logoInfo.isHaveLogo)) {
					if (i == 0) {
						setWatermark(mIvWatermark1, logoInfo);
					}
					if (i == 1) {
						setWatermark(mIvWatermark2, logoInfo);
					}
					if (i > 1) {
						break;
					}
				} else if (i == 0 && mIvWatermark1 != null) {
					mIvWatermark1.setVisibility(View.GONE);
				} else if (i == 1 && mIvWatermark2 != null) {
					mIvWatermark2.setVisibility(View.GONE);
				}
			}
			// A list with one entry never reaches index 1, so the second slot is hidden here.
			// Without this, it would keep showing a watermark from an earlier call.
			if (logoInfoList.size() == 1 && mIvWatermark2 != null) {
				mIvWatermark2.setVisibility(View.GONE);
			}
		} else {
			if (mIvWatermark1 != null) {
				mIvWatermark1.setVisibility(View.GONE);
			}
			if (mIvWatermark2 != null) {
				mIvWatermark2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only logoWidth and logoHeight set the aspect ratio; the final height comes from this view's
	 * height. An empty logoUrl hides the slot and stops before any layout work.
	 */
	public void setWatermark(ImageView mIvWatermark, WatermarkEntity.WatermarkBean watermarkBean) {
		int logoPosition = Utils.parseInt(watermarkBean.logoPosition);
		final String imgUrl = watermarkBean.logoUrl;
		if (StringUtils.isEmpty(imgUrl) && mIvWatermark != null) {
			mIvWatermark.setVisibility(View.GONE);
			return;
		}

		int logoWidth = watermarkBean.logoWidth;
		int logoHeight = watermarkBean.logoHeight;
		final int width = logoWidth;
		final int height = logoHeight;

		// Before the first layout, getWidth and getHeight return 0, which would give a zero-sized
		// watermark. In that case the sizing is put off until layout has run.
		if (getWidth() <= 0 || getHeight() <= 0) {
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						// The listener removes itself on its first call, so the sizing runs once
						// and is not repeated on every later layout pass.
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						//noinspection deprecation
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}

					// For example, a view height of 600 gives a layoutHeight of about 39.8. A
					// 300x100 logo then gets a width of 3 times that, about 119.4.
					float layoutHeight = getHeight() * 0.06635071f;
					float ldtaheight = ((float)width / (float) height) * layoutHeight;
					setWatermarkLayout(mIvWatermark, logoPosition, imgUrl, ldtaheight, layoutHeight);
				}
			});
		} else {
			// The sizing here is the same as in the deferred branch, but it runs at once because
			// the view already has a size.
			float layoutHeight = getHeight() * 0.06635071f;
			float ldtaheight = ((float)width / (float) height) * layoutHeight;
			setWatermarkLayout(mIvWatermark, logoPosition, imgUrl, ldtaheight, layoutHeight);
		}
	}

	public void setWatermarkLayout(ImageView mIvWatermark, int logoPosition, String imgUrl, float logowidth, float logoheight) {
		try {
			// The float sizes are cut down to int, so 119.4 by 39.8 becomes 119 by 39 pixels.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) logowidth, (int) logoheight);
			layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
			layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(14);
			layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
			layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(14);

			// Position 1 is top-start, 2 is top-end, 3 is bottom-start and 4 is bottom-end. Any
			// other value, including the result of parsing an unreadable string, leaves the
			// default child gravity of a FrameLayout.
			switch (logoPosition) {
				case 1:
					layoutParams.gravity = Gravity.START;
					break;
				case 2:
					layoutParams.gravity = Gravity.END;
					break;
				case 3:
					layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
					break;
				case 4:
					layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
					break;
				default:
					break;
			}

			mIvWatermark.setVisibility(View.VISIBLE);
			mIvWatermark.setLayoutParams(layoutParams);

			// When the context is not valid the Glide load is skipped, but the slot stays visible
			// with its new layout params.
			if (GlideImageUtils.isContextValid(getContext())) {
				Glide.with(getContext()).load(imgUrl).into(mIvWatermark);
			}

			// Removing liveLogo and adding it again moves it to the end of the child list, so it
			// draws above both watermark slots.
			removeView(liveLogo);
			addView(liveLogo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(String tit) {
		if (titlab != null) {
			titlab.setText(tit);
		}
	}
	
	public void showMuteImage(boolean isShow) {
		if(muteImage != null) {
			muteImage.setVisibility(isShow ? VISIBLE : GONE);
		}
	}
	
	//标题淡出效果
	public void showTitleAnim() {
		// Alpha is reset to full and any running fade is cancelled first, so calling this again
		// restarts the timing. The title stays fully visible for 3000 ms, then fades out over 500
		// ms.
		titlab.setAlpha(1);
		clearAnim();
		anim = ValueAnimator.ofFloat(0.f, 1.f);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				try {
					float value = (Float) animator.getAnimatedValue();
					titlab.setAlpha(1 - value);
					// Alpha is set to exactly 0 on the final frame, so the title ends fully
					// hidden.
					if(value == 1) {
						titlab.setAlpha(0);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
        });
        anim.setStartDelay(3000);
        anim.start();
	}
	
	//销毁动画
	public void clearAnim() {
		// The update listeners are removed after the cancel so that a cancelled animator cannot
		// change the title's alpha again.
		if (anim != null) {
			anim.cancel();
			anim.removeAllUpdateListeners();
			anim = null;
		}
		
		if(animImage != null) {
			animImage.stopAnim();
		}
		
	}
	
	//恢复UI
	public void resetMenu() {
		// Fades are stopped before alpha is set back to 1, so a pending fade cannot hide the title
		// again after the reset.
		clearAnim();
		titlab.setAlpha(1f);
		titlab.setText("");
		durlab.setText("");
		animImage.resetAnim();
		
	}
	
	//显示或隐藏声音动画
	public void showOrHidePlayintAnim(boolean isShowPlayingAnim) {
		animImage.setVisibility(isShowPlayingAnim ? VISIBLE : GONE);
    }
	
	//播放声音动画
	public void startPlayintAnim() {
		animImage.startAnim();
    }

	//停止声音动画
	public void stopPlayintAnim() {
		animImage.stopAnim();
    }
	
	public void setMuteState() {
		muteImage.setImageBitmap(muteBtm);
	}

	public void setUnMuteState() {
		muteImage.setImageBitmap(unmuteBtm);
	}
	//刷新剩余时间
	public void refDur(int cv, int tv) {
		// For example, cv 30 and tv 120 give 90 left and a progress of 0.25. When cv is past tv,
		// the time left is clamped to 0. When cv is negative, it is clamped to tv.
		int lefttime = tv - cv;
		if(lefttime < 0) {
			lefttime = 0;
		}if(lefttime > tv) {
			lefttime = tv;
		}
		durlab.setText(RSEngine.getDurString(lefttime));
		// The progress fraction is cv divided by tv and is not clamped the way the time left is.
		progess.setPercent((0 + cv) / (float) tv);
		
	}
	
	public void destroy() {
		clearAnim();
	}

}
