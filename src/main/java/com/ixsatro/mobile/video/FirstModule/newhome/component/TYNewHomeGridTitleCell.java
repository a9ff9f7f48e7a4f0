/*
 * A home-feed section header built in code: an optional full-width background picture layered over
 * a horizontal row holding a tip image, a title, a "more" label and an arrow. setData stores a
 * TYTitleModel and chooses which parts show. The click listener and getShowRepString then read
 * that stored model. When topBgPic is set, the picture replaces the row entirely.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class TYNewHomeGridTitleCell extends FrameLayout{
	public LinearLayout linearRoot = null;
	public RSImage bgImg = null;
    public TextView descLab = null;
	public TextView moreLab = null;
	public TextView titleView = null;
	public RSImage arrow = null;
	public RSImage tipImage = null;
	/**
	 * Rebuilt on every setData with a width that depends on the model type.
	 */
	private LinearLayout.LayoutParams tiplp;

	/**
	 * Null until setData receives a TYTitleModel; the click listener checks for that.
	 */
	public TYTitleModel mModel = null;
	
	public TYNewHomeGridTitleCell(Context context) {
		super(context);
		init(context);
	}

	public TYNewHomeGridTitleCell(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYNewHomeGridTitleCell(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void init(Context context) {
		this.setClickable(true);
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Type 18 posts an EventBus message to switch tabs whatever hasMore is; every
					// other type acts only when hasMore is true.
					if (mModel!=null && mModel.type == 18) {
						EventBus.getDefault().post(new MessageEvent("jump_best_goal_tab", 0));
					} else if (mModel != null && mModel.hasMore) {
						// The click event is posted only when the string is non-empty; an
						// exception here skips the jump as well, since the catch below is empty.
						if(mModel.clickDataPostString.length()>0){
							RSDataPost.shared().addEvent(mModel.clickDataPostString);
						}
						Activity activity = Utils.scanForActivity(getContext());
						// The jump URI gets home and feed report parameters appended before the
						// jump is started from the enclosing Activity.
						BaseViewUtils.intentToJumpUri(activity, IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri,"home","feed"));
					}
				} catch(Exception e) {
				}
				
			}
		});
		bgImg = RSUIFactory.image(context, null, "", 0);
		bgImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// Uses the same top offset of 16 as the row, so the picture covers the place where the row
		// would sit.
		bgImg.setLayoutParams(RSEngine.getFrame(0, 16, 750, 228, true));
		bgImg.setVisibility(View.GONE);
		this.addView(bgImg);
		
		linearRoot = new LinearLayout(context);
		linearRoot.setOrientation(LinearLayout.HORIZONTAL);
		linearRoot.setGravity(Gravity.CENTER_VERTICAL);
		linearRoot.setLayoutParams(RSEngine.getFrame(24, 16, 710, 60, true));
		this.addView(linearRoot);

		tipImage = RSUIFactory.image(context, null, "", 0);
		// Starting tip size of 124 by 40; setData replaces it per model type.
		tiplp = new LinearLayout.LayoutParams(RSScreenUtils
				.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
		tiplp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
		tipImage.setLayoutParams(tiplp);
		tipImage.setVisibility(GONE);
		tipImage.setScaleType(ImageView.ScaleType.FIT_XY);
		linearRoot.addView(tipImage);
		
		titleView = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 30, Color.parseColor("#000000"));
		LinearLayout.LayoutParams titlelp = RSEngine.getLinearContentSize();
		// Weight 1 makes the title take the remaining width, pushing the more label and arrow to
		// the right end; long titles are cut with an ellipsis.
		titlelp.weight = 1.0f;
		titleView.setLayoutParams(titlelp);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		linearRoot.addView(titleView);
		
		moreLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#8A8A8A"));
		LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		moreParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
		moreLab.setLayoutParams(moreParams);
		moreLab.setSingleLine();
		moreLab.setGravity(Gravity.END);
		linearRoot.addView(moreLab);
		
		arrow = RSUIFactory.image(context, null, "", R.drawable.ty_f_arrow);
		LinearLayout.LayoutParams arrowlp = RSEngine.getLinearSize(12, 20);
		arrowlp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
		arrow.setLayoutParams(arrowlp);
		linearRoot.addView(arrow);
	}
	
	public void setData(Object model) {
		// Anything other than a TYTitleModel is ignored, so the header keeps its previous content.
		if(model!=null && model instanceof TYTitleModel) {
			
			TYTitleModel mModel = (TYTitleModel) model;
			this.mModel = mModel;
            // An empty resTitlePic hides the tip image, so a reused header does not keep an old
            // picture.
            if (!mModel.resTitlePic.equals("")){
                tipImage.setImageUrl(mModel.resTitlePic);
                tipImage.setVisibility(VISIBLE);
            }else{
                tipImage.setVisibility(GONE);
            }
			// Type 18 widens the tip image to 204 instead of 124; the title is shown in both
			// cases.
			if (mModel.type == 18) {
				tiplp = new LinearLayout.LayoutParams(RSScreenUtils
						.SCREEN_VALUE(204), RSScreenUtils.SCREEN_VALUE(40));
				titleView.setVisibility(VISIBLE);

            } else {
				tiplp = new LinearLayout.LayoutParams(RSScreenUtils
						.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
				titleView.setVisibility(VISIBLE);
			}
			// The new params only take effect once they are set on the view.
			tipImage.setLayoutParams(tiplp);
			titleView.setText(mModel.title);

            moreLab.setText(mModel.more);
			// The more label and arrow follow hasMore together, matching the click listener, which
			// jumps only when hasMore is set.
			moreLab.setVisibility(mModel.hasMore ? View.VISIBLE:View.GONE);
			arrow.setVisibility(mModel.hasMore ? View.VISIBLE:View.GONE);
			// A non-empty topBgPic shows the picture and hides the row; otherwise the row shows
			// and the picture is hidden.
			if (!TextUtils.isEmpty(mModel.topBgPic)) {
				bgImg.setVisibility(View.VISIBLE);
				linearRoot.setVisibility(View.GONE);
				bgImg.setImageUrl(mModel.topBgPic);
			} else {
				bgImg.setVisibility(View.GONE);
				linearRoot.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only type 100 returns the exposure string; other types, or a missing model whose
	 * NullPointerException is caught, return "".
	 */
	public String getShowRepString() {
		try{
			if(mModel.type == 100){
				return mModel.showDataPostString;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return "";
	}
}
