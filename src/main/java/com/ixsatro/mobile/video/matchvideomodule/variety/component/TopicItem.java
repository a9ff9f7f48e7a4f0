/*
 * Shows one topic or vote entry as a card with a title, a subtitle, a background image and an
 * optional icon, inflated from item_topic_info. setData stores the entry and its position, and a
 * click on the root passes them to an ICommentVoteItemClickListener. The click handler is attached
 * only when initListener runs after setItemClick has supplied a listener. setData must have stored
 * a non-null entry before the card is clicked.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.listener.ICommentVoteItemClickListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TopicItem extends FrameLayout {

    private FrameLayout ll_root;
    /**
     * The position and entry are saved by setData and read later by the click handler.
     */
    private int position;
    private TopicVoteEntry topicVoteEntry;
    private ICommentVoteItemClickListener voteItemClickListener;
    private ImageView iv_topic_jh;
    private TextView tv_topic_name;
    private TextView tv_sub_title;
    private ImageView iv_root_bg;
    private TextView tv_right_title;

    public TopicItem(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public TopicItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopicItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setItemClick(ICommentVoteItemClickListener listener){
        voteItemClickListener = listener;
    }

    /**
     * Hides or shows the right-hand title; a null view is skipped.
     */
    public void showOrHideRight(boolean isR){
        if(tv_right_title != null){
            tv_right_title.setVisibility(isR ? VISIBLE : GONE);
        }
    }

    /**
     * 初始化数据
     *
     * @param topicEntry
     * @param position
     */
    public void setData(TopicVoteEntry topicEntry, int position) {
        // With a null entry nothing changes: the earlier text, images, position and entry all
        // stay.
        if (topicEntry == null) {
            return;
        }

        this.position = position;
        this.topicVoteEntry = topicEntry;

        tv_topic_name.setText(topicEntry.getTitle());
        tv_sub_title.setText(topicEntry.getSubTitle());
        GlideUtils.loadImage(getContext(), topicEntry.getDiscussPic(), iv_root_bg);
        // An empty or null icon hides the icon view. Setting VISIBLE in the other branch restores
        // it if an earlier call hid it.
        if (TextUtils.isEmpty(topicEntry.getIcon())) {
            iv_topic_jh.setVisibility(GONE);
        } else {
            iv_topic_jh.setVisibility(VISIBLE);
            GlideUtils.loadImage(getContext(), topicEntry.getIcon(), iv_topic_jh);
        }
    }


    private void init(Context context, AttributeSet attrs) {
        // The layout is attached directly to this frame; attrs is passed in but not read.
        inflate(context, R.layout.item_topic_info, this);
        ll_root = (FrameLayout) findViewById(R.id.ll_root);

        iv_topic_jh = (ImageView) findViewById(R.id.iv_topic_jh);
        tv_topic_name = findViewById(R.id.tv_topic_name);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        iv_root_bg = (ImageView)findViewById(R.id.iv_root_bg);
        tv_right_title = (TextView)findViewById(R.id.tv_right_title);
        initListener();
    }

    /**
     * The handler is attached only if a listener is present at call time. The call from init runs
     * before setItemClick, so a later call is needed to attach it.
     */
    public void initListener(){
        if(voteItemClickListener != null){
            ll_root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the stored position and the entry's type, article id and focus id;
                    // topicVoteEntry must already be set by setData.
                    voteItemClickListener.onVoteOrTopicItemClick(position, topicVoteEntry.getType(), topicVoteEntry.getArticleId(),topicVoteEntry.getFocusId());
                }
            });
        }
    }
}
