/*
 * A popup window that places its content next to an anchor view. It opens above the anchor when
 * the anchor sits too close to the screen bottom, and below it otherwise. Each time, it switches
 * which arrow is visible, the content background and the animation style to match. Showing dims
 * the host activity's window to bgAlpha, and dismiss restores it to full opacity. The content view
 * must be set before showAtAnchor, which measures it to work out the position, and updateArrow
 * dereferences arrowUp, arrowDown and contentView.
 */
package org.velreren.basecore.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;

import org.velreren.widget.R;

public class ArrowPopWindow extends PopupWindow {
	/**
	 * Measured content width and height, refilled by measureContent on each show and used for
	 * positioning.
	 */
	int[] contentDimension = new int[2];
	Context mContext;
	View arrowUp;
	View arrowDown;
	@DrawableRes int arrowUpResId;
	@DrawableRes int arrowDownResId;
	@StyleRes int aniUp;
	@StyleRes int aniDown;
	float bgAlpha = 1f;
	/**
	 * Extra pixels reserved above the screen bottom, added to a 49dp band when deciding whether to
	 * flip upward.
	 */
	int marginBottomNavi = 0;

	View contentView;

	public ArrowPopWindow(Context context) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mContext = context;
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void showAtAnchor(View anchor) {
		// Calls made while the popup is already visible do nothing, so the dimming and position
		// are applied only once per show.
		if (!isShowing()) {
			if (mContext != null && (mContext instanceof Activity)) {
				changeWindowBackground((Activity) mContext, bgAlpha);
			}
			//1.测量popWindow内容部分尺寸（须在设置完内容view之后）
			measureContent(getContentView(), contentDimension);
			//2.定位
			int position[] = new int[]{0, 0};
			anchor.getLocationOnScreen(position);
			boolean upPosition;
			int height = mContext.getResources().getDisplayMetrics().heightPixels;
			// Example: a 1920px screen at density 3 reserves 147px, so an anchor whose top is 1700
			// and height is 100 ends at 1800 > 1773 and the popup goes above.
			if (position[1] + anchor.getHeight() > height - dp2px(49) - marginBottomNavi){ //调整到上方
				upPosition = true;
			}else{
				upPosition = false;
			}
			//更新箭头和背景
			updateArrow(upPosition);

			int y = 0;
			if(upPosition){
				// Places the bottom of the content at the anchor's top edge.
				y = position[1] - contentDimension[1];
				// Custom styles are used only when their ids are positive; otherwise the built-in
				// up and down styles apply.
				if(aniUp > 0){
					super.setAnimationStyle(aniUp);
				}else{
					super.setAnimationStyle(R.style.feed_video_icon_more_up_anim);
				}
			}else{
				y= position[1] + anchor.getHeight();
				if(aniDown > 0){
					super.setAnimationStyle(aniDown);
				}else{
					super.setAnimationStyle(R.style.feed_video_icon_more_anim);
				}
			}
			// Right-aligns the content with the anchor's right edge: anchor left 900, width 100
			// and content width 400 give x = 600.
			int x = position[0] - contentDimension[0] + anchor.getWidth();
			//3.显示
			showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
		}
	}

	/**
	 * Placing the popup above the anchor shows the down arrow, which points at the anchor below,
	 * together with the matching background.
	 */
	private void updateArrow(boolean isUp) {
		Drawable bg = null;
		if(isUp){
			arrowDown.setVisibility(View.VISIBLE);
			arrowUp.setVisibility(View.INVISIBLE);
			bg = mContext.getResources().getDrawable(R.drawable.shape_dislike_pop_down_bg);
		}else{
			arrowDown.setVisibility(View.INVISIBLE);
			arrowUp.setVisibility(View.VISIBLE);
			bg = mContext.getResources().getDrawable(R.drawable.shape_dislike_pop_bg);
		}
		if(bg != null){
			contentView.setBackgroundDrawable(bg);
		}
	}

	@Override
	public void dismiss() {
		// Always restores alpha to 1 regardless of bgAlpha, undoing the dimming done at show time.
		if (mContext != null && (mContext instanceof Activity)) {
			changeWindowBackground((Activity) mContext, 1f);
		}
		super.dismiss();
	}


	private void measureContent(View content, int[] outDimension) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// AT_MOST with the screen size lets wrap-content layouts size themselves without growing
		// beyond the screen.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
		content.measure(widthSpec, heightSpec);
		outDimension[0] = content.getMeasuredWidth();
		outDimension[1] = content.getMeasuredHeight();
	}

	/**
	 * The id is stored, and applied right away only if the arrow view already exists.
	 */
	public ArrowPopWindow setArrowUpDrawable(@DrawableRes int resId) {
		arrowUpResId = resId;
		if (arrowUp != null) {
			arrowUp.setBackgroundResource(arrowUpResId);
		}
		return this;
	}

	public void setMarginBottomNavi(int marginBottomNavi){
		this.marginBottomNavi = marginBottomNavi;
	}

	public ArrowPopWindow setArrowDownDrawable(@DrawableRes int resId) {
		arrowDownResId = resId;
		if (arrowDown != null) {
			arrowDown.setBackgroundResource(arrowDownResId);
		}
		return this;
	}

	public ArrowPopWindow setAnimatinUpStyle(@StyleRes int resId){
		aniUp = resId;
		return this;
	}

	public ArrowPopWindow setAnimatinDownStyle(@StyleRes  int  resId){
		aniDown = resId;
		return this;
	}

	public void setBgAlpha(float bgAlpha) {
		this.bgAlpha = bgAlpha;
	}

	/**
	 * Lowering the activity window's alpha fades the whole screen behind the popup; the new
	 * attributes take effect through setAttributes.
	 */
	public void changeWindowBackground(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * Casting truncates: 49dp at density 2.75 is 134.75, which becomes 134px.
	 */
	protected int dp2px(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
	}
}
