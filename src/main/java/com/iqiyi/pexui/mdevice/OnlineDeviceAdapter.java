/*
 * Lists the devices logged in to the account as tappable RecyclerView rows. Each row has an icon,
 * a device name and a platform line. The data object can be swapped through setmDeviceInfo.
 * Tapping anywhere on a row passes that row's device to the registered SelectDeviceListener.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;

public class OnlineDeviceAdapter extends RecyclerView.Adapter<OnlineDeviceAdapter.DeviceHolder> {

    private OnlineDeviceInfoNew mDeviceInfo;
    private Context mContext;
    private SelectDeviceListener mListener;

    public OnlineDeviceAdapter(Context mContext,OnlineDeviceInfoNew deviceInfo) {
        this.mContext = mContext;
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Replaces the data without notifying the RecyclerView, so the rows change only after the
     * caller notifies the adapter.
     */
    public void setmDeviceInfo(OnlineDeviceInfoNew mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.psdk_online_device_item_new, parent, false);
        return new DeviceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        // Safe only when getItemCount returned a non-zero count, because that method returns 0
        // whenever the info object or its list is null.
        final OnlineDeviceInfoNew.Device deviceItem = mDeviceInfo.device_list.get(position);
        if (deviceItem == null) return;
        holder.mLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // 有暗黑字段且是暗黑模式下显示暗黑图片
        if (PBUtils.isUiDark() && !PBUtils.isEmpty(deviceItem.darkPicUrl)) {
            holder.mIvDevicePlatform.setImageURI(Uri.parse(deviceItem.darkPicUrl));
        } else if (!PBUtils.isEmpty(deviceItem.picUrl)) {
            holder.mIvDevicePlatform.setImageURI(Uri.parse(deviceItem.picUrl));
        }
        holder.mTvDeviceName.setText(deviceItem.deviceName);
        // Example: platform "Android" and deviceType "Phone" give "Android Phone". The line is
        // built for every row but shown only for devices that are not web clients.
        String platform = deviceItem.platform + " " +deviceItem.deviceType;
        if (PBUtil.isWebClient(deviceItem.deviceId)) {
            holder.mTvDevicePlatform.setVisibility(View.GONE);
        } else {
            holder.mTvDevicePlatform.setVisibility(View.VISIBLE);
            holder.mTvDevicePlatform.setText(platform);
        }
        // The whole row is the tap target. The listener is read when the tap happens, so it can be
        // set after binding.
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.selectDevice(deviceItem);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDeviceInfo != null && mDeviceInfo.device_list != null ? mDeviceInfo.device_list.size() : 0;
    }

    class DeviceHolder extends RecyclerView.ViewHolder {

        private PRL mRlRoot;
        private PDV mIvDevicePlatform;
        private TextView mTvDeviceName;
        private TextView mTvDevicePlatform;
        private PLV mLine;

        DeviceHolder(View itemView) {
            super(itemView);
            mRlRoot = itemView.findViewById(R.id.root_layout);
            mIvDevicePlatform = itemView.findViewById(R.id.iv_device_platform);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvDevicePlatform = itemView.findViewById(R.id.tv_device_platform);
            mLine = itemView.findViewById(R.id.device_line);
        }
    }

    public void setSelectListener(SelectDeviceListener mListener) {
        this.mListener = mListener;
    }

    interface SelectDeviceListener {
        void selectDevice(OnlineDeviceInfoNew.Device device);
    }
}
