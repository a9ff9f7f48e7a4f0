/*
 * Builds a list comparing member rights. Each row comes from a MatchMemberRightEntity, and the
 * entry's item_type picks the row kind: 0 is a header naming the two member types being compared,
 * 1 is a section title and 2 is a comparison row. setRightData copies the entries and redraws;
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder dispatches on the holder
 * class. A comparison row takes its middle name and icon from the left side of the entry, falling
 * back to the right side when those are empty. Each side column shows text, an icon or nothing.
 */
package com.ixsatro.mobile.video.buymatchvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 会员权益对比列表
 */
public class MemberPrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater mInflater;
    private int selectRight = 1;
    private String selectType;

    List<MatchVideoShowEntity.MatchShowEntity> videoShowEntity = new ArrayList<>();
    List<MatchMemberRightEntity> memberRightEntityList = new ArrayList<>();
    MatchVideoAllProductEntity.MatchVideoAllProduct allProduct;

    public MemberPrivilegeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list and redraws; the list reference itself never
     * changes.
     */
    public void setRightData(List<MatchMemberRightEntity> memberRightEntityList1) {
        memberRightEntityList.clear();
        memberRightEntityList.addAll(memberRightEntityList1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // item_type decides the row kind. Any value other than 0, 1 or 2 makes onCreateViewHolder
        // return null.
        return memberRightEntityList.get(position).getItem_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.match_rights_vs_item, null);
            return new PrivilegeVsViewHolder(view);
        } else if (viewType == 1) {
            //title view
            View view = mInflater.inflate(R.layout.view_member_privilege_title, parent, false);
            return new PrivilegeTitleHolder(view);
        } else if (viewType == 2) {
            View itemView = mInflater.inflate(R.layout.match_member_privilege_item, null);
            return new PrivilegeMoreItemHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PrivilegeVsViewHolder) {
            PrivilegeVsViewHolder privilegeVsViewHolder = (PrivilegeVsViewHolder) holder;
            // Member type codes map to display labels: "vipPro", "vip", "live" and "videoPlay"
            // each have a label, and any other code, including null, leaves the label empty.
            String left_member_type = memberRightEntityList.get(position).getLeft_member_type();
            String right_member_type = memberRightEntityList.get(position).getRight_member_type();
            String leftName = "";
            String rightName = "";
            if ("vipPro".equals(left_member_type)) {
                leftName = "体育专业会员";
            } else if ("vip".equals(left_member_type)) {
                leftName = "体育大众会员";
            } else if ("live".equals(left_member_type)) {
                leftName = "单场";
            } else if ("videoPlay".equals(left_member_type)) {
                leftName = "单点";
            }
            if ("vipPro".equals(right_member_type)) {
                rightName = "体育专业会员";
            } else if ("vip".equals(right_member_type)) {
                rightName = "体育大众会员";
            } else if ("live".equals(right_member_type)) {
                rightName = "单场";
            } else if ("videoPlay".equals(right_member_type)) {
                rightName = "单点";
            }
            privilegeVsViewHolder.right_name_tv1.setText(leftName);
            privilegeVsViewHolder.right_name_tv2.setText(rightName);
        }
        // This check is separate from the one above, but a holder is an instance of only one of
        // these classes, so each row is bound by exactly one branch.
        if (holder instanceof PrivilegeTitleHolder) {
            PrivilegeTitleHolder privilegeTitleHolder = (PrivilegeTitleHolder) holder;
            privilegeTitleHolder.title.setText(memberRightEntityList.get(position).getRights_real_name());
        } else if (holder instanceof PrivilegeMoreItemHolder) {
            PrivilegeMoreItemHolder privilegeMoreItemHolder = (PrivilegeMoreItemHolder) holder;
            Logcat.d("memberPrivilegeadapter", "positon------- " + position);
            // bindData reads its data from the entry at this position.
            privilegeMoreItemHolder.bindData(selectRight, position);
        }
    }

    @Override
    public int getItemCount() {
        if (memberRightEntityList.size() > 0) {
            return memberRightEntityList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holder for comparison rows. The left and right columns each have a text view and an image
     * view, and the middle shows the row's name and icon.
     */
    class PrivilegeMoreItemHolder extends RecyclerView.ViewHolder {
        TextView right_tv;
        ImageView right_img;
        TextView middle_tv;
        ImageView middle_img;
        TextView left_tv;
        ImageView left_img;
        RelativeLayout leftBenefitDes, mRlBenefitDes;

        public PrivilegeMoreItemHolder(View itemView) {
            super(itemView);
            left_tv = (TextView) itemView.findViewById(R.id.txt_large_dex);
            right_tv = (TextView) itemView.findViewById(R.id.txt_vip_des);
            left_img = (ImageView) itemView.findViewById(R.id.iv_large_pic);
            right_img = (ImageView) itemView.findViewById(R.id.iv_vip_pic);
            middle_img = (ImageView) itemView.findViewById(R.id.img_icon);
            middle_tv = (TextView) itemView.findViewById(R.id.txtName);
        }

        /**
         * Resolves the text and icons for one comparison row, falling back from the left side of
         * the entry to the right side. Example: if left_name is empty and right_name is "HD", the
         * middle name becomes "HD". If left_icon_special and left_icon are both empty,
         * right_icon_special is used when it is non-empty, and right_icon otherwise.
         */
        public void bindData(int seletRight, int position) {
            MatchMemberRightEntity entity = memberRightEntityList.get(position);
            String leftCopy = "";
            String leftIcon = "";
            String leftName = "";
            String leftIconSpecial = "";
            String rightCopy = "";
            String rightIcon = "";
            String rightName = "";
            if (entity != null) {
                leftCopy = entity.getLeft_copy();
                leftIcon = entity.getLeft_icon();
                leftName = entity.getLeft_name();
                // The middle icon prefers left_icon_special and falls back to left_icon.
                if (!TextUtils.isEmpty(entity.getLeft_icon_special())) {
                    leftIconSpecial = entity.getLeft_icon_special();
                } else {
                    leftIconSpecial = entity.getLeft_icon();
                }
                rightCopy = entity.getRight_copy();
                rightIcon = entity.getRight_icon();
                // rightName is filled only when the left name is empty, and only to serve as the
                // fallback for the middle title.
                if (TextUtils.isEmpty(leftName)) {
                    rightName = entity.getRight_name();
                    leftName = rightName;
                }
                if (TextUtils.isEmpty(leftIconSpecial)) {
                    if (!TextUtils.isEmpty(entity.getRight_icon_special())) {
                        leftIconSpecial = entity.getRight_icon_special();
                    } else {
                        leftIconSpecial = entity.getRight_icon();
                    }
                }
            }
            // defaultIfEmpty turns a null name into "", so the view never receives null.
            middle_tv.setText(StringUtils.defaultIfEmpty(leftName, ""));

            // The icon is loaded only when a URL was found and the view's context passes
            // CommonUtils.isActivityValid.
            if (!TextUtils.isEmpty(leftIconSpecial) && CommonUtils.isActivityValid(itemView.getContext())) {
                // Both memory and disk caching are turned off, so each bind fetches the icon again
                // from its source.
                RequestBuilder load = (RequestBuilder) ((RequestBuilder) Glide.with(itemView.getContext()).load(leftIconSpecial).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE);
                load.into(middle_img);
            }
            // If left_show_icon is set, non-empty copy text is shown in place of the icon, and
            // empty copy shows the icon instead. If it is not set, both views are INVISIBLE, which
            // keeps their space in the row.
            if (entity.isLeft_show_icon()) {
                //显示文案+文案非空
                if (!TextUtils.isEmpty(leftCopy)) {
                    left_img.setVisibility(View.INVISIBLE);
                    left_tv.setVisibility(View.VISIBLE);
                    left_tv.setText(leftCopy);
                } else {
                    left_img.setVisibility(View.VISIBLE);
                    left_tv.setVisibility(View.INVISIBLE);
                }
            } else {
                left_img.setVisibility(View.INVISIBLE);
                left_tv.setVisibility(View.INVISIBLE);
            }

            // The right column follows the same rule, driven by right_show_icon and right_copy.
            if (entity.isRight_show_icon()) {
                if (!TextUtils.isEmpty(rightCopy)) {
                    right_img.setVisibility(View.INVISIBLE);
                    right_tv.setVisibility(View.VISIBLE);
                    right_tv.setText(rightCopy);
                } else {
                    right_img.setVisibility(View.VISIBLE);
                    right_tv.setVisibility(View.INVISIBLE);
                }
            } else {
                right_img.setVisibility(View.INVISIBLE);
                right_tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holder for section titles; binding sets only the title text.
     */
    class PrivilegeTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            real_ll = itemView.findViewById(R.id.real_ll);
        }
    }

    /**
     * Holder for the header row that names the left and right member types.
     */
    static class PrivilegeVsViewHolder extends RecyclerView.ViewHolder {
        TextView right_name_tv1;
        TextView right_name_tv2;

        public PrivilegeVsViewHolder(View itemView) {
            super(itemView);
            right_name_tv1 = (TextView) itemView.findViewById(R.id.right_name_tv1);
            right_name_tv2 = (TextView) itemView.findViewById(R.id.right_name_tv2);
        }
    }
}
