/*
 * Concrete chat message list built on LIBaseMessageListView for LiveMessageEntity items. Each
 * override supplies the base class with one piece: the layout to inflate, the recycler view, the
 * new-message and newcomer tip views, and an LIMessageListAdapter, most of them found by ID in the
 * inflated layout.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.liveInteraction.adapter.LIBaseMessageListAdapter;
import com.ixsatro.mobile.video.liveInteraction.adapter.LIMessageListAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;

public class LIMessageListView extends LIBaseMessageListView<LiveMessageEntity> {
    public LIMessageListView(Context context) {
        super(context);
    }

    public LIMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LIMessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout(Context context) {
        View.inflate(context, R.layout.layout_live_interaction_message_list, this);
    }

    @Override
    protected SSportRecyclerview getMessageRecyclerView() {
        return findViewById(R.id.rv_message_list);
    }

    @Override
    protected View getNewMessageTipsLayout() {
        return findViewById(R.id.ll_new_msg_tips);
    }

    @Override
    protected TextView getNewMessageTextView() {
        return findViewById(R.id.tv_new_msg_tips_content);
    }

    @Override
    protected LIBaseMessageListAdapter createMessageListAdapter(Context context) {
        return new LIMessageListAdapter(context);
    }

    /**
     * Inflates a fresh newcomer banner on every call without attaching it; the caller decides
     * where it is added.
     */
    @Override
    protected View getNewComingUserTips() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_interaction_new_comming, this, false);
    }

    @Override
    protected TextView getNewComingUserTipsTextView() {
        // Returns null until the inherited mVgNewComingUserTips has been set.
        return mVgNewComingUserTips == null ? null : mVgNewComingUserTips.findViewById(R.id.tv_new_coming_tips_content);
    }

    @Override
    protected TextView getNewComingUserNameTextView() {
        return mVgNewComingUserTips == null ? null : mVgNewComingUserTips.findViewById(R.id.tv_new_coming_tips_name);
    }
}
