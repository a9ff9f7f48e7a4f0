/*
 * Lays out a fixed-height feed cell with absolute frames: an uploader bar, a video container with
 * an image card over it, and an operation bar, all on a white panel. setData fills the three
 * widgets from a TYFollowModel and records the row index. A tap on the whole cell posts
 * clickDataPostString and opens the model's jumpUri. Play and image taps do not navigate; they are
 * sent as a JSON item click to the inherited itemClickListener. onItemDetached only removes the
 * end view tagged 66882.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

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
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

/**
 * 关注视频cell
 */
public class TYFollowCell extends RefTableBaseItem implements RSClickInterface {

    public static final int viewType = 99911;

    public TYImageCard imgCard = null;
    public TYFollowedUpInfoBar upInfoBar = null;
    public TYFollowedOperBar operBar = null;
    public FrameLayout videoRoot;

    public TYFollowCell(Context context) {
        super(context);
        init(context);
    }

    public TYFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        this.setClickable(true);
        // The cell is 604 units high but the white bg is 592, so a 12-unit strip of the gray
        // background shows at the bottom as a gap between cells.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 604)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setOnClickListener(view -> {
            if (mModel != null) {
                try {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                } catch (Exception e) {
                }

                String path = mModel.jumpUri;
                path = IxsaTroReportParamUtils.addJumpUriParams(path, "home", "feed");
                BaseViewUtils.intentToJumpUri(context, path);
            }
        });

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 592)));
        this.addView(bg);

        /// up bar
        upInfoBar = new TYFollowedUpInfoBar(context);
        // The stack is placed by hand. The up bar runs from 0 to 112, the video area from 112 to
        // 510 (112 + 398), and the operation bar from 510 to 590, all inside the 592-high white
        // panel.
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 112)));
        this.addView(upInfoBar);

        //// imgcard
        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 112, 706, 398)));
        // videoRoot is added before imgCard, so this FrameLayout draws the card above it in the
        // same 706 by 398 frame.
        this.addView(videoRoot);


        imgCard = new TYImageCard(context, new RSRect(22, 112, 706, 398));
        this.addView(imgCard);


        //// oper bar
        operBar = new TYFollowedOperBar(context);
        operBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 510, 750, 80)));
        this.addView(operBar);
    }


    public TYFollowModel mModel = null;

    @Override
    public void setData(Object model, boolean scrolling, int ind) {
        super.setData(model, scrolling, ind);

        if (model != null && model instanceof TYFollowModel) {
            TYFollowModel md = (TYFollowModel) model;

            // Both the model and, just below, the row index are kept for the click handlers.
            mModel = md;

            /// image
            mInd = ind;
            imgCard.setCardInfo(md.title, md.canPlay, false, md.hotStr, md.typeTagUrl, md.tagUrl, md.videoDur, md.iconUrl);

            /// upinfo
            upInfoBar.setUpInfo(md, md.contId, md.contentType, md.accountId, md.accountName, md.accountHead, md.descStr, true);

            /// operbar
            operBar.setUpInfo(md, md.contId, md.shareInfo, md.contentType, md.accountId, md.jumpUri, md.dzStr, md.plStr, md.fxStr, md.timeStr);
        }
    }

    @Override
    public void onItemDetached() {
        /// remove player end view
        try {
            View playerEndView = this.findViewWithTag(66882);
            if (playerEndView != null && playerEndView instanceof HFJJPlayerEndView) {
                imgCard.removeView(playerEndView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEndViewStyle() {
    }

    private String mVid = "";
    /**
     * Holds the index from the last setData and is sent as "ind" in the click JSON; it stays -1
     * until the first bind.
     */
    private int mInd = -1;

    @Override
    public void onPlayBtnClick(View view) {
        // Nothing is sent when no listener is set, and any JSON or listener exception is
        // swallowed. The object has the form {"action":"itemclick","vid":mVid,"ind":mInd}.
        if (itemClickListener != null) {
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("action", "itemclick");
                jobj.put("vid", mVid);
                jobj.put("ind", mInd);

                itemClickListener.onTableItemClick(jobj);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("action", "itemclick");
                jobj.put("vid", mVid);
                jobj.put("ind", mInd);

                itemClickListener.onTableItemClick(jobj);
            } catch (Exception e) {
            }
        }
    }
}
