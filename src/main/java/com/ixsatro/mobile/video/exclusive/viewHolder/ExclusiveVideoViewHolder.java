/*
 * Binds a card that shows a horizontally scrolling row of video items and reports which of them
 * were on screen each time scrolling stops. bindData clears the container and modelList, then
 * addVideoView rebuilds the row. For each list entry it parses a VideoScrollItemModel, adds a
 * SearchVideoItem tagged 35600 plus its index, and records the item's running left offset in
 * mleft. When the scroll view reports IDLE, uploadData asks getShowRepString for the visible
 * items. That method finds each one by its tag and matches it to modelList at the same index.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.model.VideoScrollItemModel;
import com.ixsatro.mobile.video.searchmodule.view.SearchVideoItem;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveVideoViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean>
        implements ScrollListenerHorizontalScrollView.ScrollViewListener{
    /**
     * Container that holds the scroll view; all of its children are replaced on each bind.
     */
    private FrameLayout mViewParent;
    private String mChannelId;
    /**
     * The entity from the latest bind; click handlers and the show report read focusId and the
     * report blocks from it.
     */
    private ExclusiveDetailsAllEntity.AllBean block;
    public ExclusiveVideoViewHolder(View itemView) {
        super(itemView);
    }
    public void setmChannelId(String chanelId){
        mChannelId = chanelId;
    }

    @Override
    public void bindView(View view) {
        mViewParent = (FrameLayout) view.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean entity, int position) {
        super.bindData(entity);
        this.block = entity;
        this.position = position;
        mViewParent.removeAllViews();
        modelList.clear();
        addVideoView(entity);
    }

    /**
     * Index i matches the view tagged 35600 + i and the 1-based rseat i + 1.
     */
    private List<VideoScrollItemModel> modelList = new ArrayList<>();
    private void addVideoView(ExclusiveDetailsAllEntity.AllBean entity) {
        try{
            // A null list throws inside the try, so the row is left with only the empty scroll
            // view.
            final List<InnerTopItemEntity> list = entity.list;
            //--------------- 水平滑动
            mScroll = new ScrollListenerHorizontalScrollView(mContext);
            mScroll.setLayoutParams(RSEngine.getFrame(0,0,750,278,true));
            mScroll.setHorizontalScrollBarEnabled(false);

            mViewParent.addView(mScroll);
            scrollRoot = new LinearLayout(mContext);
            FrameLayout.LayoutParams frameParam = RSEngine.getContentSize();
            scrollRoot.setLayoutParams(frameParam);
            mScroll.addView(scrollRoot);

            // item_left adds up each left margin and width to give every item's left edge inside
            // the scroll content.
            int item_width = 260;
            int item_left = 0;
            for(int i = 0; i < list.size(); i++){
                final VideoScrollItemModel sm = new VideoScrollItemModel();
                final int itemIndex = i;
                sm.parseModelForSearch(list.get(i));

                // The x of 24 + i * 276 matches the layout below: 276 is the item width of 260
                // plus the 16 gap before each later item.
                SearchVideoItem si = new SearchVideoItem(mContext,new RSRect(24 + i * (276), 0, item_width, 270),false);
                LinearLayout.LayoutParams scrollItemParams = RSEngine.getLinearSize(item_width, 270);
                scrollItemParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
                // Only the first item gets the larger left margin of 24; the others get 16.
                scrollItemParams.leftMargin = (i == 0) ?  RSScreenUtils.SCREEN_VALUE(24):RSScreenUtils.SCREEN_VALUE(16);
                item_left +=scrollItemParams.leftMargin;
                si.setLayoutParams(scrollItemParams);

                // Read back by getShowRepString to test whether the item lies in the visible
                // window.
                si.mleft = item_left;

                si.setClickable(true);
                si.setTag(35600 + i);
                si.setCardInfo(sm.title,sm.canPlay,false,"","",sm.tagUrl,sm.videoDur,sm.iconUrl,sm.jumpUri);
                si.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The focus_id is appended after addJumpUriParams, and the click report
                        // uses the 1-based position as rseat.
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),
                                IxsaTroReportParamUtils.addJumpUriParams(sm.jumpUri,"search_result","")+"&focus_id=" + block.focusId);

                        RSDataPost.shared().addEvent(block.clickReportBlock + "&rseat=" + (itemIndex + 1) + "&cont=" + sm.contId);
                    }
                });
                scrollRoot.addView(si);
                // Assumes the item width from getLinearSize; with identity scaling, items start at
                // 24, 300 and 576.
                item_left += scrollItemParams.width;
                modelList.add(sm);
            }

            // An empty view whose right margin of 24 pads the end of the row after the last card.
            FrameLayout rightMargin = new FrameLayout(mContext);
            LinearLayout.LayoutParams rightParams = RSEngine.getLinearSize(0,0);
            rightParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
            rightMargin.setLayoutParams(rightParams);
            scrollRoot.addView(rightMargin);

            // Registered after the row is built, so the first IDLE callback finds every item and
            // model in place.
            mScroll.setOnScrollStateChangedListener(this);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Both stay null until addVideoView runs; getShowRepString relies on its catch if they are
     * still null.
     */
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Reports only when scrolling settles, not on every scroll step.
        if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE)
        {
            uploadData();
        }
    }
    /**
     * Any failure is swallowed. Note that getShowRepString returns a non-empty string even when no
     * item is visible, because the prefix is always present.
     */
    public void uploadData(){
        try{
            String repStr = getShowRepString();
            if (repStr != null && repStr.length() > 0){
                RSDataPost.shared().addEvent(repStr);
            }
        }catch(Exception e){}
    }
    /**
     * Walks the items in order and keeps each one that overlaps the window, joining 1-based
     * positions and content ids. Example with identity scaling, scrollX 0 and width 600: items at
     * 24–284, 300–560 and 576–836 overlap, so rseat is "1,2,3". An item at 852 fails the overlap
     * test and is skipped.
     */
    public String getShowRepString(){
        try{
            int left = mScroll.getScrollX();
            int right = left + mScroll.getWidth();

            int maxRight = 0;
            String contIdStr = "";
            String rSeatStr = "";
            for(int i = 0; i < modelList.size(); i++){
                SearchVideoItem si = (SearchVideoItem)scrollRoot.findViewWithTag(35600 + i);
                if(si != null && si.getVisibility() == View.VISIBLE){
                    int itemRight = si.mleft + si.getWidth();
                    // An item counts when any part of it lies inside the window from left to
                    // right.
                    if(itemRight > left && si.mleft < right){
                        // 包含在显示范围内
                        // 计算显示范围
                        int show_r = itemRight - left;
                        // show_r is the item's right edge measured from the window's left edge;
                        // items further right have larger values, so a value that does not grow
                        // ends the loop.
                        if(show_r > maxRight){
                            VideoScrollItemModel tm = modelList.get(i);
                            if(tm != null){
                                if(contIdStr.length() == 0){
                                    contIdStr += tm.contId;
                                    rSeatStr += (i + 1);
                                }
                                else{
                                    contIdStr += ("," + tm.contId);
                                    rSeatStr += ("," + (i + 1));
                                }
                            }
                            maxRight = show_r;
                        }
                        else{
                            // 之后的只可能越来越少，直接跳出
                            break;
                        }
                    }
                }
            }
            // Built on showReportBlock; any exception, including one from a null scroll view,
            // yields an empty string.
            return block.showReportBlock + "&rseat=" + rSeatStr + "&cont=" + contIdStr;
        }catch(Exception e){
            return "";
        }
    }


    /**
     * Chooses items the same way as getShowRepString, but returns only the rseat and cont
     * parameters, without the showReportBlock prefix.
     */
    public String getShowRepStr(){
        try{
            int left = mScroll.getScrollX();
            int right = left + mScroll.getWidth();

            int maxRight = 0;
            String contIdStr = "";
            String rSeatStr = "";
            for(int i = 0; i < modelList.size(); i++){
                SearchVideoItem si = (SearchVideoItem)scrollRoot.findViewWithTag(35600 + i);
                if(si != null && si.getVisibility() == View.VISIBLE){
                    int itemRight = si.mleft + si.getWidth();
                    if(itemRight > left && si.mleft < right){
                        // 包含在显示范围内
                        // 计算显示范围
                        int show_r = itemRight - left;
                        if(show_r > maxRight){
                            VideoScrollItemModel tm = modelList.get(i);
                            if(tm != null){
                                if(contIdStr.length() == 0){
                                    contIdStr += tm.contId;
                                    rSeatStr += (i + 1);
                                }
                                else{
                                    contIdStr += ("," + tm.contId);
                                    rSeatStr += ("," + (i + 1));
                                }
                            }
                            maxRight = show_r;
                        }
                        else{
                            // 之后的只可能越来越少，直接跳出
                            break;
                        }
                    }
                }
            }
            return "&rseat=" + rSeatStr + "&cont=" + contIdStr;
        }catch(Exception e){
            return "";
        }
    }
}
