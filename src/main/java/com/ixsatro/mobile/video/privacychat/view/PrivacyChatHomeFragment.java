/*
 * Hosts the private group chat home inside a live video page. It has a "mine" tab and an "all"
 * tab, and it switches between them by adding, showing, hiding and removing child fragments in
 * fl_privacy_chat_home. init reads the tab and live URL from a hosting LiveVideoActivity, wires
 * the views, hands arguments to the presenter, applies the room theme and starts the first group
 * request. Presenter callbacks (enter result, IM group and conversation events, join results)
 * drive onTabChanged and list refreshes. Routing goes through the host activity when it implements
 * IPrivacyChatRouterCallback. Tab clicks and visibility post analytics events carrying the match
 * id.
 */
package com.ixsatro.mobile.video.privacychat.view;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.privacychat.entity.JoinPrivacyGroupInfoEntity;
import com.ixsatro.mobile.video.privacychat.listener.IPrivacyChatDialogClickListener;
import com.ixsatro.mobile.video.privacychat.presenter.PrivacyChatHomePresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatHomeView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableFactoryUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyChatHomeFragment extends BaseMvpFragment<PrivacyChatHomePresenter> implements IPrivacyChatHomeView, View.OnClickListener {

    /**
     * Child fragments for the two tabs stay null until onTabChanged first needs them. On the mine
     * tab, only one of the empty and list fragments is kept at a time; the other is removed and
     * nulled.
     */
    private MyPrivacyChatEmptyFragment mMyPrivacyChatEmptyFragment;
    private MyPrivacyChatListFragment mMyPrivacyChatListFragment;
    private AllPrivacyChatListFragment mAllPrivacyChatListFragment;

    private TextView mTvMine;
    private TextView mTvAll;
    /**
     * 0 is the mine tab and 1 is the all tab. The value is copied to and from LiveVideoActivity
     * and saved under "currentTab" across recreation.
     */
    private int mCurrentTab = 0;
    /**
     * New-application dot on the manage button. onReceiveJoinApplication shows it, and opening the
     * manage page hides it.
     */
    private View mVManageMessageNew;
    /**
     * Config from the last successful enter request. It stays null until then, so every bundle
     * builder checks it and its config info before reading prompts or notices.
     */
    private EnterPrivacyChatEntity.ResDataDTO enterPrivacyChat;

    private LinearLayout mLLHomeRoot;
    /**
     * Set in initData only when the host activity implements the router interface. While it is
     * null, routing, new-message reports and conversation updates are skipped.
     */
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;
    /**
     * Lets the first onResume skip the show reports. Every later resume sends them when the
     * fragment is visible.
     */
    private boolean ignoreFirstResumeUpload = true;
    /**
     * Room id remembered by joinGroupLogic when the user must log in first. Within this class it
     * is only read back through getGroupId.
     */
    private String groupId;
    /**
     * Cleared after the first onVisible that meets the orientation check, so the automatic login
     * prompt fires at most once.
     */
    private boolean mIsAutoLogin = true;

    private LiveUrlEntity liveUrlEntity;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Applies the room's colors once. hasSetTheme is only set when the activity's
     * chatroomInfoItemDTO is non-null, so a call made while it is still null can retry later.
     */
    public void setViewTheme(){
        if (!hasSetTheme && getActivity() instanceof LiveVideoActivity){

            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;

            if (chatroomInfoItemDTO != null){
                try {
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // such as "#12345". In that case the outer catch skips the empty layout and
                    // the selected-tab color.
                    mLLHomeRoot.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));

                    emptyLayout.setEmptyViewBgColor( chatroomInfoItemDTO.getStudioSubjectColor());

                    // The inner try keeps a bad selected-tab color from undoing the background
                    // already applied. sDrawable then stays null and tabs use the default selected
                    // shape.
                    try{
                        sColor = Color.parseColor(chatroomInfoItemDTO.getStudioSlcBgColor());
                        sDrawable = DrawableFactoryUtil.getColorGradient(sColor, 2f);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Set even when parsing failed, so a bad color is not retried on later calls.
                hasSetTheme = true;
            }
        }
    }


    @Override
    protected void init() {
        // Order matters here. Tab and live URL are read before initArguments so the presenter gets
        // the URL. initView runs before setViewTheme because the theme writes mLLHomeRoot. The
        // theme is set before initData so the tab highlight redone after loading uses the themed
        // drawable.
        super.init();
        if (getActivity() instanceof LiveVideoActivity) {
            mCurrentTab = ((LiveVideoActivity) getActivity()).getmCurrentTab();
            liveUrlEntity = ((LiveVideoActivity) getActivity()).getLiveUrlEntity();
        }
        initView();
        initArguments();
        setViewTheme();
        initData();
    }



    private void initArguments() {
        mvpPresenter.initArguments(getArguments(),liveUrlEntity);
    }

    @Override
    protected void initView() {
        super.initView();
        // With no root view, every view field stays null, and later calls such as
        // onNewConversation rely on them.
        if (getView() != null) {
            EmptyLayout el_empty = (EmptyLayout) getView().findViewById(R.id.el_empty);
            initRefreshView(el_empty);
            // "#00ffffff" has zero alpha, so the empty layout shows the themed root behind it.
            el_empty.setEmptyViewBgColor("#00ffffff");
            el_empty.setHintTextColorRes(R.color.color_999);
            mLLHomeRoot = (LinearLayout) getView().findViewById(R.id.ll_home_root);
            mVManageMessageNew = getView().findViewById(R.id.v_manage_message_new);
            mTvMine = getView().findViewById(R.id.tv_privacy_chat_tab_mine);
            mTvAll = getView().findViewById(R.id.tv_privacy_chat_tab_all);

            mTvMine.setOnClickListener(this);
            mTvAll.setOnClickListener(this);
            getView().findViewById(R.id.tv_privacy_chat_tab_create).setOnClickListener(this);
            getView().findViewById(R.id.tv_privacy_chat_tab_manage).setOnClickListener(this);

            // The mine tab is always highlighted first, whatever mCurrentTab holds.
            // requestEnterPrivacyChatSucceed and onResumeOuter re-highlight from the real tab.
            tabSelectedChange(mTvMine, mTvAll);

        }
    }

    private void initData() {
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
        }
        // Paired with unregister in onDestroyView; event() is the only subscriber method.
        EventBus.getDefault().register(this);
        showLoading();
        refreshData();

    }

    @Override
    public void refreshData() {
        super.refreshData();

        if (mvpPresenter != null)
            mvpPresenter.requestMyChatGroups();
    }

    @Override
    public void requestEnterPrivacyChatSucceed(EnterPrivacyChatEntity.ResDataDTO resDataBean) {
        // The flag is set before onTabChanged so the mine tab does not show the error page. The
        // highlight is redone because initView always chose the mine tab and had no themed
        // drawable yet.
        dataSuccessFlag = true;
        this.enterPrivacyChat = resDataBean;
        if (mCurrentTab == 0) {
            tabSelectedChange(mTvMine, mTvAll);
        } else {
            tabSelectedChange(mTvAll, mTvMine);
        }
        onTabChanged();
        // hide() from the base fragment runs last, after the child fragment for the current tab
        // has been placed.
        hide();
    }

    @Override
    public void requestEnterPrivacyChatFailed() {
        // The retry button uses errorClickListener, and retryLoading shows loading and requests
        // again.
        emptyLayout.showError(getContext().getString(R.string.fetch_data_error), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);

    }


    @Override
    public void getGroupInfoByIdSuccess(JoinPrivacyGroupInfoEntity.ResDataDTO resDataDTO){
        // Null data is dropped silently. Otherwise the apply page opens, and its join click calls
        // reJoinGroup with type "2". joinGroupSuccess treats that type as an application: it shows
        // a toast and calls updateAllGroupList with 3.
        if (resDataDTO == null)
            return;
        if (mIPrivacyChatRouterCallback != null) {
            mIPrivacyChatRouterCallback.routerApplyJoinPrivacyChatPage(resDataDTO, new IPrivacyChatDialogClickListener() {
                @Override
                public void joinPrivacyGroupClick(String roomId,String roomName) {
                    reJoinGroup(roomId,roomName,"2");

                }

                @Override
                public void dismiss() {
                    // Closing the apply page passes null to the router.
                    mIPrivacyChatRouterCallback.removeApplyJoinPrivacyChat(null);
                }
            });
        }
    }


    @Override
    public void onGroupDismissed(String groupID) {

        // A dismissed group leaves the joined list and is marked with 1 in the all list. The empty
        // fragment recomputes its recommendation. The "update_manage_group_list" event goes to
        // other subscribers, since event() here ignores that tag.
        removeConversionById(groupID);
        updateAllGroupList(groupID,1);
        if (mMyPrivacyChatEmptyFragment != null){
            mMyPrivacyChatEmptyFragment.updateRecLogic(groupID);
        }
        EventBus.getDefault().post(new MessageEvent("update_manage_group_list", 0));
    }

    @Override
    public void onQuitFromGroup(String groupID) {
        // Quitting only updates the joined list; the all-list item is left as it is.
        removeConversionById(groupID);
    }

    @Override
    public void onMySelfHasBeenKicked(String groupID) {
        removeConversionById(groupID);
        // Passes -1, which is outside the codes listed in updateAllGroupList; what it does is up
        // to updateItem.
        updateAllGroupList(groupID,-1);
    }

    private void removeConversionById(String groupID){
        // Acts only when the presenter reports that it removed something. If the joined list
        // becomes empty while on the mine tab, onTabChanged swaps the list for the empty fragment.
        // On the all tab, the swap waits until the mine tab is chosen. Otherwise the list
        // refreshes in place, and isAdded skips a detached fragment.
        if (mvpPresenter.removeConversionById(groupID)){
            if (CommonUtils.isListEmpty(mvpPresenter.getJoinedGroupList())){
                if (mCurrentTab == 0){
                    onTabChanged();
                }
            }else{
                if (mMyPrivacyChatListFragment != null && mMyPrivacyChatListFragment.isAdded()){
                    mMyPrivacyChatListFragment.setData(mvpPresenter.getJoinedGroupList(),mvpPresenter.getResDataDTO().getGroupNotice());
                }
            }
        }
    }

    @Override
    public void onNewConversation() {
        // The refresh runs 500 ms later through the root layout's handler, so mLLHomeRoot must
        // have been found in initView.
        mLLHomeRoot.postDelayed(()->{
            refreshData();
        },500L);

    }

    @Override
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
        // The presenter is given the id of the chat currently open and returns true only when the
        // joined list changed. The list fragment is then refreshed, but only if attached.
        if (mIPrivacyChatRouterCallback!=null&&mvpPresenter.updateConversionList(conversationList,mIPrivacyChatRouterCallback.getCurrentPrivacyChatId())){
            if (mMyPrivacyChatListFragment != null && mMyPrivacyChatListFragment.isAdded()){
                mMyPrivacyChatListFragment.setData(mvpPresenter.getJoinedGroupList(),mvpPresenter.getResDataDTO().getGroupNotice());
            }
        }

    }

    @Override
    public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
        if (mVManageMessageNew!=null)
            mVManageMessageNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
        // isAgreeJoin is not read; every processed application marks the item with 2.
        updateAllGroupList(groupID,2);
    }

    @Override
    public void onHasNewMsgChanged() {
        if (mIPrivacyChatRouterCallback!=null){
            // Forwards isHasNewMsg so the host can update its own indicator.
            mIPrivacyChatRouterCallback.onPrivacyChatNewMsgChanged(isHasNewMsg());
        }
    }


    @Override
    public void noNetworkError() {
        emptyLayout.showError(getContext().getString(R.string.no_network_new), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);
    }

    @Override
    public void getGroupInfoByIdError() {

    }

    @Override
    public void joinGroupSuccess(String groupId, String type) {
        // Type "2" marks a join by application, which only updates the all list. Any other type
        // counts as a direct join and opens the chat.
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            ToastUtil.showToast("申请已发送");
            //更新列表的数据
            updateAllGroupList(groupId,3);
        } else {
            //加群成功，需要跳转聊天页面
            jumpGroupDetail(groupId);
        }
    }


    @Override
    public void joinGroupError(int code, String message, String groupId) {
        // Codes are mapped to messages as the code reads. 10010 shows group_does_not_exist, 10014
        // shows join_member_has_been_full and unknown codes show join_group_other_error. 10013
        // opens the chat as if the join succeeded.
        if (code == 10010) {
            ToastUtil.showToast(getString(R.string.group_does_not_exist));
        } else if (code == 10013) {
            //已经加群成功
            jumpGroupDetail(groupId);
        } else if (code == 10014) {
            ToastUtil.showToast(getString(R.string.join_member_has_been_full));
        } else {
            ToastUtil.showToast(getString(R.string.join_group_other_error));
        }
    }



    public boolean isHasNewMsg() {
        // Returns false when the list fragment is missing or detached. For example, with no joined
        // groups it has been removed, so there are no new messages to report.
        if (mMyPrivacyChatListFragment != null && mMyPrivacyChatListFragment.isAdded()) {
            return mMyPrivacyChatListFragment.isHasNewMsg();
        }
        return false;
    }


    @Override
    protected void retryLoading() {
        // Shows loading before the request so the error layout is replaced while waiting.
        super.retryLoading();
        showLoading();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        // Every branch posts a click event with act=3030 and its own rseat. With match id "123",
        // the mine tab posts "&page=group_chat_list&act=3030&rseat=my_chat&cont=123" followed by
        // the activity's source params.
        if (v.getId() == R.id.tv_privacy_chat_tab_mine) {
            changeToMineTab();

            String sourceParams = "&page=group_chat_list&act=3030&rseat=my_chat&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(sourceParams);

        } else if (v.getId() == R.id.tv_privacy_chat_tab_all) {
            mCurrentTab = 1;
            tabSelectedChange(mTvAll, mTvMine);
            onTabChanged();

            String sourceParams = "&page=group_chat_list&act=3030&rseat=recommd_top&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(sourceParams);

        } else if (v.getId() == R.id.tv_privacy_chat_tab_create) {
            if (getActivity() != null && getActivity() instanceof BaseLiveVideoActivity) {
                boolean mIsHasWatchingRight = ((BaseLiveVideoActivity) getActivity()).mIsHasWatchingRight;
                boolean mIsHasUrlKeyFail = ((BaseLiveVideoActivity) getActivity()).mIsHasUrlKeyFail;
                // Creation is blocked without a watching right or after a URL key failure. The
                // return skips the click event at the end of this branch.
                if (!mIsHasWatchingRight || mIsHasUrlKeyFail) {
                    ToastUtil.showToast("请先购买或兑换本场比赛哦");
                    return;
                }
            }
            if (mIPrivacyChatRouterCallback != null) {
                // The bundle is built before the login check and dropped if checkLogin starts a
                // login instead.
                Bundle bundle = new Bundle();
                if (mvpPresenter != null) {
                    bundle.putString("matchId", mvpPresenter.getMatchId());
                    if (enterPrivacyChat != null && enterPrivacyChat.getConfigInfo() != null) {
                        bundle.putString("groupNotice", enterPrivacyChat.getConfigInfo().getGroupNotice());
                        bundle.putString("createPrompt", enterPrivacyChat.getConfigInfo().getCreatePrompt());
                    }
                }
                if (checkLogin())
                    if (mIPrivacyChatRouterCallback!=null){
                        mIPrivacyChatRouterCallback.routerCreatePrivacyChatFragment(bundle);
                    }
            }

            String sourceParams = "&page=group_chat_list&act=3030&rseat=create_top&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(sourceParams);

        } else if (v.getId() == R.id.tv_privacy_chat_tab_manage) {
            // The dot is cleared only when the manage page actually opens, i.e. when logged in
            // with a router.
            if (checkLogin() && mIPrivacyChatRouterCallback != null) {
                if (mVManageMessageNew != null) {
                    mVManageMessageNew.setVisibility(View.GONE);
                }
                mIPrivacyChatRouterCallback.routerManagePrivacyChatInviteFragment(new Bundle());
            }

            String sourceParams = "&page=group_chat_list&act=3030&rseat=setting&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(sourceParams);

        }

    }

    /**
     * Same steps as the all-tab branch in onClick, with tab 0.
     */
    private void changeToMineTab() {
        mCurrentTab = 0;
        tabSelectedChange(mTvMine, mTvAll);
        onTabChanged();
    }

    /**
     * Theme state written by setViewTheme. sColor keeps its default when parsing fails, sDrawable
     * stays null, and tabSelectedChange then falls back to the default shape.
     */
    int sColor;
    Drawable sDrawable;
    boolean hasSetTheme = false;


    public void onTabChanged() {
        // Builds the child fragment for mCurrentTab and writes the tab back to LiveVideoActivity
        // so it survives returns through onResumeOuter.
        if (mvpPresenter == null) {
            return;
        }
        if (getActivity() instanceof LiveVideoActivity) {
            ((LiveVideoActivity) getActivity()).setmCurrentTab(mCurrentTab);
        }

        if (mCurrentTab == 0) {
            // Without successful data the error page is shown, yet the mine tab's child fragment
            // is still built below.
            if(!dataSuccessFlag){
                //数据请求异常时显示错误页
                requestEnterPrivacyChatFailed();
            }
            if (mAllPrivacyChatListFragment != null)
                hideFragment(mAllPrivacyChatListFragment);
            // The list is shown only for a logged-in user with at least one joined group. A
            // logged-out user sees the empty fragment even if the presenter holds groups.
            if (!CommonUtils.isListEmpty(mvpPresenter.getJoinedGroupList()) && LoginUtils.isLogin()) {
                if (mMyPrivacyChatEmptyFragment != null) {
                    // commitAllowingStateLoss avoids the exception a commit throws after state is
                    // saved, at the cost of the change being lost if state is restored.
                    getChildFragmentManager().beginTransaction().remove(mMyPrivacyChatEmptyFragment).commitAllowingStateLoss();
                    mMyPrivacyChatEmptyFragment = null;
                }
                if (mMyPrivacyChatListFragment == null) {
                    mMyPrivacyChatListFragment = new MyPrivacyChatListFragment();
                    // Data is set before adding so the new fragment has it when it builds its
                    // views.
                    mMyPrivacyChatListFragment.setData(mvpPresenter.getJoinedGroupList(),mvpPresenter.getResDataDTO().getGroupNotice());
                    addFragment(mMyPrivacyChatListFragment);
                } else {
                    mMyPrivacyChatListFragment.setData(mvpPresenter.getJoinedGroupList(),mvpPresenter.getResDataDTO().getGroupNotice());
                    showFragment(mMyPrivacyChatListFragment);
                }
                Logcat.e("PrivacyChatFragment", "TabChanged joinedGroupList size:" + mvpPresenter.getJoinedGroupList().size());
            } else {
                if (mMyPrivacyChatListFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(mMyPrivacyChatListFragment).commitAllowingStateLoss();
                    mMyPrivacyChatListFragment = null;
                }
                if (mMyPrivacyChatEmptyFragment == null) {
                    mMyPrivacyChatEmptyFragment = new MyPrivacyChatEmptyFragment();
                    addFragment(mMyPrivacyChatEmptyFragment);
                    // The add commit is queued rather than run at once, so this setData still
                    // lands before the child attaches.
                    mMyPrivacyChatEmptyFragment.setData(mvpPresenter.getResDataDTO(), mvpPresenter.getMatchId());
                } else {
                    showFragment(mMyPrivacyChatEmptyFragment);
                }
            }
        } else if (mCurrentTab == 1) {
            if(!dataSuccessFlag){
                //数据请求异常时隐藏错误页
                hide();
            }
            // hideFragment ignores null, so whichever mine-tab fragment exists is hidden.
            hideFragment(mMyPrivacyChatEmptyFragment);
            hideFragment(mMyPrivacyChatListFragment);

            // The all-list fragment is created once with the match id and two config messages.
            // Later visits show it and call getData to reload.
            if (mAllPrivacyChatListFragment == null) {
                Bundle bundle = new Bundle();
                if (mvpPresenter != null) {
                    bundle.putString("matchId", mvpPresenter.getMatchId());
                    if (enterPrivacyChat != null && enterPrivacyChat.getConfigInfo() != null) {
                        bundle.putString("privateGroupDefaultMsg", enterPrivacyChat.getConfigInfo().getPrivateGroupDefaultMsg());
                        bundle.putString("groupInitMsg", enterPrivacyChat.getConfigInfo().getGroupInitMsg());
                    }
                }
                mAllPrivacyChatListFragment = new AllPrivacyChatListFragment();
                mAllPrivacyChatListFragment.setArguments(bundle);
                addFragment(mAllPrivacyChatListFragment);
            } else {
                showFragment(mAllPrivacyChatListFragment);
                mAllPrivacyChatListFragment.getData();
            }
        }
    }

    private void hideFragment(Fragment fragment) {
        // Each helper ignores null and commits its own transaction with commitAllowingStateLoss.
        if (fragment != null)
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    private void addFragment(Fragment fragment) {
        // Children always go into fl_privacy_chat_home, so the tabs' fragments stack in one
        // container and are told apart by show and hide.
        if (fragment != null)
            getChildFragmentManager().beginTransaction().add(R.id.fl_privacy_chat_home, fragment).commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        if (fragment != null)
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * selectedTab gets the selected look and unselectedTab the normal one. This does nothing while the
     * fragment is detached from a context.
     */
    private void tabSelectedChange(TextView selectedTab, TextView unselectedTab) {
        if (getContext() == null)
            return;
        selectedTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // If applying sDrawable throws, the default selected shape is used instead.
        try{
            if (sDrawable!=null){
                selectedTab.setBackground(sDrawable);
            }else{
                selectedTab.setBackgroundResource(R.drawable.shape_privacy_tab_selected);
            }
        }catch (Exception e){
            e.printStackTrace();
            selectedTab.setBackgroundResource(R.drawable.shape_privacy_tab_selected);
        }

        unselectedTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_a60));
        unselectedTab.setBackgroundResource(R.drawable.shape_privacy_tab_normal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_chat_home;
    }

    @Override
    protected PrivacyChatHomePresenter createPresenter() {
        // The presenter holds this view and the context available when the base class creates it.
        return new PrivacyChatHomePresenter(this, getContext());
    }

    public void onResumeOuter() {
        // Re-reads the tab from LiveVideoActivity and redraws the highlight. The all tab is only
        // rebuilt when its fragment is missing, so an existing all list keeps its state without
        // getData. onResume is then called directly, which sends the show reports when visible.
        if ((getActivity() instanceof LiveVideoActivity)) {
            mCurrentTab = ((LiveVideoActivity) getActivity()).getmCurrentTab();
            if (mCurrentTab == 0) {
                tabSelectedChange(mTvMine, mTvAll);
            } else {
                tabSelectedChange(mTvAll, mTvMine);
            }
            if (mCurrentTab != 1 || mAllPrivacyChatListFragment == null) {
                onTabChanged();
            }
        }
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible comes from the base fragment. Together with ignoreFirstResumeUpload, the very
        // first resume never reports.
        if (isVisible && !ignoreFirstResumeUpload) {

            uploadBtnData();
            uploadEmptyFragmentData();
        }
        ignoreFirstResumeUpload = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The prompt fires only when SSApplication.sScreenOrientation is 0 and the flag is still
        // set. The flag is cleared whatever the login result is.
        if (SSApplication.sScreenOrientation == 0 && mIsAutoLogin) {
            //自动唤起登录只触发一次
            checkLogin();
            mIsAutoLogin = false;
        }
        // Show reports are sent on every onVisible, independent of the resume rule.
        uploadBtnData();
        uploadEmptyFragmentData();
    }

    private void uploadEmptyFragmentData() {
        // Reports come from the empty fragment only while the mine tab is current and the joined
        // list is empty.
        if (mCurrentTab == 0 && mvpPresenter != null && CommonUtils.isListEmpty(mvpPresenter.getJoinedGroupList())) {
            if (mMyPrivacyChatEmptyFragment != null) {
                mMyPrivacyChatEmptyFragment.uploadShowReport();
                //加群按钮点击显示上报逻辑
                mMyPrivacyChatEmptyFragment.uploadBtnReport();
            }
        }
    }

    private void uploadBtnData() {
        // Posts one show event with act=2011 for each of the four buttons. Nothing is posted while
        // the match id is empty.
        if (mvpPresenter != null && !StringUtils.isEmpty(mvpPresenter.getMatchId())) {
            String myChatShowSource = "&page=group_chat_list&act=2011&rseat=my_chat&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(myChatShowSource);

            String recSource = "&page=group_chat_list&act=2011&rseat=recommd_top&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(recSource);

            String createSource = "&page=group_chat_list&act=2011&rseat=create_top&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(createSource);

            String settingSource = "&page=group_chat_list&act=2011&rseat=setting&cont=" + mvpPresenter.getMatchId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(settingSource);
        }
    }

    private boolean checkLogin() {
        // Returns true when logged in. Otherwise it forces portrait on a valid activity, starts
        // login and returns false, and callers stop there.
        if (!LoginUtils.isLogin()) {
            if (CommonUtils.isActivityValid(getActivity())) {
                if (getActivity().getRequestedOrientation() != SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            gotoLogin();
            return false;
        }
        return true;
    }

    private void gotoLogin(){
        // Uses the live activity's login while it is not finished, else the generic LoginUtils
        // login.
        if (getActivity() instanceof BaseLiveVideoActivity && !((BaseLiveVideoActivity) getActivity()).isFinished()){
            ((BaseLiveVideoActivity)getActivity()).gotoLogin();
        }else{
            LoginUtils.login(getContext());
        }
    }

    public void joinGroupLogic(String roomId){
        // Empty ids are ignored. Logged-out users are sent to login with the id stored. If IM is
        // not logged in, loginIM is started and the group request is not retried here. Otherwise,
        // group info success opens the apply page.
        if (StringUtils.isEmpty(roomId)){
            return;
        }
        if (!LoginUtils.isLogin()) {
            setGroupId(roomId);
            gotoLogin();
            return;
        }

        if (TencentLiveIMManager.getInstance().isLoginIM()) {
            if (mvpPresenter != null) {
                mvpPresenter.getGroupsInfo(roomId);
            }

        } else {
            TencentLiveIMManager.getInstance().loginIM();
        }
    }

    public void reJoinGroup(String roomId,String roomName,String joinType){
        if (mvpPresenter != null) {
            mvpPresenter.reJoinGroup(roomId, roomName, joinType);
        }
    }

    /**
     * Does nothing until the all tab has been opened once.
     */
    public void updateAllGroupList(String roomId,int joinType){
        //1移除2申请通过3申请
        if (mAllPrivacyChatListFragment != null) {
            mAllPrivacyChatListFragment.updateItem(roomId,joinType);
        }
    }

    public void jumpGroupDetail(String groupId){
        // Opens the chat with chatRoomId, plus the group notice when config is loaded.
        if (mIPrivacyChatRouterCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("chatRoomId", groupId);
            if (enterPrivacyChat != null && enterPrivacyChat.getConfigInfo() != null)
                bundle.putString("groupNotice", enterPrivacyChat.getConfigInfo().getGroupNotice());
            mIPrivacyChatRouterCallback.routerPrivacyChatFragment(bundle);
        }
    }

    public void jumpCreateGroupPage(){
        // Unlike the create button, this checks only the watching right, not the URL key failure,
        // and posts no analytics event.
        if (getActivity() != null && getActivity() instanceof BaseLiveVideoActivity &&!((BaseLiveVideoActivity) getActivity()).mIsHasWatchingRight){
            ToastUtil.showToast("请先购买或兑换本场比赛哦");
            return;
        }
        if (mIPrivacyChatRouterCallback != null) {
            Bundle bundle = new Bundle();
            if (mvpPresenter != null) {
                bundle.putString("matchId", mvpPresenter.getMatchId());
                if(enterPrivacyChat != null && enterPrivacyChat.getConfigInfo() != null){
                    bundle.putString("groupNotice", enterPrivacyChat.getConfigInfo().getGroupNotice());
                    bundle.putString("createPrompt",enterPrivacyChat.getConfigInfo().getCreatePrompt());
                }
            }
            if (checkLogin())
                if (mIPrivacyChatRouterCallback!=null){
                    mIPrivacyChatRouterCallback.routerCreatePrivacyChatFragment(bundle);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to 0 when the key is missing.
            mCurrentTab = savedInstanceState.getInt("currentTab");
            // Tab children restored by the child manager are dropped, since the fields that track
            // them start out null and onTabChanged adds fresh ones.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof MyPrivacyChatEmptyFragment || child instanceof MyPrivacyChatListFragment
                        || child instanceof AllPrivacyChatListFragment) {
                    getChildFragmentManager().beginTransaction().remove(child).commitAllowingStateLoss();
                }
            }
            // Rebuilds the saved tab with fresh children right after dropping the restored ones.
            onTabChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", mCurrentTab);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initData so the bus stops delivering to a fragment without a
        // view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Tags other than the two below, including
     * "update_manage_group_list", are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "update_my_group_list":
                refreshData();
                break;
            case "login_success":
                // After login the error or empty layout is replaced by loading before the groups
                // are fetched again.
                showLoading();
                refreshData();
                Logcat.e("ZZZ","Login succeed");
                break;
        }
    }
}
