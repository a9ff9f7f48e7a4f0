/*
 * Lists regions by name and returns the tapped one to the calling screen. Each row's click
 * listener is set once in the holder and reads the region at the holder's index field, which
 * onBindViewHolder updates on every bind. The click finishes MyAddressRegionActivity with result
 * code 200 and the region in the "region_info" extra.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MyAddressRegionActivity;

import java.util.List;

public class MyAddressRegionAdapter extends SSBaseAdapter<RegionEntity.Region> {

    public MyAddressRegionAdapter(List<RegionEntity.Region> list,Context context) {
        super(list,context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height of the item's root are not applied,
        // and RecyclerView gives the view default layout params instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_address_layout,null);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionViewHolder rholder = (RegionViewHolder) holder;
        RegionEntity.Region region = mList.get(position);
        rholder.region.setText(region.getRegionName());
        // The index must be refreshed on every bind because holders are reused for other
        // positions, and the click listener reads it only when clicked.
        rholder.index = position;
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        public TextView region;
        public int index;
        public RegionViewHolder(View itemView) {
            super(itemView);
            region = (TextView)itemView.findViewById(R.id.address_region);
            region.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // mList and mContext are the outer adapter's fields, reachable here because
                    // RegionViewHolder is an inner class. mContext must be a
                    // MyAddressRegionActivity for the casts below to succeed.
                    intent.putExtra("region_info",mList.get(index));
                    ((MyAddressRegionActivity)mContext).setResult(200,intent);
                    ((MyAddressRegionActivity)mContext).finish();
                }
            });
        }
    }
}
