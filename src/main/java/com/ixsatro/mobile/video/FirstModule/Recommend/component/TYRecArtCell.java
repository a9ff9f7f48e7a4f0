/*
 * Renders one recommended item as a white card with an image card on top and an uploader info bar
 * below, bound to a TYRecModel through setData. Tapping the cell or the image opens the model's
 * jumpUri tagged with "home" and "feed"; only the cell tap also posts the model's click event. The
 * cell listens on the shared notification center for JSON maps of accountId to follow state and
 * updates the info bar when its own account appears. mModel is shared by the click handlers and
 * the notification handler, and each does nothing until setData has stored a model.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

import java.util.Iterator;

import org.json.JSONObject;

public class TYRecArtCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public TYImageCard imgCard = null;
    public TYUpInfoBar upInfoBar = null;
    public TYRecModel mModel = null;
    /**
     * Per-class layout type constant: 99901 here, 99902 for TYRecCell and 99904 for
     * TYRecBannerCell.
     */
    public static final int viewType = 99901;
    public void init(Context ctx) {
        // Registered at construction, removed in onDetachedFromWindow and registered again in
        // onAttachedToWindow, so a re-attached cell keeps getting follow updates. A cell that is
        // built but never attached stays registered with the notification center.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);

        this.setClickable(true);
        // The cell is 474 units tall, while the white card below is 462 (474 - 12), so a 12-unit
        // strip of this grey background shows under each card as a separator.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,474)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setClickable(true);
        // Only taps with a bound model count: the click event string is posted first, then the
        // jump goes through onImageClick.
        this.setOnClickListener(view -> {
            if (mModel != null) {
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
                onImageClick();
            }
        });

        FrameLayout cardView = new FrameLayout(ctx);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 474 - 12)));
        this.addView(cardView);

        // The image sits 22 units in from the top and sides: 706 (750 - 44) wide and 352 tall, so
        // it ends at y = 374.
        imgCard = new TYImageCard(ctx, new RSRect(22, 22, 750 - 44, 176 * 2));
        this.addView(imgCard);

        // A tap on the image itself opens the jump URI without posting the click event that the
        // cell-level listener sends.
        imgCard.setOnClickListener(view -> {
            if (mModel != null) {
                onImageClick();
            }
        });

        upInfoBar = new TYUpInfoBar(ctx);
        // Starts at y = 376, two units under the image, and is 86 tall, so it ends at 462, the
        // bottom of the white card.
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 188 * 2, 750, 86)));
        this.addView(upInfoBar);
    }

    public TYRecArtCell(Context ctx) {
        super(ctx);
        this.init(ctx);
    }

    public TYRecArtCell(Context ctx, @androidx.annotation.Nullable AttributeSet attrs) {
        super(ctx, attrs);
        this.init(ctx);
    }

    public TYRecArtCell(Context ctx, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.init(ctx);
    }

    private boolean isGZState(TYRecModel mod) {
        // The initial follow state comes from TYRFactory keyed by the model's accountId; later
        // changes arrive through onReceiveNotification.
        return TYRFactory.isGZState(mod.accountId);
    }

    @Override
    public void onPlayBtnClick(View v) {
        if (mModel != null) {
            // Same route as onImageClick: the play button and the image both lead to the
            // feed-tagged jump URI.
            String url = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), url);
        }
    }

    @Override
    public void onImageClick() {
        if (mModel != null) {
            String url = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), url);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Removing before adding keeps the cell from being listed twice while the registration
        // made in init is still in place.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    public void setData(Object mod, boolean isDrag, int ind) {
        super.setData(mod, isDrag, ind);

        // Null or non-TYRecModel data returns early, so the cell keeps showing the previous
        // model's content and mModel is left unchanged.
        if (mod == null || mod instanceof TYRecModel == false) {
            return;
        }

        TYRecModel md = (TYRecModel)mod;
        mModel = md;
        imgCard.setCardInfo(md.title, md.canPlay, md.isCollection, md.hotStr, md.typeTagUrl, md.tagUrl, md.videoDur, md.iconUrl);
        // The row index ind goes to the info bar along with the model and its follow state.
        upInfoBar.setUpInfo(md, md.accountHead, md.accountName, md.timeStr, md.dzStr, md.plStr, ind, isGZState(md), md.sportNoLevel);
    }

    @Override
    public void onItemDetached() {
    }

    @Override
    public void onReceiveNotification(Object obj) {
        // Notifications that arrive before a model is bound, or carry null, are ignored.
        if (mModel == null || obj == null) {
            return;
        }
        if (obj instanceof JSONObject) {
            try {
                JSONObject jsonObj = (JSONObject) obj;
                Iterator<String> it = jsonObj.keys();
                String key;
                String value;
                while (it.hasNext()) {
                    key = it.next();
                    // getString also accepts non-string values, so an integer 1 reads as "1". For
                    // accountId "42", the map {"42":"1","7":"0"} sets followed to true and the "7"
                    // entry is ignored; {"42":"0"} sets it to false.
                    value = jsonObj.getString(key);
                    if (TextUtils.equals(mModel.accountId, key)) {
                        // 关注状态
                        if (TextUtils.equals(value, "1")) {
                            upInfoBar.setGZState(true);
                        } else {
                            upInfoBar.setGZState(false);
                        }
                    }
                }
            } catch (Exception e) {
                // A failed read is printed and abandons the rest of the keys, leaving the follow
                // state as last set.
                e.printStackTrace();
            }
        }
    }
}
