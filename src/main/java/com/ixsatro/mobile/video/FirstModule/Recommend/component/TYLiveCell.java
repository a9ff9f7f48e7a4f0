/*
 * Renders one live-match row of the recommend feed and routes its events. init builds the children
 * once: an image card over an empty video container, the match-status strip TYLiveView and the
 * account bar TYLiveBar. setData fills all three from a TYRecLiveModel and posts a display event.
 * While attached, the cell listens on a shared notification name and updates the bar's follow or
 * collect state when the change concerns its own account or content. Every click path ends in the
 * same itemClickListener payload, whether it comes from the cell itself or from a child that
 * reaches it through RSClickInterface or LVClickInterface.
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
import com.ixsatro.mobile.video.FirstModule.LVClickInterface;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.video.R;

import java.util.Iterator;

import org.json.JSONObject;

public class TYLiveCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface, LVClickInterface
{
    public static final int viewType = 99905;
    public TYImageCard imgCard = null;
    public FrameLayout videoRoot;
    /**
     * Last model bound. It stays null until setData receives a TYRecLiveModel, and the
     * notification handler ignores events until then.
     */
    public TYRecLiveModel mModel = null;
    /**
     * Row index from the last setData, sent as "ind" in each click payload. It is -1 until the
     * first bind.
     */
    private int mInd = -1;
    private String mVid = "";
    public TYLiveBar tyLiveBar = null;
    private TYLiveView liveView = null;

    public TYLiveCell(Context context)
    {
        super(context);
        init(context);
    }

    public TYLiveCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TYLiveCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {


        // Registered here, removed in onDetachedFromWindow and registered again in
        // onAttachedToWindow, so a re-attached cell keeps getting follow or collect updates.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);

        setClickable(true);
        // The cell is 620 tall while the white group below covers 604, so a 16-unit strip of this
        // gray background shows under each row.
        RSRect rect = new RSRect(0, 0, 750, 620 );

        setLayoutParams(RSEngine.getFrame(rect));
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        setClickable(true);
        setOnClickListener((View view) -> {
            onItemClick(view);
        });

        FrameLayout cellGroup = new FrameLayout(context);
        cellGroup.setBackgroundColor(Color.WHITE);
        cellGroup.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 604)));
        addView(cellGroup);


        // videoRoot and imgCard share the same rect, and imgCard draws over it because it is added
        // later.
        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 22, 706, 398)));
        addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(22, 22, 706, 398 ));
        addView(imgCard);

        liveView = new TYLiveView(context);
        // The strip starts at 400 + 22 = 422 and the bar at 422 + 98 = 520. Each top is the
        // previous item's top plus the last value of that item's rect.
        RSRect liveViewRect = new RSRect(0, 400 + 22, 750, 98);
        liveView.setLayoutParams(RSEngine.getFrame(liveViewRect));
        addView(liveView);


        tyLiveBar = new TYLiveBar(context);
        RSRect barRect = new RSRect(0, 422 + 98, 750, 86);
        tyLiveBar.setLayoutParams(RSEngine.getFrame(barRect));
        addView(tyLiveBar);
    }



    /**
     * 判断是否关注状态
     * @param item
     * @return true 已经关注 false 未关注
     */
    private boolean isGZState(TYRecLiveModel item) {
        // Reads the shared follow cache keyed by account id. Only the string "1" counts as
        // followed, so a missing key, a null value or any other value gives false.
        boolean makeKnow = false;
        if (TYRFactory.mCacheFlowArray.containsKey(item.accountId) ) {
            String state = TYRFactory.mCacheFlowArray.get(item.accountId);
            if (TextUtils.equals(state, "1")) {
                makeKnow = true;
            }
        }
        return makeKnow;
    }

    @Override
    public void setData(Object data, boolean autoloading, int ind)
    {
        // The base class is updated before the type check, so it sees every bind, including data
        // this cell ignores.
        super.setData(data, autoloading, ind);

        // On null or another model type the method returns here, and the previous model, index and
        // views stay as they were.
        if( data == null || !(data instanceof TYRecLiveModel) ) return;
        TYRecLiveModel itemModel = (TYRecLiveModel)data;
        mModel = itemModel;
        mInd = ind;

        imgCard.setCardInfo(itemModel.title, itemModel.canPlay, itemModel.isCollection, itemModel.hotStr, itemModel.typeTagUrl, itemModel.tagUrl, itemModel.videoDur, itemModel.iconUrl);
        tyLiveBar.setUpInfo(itemModel, itemModel.accountHead, itemModel.accountName, mInd, isGZState(itemModel), itemModel.sportNoLevel);

        liveView.setLiveInfo(itemModel.homeTeamName,itemModel.guestTeamName,
                itemModel.homeTeamScore,itemModel.guestTeamScore,itemModel.status,itemModel.isReview,
                        itemModel.isHighlight,itemModel.leagueType);


        // For example, a contId of 42 ends the string with "&cont=42". The event is queued on
        // every bind, so a re-bound row posts it again.
        String postString = "&page=home&block=feed&rseat=deversion&act=2011&cont=" + itemModel.contId;

        RSDataPost.shared().addEvent(postString);

    }

    @Override
    public void onItemDetached()
    {
        try {
            // The tag search covers this cell's whole subtree. Only a HFJJPlayerEndView found
            // there is removed, and only from imgCard; anything else with that tag stays.
            View view = findViewWithTag(66882);
            if( view != null && view instanceof HFJJPlayerEndView ) imgCard.removeView(view);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveNotification(Object object)
    {
        // A JSONObject maps account ids to follow state, and a String carries a content id whose
        // collect mark is cleared. Both cases need a bound model.
        if( object != null && (object instanceof JSONObject) )
        {
            if( mModel != null )
            {
                JSONObject jsonObject = (JSONObject)object;
                try {
                    // Every key is checked. A key equal to this account sets the bar: "1" means
                    // followed, and any other value means not followed. An exception from
                    // getString ends the loop through the catch, so later keys go unread.
                    for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); )
                    {
                        String key = iterator.next();

                        String value = jsonObject.getString(key);

                        if( TextUtils.equals(mModel.accountId, key) )
                        {
                            if( TextUtils.equals(value, "1") )
                            {
                                tyLiveBar.setGZState(true);
                            }else
                            {
                                tyLiveBar.setGZState(false);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if( object instanceof String && mModel != null )
        {
            // The string is read through RSEngine.getString and compared with the bound content
            // id. Any other id leaves the icon unchanged.
            String contId = RSEngine.getString(object);
            if( TextUtils.equals(contId, mModel.contId) )
            {
                //取消收藏
                tyLiveBar.fkBtn.setIconResource(R.drawable.icon_collect_normal);
                tyLiveBar.isCollect = false;
            }
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Removing before adding means the registration made in init is not followed by a second
        // add without a remove in between.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Recommend.component", this);
    }

    public void onItemClick(View view)
    {
        // With no listener set, the click is dropped. Otherwise the payload is action "liveitem"
        // plus mVid and mInd, and any exception while building or delivering it is swallowed.
        if( itemClickListener != null )
        {
            try {
                JSONObject extra = new JSONObject();
                extra.put("action", "liveitem");
                extra.put("vid", mVid);
                extra.put("ind", mInd);
                itemClickListener.onTableItemClick(extra);
            } catch (Exception e) { }
        }
    }


    @Override
    public void onPlayBtnClick(View view)
    {
        // Uses the same payload and handling as onItemClick, so the listener cannot tell a
        // play-button click from a row click.
        if( itemClickListener != null )
        {
            try {
                JSONObject extra = new JSONObject();
                extra.put("action", "liveitem");
                extra.put("vid", mVid);
                extra.put("ind", mInd);
                itemClickListener.onTableItemClick(extra);
            } catch (Exception e) { }
        }
    }

    @Override
    public void onImageClick() {
        // Image taps produce the same payload as onItemClick.
        if( itemClickListener != null )
        {
            try {
                JSONObject extra = new JSONObject();
                extra.put("action", "liveitem");
                extra.put("vid", mVid);
                extra.put("ind", mInd);
                itemClickListener.onTableItemClick(extra);
            } catch (Exception e) { }
        }
    }

    @Override
    public void onLiveBtnClick(View view) {
        // Reached from the TYLiveView label through its parent walk, and sends the same payload as
        // onItemClick.
        if( itemClickListener != null )
        {
            try {
                JSONObject extra = new JSONObject();
                extra.put("action", "liveitem");
                extra.put("vid", mVid);
                extra.put("ind", mInd);
                itemClickListener.onTableItemClick(extra);
            } catch (Exception e) { }
        }
    }

    @Override
    public void onLiveViewClick() {
        // Reached when the whole TYLiveView strip is tapped, and sends the same payload as
        // onItemClick.
        if( itemClickListener != null )
        {
            try {
                JSONObject extra = new JSONObject();
                extra.put("action", "liveitem");
                extra.put("vid", mVid);
                extra.put("ind", mInd);
                itemClickListener.onTableItemClick(extra);
            } catch (Exception e) { }
        }
    }
}
