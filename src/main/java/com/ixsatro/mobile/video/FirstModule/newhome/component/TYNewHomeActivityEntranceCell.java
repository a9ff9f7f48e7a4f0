/*
 * Shows one full-width operation banner image in the home feed from a TYOperationModel, on a grey
 * background that shows as a 16-unit strip below the 172-unit image. A click posts the model's
 * click event string and opens its jumpUri tagged with home and feed params. Both setData
 * overloads store the model and size the cell, collapsing it to zero height when the model has no
 * title picture.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeActivityEntranceCell extends RefTableBaseItem {

	public static final int viewType = 99986;

	public RSImage rsImage = null;
	public  TYOperationModel mModel = null;

	public TYNewHomeActivityEntranceCell(Context context) {
		super(context);
		init(context);
	}


	public TYNewHomeActivityEntranceCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYNewHomeActivityEntranceCell(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void init(Context context) {
		setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 188)));
		setBackgroundColor(Color.parseColor("#EDEFEF"));
		rsImage = RSUIFactory.image(context, new RSRect(0, 0, 750, 172, false), "", 0);
		rsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(rsImage);
		rsImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clicks before any data is set do nothing, and any failure while reporting or
				// jumping is swallowed.
				try {
					if (mModel != null) {
						// The click event is posted only when its string is non-empty; the jump
						// happens either way.
						if (mModel.clickDataPostString.length()>0){
							RSDataPost.shared().addEvent(mModel.clickDataPostString);
						}
						BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri,
								"home", "feed"));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Set only by the one-argument setData; the table's three-argument setData leaves it
	 * unchanged.
	 */
	public boolean hasSetData = false;

	@Override
	public void setData(Object obj, boolean isScrolling, int ind) {
		super.setData(obj, isScrolling, ind);
		if (obj != null && obj instanceof TYOperationModel) {
			TYOperationModel info = (TYOperationModel) obj;
			mModel = info;
			// An empty resTitlePic collapses the cell to zero height and skips the image load, so
			// the row disappears. Otherwise the cell gets its full 188 units and the picture loads
			// with the default operation image.
			if (!info.resTitlePic.equals("")) {
				getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(188);
				RSRect imgRect = new RSRect(0, 0, 750, 172);
				rsImage.setLayoutParams(RSEngine.getFrame(imgRect));
				GlideUtils.loadImage(getContext(),info.resTitlePic,rsImage,R.drawable.ic_default_yyw,R.drawable.ic_default_yyw);
			} else {
				getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(0);
			}
		}
	}

	/**
	 * Nothing is paused or released on detach.
	 */
	@Override
	public void onItemDetached() {

	}

	/**
	 * Sets hasSetData and sizes the cell the same way as the table's setData. It also resets the
	 * image frame and loads resTitlePic even when that string is empty.
	 */
	public void setData(Object data) {
		hasSetData = true;
		if (data != null && data instanceof TYOperationModel) {
			TYOperationModel info = (TYOperationModel) data;
			mModel = info;
			if (!info.resTitlePic.equals("")) {
				getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(188);
			} else {
				getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(0);
			}

			RSRect imgRect = new RSRect(0, 0, 750, 172);
			rsImage.setLayoutParams(RSEngine.getFrame(imgRect));
			GlideUtils.loadImage(getContext(), info.resTitlePic, rsImage, R.drawable.ic_default_yyw, R.drawable.ic_default_yyw);

		}
	}
}
