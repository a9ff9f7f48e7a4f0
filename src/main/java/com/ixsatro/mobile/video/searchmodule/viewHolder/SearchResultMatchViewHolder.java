/*
 * Builds a horizontally scrolling row of match cards for one search-result block, followed by a
 * "more" tile that is added only when the block has a more_uri, and reports which cards are on
 * screen. bindData resets the container and the model list, and then addMatchView creates the
 * scroll view, one card and one TYNewHomeMatchModel per entry, and records each card's left offset
 * in mleft. The holder listens to its own scroll view, and when scrolling goes idle, uploadData
 * posts the string that getShowRepString builds from the cards overlapping the viewport. Cards are
 * found again by the tag 35600 plus their index, so modelList index i must match card i.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMatchViewHolder extends BaseViewHolder<MainContentNewEntity.Block> implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    private FrameLayout mViewParent;

    private MainContentNewEntity.Block block;
    /**
     * Models in card order: index i pairs with the card tagged 35600 + i, and getShowRepString
     * reads matchId from here.
     */
    private List<TYNewHomeMatchModel> modelList = new ArrayList<>();
    // 更多赛程FrameLayout
    private FrameLayout fl;
    /**
     * Report block of the last bind whose block had a more_uri, used by the more tile's exposure
     * event in getShowRepString; a later bind without more_uri leaves the earlier value in place.
     */
    private String fblock = "";
    /**
     * Both are replaced by addMatchView on every bind and are null before the first bind, in which
     * case getShowRepString hits an exception, catches it and returns an empty string.
     */
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    public SearchResultMatchViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(View view) {
        mViewParent = view.findViewById(R.id.ll_container);
    }

    /**
     * Clearing the container and modelList first matters because the holder is recycled: without
     * it, old cards would stay and modelList indexes would no longer line up with the card tags.
     */
    public void bindData(MainContentNewEntity.Block block, int position) {
        super.bindData(block);
        this.position = position;
        this.block = block;
        mViewParent.removeAllViews();
        modelList.clear();
        addMatchView(block);
    }

    /**
     * Any exception, for example a null item list, is caught and printed, and the views added up
     * to that point are left in place.
     */
    private void addMatchView(MainContentNewEntity.Block block) {
        try {
            List<InnerTopItemEntity> results = block.getSearchResultTopItemEntity().list;
            mScroll = new ScrollListenerHorizontalScrollView(mContext);
            mScroll.setLayoutParams(RSEngine.getFrame(0, 0, 726, 284, true));
            mScroll.setHorizontalScrollBarEnabled(false);
            mViewParent.addView(mScroll);
            // Only blocks with isInterval == 1 get this white background; in every other case the
            // container keeps whatever background it already had.
            if (block.isInterval == 1) {
                mViewParent.setBackground(RSDrawableFactory.getTagColorGradient("#ffffff", new float[]{0, 0, 0, 0, 8, 8, 8, 8}));
            }
            scrollRoot = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            scrollRoot.setLayoutParams(params);
            scrollRoot.setGravity(Gravity.CENTER_VERTICAL);
            mScroll.addView(scrollRoot);
            // Running sum of each card's width plus its left margin, which is the x offset inside
            // scrollRoot where the next card's margin begins.
            int widthLength = 0;
            for (int i = 0; i < results.size(); i++) {
                RSRect rect = new RSRect(24 + 344 * i, 0, 328, 240);
                TYCommonHotMatchCardItem item = new TYCommonHotMatchCardItem(mContext, rect, false);
                LinearLayout.LayoutParams params1 = RSEngine.getLinearSize(326 + 2, 240);
                // The first card gets a 12-unit left margin and later cards get 16.
                params1.leftMargin = i == 0 ? RSScreenUtils.SCREEN_VALUE(12) : RSScreenUtils.SCREEN_VALUE(16);
                // mleft is computed here instead of being read from layout, and getShowRepString
                // tests visibility against it. Example: with a scaled width of 328 and margins of
                // 12 and 16, card 0 gets mleft 12, widthLength becomes 340, and card 1 gets mleft
                // 340 + 16 = 356.
                item.mleft = widthLength + params1.leftMargin;
                item.setLayoutParams(params1);
                item.setClickable(true);
                // getShowRepString looks card i up by this tag, so the numbering here must stay in
                // step with its search over 35600 + i.
                item.setTag(35600 + i);
                widthLength += params1.width + params1.leftMargin;
                TYNewHomeMatchModel model = new TYNewHomeMatchModel();
                model.s23Str = block.s23Str;
                model.parseModelForSearch(results.get(i));
                model.blockStr = block.blockStr;
                // Click report string. For the first card rseat is 1, and s23Str is appended
                // straight after the match id with no separator.
                model.clickDataPostString = "&page=search_result&block=" + block.dataReportBlock + "" +
                        "&rseat=" + (i + 1) + "" +
                        "&act=3030&cont=" + model.matchId + block.s23Str;
                item.setHotMatchCardInfo(model, "");
                modelList.add(model);
                scrollRoot.addView(item);
            }

            // The tile is always built, but it is added to the row and given a click listener only
            // when the block has a more_uri.
            fl = new FrameLayout(mContext);
            LinearLayout.LayoutParams params3 = RSEngine.getLinearSize(76, 240);
            params3.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
            params3.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
            fl.setLayoutParams(params3);
            fl.setBackgroundResource(R.drawable.shap_new_home_hot_match_more);
            TextView tv = RSUIFactory.textView(mContext, new RSRect(0, 0, 76, 240), "全\n部\n赛\n程", TYFont.shared().regular, 24, Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER);
            fl.addView(tv);
            // getShowRepString finds the tile by tag 50000. When the tile was not added to the
            // row, that lookup returns null and its exposure is skipped.
            fl.setTag(50000);
            if (!StringUtils.isEmpty(block.getSearchResultTopItemEntity().more_uri)) {
                fblock = block.dataReportBlock;
                scrollRoot.addView(fl);
                fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The jump reads more_uri from the block captured at bind time, and the
                        // click is then logged with rseat=more and an empty cont.
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(block.getSearchResultTopItemEntity().more_uri,"search_result",block.blockStr));
                        String data = "&page=search_result&block=" + block.dataReportBlock + "&act=3030" + block.s23Str + "&rseat=more&cont=";
                        RSDataPost.shared().addEvent(data);
                    }
                });
            }

            // The holder itself is the listener, so onScrollChanged below receives this row's
            // scroll states.
            mScroll.setOnScrollStateChangedListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Only the IDLE state triggers a report, and every other scroll state is ignored.
        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }
    /**
     * Nothing is posted when getShowRepString returns null or empty, which is what it returns
     * after an exception. On success the string always contains "&rseat=", so it is posted even
     * when no card overlaps the viewport.
     */
    public void uploadData() {
        try {
            String data = getShowRepString();
            if (data != null && data.length() > 0) {
                RSDataPost.shared().addEvent(data);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the cards that overlap the viewport from scrollX to scrollX + width, but only while
     * each kept card's right edge, measured from the viewport's left (ow), is larger than the last
     * one; the first overlapping card that fails this ends the loop. Example: with scrollX 0 and
     * width 700, cards at 12–340 and 356–684 give ow values of 340 and then 684, so the result
     * ends with rseat=1,2. A card starting at 700 does not overlap and is skipped without
     * breaking. The method also posts the more tile's exposure event directly.
     */
    public String getShowRepString() {
        try {
            int toLeft = mScroll.getScrollX();
            int toRight = toLeft + mScroll.getWidth();
            String contstr = "";
            String rseatstr = "";
            String matchtypestr = "";
            int lw = 0;
            // right edge of the last match card, where the "more" view starts
            int lastRight = 0;

            // The loop runs one step past the last card. At i == modelList.size() no card has that
            // tag, so only the more-tile check below applies.
            for (int i = 0; i < modelList.size() + 1; i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(35600 + i);
                if (item != null && item.getVisibility() == View.VISIBLE) {
                    int left = item.mleft;
                    int rgiht = left + item.getWidth();

                    // If the last card is missing or hidden, lastRight stays 0 and the tile is
                    // measured as starting at 0.
                    if (i == modelList.size() - 1) {
                        lastRight = rgiht;
                    }

                    if (rgiht > toLeft && left < toRight) {
                        int ow = rgiht - toLeft;
                        if (ow > lw) {
                            lw = ow;
                            TYNewHomeMatchModel model = modelList.get(i);
                            if (model != null) {
                                if (contstr.length() == 0) {
                                    contstr += model.matchId;
                                    matchtypestr += model.matchType;
                                    rseatstr += (i + 1);
                                } else {
                                    contstr = contstr + "," + model.matchId;
                                    matchtypestr = matchtypestr + "," + model.matchType;
                                    rseatstr = rseatstr + "," + (i + 1);
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }

                if (i == modelList.size()) {
                    FrameLayout fl = scrollRoot.findViewWithTag(50000);
                    if (fl != null && fl.getVisibility() == View.VISIBLE) {
                        int l = lastRight;
                        int r = l + fl.getWidth();

                        if (r > toLeft && l < toRight) {
                            int ww = r - toLeft;
                            // The tile counts only if its right edge reaches further than the last
                            // kept card's. Its event is posted right away and is not part of the
                            // returned string.
                            if (ww > lw) {
                                lw = ww;
                                RSDataPost.shared().addEvent("&page=search_result&act=2011&subpages=0&block=" + fblock + "&rseat=more&cont=&resid=&bty=2");
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            // The prefix is the block's mDataTag, followed by the comma-joined seats and match
            // ids.
            return block.mDataTag + "&rseat=" + rseatstr + "&cont=" + contstr;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Runs the same visibility walk as getShowRepString, but over the cards only: it posts no
     * more-tile event and adds no mDataTag prefix, so it returns just the rseat and cont fragment,
     * or an empty string after an exception.
     */
    public String getShowRepStr() {
        try {
            int toLeft = mScroll.getScrollX();
            int toRight = toLeft + mScroll.getWidth();
            String contstr = "";
            String rseatstr = "";
            String matchtypestr = "";
            int lw = 0;

            for (int i = 0; i < modelList.size(); i++) {
                TYCommonHotMatchCardItem item = scrollRoot.findViewWithTag(35600 + i);
                if (item != null && item.getVisibility() == View.VISIBLE) {
                    int left = item.mleft;
                    int rgiht = left + item.getWidth();


                    if (rgiht > toLeft && left < toRight) {
                        int ow = rgiht - toLeft;
                        if (ow > lw) {
                            lw = ow;
                            TYNewHomeMatchModel model = modelList.get(i);
                            if (model != null) {
                                if (contstr.length() == 0) {
                                    contstr += model.matchId;
                                    matchtypestr += model.matchType;
                                    rseatstr += (i + 1);
                                } else {
                                    contstr = contstr + "," + model.matchId;
                                    matchtypestr = matchtypestr + "," + model.matchType;
                                    rseatstr = rseatstr + "," + (i + 1);
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            return "&rseat=" + rseatstr + "&cont=" + contstr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
