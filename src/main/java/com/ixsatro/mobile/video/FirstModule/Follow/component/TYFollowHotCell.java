/*
 * Shows a header and a horizontally scrolling row of up to five TYHotUpItem cards built from a
 * TYFollowHotModel's list. setData rebuilds the row on each bind, tags each card 43200 plus its
 * index, and records the card's left edge in mleft. When the scroll view reports IDLE,
 * getShowRepString uses the scroll offset and those edges to pick one card's repStr, and
 * uploadData posts it as a data event.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.ixsatro.mobile.video.FirstModule.Follow.model.TYFollowHotModel;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;

public class TYFollowHotCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    public static final int viewType = 99915;

    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    public final int max_count = 8;
    TYFollowHotModel mModel = null;

    public TYFollowHotCell(Context context) {
        super(context);
        init(context);
    }

    public TYFollowHotCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowHotCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        this.setClickable(true);
        // The cell is 512 units high over a 500-high panel, which leaves a 12-unit strip of the
        // gray cell background at the bottom.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 512)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ///  贴个空方法，防止点击穿透
            }
        });

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.parseColor("#FBFBFB"));
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 500)));
        this.addView(bg);

        /// headerlab
        TextView headLab = RSUIFactory.textView(context, new RSRect(22, 20, 200, 40), "热门用户推荐", TYFont.shared().semibold, 28, Color.parseColor("#282828"));
        headLab.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(headLab);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        // The scroller starts 80 units down, below the header text that spans 20 to 60.
        mScroll.setLayoutParams(RSEngine.getFrame(0, 80, 750, 420, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        this.addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object model, boolean scrolling, int ind) {
        super.setData(model, scrolling, ind);

        if (model != null && model instanceof TYFollowHotModel) {
            TYFollowHotModel md = (TYFollowHotModel) model;
            mModel = md;

            // Old cards are cleared first, so a rebind with a shorter list leaves no stale cards,
            // and tags from 43200 point only at the new ones.
            scrollRoot.removeAllViews();

            int si = 0;
            int step = 0;
            // at most five items are shown
            while (step < md.list.size() && step < 5) {
                TYHotUpItem item = new TYHotUpItem(this.getContext());
                LinearLayout.LayoutParams lp = RSEngine.getLinearSize(602, 398);
                // getShowRepString finds cards again through this tag; tag 43200 + i matches
                // md.list index i.
                item.setTag(43200 + step);

                // Only the first card gets a left margin and only the fifth a right margin, giving
                // 16-unit insets at the two ends of the row.
                if (step == 0) {
                    lp.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
                }

                if (step == 4) {
                    lp.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
                }

                // si runs along the row in pixels: it adds this card's left margin, stores the
                // result as mleft, then adds the width. If the margin and width come out as 16 and
                // 602 pixels, card 0 gets mleft 16 and card 1 gets mleft 618.
                si += lp.leftMargin;
                item.mleft = si;
                si = (si + lp.width);

                item.setLayoutParams(lp);
                scrollRoot.addView(item);
                step++;

                if ((step - 1) < md.list.size()) {
                    item.setData(md.list.get(step - 1));
                    item.setVisibility(VISIBLE);
                } else {
                    item.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onItemDetached() {

    }



    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType s) {
        // Reporting only on IDLE sends one event when scrolling settles rather than one per scroll
        // step.
        if (s == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }

    public void uploadData() {
        try {
            String ts = this.getShowRepString();
            // An empty result, which getShowRepString also returns on any exception such as a null
            // mModel, posts nothing.
            if (ts != null && ts.length() > 0) {
                RSDataPost.shared().addEvent(ts);
            }
        } catch (Exception e) {
        }
    }

    public String getShowRepString() {
        try {

            // The visible window runs from scrollX to scrollX plus the scroller's width, in the
            // same row coordinates that mleft was measured in.
            int lleft = mScroll.getScrollX();
            int rright = lleft + mScroll.getWidth();

            String targetStr = "";
            int max = 0;

            int step = 0;
            do {

                TYHotUpItem item = scrollRoot.findViewWithTag(43200 + step);
                if (item != null && item.getVisibility() == View.VISIBLE) {

                    int tleft = item.mleft;
                    int tright = tleft + item.getWidth();

                    // Cards lying wholly outside the window are skipped.
                    if (tright > lleft && tleft < rright) {

                        // d is how far the card's right edge lies past the window's left edge. The
                        // card with the largest d so far supplies repStr, and the loop stops at
                        // the first overlapping card whose d is at least half its width. With the
                        // pixels above and scrollX 700, card 0 ends at 618 and is skipped; card 1
                        // spans 618 to 1220, and d = 520 is at least 301, so card 1's repStr is
                        // returned.
                        int d = tright - lleft;
                        if (d > max) {
                            max = d;
                            targetStr = mModel.list.get(step).repStr;
                        }

                        if (d >= (item.getWidth() / 2)) {
                            break;
                        }
                    }

                }

                step++;
            } while (step < 5);

            return targetStr;

        } catch (Exception e) {
            return "";
        }
    }
}
