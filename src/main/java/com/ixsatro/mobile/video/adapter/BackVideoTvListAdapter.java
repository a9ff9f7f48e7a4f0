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

import com.velvirel.base.rsdlna.RSDLNADMRModel;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * TV列表适配器
 */

public class BackVideoTvListAdapter extends SSBaseAdapter<BackVideoTvListAdapter.DlnaDevice> {



    /**
     * Tag
     */
    private static final String TAG = "TvListAdapter";
    /**
     * Every renderer that the DLNA search has found so far, by name
     */
    private final Map<String, RSDLNADMRModel> allDevices = new LinkedHashMap<>();
    /**
     * Tv选择监听器
     */
    private OnTvSelectListener listener;

    /**
     * Rows are drawn from mList, the devices given here and replaced by setData.
     */
    public BackVideoTvListAdapter(List<DlnaDevice> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlan_devcie, parent, false);
        TvDeviceViewHolder holder = new TvDeviceViewHolder(view);
        Logcat.d(TAG, "count--------" + getItemCount());
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logcat.d(TAG, "position------ " + position);
        TvDeviceViewHolder tvHolder = (TvDeviceViewHolder) holder;
        // The position indexes mList, so getItemCount must report mList's size.
        DlnaDevice dev = mList.get(position);
        if (dev != null && (dev.getModel() != null || dev.getDevice() != null)) {
            Logcat.d(TAG, "dev------ " + dev.getDevName());
            // The position is stored on the row so the click handler can find the device again.
            holder.itemView.setTag(Integer.valueOf(position));
            Logcat.d(TAG, "emView.setTag------ " + position);
            tvHolder.itemTv.setText(dev.getDevName());
            tvHolder.tvRetry.setVisibility(View.GONE);
            // The row whose UUID matches the saved DLNA device id shows the indicator. All other
            // rows keep their space with INVISIBLE.
            String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            if (dev.getUuid().equals(uuid)) {
                tvHolder.ivIndicator.setVisibility(View.VISIBLE);
            } else {
                tvHolder.ivIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the whole device list. A null list leaves the adapter empty but still refreshes it.
     */
    /** The devices of the UPnP search (one row each, under its friendly name). */
    public void setData(DeviceList list) {
        List<DlnaDevice> rows = new java.util.ArrayList<>();
        if (list != null) {
            for (Device device : list) {
                DlnaDevice row = new DlnaDevice();
                row.setModel(device);
                rows.add(row);
            }
        }
        setData(rows);
    }

    public void setData(List<DlnaDevice> list) {
        if (mList != null) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();

        }
    }

    /**
     * Keeps the search's whole device map (name to renderer), e.g. to find a renderer again by name.
     */
    public void allDlnaDeviceMap(Map<String, RSDLNADMRModel> devices) {
        allDevices.clear();
        if (devices != null) {
            allDevices.putAll(devices);
        }
    }


    /**
     * Tv选择监听器
     */
    public interface OnTvSelectListener {
        /**
         * Tv选择事件
         *
         * @param dv 选中的设备
         */
        /** A renderer found by the RS DLNA search was chosen. */
        default void onTvSelect(RSDLNADMRModel dv) {
        }

        /** A device found by the UPnP search was chosen. */
        default void onTvSelect(Device dv) {
        }
    }

    /** One row: a renderer (of either search) and the name it is listed under. */
    public static class DlnaDevice{
        private String devName;
        private RSDLNADMRModel model;
        private Device device;

        public String getDevName() {
            if (devName == null && device != null) {
                return device.getFriendlyName();
            }
            return devName;
        }

        /** The device's id, as the saved DLNA device keeps it. */
        public String getUuid() {
            if (model != null) {
                return model.uuid;
            }
            return device != null && device.getUUID() != null ? device.getUUID() : "";
        }

        public Device getDevice() {
            return device;
        }

        public void setModel(Device device) {
            this.device = device;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public RSDLNADMRModel getModel() {
            return model;
        }

        public void setModel(RSDLNADMRModel model) {
            this.model = model;
        }
    }

    /**
     * Tv设备Holder
     */
    public class TvDeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Tv设备图片
         */
        private ImageView ivIndicator;
        /**
         * Tv设备名称
         */
        private TextView itemTv;
        /**
         * 重试按钮
         */
        private TextView tvRetry;

        public TvDeviceViewHolder(final View itemView) {
            super(itemView);
            ivIndicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            itemTv = (TextView) itemView.findViewById(R.id.tv_device);
            tvRetry = (TextView) itemView.findViewById(R.id.tv_retry);
            tvRetry.setOnClickListener(v -> {

            });
            itemView.setOnClickListener(v -> {
                if (itemView != null && itemView.getTag() != null) {
                    // The tag holds the position from the last bind.
                    int idx = (int) itemView.getTag();
                    Logcat.d("IxsaTro", "" + idx);
                    notifyDataSetChanged();
                    String sName = mList.get(idx).getDevName();
                    // The listener is called for every device whose name matches the clicked one,
                    // so devices with the same name each trigger a call.
                    for (DlnaDevice dv : mList) {
                        if (listener != null && dv.getDevName() != null && dv.getDevName().equals(sName)) {
                            if (dv.getModel() != null) {
                                listener.onTvSelect(dv.getModel());
                            } else {
                                listener.onTvSelect(dv.getDevice());
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * 设置Tv选择监听器
     *
     * @param listener 监听器
     */
    public void setOnTvSelectListener(OnTvSelectListener listener) {
        this.listener = listener;
    }


}
