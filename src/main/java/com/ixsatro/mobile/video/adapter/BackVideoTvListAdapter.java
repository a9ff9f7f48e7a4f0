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
        if (dev != null && dev.getModel() != null) {
            Logcat.d(TAG, "dev------ " + dev.getDevName());
            // The position is stored on the row so the click handler can find the device again.
            holder.itemView.setTag(Integer.valueOf(position));
            Logcat.d(TAG, "emView.setTag------ " + position);
            tvHolder.itemTv.setText(dev.getDevName());
            tvHolder.tvRetry.setVisibility(View.GONE);
            // The row whose UUID matches the saved DLNA device id shows the indicator. All other
            // rows keep their space with INVISIBLE.
            String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            if (dev.getModel().uuid.equals(uuid)) {
                tvHolder.ivIndicator.setVisibility(View.VISIBLE);
            } else {
                tvHolder.ivIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the whole device list. A null list leaves the adapter empty but still refreshes it.
     */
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
        public void onTvSelect(RSDLNADMRModel dv);
    }

    /** One row: a renderer and the name it is listed under. */
    public static class DlnaDevice{
        private String devName;
        private RSDLNADMRModel model;

        public String getDevName() {
            return devName;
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
                            listener.onTvSelect(dv.getModel());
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
