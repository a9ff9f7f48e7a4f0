package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.LiveHotTagsBean;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * Hot tags (name and icon) in a row; a tap reports the tag.
 */
public class HotTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * May be null, which shows no items.
     */
    private List<LiveHotTagsBean.HotTagBean> data;
    private OnTagClickListener onTagClickListener;

    public HotTagsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LiveHotTagsBean.HotTagBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cubee_aiball_item_mutual_news_word, parent, false);
        // The holder is final so the click listener can read its current position.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The listener is set once per holder and reads the position at tap time, so it stays
        // correct after recycling and rebinding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A tap while the item's position is unknown is dropped.
                if (onTagClickListener != null && position != RecyclerView.NO_POSITION) {
                    onTagClickListener.onTagClick(data.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveHotTagsBean.HotTagBean bean = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(bean.tag);
        ImageView icon = holder.itemView.findViewById(R.id.ivWordTag);
        // Visibility is reset both ways for recycled views.
        if (TextUtils.isEmpty(bean.img)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            GlideImageUtil.getInstance().glideLoadImage(context, bean.img, icon);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(LiveHotTagsBean.HotTagBean bean);
    }
}
