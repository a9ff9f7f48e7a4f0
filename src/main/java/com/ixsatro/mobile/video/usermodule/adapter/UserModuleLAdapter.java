/*
 * Renders fixed user center entries whose title and description depend on login state and on
 * whether the shared card list is empty, fully expired or active. Clicks are dispatched by
 * bean.type. Type 0 opens the shop or my membership. Type 5 routes to the exclusive club. Type 1
 * opens the watch list and type 2 the tickets, both with a report event. Type 3 opens a member
 * benefit web page. setModuleDes runs first and sets the title. For a logged-in user, convert may
 * then overwrite that title on type 1 and 2 entries with a count taken from the shared userInfo.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * 用户中心特权模块
 */
public class UserModuleLAdapter extends CommonAdapter<UserModuleBean> {

    /**
     * Shared by every row: it supplies memberCardList for the description and purchase logic and
     * userInfo for the counts.
     */
    private UserModuleBean moduleBean;

    public UserModuleLAdapter(Context context, List<UserModuleBean> list, UserModuleBean moduleBean) {
        super(context, R.layout.item_user_module_l, list);
        this.moduleBean = moduleBean;
    }

    @Override
    public void convert(ViewHolder holder, UserModuleBean bean, int position) {

        setModuleDes(holder, bean, moduleBean.memberCardList);

        // The icon is set only for a positive resource id. Otherwise the layout's image is left
        // untouched.
        if (bean.iconId > 0) {
            holder.setImageResource(R.id.iv_user_module, bean.iconId);

        }

        holder.setOnClickListener(R.id.ll_user_module, view -> {

            switch (bean.type) {
                case 0:
                    //购买会员
                    if(!Utils.jumpLogin(mContext)) {

                        CardListExpiredEntity isExpired = UserModuleAdapter.isVipExpired(moduleBean.memberCardList);

                        // If there are no cards or all cards have expired, the user goes to the
                        // shop. Otherwise they go to the my-membership screen.
                        if (CommonUtils.isListEmpty(moduleBean.memberCardList) || isExpired.isAllExpired()) {
                            String jumpUrl = "xytynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                            // Removing the placeholder leaves the position parameter empty, giving
                            // "...&position=&need_login=1".
                            String jumpUri = jumpUrl.replace("id1_id2", "");

                            BaseViewUtils.intentToJumpUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my.home", "favourable"));
                            IxsaTroReportUtils.reportCommonEvent("my.home", "favourable", "1");

                        } else {
                            IntentUtils.startMyMemberActivity(mContext, "my.home", "favourable");
                        }
                    }
                    break;
                case 5:
                    //专享会
                    if (!Utils.jumpLogin(mContext)){

                        if(LoginUtils.isLogin()){
                            // This rewrites the bean's own jumpUrl. Later clicks therefore see the
                            // already-rewritten value, which is harmless because the replace has
                            // nothing left to match.
                            bean.jumpUrl = bean.jumpUrl.replace("need_login=1", "need_login=0");
                        }

                        RSRouter.shared().jumpToWithUri(mContext, bean.jumpUrl);
                    }

                    // The title is concatenated raw into the query string. The event is posted
                    // whether or not the login redirect happened.
                    String data = "&act=3030&s2=&s3=&page=my.home&rseat=5&chid=&block=personal_center&bkid=&bty=2&cttp=&cont="+bean.title+"&aid=&resid=&origin=";
                    RSDataPost.shared().addEvent(data);
                    break;
                case 1:
                    //我的关注
                    if(!Utils.jumpLogin(mContext)) {
                        IntentUtils.startMyWatchActivity2(mContext, "my.home", "favourable");
                    }
                    // The report is sent even when Utils.jumpLogin redirected to login instead of
                    // opening the watch list.
                    IxsaTroReportUtils.reportCommonEvent("my.home", "favourable", "2");
                    break;
                case 2:
                    //我的购票
                    if(!Utils.jumpLogin(mContext)) {
                        IntentUtils.startNewMyCouponsActivity(mContext, "userUsableList", "", "", "", null,
                                "my.home", "favourable");
                    }
                    IxsaTroReportUtils.reportCommonEvent("my.home", "favourable", "3");
                    break;
                case 3:
                    //会员特权
                    if(!Utils.jumpLogin(mContext)) {
                        // Unlike the other types, this case sends no report event.
                        WebViewActivity.startActivity(mContext, "https://m.video-portal.example/h5App/ticket.html", false,
                                mContext.getString(R.string.user_member_benefit));
                    }
                    break;
                default:
                    break;
            }

        });

        // Counts are only shown to logged-in users, and only for the watch entry (type 1) and the
        // ticket entry (type 2).
        if(LoginUtils.isLogin() && moduleBean != null) {
            if ((bean.type == 1 || bean.type == 2)) {
                //不管有没有vip，观影 和 购票同时显示数量
                String myWatchingStr = "";

                if (moduleBean.userInfo != null && moduleBean.userInfo.getVolume_num() != null) {
                    // Type 1 uses the volume value and type 2 swaps in the discount value.
                    String myWatchingCount = moduleBean.userInfo.getVolume_num().getVolume();
                    if (bean.type == 2) {
                        myWatchingCount = moduleBean.userInfo.getVolume_num().getDiscount();
                    }
                    myWatchingStr = mContext.getString(R.string.user_my_watching2, bean.title, myWatchingCount);
                    // The title is replaced only for a non-empty count other than "0". For
                    // example, a count of "3" formats user_my_watching2 with the title and "3".
                    // Otherwise the title from setModuleDes stays.
                    if (!TextUtils.isEmpty(myWatchingCount) && !"0".equals(myWatchingCount)) {
                        holder.setText(R.id.tv_user_module_title, myWatchingStr);
                    }
                }
            }

        }

    }


