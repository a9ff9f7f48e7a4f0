package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

/**
 * The comments of an article: avatar, name, where from, when and the text.
 */
public class CommentListAdapter extends SSBaseAdapter<CommentEntity.Comment> {

    public CommentListAdapter(List<CommentEntity.Comment> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context, so mContext must not be null.
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.collection_comment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here is a CommentViewHolder, since onCreateViewHolder makes only that kind.
        CommentViewHolder h = (CommentViewHolder) holder;
        CommentEntity.Comment data = mList.get(position);
        // Every field is set on each bind because rows are reused; a missing photo sets "" so a
        // reused row drops the previous avatar.
        h.avatar.setImageURI(TextUtils.isEmpty(data.getPhoto()) ? "" : data.getPhoto());
        h.name.setText(data.getNick());
        h.content.setText(data.getContent());
        h.time.setText(data.getCreate_time_view());
        // A missing address shows as empty text rather than the previous row's address.
        h.source.setText(TextUtils.isEmpty(data.getAddress()) ? "" : data.getAddress());
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView source;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.comment_img);
            name = itemView.findViewById(R.id.comment_name_tv);
            content = itemView.findViewById(R.id.commnet_content_tv);
            time = itemView.findViewById(R.id.commnet_time_tv);
            source = itemView.findViewById(R.id.commnet_source_tv);
        }
    }
}
