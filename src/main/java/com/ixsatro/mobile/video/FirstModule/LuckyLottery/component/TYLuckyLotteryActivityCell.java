/*
 * Full-width banner cell for the lucky lottery table that shows an activity picture and opens its
 * web page when tapped. Each constructor builds the same 750 by 526 frame holding one image.
 * setData then stores the model whose picture is loaded and whose URL and click event the tap
 * handler uses.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.model.TYLotteryModel;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYLuckyLotteryActivityCell extends RefTableBaseItem {

    /**
     * Fixed identifier for this cell kind, distinct from the bottom cell's 99684.
     */
    public static final int viewType = 99682;

    public TYLotteryModel mModel = null;

    private int mInd = -1;

    public RSImage activityIcon = null;

    public TYLuckyLotteryActivityCell(Context context) {

        super(context);
        init(context);
    }

    public TYLuckyLotteryActivityCell(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryActivityCell(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {

        setClickable(true);

        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,526)));

        // The image fills the cell's whole frame, using the same rect as the cell's own layout
        // params.
        addView(activityIcon = RSUIFactory.image(context, new RSRect(0,0,750,526),"", -1));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap reads mModel, so it relies on setData having stored a model first. It
                // opens the page and then records the click event string with RSDataPost.
                WebViewActivity.startActivity(getContext(), mModel.activityUrl, false, true);
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            }
        });
    }

    @Override
    public void setData(Object obj,  boolean isScrolling, int index) {

        super.setData(obj, isScrolling, index);

        // Any other object type returns early and leaves the previously stored model and index in
        // place.
        if(obj == null || !(obj instanceof TYLotteryModel)) {
            return;
        }

        mModel = (TYLotteryModel)obj;
        mInd = index;

        GlideUtils.loadImage(this.getContext(), mModel.activityPicUrl, activityIcon);
    }

    @Override
    public void onItemDetached() {

    }
}
