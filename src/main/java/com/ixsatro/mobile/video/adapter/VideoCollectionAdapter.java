/*
 * Feeds a ListView with comment rows showing avatar, nickname, content and formatted creation
 * time. The adapter owns its own list. setDatas replaces its contents, appenDatas adds to the end
 * and addDatas inserts at an index; each copies entries in and then calls notifyDataSetChanged so
 * the list redraws. getView inflates a row, fills a ViewHolder and binds the comment at that
 * position.
 */
package com.ixsatro.mobile.video.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectionAdapter extends BaseAdapter {

    List<CommentEntity.Comment> commentList = new ArrayList<>();

    @Override
    public int getCount() {
        return commentList.size();
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to articleList do not show
     * until it is set again; a null list makes addAll throw.
     */
    public void setDatas(List<CommentEntity.Comment> articleList) {
        commentList.clear();
        commentList.addAll(articleList);
        notifyDataSetChanged();
    }

    public void appenDatas(List<CommentEntity.Comment> articleList) {

        commentList.addAll(articleList);
        notifyDataSetChanged();
    }

    /**
     * The index must be between 0 and the current size. 0 puts the comment at the top, size
     * appends it, and anything else throws IndexOutOfBoundsException.
     */
    public void addDatas(int poistion, CommentEntity.Comment article) {
        commentList.add(poistion, article);
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int positon) {
        return null;
    }

    @Override
    public long getItemId(int positon) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_comment_item_layout, parent, false);
        holder.info_img = view.findViewById(R.id.comment_img);
        holder.name_tv = (TextView) view.findViewById(R.id.comment_name_tv);
        holder.content_tv = (TextView) view.findViewById(R.id.commnet_content_tv);
        holder.time_tv = (TextView) view.findViewById(R.id.commnet_time_tv);
        view.setTag(holder);

        CommentEntity.Comment comment = commentList.get(position);
        // A null or empty photo URL never reaches Uri.parse; an empty string is passed to the
        // image view instead.
        if (!TextUtils.isEmpty(comment.getPhoto())) {
            holder.info_img.setImageURI(Uri.parse(comment.getPhoto()));
        } else {
            holder.info_img.setImageURI("");
        }

        holder.name_tv.setText(comment.getNick());
        holder.content_tv.setText(comment.getContent());
        holder.time_tv.setText(TimeUtils.getDateFormat(comment.getCreate_time()));
        return view;
    }

    public class ViewHolder {
        SimpleDraweeView info_img;
        TextView name_tv;
        TextView content_tv;
        TextView time_tv;
    }

    public interface ViewClickListener {
        void ViewClickListener(View view, int pos);
    }

}
