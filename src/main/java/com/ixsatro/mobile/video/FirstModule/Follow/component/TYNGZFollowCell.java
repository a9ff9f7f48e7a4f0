/*
 * A feed cell for one followed item: a white card with an image card over a video container and an
 * operation bar beneath, on a grey backing. setData keeps the TYFollowModel it receives and pushes
 * its fields into imgCard and operBar. A tap anywhere on the cell posts the model's click event
 * and opens its jump URI. Play and image taps are forwarded to the table's itemClickListener as
 * JSON, and onItemDetached removes an HFJJPlayerEndView found by tag from imgCard.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

public class TYNGZFollowCell extends RefTableBaseItem implements RSClickInterface {

    /**
     * Each cell in this package has its own value (99951, 99961, 99962, 99963), so the table can
     * tell the four kinds apart.
     */
    public static final int viewType = 99951;

    public TYImageCard imgCard = null;
    public TYFollowedOperBar operBar = null;
    /**
     * Uses the same rect as imgCard and is added before it, so imgCard draws above it.
     */
    public ViewGroup videoRoot;

    public TYFollowModel mModel = null;

    public TYNGZFollowCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZFollowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // The cell is 502 high but the white bg is only 500, so a 2-unit strip of the #EDEFEF
        // backing shows under each card.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(502)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first setData with a model do nothing.
                if(mModel != null){
                    // The event post is wrapped so that an exception from it does not stop the
                    // navigation that follows.
                    try{
                        RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    }catch(Exception ex){

                    }

                    // Source parameters "home" and "feed" are added to the model's URI before it
                    // is opened.
                    String uri = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(context, uri);
                }

            }
        });

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 500)));
        addView(bg);

        videoRoot = new FrameLayout(context);
        // 22 + 706 + 22 = 750 gives equal side margins, and the area runs from 20 to 418
        // vertically, leaving 2 units above the bar at 420.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 20, 706,398)));
        addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(22, 20, 706,398));
        addView(imgCard);

        operBar = new TYFollowedOperBar(context);
        // The bar spans 420 to 500 and ends where the white bg ends.
        operBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 420,750, 80)));
        addView(operBar);
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);

        // Anything that is not a TYFollowModel, null included, is ignored, and the cell keeps its
        // previous binding.
        if((obj == null) || !(obj instanceof TYFollowModel)){

        }else{
            mModel = (TYFollowModel)obj;
            // Stored so that the click JSON can carry the row position; before the first bind it
            // is -1.
            mInd = ind;
            imgCard.setCardInfo(mModel.title, mModel.canPlay, false, mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl,
                    mModel.videoDur, mModel.iconUrl);
            operBar.setUpInfo(mModel, mModel.contId, mModel.shareInfo, mModel.contentType, mModel.accountId, mModel.jumpUri, mModel.dzStr, mModel.plStr   , mModel.fxStr, mModel.timeStr);
        }
    }

    @Override
    public void onItemDetached(){
        try{
            // Only a view tagged 66882 that is also an HFJJPlayerEndView is removed; any exception
            // is printed and swallowed so that detaching goes on.
            View oldView = this.findViewWithTag(66882);
            if (oldView != null ) {
                if(oldView instanceof HFJJPlayerEndView){
                    imgCard.removeView(oldView);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public void setEndViewStyle(){

    }

    /**
     * Sends the same itemclick JSON as onImageClick, with vid and the bound row index; nothing is
     * sent when no itemClickListener is set.
     */
    @Override
    public void onPlayBtnClick( View v) {
        if(itemClickListener != null){
            try {
                JSONObject json = new JSONObject();
                json.put("action", "itemclick");
                json.put("vid", mVid);
                json.put("ind", mInd);
                itemClickListener.onTableItemClick(json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same payload as onPlayBtnClick, so the listener sees the two taps alike.
     */
    @Override
    public void onImageClick() {
        if(itemClickListener != null){
            try {
                JSONObject json = new JSONObject();
                json.put("action", "itemclick");
                json.put("vid", mVid);
                json.put("ind", mInd);
                itemClickListener.onTableItemClick(json);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Row index from the last setData; -1 means the cell is not yet bound.
     */
    private int mInd = -1;
    private String mVid = "";
}
