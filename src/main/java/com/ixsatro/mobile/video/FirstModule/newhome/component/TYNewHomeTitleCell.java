/*
 * Draws a one-line section header row for the home list. From left to right it shows an optional
 * remote tip image, a title that takes the spare width and ellipsizes, a grey "more" label and an
 * arrow, all placed in one horizontal LinearLayout built in init. setData copies a TYTitleModel
 * into those views and stores it in mModel, which the click listener and getShowRepString read
 * later. A tap either posts an EventBus message for type 18 or, when the model has more content,
 * logs a click event and opens the model's jump URI.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class TYNewHomeTitleCell extends RefTableBaseItem
{
    public static final int viewType = 99993;

    public TextView descLab = null;
    public TextView moreLab = null;
    public TextView titleView = null;
    public RSImage arrow = null;

    public RSImage tipImage = null;

    public TYTitleModel mModel = null;

    private LinearLayout.LayoutParams tiplp;

    public TYNewHomeTitleCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYNewHomeTitleCell(Context context,  AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TYNewHomeTitleCell(Context context, AttributeSet attr)
    {
        super(context, attr);
        init(context);
    }

    public void init(Context context)
    {
        // The whole row is clickable, so the listener below handles taps anywhere on it, not only
        // on the arrow or label.
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 64)));
        setBackgroundColor(Color.parseColor("#ffffff"));
        // The listener reads mModel at tap time, so it acts on the last model passed to setData;
        // before any setData it does nothing.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    if (mModel != null) {
                        // Type 18 posts the tab-switch message whatever hasMore says, so the row
                        // reacts even when setData has hidden its arrow.
                        if (mModel.type == 18) {
                            EventBus.getDefault().post(new MessageEvent("jump_best_goal_tab", 0));
                        } else {
                            // Other types react only when hasMore is set, which matches setData
                            // showing moreLab and arrow only in that case.
                            if (mModel.hasMore) {
                                // The whole body is inside one try, so a null clickDataPostString
                                // or jumpUri throws here and skips both the event and the jump
                                // without any trace.
                                if (mModel.clickDataPostString.length() > 0)
                                {
                                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                                }
                                // Report params tagged "home" and "feed" are added to the jump URI
                                // before BaseViewUtils routes it from the activity found for this
                                // view's context.
                                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri,"home","feed"));
                            }
                        }
                    }
                } catch (Exception e) {}
            }
        });


        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setGravity(Gravity.CENTER_VERTICAL);
        group.setLayoutParams(RSEngine.getFrame(24, 16, 710, 56, true));
        addView(group);

        tipImage = RSUIFactory.image(context, null, "", 0);
        tiplp =
                new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
        tiplp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        tipImage.setLayoutParams(tiplp);
        tipImage.setVisibility(View.GONE);
        tipImage.setScaleType(ImageView.ScaleType.FIT_XY);
        group.addView(tipImage);

        titleView = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 30, Color.parseColor("#000000"));
        LinearLayout.LayoutParams plp = RSEngine.getLinearContentSize();
        // Weight 1 gives the title whatever width the tip image, moreLab and arrow leave, and the
        // single-line END ellipsis trims a long title so it does not push the label off the row.
        plp.weight = 1;
        titleView.setLayoutParams(plp);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        group.addView(titleView);

        moreLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 22, Color.parseColor("#8A8A8A"));
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mp.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        moreLab.setLayoutParams(mp);
        moreLab.setSingleLine();
        moreLab.setGravity(Gravity.END);
        group.addView(moreLab);

        arrow = RSUIFactory.image(context, null, "", R.drawable.ty_f_arrow);
        LinearLayout.LayoutParams abp = RSEngine.getLinearSize(12, 20);
        abp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        arrow.setLayoutParams(abp);
        group.addView(arrow);
    }

    @Override
    public void setData(Object data, boolean reuse, int position)
    {
        super.setData(data, reuse, position);
        // Data of any other type leaves every view and mModel as the previous binding left them.
        if (data != null && data instanceof TYTitleModel)
        {
            TYTitleModel model = (TYTitleModel)data;
            mModel = model;
            // An empty resTitlePic hides the tip image, so a reused cell drops an image shown for
            // an earlier model.
            if(!model.resTitlePic.equals("")){
                tipImage.setImageUrl(model.resTitlePic);
                tipImage.setVisibility(VISIBLE);
            }else {
                tipImage.setVisibility(GONE);
            }
            // Type 18 widens the tip image to 204 units instead of 124, and the height stays 40 in
            // both cases.
            if( model.type == 18){
                tiplp =
                        new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(204), RSScreenUtils.SCREEN_VALUE(40));
                titleView.setVisibility(VISIBLE);
            }else{
                tiplp =
                        new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
                titleView.setVisibility(VISIBLE);
            }
            tipImage.setLayoutParams(tiplp);
            titleView.setText(model.title);
            moreLab.setText(model.more);
            // moreLab and arrow share the hasMore flag, so they always show or hide together.
            moreLab.setVisibility(model.hasMore ? VISIBLE : GONE);
            arrow.setVisibility(model.hasMore ? VISIBLE : GONE);
        }
    }

    /**
     * Returns showDataPostString only for type 100 and "" for every other type. If no model is
     * bound yet, the dereference throws, the catch prints it and "" is returned.
     */
    public String getShowRepString(){
        try {
            if(mModel.type == 100) {
                return mModel.showDataPostString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onItemDetached() {}

}
