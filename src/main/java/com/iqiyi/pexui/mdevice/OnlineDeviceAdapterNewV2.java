/*
 * Shows the same device list as OnlineDeviceAdapterNew, but the page type passed to the
 * constructor fixes master mode for the adapter's whole life, and only PAGE_TYPE_3 sets it.
 * Outside master mode, other devices get a placeholder name, a disabled arrow, no second line
 * unless playing, and no delete action. A device that is playing gets a layout with a Lottie
 * animation, and each row's height is set to 56 or 72 dp from what is visible. Row taps always
 * reach SelectDeviceListener along with the master flag, so the listener decides what a non-master
 * tap does.
 */
package com.iqiyi.pexui.mdevice;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.velreren.baselib.utils.ui.UIUtils;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.v.PLV;
import psdk.v.PRL;
import psdk.v.PTV;

public class OnlineDeviceAdapterNewV2 extends RecyclerView.Adapter<OnlineDeviceAdapterNewV2.DeviceHolder> {

    private Context mContext;
    private OnlineDeviceInfoNew mDeviceInfo;
    private SelectDeviceListener mListener;
    private boolean isMasterDevice;  //标记当前展示页面是否为当前主设备或已登录设备主页面
    private DevicePageType mPageType;

    /**
     * isMasterDevice has no setter; to change it, build a new adapter.
     */
    public OnlineDeviceAdapterNewV2(Context context, OnlineDeviceInfoNew deviceInfo, DevicePageType type) {
        this.mContext = context;
        this.mDeviceInfo = deviceInfo;
        this.mPageType = type;
        if (type == DevicePageType.PAGE_TYPE_3) {
            isMasterDevice = true;
        } else {
            isMasterDevice = false;
        }
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.psdk_online_device_manager_item_v2, parent, false);
        return new DeviceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        // As in the other adapter, getItemCount returning 0 keeps a null mDeviceInfo from being
        // read here.
        OnlineDeviceInfoNew.Device deviceInfo = mDeviceInfo.device_list.get(position);
        if (deviceInfo == null) {
            return;
        }
        holder.mLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (PBUtils.isUiDark() && !PBUtils.isEmpty(deviceInfo.darkPicUrl)) {
            holder.mIvDevicePlatform.setImageURI( Uri.parse(deviceInfo.darkPicUrl));
        } else {
            if (!PsdkUtils.isEmpty(deviceInfo.picUrl)) {
                holder.mIvDevicePlatform.setImageURI( Uri.parse(deviceInfo.picUrl));
            }
        }
        // 设备名称
        if (!isMasterDevice) {
            // Outside master mode, only the current device shows its real name. Other devices show
            // a fixed masked string at text colour level 3.
            if (deviceInfo.isCurrent == 1) {
                holder.mTvDeviceName.setText(deviceInfo.deviceName);
                holder.mTvDeviceName.setTextcolorLevel(1);
            } else {
                holder.mTvDeviceName.setText("设备***");
                holder.mTvDeviceName.setTextcolorLevel(3);
            }
        } else {
            holder.mTvDeviceName.setText(deviceInfo.deviceName);
            holder.mTvDeviceName.setTextcolorLevel(1);
        }

