/*
 * Lists the playback lines for the landscape line menu and highlights the one whose line name
 * matches the current line string. setData replaces both the list and the current line.
 * setCurrentLine changes only the highlight and rebinds every row. A tap on a row's text sends the
 * text view, the holder and the position from the last bind to the IOnLanLineItemClickListener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路设置横屏Adapter
 */
public class LiveLineMenuLanAdapter  extends RecyclerView.Adapter<LiveLineMenuLanAdapter.LiveLineMenuLanViewHolder>{
    private List<LiveUrlEntity.LiveRoomLine> mLiveRoomLines = new ArrayList<>();
    private IOnLanLineItemClickListener mOnItemClickListener;
    /**
     * The name of the selected line, which is compared with each entry's getLinename(), not with
     * its display title.
     */
    private String mCurrentLine;
    /**
     * The list is copied into the adapter's own list, and the current line is stored even when the
     * new list is empty.
     */
    public void setData(List<LiveUrlEntity.LiveRoomLine> livesDTOS,String currentLine){
        this.mLiveRoomLines.clear();
        this.mCurrentLine = currentLine;
        if (!CommonUtils.isListEmpty(livesDTOS)){
            mLiveRoomLines.addAll(livesDTOS);
        }
        notifyDataSetChanged();
    }

    /**
     * A highlight change redraws every row, because any row may gain or lose the selected state.
     */
    public void setCurrentLine(String currentLine){
        mCurrentLine = currentLine;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IOnLanLineItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public LiveLineMenuLanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveLineMenuLanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_line_lan, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveLineMenuLanViewHolder holder, int position) {
        // The current line is passed on each bind, so the holder keeps no selection state of its
        // own beyond the entry it last received.
        holder.setData(mLiveRoomLines.get(position),mCurrentLine,position);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mLiveRoomLines.size();
    }

    public static class LiveLineMenuLanViewHolder extends RecyclerView.ViewHolder{
        private LiveUrlEntity.LiveRoomLine mLiveRoomLine;
        private TextView mTvLine;
        private IOnLanLineItemClickListener mOnItemClickListener;
        private int mPosition;
        public LiveLineMenuLanViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvLine = itemView.findViewById(R.id.line_item_tv);
            // Only the text view takes the tap, not the whole item view. The listener and position
            // are read when the tap happens.
            mTvLine.setOnClickListener(v -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onLanLineItemClick(mTvLine,LiveLineMenuLanViewHolder.this,mPosition);
                }
            });
        }

        /**
         * For a null entry only the entry and position are stored, and the text and highlight stay
         * as they were.
         */
        public void setData(LiveUrlEntity.LiveRoomLine detail, String currentLine,int position){
            mLiveRoomLine = detail;
            mPosition = position;
            if (detail != null){
                // Keeps the bound position in the view's tag, so code that only has the clicked
                // view can still find its row.
                mTvLine.setTag(position);
                if (!TextUtils.isEmpty(detail.getLineTitle())){
                    mTvLine.setText(detail.getLineTitle());
                }
                setSelectedState(currentLine);
            }
        }

        private void setSelectedState(String currentLine){
            // TextUtils.equals treats two nulls as equal, so a null current line highlights any
            // entry whose line name is also null.
            if(TextUtils.equals(currentLine,mLiveRoomLine.getLinename())){
                mTvLine.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.color_00C760));
                mTvLine.getPaint().setFakeBoldText(true);
                itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.drawable.bg_live_clarify_menu_lan_selected));
            }else{
                mTvLine.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white));
                mTvLine.getPaint().setFakeBoldText(false);
                itemView.setBackground(null);
            }
        }

        public void setOnItemClickListener(IOnLanLineItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }
    }
}
