/*
 * Fills item_user_follow rows for a followers list through CommonAdapter's convert callback. Each
 * row shows the fan's text, name, avatar and level badge, and the follow button is hidden.
 * setNoMore marks the end of the list: once it is true, the last row replaces its divider
 * v_user_follow with the ll_model_more footer, and every other row keeps the divider.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ixsatro.mobile.common.entity.MsgUserFollowEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MsgUserFollowAdapter extends CommonAdapter<MsgUserFollowEntity.RetDataBean.InformationsBean> {


    private boolean noMore;

    public MsgUserFollowAdapter(Context context, List<MsgUserFollowEntity.RetDataBean.InformationsBean> datas) {
        super(context, R.layout.item_user_follow, datas);
    }

    @Override
    public void convert(ViewHolder holder, MsgUserFollowEntity.RetDataBean.InformationsBean t, int position) {
        //内容
        holder.setVisible(R.id.tv_user_follow, false);//去掉关注按钮

        // defaultIfEmpty turns a null text into "" before it is shown.
        holder.setText(R.id.tv_user_num, StringUtils.defaultIfEmpty(t.getContent(), ""));
        holder.setText(R.id.tv_user_name, StringUtils.defaultIfEmpty(t.getFansName(), ""));
        //头像
        ImageView imageView = (ImageView) holder.getView(R.id.iv_user_follow_head);
        GlideUtils.loadImage(mContext, t.getFansHeadPic(), imageView, R.drawable.my_default_header, R.drawable.my_default_header);

        ImageView imgVip = (ImageView) holder.getView(R.id.sport_no_level_im);
        SportNoLevelUtil.isSportNoLevel(t.getSportNoLevel(), imgVip, null, null, null, null);

        // With 10 items and noMore true, only position 9 hides the divider and shows the footer.
        // Rows 0 to 8, and every row while noMore is false, show the divider.
        if (noMore && position == getDatas().size() - 1) {
            holder.setVisible(R.id.v_user_follow, false);
            holder.setVisible(R.id.ll_model_more, true);
        } else {
            holder.setVisible(R.id.v_user_follow, true);
            holder.setVisible(R.id.ll_model_more, false);
        }
    }

    /**
     * 设置是否显示“没更多了”
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Only the last row is rebound, for example index 9 of 10, because convert shows the
        // footer on no other row.
        notifyItemRangeChanged(getDatas().size() - 1, 1);
    }

}
