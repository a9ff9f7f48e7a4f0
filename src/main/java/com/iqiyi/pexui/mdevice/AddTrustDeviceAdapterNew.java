/*
 * Backs a RecyclerView listing the devices of an OnlineDeviceInfoNew. Each row shows an icon, a
 * name tagged as primary, online or offline, the platform and type, and a checkbox. The checked
 * state lives in a set of device ids. The set starts with the first maxNum devices in list order,
 * and getInitSelectedDevice returns those same devices so the host can begin with a matching
 * selection. Taps toggle rows within the maxNum cap and report each change to the
 * SelectDeviceListener given to setSelectListener.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.v.PRL;

/**
 * 添加所有设备列表
 */

public class AddTrustDeviceAdapterNew extends RecyclerView.Adapter<AddTrustDeviceAdapterNew.DeviceHolder> {
    private Context mContext;
    private OnlineDeviceInfoNew mDeviceInfo;
    /**
     * Ids of the checked devices; every bind reads it again, so recycled rows always show the
     * current state.
     */
    private Set<String> mSelectIdList;
    private SelectDeviceListener mListener;

    /**
     * info and its device_list must be non-null here, although getItemCount tolerates nulls. With
     * maxNum 3 and five devices, positions 0 to 2 are preselected; with maxNum 3 and two devices,
     * both are added and the loop breaks.
     */
    public AddTrustDeviceAdapterNew(Context context, OnlineDeviceInfoNew info) {
        mContext = context;
        mDeviceInfo = info;

        mSelectIdList = new HashSet<>();
        for (int i = 0; i < info.maxNum ; i++) {
            if (i < info.device_list.size()) {
                mSelectIdList.add(getItem(i).deviceId);
            } else {
                break;
            }
        }
    }

    /**
     * Rebuilds the list by position 0 to size-1 rather than by id, which matches the constructor
     * because it selected the leading items; with three ids selected this returns items 0, 1 and
     * 2.
     */
    public List<OnlineDeviceInfoNew.Device> getInitSelectedDevice() {
        List<OnlineDeviceInfoNew.Device> deviceList = new ArrayList<>();
        for (int i = 0; i < mSelectIdList.size() ; i++) {
            deviceList.add(getItem(i));
        }
        return deviceList;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.psdk_add_trust_device_item_new, viewGroup, false);
        DeviceHolder deviceHolder = new DeviceHolder(view);

        return deviceHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DeviceHolder holder, int i) {
        final OnlineDeviceInfoNew.Device deviceItem = getItem(i);
        if (deviceItem == null) {
            return;
        }

        // Rows without a picture URL skip the image load.
        if (!PsdkUtils.isEmpty(deviceItem.picUrl)) {
            holder.mIvPlatform.setImageURI(Uri.parse(deviceItem.picUrl));
            PBLog.d("[Passport_SDK]", "load url : " + deviceItem.picUrl);
        }

        holder.mTvDeviceName.setText(getDeviceName(deviceItem));
        String templateStr = (deviceItem.platform + " " + deviceItem.deviceType);
        holder.mTvPlatform.setText(templateStr);
        // Checkbox state comes from the id set, not from the view, so it survives view recycling.
        holder.mIvSelect.setChecked(mSelectIdList.contains(deviceItem.deviceId));
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose isMaster is nonzero ignore taps and keep their initial state.
                if (deviceItem.isMaster != 0) {
                    return;
                }
                // Unchecking is always allowed, but checking only while the set is below maxNum;
                // with maxNum 3 and three checked, tapping an unchecked row does nothing.
                if (holder.mIvSelect.isChecked()) {
                    holder.mIvSelect.setChecked(false);
                    mSelectIdList.remove(deviceItem.deviceId);
                    addOrRemoveDevice(false, deviceItem);
                } else if (mSelectIdList.size() < mDeviceInfo.maxNum) {
                    holder.mIvSelect.setChecked(true);
                    mSelectIdList.add(deviceItem.deviceId);
                    addOrRemoveDevice(true, deviceItem);
                }
            }
        });
    }

    /**
     * Forwards only once a listener is set; toggles made earlier are not reported.
     */
    private void addOrRemoveDevice(boolean isCancelItem, OnlineDeviceInfoNew.Device device) {
        if (mListener != null) {
            mListener.addOrRemoveDevice(isCancelItem, device);
        }
    }

    @Override
    public int getItemCount() {
        if (mDeviceInfo == null || mDeviceInfo.device_list == null) {
            return 0;
        } else {
            return mDeviceInfo.device_list.size();
        }
    }

    private OnlineDeviceInfoNew.Device getItem(int i) {
        return mDeviceInfo.device_list.get(i);
    }

    /**
     * Builds "name(tag)": for example "Pad" with isMaster 1 gives "Pad(" plus the primary-device
     * string plus ")"; otherwise isOnline 1 picks the online string and any other value the
     * offline string.
     */
    private String getDeviceName(OnlineDeviceInfoNew.Device deviceItem) {
        StringBuilder deviceName = new StringBuilder(deviceItem.deviceName);
        deviceName.append("(");
        if (deviceItem.isMaster == 1) {
            // 主设备
            deviceName.append(mContext.getString(R.string.psdk_primary_device));
        } else {
            if (deviceItem.isOnline == 1) {
                deviceName.append(mContext.getString(R.string.psdk_online));
            } else {
                deviceName.append(mContext.getString(R.string.psdk_offline));
            }
        }
        deviceName.append(")");

        return deviceName.toString();
    }

    public void setSelectListener(SelectDeviceListener listener) {
        mListener = listener;
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        // 根布局
        private PRL mRlRoot;
        // 设备平台图标
        private PDV mIvPlatform;
        // 是否选中设备图标
        private PCheckBox mIvSelect;
        // 设备名称
        private TextView mTvDeviceName;
        // 设备平台
        private TextView mTvPlatform;

        DeviceHolder(View itemView) {
            super(itemView);

            mRlRoot = itemView.findViewById(R.id.rl_item_root);
            mIvPlatform = itemView.findViewById(R.id.iv_device_platform);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mTvPlatform = itemView.findViewById(R.id.tv_device_platform);

            // In big-font mode the platform icon becomes a square whose dp size FontUtils picks
            // from three candidates, converted to px.
            if (FontUtils.isNeedBigSize()) {
                float size = FontUtils.getDpFontSizeByValue(21.0F,23.0F,27.0F);
                int tranSize = PsdkUtils.dip2px(size);
                ViewGroup.LayoutParams params = mIvPlatform.getLayoutParams();
                params.width = tranSize;
                params.height = tranSize;
            }
        }
    }

    /**
     * The first argument is true when a device was just checked and false when it was unchecked.
     */
    interface SelectDeviceListener {
        void addOrRemoveDevice(boolean isCancelItem, OnlineDeviceInfoNew.Device deviceItem);
    }
}
