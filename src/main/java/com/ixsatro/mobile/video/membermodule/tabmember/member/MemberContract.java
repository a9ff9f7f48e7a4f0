/*
 * Defines the view–presenter contract for the member tab. The View interface has the show, hide
 * and status methods the presenter drives. The Presenter interface receives user actions such as
 * opening feedback, login, activity and match pages, or dispatching a content jump. The top-level
 * constants name the two activity kinds that openActiveDetailPage tells apart, plus a no-jump
 * marker.
 */
package com.ixsatro.mobile.video.membermodule.tabmember.member;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.video.membermodule.tabmember.data.TabMemberEntity;
import com.ixsatro.mobile.video.presenter.BasePresenter;
import com.ixsatro.mobile.video.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface MemberContract {

    /**
     * Sentinel meaning there is no jump target.
     */
    int NO_JUMP = -1;
    /**
     * 普通活动
     */
    int ACTIVE_TYPE_NOMAL = 0;

    /**
     * 主打活动
     */
    int ACTIVE_TYPE_CAMPAGIN = 1;

    /**
     * Implemented by the member tab screen. Sections such as refresh, empty state, matches, member
     * activity and owned activities come in show/hide pairs, so the presenter can toggle each one
     * on its own.
     */
    public interface View extends BaseView<Presenter> {
        //-------------------------Show--------------------------//

        void showActiveDetailUi(MainContentEntity.Content actionNode);

        void showTicketMallUi();

        void showLoginUi();

        void showMemberFeedbackUi();

        void showOpenMemberUi();

        void showMyRightDetailUi();

        void showMatchDetailUi(MemberTabRights.RetDataBean.MatchsBean matchEntity);

        void showMemberActiveUi();

        void showMemberOwnedActivesUi();

        void showMathUi();

        //-------------------------Show--------------------------//

        //-------------------------Hide--------------------------//

        void hideMemberOwnedActivesUi();

        void hideMemberActiveUi();

        void hideRefresh();

        void hideEmptyUi();

        void hideMathUi();

        void hideLoading();
        //-------------------------Hide--------------------------//

        void changeEmptyUiNotice(@NonNull String notice);

        /**
         * Overload that takes a drawable resource id instead of text for the empty-state notice.
         */
        void changeEmptyUiNotice(@DrawableRes int src);

        void showLoading(String message);

        void showEmptyUi(@NonNull String notice);

        void showEmptyUi(@DrawableRes int notice);


        void showMemberOwnedActives(ArrayList<TabMemberEntity.RetDataBean.ActionBean> entityList);

        void showMatch(ArrayList<MemberTabRights.RetDataBean.MatchsBean> list);

        void showTopFoucs(List<MainContentEntity.Content> datas);

        void showMineWelfare(TabMemberEntity.RetDataBean.Welfare welfare);

        void showRefresh();

        void clearHeaderView();

        void showMemberActive(TabMemberEntity.RetDataBean.ActionBean actionBean);

        void showMemberPrivilege(String privilege_str);


        void setTitleMemeberColor();

        void setTitleUnMemeberColor();

        void toastNotice(String message);

        void hideTopFoucs();

        void hideMineWelfare();

        /**
         * Switch the screen between member, non-member and logged-out display states.
         */
        void MemeberStatus();

        void unMemeberStatus();

        void unLoginStatus();


    }

    /**
     * MemberPresenter answers most of these by calling back into a View show method. The two
     * switch methods instead open pages directly.
     */
    public interface Presenter extends BasePresenter {
        void openMemberFeedbackPage();

        void openTicketMall();

        void openLoginPage();

        /**
         * type is ACTIVE_TYPE_NOMAL or ACTIVE_TYPE_CAMPAGIN. For campaigns, position must be a
         * decimal string index into the campaign activity store.
         */
        void openActiveDetailPage(int type, String position);

        void openMatchDetaiPage(String position);


        /**
         * switchTypeJump expects content whose new_version fields are already filled.
         * switchTypeJumpMember first copies them from the jump fields.
         */
        void switchTypeJump(Content bean);

        void switchTypeJumpMember(Content content);
    }

}
