/*
 * Feeds a RecyclerView with one XAMLTennisItem row per JSON object in dataList. setData replaces
 * the list and triggers a full refresh; creating a holder builds a new row, and binding passes
 * that row its object, with failures logged instead of thrown.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class XAMLTennisAdapter extends RecyclerView.Adapter {
    public ArrayList<JSONObject> dataList = new ArrayList<>();
    private Context mContext;


    public XAMLTennisAdapter(Context context){
        this.mContext = context;
    }

    public void onDestroy() {
        try {
            mContext = null;
            dataList.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置数据，并刷新显示
    public void setData(ArrayList dataList) {
        // Null input and empty input both end with an empty list and a refresh, so the previous
        // rows disappear.
        if (dataList == null || dataList.size() == 0) {
            this.dataList.clear();
            notifyDataSetChanged();
            return;
        }
        this.dataList.clear();
        // Copies the references into the adapter's own list, so adding to or removing from the
        // caller's list later does not change what is shown.
        this.dataList.addAll(dataList);
        // 通知数据改变，Adapter内部再调用createViewHolder bindViewHolder 刷新RecyclerView
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            XAMLTennisItem item = new XAMLTennisItem(mContext);
            return new XAMLViewHolder(item);
        }catch (Exception e){
            e.printStackTrace();
            // If building the row fails, an empty FrameLayout is returned instead; binding then
            // fails the cast below, the error is logged, and that row stays blank.
            FrameLayout waste = new FrameLayout(mContext);
            return new XAMLViewHolder(waste);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, final int position) {
        // Guards against a position beyond the current list; null entries also skip binding.
        if (position >= dataList.size()) {
            return;
        }

        JSONObject obj = dataList.get(position);
        if (obj == null) {
            return;
        }
        try {
            XAMLTennisItem item = (XAMLTennisItem) myHolder.itemView;
            item.setData(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //数据项个数
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //获取指定位置上的条目类型
    public int getItemViewType(int position){
        // Every position returns the same constant, so all rows share one view type and any
        // recycled holder fits any position.
        return 0x61;
    }
}
