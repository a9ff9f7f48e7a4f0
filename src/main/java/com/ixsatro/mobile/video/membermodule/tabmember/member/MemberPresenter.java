/*
 * Turns member tab user actions into View calls or direct page launches. Simple open requests go
 * straight to the View. openActiveDetailPage and openMatchDetaiPage parse a string position, look
 * the entry up in stores held statically on SSApplication, and log a Umeng event when the event
 * table has a name for that position. They then hand a built Content or a match to the View. The
 * two switch methods send video content to ContinuousPlayActivity and everything else to the
 * generic openers, then report a banner click.
 */
package com.ixsatro.mobile.video.membermodule.tabmember.member;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.internal.Preconditions;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.SSYouMengReportEvents;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videomodule.view.activity.ContinuousPlayActivity;
import com.umeng.analytics.MobclickAgent;

public class MemberPresenter implements MemberContract.Presenter {

    private MemberContract.View mMemberView;

    private Context mContext;

    public static final String TAG = "MemberPresenter";

    public MemberPresenter(Context context, MemberContract.View memberView) {
        mContext = context;
        // Fails at construction if no view is given, because every action method below calls
        // mMemberView without a null check.
        mMemberView = Preconditions.checkNotNull(memberView);
    }


    /**
     * Empty: this presenter keeps no state to initialise.
     */
    @Override
    public void start() {

    }

    @Override
    public void openMemberFeedbackPage() {
        mMemberView.showMemberFeedbackUi();
    }

    @Override
    public void openTicketMall() {
        mMemberView.showTicketMallUi();
    }

    @Override
    public void openLoginPage() {
        mMemberView.showLoginUi();
    }

    @Override
    public void openActiveDetailPage(int type, String position) {
        // Stays null for ordinary activities, so only campaign activities can reach the page jump
        // below.
        MemberTabRights.RetDataBean.MemberActivityBean actionNode = null;
        String real_type = null;
        String real_action = null;
        if (type == MemberContract.ACTIVE_TYPE_NOMAL) {
            //普通活动点击
            MobclickAgent.onEvent(mContext, "V500_30006");
        } else {
            // position must parse as an int; a non-numeric string throws NumberFormatException
            // here.
            int index = Integer.parseInt(position);
            // A position past the event table still opens its page, just without an analytics
            // event. For example, with three event names, index 5 skips logging.
            if (index < SSYouMengReportEvents.TabMemberEvents.MEMBER_CAMPAGIN.length)
                MobclickAgent.onEvent(mContext, SSYouMengReportEvents.TabMemberEvents.MEMBER_CAMPAGIN[index]);
            // Fetches the campaign entry for the parsed position from the application-wide
            // activity store.
            actionNode = SSApplication.memberActivities.get(Integer.valueOf(position));
        }
        if (actionNode != null) {
            //新的type字段做为下次传递的工具
            if (MainContentEntity.Type.get(actionNode.getNew_version_type()) == MainContentEntity.Type.UNKOWN) {
                if (MainContentEntity.Type.get(actionNode.getType()) != MainContentEntity.Type.UNKOWN) {
                    real_type = actionNode.getType();
                    real_action = actionNode.getAction();
                }
            } else {
                //新type字段存在
                real_type = actionNode.getNew_version_type();
                real_action = actionNode.getNew_version_action();
            }
            if (real_type != null) {
                //成功获取type和action
                MainContentEntity.Content content = new MainContentEntity.Content();
                // The one action string fills the article id, match id, new action and click URL.
                // Whichever of these the opener reads for the given type gets the same value.
                content.setNumarticleid(real_action);
                content.setVc2title(actionNode.getTitle());
                content.setNew_version_type(MainContentEntity.Type.get(real_type));
                content.setMatchId(real_action);
                content.setNew_version_action(real_action);
                content.setVc2clickgourl(real_action);//兼容非新type

                mMemberView.showActiveDetailUi(content);
            }
        }
    }

