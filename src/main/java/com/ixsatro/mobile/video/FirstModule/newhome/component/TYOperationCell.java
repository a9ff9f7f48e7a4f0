/*
 * Shows one full-width banner image from a TYOperationModel, with an optional ad badge over its
 * top-right corner, inside a cell that collapses to zero height when there is no image. setData
 * binds the model and sizes the cell. A tap on the image sends the model's click tracking URLs,
 * posts its click event and routes to its jumpUri. reportShowAd lets a caller collect this
 * banner's exposure records into a JSONArray, once per model.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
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
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.json.JSONArray;

public class TYOperationCell extends RefTableBaseItem {

    public static final int viewType = 99985;

    public RSImage rsImage = null;
    public RSImage adImage = null;
    /**
     * Set by setData; the click handler and reportShowAd do nothing while it is null.
     */
    public TYOperationModel mModel = null;

    public TYOperationCell(Context context) {
        super(context);
        init(context);
    }

    public TYOperationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYOperationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Starts at zero height, so the cell takes no space until setData finds an image.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0 , 750, 0)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        rsImage = RSUIFactory.image(context, new RSRect(24, 24, 702, 108, false), "", 0);
        rsImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rsImage.radio = RSScreenUtils.SCREEN_VALUE(12);
        addView(rsImage);
        rsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(mModel != null) {
                        // Ad click tracking URLs go out first, then the click event if its string
                        // is non-empty, then navigation tagged with home and feed. An exception at
                        // any step stops the remaining steps and is printed.
                        reportClkAd(mModel.clk);
                        if(mModel.clickDataPostString.length() > 0 ) {
                            RSDataPost.shared().addEvent(mModel.clickDataPostString);
                        }
                        BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adImage = RSUIFactory.image(context, null, "", R.mipmap.ic_ad_final);
        // The badge is 44 by 32 units, anchored to the end edge 40 units in and 32 units down.
        // That places it over the image's top-right corner, since the image spans x 24 to 726 and
        // y 24 to 132.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(32));
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(32);
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(40);
        layoutParams.gravity = Gravity.END;
        adImage.setLayoutParams(layoutParams);
        // Hidden until setData finds needAdBadge equal to true.
        adImage.setVisibility(GONE);
        addView(adImage);
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        if(obj != null && obj instanceof TYOperationModel) {
            mModel = (TYOperationModel)obj;
            rsImage.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 702, 108)));
            // Loads even when the URL is empty, in which case the cell is collapsed just below.
            GlideUtils.loadImage(getContext(), mModel.resTitlePic, rsImage, R.drawable.ic_default_yyw, R.drawable.ic_default_yyw);
            // No image means a height of 0 and a hidden badge, so the row takes no space in the
            // list.
            if(TextUtils.isEmpty(mModel.resTitlePic)) {
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(0);
                adImage.setVisibility(GONE);
            } else {
                // 146 is the 24 top margin plus the 108 image plus 14 units of space below it.
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(146);
                // String comparison, so null or any value other than true hides the badge.
                if("true".equals(mModel.needAdBadge)) {
                    adImage.setVisibility(VISIBLE);
                } else {
                    adImage.setVisibility(GONE);
                }
            }
        }
    }

    public void reportClkAd(List<String> mList) {
        try {
            // Only non-empty lists are sent.
            if(!CommonUtils.isListEmpty(mList)) {
                SportAdUtils.report(mList);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportShowAd(JSONArray jsonArray) {
        // A null array skips everything, including the imp URLs and the reported flag.
        if(jsonArray != null) {
            try {
                // Reports only once per model: the first call that passes sets mIsReported, so
                // later calls with the same model add nothing, and hasSet must also be true. The
                // imp URLs are sent directly, while the two show strings are only appended to the
                // caller's array, each one only when non-empty.
                if (mModel != null && mModel.hasSet && !mModel.mIsReported) {
                    mModel.mIsReported = true;
                    if (!CommonUtils.isListEmpty(mModel.imp)) {
                        SportAdUtils.report(mModel.imp);
                    }
                    if (!TextUtils.isEmpty(mModel.showDataPostString)) {
                        jsonArray.put(mModel.showDataPostString);
                    }
                    if(!TextUtils.isEmpty(mModel.showTagDataPostString)) {
                        jsonArray.put(mModel.showTagDataPostString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
