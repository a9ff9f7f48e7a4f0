/*
 * Shows saved login accounts in a list and tracks which single row is selected for a quick login.
 * addLoginInfoList replaces the rows. A tap reaches the shared clickListener, which reads the row
 * position from the view tag set in bindData and calls updateSelectPosition. That method moves
 * currentSelect and notifies the old and new rows with the NO_VALIDATE_REFRESH_SELECT payload, so
 * the partial onBindViewHolder only toggles their check icons. getCurrentInfo hands the selected
 * account back to the caller.
 */
package com.iqiyi.pui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;

import psdk.v.PLV;
import psdk.v.PTV;

public class NoValidateInfoAdapter extends RecyclerView.Adapter<NoValidateInfoAdapter.NoValidateInfoViewHolder> {

    /**
     * Payload for a change that only affects the check icon of a row.
     */
    public static final String NO_VALIDATE_REFRESH_SELECT = "NO_VALIDATE_REFRESH_SELECT";
    private final Activity mActivity;
    private final List<PsdkLoginInfoBean> loginInfoList = new ArrayList<>();
    /**
     * Index into loginInfoList of the selected row; it starts at 0 and is kept inside the list by
     * addLoginInfoList and updateSelectPosition.
     */
    private int currentSelect = 0;

    /**
     * One listener is shared by all rows and reads the tag with a default of -1; a tap on the row
     * already selected, or a tag outside the list, does nothing.
     */
    private final View.OnClickListener clickListener = view -> {
        int position = PBUtils.toInt(view.getTag(), -1);
        if (position >= 0 && position < loginInfoList.size() && position != currentSelect) {
            updateSelectPosition(position);
        }
    };

    public NoValidateInfoAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public NoValidateInfoAdapter.NoValidateInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_no_validate_user_item, parent, false);
        return new NoValidateInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NoValidateInfoViewHolder holder, int position) {
        holder.bindData(loginInfoList.get(position), currentSelect == position, clickListener, position);

    }

    @Override
    public void onBindViewHolder(@NonNull NoValidateInfoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this is a full bind. With payloads, only the String
        // NO_VALIDATE_REFRESH_SELECT is acted on, and any other payload leaves the row as it was.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
            return;
        }
        for (Object payload: payloads) {
            String event = null;
            if (payload instanceof String) {
                event = (String) payload;
            }
            if (NO_VALIDATE_REFRESH_SELECT.equals(event)) {
                holder.refreshSelectItem(position == currentSelect);
            }
        }
    }

    @Override
    public int getItemCount() {
        return loginInfoList.size();
    }

    public void addLoginInfoList(List<PsdkLoginInfoBean> loginList) {
        // A null or empty list is ignored, so rows that are already shown can't be cleared through
        // this method.
        if (loginList == null || loginList.size() == 0) {
            return;
        }
        // currentSelect falls back to the first row if the new list is shorter, so getCurrentInfo
        // stays within the list.
        loginInfoList.clear();
        loginInfoList.addAll(loginList);
        if (currentSelect >= loginInfoList.size()) {
            currentSelect = 0;
        }
        notifyDataSetChanged();
    }

    public void updateSelectPosition(int position) {
        if (position < 0 || position >= loginInfoList.size() || position == currentSelect) {
            return;
        }
        int oldSelect = currentSelect;
        this.currentSelect = position;
        // The old and new rows are each refreshed as a range of one item with the payload, so only
        // their check icons change and the rest of each row is not rebound.
        this.notifyItemRangeChanged(oldSelect, 1, NO_VALIDATE_REFRESH_SELECT);
        this.notifyItemRangeChanged(currentSelect, 1, NO_VALIDATE_REFRESH_SELECT);
        // The click pingback is sent only when the selection actually moved, since the early
        // return above skips unchanged or out-of-range positions.
        PBPingback.click("quick_login-more", "quick_login-more", "quick_login");
    }

    /**
     * Throws IndexOutOfBoundsException until a list has been added, because currentSelect is 0 and
     * the list is empty.
     */
    public PsdkLoginInfoBean getCurrentInfo() {
        return loginInfoList.get(currentSelect);
    }

    public static class NoValidateInfoViewHolder extends RecyclerView.ViewHolder {

        private final View itemContainerView;
        private final QiyiDraweeView icon;
        private final PTV nickName;
        private final QiyiDraweeView vipLevelIcon;
        private final PTV phoneNumber;
        private final QiyiDraweeView selectIcon;
        private final PLV line;

        public NoValidateInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainerView = itemView;
            icon = itemView.findViewById(R.id.psdk_user_icon);
            nickName = itemView.findViewById(R.id.psdk_show_nickname);
            vipLevelIcon = itemView.findViewById(R.id.psdk_show_vip_level);
            phoneNumber = itemView.findViewById(R.id.psdk_show_phonenum);
            selectIcon = itemView.findViewById(R.id.psdk_show_cur_login);
            line = itemView.findViewById(R.id.psdk_no_validate_item_line);
        }

        /**
         * Fills every view of the row and stores the listener and the position tag that the
         * adapter's clickListener reads back on a tap.
         */
        public void bindData(PsdkLoginInfoBean loginInfoBean, boolean isSelect,
                             View.OnClickListener onClickListener, int position) {
            refreshSelectItem(isSelect);
            // The VIP badge uses a default icon URL from PBSpUtil, not one from the bean, and it
            // only shows when the user has a VIP level.
            if (!PBUtils.isEmpty(loginInfoBean.getUserVipLevel())) {
                String vipLevelIconUrl = PBSpUtil.getDefaultVipLevelIcon();
                vipLevelIcon.setVisibility(View.VISIBLE);
                vipLevelIcon.setImageURI(vipLevelIconUrl);
            } else {
                vipLevelIcon.setVisibility(View.GONE);
            }
            icon.setImageURI(loginInfoBean.getUserIconUrl());
            nickName.setText(loginInfoBean.getUserNickname());
            if (PBUtils.isEmpty(loginInfoBean.getUserPhoneNum())) {
                phoneNumber.setVisibility(View.GONE);
            } else {
                phoneNumber.setText(loginInfoBean.getUserPhoneNum());
                phoneNumber.setVisibility(View.VISIBLE);
            }
            itemContainerView.setOnClickListener(onClickListener);
            itemContainerView.setTag(position);
            // The divider line is hidden on the first row, so the top row has none.
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }

        public void refreshSelectItem(boolean isSelect) {
            if (isSelect) {
                selectIcon.setVisibility(View.VISIBLE);
                PBUtils.setImageResource(selectIcon, R.drawable.base_check_icon_dark,R.drawable.base_check_icon);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
        }
    }


}
