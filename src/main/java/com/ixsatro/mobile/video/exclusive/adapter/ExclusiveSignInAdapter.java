/*
 * Binds sign-in status entries into rows through CommonAdapter, showing the week label and reward
 * name, and chooses overlay visibility and a badge image from each entry's status string. hasLq is
 * an adapter field shared by all rows: binding any row with status "0" sets it, and from then on
 * the last row shows the overlay with its own badge.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;

import java.util.List;

/**
 * 我的专属/签到Adapter
 */
public class ExclusiveSignInAdapter extends CommonAdapter<ExclusiveSignInStatusEntity.SignStatus> {

    /**
     * Set in convert and never cleared in this class, so it stays true across later binds and data
     * changes.
     */
    boolean hasLq = false;

    public ExclusiveSignInAdapter(Context context, List<ExclusiveSignInStatusEntity.SignStatus> datas) {
        super(context, R.layout.item_exclusive_sign_in, datas);
    }


    @Override
    public void convert(ViewHolder holder, final ExclusiveSignInStatusEntity.SignStatus signStatus, int position) {
        View view = holder.getView(R.id.view);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvSubName = holder.getView(R.id.tv_sub_name);
        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageView ivErrorImg = holder.getView(R.id.iv_error_img);

        tvName.setText(signStatus.getWeekIndexStr());
        tvSubName.setText(signStatus.getRewardName());

        String sStatus = signStatus.getSignStatus();
        // Reset to visible on each bind because only status "2" hides it, and a recycled row may
        // still carry that state.
        ivImg.setVisibility(View.VISIBLE);

        // A null status makes the String switch throw NullPointerException; any value other than
        // "0" to "4" leaves the overlay and badge as the recycled row had them.
        switch (sStatus) {
            case "1":
                view.setVisibility(View.GONE);
                break;
            case "0":
                hasLq = true;
                view.setVisibility(View.VISIBLE);
                ivErrorImg.setImageResource(R.mipmap.ic_exclusive_lql);
                break;
            case "2":
                view.setVisibility(View.GONE);
                ivImg.setVisibility(View.INVISIBLE);
                ivErrorImg.setImageResource(R.mipmap.ic_exclusive_has_sign_in);
                break;
            case "3":
                view.setVisibility(View.GONE);
                break;
            case "4":
                view.setVisibility(View.VISIBLE);
                ivErrorImg.setImageResource(R.mipmap.ic_exclusive_lql);
                break;
        }

        // Overrides the switch for the last row, using hasLq as set by rows bound earlier.
        // Example: with 7 entries and position 2 at "0", binding position 6 shows the overlay with
        // the xzzl badge.
        if (hasLq && position == (mDatas.size() - 1)) {
            view.setVisibility(View.VISIBLE);
            ivErrorImg.setImageResource(R.mipmap.ic_exclusive_xzzl);
        }


    }


}
