/*
 * Shows one row per team after payment, with a validity line and a team icon. The icon URL is
 * built by replacing "{teamId}" in a URL template with the row's team id. The template comes from
 * the constructor or setUrl, and a built-in default is used when it is empty.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;

import java.util.List;

public class PaySuccessAdapter extends SSBaseAdapter<UserEntity.TeamBean>{

    /**
     * Fallback template. Its "{teamId}" placeholder is filled per row in onBindViewHolder.
     */
    private static final String URL = "http://image.video-app.example/images/team_small/{teamId}.png";

    private String url;

    public PaySuccessAdapter(List<UserEntity.TeamBean> listData, Context context) {
        super(listData, context);
    }

    /**
     * The given url acts as a template. Every "{teamId}" in it is replaced per row, and a template
     * without the placeholder gives each row the same image.
     */
    public PaySuccessAdapter(List<UserEntity.TeamBean> listData,String url, Context context) {
        super(listData, context);
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_pay_success, null);
        return new WatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchViewHolder watchViewHolder = (WatchViewHolder) holder;

        UserEntity.TeamBean teamBean = mList.get(position);

        watchViewHolder.deadline.setText("有效期至"+teamBean.getDeadline());

        // The fallback is stored back into the field, so later binds reuse it. A later setUrl with
        // a non-empty value still replaces it.
        if(TextUtils.isEmpty(url)){
            url = URL;
        }

        // Every "{teamId}" occurrence is replaced. A team id of "12" turns ".../{teamId}.png" into
        // ".../12.png".
        watchViewHolder.teamIcon.setImageURI(url.replace("{teamId}",teamBean.getTeamId()));
    }

    public class WatchViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView teamIcon;
        public TextView deadline;

        public WatchViewHolder(View itemView) {
            super(itemView);
            teamIcon = itemView.findViewById(R.id.item_pay_success_team_icon);
            deadline = itemView.findViewById(R.id.item_pay_success_team_deadline_tv);

        }
    }
}
