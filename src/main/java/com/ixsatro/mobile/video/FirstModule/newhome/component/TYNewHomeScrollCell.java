/*
 * A feed cell holding a horizontally scrolling row of up to eight TYImageCard slots in rounded
 * cards, followed by a fixed end panel with vertical text. init builds all eight slots once,
 * tagging each CardView 6000+i and each image 35600+i. setData, onPlayBtnClick and
 * getShowRepString all find a slot through these tags. setData fills slots that have a matching
 * list item and hides the rest. A play click turns the view's tag back into an index into
 * mModel.list to report the click and navigate. When scrolling becomes idle, uploadData posts an
 * exposure event naming one visible card.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollItemModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollModel;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYNewHomeScrollCell extends RefTableBaseItem implements RSClickInterface, ScrollListenerHorizontalScrollView.ScrollViewListener
{
    public static final int viewType = 99995;

    /**
     * Fixed number of slots; items past the eighth in a model's list are never shown.
     */
    public final int max_count = 8;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    public TYNewHomeScrollModel mModel = null;


    public TYNewHomeScrollCell(Context context) {
        super(context);

        init(context);
    }


    public TYNewHomeScrollCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }


    public TYNewHomeScrollCell(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    public void init(Context context)
    {
        this.setClickable(true);
        // The cell is 404 units tall but the white background only 392, leaving a 12-unit grey gap
        // at the bottom.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 404)));
        this.setBackgroundColor(Color.parseColor("#F4F5F6"));

        FrameLayout scrollRootBg = new FrameLayout(context);
        scrollRootBg.setBackgroundColor(Color.WHITE);
        scrollRootBg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 392)));
        this.addView(scrollRootBg);


        mScroll = new ScrollListenerHorizontalScrollView(context);
        // Starts 24 units down and is 48 + 290 = 338 high, the same height as each card.
        mScroll.setLayoutParams(RSEngine.getFrame(0, 24, 750, 48 + 290, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        this.addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // Tracks each card's left edge inside scrollRoot in pixels by adding its left margin, then
        // its width. Card 0 starts at SCREEN_VALUE(24), and card 1 starts at SCREEN_VALUE(24) +
        // card 0's width + SCREEN_VALUE(20).
        int minx = 0;
        for(int i = 0; i < max_count; i++)
        {
            CardView card = new CardView(context);
            card.setRadius(RSScreenUtils.SCREEN_VALUE(8));

            LinearLayout.LayoutParams cardLp = RSEngine.getLinearSize(600, 290+48);
            int cardW = 600;
            // In design units, the TYImageCard rect x for slot i is i*(600+20)+24, so slot 1 gets
            // 644.
            int cardRX = 24;
            cardLp.leftMargin = i == 0 ? RSScreenUtils.SCREEN_VALUE(cardRX) : RSScreenUtils.SCREEN_VALUE(20);
            minx = minx + cardLp.leftMargin;
            card.setLayoutParams(cardLp);
            // The tags 6000+i and 35600+i are looked up by setData, onPlayBtnClick and
            // getShowRepString, so changing them means changing all three.
            card.setTag(6000+i);


            TYImageCard img = new TYImageCard(context, new RSRect(i * (cardW + 20) + 24, 0, cardW, 290+48), Boolean.valueOf(false));
            // Set after the margin is added, so mleft is the card's left edge; getShowRepString
            // compares it against getScrollX.
            img.mleft = minx;
            img.setClickable(true);
            img.setTag(35600+i);
            card.addView(img);
            scrollRoot.addView(card);
            minx = minx + cardLp.width;
        }

        FrameLayout endlay = new FrameLayout(context);
        LinearLayout.LayoutParams endLp = RSEngine.getLinearSize(138, 290+48);
        endlay.setLayoutParams(endLp);
        TextView endTxt = RSUIFactory.textView(context, new RSRect(0, 0, 138, 290+48), "暂\n无\n更\n多", TYFont.shared().regular, 24, Color.parseColor("#cccccc"));
        endTxt.setGravity(Gravity.CENTER);
        endlay.addView(endTxt);
        // Tag 50000 is outside both slot tag ranges. The panel is never hidden, and because unused
        // cards are GONE it always follows the last shown card.
        endlay.setTag(50000);
        scrollRoot.addView(endlay);

        // Scroll state changes drive the exposure report in onScrollChanged.
        mScroll.setOnScrollStateChangedListener(this);
    }



    @Override
    public void setData(Object data, boolean isRefreshing, int position) {
        super.setData(data, isRefreshing, position);

        // Input that is null or of another type leaves the previous binding in place.
        if(data==null || !(data instanceof TYNewHomeScrollModel))
            return;

        TYNewHomeScrollModel model = (TYNewHomeScrollModel)data;
        mModel = model;

        for(int i = 0; i < max_count; i++)
        {
            TYImageCard img = (TYImageCard)scrollRoot.findViewWithTag(35600+i);
            CardView card = (CardView)scrollRoot.findViewWithTag(6000+i);
            if(img==null)
                continue;

            // model.list must be non-null. With 3 items, slots 0–2 are shown and slots 3–7 are set
            // to GONE.
            if(i < model.list.size())
            {
                TYNewHomeScrollItemModel imgModel = model.list.get(i);
                // A null item still shows its slot, with whatever content it had before.
                if(imgModel != null)
                {
                    img.setCardInfo(imgModel.title, imgModel.canPlay, false, "", "",imgModel.tagUrl,imgModel.videoDur, imgModel.iconUrl);
                }
                img.setVisibility(View.VISIBLE);
                card.setVisibility(View.VISIBLE);
            }
            else {
                img.setVisibility(View.GONE);
                card.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onItemDetached() {

    }


    @Override
    public void onImageClick() {

    }

    @Override
    public void onPlayBtnClick(View view) {
        try
        {
            // The tag minus 35600 gives the slot index, which matches the list index. A view
            // without an integer tag throws here, and the empty catch ends the call silently.
            int i=(int)view.getTag()-35600;
            if(null==mModel||i<0||i>=mModel.list.size())
            {
                return;
            }
            TYNewHomeScrollItemModel itemModel=mModel.list.get(i);
            // rseat is 1-based, so a click on slot 0 reports rseat=1.
            RSDataPost.shared().addEvent(mModel.clickDataPostString + "&cttp=" + itemModel.contentType + "&cont=" + itemModel.contId + "&rseat=" + (i + 1));
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),
                   IxsaTroReportParamUtils.addJumpUriParams(itemModel.jumpUri,"home","feed"));
        }catch (Exception e)
        {
        }
    }
    
    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollState)
    {
        // Reporting waits for the IDLE state, so one exposure is posted per scroll that comes to
        // rest.
        if (scrollState == ScrollListenerHorizontalScrollView.ScrollType.IDLE )
        {
            uploadData();
        }
    }
    
    public void uploadData()
    {
        try
        {
            String registString = getShowRepString();
            // getShowRepString returns "" when it hits an exception, and that case posts nothing.
            if(null!=registString&&registString.length()>0)
            {
                RSDataPost.shared().addEvent(registString);
            }
        }catch (Exception e)
        {

        }
    }
    
    public String getShowRepString()
    {
        String report="";
        try
        {
            // The visible range is [scrollX, scrollX + width). Cards run left to right, so dis
            // grows with i and every overlapping card replaces the best so far. The loop stops at
            // the first card whose right edge is at least half its width past scrollX. With 600px
            // cards and scrollX 500, card 0 (24..624) gives 124 < 300 and card 1 (644..1244) gives
            // 744 ≥ 300, so the report names card 1 with rseat 2.
            int dis=0;
            int maxdis=0;
            String contId="";
            String cttp="";
            String cont="";
            int scrleftVal=mScroll.getScrollX();
            int scrightVal=scrleftVal+mScroll.getWidth();
            for(int i = 0; i < max_count; i++) {
                TYImageCard img = (TYImageCard) scrollRoot.findViewWithTag(35600+i);
                if(img==null||img.getVisibility()!=View.VISIBLE)
                    continue;
                int icleft=img.mleft;
                int icRight=icleft+img.getWidth();
                // skip cards that are entirely outside the visible scroll range
                if(icRight<=scrleftVal||icleft>=scrightVal)
                    continue;
                dis=icRight-scrleftVal;
                if(dis>maxdis)
                {
                    // Safe to index because only slots below model.list.size() are VISIBLE.
                    TYNewHomeScrollItemModel imgModel = mModel.list.get(i);
                    contId=imgModel.contId;
                    cttp=imgModel.contentType;
                    cont=""+(i+1);
                    maxdis=dis;
                }
                if(dis>=img.getWidth()/2)
                {
                    break;
                }
            }
            // If no card overlaps the viewport, cttp, cont and rseat stay empty, yet the string is
            // still non-empty and uploadData posts it.
            report=mModel.showDataPostString+"&cttp="+cttp+"&cont="+contId+"&rseat="+cont;
        }catch (Exception e)
        {

        }
        // Stays "" when an exception occurs, for example if mModel is still null.
        return report;
    }
}
