/*
 * Shows live streams as a list of cards, each with a cover, the streamer's avatar, nickname,
 * viewer text, optional tag chips and a status badge. The caller passes a list to setData, which
 * replaces the adapter's own list and redraws everything. Each bind copies one entry and its
 * position into a reused view holder and hands it the adapter's current click listener. A tap
 * reports the holder's last bound position to that listener. Each card's height follows its width
 * at a fixed 233:172 ratio.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one list of streams and one click listener, and pushes both into every holder on each
 * bind.
 */
public class LiveInteractionListAdapter extends RecyclerView.Adapter<LiveInteractionListAdapter.LiveInteractionListViewHolder>{
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * The adapter owns this list: setData copies entries into it rather than keeping the caller's
     * list, so later changes to the caller's list are not seen until setData runs again.
     */
    private List<LiveInteractionListEntity.RetDataDTO.LivesDTO> mLivesDTOS = new ArrayList<>();

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Replaces the whole content and triggers a full redraw; input that CommonUtils reports as
     * empty leaves the adapter with zero items.
     */
    public void setData(List<LiveInteractionListEntity.RetDataDTO.LivesDTO> livesDTOS) {
        mLivesDTOS.clear();
        if (!CommonUtils.isListEmpty(livesDTOS)) {
            mLivesDTOS.addAll(livesDTOS);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LiveInteractionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveInteractionListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_interaction_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveInteractionListViewHolder holder, int position) {
        // The listener is handed over on every bind, so a listener set after the rows were first
        // drawn reaches each holder the next time it is bound.
        holder.setData(mLivesDTOS.get(position),position);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Returns null instead of throwing when the position is outside 0..getItemCount()-1, for
     * example -1 or a stale index after setData shrank the list.
     */
    public LiveInteractionListEntity.RetDataDTO.LivesDTO getItem(int pos){
        if (pos < 0 || pos >= getItemCount()){
            return null;
        }
        return mLivesDTOS.get(pos);
    }

    @Override
    public int getItemCount() {
        return mLivesDTOS.size();
    }

    public static class LiveInteractionListViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIvCover;
        private ImageView mIvUserAvatar;
        private TextView mTvUserName;
        private TextView mTvUserPopulation;
        private View mLlLiveStateRoot;
        private ImageView mIvLiveState;
        private TextView mTvLivingState;
        private LinearLayout mLlTags;
        /**
         * Position stored at the last bind; the click handler reports this value, not the holder's
         * live adapter position.
         */
        private int mPosition;
        private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public LiveInteractionListViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_covor);
            mIvUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvUserPopulation = itemView.findViewById(R.id.tv_user_population);
            mLlLiveStateRoot = itemView.findViewById(R.id.ll_live_state);
            mIvLiveState = itemView.findViewById(R.id.iv_live_state);
            mTvLivingState = itemView.findViewById(R.id.tv_living_state);
            mLlTags = itemView.findViewById(R.id.ll_tags);
            // Registered once per holder, so it reads mOnItemClickListener and mPosition when the
            // tap happens, picking up whatever the latest bind stored.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(itemView, LiveInteractionListViewHolder.this, mPosition);
                }
            });
            // Runs once per holder after its first layout pass and then removes itself, because
            // only then is the real width known.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = itemView.getWidth();
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    // Integer math: a card 344 px wide gets 344 * 233 / 172 = 466 px of height.
                    layoutParams.height = width * 233/172;
                }
            });
        }

        /**
         * Nothing is changed when livesDTO is null, apart from storing the position.
         */
        public void setData(LiveInteractionListEntity.RetDataDTO.LivesDTO livesDTO,int position){
            this.mPosition = position;
            if (livesDTO != null){
                GlideUtils.loadImage(itemView.getContext(),livesDTO.getCover(),mIvCover);
                GlideUtils.loadImage(itemView.getContext(),livesDTO.getAvatar(),mIvUserAvatar,R.drawable.my_default_header,R.drawable.my_default_header);
                mTvUserName.setText(livesDTO.getNickname());
                mTvUserPopulation.setText(livesDTO.getVv());
                //标签
                List<String> tags = livesDTO.getTags();
                // With no tags the chip row is hidden. Otherwise it is cleared first, so that
                // chips from an earlier bind of this reused holder do not pile up.
                if (CommonUtils.isListEmpty(tags)){
                    mLlTags.setVisibility(View.GONE);
                }else {
                    mLlTags.setVisibility(View.VISIBLE);
                    mLlTags.removeAllViews();
                    // One LayoutParams object is shared by every chip in the row and gives each
                    // one a 4 dp gap on its right.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = ScreenUtils.dip2px(itemView.getContext(),4);
                    int dip2px = ScreenUtils.dip2px(itemView.getContext(),1);
                    for (String tag : tags) {
                        TextView textView = new TextView(itemView.getContext());
                        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                        textView.setMaxLines(1);
                        textView.setText(tag);
                        textView.setPadding(dip2px,0,dip2px,0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                        textView.setBackgroundResource(R.drawable.shape_cor2_black);
                        textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                        textView.setLayoutParams(layoutParams);
                        mLlTags.addView(textView);
                    }
                }
                // Status 1 shows the not-started label and 3 the ended label, both without the
                // icon. Status 2 shows the live label with the animated icon. Any other value
                // hides the whole status area.
                if (livesDTO.getStatus() == 1){
                    mLlLiveStateRoot.setVisibility(View.VISIBLE);
                    mIvLiveState.setVisibility(View.GONE);
                    mTvLivingState.setText("直播未开始");
                }else if(livesDTO.getStatus() == 2){
                    mLlLiveStateRoot.setVisibility(View.VISIBLE);
                    mTvLivingState.setText("直播中");
                    mIvLiveState.setVisibility(View.VISIBLE);
                    // gif播放
                    if (GlideImageUtils.isContextValid(itemView.getContext())){
                        Glide.with(itemView.getContext()).asGif().load(R.drawable.ic_match_play_gif).into(mIvLiveState);
                    }
                }else if (livesDTO.getStatus() == 3){
                    mLlLiveStateRoot.setVisibility(View.VISIBLE);
                    mTvLivingState.setText("直播结束");
                    mIvLiveState.setVisibility(View.GONE);
                }else {
                    mLlLiveStateRoot.setVisibility(View.GONE);
                }
            }
        }
    }
}
