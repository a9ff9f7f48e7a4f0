/*
 * Shows the account's logged-in devices from OnlineDeviceInfoNew.device_list as rows, each with an
 * icon, a name, a second line of location and platform or time, a current-device label and a
 * delete icon. Two flags, set through setMasterDevice and setTrustPage, decide which delete
 * drawable, arrow, badge and second line a row gets, and whether a tap does anything. The flags
 * are read when a row is bound and again when it is clicked, and the setters do not refresh the
 * list, so set them before binding or notify afterwards. Taps are logged with PBPingback and
 * handed to SelectDeviceListener, and deleteItem removes an entry from the same list object the
 * caller passed in.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;

public class OnlineDeviceAdapterNew extends RecyclerView.Adapter<OnlineDeviceAdapterNew.DeviceHolder> {

    private Context mContext;
    /**
     * The constructor stores a reference, not a copy, so deleteItem changes the caller's
     * device_list too.
     */
    private OnlineDeviceInfoNew mDeviceInfo;
    private SelectDeviceListener mListener;
    private boolean isMasterDevice;  //标记当前展示页面是否为当前主设备或已登录设备主页面
    private boolean isTrustPage = false;

    public OnlineDeviceAdapterNew(Context context, OnlineDeviceInfoNew deviceInfo) {
        this.mContext = context;
        this.mDeviceInfo = deviceInfo;
    }

    public void setmDeviceInfo(OnlineDeviceInfoNew deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.psdk_online_device_manager_item, parent, false);
        return new DeviceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        // There is no null check on mDeviceInfo here because getItemCount returns 0 when it or its
        // list is null, so binding never runs. A null entry returns early and leaves the recycled
        // holder showing its previous row.
        OnlineDeviceInfoNew.Device deviceInfo = mDeviceInfo.device_list.get(position);
        if (deviceInfo == null) {
            return;
        }
        // Hides the divider above the first row only.
        holder.mLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // In dark mode the dark image wins if present. If both URLs are empty, no image is set and
        // the holder keeps the image from its last bind.
        if (PBUtils.isUiDark() && !PBUtils.isEmpty(deviceInfo.darkPicUrl)) {
            holder.mIvDevicePlatform.setImageURI(Uri.parse(deviceInfo.darkPicUrl));
        } else {
            if (!PsdkUtils.isEmpty(deviceInfo.picUrl)) {
                holder.mIvDevicePlatform.setImageURI(Uri.parse(deviceInfo.picUrl));
            }
        }
        holder.mTvDeviceName.setText(deviceInfo.deviceName);
        String str = getSecondInfoText(deviceInfo);
        holder.mTvDevicePlatform.setVisibility(View.VISIBLE);
        holder.mTvDevicePlatform.setText(str);
        // The current device shows its label in place of the delete icon, so it can never be
        // deleted from this list.
        if (deviceInfo.isCurrent == 1) {
            holder.currentDevice.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.currentDevice.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }
        // Only master or trust pages get the active delete drawable and the arrow; other pages get
        // the unselect drawable.
        if (isMasterDevice || isTrustPage) {
            if (PBUtils.isUiDark()) {
                holder.deleteIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.psdk_delete_dark_18_dp_icon));
            } else {
                holder.deleteIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.psdk_delete_light_18_dp_icon));
            }
            holder.rightArrow.setVisibility(View.VISIBLE);
        } else {
            if (PBUtils.isUiDark()) {
                holder.deleteIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.psdk_delete_dark_unselect));

            } else {
                holder.deleteIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.psdk_delete_light_unselect));
            }
            holder.rightArrow.setVisibility(View.GONE);
        }

        if (deviceInfo.isCurrent == 1) {
            holder.rightArrow.setVisibility(View.VISIBLE);
        } else {
            // 展示区域是 主设备标识的区域 或 从设备的其他设备区域
            String piPb = isMasterDevice ? "master_own" : "master_other";
            PBPingback.showBlock(piPb, "device_list");
        }
        if (deviceInfo.isMaster == 1 && !isTrustPage) {
            holder.isMaterIcon.setVisibility(View.VISIBLE);
        } else {
            holder.isMaterIcon.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind and capture this row's deviceInfo, so a
        // recycled holder always reports its current item.
        holder.mRlRoot.setOnClickListener(v -> {
            if (isTrustPage) {
                return;
            }
            // On a non-master page only the current device's row goes on to log a pingback and
            // notify the listener.
            if (!isMasterDevice && deviceInfo.isCurrent != 1) {
                PToast.toast(mContext, "仅主设备可以查看其他登录设备详情");
                return;
            }

            if (deviceInfo.isCurrent == 1) {
                // 当前设备区域
                String pi_pb = isMasterDevice ? "master_own" : "master_other";
                PBPingback.click("device_own", "device_own", pi_pb);
            } else {
                // 其他设备区域
                String pi_pb = isMasterDevice ? "master_own" : "master_other";
                PBPingback.click("device_list", "device_list", pi_pb);
            }

            if (mListener != null) {
                mListener.selectDevice(deviceInfo);
            }
        });
        holder.deleteIcon.setOnClickListener(v -> {
            // The icon is only visible on non-current rows, so only those reach this check. The
            // pingback is sent after the listener call, and only when the check passes.
            if (!isMasterDevice && !isTrustPage) {
                PToast.toast(mContext, "仅主设备可以下线其他登录设备");
                return;
            }
            if (mListener != null) {
                mListener.deleteDevice(deviceInfo);
            }
            String pi_pb = isMasterDevice ? "master_own" : "master_other";
            PBPingback.click("delete_login", "device_list", pi_pb);
        });
    }

    /**
     * Builds the row's second line. On a trust page it is platform and device type joined by a
     * space. Otherwise it is the location, a full-width comma, then the platform for the listed
     * agentType codes when the platform is not empty, or else the last visit time. For example,
     * location "Beijing", agentType 33 and platform "iOS" give "Beijing，iOS", while agentType 1
     * gives "Beijing，" plus lastVisitTime. A null field is joined as the text "null".
     */
    private String getSecondInfoText(OnlineDeviceInfoNew.Device deviceInfo) {
        if (isTrustPage) {
            return deviceInfo.platform + " " + deviceInfo.deviceType;
        }
        String str = deviceInfo.lastVisitLocation;
        // Both branches use the same rule, so isMasterDevice does not change the result here.
        if (isMasterDevice) {
            if (deviceInfo.agentType == 541 || deviceInfo.agentType == 540 ||
                    deviceInfo.agentType == 204 || deviceInfo.agentType == 33 ||
                    deviceInfo.agentType == 35 || deviceInfo.agentType == 205) {
                if (!PBUtils.isEmpty(deviceInfo.platform)) {
                    str += "，" + deviceInfo.platform;
                } else {
                    str += "，" + deviceInfo.lastVisitTime;
                }
            } else {
                str += "，" + deviceInfo.lastVisitTime;
            }
        } else {
            if (deviceInfo.agentType == 541 || deviceInfo.agentType == 540 ||
                    deviceInfo.agentType == 204 || deviceInfo.agentType == 33 ||
                    deviceInfo.agentType == 35 || deviceInfo.agentType == 205) {
                if (!PBUtils.isEmpty(deviceInfo.platform)) {
                    str += "，" + deviceInfo.platform;
                } else {
                    str += "，" + deviceInfo.lastVisitTime;
                }
            } else {
                str += "，" + deviceInfo.lastVisitTime;
            }
        }
        return str;
    }

    @Override
    public int getItemCount() {
        if (mDeviceInfo != null && mDeviceInfo.device_list != null) {
            return mDeviceInfo.device_list.size();
        }
        return 0;
    }

    public void setSelectListener(SelectDeviceListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Does not call notifyDataSetChanged; rows already on screen keep their old look until
     * rebound.
     */
    public void setMasterDevice(boolean isMaster) {
        this.isMasterDevice = isMaster;
    }

    public void setTrustPage(boolean isTrustPage) {
        this.isTrustPage = isTrustPage;
    }

    /**
     * Looks up every child view once, when the row is created, so binding does not search the
     * layout again.
     */
    class DeviceHolder extends RecyclerView.ViewHolder {
        private PRL mRlRoot;
        private PDV mIvDevicePlatform;
        private TextView mTvDeviceName;
        private TextView mTvDevicePlatform;
        private ImageView deleteIcon;
        private TextView currentDevice;
        private PLV mLine;
        private PB isMaterIcon;
        private ImageView rightArrow;

        DeviceHolder(View itemView) {
            super(itemView);
            mRlRoot = (PRL) itemView.findViewById(R.id.root_layout);
            mIvDevicePlatform = (PDV) itemView.findViewById(R.id.iv_device_platform);
            mTvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            mTvDevicePlatform = (TextView) itemView.findViewById(R.id.tv_device_platform);
            mLine = (PLV) itemView.findViewById(R.id.device_line);
            deleteIcon = itemView.findViewById(R.id.iv_online_delete);
            currentDevice = itemView.findViewById(R.id.tv_current_device);
            isMaterIcon = itemView.findViewById(R.id.is_master_icon);
            rightArrow = itemView.findViewById(R.id.psdk_arrow_device_icon_right);
        }

    }

    /**
     * Gets a row tap or a delete tap together with the chosen device. Deleting from the list is
     * left to the caller, for example through deleteItem.
     */
    interface SelectDeviceListener {
        void selectDevice(OnlineDeviceInfoNew.Device deviceInfo);

        void deleteDevice(OnlineDeviceInfoNew.Device deviceInfo);
    }

    public void deleteItem(OnlineDeviceInfoNew.Device device) {
        // remove(Object) drops only the first element equal to device. notifyDataSetChanged then
        // rebinds every row, which also updates which row has its divider hidden.
        if (device != null && !PBUtils.isEmptyList(mDeviceInfo.device_list)) {
            mDeviceInfo.device_list.remove(device);
            notifyDataSetChanged();
        }
    }
}
