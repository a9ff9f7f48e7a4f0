/*
 * Renders a home-feed list row with a header and a horizontal strip of up to ten match cards, and
 * posts an exposure event for the cards in view whenever scrolling stops. init builds every view
 * once, including all ten cards, each tagged by its index. setData then fills the cards from the
 * model's list, hides the unused ones and keeps the model in mModel. When the scroll view reports
 * IDLE, uploadData asks getShowRepString for a query string built from mModel and from the cards
 * overlapping the visible window, then passes that string to RSDataPost.
 */
package com.ixsatro.mobile.video.activity.basic.match;

import android.content.Context;
import android.graphics.Color;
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
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.R;

public class BasicHomeHotMatchScrollCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    public static final int viewType = 99981;

    /**
     * Number of card views built in init; models past this index are never displayed, though the
     * header count text still shows the full list size.
     */
    public final int max_count = 10;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    private FrameLayout fl;
    /**
     * Last model accepted by setData; getShowRepString reads its list and showDataPostString, so
     * it stays null until a matching model arrives.
     */
    public TYNewHomeScrollHotMatchModel mModel = null;

    public BasicHomeHotMatchScrollCell(Context context) {
        super(context);
        headerImage = null;
        headerEndImage = null;
        matchNumText = null;
        init(context);
    }

    public BasicHomeHotMatchScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerImage = null;
        headerEndImage = null;
        matchNumText = null;
        init(context);
    }

    public BasicHomeHotMatchScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerImage = null;
        headerEndImage = null;
        matchNumText = null;
        init(context);
    }

    public RSImage headerImage;
    public RSImage headerEndImage;
    public TextView matchNumText;

    public void init(Context context) {
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 310)));
        this.setBackgroundColor(Color.parseColor("#F4F5F6"));

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackground(getResources().getDrawable(R.drawable.shape_3544ff_ff2cd4));
        frameLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 294)));
        this.addView(frameLayout);

        headerImage = RSUIFactory.image(context, null, "", R.mipmap.ic_new_home_hot_match);
        headerImage.setLayoutParams(RSEngine.getFrame(new RSRect(24, 12, 134, 46)));
        this.addView(headerImage);

        TextView speratorLineView = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#4D979797"));
        speratorLineView.setLayoutParams(RSEngine.getFrame(new RSRect(163, 28, 2, 18)));
        speratorLineView.setBackgroundColor(Color.parseColor("#4D979797"));
        speratorLineView.setSingleLine();
        this.addView(speratorLineView);

        matchNumText = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 20, Color.parseColor("#666666"));
        matchNumText.setLayoutParams(RSEngine.getFrame(new RSRect(168, 24, 134, 24)));
        matchNumText.setSingleLine();
        this.addView(matchNumText);

        headerEndImage = RSUIFactory.image(context, null, "", R.mipmap.ic_new_home_hot_match2);
        headerEndImage.setLayoutParams(RSEngine.getFrame(new RSRect(396, 0, 312, 80)));
        this.addView(headerEndImage);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 70, 750, 200, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        this.addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // left tracks the right edge of the previous card, so each card's mleft holds its x offset
        // inside scrollRoot, which getShowRepString compares with the scroll position. With first
        // margin m0, gap m1 and card width w, card 0 gets mleft = m0, card 1 gets m0 + w + m1 and
        // card 2 gets m0 + 2w + 2m1.
        int left = 0;
        for (int i=0; i<max_count;i++) {
            // The rect steps by 396, which is the 380 card width plus the 16 gap used for the
            // margins below.
            BasicHomeHotMatchCardItem item = new BasicHomeHotMatchCardItem(context, new RSRect(i*396+24, 0, 380, 200), false);
            LinearLayout.LayoutParams layoutParams = RSEngine.getLinearSize(380, 200);
            layoutParams.leftMargin = (i==0?RSScreenUtils.SCREEN_VALUE(24): RSScreenUtils.SCREEN_VALUE(16));
            item.mleft = left+layoutParams.leftMargin;
            item.setLayoutParams(layoutParams);
            item.setClickable(true);
            // Tags 35600 to 35609 let setData and getShowRepString find card i with
            // findViewWithTag.
            item.setTag(35600+i);
            scrollRoot.addView(item);
            left = item.mleft + layoutParams.width;
        }

        // Trailing spacer after the last card; setData hides it when the list has fewer than two
        // matches.
        fl = new FrameLayout(context);
        LinearLayout.LayoutParams paramLayoutParams = RSEngine.getLinearSize(24, 200);
        fl.setLayoutParams(paramLayoutParams);
        scrollRoot.addView(fl);
        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object obj, boolean isBlankLine, int position) {
        super.setData(obj, isBlankLine, position);
        // Any object other than a hot-match model leaves the cell's previous content and mModel
        // unchanged.
        if (obj==null || !(obj instanceof TYNewHomeScrollHotMatchModel))
            return;
        TYNewHomeScrollHotMatchModel model = (TYNewHomeScrollHotMatchModel)obj;
        matchNumText.setText(model.list.size()+"场比赛");
        mModel = model;
        fl.setVisibility((model.list.size()<2)?View.GONE:View.VISIBLE);
        // Cards past the list size are hidden, so at most ten cards show. A null entry keeps
        // whatever that card showed before but is still made visible.
        for (int i=0;i<max_count;i++) {
            BasicHomeHotMatchCardItem item = (BasicHomeHotMatchCardItem)scrollRoot.findViewWithTag(35600+i);
            if (item == null)
                continue;
            if (i<model.list.size()) {
                TYNewHomeMatchModel mmd = model.list.get(i);
                if (mmd!=null)
                   item.setHotMatchCardInfo(mmd);
                item.setVisibility(VISIBLE);
            }
            else {
                item.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Only the IDLE state triggers a report; other scroll states post nothing.
        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }
    /**
     * getShowRepString returns an empty string only after an exception, so the length check skips
     * posting in that case; any exception thrown while posting is swallowed.
     */
    public void uploadData() {
        try {
            String showRepString = getShowRepString();
            if (showRepString!=null && showRepString.length()>0) {
                RSDataPost.shared().addEvent(showRepString);
            }
        }
        catch (Exception e) {
        }
    }
    public String getShowRepString() {
        String ret = "";
        try {
            // The visible window runs from left up to right in scrollRoot coordinates, the same
            // space as the mleft offsets set in init.
            int left = mScroll.getScrollX();
            int right = left + mScroll.getWidth();
            String sids = "";
            String scttps = "";
            String srseats = "";
            int max_len = 0;
            for (int i=0;i<max_count;i++) {
                BasicHomeHotMatchCardItem item = (BasicHomeHotMatchCardItem)scrollRoot.findViewWithTag(35600+i);
                if (item==null)
                    continue;
                if (item.getVisibility()!=View.VISIBLE)
                    continue;
                int aleft = item.mleft;
                int aright = aleft + item.getWidth();
                // A card counts if any part of it overlaps the window; a card ending exactly at
                // left or starting exactly at right is skipped.
                if (aright<=left || aleft>=right)
                    continue;
                // gll is how far the card's right edge lies past the window's left edge; the loop
                // stops once a card's value does not exceed that of the previous counted card.
                int gll = aright-left;
                if (gll<=max_len)
                    break;
                max_len = gll;
                TYNewHomeMatchModel mmd = mModel.list.get(i);
                if (mmd!=null) {
                    String cont = mmd.matchId;
                    String ctype1 = mmd.matchType;
                    // Seat is the 1-based card index, so with the cards at index 1 and 2 in view,
                    // rseat reads "2,3" and cont holds their two match ids, comma-separated.
                    String rseat1 = (i+1)+"";
                    // An empty scttps marks the first appended card, so no leading comma is
                    // written.
                    if (scttps.length()==0) {
                        sids += cont;
                        scttps += ctype1;
                        srseats += rseat1;
                    } else {
                        sids += ","+cont;
                        scttps += ","+ctype1;
                        srseats += ","+rseat1;
                    }
                }
            }
            // On success the result always carries the three keys, even with no card in view,
            // where "&cttp=&cont=&rseat=" is appended with empty values.
            ret = mModel.showDataPostString  + "&cttp="+scttps+"&cont="+sids+"&rseat="+srseats;
        } catch (Exception e){
                // Any failure, such as mModel still being null, yields the empty string that
                // uploadData does not post.
                return "";
        }
        return ret;
    }
}
