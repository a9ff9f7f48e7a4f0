/*
 * Shows a block's matches as a horizontally scrolling row of fixed-size match cards, and reports
 * which cards are on screen. On each bind the container is cleared and rebuilt. The rebuild adds
 * one card per list entry, tagged 35600 + index, and fills modelList in the same order, so tag and
 * list index always match. Each card's mleft records its left edge inside the row. This lets the
 * exposure scan compare cards against the scroll offset without reading layout positions. When
 * scrolling settles, uploadData posts the string built by getShowRepString.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveMatchViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> implements ScrollListenerHorizontalScrollView.ScrollViewListener {
    private ExclusiveDetailsAllEntity.AllBean block;
    private FrameLayout mViewParent;
    /**
     * Parsed match models in card order, so index i here belongs to the card tagged 35600 + i.
     */
    private List<TYNewHomeMatchModel> modelList = new ArrayList<>();
    private String fblock = "";

    public ExclusiveMatchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block, int position) {
        super.bindData(block);
        this.position = position;
        this.block = block;
        // Clearing both the views and the models first keeps tags and indices in step. Without it,
        // a rebound holder would hold two sets of cards with the same tags.
        mViewParent.removeAllViews();
        modelList.clear();
        addMatchView(block);
    }
    /**
     * Both are replaced on every bind. Before the first bind they are null, so the exposure
     * methods fall into their catch blocks and return an empty string.
     */
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    private void addMatchView(ExclusiveDetailsAllEntity.AllBean block) {
        try {
            List<InnerTopItemEntity> list = block.list;
            // Any exception here, such as a null block.list, is caught and printed, and whatever
            // was already added stays in the container.
            mScroll = new ScrollListenerHorizontalScrollView(mContext);
            mScroll.setLayoutParams(RSEngine.getFrame(0, 0, 750, 284, true));
            mScroll.setHorizontalScrollBarEnabled(false);
            mViewParent.addView(mScroll);

            scrollRoot = new LinearLayout(mContext);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            layout.gravity = Gravity.CENTER_VERTICAL;
            scrollRoot.setLayoutParams(layout);
            scrollRoot.setGravity(Gravity.CENTER_VERTICAL);

            mScroll.addView(scrollRoot);
            // lastright is the right edge of the previous card. Each mleft is that edge plus a
            // left margin of 24 scaled units for the first card and 8 after it. With one-to-one
            // scaling and a width of 328, the cards start at 24, 360 and 696.
            int lastright = 0;
            for (int i = 0; i < list.size(); i++) {
                TYCommonHotMatchCardItem bigMatchItem = new TYCommonHotMatchCardItem(mContext,
                        new RSRect(24 + 336 * i, 0, 328, 240), false);
                LinearLayout.LayoutParams Paramslayout = RSEngine.getLinearSize(328, 240);
                Paramslayout.leftMargin = i==0?RSScreenUtils.SCREEN_VALUE(24):RSScreenUtils.SCREEN_VALUE(8);
                bigMatchItem.mleft = lastright+Paramslayout.leftMargin;
                bigMatchItem.setLayoutParams(Paramslayout);

                bigMatchItem.setClickable(true);
                // getShowRepString and getShowRepStr find this card again by this tag.
                bigMatchItem.setTag(1000+34600+i);

                lastright = bigMatchItem.mleft+Paramslayout.width;

                TYNewHomeMatchModel model = new TYNewHomeMatchModel();
                model.parseModelForSearch(list.get(i));
                model.blockStr = block.blockStr;
                // Click report: the block's click fragment plus this card's 1-based seat and match
                // id, e.g. rseat=3 for i = 2.
                model.clickDataPostString = block.clickReportBlock + "&rseat=" + (i + 1) + "&cont=" + model.matchId;
                bigMatchItem.setHotMatchCardInfo(model,block.focusId);
                modelList.add(model);

                scrollRoot.addView(bigMatchItem);
            }
            // A zero-size frame whose right margin of 24 scaled units leaves space after the last
            // card.
            FrameLayout allImgView = new FrameLayout(mContext);
            LinearLayout.LayoutParams paramsImg = RSEngine.getLinearSize(0, 0);
            paramsImg.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
            allImgView.setLayoutParams(paramsImg);
            scrollRoot.addView(allImgView);

            // Registered only after the row is complete.
            mScroll.setOnScrollStateChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Other scroll states are ignored, so only a settled scroll sends a report.
        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }
    /**
     * Failures are swallowed. getShowRepString always appends the rseat and cont keys, so only the
     * empty string from its catch path is skipped.
     */
    public void uploadData() {
        try {
            String showStrInfo = getShowRepString();
            if (showStrInfo != null && showStrInfo.length() > 0) {
                RSDataPost.shared().addEvent(showStrInfo);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Counts as visible each card that overlaps the window [scrollX, scrollX + width). The loop
     * runs one index past the last card so that the final pass can test a view tagged 50000, if
     * one exists, against lastright. If that view overlaps, a separate "more" event is posted
     * directly.
     */
    public String getShowRepString() {
        try {
            int scrollX = mScroll.getScrollX();
            int scrollR = scrollX + mScroll.getWidth();
            String cont = "", rseat = "", type = "";
            int maxDistance = 0;
            int lastright = 0;
            for (int i = 0; i < modelList.size() + 1; i++) {
                TYCommonHotMatchCardItem matchCardItem = scrollRoot.findViewWithTag(1000 + 34600 + i);
                if (matchCardItem != null && matchCardItem.getVisibility() == View.VISIBLE) {
                    int itemR = matchCardItem.mleft + matchCardItem.getWidth();
                    // Set before the off-screen test, so it holds the last card's right edge even
                    // when that card is not shown.
                    if (i == modelList.size() - 1) {
                        lastright = itemR;
                    }
                    if (itemR <= scrollX || matchCardItem.mleft >= scrollR) {
                        //完全没有展示
                        continue;
                    }
                    // Cards run left to right, so each overlapping card lies farther from the
                    // window's left edge than the one before. A card that does not ends the whole
                    // loop, including the 50000 check. Example: scrollX 400, width 750, cards at
                    // 24, 360, 696 and 1032 with width 328. The first is skipped because 352 <=
                    // 400, and the rest give 288, 624 and 960, so rseat is "2,3,4".
                    int distance = itemR - scrollX;
                    if (distance > maxDistance) {
                        maxDistance = distance;
                        TYNewHomeMatchModel model = modelList.get(i);
                        if (model != null) {
                            if (cont.length() == 0) {
                                cont += model.matchId;
                                type += model.matchType;
                                rseat += (i + 1);
                            } else {
                                cont += "," + model.matchId;
                                type += "," + model.matchType;
                                rseat += "," + (i + 1);
                            }
                        }
                    } else {
                        break;
                    }
                }
                if (i == modelList.size()) {
                    FrameLayout rightLayout = scrollRoot.findViewWithTag(50000);
                    if (rightLayout != null && rightLayout.getVisibility() == View.VISIBLE) {
                        int itemR = rightLayout.getWidth() + lastright;
                        if (itemR > scrollX && lastright < scrollR) {
                            int distance = itemR - scrollX;
                            if (distance > maxDistance) {
                                maxDistance = distance;
                                RSDataPost.shared().addEvent("&page=zhuanshu&act=2011&subpages=0&block=" + fblock + "&rseat=more&cont=&resid=&bty=2");
                            }
                        }
                    }
                }
            }
            // Block show fragment plus comma-joined seats and ids, e.g. &rseat=2,3&cont=id2,id3.
            return block.showReportBlock + "&rseat=" + rseat + "&cont=" + cont;
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Runs the same scan over the cards only and returns just the &rseat and &cont fragment, with
     * no block prefix and no "more" event.
     */
    public String getShowRepStr() {
        try {
            int scrollX = mScroll.getScrollX();
            int scrollR = scrollX + mScroll.getWidth();
            String cont = "", rseat = "", type = "";
            int maxDistance = 0;
            for (int i = 0; i < modelList.size(); i++) {
                TYCommonHotMatchCardItem matchCardItem = scrollRoot.findViewWithTag(1000 + 34600 + i);
                if (matchCardItem != null && matchCardItem.getVisibility() == View.VISIBLE) {
                    int itemR = matchCardItem.mleft + matchCardItem.getWidth();
                    if (itemR <= scrollX || matchCardItem.mleft >= scrollR) {
                        //完全没有展示
                        continue;
                    }
                    int distance = itemR - scrollX;
                    if (distance > maxDistance) {
                        maxDistance = distance;
                        TYNewHomeMatchModel model = modelList.get(i);
                        if (model != null) {
                            if (cont.length() == 0) {
                                cont += model.matchId;
                                type += model.matchType;
                                rseat += (i + 1);
                            } else {
                                cont += "," + model.matchId;
                                type += "," + model.matchType;
                                rseat += "," + (i + 1);
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
            return "&rseat=" + rseat + "&cont=" + cont;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
