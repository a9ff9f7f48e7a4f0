/*
 * Renders a white table cell with a "more highlights" header and a horizontal scroll row. init
 * builds max_count items once, tags them 35600 + i, and records each item's left offset in mleft.
 * setData binds the model's list to the items in order and hides the unused ones. When scrolling
 * stops, onScrollChanged calls uploadData, which uses mModel (set by setData) to work out which
 * items are on screen and posts an exposure event.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalMoreMatchScrollModel;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.TYBestGoalScrollMatchItemModel;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;

/**
 * 本场次更多精彩滚动Cell
 */
public class TYBestGoalMoreVideoScrollCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {


    public static final int viewType = 99884;

    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;

    /**
     * Number of items built. List entries past this index are never shown.
     */
    public final int max_count = 10;
    private LinearLayout fl;

    public TYBestGoalMoreMatchScrollModel mModel = null;
    public RSImage headerImage = null;
    public LottieAnimationView lottieAnimationView = null;
    public RSImage headerEndImage = null;
    public TextView matchNumText = null;

    public TYBestGoalMoreVideoScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYBestGoalMoreVideoScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBestGoalMoreVideoScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        this.setClickable(true);

        //整个container
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 334)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        addView(RSUIFactory.textView(context, new RSRect(24, 28, 300, 34), "本场次更多精彩", TYFont.shared().regular, 24, Color.parseColor("#333333")));

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 82, 750, 270, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        //滚动容器
        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // Running left edge of each item. If SCREEN_VALUE returned its input unchanged, item i
        // would get mleft = 24 + i * (260 + 16), giving 24, 300 and 576 for the first three items.
        int curleft = 0;
        for (int i = 0; i < max_count; i++) {
            // The false flag skips the item's own frame params; the linear params set just below
            // replace them.
            TYBestGoalMoreVideoItem vitem = new TYBestGoalMoreVideoItem(context, new RSRect(24 + i * (260 + 16), 0, 260, 270), false);
            LinearLayout.LayoutParams itemparam = RSEngine.getLinearSize(260, 270);
            itemparam.leftMargin = (i == 0) ? RSScreenUtils.SCREEN_VALUE(24) : RSScreenUtils.SCREEN_VALUE(16);
            curleft = curleft + itemparam.leftMargin;
            vitem.mleft = curleft;
            vitem.setLayoutParams(itemparam);
            vitem.setClickable(true);
            // The tag lets setData and getShowRepString find the item at index i through
            // findViewWithTag.
            vitem.setTag(35600 + i);
            scrollRoot.addView(vitem);
            curleft = curleft + itemparam.width;
        }

        // A 1-wide spacer whose right margin adds end padding after the last item. setData hides
        // it when the list has fewer than two entries.
        fl = new LinearLayout(context);
        LinearLayout.LayoutParams fparam = RSEngine.getLinearSize(1, 270);
        fparam.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        fl.setLayoutParams(fparam);
        scrollRoot.addView(fl);

        mScroll.setOnScrollStateChangedListener(this);
    }


    @Override
    public void setData(Object data, boolean bl, int depth) {
        super.setData(data, bl, depth);
        if (data != null && data instanceof TYBestGoalMoreMatchScrollModel) {
            TYBestGoalMoreMatchScrollModel mhitModel = (TYBestGoalMoreMatchScrollModel) data;
            mModel = mhitModel;

            // list must be non-null here, because size() is called on it directly.
            fl.setVisibility(mhitModel.list.size() < 2 ? View.GONE : View.VISIBLE);

            for (int i = 0; i < max_count; i++) {
                TYBestGoalMoreVideoItem vitem = scrollRoot.findViewWithTag(35600 + i);
                if (vitem != null) {
                    // A null entry inside the list range leaves the item visible with its previous
                    // contents. Empty hot text and source path are passed, so both of those views
                    // are hidden.
                    if (i < mhitModel.list.size()) {
                        TYBestGoalScrollMatchItemModel model = mhitModel.list.get(i);
                        if (model != null) {
                            vitem.setCardInfo(model.title, model.canPlay, false, "", "", model.tagUrl, model.videoDur, model.iconUrl, model.jumpUri, model.clickDataPostString);
                        }
                        vitem.setVisibility(View.VISIBLE);
                    } else {
                        vitem.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void onItemDetached() {

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType type) {
        //静止滑动后触发一次
        if (type == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }

    /**
     * getShowRepString always returns a non-empty string once mModel is set, so an event is posted
     * on every idle scroll after setData. Before setData the lookup fails and an empty string is
     * returned.
     */
    public void uploadData() {
        try {
            String repstr = getShowRepString();
            if (repstr != null && repstr.length() > 0) {
                RSDataPost.shared().addEvent(repstr);
            }
        } catch (Exception e) {
        }
    }

    public String getShowRepString() {
        try {
            // The visible window runs from scx to maxleft, measured in the same coordinates as
            // mleft.
            int scx = mScroll.getScrollX();
            int maxleft = scx + mScroll.getWidth();

            int areaWidth = 0;

            String tpArea = "";
            String rsplit = "";

            for (int i = 0; i < max_count; i++) {
                TYBestGoalMoreVideoItem vitem = scrollRoot.findViewWithTag(35600 + i);
                if (vitem != null && vitem.getVisibility() == View.VISIBLE) {
                    int vmax = vitem.mleft + vitem.getWidth();

                    // An item counts as visible when any part of it overlaps the window.
                    if (vmax > scx && vitem.mleft < maxleft) {
                        // Worked example with scx 100, width 750 and 260-wide items: item 0 (24 to
                        // 284) and item 1 (300 to 560) are counted. Item 2 (576 to 836) is also
                        // counted because 576 < 850. Item 3, starting at 852, is outside the
                        // window, so the result is contents 0 to 2 with seats "1,2,3".
                        int curWidth = (vmax - scx);
                        if (curWidth > areaWidth) {
                            areaWidth = curWidth;
                        } else {
                            break;
                        }
                        // A visible item always has i within the list size, because setData hides
                        // the others. Seats are reported 1-based.
                        TYBestGoalScrollMatchItemModel model = mModel.list.get(i);
                        if (model != null) {
                            if (rsplit.length() == 0) {
                                rsplit = rsplit + model.contId;
                                tpArea = tpArea + (i + 1) + "";
                            } else {
                                rsplit = rsplit + "," + model.contId;
                                tpArea = tpArea + "," + (i + 1) + "";
                            }
                        }
                    }
                }
            }

            // An exception, such as a null mModel, is swallowed and an empty string is returned.
            return mModel.showDataPostString + "&cttp=" + "" + "&cont=" + rsplit + "&rseat=" + tpArea;
        } catch (Exception e) {

        }
        return "";
    }
}
