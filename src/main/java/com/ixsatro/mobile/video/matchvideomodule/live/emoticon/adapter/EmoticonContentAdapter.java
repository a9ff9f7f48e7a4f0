/*
 * Binds a flat list of emoticons into RecyclerView cells that show a preview image and a name, and
 * forwards taps and long presses to listeners supplied by the parent. The adapter stores the
 * listeners and the source value, and each bind pushes them, together with the emoticon, into the
 * view holder. The holder keeps its current emoticon, so its handlers report the item it shows
 * now. Each emoticon's size type picks the cell layout.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.EmotionLongClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonContentAdapter extends RecyclerView.Adapter<EmoticonContentAdapter.EmotionContentViewHolder> {

    /**
     * An opaque source value, passed back unchanged to sendEmoticon on every tap.
     */
    private int mFromSource;
    private EmotionLongClickListener mOnLongClickListener;
    private ISendEmoticonListener mSendEmoticonListener;
    private List<EmoticonEntity.Emoticon> mEmoticonList = new ArrayList<>();

    public void setOnLongClickListener(EmotionLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public void setSendEmoticonListener(ISendEmoticonListener sendEmoticonListener) {
        mSendEmoticonListener = sendEmoticonListener;
    }

    public void setFromSource(int fromSource) {
        this.mFromSource = fromSource;
    }

    @NonNull
    @Override
    public EmotionContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type comes from getSizeType: 1 selects the small cell layout and every other
        // value selects the regular one.
        if (i == 1) {
            return new EmotionContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_small_emoticon_content, viewGroup, false));
        } else {
            return new EmotionContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_emoticon_content, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionContentViewHolder emotionContentViewHolder, int i) {
        emotionContentViewHolder.setData(mEmoticonList.get(i), mFromSource);
        // Listeners are reapplied on every bind because holders are recycled between positions.
        emotionContentViewHolder.setOnLongClickListener(mOnLongClickListener);
        emotionContentViewHolder.setSendEmoticonListener(mSendEmoticonListener);
    }

    @Override
    public int getItemCount() {
        return mEmoticonList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mEmoticonList.get(position).getSizeType();
    }

    public void setData(List<EmoticonEntity.Emoticon> emoticonList) {
        // A null or empty list is ignored and the previous items stay shown, so this cannot be
        // used to empty the grid.
        if (emoticonList == null || emoticonList.isEmpty()) {
            return;
        }
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show until setData is called again.
        mEmoticonList.clear();
        mEmoticonList.addAll(emoticonList);
        notifyDataSetChanged();
    }

    public class EmotionContentViewHolder extends RecyclerView.ViewHolder {

        private EmoticonEntity.Emoticon mEmoticon;
        private ImageView mIvEmoticon;
        private TextView mTvEmoticonName;
        private ISendEmoticonListener mSendEmoticonListener;
        private int mFromSource;

        public EmotionContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvEmoticon = itemView.findViewById(R.id.iv_emoticon);
            mTvEmoticonName = itemView.findViewById(R.id.tv_emoticon_name);
            // The name's text size is set in pixels from RSScreenUtils.SCREEN_VALUE(20),
            // overriding whatever the layout specifies.
            mTvEmoticonName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(20));
            // The click listener is attached once per holder and reads mEmoticon and mFromSource
            // at tap time, so it sends whatever setData bound last. The first argument is always
            // null.
            mIvEmoticon.setOnClickListener((view) -> {
                if (mSendEmoticonListener != null) {
                    mSendEmoticonListener.sendEmoticon(null, mEmoticon, mFromSource);
                }
            });
        }

        public void setData(EmoticonEntity.Emoticon emoticon, int fromSource) {
            // A null emoticon leaves the holder showing its previous item and source.
            if (emoticon == null) return;
            mFromSource = fromSource;
            mEmoticon = emoticon;
            mTvEmoticonName.setText(emoticon.getExpressionName());
            // Only a URL that passes isValidUrl is loaded, after replaceBlank. Otherwise the
            // placeholder is set directly, which also replaces any image left over from a recycled
            // cell.
            if (StringUtils.isValidUrl(mEmoticon.getExpressionPreviewPic())) {
                GlideUtils.loadImage(mIvEmoticon.getContext(), StringUtils.replaceBlank(mEmoticon.getExpressionPreviewPic()), mIvEmoticon, R.mipmap.ic_emoticon_place_holder_new, R.mipmap.ic_emoticon_place_holder_new);
            } else {
                mIvEmoticon.setImageResource(R.mipmap.ic_emoticon_place_holder_new);
            }
        }

        public void setOnLongClickListener(EmotionLongClickListener onLongClickListener) {
            // A null listener returns early and leaves any long-press handler set earlier in
            // place.
            if (onLongClickListener == null) {
                return;
            }
            mIvEmoticon.setOnLongClickListener((view) -> {
                onLongClickListener.onLongClick(view, mEmoticon);
                // Returning true consumes the long press, so it does not also fire the click that
                // sends the emoticon.
                return true;
            });
        }

        public void setSendEmoticonListener(ISendEmoticonListener sendEmoticonListener) {
            mSendEmoticonListener = sendEmoticonListener;
        }
    }
}
