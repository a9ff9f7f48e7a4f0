/*
 * Builds a feed cell that stacks an uploader bar, an image card, an optional summary line and an
 * operation bar in a white vertical LinearLayout, and fills them from a TYFollowModel in setData.
 * The last bound model, kept in mModel, is shared by the whole-cell click listener and the play
 * and image callbacks. Each of these posts a data event and then opens the model's jumpUri after
 * IxsaTroReportParamUtils adds "home" and "feed" to it. On detach, a list player under tag 66881
 * is stopped and an HFJJPlayerEndView under tag 66882 is removed.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.typlayers.listplayer.TYPListPlayer;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

public class TYFollowArtCell extends RefTableBaseItem implements RSClickInterface {

    public static final int viewType = 99912;

    public TYImageCard imgCard = null;
    public TYFollowedUpInfoBar upInfoBar = null;
    public TYFollowedOperBar operBar = null;

    public LinearLayout bg = null;
    public TextView summeryLab = null;

    public TYFollowArtCell(Context context) {
        super(context);
        init(context);
    }

    public TYFollowArtCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowArtCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        this.setClickable(true);
        // Height is WRAP_CONTENT, so the cell grows or shrinks with its children, for example when
        // setData hides the summary label.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        // Posts clickDataPostString, while onPlayBtnClick and onImageClick post
        // showDataPostString; all three then navigate the same way. The try keeps a failing event
        // post from stopping navigation, and nothing happens until setData has stored a model.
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

        bg = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), LinearLayout.LayoutParams.WRAP_CONTENT);

        // The white bg sits inside the gray cell, so this 12-unit margin leaves a strip of gray
        // visible below each item.
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(lp);
        bg.setOrientation(LinearLayout.VERTICAL);
        this.addView(bg);

        /// up bar
        upInfoBar = new TYFollowedUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getLinearSize(750, 112));
        bg.addView(upInfoBar);

        //// imgcard
        imgCard = new TYImageCard(context, new RSRect(0, 0, 706, 354), false);
        // Offset 22 with width 706 centers the card in the 750-wide column: 22 + 706 + 22 = 750.
        imgCard.setLayoutParams(RSEngine.getLinearFrame(22, 0, 706, 354));
        bg.addView(imgCard);

        // Starts empty and is filled or hidden by setData; its 706 width and 22 left margin match
        // the card so the text lines up under the image.
        summeryLab = RSUIFactory.textView(context, null, "",
                TYFont.shared().regular, 24, Color.parseColor("#818181"));
        LinearLayout.LayoutParams summeryLp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        summeryLp.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        summeryLp.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        summeryLab.setLayoutParams(summeryLp);
        bg.addView(summeryLab);

        //// oper bar
        operBar = new TYFollowedOperBar(context);
        operBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 80)));
        bg.addView(operBar);
    }


    /**
     * Stays null until the first TYFollowModel is bound, which every click handler checks before
     * acting.
     */
    public TYFollowModel mModel = null;

    @Override
    public void setData(Object model, boolean scrolling, int ind) {
        super.setData(model, scrolling, ind);

        // Only a TYFollowModel updates the cell; null or any other type leaves every child and
        // mModel as the previous bind left them.
        if (model != null && model instanceof TYFollowModel) {
            TYFollowModel md = (TYFollowModel) model;

            mModel = md;

            // A null or empty summary is hidden with GONE rather than INVISIBLE, so the
            // wrap-content layout gives it no height.
            if (!TextUtils.isEmpty(md.ztSummeryStr)) {
                summeryLab.setVisibility(VISIBLE);
                summeryLab.setText(md.ztSummeryStr);
            } else {
                summeryLab.setVisibility(GONE);
            }


            /// image
            imgCard.setCardInfo(md.title, md.canPlay, false, md.hotStr, md.typeTagUrl, md.tagUrl, md.videoDur, md.iconUrl);

            /// upinfo
            upInfoBar.setUpInfo(md,md.contId ,md.contentType ,md.accountId, md.accountName, md.accountHead, md.descStr, true);

            /// operbar
            operBar.setUpInfo(md,md.contId, md.shareInfo, md.contentType, md.accountId, md.jumpUri, md.dzStr, md.plStr, md.fxStr, md.timeStr);
        }
    }

    /**
     * The player is stopped before the end view is removed, and each step catches its own
     * exceptions, so a failure in one does not skip the other.
     */
    @Override
    public void onItemDetached() {

        removePlayer();

        /// remove player end view
        try {
            View playerEndView = this.findViewWithTag(66882);
            if (playerEndView != null && playerEndView instanceof HFJJPlayerEndView) {
                this.removeView(playerEndView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a descendant tagged 66881 and calls stop(true) only when it is a TYPListPlayer; a
     * missing view or another type is ignored.
     */
    public void removePlayer() {
        try {
            View v = this.findViewWithTag(66881);
            if (v != null && v instanceof TYPListPlayer) {
                ((TYPListPlayer) v).stop(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEndViewStyle() {
    }

    @Override
    public void onPlayBtnClick(View view) {
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.showDataPostString);

            String path = mModel.jumpUri;
            path = IxsaTroReportParamUtils.addJumpUriParams(path, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), path);
        }
    }

    @Override
    public void onImageClick() {
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.showDataPostString);

            String path = mModel.jumpUri;
            path = IxsaTroReportParamUtils.addJumpUriParams(path, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), path);
        }
    }
}
