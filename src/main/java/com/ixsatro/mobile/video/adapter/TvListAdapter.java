/*
 * Lists playback devices in a RecyclerView and marks the one whose UUID matches the id stored in
 * preferences under DLNA_DEV_ID. Each bind stores the row's position as the item view tag. A row
 * click reads that tag back, asks for a full rebind and passes the device at that position to the
 * registered OnTvSelectListener. The selection itself is not recorded here, so the indicator moves
 * only when the stored preference changes.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;

import java.util.List;

import platinum.Device;

public class TvListAdapter extends SSBaseAdapter<Device> {

    private static final String TAG = "TvListAdapter";
    private OnTvSelectListener listener;


    public TvListAdapter(List<Device> data, Context context) {
        super(data, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlan_devcie, null);
        return new TvDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Device device = mList.get(position);
        // Read back by the row click handler to find the tapped device; it holds the position from
        // the latest bind.
        holder.itemView.setTag(position);
        if (holder instanceof TvDeviceViewHolder) {
            TvDeviceViewHolder tvListViewHolder = (TvDeviceViewHolder) holder;
            Logcat.d(TAG, device.getName());
            tvListViewHolder.itemTv.setText(device.getName());
            tvListViewHolder.tvRetry.setVisibility(View.GONE);
            // Read on each bind rather than cached, so a rebind picks up a newly stored selection.
            String selectedDeviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            // INVISIBLE keeps the indicator's space in the layout, unlike GONE.
            if (device.getUuid().equals(selectedDeviceId)) {
                ((TvDeviceViewHolder) holder).ivIndicator.setVisibility(View.VISIBLE);
            } else {
                ((TvDeviceViewHolder) holder).ivIndicator.setVisibility(View.INVISIBLE);
            }
        }

    }


    public class TvDeviceViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIndicator;
        TextView itemTv;
        TextView tvRetry;

        public TvDeviceViewHolder(final View itemView) {
            super(itemView);
            ivIndicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            itemTv = (TextView) itemView.findViewById(R.id.tv_device);
            tvRetry = (TextView) itemView.findViewById(R.id.tv_retry);
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) itemView.getTag();
                    // Rebinding happens on a later layout pass, after this handler returns, so a
                    // selection the listener stores in preferences shows on the next draw.
                    notifyDataSetChanged();
                    Logcat.d("IxsaTro", "" + position);
                    Device dmr = mList.get(position);
                    if (listener != null) {//点击列表
                        listener.onTvSelect(dmr);
                    }
                }
            });
        }
    }

    public void setOnTvSelectListener(OnTvSelectListener listener) {
        this.listener = listener;
    }


    public interface OnTvSelectListener {
        void onTvSelect(Device dmr);
    }

}
