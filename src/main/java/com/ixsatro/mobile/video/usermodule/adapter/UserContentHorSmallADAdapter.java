/*
 * Adapter for a horizontal row of small ad tiles. It keeps its own list of ad data and inflates
 * each row with the small-tile layout. HorSmallAdHolder then binds each ad, and it receives the
 * item count so it can set edge margins.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

import java.util.ArrayList;
import java.util.List;

public class UserContentHorSmallADAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list; the constructor and setShowContentData add the caller's elements
     * to it instead of keeping the caller's list.
     */
    private final List<TemplateADData> mSmallADDataList = new ArrayList<>();
    private Context mContext;

    public UserContentHorSmallADAdapter(Context context) {
        this.mContext = context;
    }

    public UserContentHorSmallADAdapter(Context context, List<TemplateADData> list) {
        this.mContext = context;
        if (list != null) {
            mSmallADDataList.addAll(list);
        }
    }

    /**
     * Appends rather than replaces: two calls with three ads each leave six items, and a null list
     * adds nothing but still triggers a refresh.
     */
    public void setShowContentData(List<TemplateADData> list) {
        if (list != null) {
            mSmallADDataList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_content_hor_small, parent, false);
        return new HorSmallAdHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateADData dataBean = mSmallADDataList.get(position);
        if (holder instanceof HorSmallAdHolder) {
            ((HorSmallAdHolder) holder).bindData(dataBean, position, getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return mSmallADDataList.size();
    }
}
