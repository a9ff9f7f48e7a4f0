/*
 * Shows member rights as a list of title rows and image rows, each row's view type taken from its
 * entity's type field. Image cells are square, one quarter of the screen width per side, and load
 * the entity's icon; a tap opens the privilege screen for that entity only if jumping was enabled
 * when the row was bound. Title rows show the rights name, with a smaller top gap when the title
 * is the first row.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.membermodule.MemberRightEntity;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemeberRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MemberRightEntity> datas = new ArrayList<>();
    private int itemHeight;
    private int itemWidth;
    private boolean canJump = false;
    private int padding16;
    private int padding3;

    public MemeberRightAdapter(Context context, List<MemberRightEntity> _datas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The entries are copied into the adapter's own list, so adding or removing items in the
        // caller's list later does not change what is shown.
        datas.addAll(_datas);
        // Width and height are the same value, so a screen width of 1080 gives 270 for both sides.
        itemHeight = ScreenUtils.getScreenWidth(mContext) / 4;
        itemWidth = itemHeight;
        padding16 = ScreenUtils.dip2px(mContext, 16);
        padding3 = ScreenUtils.dip2px(mContext, 3);
    }

    /**
     * Each click listener captures this flag when its row is bound, so a change reaches only rows
     * bound afterwards.
     */
    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MemberRightEntity.TYPE_ITEM) {
            PrivilegeItemHolder holder = new PrivilegeItemHolder(mInflater.inflate(R.layout.view_member_privilege_item, null));
            // The image's own layout params are reused and given the square size; the row is
            // inflated without a parent.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_img.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            holder.item_img.setLayoutParams(lp);
            return holder;
        } else if (viewType == MemberRightEntity.TYPE_TITLE) {
            PrivilegeTitleHolder holder = new PrivilegeTitleHolder(mInflater.inflate(R.layout.view_member_privilege_title, parent, false));
            return holder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PrivilegeItemHolder) {
            ((PrivilegeItemHolder) holder).databind(datas.get(position).sIndex, datas.get(position), mContext, itemWidth, itemHeight, canJump);
        } else if (holder instanceof PrivilegeTitleHolder) {
            ((PrivilegeTitleHolder) holder).title.setText(datas.get(position).rights_name);
            // A title at position 0 gets a 3 dp top margin and every later title gets 16 dp; the
            // cast requires the title's container to sit in a FrameLayout.
            if (position == 0) {
                ((FrameLayout.LayoutParams) (((PrivilegeTitleHolder) holder).real_ll.getLayoutParams())).setMargins(0, padding3, 0, 0);
            } else {
                ((FrameLayout.LayoutParams) (((PrivilegeTitleHolder) holder).real_ll.getLayoutParams())).setMargins(0, padding16, 0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type values come straight from the entity and must be one of the two constants handled
        // when holders are created.
        return datas.get(position).type;
    }

    private static class PrivilegeItemHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView item_img;

        public PrivilegeItemHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
        }

        public void databind(int index, final MemberRightEntity memberRightEntity, Context context, int width, int height, final boolean jump) {
            // The icon is requested at the cell size passed in from the adapter.
            FrescoUtils.loadImageURI(item_img, memberRightEntity.icon_h5, width, height, false);
            item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jump is the value of canJump at bind time; when it is false the tap is
                    // ignored.
                    if (jump) {
                        IntentUtils.startPrivilegeActivity(v.getContext(), memberRightEntity.pIndex, memberRightEntity.realIndex);
                    }
                }
            });

        }
    }

    private static class PrivilegeTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View real_ll;

        public PrivilegeTitleHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.real_ll = itemView.findViewById(R.id.real_ll);
        }

    }
}
