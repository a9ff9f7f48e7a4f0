/*
 * Shows either time ranges (type "0") or articles (type "1") from one
 * CommentSelectEntity.RetDataBean as single-choice check boxes in a RecyclerView. The public type
 * field picks which list is counted and bound; any other value shows no rows. A tap clears the
 * chosen list's flags, marks the tapped row, reports it through the selectTrue callback and
 * rebinds every row. reload swaps in new data and preselects the same index in both lists.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.comment.CommentSelectEntity;
import com.ixsatro.mobile.video.R;

public class AdapterRecyclerViewManager extends RecyclerView.Adapter<AdapterRecyclerViewManager.MyViewHolder> {
    private Context context;
    private CommentSelectEntity.RetDataBean commentSelectEntityList;
    /**
     * Must be set to "0" or "1" before binding; any other value makes getItemCount return 0. It
     * must not be null, because equals is called on it.
     */
    public String type = "";

    public AdapterRecyclerViewManager(CommentSelectEntity.RetDataBean commentSelectEntityList, Context context) {
        this.context = context;
        this.commentSelectEntityList = commentSelectEntityList;
    }
    /**
     * Set through setSelectTrue. A row tap calls it without a null check, so set it before rows
     * can be clicked.
     */
    private selectTrue selectTrue;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Time ranges use the checkedSecond flag and articles use checkedFirst. The flag drives
        // both the check box and the selectTrueIm marker.
        if (type.equals("0")) {
            holder.checkBox.setText(commentSelectEntityList.getTimeRangeList().get(position).getDesc());
            if (commentSelectEntityList.getTimeRangeList().get(position).isCheckedSecond()) {
                holder.checkBox.setChecked(true);
                holder.selectTrueIm.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.selectTrueIm.setVisibility(View.GONE);
            }
        } else if (type.equals("1")) {
            holder.checkBox.setText(commentSelectEntityList.getArticleList().get(position).getArticleTitle());
            if (commentSelectEntityList.getArticleList().get(position).isCheckedFirst()) {
                holder.checkBox.setChecked(true);
                holder.selectTrueIm.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.selectTrueIm.setVisibility(View.GONE);
            }

        }
        // A fresh listener is attached on every bind, capturing this row's position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    for (int i = 0; i < commentSelectEntityList.getArticleList().size(); i++) {
                        commentSelectEntityList.getArticleList().get(i).setCheckedFirst(false);
                    }
                    commentSelectEntityList.getArticleList().get(position).setCheckedFirst(true);
                    // For articles, the callback gets type 0, the title, the article id as text,
                    // detail type "1" and the row.
                    selectTrue.selectPosition(0, commentSelectEntityList.getArticleList().get(position).getArticleTitle(), commentSelectEntityList.getArticleList().get(position).getArticleId() + "", "1", position);
                } else if (type.equals("0")) {
                    for (int i = 0; i < commentSelectEntityList.getTimeRangeList().size(); i++) {
                        commentSelectEntityList.getTimeRangeList().get(i).setCheckedSecond(false);
                    }
                    commentSelectEntityList.getTimeRangeList().get(position).setCheckedSecond(true);
                    // For time ranges, it gets the range's own type code, its description, article
                    // id "0", detail type "0" and the row.
                    selectTrue.selectPosition(commentSelectEntityList.getTimeRangeList().get(position).getType(),
                            commentSelectEntityList.getTimeRangeList().get(position).getDesc(), "0", "0", position);
                }
                // A full refresh is needed so that the previously checked row is redrawn
                // unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (type.equals("1")) {
            return commentSelectEntityList.getArticleList().size();
        } else if (type.equals("0")) {
            return commentSelectEntityList.getTimeRangeList().size();
        }
        return 0;
    }


    public void reload(CommentSelectEntity.RetDataBean list, int SelectPosition) {
        setItems(list, SelectPosition);
        notifyDataSetChanged();
    }

    private void setItems(CommentSelectEntity.RetDataBean list, int SelectPosition) {
        if (commentSelectEntityList != list) {
            commentSelectEntityList = list;
        }
        // Keeps the field non-null by substituting an empty bean.
        if (commentSelectEntityList == null) {
            commentSelectEntityList = new CommentSelectEntity.RetDataBean();
        }
        // Passes the caller's argument, not the field, so a null argument skips marking entirely.
        setChecked(list, SelectPosition);
    }

    /**
     * Marks the same index in both lists, whatever the type. For example, SelectPosition 2 checks
     * the third time range and the third article and clears all others. An index past the end
     * leaves every row unchecked.
     */
    private void setChecked(CommentSelectEntity.RetDataBean commentSelectEntityList, int SelectPosition) {
        if (commentSelectEntityList != null) {
            if (commentSelectEntityList.getTimeRangeList() != null) {
                for (int i = 0; i < commentSelectEntityList.getTimeRangeList().size(); i++) {
                    if (i == SelectPosition) {
                        commentSelectEntityList.getTimeRangeList().get(i).setCheckedSecond(true);
                    } else {
                        commentSelectEntityList.getTimeRangeList().get(i).setCheckedSecond(false);
                    }
                }
            }

            if (commentSelectEntityList.getArticleList() != null) {
                for (int i = 0; i < commentSelectEntityList.getArticleList().size(); i++) {
                    if (i == SelectPosition) {
                        commentSelectEntityList.getArticleList().get(i).setCheckedFirst(true);
                    } else {
                        commentSelectEntityList.getArticleList().get(i).setCheckedFirst(false);
                    }
                }
            }

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView selectTrueIm;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.manager_item_check);
            selectTrueIm = itemView.findViewById(R.id.selecet_true_im);
        }
    }

    public interface selectTrue {
        void selectPosition(int type, String date, String articleId, String detailType, int positionItem);
    }

    public void setSelectTrue(AdapterRecyclerViewManager.selectTrue selectTrue) {
        this.selectTrue = selectTrue;
    }
}
