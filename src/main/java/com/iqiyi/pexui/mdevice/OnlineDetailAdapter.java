/*
 * Lists the devices logged in to the account as RecyclerView rows. Each row shows the platform,
 * whether the device is playing, and the last visit and last login times with locations. Data
 * comes from one shared device-info object whose device_list the adapter reads and also changes.
 * The row for this device is labelled and cannot be tapped. Every other row has a logout action
 * that calls the registered LogoutListener. After the caller removes a device through deleteItem,
 * the listener is told when the list has become empty.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;

import psdk.v.PLV;
import psdk.v.PTV;

/**
 * 已登录设备详情adapter
 */
public class OnlineDetailAdapter extends RecyclerView.Adapter<OnlineDetailAdapter.DeviceHolder> {

    /**
     * Held by reference. deleteItem removes entries from this object's list, so any other holder
     * of the same object sees the removal.
     */
    private OnlineDeviceInfoNew mDeviceInfo;
    private Context mContext;
    private LogoutListener mListener;

    public OnlineDetailAdapter(Context context, OnlineDeviceInfoNew deviceInfo) {
        this.mContext = context;
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.psdk_device_detail_item, parent, false);
        return new DeviceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        // Assumes mDeviceInfo and its list are non-null. That holds whenever getItemCount reported
        // rows, since it returns 0 otherwise.
        final OnlineDeviceInfoNew.Device deviceItem = mDeviceInfo.device_list.get(position);
        if (deviceItem == null) return;
        // Hides the divider above the first row only, so lines appear only between rows.
        holder.mLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.mTvPlatform.setText(deviceItem.platform);
        holder.mIvPlaying.setVisibility(deviceItem.isPlaying == 1 ? View.VISIBLE : View.GONE);
        // The value 1 marks the device this app is running on. Its label uses text colour level 1
        // and cannot be clicked, while other rows use level 4 and a logout click.
        if (deviceItem.isCurrent == 1) {
            holder.mTvLoginOut.setTextcolorLevel(1);
            holder.mTvLoginOut.setText(mContext.getString(R.string.psdk_account_primarydevice_benji));
            holder.mTvLoginOut.setClickable(false);
        } else {
            holder.mTvLoginOut.setTextcolorLevel(4);
            holder.mTvLoginOut.setText(mContext.getString(R.string.psdk_logout));
            holder.mTvLoginOut.setClickable(true);
            // The listener is read when the click happens, not at bind time, so setLogoutListener
            // may be called after rows are bound.
            holder.mTvLoginOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.logout(deviceItem);
                    }
                }
            });
        }
        // The format resource takes the time and then the location, filled here in that order for
        // both the visit and the login lines.
        String visitInfo = mContext.getString(R.string.psdk_last_visit, deviceItem.lastVisitTime, deviceItem.lastVisitLocation);
        holder.mTvLastVisit.setText(visitInfo);

        String loginInfo = mContext.getString(R.string.psdk_last_login, deviceItem.lastLoginTime, deviceItem.lastLoginLocation);
        holder.mTvLastLogin.setText(loginInfo);
    }

    @Override
    public int getItemCount() {
        return mDeviceInfo != null && mDeviceInfo.device_list != null ? mDeviceInfo.device_list.size() : 0;
    }

    /**
     * Looks up each row view once, when the holder is created, so binding only sets values.
     */
    class DeviceHolder extends RecyclerView.ViewHolder {

        private PTV mTvLoginOut;
        private PTV mTvPlatform;
        private PTV mTvLastVisit;
        private PTV mTvLastLogin;
        private ImageView mIvPlaying;
        private PLV mLine;

        DeviceHolder(View itemView) {
            super(itemView);
            mTvLoginOut = itemView.findViewById(R.id.tv_login_out);
            mTvPlatform = itemView.findViewById(R.id.tv_platform);
            mTvLastVisit = itemView.findViewById(R.id.tv_last_visit);
            mTvLastLogin = itemView.findViewById(R.id.tv_last_login);
            mIvPlaying = itemView.findViewById(R.id.iv_playing);
            mLine = itemView.findViewById(R.id.detail_line);
        }
    }

    public void setLogoutListener(LogoutListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Removal uses the Device's equals, so a device not in the list leaves it unchanged, yet the
     * list still redraws. If the list is now empty, noDevice is called after the redraw. It is not
     * called when the list was already empty and nothing was found.
     */
    public void deleteItem(OnlineDeviceInfoNew.Device device) {
        if (mDeviceInfo != null && mDeviceInfo.device_list != null) {
            mDeviceInfo.device_list.remove(device);
            notifyDataSetChanged();

            if (mDeviceInfo.device_list.size() == 0 && mListener != null) {
                mListener.noDevice();
            }
        }
    }

    interface LogoutListener {

        void logout(OnlineDeviceInfoNew.Device device);

        void noDevice();
    }
}
