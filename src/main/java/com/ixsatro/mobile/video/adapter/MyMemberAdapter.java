/*
 * Shows a user's memberships in a RecyclerView, one row per MyMemberEntity.MemberBean.
 * onBindViewHolder sets the background and logo images through SimpleDraweeView URIs. It also sets
 * the deadline, short name and benefit text, clearing any view whose value is empty. setData
 * replaces the held list's contents and redraws every row.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.member.MyMemberEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class MyMemberAdapter extends RecyclerView.Adapter<MyMemberAdapter.ViewHolder> {

    private List<MyMemberEntity.MemberBean> mDatas;
    private Context mContext;


    /**
     * The list is kept by reference, not copied, so later setData calls write into the caller's
     * list.
     */
    public MyMemberAdapter(List<MyMemberEntity.MemberBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    /**
     * Clears and refills the held list in place, then rebinds all rows. The list object passed to
     * the constructor changes too.
     */
    public void setData(List<MyMemberEntity.MemberBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public MyMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_member_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyMemberAdapter.ViewHolder holder, int position) {
        MyMemberEntity.MemberBean memberBean = mDatas.get(position);

        // Only the first row shows the top divider, and the else branch hides it again when a
        // first row's view is recycled further down.
        if (position == 0) {
            holder.top_divid.setVisibility(View.VISIBLE);
        } else {
            holder.top_divid.setVisibility(View.GONE);
        }


        // Empty fields clear the view, so a recycled row does not keep the previous member's
        // image or text.
        if (memberBean.getBackground_icon_ixsatro() != null
                && !TextUtils.isEmpty(memberBean.getBackground_icon_ixsatro()))
            holder.mContent.setImageURI(Uri.parse(memberBean.getBackground_icon_ixsatro()));
        else
            holder.mContent.setImageURI((Uri) null);

        if (!TextUtils.isEmpty(memberBean.getLogo_icon_ixsatro()))
            holder.member_icon.setImageURI(Uri.parse(memberBean.getLogo_icon_ixsatro()));
        else
            holder.member_icon.setImageURI((Uri) null);

        // A non-empty deadline is shown with a fixed suffix appended, and an empty one leaves the
        // line blank.
        if (!TextUtils.isEmpty(memberBean.getDeadline()))
            holder.member_desc_tv.setText(memberBean.getDeadline() + "到期");
        else
            holder.member_desc_tv.setText("");

        if (!TextUtils.isEmpty(memberBean.getProductShortName())){
            holder.member_name_tv.setText(memberBean.getProductShortName());
        } else {
            holder.member_name_tv.setText("");
        }


        if (!TextUtils.isEmpty(memberBean.getInterestExplain())){
            holder.tv_member_msg.setText(memberBean.getInterestExplain());
        } else {
            holder.tv_member_msg.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the held list directly, so the list should change only through setData or be
        // followed by a notify call.
        return mDatas.size();
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding runs no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView member_icon;
        TextView member_name_tv;
        SimpleDraweeView mContent;
        TextView member_desc_tv;
        TextView member_state_tv;
        TextView tv_member_msg;
        View top_divid;

        public ViewHolder(View itemView) {
            super(itemView);
            top_divid = itemView.findViewById(R.id.top_divid);
            member_icon = itemView.findViewById(R.id.member_icon);
            member_name_tv = itemView.findViewById(R.id.member_name_tv);
            member_desc_tv = itemView.findViewById(R.id.member_desc_tv);
            member_state_tv = itemView.findViewById(R.id.member_state_tv);
            mContent = (SimpleDraweeView) itemView.findViewById(R.id.mContent);
            tv_member_msg = (TextView) itemView.findViewById(R.id.tv_member_msg);
        }
    }
}
