/*
 * Renders a hot-topic block: a main banner sized from screen width, a second banner, and one
 * ExclusiveHotTopicItem per entry of block.list in a linear container that is emptied on each
 * bind. Tapping the main banner records a click event and posts a TOPIC_TAB MessageEvent on the
 * default EventBus. Each item gets its own report string built from the block's report string, the
 * entry's articleId and its 1-based position.
 */
package com.ixsatro.mobile.video.exclusive.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.widges.ExclusiveHotTopicItem;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门话题
 */
public class ExclusiveHotTopicViewHolder extends BaseViewHolder<ExclusiveDetailsAllEntity.AllBean> {

    private LinearLayout mViewParent;
    private ExclusiveDetailsAllEntity.AllBean block;
    private List<String> modelList = new ArrayList<>();
    private String fblock = "";
    private ImageView iv_bg;
    private ImageView iv_sub_bg;
    private FrameLayout fl;

    public ExclusiveHotTopicViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定布局文件 bindView
     *
     * @param itemview
     */
    @Override
    public void bindView(View itemview) {
        mViewParent = itemview.findViewById(R.id.ll_hot_topic);
        iv_bg = itemview.findViewById(R.id.iv_bg);
        iv_sub_bg = itemview.findViewById(R.id.iv_sub_bg);
    }

    /**
     * 绑定数据传数据类型<Entity> block
     *
     * @param block
     * @param position
     */
    @Override
    public void bindData(ExclusiveDetailsAllEntity.AllBean block, int position) {
        super.bindData(block);
        this.position = position;
        this.block = block;
        // Emptying the container first keeps items from an earlier bind from piling up when the
        // holder is reused.
        mViewParent.removeAllViews();

        // Any exception while sizing is printed, and binding goes on with the banner's previous
        // layout params.
        try {
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            // Height is (width - 48) / 8.16, truncated; for a 1080-pixel width, 1032 / 8.16 ≈
            // 126.5 gives 126.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) ((width - 48) / 8.16f));
            iv_bg.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each banner has its own default picture used as both placeholder and error image.
        GlideUtils.loadImage(mContext, block.bannerPic, iv_bg, R.mipmap.ic_exclusive_hot_topic_head, R.mipmap.ic_exclusive_hot_topic_head);
        GlideUtils.loadImage(mContext, block.bannerPic1, iv_sub_bg, R.mipmap.ic_exclusive_hot_topic_head_green, R.mipmap.ic_exclusive_hot_topic_head_green);

        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = "&rseat=more";
                // If clickReportBlock is null, Java string concatenation produces the text
                // null&rseat=more.
                String s = block.clickReportBlock + uri;
                RSDataPost.shared().addEvent(s);
                EventBus.getDefault().post(new MessageEvent("TOPIC_TAB", 0));
            }
        });

        addHotTopicView(block);
    }

    private void addHotTopicView(ExclusiveDetailsAllEntity.AllBean block) {
        // A null list, or any exception while building items, is printed and stops the loop, so
        // the container shows only the items added before the failure.
        try {
            List<InnerTopItemEntity> list = block.list;
            for (int i = 0; i < list.size(); i++) {
                ExclusiveHotTopicItem exclusiveHotTopicItem = new ExclusiveHotTopicItem(mContext);
                exclusiveHotTopicItem.setClickable(true);
                // Tags count up from 35600 by index: the first item gets 35600, the third 35602.
                exclusiveHotTopicItem.setTag(35600 + i);
                String cont = "&cont=" + list.get(i).articleId;
                // Seat numbers are 1-based, so index 0 reports &rseat=1.
                String rseat = "&rseat=" + (i + 1);
                // For the entry at index 1 with articleId 42, the string is clickReportBlock
                // followed by &cont=42&rseat=2.
                String s = block.clickReportBlock + cont + rseat;
                exclusiveHotTopicItem.setHotTopicInfo(list.get(i), s);
                mViewParent.addView(exclusiveHotTopicItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
