/*
 * Builds a white cell holding a horizontal strip: a header card showing the match count, ten match
 * cards made once up front, and a narrow trailing frame. setData fills those cards from a
 * TYNewHomeScrollHotMatchModel, hides any card without a list entry, and may scroll to the first
 * match flagged as default. Each time the strip comes to rest, the cell works out which cards
 * overlap the viewport and posts an exposure event. The event is built from the model's
 * showDataPostString plus those cards' ids and types. Card positions are stored in mleft during
 * init and compared with scrollX, so layout and reporting must use the same widths and margins.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.match;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.R;

/**
 * Registers itself as the scroll listener so that reporting runs whenever scrolling stops.
 */
public class TYHotMatchScrollCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    public static final int viewType = 99927;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    /**
     * Number of card views built in init; list entries at index 10 or above are never shown or
     * reported.
     */
    public final int max_count = 10;
    /**
     * Set by setData and read by getShowRepString; until the first setData it is null, and any
     * report attempt returns an empty string.
     */
    public TYNewHomeScrollHotMatchModel mModel = null;
    private FrameLayout fl;
    private FrameLayout titleFl;
    public RSImage headerImage = null, startHeaderImage = null;

    public LottieAnimationView lottieAnimationView = null;

    public RSImage headerEndImage = null;
    public TextView matchNumText = null, countTitle = null;

    public TYHotMatchScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatchScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatchScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * All child views are created here once; setData only updates text and visibility, so views
     * are never added or removed later.
     */
    public void init(Context context)
    {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,274)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        int pT = 20;
        mScroll = new ScrollListenerHorizontalScrollView(context);
        // The scroll view starts 20 units below the cell's top edge and is 243 units high, inside
        // a cell 274 units high.
        mScroll.setLayoutParams(RSEngine.getFrame(0,pT,750,243,true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        int leftMargin = 12;


        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);
        LinearLayout.LayoutParams leftParams = RSEngine.getLinearSize(72,240);
        titleFl = new FrameLayout(context);
        titleFl.setLayoutParams(leftParams);
        titleFl.setBackgroundColor(context.getResources().getColor(R.color.color_f9fcff));
        CardView cardLeftContainer = new CardView(context);
        // The header card sits 24 units (twice leftMargin) from the left edge of scrollRoot;
        // offset below uses the same figure.
        cardLeftContainer.setLayoutParams(RSEngine.getFrame(new RSRect(leftMargin*2,0,72,240)));
        cardLeftContainer.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardLeftContainer.setCardElevation(RSScreenUtils.SCREEN_VALUE(2));
        cardLeftContainer.setUseCompatPadding(true);
        cardLeftContainer.addView(titleFl);

        startHeaderImage = RSUIFactory.image(context, null, "", R.mipmap.ic_hot_match_start_bg);
        startHeaderImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 56, 134)));
        titleFl.addView(startHeaderImage);
        countTitle = RSUIFactory.textView(context,new RSRect(0,144,72,35),"", TYFont.shared().regular,20,
                Color.parseColor("#212121"));
        countTitle.setGravity(Gravity.CENTER);
        titleFl.addView(countTitle);
        // Tag numbers set here and on the cards are how setData and getShowRepString look the
        // views up again, so the two places must agree.
        titleFl.setTag(50001);
        scrollRoot.addView(cardLeftContainer);


        // running right edge of the views laid out so far, used for exposure reporting; it starts
        // at the header card's right edge (its 24-unit margin plus its 72-unit width)
        int offset = RSScreenUtils.SCREEN_VALUE(leftMargin*2) + RSScreenUtils.SCREEN_VALUE(72);
        for(int i = 0 ; i < max_count ; i++)
        {

            TYCommonHotMatchCardItem cellItem = new TYCommonHotMatchCardItem(context,new RSRect(112 + i*336,0,328,240),false);

            LinearLayout.LayoutParams params = RSEngine.getLinearSize(328,240);
            // The first card is 16 units from the header and the rest are 8 apart, giving a stride
            // of 328 + 8 = 336 units, the same stride reLocation uses.
            int iL = 0 == i ? 16 : 8;
            params.leftMargin = RSScreenUtils.SCREEN_VALUE(iL);
            // mleft is this card's left edge inside scrollRoot, in pixels, and getShowRepString
            // compares it with scrollX. In design units the first card starts at 112, ends at 440,
            // and the second starts at 448.
            cellItem.mleft = offset + params.leftMargin;
            cellItem.setLayoutParams(params);
            cellItem.setClickable(true);
            // Card i is found later by tag 36600 + i, so the tag is tied to the list index.
            cellItem.setTag(36600+i);
            scrollRoot.addView(cellItem);
            offset = cellItem.mleft + params.width;
        }
        // Trailing 16-unit-wide frame, added after the last card; setData hides it when there are
        // fewer than two matches.
        fl = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(16),
                LinearLayout.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(lp);

        TextView textView = new TextView(context);
        textView.setText("全\n部\n赛\n程");
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);

        fl.setTag(50000);

        CardView cardContainer = new CardView(context);
        FrameLayout.LayoutParams cardParams = RSEngine.getFrame(new RSRect(0, 0, 76, 240));
        cardParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        cardParams.rightMargin = RSScreenUtils.SCREEN_VALUE(2*leftMargin);
        cardContainer.setLayoutParams(cardParams);
        cardContainer.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardContainer.setCardElevation(RSScreenUtils.SCREEN_VALUE(2));
        cardContainer.setUseCompatPadding(true);

        scrollRoot.addView(fl);

        // Without this registration onScrollChanged is never called and no exposure is reported.
        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object obj, boolean isScroll, int scrollState) {
        super.setData(obj, isScroll, scrollState);
        // Null or other object types are ignored after the base call, leaving the previous content
        // on screen.
        if(obj!=null&&obj instanceof TYNewHomeScrollHotMatchModel)
        {
            TYNewHomeScrollHotMatchModel model = (TYNewHomeScrollHotMatchModel)obj;
            // The count uses the full list size, which can exceed the ten cards shown.
            countTitle.setText(model.list.size()+"场");

            mModel = model;

            fl.setVisibility(model.list.size()<2?View.GONE:View.VISIBLE);
            // Holds the index of the first entry with isDefault equal to 1, or -1 when there is
            // none.
            int locationIndex = -1;
            for(int i = 0 ; i < max_count ; i++)
            {
                TYCommonHotMatchCardItem commonItem = (TYCommonHotMatchCardItem)scrollRoot.findViewWithTag(36600 + i);
                if(null!=commonItem)
                {
                    if(i<model.list.size())
                    {
                        TYNewHomeMatchModel m = model.list.get(i);
                        if(null!=m) {
                            commonItem.setHotMatchCardInfo(m,"");

                            if( 1==m.isDefault &&  locationIndex < 0 )
                            {
                                locationIndex = i;
                            }
                        }

                        commonItem.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Cards without a list entry are hidden, so getShowRepString only reads
                        // list indexes that exist.
                        commonItem.setVisibility(View.GONE);
                    }
                }
            }

            // Runs after every card is updated so that the scroll target reflects the new content.
            reLocation(locationIndex);

        }
    }

    @Override
    public void onItemDetached()
    {

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType st) {
        // Only the IDLE state triggers reporting, so at most one event is sent when a fling or
        // drag ends.
        if(st == ScrollListenerHorizontalScrollView.ScrollType.IDLE)
        {
            uploadData();
        }
    }


    public void reLocation(final int locationIndex)
    {
        // Both -1 (no default match) and 0 leave the scroll position unchanged, because the first
        // card is already in view.
        if( locationIndex <= 0)
            return;

        try
        {
            if( scrollRoot != null)
            {
                if(scrollRoot.getVisibility() == View.VISIBLE)
                {
                    // Waits for the next layout pass so the new card widths are measured before
                    // scrolling; the listener removes itself so it runs only once.
                    scrollRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            scrollRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            if(mScroll!=null)
                            {
                                if( scrollRoot.getChildCount() > 1)
                                {
                                    // Animates over 500 ms to the card's left edge plus 12 units;
                                    // for locationIndex 2 the target is SCREEN_VALUE(2*336+12) =
                                    // SCREEN_VALUE(684).
                                    ObjectAnimator animator = ObjectAnimator.ofInt(mScroll, "scrollX", new int[]{RSScreenUtils.SCREEN_VALUE(locationIndex * 336 + 12)});
                                    animator.setDuration(500);
                                    animator.start();
                                }
                            }
                        }
                    });
                }
                else
                {
                    // With scrollRoot not visible, the strip is reset to its start instead.
                    mScroll.scrollTo(0, 0);
                }
            }
        }catch (Exception mE)
        {
            mE.printStackTrace();
        }
    }


    public void uploadData()
    {
        try
        {
            String datapost = getShowRepString();
            // An empty string means building the report failed, so nothing is posted; exceptions
            // here are swallowed.
            if(null!=datapost&&datapost.length()>0)
            {
                RSDataPost.shared().addEvent(datapost);
            }
        }catch (Exception mE)
        {
        }
    }

    /**
     * A card counts as shown when its span [mleft, mleft + width) overlaps the viewport [scrollX,
     * scrollX + scroll width). For example, if one unit equals one pixel, scrollX is 0 and the
     * width is 750, then card 0 (112 to 440) and card 1 (448 to 776) count, but card 2 does not
     * because it starts at 784.
     */
    public String getShowRepString()
    {
        String datapost = "";
        try
        {
            int overLap = 0;
            int scrollX = mScroll.getScrollX();
            int scrollWidth = mScroll.getWidth();
            int scrollRight = scrollX + scrollWidth;

            String anchor = "";
            String type = "";
            for (int i = 0; i < max_count; i++) {
                TYCommonHotMatchCardItem commonItem = (TYCommonHotMatchCardItem) scrollRoot.findViewWithTag(36600 + i);
                if (null != commonItem && commonItem.getVisibility() == View.VISIBLE) {
                    int cw = commonItem.mleft + commonItem.getWidth();
                    // Visible cards are always reported in index order, so the ids and types stay
                    // aligned in their comma lists.
                    if (cw > scrollX && commonItem.mleft < scrollRight) {
                        int visibleRight = cw - scrollX;
                        // overLap holds the previous counted card's visible right edge; the loop
                        // stops at the first card whose visible right edge does not go past it.
                        if (visibleRight <= overLap) {
                            break;
                        }
                        // Reads the list by the same index as the tag, so card i always reports
                        // list entry i.
                        TYNewHomeMatchModel m = mModel.list.get(i);
                        if (null != m) {
                            if (type.length() == 0) {
                                anchor += m.matchId;
                                type += m.matchType;
                            } else {
                                anchor +=  "," + m.matchId;
                                type +=   "," + m.matchType;
                            }
                        }
                        overLap = visibleRight;
                    }
                }
            }

            // When no card overlaps, cttp and cont are empty but the string is still non-empty, so
            // uploadData posts it.
            datapost = mModel.showDataPostString +  "&cttp=" + type + "&cont=" + anchor + "&rseat=card";

        }catch (Exception e)
        {
            // Any exception, including a null mModel or mScroll, turns the result into an empty
            // string, so uploadData posts nothing.
            datapost = "";
        }
        return datapost;
    }
}
