/*
 * Shows ExclusiveDetailsAllEntity.AllBean items as news rows, with one marker type shown as the
 * bottom "no more" view. getItemViewType picks between the two view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder binds each BaseViewHolder with only its
 * position and bean, always as a non-member adapter.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveNewsViewHolder;
import com.ixsatro.mobile.video.exclusive.viewHolder.ExclusiveNoMoreViewHolder;

import java.util.List;

public class MyExclusiveNewsAdapter extends SSBaseAdapter<ExclusiveDetailsAllEntity.AllBean> {

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_NO_DATA = 2;

    public MyExclusiveNewsAdapter(List<ExclusiveDetailsAllEntity.AllBean> list, Context context) {
        super(list, context);
    }

    /**
     * Only the focusAllType "no_data" gives TYPE_NO_DATA; any other value, null included, is a
     * news row, because calling equals on the literal handles null. This marker differs from the
     * "no_more_data_view" string used by MyExclusiveDetailsAllAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if ("no_data".equals(mList.get(position).focusAllType)) {
            type = TYPE_NO_DATA;
        } else {
            type = TYPE_NEWS;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_NEWS:
                // The news layout is inflated with a null root, so the layout manager replaces its
                // root params with defaults; the footer is inflated against the parent without
                // attaching, so it keeps its own params.
                viewHolder = new ExclusiveNewsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exclusive_news_root, null));
                break;
            case TYPE_NO_DATA:
                viewHolder = new ExclusiveNoMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exclusive_no_more_bottom, viewGroup, false));
                break;
            default:
                viewHolder = new ExclusiveNewsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exclusive_news_root, null));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ExclusiveDetailsAllEntity.AllBean cardEntity = mList.get(position);

        // Unlike the details adapter, this sets no listener, channel or title and runs only the
        // bindData overload that takes a position.
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).setIsMemberAdapter(false);
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            baseViewHolder.setPosition(position);
            baseViewHolder.bindData(cardEntity, position);
        }
    }
}
