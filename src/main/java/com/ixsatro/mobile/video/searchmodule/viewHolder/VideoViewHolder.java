/*
 * Builds a horizontally scrolling row of video cards for a search result block and reports which
 * cards the user saw. On each bind the container and modelList are cleared, then every
 * InnerTopItemEntity is parsed into a VideoScrollItemModel and shown as a SearchVideoItem tagged
 * MAIN_HORIZONTAL_CARD_ID plus its index. The tag index and the modelList index stay aligned. When
 * the scroll view reports IDLE, uploadData uses getShowRepString to find the cards currently in
 * view and posts their positions and content ids. A card tap opens its jumpUri and posts a click
 * event with the card's 1-based position.
 */
package com.ixsatro.mobile.video.searchmodule.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.model.VideoScrollItemModel;
import com.ixsatro.mobile.video.searchmodule.view.SearchVideoItem;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索大结果页--相关视频更多
 */
public class VideoViewHolder extends BaseViewHolder<MainContentNewEntity.Block> implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    private FrameLayout mViewParent;
    /**
     * Recreated on every bind; null until the first bind, which makes the report methods fail into
     * their catch blocks.
     */
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    private String mChannelId;
    /**
     * Holds one parsed model per card, in card order, so modelList.get(i) belongs to the card
     * tagged MAIN_HORIZONTAL_CARD_ID + i.
     */
    private List<VideoScrollItemModel> modelList = new ArrayList<>();
    /**
     * Kept so the scroll report can read mDataTag after binding.
     */
    private MainContentNewEntity.Block block;

    public VideoViewHolder(final View itemView) {
        super(itemView);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public void bindView(View itemview) {
        mViewParent = (FrameLayout) itemview.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(MainContentNewEntity.Block block, int position) {
        super.bindData(block);
        this.block = block;
        this.position = position;
        mViewParent.removeAllViews();
        modelList.clear();
        addVideoView(block);
    }

    private void addVideoView(final MainContentNewEntity.Block block) {
        try {
            // Any exception in this block (for example a missing entity or list) ends the build;
            // cards added so far stay, but the scroll listener is not registered.
            List<InnerTopItemEntity> itemList = block.getSearchResultTopItemEntity().list;
            int scrollHeight = 278;
            // 横向滚动
            mScroll = new ScrollListenerHorizontalScrollView(mContext);
            mScroll.setLayoutParams(RSEngine.getFrame(0, 0, 726, scrollHeight, true));
            mScroll.setHorizontalScrollBarEnabled(false);
            mViewParent.addView(mScroll);

            // 横向滚动布局
            scrollRoot = new LinearLayout(mContext);
            scrollRoot.setLayoutParams(RSEngine.getContentSize());
            mScroll.addView(scrollRoot);

            int currentX = 0;
            for (int i = 0; i < itemList.size(); i++) {
                final VideoScrollItemModel model = new VideoScrollItemModel();
                model.parseModelForSearch(itemList.get(i));
                int mImageWidth = 260;
                int mImageHeight = 270;
                // 子元素
                final SearchVideoItem horizontalCard = new SearchVideoItem(mContext, new RSRect(i * 276 + 24, 0, 260, 270), false);
                LinearLayout.LayoutParams lp = RSEngine.getLinearSize(mImageWidth, mImageHeight);
                lp.topMargin = RSScreenUtils.SCREEN_VALUE(20);
                // The first card gets a 12-unit left margin and the others 16, all scaled by
                // SCREEN_VALUE.
                lp.leftMargin = i == 0 ? RSScreenUtils.SCREEN_VALUE(12) : RSScreenUtils.SCREEN_VALUE(16);
                currentX += lp.leftMargin;
                horizontalCard.setLayoutParams(lp);
                // mleft is the card's left edge inside scrollRoot, summed by hand from margins and
                // widths. For example, with scaled margins 12 and 16 and width 260, the first card
                // gets 12 and the second 12+260+16=288.
                horizontalCard.mleft = currentX;
                horizontalCard.setClickable(true);
                // Integer tags are matched by equals in findViewWithTag, so the report code can
                // find card i again from this value.
                horizontalCard.setTag(MAIN_HORIZONTAL_CARD_ID + i);
                horizontalCard.setCardInfo(model.title, model.canPlay, false, "", "", model.tagUrl, model.videoDur, model.iconUrl, model.jumpUri);

                final int finalI = i;
                horizontalCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, "search_result", block.blockStr));
                        // rseat is 1-based (finalI + 1), matching the numbering used by the scroll
                        // report.
                        RSDataPost.shared().addEvent("&page=search_result&block=" + block.dataReportBlock + "&rseat=" + (finalI + 1) + "&act=3030&cont=" + model.contId + block.s23Str);
                    }
                });

                scrollRoot.addView(horizontalCard);
                currentX += lp.width;
                modelList.add(model);
            }

            // Registered only after every card is built; idle scroll states then trigger
            // uploadData.
            mScroll.setOnScrollStateChangedListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报
     */
    public void uploadData() {
        try {
            String showRepString = getShowRepString();
            if (showRepString != null && showRepString.length() > 0) {
                RSDataPost.shared().addEvent(showRepString);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Only the IDLE state reports, so one event is posted per settled scroll rather than per
        // scroll step.
        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }

    /**
     * Lists the cards that overlap the visible window and returns mDataTag plus comma-separated
     * rseat and cont values, or "" on any exception.
     */
    public String getShowRepString() {

        try {
            // 滚动上报
            String cont = "";
            String rseat = "";
            int scrollX = mScroll.getScrollX();
            // right is the window's right edge in scrollRoot coordinates. Example: scrollX 300 and
            // width 700 give a window of 300..1000.
            int right = scrollX + mScroll.getWidth();
            int lastShowWidth = 0;
            for (int i = 0; i < modelList.size(); i++) {
                SearchVideoItem horizontalCard = (SearchVideoItem) scrollRoot.findViewWithTag(MAIN_HORIZONTAL_CARD_ID + i);
                if (horizontalCard == null || horizontalCard.getVisibility() != View.VISIBLE) {
                    continue;
                }
                int itemLeft = horizontalCard.mleft;
                int itemRight = itemLeft + horizontalCard.getWidth();
                // Cards wholly left of scrollX or starting at or past the right edge are skipped.
                // In the example, a card spanning 12..272 is skipped because 272 <= 300.
                if (itemRight <= scrollX || itemLeft >= right) {
                    continue;
                }

                // showWidth is measured from scrollX to the card's right edge, so it grows with
                // each later card: 548-300=248 for a card at 288..548.
                int showWidth = itemRight - scrollX;
                // Stops at the first card whose right edge is not further right than the last one
                // counted, so any cards after it are not reported.
                if (showWidth <= lastShowWidth) {
                    break;
                }

                VideoScrollItemModel itemModel = modelList.get(i);
                if (itemModel != null) {
                    // The first entry is written without a comma, giving strings such as
                    // rseat=2,3,4 next to cont=idA,idB,idC; null models are left out but still
                    // update lastShowWidth.
                    if (cont.length() == 0) {
                        cont += itemModel.contId;
                        rseat += i + 1;
                    } else {
                        cont += "," + itemModel.contId;
                        rseat += "," + (i + 1);
                    }
                }
                lastShowWidth = showWidth;
            }

            String reportStr = block.mDataTag + "&rseat=" + rseat + "&cont=" + cont;

            return reportStr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base for the card tags; card i is tagged 35600 + i.
     */
    private final static int MAIN_HORIZONTAL_CARD_ID = 35600;

    /**
     * Uses the same visibility walk as getShowRepString but returns only the rseat and cont
     * parameters, without the mDataTag prefix; it returns "" on any exception.
     */
    public String getShowRepStr() {

        try {
            // 滚动上报
            String cont = "";
            String rseat = "";
            int scrollX = mScroll.getScrollX();
            int right = scrollX + mScroll.getWidth();
            int lastShowWidth = 0;
            for (int i = 0; i < modelList.size(); i++) {
                SearchVideoItem horizontalCard = (SearchVideoItem) scrollRoot.findViewWithTag(MAIN_HORIZONTAL_CARD_ID + i);
                if (horizontalCard == null || horizontalCard.getVisibility() != View.VISIBLE) {
                    continue;
                }
                int itemLeft = horizontalCard.mleft;
                int itemRight = itemLeft + horizontalCard.getWidth();
                if (itemRight <= scrollX || itemLeft >= right) {
                    continue;
                }

                int showWidth = itemRight - scrollX;
                if (showWidth <= lastShowWidth) {
                    break;
                }

                VideoScrollItemModel itemModel = modelList.get(i);
                if (itemModel != null) {
                    if (cont.length() == 0) {
                        cont += itemModel.contId;
                        rseat += i + 1;
                    } else {
                        cont += "," + itemModel.contId;
                        rseat += "," + (i + 1);
                    }
                }
                lastShowWidth = showWidth;
            }

            return "&rseat=" + rseat +
                    "&cont=" + cont;
        } catch (Exception e) {

        }
        return "";
    }

}
