/*
 * Binds each UserFollowEntity.Data row of a follow or fan list to an item view: avatar, name, a
 * works/fans count line, a follow button whose look depends on statusAUI, and a level badge.
 * Tapping the button first changes the row's data in place and updates the button. It then sends
 * the follow or unfollow request through one GoodCollectAttentionNetUtils, created on first use
 * and reused by all rows; following also plays a "+1" animation over the name. Tapping the row
 * opens the blogger's home page by URI, and the noMore flag set through setNoMore swaps the last
 * row's divider for a "no more" footer.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.UserFollowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MyMsgActivity;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SportNoLevelUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * @desc 用户关注/粉丝列表适配器
 */
public class UserFollowAdapter extends CommonAdapter<UserFollowEntity.Data> {

    /**
     * When true, the last row shows the ll_model_more footer instead of its v_user_follow divider;
     * setNoMore changes it and rebinds that row.
     */
    private boolean noMore;

    private Context mContext;
    /**
     * Created on the first button tap and then shared by every row for all later follow and
     * unfollow requests.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    public UserFollowAdapter(Context context, List<UserFollowEntity.Data> datas) {
        super(context, R.layout.item_user_follow, datas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, final UserFollowEntity.Data data, final int position) {
        ImageView iv_user_follow_head = viewHolder.getView(R.id.iv_user_follow_head);
        GlideUtils.loadImage(mContext, Utils.parseNull(data.userHeadPic), iv_user_follow_head, R.drawable.my_default_header, R.drawable.my_default_header, true, true, true, null);

        viewHolder.setText(R.id.tv_user_name, Utils.parseNull(data.sportName));

        // 展示作品数和粉丝数
        if (Integer.parseInt(data.worksNum) > 0 && Integer.parseInt(data.fansNum) > 0) {
            // Both counts go through Utils.getWhichCount before formatting; e.g. worksNum "3" with
            // fansNum "0" takes the second branch and shows only the works count, and both zero
            // clears the text so a recycled view shows no old numbers.
            viewHolder.setText(R.id.tv_user_num, mContext.getString(R.string.user_follow_num, Utils.getWhichCount(data.worksNum), Utils.getWhichCount(data.fansNum)));
        } else if (Integer.parseInt(data.worksNum) > 0) {
            viewHolder.setText(R.id.tv_user_num, mContext.getString(R.string.user_follow_num2, Utils.getWhichCount(data.worksNum)));
        } else if (Integer.parseInt(data.fansNum) > 0) {
            viewHolder.setText(R.id.tv_user_num, mContext.getString(R.string.user_follow_num3, Utils.getWhichCount(data.fansNum)));
        } else {
            viewHolder.setText(R.id.tv_user_num, "");
        }

        TextView tv_user_follow = viewHolder.getView(R.id.tv_user_follow);
        // statusAUI "1" shows the selected, followed state, "-1" the unselected follow state, and
        // "0" hides the button; any other value leaves the button as the recycled holder had it.
        if (data.statusAUI.equals("1")) {
            tv_user_follow.setSelected(true);
            tv_user_follow.setVisibility(View.VISIBLE);
            tv_user_follow.setText(mContext.getString(R.string.user_follow2));
        } else if (data.statusAUI.equals("-1")) {
            tv_user_follow.setSelected(false);
            tv_user_follow.setVisibility(View.VISIBLE);
            tv_user_follow.setText(mContext.getString(R.string.user_follow));
        } else if (data.statusAUI.equals("0")) {
            tv_user_follow.setVisibility(View.GONE);
        }

        ImageView sport_no_level_im = viewHolder.getView(R.id.sport_no_level_im);
        SportNoLevelUtil.isSportNoLevel(data.sportNoLevel, sport_no_level_im, null, null, null, null);

        viewHolder.setOnClickListener(R.id.tv_user_follow, (View v) -> {
            // Both guards return before any state changes, so a tap while logged out or offline
            // leaves the row untouched.
            if (Utils.jumpLogin(mContext)) {
                return;
            }

            if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                return;
            }

            TextView tv_user_follow2 = (TextView) v;
            // 这里是我的关注
            IxsaTroReportUtils.reportEvent(((Activity) mContext).getIntent(), "my.member.concern", "list", String.valueOf(position + 1));

            String url;
            if (goodCollectAttentionNetUtils == null) {
                goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
            }
            // 关注或取消关注
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // The local fans count changes together with the follow state so the count line
            // matches after rebinding; e.g. fansNum "10" becomes "9" on unfollow and "11" on
            // follow.
            long fanNum = Utils.parseLong(data.fansNum);
            if (data.statusAUI.equals("1")) {
                data.setStatusAUI("-1");
                tv_user_follow2.setSelected(false);
                tv_user_follow2.setText(mContext.getString(R.string.user_follow));

                // The count never goes below zero on unfollow; a fansNum of "0" stays "0".
                if (fanNum > 0) {
                    data.fansNum = String.valueOf(fanNum - 1);
                }

                // 取消
                url = AppUrl.APP_ATTENTION_DEL(userId, data.sportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(url, data.sportNo, GoodCollectAttentionNetUtils.STATE.UNFOLLOW);
            } else {
                data.setStatusAUI("1");
                tv_user_follow2.setSelected(true);
                tv_user_follow2.setText(mContext.getString(R.string.user_follow2));

                data.fansNum = String.valueOf(fanNum + 1);

                //加+1动画
                data.showAnim = true;
                // showAnim is set and the row rebound before the request is sent;
                // notifyItemChanged below rebinds it once more.
                notifyItemRangeChanged(position, 1);

                // 关注
                url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", data.sportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(url, data.sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW);

                // The "+1" is placed from the name view of the holder that was bound when this
                // listener was set.
                TextView tvanim = viewHolder.getView(R.id.tv_user_name);
                startAnim(tvanim);
            }
            // Rebinds the row so the button and the count line pick up the changed statusAUI and
            // fansNum.
            notifyItemChanged(position);
        });


        // Only the last position gets the footer, and only after setNoMore(true).
        if (noMore && position == getDatas().size() - 1) {
            viewHolder.setVisible(R.id.v_user_follow, false);
            viewHolder.setVisible(R.id.ll_model_more, true);
        } else {
            viewHolder.setVisible(R.id.v_user_follow, true);
            viewHolder.setVisible(R.id.ll_model_more, false);
        }

        // Inside MyMsgActivity the follow button is hidden on every row, overriding what the
        // statusAUI branch above set.
        if (mContext instanceof MyMsgActivity){
            viewHolder.setVisible(R.id.tv_user_follow, false);
        }

        viewHolder.getView(R.id.ll_follow_item).setOnClickListener(view -> {

            // 跳博主主页
            String userinfoUrl = "xytynew://event?page_key=personal_homepage&sportNo={sportNo}";
            userinfoUrl = userinfoUrl.replace("{sportNo}", data.sportNo);

            // The row's sportNo is put into the homepage URI and report params are added before
            // the jump; the detail event is reported after the jump call.
            BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(userinfoUrl, "my.member.concern", "list"));

            // 此处跳转详情
            IxsaTroReportUtils.reportEvent(((Activity) mContext).getIntent(), "my.member.concern", "list", "detail");
        });
    }

    /**
     * 关注一个博主加动画
     *
     * @param textView 动画定位所依据的控件
     */
    private void startAnim(TextView textView) {
        // 获取该控件在屏幕上的X，Y坐标值
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // The anchor sits half the view's width plus a screen-scaled 20 to the right of the view's
        // left edge, at its top; e.g. a view at (100, 400) that is 200 wide gives x = 200 +
        // SCREEN_VALUE(20) and y = 400.
        int x = location[0] + textView.getWidth() / 2 + RSScreenUtils.SCREEN_VALUE(20);
        int y = location[1];

        Logcat.d("GDSAnimUtil", "动画 点赞控件所在位置x=" + x + ",y=" + y);

        // The animation rect keeps the text view's width and height and is drawn into the view
        // group GDSAnimUtil picks for this context.
        RSRect praiseRsRect = new RSRect(x, y, textView.getWidth(), textView.getHeight(), false);
        GDSAnimUtil.showAddOneAnim(mContext, "+1", praiseRsRect, GDSAnimUtil.getViewGroup(mContext));
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Only the last row is rebound, since it is the only row whose footer depends on noMore.
        notifyItemRangeChanged(getDatas().size() - 1, 1);
    }
}