        // 右箭头
        if (isMasterDevice || deviceInfo.isCurrent == 1) {
            // Rows that can be opened in detail get the normal arrow; the rest get the disabled
            // drawable.
            holder.mRightArrow.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), PBUtils.isUiDark() ? R.drawable.psdk_arrow_right_dark_icon : R.drawable.psdk_arrow_right_light_icon,null ));
        } else {
            holder.mRightArrow.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(), PBUtils.isUiDark() ? R.drawable.psdk_arrow_right_dark_icon_disable : R.drawable.psdk_arrow_right_light_icon_disable,null ));
        }

        // 位置时间等
        String str = getSecondInfoText(deviceInfo);
        // The text view is hidden when getSecondInfoText returns "", which happens for other
        // devices outside master mode that are not playing.
        if (TextUtils.isEmpty(str)) {
            holder.mTvDevicePlatform.setVisibility(View.GONE);
        } else {
            holder.mTvDevicePlatform.setVisibility(View.VISIBLE);
            holder.mTvDevicePlatform.setText(str);
        }
        // 播放状态
        if (deviceInfo.isPlaying == 1) {
            // Cancelling the animation in the other branch stops a recycled holder from still
            // animating for a row that is not playing.
            holder.mPlayingLayout.setVisibility(View.VISIBLE);
            String txtColor = PsdkUIController.getInstance().getUIBean().greenTextColor;
            holder.mPlayerMeta.setTextColor(PBUtils.parseColor(txtColor));
            holder.mPlayingFlag.playAnimation();
        } else {
            holder.mPlayingLayout.setVisibility(View.GONE);
            holder.mPlayingFlag.cancelAnimation();
        }

        // item高度
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // This must come after the two visibility decisions above, since it reads them. For
        // example, a non-master page's other device that is not playing has both hidden and gets
        // 56 dp. A playing one shows "location，" plus the playing layout and gets 72 dp.
        if (holder.mPlayingLayout.getVisibility() == View.GONE && holder.mTvDevicePlatform.getVisibility() == View.GONE) {
            layoutParams.height = UIUtils.dip2px(mContext, 56);
        } else {
            layoutParams.height = UIUtils.dip2px(mContext, 72);
        }

        if (deviceInfo.isCurrent == 1) {
            holder.mCurrentDevice.setVisibility(View.VISIBLE);
            holder.mDeleteIcon.setVisibility(View.GONE);
        } else {
            holder.mCurrentDevice.setVisibility(View.GONE);
            holder.mDeleteIcon.setVisibility(View.VISIBLE);
            // Since isMasterDevice never changes in an adapter, a non-master adapter never
            // attaches a delete listener, so its unselect icon does nothing when tapped.
            if (isMasterDevice) {
                holder.mDeleteIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                        PBUtils.isUiDark() ? R.drawable.psdk_delete_dark_18_dp_icon : R.drawable.psdk_delete_light_18_dp_icon,null
                ));
                holder.mDeleteIcon.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.deleteDevice(deviceInfo);
                    }

                    // The third pingback argument is picked by page type.
                    if (mPageType == DevicePageType.PAGE_TYPE_2) {
                        PBPingback.click("delete_login", "delete_login", "none_master_single");
                    } else if (mPageType == DevicePageType.PAGE_TYPE_3) {
                        PBPingback.click("delete_login", "delete_login", "master_own");
                    }

                });
            } else {
                holder.mDeleteIcon.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),
                        PBUtils.isUiDark() ? R.drawable.psdk_delete_dark_unselect : R.drawable.psdk_delete_light_unselect, null));
            }

        }

        // Unlike the first adapter, the master badge does not depend on any page flag.
        if (deviceInfo.isMaster == 1) {
            holder.mIsMaterIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIsMaterIcon.setVisibility(View.GONE);
        }

        // No gating here; permission checks are left to the listener, which gets isMasterDevice.
        holder.mRlRoot.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.selectDevice(deviceInfo,isMasterDevice);
            }
        });

        // Logs a show pingback for non-current rows on PAGE_TYPE_3 and PAGE_TYPE_5 only, on every
        // bind.
        if (deviceInfo.isCurrent != 1) {
            if (mPageType == DevicePageType.PAGE_TYPE_3) {
                // 当前主设备页其他设备面板
                PBPingback.showBlock("master_own", "device_list");
            } else if (mPageType == DevicePageType.PAGE_TYPE_5) {
                // 其他主设备页其他设备面板
                PBPingback.showBlock("master_other", "device_list");
            }
        }
    }

    /**
     * Picks the second line in a fixed order. Playing comes first and returns "location，" for any
     * page. Next, the current device gets a fixed online suffix. Other devices in master mode use
     * the agentType rule from the first adapter; otherwise the result is "". For example, a
     * current device at "Beijing" gives "Beijing，" plus that suffix, and a non-playing other
     * device on a non-master page gives "".
     */
    private String getSecondInfoText(OnlineDeviceInfoNew.Device deviceInfo) {
        String str = deviceInfo.lastVisitLocation;

        if (deviceInfo.isPlaying == 1) {
            return str + "，";
        }

        if (isMasterDevice || deviceInfo.isCurrent == 1) {
            if (deviceInfo.isCurrent == 1) {
                str += "，当前在线";
            }else {
                if (deviceInfo.agentType == 541 || deviceInfo.agentType == 540 || deviceInfo.agentType == 204
                        || deviceInfo.agentType == 33 ||  deviceInfo.agentType ==35 ||  deviceInfo.agentType ==205) {
                    if (!PBUtils.isEmpty(deviceInfo.platform)) {
                        str += "，" + deviceInfo.platform;
                    } else {
                        str += "，" + deviceInfo.lastVisitTime;
                    }
                } else {
                    str += "，" + deviceInfo.lastVisitTime;
                }
            }
        }else {
            return "";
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

    class DeviceHolder extends RecyclerView.ViewHolder {
        private PRL mRlRoot;
        private PDV mIvDevicePlatform;
        private PTV mTvDeviceName;
        private TextView mTvDevicePlatform;
        private ImageView mDeleteIcon;
        private TextView mCurrentDevice;
        private PLV mLine;
        private PB mIsMaterIcon;
        private ImageView mRightArrow;
        private RelativeLayout mPlayingLayout;
        private TextView mPlayerMeta;
        private LottieAnimationView mPlayingFlag;

        DeviceHolder(View itemView) {
            super(itemView);
            mRlRoot = (PRL) itemView.findViewById(R.id.root_layout);
            mIvDevicePlatform = (PDV) itemView.findViewById(R.id.iv_device_platform);
            mTvDeviceName = (PTV) itemView.findViewById(R.id.tv_device_name);
            mTvDevicePlatform = (TextView) itemView.findViewById(R.id.tv_device_platform);
            mLine = (PLV) itemView.findViewById(R.id.device_line);
            mDeleteIcon = itemView.findViewById(R.id.iv_online_delete);
            mCurrentDevice = itemView.findViewById(R.id.tv_current_device);
            mIsMaterIcon = itemView.findViewById(R.id.is_master_icon);
            mRightArrow = itemView.findViewById(R.id.psdk_arrow_device_icon_right);
            mPlayingLayout = itemView.findViewById(R.id.playing_layout);
            mPlayerMeta = itemView.findViewById(R.id.playing_txt);
            mPlayingFlag = itemView.findViewById(R.id.playing);
            // The animation file is chosen once, when the holder is created, so a holder made
            // before a theme change keeps the old file.
            mPlayingFlag.setAnimation(PBUtils.isUiDark() ? "playing_animation_dark.json" : "playing_animation_light.json");
        }
    }

    interface SelectDeviceListener {
        /**
         * The second argument receives the adapter's isMasterDevice, not the device's own
         * isMaster.
         */
        void selectDevice(OnlineDeviceInfoNew.Device deviceInfo, boolean materIcon);

        void deleteDevice(OnlineDeviceInfoNew.Device deviceInfo);
    }

    public void deleteItem(OnlineDeviceInfoNew.Device device) {
        // This removes only the first equal element and rebinds all rows, which also re-fires the
        // show pingbacks for rows that are visible.
        if (device != null && !PBUtils.isEmptyList(mDeviceInfo.device_list)) {
            mDeviceInfo.device_list.remove(device);
            notifyDataSetChanged();
        }
    }
}