    @Override
    public void openMatchDetaiPage(String position) {
        // Does nothing while the shared match list is null or empty.
        if (SSApplication.matchs != null && SSApplication.matchs.size() > 0) {
            int index = Integer.parseInt(position);

            if (index < SSYouMengReportEvents.TabMemberEvents.MATCHS.length)
                MobclickAgent.onEvent(mContext, SSYouMengReportEvents.TabMemberEvents.MATCHS[index]);

            mMemberView.showMatchDetailUi(SSApplication.matchs.get(index));
        }
    }

    @Override
    public void switchTypeJump(Content bean) {
        if (bean == null)
            return;
        // Video content goes straight to continuous playback, keyed by the article id. Every other
        // type goes through SSOpen.OpenContent.
        if (bean.getNew_version_type().equals(MainContentEntity.Type.VIDEO)) {
            SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, bean.getNumarticleid(),
                    bean.getNew_version_type(), null);
            ContinuousPlayActivity.startActivity(mContext, entryEntity);
        } else {
            SSOpen.OpenContent.open(mContext, bean);
        }
        // For h5, buy_member and vip_pro jumps, a tracking id with fixed codes 404 and 555 is
        // created after the page opens and before the click report.
        if ("h5".equals(bean.getNew_version_type()) || "buy_member".equals(bean.getNew_version_type()) || "vip_pro".equals(bean.getNew_version_type())) {
            UploadUtil.getInstance().createTrackId("404", "555");
        }
        // Every non-null jump is reported as a banner click with page code 404 and the content's
        // id, title and picture URL.
        UploadUtil.getInstance().homeOrVipTabBannerClick("404", "", "", "", bean.getNumarticleid(), bean.getVc2title(), bean.getVc2picurl());
    }

    @Override
    public void switchTypeJumpMember(Content content) {
        if (content == null)
            return;

        // Copies the server jump fields into the new_version fields the openers read. jump_type is
        // lower-cased, and a null or empty jump_type becomes "". For example, jump_type "H5"
        // becomes "h5", which the tracking check below then matches.
        content.setNew_version_type(!TextUtils.isEmpty(content.getJump_type()) ? content.getJump_type().toLowerCase() : "");
        content.setNew_version_action(content.getJump_url());

        content.setVc2clickgourl(content.getJump_url());

        content.setNumarticleid(content.getJump_url());


        // League type and match id come from the nested article. If there is no article they come
        // from the nested match, and if neither exists both become empty strings.
        Content contentTmp = content.getArticle();
        if (contentTmp == null) {
            contentTmp = content.getMatch();
        }
        content.setLeague_type(contentTmp == null ? "" : contentTmp.getLeague_type());
        content.setMatchId(contentTmp == null ? "" : contentTmp.getMatchId());

        content.setVc2title(content.getTitle());
        // Compares the original jump_type, before lower-casing, against the video type.
        if (content.getJump_type() != null && content.getJump_type().equals(MainContentEntity.Type.VIDEO)) {
            SSOpen.EntryEntity entryEntity = new SSOpen.EntryEntity(true, content.getJump_url(),
                    content.getNew_version_type(), null);
            ContinuousPlayActivity.startActivity(mContext, entryEntity);
        } else {

            // intentToJumpUri gets the first try; SSOpen.OpenContent.open runs only when it
            // returns false.
            if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                SSOpen.OpenContent.open(mContext, content);
            }

        }
        // Checked against the lower-cased type set above, so mixed-case server values still match.
        if ("h5".equals(content.getNew_version_type()) || "buy_member".equals(content.getNew_version_type()) || "vip_pro".equals(content.getNew_version_type())) {
            UploadUtil.getInstance().createTrackId("404", "555");
        }
        UploadUtil.getInstance().homeOrVipTabBannerClick("404", "", "", "", content.getNumarticleid(), content.getVc2title(), content.getVc2picurl());


    }


}
