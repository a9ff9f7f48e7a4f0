/*
 * Shows a full-width header banner, 750 by 108 design units, loaded from the bound
 * TYBestGoalTopModel's roundAllTitlePic, with a bundled picture used before and instead of that
 * image.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.component;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalTopModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYBestGoalHeaderCell extends RefTableBaseItem {
    public static final int viewType = 99881;

    public RSImage headerBgImage = null;

    public TYBestGoalTopModel mModel = null;

    public TYBestGoalHeaderCell(Context context) {
        super(context);
        init(context);
    }

    public TYBestGoalHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBestGoalHeaderCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The bundled picture is set at construction, so the header has an image before any setData
     * call.
     */
    public void init(Context context) {
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,108)));
        headerBgImage = RSUIFactory.image(context, new RSRect(0,0,750,108),"", R.mipmap.ic_best_goal_other_match);
        addView(headerBgImage);
    }

    /**
     * Only a TYBestGoalTopModel is bound. The same bundled picture serves as both the placeholder
     * and the error image for the load.
     */
    @Override
    public void setData(Object data, boolean isScrolling, int ind) {
        super.setData(data, isScrolling, ind);
        if (data instanceof TYBestGoalTopModel) {
            mModel = (TYBestGoalTopModel) data;
            GlideUtils.loadImage(getContext(),mModel.roundAllTitlePic,headerBgImage,R.mipmap.ic_best_goal_other_match, R.mipmap.ic_best_goal_other_match);
        }
    }

    @Override
    public void onItemDetached() {

    }

}
