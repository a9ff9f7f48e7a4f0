/*
 * Lays out member rights as section titles and icon tiles, choosing each row's view type from the
 * entry's own item type. The adapter keeps its own copy of the list, and its row count and binding
 * read only that copy. Tiles are square, a quarter of the screen width on each side, and tapping a
 * tile's icon opens the rights detail page for that entry.
 */
package com.ixsatro.mobile.video.ticketmalling.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberRrightsAdapter extends SSBaseAdapter<MemberTabRights.RetDataBean.VipMemberTabRight> {
    /**
     * These values must match what getmItemType returns. Any other value makes onCreateViewHolder
     * return null.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * A copy filled in the constructor. Later changes to the caller's list do not reach
     * getItemCount or binding.
     */
    private List<MemberTabRights.RetDataBean.VipMemberTabRight> datas = new ArrayList<>();
    private Context mContext;

    private LayoutInflater mInflater;


    public MemberRrightsAdapter(Context context, List<MemberTabRights.RetDataBean.VipMemberTabRight> datas) {
        super(datas, context);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.datas.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {

            // Inflated without a parent, but PrivilegeItemHolder then sets its own layout params,
            // so the tile size still applies.
            return new PrivilegeItemHolder(mInflater.inflate(R.layout.member_privileage_item_rv, null));
        } else if (viewType == TYPE_TITLE) {
            // Title rows are inflated against the parent without attaching, so the row's XML
            // layout params are kept.
            return new PrivilegeTitleHolder(mInflater.inflate(R.layout.view_member_privilege_title, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PrivilegeItemHolder) {
            ((PrivilegeItemHolder) holder).databind(datas.get(position));
        } else if (holder instanceof PrivilegeTitleHolder) {
            ((PrivilegeTitleHolder) holder).title.setText(datas.get(position).getRights_real_name());

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {


        // The entry itself decides title or tile, so title entries and tile entries can be mixed
        // in any order.
        return datas.get(position).getmItemType();
    }

    private static class PrivilegeItemHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView item_img;
        private TextView mTxtName;

        public PrivilegeItemHolder(final View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);

            // For example, a 1080-pixel-wide screen gives 270, so each tile is 270 by 270.
            int width = ScreenUtils.getScreenWidth(itemView.getContext()) / 4;


            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, width);
            itemView.setLayoutParams(params);

            //iv and name 水平居中
            RelativeLayout.LayoutParams picParams = (RelativeLayout.LayoutParams) item_img.getLayoutParams();
            picParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            mTxtName = itemView.findViewById(R.id.privilege_name_tv);
            mTxtName.setVisibility(View.VISIBLE);
            // The name gets the same centering so it lines up under the icon.
            RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) mTxtName.getLayoutParams();
            txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }


        public void databind(final MemberTabRights.RetDataBean.VipMemberTabRight memberRightEntity) {
            FrescoUtils.loadImageURI(item_img, memberRightEntity.getIcon(), 102, 102, false);
            mTxtName.setText(memberRightEntity.getName());
            item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //跳转到福利详情页
                    IntentUtils.startPrivilegeActivity(view.getContext(), memberRightEntity.getParent_index(), memberRightEntity.getRealIndex());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    private static class PrivilegeTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            real_ll = itemView.findViewById(R.id.real_ll);
        }
    }
}
