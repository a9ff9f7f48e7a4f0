/*
 * Renders one large-video row of a feed table: a rounded card holds an empty video container with
 * an image card layered over it, and an uploader bar sits beneath. setData binds a
 * TYNewHomeFeedModel into the image card and both info bars, taking the follow flag from
 * TYRFactory's shared cache. The cell registers with RSNotificationCenter when it is built and
 * unregisters when it is detached from the window; in between, follow-state broadcasts for the
 * bound account update the top bar. Taps become JSONObject payloads passed to the table's
 * itemClickListener.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYNewHomeImageCard;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;

import java.util.Iterator;

import org.json.JSONObject;

public class TYNewHomeBigVideoCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    public static final int viewType = 99992;
    public FrameLayout videoRoot;
    public TYNewHomeImageCard imgCard = null;
    public TYNewHomeVideoTopInfoBar topInfoBar = null;
    public TYNewHomeVideoUpInfoBar upInfoBar = null;
    public TYNewHomeFeedModel mModel = null;

    /**
     * Row position from the last setData; it stays -1 until a feed model is bound and is sent as
     * "ind" in every click payload.
     */
    private int mInd = -1;
    private String mVid = "";

    FrameLayout bg;

    public TYNewHomeBigVideoCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeBigVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeBigVideoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    CardView cardView;

    public void init(Context context) {
        setClickable(true);
        // RSRect takes x, y, width and height in 750-wide design units. The card starts at y 12
        // with height 395 and ends at 407, where the uploader bar starts; the bar's 52 height ends
        // at 459, inside the 472 row.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 472)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The click event string is queued with RSDataPost before the listener is notified; with
        // no model bound, only the listener call happens.
        setOnClickListener((view) -> {
            if (mModel != null) {
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            }
            onItemClick(view);
        });
        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 471)));
        addView(bg);
        // The top bar is laid out but not attached to this cell
        topInfoBar = new TYNewHomeVideoTopInfoBar(context);
        topInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 88)));
        cardView = new CardView(context);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 12, 702, 395)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView.setCardElevation(0);
        addView(cardView);
        videoRoot = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoRoot.setLayoutParams(params);
        cardView.addView(videoRoot);
        // Added after videoRoot, so the image card draws above whatever is placed in the video
        // container.
        imgCard = new TYNewHomeImageCard(context, new RSRect(24, 12, 702, 395));
        imgCard.setLayoutParams(params);
        cardView.addView(imgCard);
        upInfoBar = new TYNewHomeVideoUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(24, 407, 726, 52)));
        addView(upInfoBar);
        // Pairs with the removal in onDetachedFromWindow; between the two calls,
        // onReceiveNotification receives follow-state broadcasts.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    public void setEndViewStyle() {
    }

    @Override
    public void setData(Object data, boolean fling, int pos) {
        super.setData(data, fling, pos);
        // Data of any other type leaves the previous model, position and views as they were.
        if (data != null && data instanceof TYNewHomeFeedModel) {
            TYNewHomeFeedModel model = (TYNewHomeFeedModel) data;
            mModel = model;
            mInd = pos;
            imgCard.setCardInfo(model.title, model.canPlay, model.isCollection, model.hotStr, model.typeTagUrl,
                    model.tagUrl, model.videoDur, model.iconUrl);
            topInfoBar.setUpInfo(model, model.accountHead, model.accountName, model.timeStr, model.dzStr, model.plStr, mInd, isGZState(model), model.sportNoLevel);
            upInfoBar.setUpInfo(model, model.accountHead, model.accountName, model.timeStr, model.dzStr, model.plStr, mInd, isGZState(model), model.sportNoLevel);
        }
    }

    /**
     * True only when the cache maps the model's accountId to exactly "1"; a missing key or any
     * other value gives false. TYRFactory.create() runs first, before the static cache is read.
     */
    private boolean isGZState(TYNewHomeFeedModel model) {
        TYRFactory.create();
        return TYRFactory.mCacheFlowArray.containsKey(model.accountId)
                && TextUtils.equals(TYRFactory.mCacheFlowArray.get(model.accountId), "1");
    }

    /**
     * A null or empty tag hides the top bar and pulls the content up: the card moves to y 24, and
     * the uploader bar sits at 24+395=419 with height 72, ending at 491, the new row height. A
     * non-empty tag moves the card down to y 88, below the 88-unit top bar, and grows the row to
     * 555. Heights are written into the existing layout params, so init must have set them first.
     */
    public void showTopBar(String tagName) {
        if (TextUtils.isEmpty(tagName)) {
            topInfoBar.setVisibility(View.GONE);
            cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 702, 395)));
            upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(24, 419, 726, 72)));
            this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(491);
            bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(490);
        } else {
            topInfoBar.setVisibility(View.VISIBLE);
            cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 88, 702, 395)));
            upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(24, 482, 726, 72)));
            this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(555);
            bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(554);
        }
    }

    @Override
    public void onItemDetached() {
        // When the row leaves the table, this removes the player end view tagged 66882 from the
        // image card. Other views with that tag are left alone, and any failure is only logged.
        try {
            View view = findViewWithTag(66882);
            if (view != null && view instanceof HFJJPlayerEndView) {
                imgCard.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object o) {
        // The payload maps account ids to codes. Only the key equal to the bound model's accountId
        // matters: "1" means followed and any other code means not followed. Notifications are
        // ignored until a model is bound, and a malformed payload is logged and stops the scan.
        if (mModel != null && o != null && o instanceof JSONObject) {
            try {
                JSONObject jsonObject = (JSONObject) o;
                Iterator i = jsonObject.keys();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    String code = jsonObject.getString(key);
                    if (TextUtils.equals(mModel.accountId, key)) {
                        if (TextUtils.equals(code, "1")) {
                            topInfoBar.setGZState(true);
                        } else {
                            topInfoBar.setGZState(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    /**
     * Sends "itemclick_big_video" with vid, position and the whole model. Nothing happens without
     * a listener, and any exception is swallowed.
     */
    public void onItemClick(View v) {
        if (null != itemClickListener) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "itemclick_big_video");   //big_video
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                jsonObject.put("model", mModel);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends the same payload as a tap on the row.
     */
    @Override
    public void onPlayBtnClick(View v) {
        if (null != itemClickListener) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "itemclick_big_video");   //big_video
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                jsonObject.put("model", mModel);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unlike a row tap, this reports the "play" action and leaves the model out.
     */
    @Override
    public void onImageClick() {
        if (null != itemClickListener) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {

            }
        }
    }
}
