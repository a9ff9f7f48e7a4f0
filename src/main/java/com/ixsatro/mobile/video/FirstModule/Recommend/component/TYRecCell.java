/*
 * Renders one playable recommendation as a white card holding a video container, an image card
 * drawn over it, and an uploader info bar below, bound to a TYRecModel through setData. Taps do
 * not navigate here; they are turned into small JSON messages ("itemclick" or "play", with vid and
 * the row index) passed to the table's itemClickListener. Follow state is read from TYRFactory's
 * shared cache when data is bound and on each attach, and is updated live from JSON notifications
 * keyed by accountId. On detach from the table, any player end view tagged 66882 is taken off the
 * image card.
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
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;

import java.util.Iterator;

import org.json.JSONObject;

public class TYRecCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {
    public TYImageCard imgCard = null;
    public TYUpInfoBar upInfoBar = null;
    public TYRecModel mModel = null;
    public static final int viewType = 99902;
    public FrameLayout videoRoot;
    /**
     * Row index from the latest setData, sent as "ind" in every click message; it stays -1 until
     * data is bound.
     */
    private int mInd = -1;
    private String mVid = "";
    public void init(Context ctx) {
        this.setClickable(true);
        // The cell is 518 tall with a 506-tall white card (518 - 12), leaving a 12-unit grey
        // separator.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,518)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setClickable(true);
        // The click event is posted only when a model is bound, but onItemClick runs either way
        // and reports mInd, which is -1 if no data has arrived.
        this.setOnClickListener(view -> {
            if (mModel != null) {
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            }
            onItemClick(view);
        });
        FrameLayout cardView = new FrameLayout(ctx);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 518 - 12)));
        this.addView(cardView);

        videoRoot = new FrameLayout(ctx);
        // The video container and the image card share the same rect: 706 wide and 398 tall at
        // (22, 22). The image card is added later, so it draws on top.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 22, 750 - 44, 199 * 2)));
        this.addView(videoRoot);

        imgCard = new TYImageCard(ctx, new RSRect(22, 22, 750 - 44, 199 * 2));
        this.addView(imgCard);

        upInfoBar = new TYUpInfoBar(ctx);
        // The info bar starts at y = 422, two units below the 398-tall media area that ends at
        // 420.
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 211 * 2, 750, 86)));
        this.addView(upInfoBar);

        // Registration happens at the end of init, and onAttachedToWindow and onDetachedFromWindow
        // keep it in step with window attachment.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    public TYRecCell(Context ctx) {
        super(ctx);
        this.init(ctx);
    }

    public TYRecCell(Context ctx, @androidx.annotation.Nullable AttributeSet attrs) {
        super(ctx, attrs);
        this.init(ctx);
    }

    public TYRecCell(Context ctx, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.init(ctx);
    }

    private boolean isGZState(TYRecModel mod) {
        // create() runs before the shared mCacheFlowArray is read. The result is true only when
        // that map holds accountId with exactly "1"; a missing key or any other value gives false.
        TYRFactory.create();
        boolean ret = false;
        if (TYRFactory.mCacheFlowArray.containsKey(mod.accountId) && TextUtils.equals(TYRFactory.mCacheFlowArray.get(mod.accountId), "1")){
            ret = true;
        }
        return ret;
    }

    @Override
    public void onItemDetached() {
        try {
            // findViewWithTag searches this cell and all its descendants, matching the boxed
            // Integer 66882 by equals. The match is removed only if it is an HFJJPlayerEndView.
            View alphaView = this.findViewWithTag(66882);
            if (alphaView != null && alphaView instanceof HFJJPlayerEndView) {
                imgCard.removeView(alphaView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(Object mod, boolean isDrag, int ind) {
        super.setData(mod, isDrag, ind);


        if (mod == null || mod instanceof TYRecModel == false) {
            return;
        }

        TYRecModel md = (TYRecModel)mod;
        mModel = md;
        // mInd is stored before setUpInfo so the info bar and later click messages see the same
        // row index.
        mInd = ind;
        imgCard.setCardInfo(md.title, md.canPlay, md.isCollection, md.hotStr, md.typeTagUrl, md.tagUrl, md.videoDur, md.iconUrl);
        upInfoBar.setUpInfo(md, md.accountHead, md.accountName, md.timeStr, md.dzStr, md.plStr, mInd, isGZState(md), md.sportNoLevel);
    }

    @Override
    public void onReceiveNotification(Object obj) {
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
                    // An integer value of 1 reads as "1" through getString. For accountId "42",
                    // {"42":"1"} marks the account followed, {"42":"0"} unmarks it, and other keys
                    // are skipped.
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
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        if (mModel != null) {
            // The follow state is re-read from the shared cache on attach, because updates sent
            // while the cell was detached were not delivered to it.
            upInfoBar.setGZState(isGZState(mModel));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    public void setEndViewStyle() {

    }

    public void onItemClick(View view) {
        // Without a listener the tap is dropped. JSON errors are swallowed, so no message is sent
        // in that case either.
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "itemclick");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) { }
        }
    }

    @Override
    public void onPlayBtnClick(View v) {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "itemclick");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) { }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Only this path sends "play" instead of "itemclick"; vid and ind are filled the
                // same way.
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) { }
        }
    }
}
