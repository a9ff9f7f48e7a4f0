/*
 * Builds a horizontal strip of up to eight rounded image cards, fills them from a list model, and
 * posts click and exposure events for them. init creates every card once and tags each wrapper and
 * card with a number based on its slot. setData, onPlayBtnClick and getShowRepString use those
 * tags to find a slot, rather than holding references to the views. Clicks and exposure reports
 * read mModel, so they do nothing useful until setData has bound a model. When scrolling settles,
 * onScrollChanged posts one exposure event naming the card judged to be in front.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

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
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotScrollItemModel;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotScrollModel;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYHotScrollCell extends RefTableBaseItem implements RSClickInterface, ScrollListenerHorizontalScrollView.ScrollViewListener {
    public static final int viewType = 99925;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    /**
     * This is the number of card slots that init builds. List entries past the eighth are never
     * shown or reported.
     */
    public final int max_count = 8;
    public TYHotScrollModel mModel = null;

    public TYHotScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 404)));
        setBackgroundColor(Color.parseColor("#F4F5F6"));
        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        // The white panel is 12 units shorter than the cell, so the grey cell background shows as
        // a strip along the bottom edge.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750,404-12)));
        addView(bg);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 22, 750, 338, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // mleft keeps each card's x offset inside the scroll content for exposure reporting
        int next = 0;
        for (int i = 0; i < max_count; i++) {
            CardView smallCardView = new CardView(context);
            smallCardView.setRadius(RSScreenUtils.SCREEN_VALUE(12));
            LinearLayout.LayoutParams lps = RSEngine.getLinearSize(600, 338);
            int toL = i == 0 ? 24 : 8;
            lps.leftMargin = RSScreenUtils.SCREEN_VALUE(toL);
            // Each card's left edge is the previous card's right edge plus its margin. Card 0
            // starts at the scaled 24, and card 1 starts at card 0's right edge plus the scaled 8.
            // mleft repeats this layout math, so it must change together with the margins or
            // widths, or exposure will pick the wrong card.
            int left = next + lps.leftMargin;
            smallCardView.setLayoutParams(lps);
            // Wrapper tags run from 6000 to 6007 and card tags from 35600 to 35607. Other methods
            // add or subtract these bases to get the slot index, so the two ranges must stay
            // distinct from each other and from the 50000 tag.
            smallCardView.setTag(6000 + i);
            TYImageCard card = new TYImageCard(context, new RSRect(22 + (600 + 8) * i, 0, 600, 338), false);
            card.mleft = left;
            card.setClickable(true);
            card.setTag(35600 + i);
            smallCardView.addView(card);
            scrollRoot.addView(smallCardView);
            next = left + lps.width;
        }

        // A fixed trailing tile with a vertical label, one character per line, is appended after
        // the eight slots. setData never hides it.
        FrameLayout moreView = new FrameLayout(context);
        moreView.setLayoutParams(RSEngine.getLinearSize(138, 338));
        TextView moreLabel = RSUIFactory.textView(context, new RSRect(0, 0, 138, 338), "暂\n无\n更\n多", TYFont.shared().regular, 24, Color.parseColor("#cccccc"));
        moreLabel.setGravity(Gravity.CENTER);
        moreView.addView(moreLabel);
        moreView.setTag(50000);
        scrollRoot.addView(moreView);

        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object object, boolean isFast, int index) {
        super.setData(object, isFast, index);
        if (object != null) {
            if (object instanceof TYHotScrollModel) {
                TYHotScrollModel model = (TYHotScrollModel) object;
                mModel = model;
                // Every slot is visited on each bind, so a reused cell bound to a shorter list
                // hides its leftover cards. For example, a 3-item list shows slots 0 to 2, and
                // slots 3 to 7 go GONE with their wrappers, so they take no space in the row.
                for (int i = 0; i < max_count; i++) {
                    TYImageCard card = scrollRoot.findViewWithTag(35600 + i);
                    CardView smallCardView = scrollRoot.findViewWithTag(6000 + i);
                    if (card != null) {
                        if (i < model.list.size()) {
                            TYHotScrollItemModel itemModel = model.list.get(i);
                            if (itemModel != null) {
                                card.setCardInfo(itemModel.title, itemModel.canPlay, false, "", "", itemModel.tagUrl, itemModel.videoDur, itemModel.iconUrl);
                            }
                            card.setVisibility(VISIBLE);
                            smallCardView.setVisibility(VISIBLE);
                        } else {
                            card.setVisibility(GONE);
                            smallCardView.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayBtnClick(View v) {
        try {
            // The view's tag minus 35600 gives the slot index, and out-of-range values are
            // ignored. A missing or non-integer tag throws, and the empty catch swallows the
            // exception.
            int tag = (int) v.getTag() - 35600;
            if (mModel != null && tag >= 0 && tag < mModel.list.size()) {
                TYHotScrollItemModel itemModel = mModel.list.get(tag);
                // rseat is 1-based, so slot 0 reports 1.
                RSDataPost.shared().addEvent(mModel.clickDataPostString + "&cttp=" + itemModel.contentType + "&cont=" + itemModel.contId + "&rseat=" + (tag + 1));
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(itemModel.jumpUri, "home", "feed"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onImageClick() {

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Other scroll states are ignored, and exposure is reported only when the scroller reports
        // IDLE.
        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }

    @Override
    public void onItemDetached() {

    }

    public void uploadData() {
        try {
            String string = getShowRepString();
            // getShowRepString returns an empty string on any failure, such as a null model, so
            // nothing is posted in that case.
            if (string != null && string.length() > 0) {
                RSDataPost.shared().addEvent(string);
            }
        } catch (Exception e) {
        }
    }

    public String getShowRepString() {
        String showRep = "";
        try {
            // sx and ex bound the visible window in scroll-content coordinates, which are the same
            // coordinates as mleft.
            int sx = mScroll.getScrollX();
            int ex = sx + mScroll.getWidth();
            String contsId = "";
            String ttlp = "";
            String seat = "";
            int maxW = 0;
            for (int i = 0; i < max_count; i++) {
                TYImageCard card = scrollRoot.findViewWithTag(35600 + i);
                if (card != null && card.getVisibility() == VISIBLE) {
                    int w = card.getWidth() + card.mleft;
                    // w is the card's right edge. The card overlaps the window when its right edge
                    // lies past sx and its left edge lies before ex.
                    if (w > sx && card.mleft < ex) {
                        // Cards are walked left to right. The loop records the card whose right
                        // edge reaches farthest past sx and stops at the first card with at least
                        // half its width past sx. At a scale of 1, the cards are 600 wide with
                        // mleft 24 and 632 in a 750-wide window. With sx = 100, card 0 gives 524,
                        // which is at least 300, so seat is 1. With sx = 400, card 0 gives 224,
                        // which is recorded without stopping, and then card 1 gives 832, so seat
                        // is 2.
                        if (w - sx > maxW) {
                            TYHotScrollItemModel itemModel = mModel.list.get(i);
                            contsId = itemModel.contId;
                            ttlp = itemModel.contentType;
                            seat = i + 1 + "";
                            maxW = w - sx;
                        }
                        if (w - sx >= card.getWidth() / 2) {
                            break;
                        }
                    }
                }
            }
            // If no card overlaps the window, cttp, cont and rseat are sent empty after
            // showDataPostString.
            showRep = mModel.showDataPostString + "&cttp=" + ttlp + "&cont=" + contsId + "&rseat=" + seat;
        } catch (Exception e) {
            showRep = "";
        }
        return showRep;
    }
}
