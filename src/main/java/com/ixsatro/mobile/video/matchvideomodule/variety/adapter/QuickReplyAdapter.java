/*
 * Shows a list of quick-reply strings, one per row, and reports taps to an IOnItemClickListener.
 * setData copies the strings, and onBindViewHolder gives each holder its text, its position and
 * the current listener. A tap on the row passes -1, that position and the text to the listener.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.aiBiTask.view.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.TabViewHolder> {

    private List<String> mData = new ArrayList<>();
    private IOnItemClickListener mIOnItemClickListener;

    public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
        mIOnItemClickListener = IOnItemClickListener;
    }

    /**
     * Clears the list, then copies the input, so null or empty input empties the list. Every row
     * is rebound afterwards.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (!CommonUtils.isListEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.setData(mData.get(position), position);
        // The listener is set on every bind, because a recycled holder may have been bound with an
        // earlier listener.
        holder.setIOnItemClickListener(mIOnItemClickListener);
    }

    /**
     * Returns the live backing list, so edits made through it need a notify call before they show.
     */
    public List<String> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_root;
        private TextView tv_prompt_info;
        private IOnItemClickListener mIOnItemClickListener;
        private String mData;
        private int pos;


        public TabViewHolder(View itemView) {
            super(itemView);
            ll_root = itemView.findViewById(R.id.ll_root);
            tv_prompt_info = itemView.findViewById(R.id.tv_prompt_info);
            // The whole row is clickable. pos and mData are read when the tap happens, so they
            // come from the latest bind, and nothing is sent while no listener is set.
            itemView.setOnClickListener(view -> {
                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener(-1, pos, mData);
                }
            });
        }

        public void setIOnItemClickListener(IOnItemClickListener IOnItemClickListener) {
            mIOnItemClickListener = IOnItemClickListener;
        }

        public void setData(String data, int position) {
            mData = data;
            pos = position;
            // A null entry still updates mData and pos but leaves the previous text on a recycled
            // row.
            if (data != null) {
                tv_prompt_info.setText(data);
            }
        }
    }
}
