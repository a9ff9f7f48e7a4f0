/*
 * Binds the device list of an OnlineDeviceInfoNew to rows that show an icon, a name, platform and
 * type, and a right-hand action label. Only rows whose isCurrent is 0 get a clickable delete
 * label, which hands the device to the DeviceDeleteListener registered through
 * setDeviceDeleteListener. The caller does the actual removal and may then call deleteDevice to
 * drop the row locally. setDeviceInfo swaps the data without refreshing, so the caller has to
 * notify the adapter itself.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;

import psdk.view.PDV;

public class TrustDeviceAdapter extends RecyclerView.Adapter<TrustDeviceAdapter.DeviceHolder> {

    private Context mContext;
    private OnlineDeviceInfoNew mDeviceInfo;
    private DeviceDeleteListener mListener;

    public TrustDeviceAdapter(Context context, OnlineDeviceInfoNew deviceInfo) {
        mContext = context;
        mDeviceInfo = deviceInfo;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.psdk_trust_device_item, viewGroup, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(final TrustDeviceAdapter.DeviceHolder deviceHolder, int i) {
        // Position i indexes device_list directly; a null entry returns without binding anything.
        final OnlineDeviceInfoNew.Device device = mDeviceInfo.device_list.get(i);
        if (device == null) {
            return;
        }
        if (!PsdkUtils.isEmpty(device.picUrl)) {
            // The icon is set only when a picture URL is present.
            deviceHolder.mIvPlatform.setImageURI(Uri.parse(device.picUrl));
            PBLog.d("[Passport_SDK]", "load url : " + device.picUrl);
        }
        deviceHolder.mTvDeviceName.setText(device.deviceName);
        // For example, platform "Android" with deviceType "Phone" is displayed as "Android Phone".
        String platformInfo = device.platform + " " + device.deviceType;
        deviceHolder.mTvPlatform.setText(platformInfo);
        // Non-current devices get a delete action in the UI config's caution colour. The click
        // reads mListener at tap time, so a listener set after binding still works.
        if (device.isCurrent == 0) {
            deviceHolder.mTvDelete.setText(mContext.getString(R.string.psdk_delete));
            PsdkUIBean back = PsdkUIController.getInstance().getUIBean();
            deviceHolder.mTvDelete.setTextColor(PsdkUtils.parseColor(back.cautionTextColor));
            deviceHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDelete(device);
                    }
                }
            });
        } else {
            deviceHolder.mTvDelete.setText(mContext.getString(R.string.psdk_account_primarydevice_benji));
            int textColor = PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().textColorLevel1);
            deviceHolder.mTvDelete.setTextColor(textColor);
            // Clearing the click listener matters because holders are recycled; a holder that last
            // showed a deletable device would otherwise keep its delete action.
            deviceHolder.mTvDelete.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Null info or a null list counts as an empty list instead of failing.
        if (mDeviceInfo == null || mDeviceInfo.device_list == null) {
            return 0;
        }
        return mDeviceInfo.device_list.size();
    }

    public void setDeviceInfo(OnlineDeviceInfoNew deviceInfo) {
        // No notify happens here, so the caller must call notifyDataSetChanged.
        mDeviceInfo = deviceInfo;
    }

    public void deleteDevice(OnlineDeviceInfoNew.Device device) {
        if (mDeviceInfo == null || mDeviceInfo.device_list == null) {
            return;
        }
        // Uses List.remove(Object), which drops the first element equal to device. If nothing
        // matches, the list is unchanged but is still fully redrawn.
        mDeviceInfo.device_list.remove(device);
        notifyDataSetChanged();
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        private PDV mIvPlatform;
        private TextView mTvDeviceName;
        private TextView mTvPlatform;
        private TextView mTvDelete;

        DeviceHolder(View view) {
            super(view);
            mIvPlatform = view.findViewById(R.id.iv_device_platform);
            mTvDelete = view.findViewById(R.id.tv_delete);
            mTvDeviceName = view.findViewById(R.id.tv_device_name);
            mTvPlatform = view.findViewById(R.id.tv_device_platform);

            // With large fonts the icon becomes a square whose side is one of 21, 23 or 27 dp, as
            // chosen by FontUtils, converted to pixels.
            if (FontUtils.isNeedBigSize()) {
                int wh = PsdkUtils.dip2px(FontUtils.getDpFontSizeByValue(21f, 23f, 27f));
                mIvPlatform.getLayoutParams().width = wh;
                mIvPlatform.getLayoutParams().height = wh;
            }
        }
    }

    interface DeviceDeleteListener {
        void onDelete(OnlineDeviceInfoNew.Device device);
    }

    public void setDeviceDeleteListener(DeviceDeleteListener listener) {
        mListener = listener;
    }
}
