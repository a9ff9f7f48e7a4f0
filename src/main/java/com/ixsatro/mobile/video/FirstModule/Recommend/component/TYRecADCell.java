/*
 * Shows one ad-style card in the recommend feed. setData puts a TYRecModel's title, tags and icon
 * into a TYImageCard. Taps open the model's jump URI after page and block parameters are added. A
 * tap on the cell also posts the model's click event first, while the card's play-button and image
 * callbacks open the same URI without posting it.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

public class TYRecADCell extends RefTableBaseItem implements RSClickInterface
{

    public static final int viewType = 99903;
    public TYImageCard imgCard = null;
   public TYRecModel mModel = null;

    public TYRecADCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYRecADCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TYRecADCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        setClickable(true);


        RSRect rect = new RSRect(0, 0, 750, 412);
        setLayoutParams(RSEngine.getFrame(rect));
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        setClickable(true);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the first successful setData do nothing.
                if(mModel != null){
                    //数据上报(点击数据上报)
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);


                    String jumpUri =  IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(context, jumpUri);
                }
            }
        });

        FrameLayout cellGroup = new FrameLayout(context);//添加白色背景
        cellGroup.setBackgroundColor(Color.WHITE);
        // The cell is 412 tall and this white group is 400, which leaves a 12-unit gray gap at the
        // bottom.
        cellGroup.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 412 - 12)));
        addView(cellGroup);

        imgCard = new TYImageCard(context, new RSRect(22,22, 706, 354));
        addView(imgCard);
    }

    @Override
    public void setData(Object data, boolean autoloading, int ind)
    {
        super.setData(data, autoloading, ind);

        if( data == null || !(data instanceof TYRecModel) ) return;

        TYRecModel recModel = (TYRecModel)data;
        mModel = recModel;
        // Ads are shown as not playable and not collected, and have no duration.
        imgCard.setCardInfo(recModel.title, false, false, recModel.hotStr, recModel.typeTagUrl, recModel.tagUrl, null,  recModel.iconUrl);
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void onPlayBtnClick(View view) {
        if(mModel != null){
            String jumpUri =  IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
        }
    }

    @Override
    public void onImageClick() {

        if(mModel != null){
            String jumpUri =  IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
        }
    }
}
