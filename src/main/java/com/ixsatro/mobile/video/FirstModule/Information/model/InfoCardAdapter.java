/*
 * Shows TYInfoCardChildModel items in a RecyclerView by inflating one card layout per item and
 * handing each item to InfoCardHolder for binding. The items live in mShowList: setData replaces
 * them and addData appends to them, and both end in a full notifyDataSetChanged refresh. A click
 * listener set on the adapter is passed to each holder when that holder is bound.
 */
package com.ixsatro.mobile.video.FirstModule.Information.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.Information.component.InfoCardHolder;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class InfoCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TYInfoCardChildModel> mShowList = new ArrayList<>();

    public InfoCardAdapter() { }


    /**
     * Keeps the caller's list itself rather than a copy, so later setData or addData calls change
     * that same list. A null argument leaves the empty default list in place.
     */
    public InfoCardAdapter(List<TYInfoCardChildModel> mShowList) {
        if(mShowList != null){
            this.mShowList = mShowList;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_card_item_layout,parent,false);
        return new InfoCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoCardHolder) {
            InfoCardHolder viewHolder = (InfoCardHolder) holder;
            // Passes the total count along with the position so the holder can treat an item by
            // its place in the list. The listener is set again on every bind, so a listener
            // changed later reaches cards only as they are rebound.
            viewHolder.bindData(position,getItemCount(),mShowList.get(position));
            viewHolder.setOnPlayerItemClickListener(mOnPlayerItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mShowList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private InfoCardAdapter.OnPlayerItemClickListener mOnPlayerItemClickListener;

    public void setOnPlayerItemClickListener(OnPlayerItemClickListener onPlayerItemClickListener) {
        this.mOnPlayerItemClickListener = onPlayerItemClickListener;
    }

    public interface OnPlayerItemClickListener {
        void onPlayerItemClickListener(int position, int viewId, TYInfoCardChildModel itemData);
    }

    /**
     * 填充数据
     *
     * @param dataList data
     */
    public void setData(List<TYInfoCardChildModel> dataList) {
        // A null list is ignored and the current items stay. A non-null list, even an empty one,
        // clears the items and then goes through addData for the refresh.
        if (dataList != null) {
            mShowList.clear();
            addData(dataList);
        }
    }

    public void addData(List<TYInfoCardChildModel> dataList) {
        if (dataList != null) {

            mShowList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public List<TYInfoCardChildModel> getShowDatsList(){
        return mShowList;
    }
}