    /**
     * Chooses title, description text and description color. Without menuConfigBean, it uses the
     * bean's plain title and des.
     */
    private void setModuleDes(ViewHolder holder, UserModuleBean bean, List<UserMemberCardEntity> memberCardList) {

        if (bean.menuConfigBean != null) {

            if (bean.type == 0) {
                //购买会员
                holder.setText(R.id.tv_user_module_title, mContext.getString(R.string.member_store));
                holder.setTextColor(R.id.tv_user_module_des,  mContext.getResources().getColor(R.color.color_FF5533));
            }else {
                holder.setText(R.id.tv_user_module_title, Utils.parseNull(bean.title));
                holder.setTextColor(R.id.tv_user_module_des,  mContext.getResources().getColor(R.color.color_9F9));
            }

            // A logged-out user gets the noLogin text. The early return skips every card check.
            if(!LoginUtils.isLogin()) {
                holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.noLogin));
                return;
            }

            if (memberCardList == null || memberCardList.isEmpty()) {
                holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.noRight));
            }else {
                CardListExpiredEntity isExpired = UserModuleAdapter.isVipExpired(memberCardList);
                // If every card has expired, the expireRight text is shown. Otherwise, at least
                // one card is active and haveRight is shown.
                if (isExpired.isAllExpired()) {
                    holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.expireRight));
                } else {
                    // With an active card, the purchase entry's title turns into the my-membership
                    // label and its description is colored gold.
                    if (bean.type == 0) {
                        //购买会员
                        holder.setText(R.id.tv_user_module_title, mContext.getString(R.string.user_my_member));
                        holder.setTextColor(R.id.tv_user_module_des,  mContext.getResources().getColor(R.color.color_C29839));
                    }

                    holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.menuConfigBean.haveRight));

                }

            }
        }else {

            holder.setText(R.id.tv_user_module_title, Utils.parseNull(bean.title));

            holder.setText(R.id.tv_user_module_des, Utils.parseNull(bean.des));

        }
    }



}
