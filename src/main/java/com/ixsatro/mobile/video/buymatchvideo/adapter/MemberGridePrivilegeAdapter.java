/*
 * Shows member privilege entries in a RecyclerView, each bound to an icon and a name. setRightData
 * copies the entries and redraws. Every position is inflated from the same item layout. The icon
 * request size comes from screen-width figures that culSize computes once, in the constructor.
 */
package com.ixsatro.mobile.video.buymatchvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberGridePrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater mInflater;
    List<MatchMemberRightEntity> memberRightEntityList1 = new ArrayList<>();
    /**
     * Ratio of height to width for the icon request size: height is width times this value,
     * rounded to the nearest pixel.
     */
    private float rate = 0.38338193f;
    private int width;
    private int height;
    private int padding8;
    private int padding3;
    private int padding16;
    private int itemWidth;
    private int itemHeight;
    private int itemPadding = 8;
    private int selectType = 1;

    public MemberGridePrivilegeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The sizes are computed once here, from the screen width at construction time.
        culSize();
    }

    /**
     * Example: on a screen 1080 pixels wide where dip2px gives 96 for 32dp, width is 984, and
     * height is (int)(984 × 0.38338193 + 0.5) = 377. itemWidth and itemHeight are 1080 / 4 = 270.
     */
    private void culSize() {
        int x = ScreenUtils.dip2px(context, 16 * 2);
        width = ScreenUtils.getScreenWidth(context) - x;
        height = (int) (width * rate + 0.5f);
        padding8 = ScreenUtils.dip2px(context, itemPadding);
        padding3 = ScreenUtils.dip2px(context, 3);
        padding16 = padding8 * 2;
        itemWidth = itemHeight = ScreenUtils.getScreenWidth(context) / 4;
    }

    /**
     * Copies the given entries into the adapter's own list and redraws. A null argument throws in
     * addAll.
     */
    public void setRightData(List<MatchMemberRightEntity> memberRightEntityList) {
        memberRightEntityList1.clear();
        memberRightEntityList1.addAll(memberRightEntityList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's item_type becomes its view type, so RecyclerView keeps a separate recycle
        // pool for each value.
        return memberRightEntityList1.get(position).getItem_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same privilege item layout into a PrivilegeItemHolder.
        View itemView = mInflater.inflate(R.layout.view_member_privilege_item, parent, false);
        return new PrivilegeItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PrivilegeTitleHolder) {
            PrivilegeTitleHolder privilegeTitleHolder = (PrivilegeTitleHolder) holder;
            privilegeTitleHolder.title.setText(memberRightEntityList1.get(position).getRights_real_name());
        } else if (holder instanceof PrivilegeItemHolder) {
            PrivilegeItemHolder privilegeItemHolder = (PrivilegeItemHolder) holder;
            // Hands over the width and height computed by culSize, so every icon is requested at
            // the same size.
            privilegeItemHolder.databind(memberRightEntityList1.get(position), width, height);
        }
    }

    @Override
    public int getItemCount() {
        if (memberRightEntityList1.size() > 0) {
            return memberRightEntityList1.size();
        } else {
            return 0;
        }
    }

    class PrivilegeItemHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView item_img;
        private TextView name_tv;

        public PrivilegeItemHolder(View itemView) {
            super(itemView);
            item_img = (SimpleDraweeView) itemView.findViewById(R.id.item_img);
            name_tv = (TextView) itemView.findViewById(R.id.privilege_name_tv);
        }

        /**
         * Passes the right icon URL and the given size to FrescoUtils.loadImageURI, then sets the
         * right name as the label.
         */
        public void databind(MatchMemberRightEntity memberRightEntity,int width,int height) {
            FrescoUtils.loadImageURI(item_img, memberRightEntity.getRight_icon(),width,height, false);
            name_tv.setText(memberRightEntity.getRight_name());
        }
    }

    class PrivilegeTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            real_ll = itemView.findViewById(R.id.real_ll);
        }
    }
}
