/*
 * A member-management panel for one private group chat. It shows the group name, the member count
 * against the group's maximum, the owner, and a member list, with actions to invite, report, quit
 * or dismiss, and (owner only) remove members. init binds the views first, then initData links the
 * hosting activity as the router callback and has the presenter read the arguments and load group
 * info. Results come back through the onRequest…Succeed/Failed callbacks. The presenter holds the
 * shared state (chat id, member count, group info, owner flag) that rendering and click handling
 * read. Destructive actions first open a confirm page through the router, and the chosen button
 * then calls the matching presenter request.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.privacychat.adapter.PrivateChatMemberAdapter;
import com.ixsatro.mobile.video.privacychat.entity.IMGroupMemberFullInfoEntity;
import com.ixsatro.mobile.video.privacychat.entity.PrivacyShareInfoEntity;
import com.ixsatro.mobile.video.privacychat.presenter.PrivacyChatMemberPresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IOnPrivacyChatMemberClickListener;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatManageGroupView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatMemberView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

/**
 * Acts as the presenter's view and as the adapter's item-click listener, so list taps and network
 * results both end up updating the same edit button and labels.
 */
public class PrivacyChatMemberFragment extends BaseMvpFragment<PrivacyChatMemberPresenter> implements IPrivacyChatMemberView, View.OnClickListener, IOnPrivacyChatMemberClickListener, IPrivacyChatManageGroupView {
    private TextView mTvTitle;
    private TextView mTvMemberNum;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRvMemberList;
    private PrivateChatMemberAdapter mPrivateChatMemberAdapter;
    /**
     * Set only in initData, and only when the hosting activity implements the router interface;
     * otherwise it stays null.
     */
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;
    /**
     * The invite, report and quit/dismiss buttons; their visibility and widths are settled only
     * once the owner is known in onRequestGroupMemberSucceed.
     */
    private View mBtnInvite, mBtnReportInvite, mBtnQuitInvite;
    private TextView mTvQuitHint;
    private TextView mBtnPrivacyChatMemberEdit;
    private ImageView mIvOwnerAvatar;
    private TextView mTvOwnerName;
    private ImageView mIvOwnerTag;
    /**
     * Shown to non-owners and hidden for the owner, alongside the owner-only edit button.
     */
    private View mVNoAuthLayout;
    /**
     * Root container whose background takes the live room's theme color in setViewTheme.
     */
    private FrameLayout fl_root;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_chat_members;
    }

    /**
     * Binds every view and listener; when getView() returns null nothing is bound, so the later
     * calls rely on the view existing at init time.
     */
    @Override
    protected void initView() {
        if (getView() != null) {
            // emptyLayout is not declared in this class; it is the inherited loading/error view
            // used by refreshData and the failure callbacks.
            initRefreshView((EmptyLayout) getView().findViewById(R.id.el_empty));

            if (emptyLayout != null) {
                emptyLayout.setHintTextColorRes(R.color.color_999);

            }
            fl_root = getView().findViewById(R.id.fl_root);
            mTvTitle = getView().findViewById(R.id.tv_privacy_chat_title);
            mTvMemberNum = getView().findViewById(R.id.tv_privacy_chat_member_num);
            getView().findViewById(R.id.btn_privacy_chat_close).setOnClickListener(this);


            mBtnInvite = getView().findViewById(R.id.btn_live_privacy_chat_invite);

            mBtnReportInvite = getView().findViewById(R.id.btn_live_privacy_chat_report);
            mBtnQuitInvite = getView().findViewById(R.id.btn_live_privacy_chat_quit);
            mTvQuitHint = getView().findViewById(R.id.tv_privacy_chat_quit);

            mBtnPrivacyChatMemberEdit = getView().findViewById(R.id.btn_privacy_chat_member_edit);

            mBtnInvite.setOnClickListener(this);
            mBtnReportInvite.setOnClickListener(this);
            mBtnQuitInvite.setOnClickListener(this);
            mBtnPrivacyChatMemberEdit.setOnClickListener(this);

            mIvOwnerAvatar = getView().findViewById(R.id.iv_member_avatar);
            mTvOwnerName = getView().findViewById(R.id.tv_member_name);
            mIvOwnerTag = getView().findViewById(R.id.iv_member_owner);
            // The owner badge is shown up front and set visible again once the owner's data
            // arrives.
            mIvOwnerTag.setVisibility(View.VISIBLE);

            mVNoAuthLayout = getView().findViewById(R.id.ll_privacy_chat_no_auth);

            mRvMemberList = getView().findViewById(R.id.rv_privacy_chat_member_list);

            mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvMemberList.setLayoutManager(mLinearLayoutManager);

            mPrivateChatMemberAdapter = new PrivateChatMemberAdapter();
            // Item taps come back to onItemClick, which recomputes the edit button from the
            // current selection.
            mPrivateChatMemberAdapter.setIOnPrivacyChatMemberClickListener(this);
            mRvMemberList.setAdapter(mPrivateChatMemberAdapter);
            // Must run after all lookups, because the theme touches fl_root, emptyLayout and
            // mVNoAuthLayout.
            setViewTheme();
        }
    }

    /**
     * 获取传递数据初始化
     */
    private void initData() {
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
        }
        // The presenter must take in the arguments before refreshData sends the first request that
        // depends on them.
        mvpPresenter.initArguments(getArguments());
        refreshData();
    }

    @Override
    protected PrivacyChatMemberPresenter createPresenter() {
        // This fragment is passed for both constructor parameters.
        return new PrivacyChatMemberPresenter(this, this);
    }

    /**
     * Dispatches on view id. The report, quit and edit branches call the router without a null
     * check, unlike the close branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_privacy_chat_close) {
            if (mIPrivacyChatRouterCallback != null) {
                mIPrivacyChatRouterCallback.removePrivacyChatMemberFragment(PrivacyChatMemberFragment.this);
            }
        } else if (v.getId() == R.id.btn_live_privacy_chat_invite) {
            // Every invite tap is logged with act 3030, rseat invent_m and the chat id, before the
            // capacity check decides what happens next.
            String event = "&page=management_page&act=" + 3030 + "&rseat=invent_m&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(event);
            // 群聊成员是否满员
            if (mvpPresenter.getMemberCount() >= mvpPresenter.getIMGroupInfoEntity().getV2TIMGroupInfo().getMemberMaxCount()) {
                // Confirm page type 1 with only an OK label (the fourth argument is null). Its
                // left button closes the whole chat fragment, and the right button does nothing.
                mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(mvpPresenter.getChatId(),
                        getString(R.string.member_has_been_full),
                        getString(R.string.ok),
                        null), 1, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                    @Override
                    public void dismiss() {
                        if (mIPrivacyChatRouterCallback != null) {
                            mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                        }
                    }

                    @Override
                    public void onRightBtnClick() {

                    }

                    @Override
                    public void onLeftBtnClick() {
                        if (mIPrivacyChatRouterCallback != null) {
                            mIPrivacyChatRouterCallback.removePrivacyChatFragment(null);
                        }
                    }
                });
            } else {
                // On success, onRequestShareInfoSucceed routes to the share page.
                mvpPresenter.requestShareInfo();
            }
        } else if (v.getId() == R.id.btn_live_privacy_chat_report) {
            // Type 2 confirm page with "report" as the left label, so reportChat is wired to
            // onLeftBtnClick. For each dialog, the label order and the handler that runs the
            // action must stay in step.
            mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(mvpPresenter.getChatId(), getString(R.string.report_group_hint), getString(R.string.report), getString(R.string.cancel)),
                    2, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                        @Override
                        public void dismiss() {
                            if (mIPrivacyChatRouterCallback != null) {
                                mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                            }
                        }

                        @Override
                        public void onRightBtnClick() {

                        }

                        @Override
                        public void onLeftBtnClick() {
                            mvpPresenter.reportChat();
                        }
                    });
        } else if (v.getId() == R.id.btn_live_privacy_chat_quit) {

            // The owner's button dismisses the whole group; anyone else's quits it. Each path logs
            // its own rseat after opening the dialog, whether or not the user confirms.
            if (mvpPresenter.isGroupOwner()) {
                // The destructive label is the fourth argument here, so the action sits in
                // onRightBtnClick rather than the left handler.
                mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(mvpPresenter.getChatId(),
                        getString(R.string.delete_chat_hint),
                        getString(R.string.cancel),
                        getString(R.string.confirm_delete_chat)), 1, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                    @Override
                    public void dismiss() {
                        if (mIPrivacyChatRouterCallback != null) {
                            mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                        }
                    }

                    @Override
                    public void onRightBtnClick() {
                        if (mvpPresenter != null) {
                            // The result arrives in onRequestDismissGroupSucceed or
                            // onRequestDismissGroupFailed.
                            mvpPresenter.requestDismissGroup();
                        }
                    }

                    @Override
                    public void onLeftBtnClick() {

                    }
                });
                String event = "&page=management_page&act=" + 3030 + "&rseat=dismiss&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(event);
            } else {
                mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(
                        mvpPresenter.getChatId(),
                        getString(R.string.quit_chat_hint),
                        getString(R.string.cancel),
                        getString(R.string.confirm_quit_chat)), 1, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                    @Override
                    public void dismiss() {
                        if (mIPrivacyChatRouterCallback != null) {
                            mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                        }
                    }

                    @Override
                    public void onRightBtnClick() {
                        if (mvpPresenter != null) {
                            // The result arrives in onRequestQuitGroupSucceed or
                            // onRequestQuitGroupFailed.
                            mvpPresenter.requestQuitGroup();
                        }
                    }

                    @Override
                    public void onLeftBtnClick() {

                    }
                });
                String event = "&page=management_page&act=" + 3030 + "&rseat=leave&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(event);
            }
        } else if (v.getId() == R.id.btn_privacy_chat_member_edit) {
            // 点击编辑
            if (!mPrivateChatMemberAdapter.isEditMode()) {
                // 修改为编辑模式
                mPrivateChatMemberAdapter.setEditMode(true);
                changeEditButtonWhenEditChanged();
                String event = "&page=management_page&act=" + 3030 + "&rseat=edit&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(event);
            } else {
                // When the list is empty, the button is showing the cancel label set by
                // changeEditButtonWhenEditChanged, so this tap simply exits edit mode.
                List<IMGroupMemberFullInfoEntity> list = mPrivateChatMemberAdapter.getSelectedMemberList();
                if (list.size() > 0) {
                    // 踢人
                    mIPrivacyChatRouterCallback.routerPrivacyChatConfirmPage(PrivacyChatConfirmFragment.createBundle(
                            mvpPresenter.getChatId(),
                            getString(R.string.delete_member_hint),
                            getString(R.string.remove_member),
                            getString(R.string.cancel)), 2, new PrivacyChatConfirmFragment.IPrivacyChatConfirmFragmentCallback() {
                        @Override
                        public void dismiss() {
                            if (mIPrivacyChatRouterCallback != null) {
                                mIPrivacyChatRouterCallback.removePrivacyChatConfirmPage(null);
                            }
                        }

                        @Override
                        public void onRightBtnClick() {

                        }

                        @Override
                        public void onLeftBtnClick() {
                            if (mvpPresenter != null) {
                                // The selection is read again at confirm time, so a change made
                                // while the dialog is open is what gets sent.
                                mvpPresenter.requestKickGroupMember(mPrivateChatMemberAdapter.getSelectedMemberList());
                            }
                        }
                    });
                    // Logged when the confirm page opens, not when the removal succeeds.
                    String event = "&page=management_page&act=" + 3030 + "&rseat=kickout&cont=" + mvpPresenter.getChatId() + BaseActivity.getSourceParams(getActivity());
                    RSDataPost.shared().addEvent(event);
                } else {
                    // 取消编辑
                    setNotEditMode();
                }
            }
        }
    }

    /**
     * Restores the edit button's "edit members" label and green color after turning edit mode off
     * in the adapter.
     */
    private void setNotEditMode() {
        mPrivateChatMemberAdapter.setEditMode(false);
        mBtnPrivacyChatMemberEdit.setText(getString(R.string.edit_group_members));
        mBtnPrivacyChatMemberEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0BBE06));
    }

    /**
     * Order matters: views must be bound before initData, because refreshData immediately uses
     * emptyLayout and the presenter's results update these views.
     */
    @Override
    protected void init() {
        super.init();
        initView();
        initData();
    }

    @Override
    public void onRequestGroupInfoSucceed(V2TIMGroupInfo v2TIMGroupInfo) {
        if (v2TIMGroupInfo != null) {
            mTvTitle.setText(v2TIMGroupInfo.getGroupName());
            setGroupNum(mvpPresenter.getMemberCount());
        }
    }

    /**
     * Writes nothing when the presenter has no group info yet. For example, 12 members and a
     * maximum of 50 show "群成员人数 12/50".
     */
    private void setGroupNum(int memberCount) {
        if (mvpPresenter.getIMGroupInfoEntity() != null && mvpPresenter.getIMGroupInfoEntity().getV2TIMGroupInfo() != null) {
            V2TIMGroupInfo v2TIMGroupInfo = mvpPresenter.getIMGroupInfoEntity().getV2TIMGroupInfo();
            mTvMemberNum.setText("群成员人数 " + memberCount + "/" + v2TIMGroupInfo.getMemberMaxCount());
        }
    }

    @Override
    public void onRequestGroupInfoFailed() {
        // Shows the error state; errorClickListener leads back to retryLoading, which reloads
        // through refreshData.
        emptyLayout.showError(getContext().getString(R.string.fetch_data_error), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        refreshData();
    }

    /**
     * Shows the loading state and then asks the presenter for group info; the member data arrives
     * later in onRequestGroupMemberSucceed.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        emptyLayout.showLoading();
        mvpPresenter.requestGroupInfo();
    }

    @Override
    public void onRequestGroupMemberSucceed(V2TIMGroupMemberFullInfo owner, List<IMGroupMemberFullInfoEntity> v2TIMGroupMemberFullInfoList) {
        hide();
        if (owner != null) {
            GlideUtils.loadImage(getContext(), owner.getFaceUrl(),mIvOwnerAvatar, R.drawable.my_default_header,R.drawable.my_default_header);
            mTvOwnerName.setText(owner.getNickName());
            mIvOwnerTag.setVisibility(View.VISIBLE);

            // Owner layout: invite and dismiss are shown, report is hidden, the edit button is
            // shown, and the no-permission area is hidden.
            if (mvpPresenter.isGroupOwner()) {
                mBtnInvite.setVisibility(View.VISIBLE);
                mBtnReportInvite.setVisibility(View.GONE);
                mBtnQuitInvite.setVisibility(View.VISIBLE);

                mTvQuitHint.setText(getString(R.string.delete_group_chat));
                mBtnPrivacyChatMemberEdit.setVisibility(View.VISIBLE);
                mVNoAuthLayout.setVisibility(View.GONE);
            } else {
                mBtnInvite.setVisibility(View.VISIBLE);
                mBtnReportInvite.setVisibility(View.VISIBLE);
                mBtnQuitInvite.setVisibility(View.VISIBLE);

                // For non-owners, all three buttons get width 0 and weight 1, so the LinearLayout
                // row splits its width equally among them.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnInvite.getLayoutParams();
                layoutParams.weight = 1;
                layoutParams.width = 0;

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mBtnReportInvite.getLayoutParams();
                layoutParams1.weight = 1;
                layoutParams1.width = 0;

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mBtnQuitInvite.getLayoutParams();
                layoutParams2.weight = 1;
                layoutParams2.width = 0;
                mTvQuitHint.setText(getString(R.string.quit_group_chat));
                mBtnPrivacyChatMemberEdit.setVisibility(View.GONE);
                mVNoAuthLayout.setVisibility(View.VISIBLE);
            }
            // The adapter's data is replaced only in the owner-present branch.
            mPrivateChatMemberAdapter.setData(v2TIMGroupMemberFullInfoList);
        }
    }

    @Override
    public void onRequestGroupMemberFailed() {
        emptyLayout.showError(getContext().getString(R.string.fetch_data_error), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);
    }

    @Override
    public void onRequestKickGroupMemberSucceed(List<String> selectedMemberList) {
        if (mvpPresenter.getIMGroupInfoEntity() != null) {
            if (!CommonUtils.isListEmpty(selectedMemberList)) {
                // 踢人成功，同步数据
                mPrivateChatMemberAdapter.getSelectedMemberList().clear();
                mvpPresenter.removeKickedGroupMembers(selectedMemberList);
                // For example, 10 members with 3 removed gives a count of 7, which is then written
                // to the label.
                mvpPresenter.setMemberCount(mvpPresenter.getMemberCount() - selectedMemberList.size());
                setGroupNum(mvpPresenter.getMemberCount());
                // If the list is now empty, edit mode ends; otherwise the button shows the cancel
                // label for an empty selection.
                if (mPrivateChatMemberAdapter.getItemCount() == 0) {
                    setNotEditMode();
                }else {
                    changeEditButtonWhenEditChanged();
                }
            }
        }


    }

    @Override
    public void onRequestKickGroupMemberFailed() {
        ToastUtil.showLongToast("踢出失败，请重试");
    }

    /**
     * Closes both this panel and the chat fragment, since the user is no longer in the group;
     * dismissal below does the same.
     */
    @Override
    public void onRequestQuitGroupSucceed() {
        if (mIPrivacyChatRouterCallback != null) {
            mIPrivacyChatRouterCallback.removePrivacyChatMemberFragment(PrivacyChatMemberFragment.this);
            mIPrivacyChatRouterCallback.removePrivacyChatFragment(null);
        }
    }

    @Override
    public void onRequestQuitGroupFailed() {
        ToastUtil.showLongToast("退出失败，请重试");
    }

    @Override
    public void onRequestDismissGroupSucceed() {
        if (mIPrivacyChatRouterCallback != null) {
            mIPrivacyChatRouterCallback.removePrivacyChatMemberFragment(PrivacyChatMemberFragment.this);
            mIPrivacyChatRouterCallback.removePrivacyChatFragment(null);
        }
    }

    @Override
    public void onRequestDismissGroupFailed() {
        ToastUtil.showLongToast("解散失败，请重试");
    }

    @Override
    public void onRequestShareInfoSucceed(PrivacyShareInfoEntity.ResDataDTO resData) {
        if (resData != null && mvpPresenter.getPrivacyShareInfoEntity() != null) {
            if (mIPrivacyChatRouterCallback != null) {
                mIPrivacyChatRouterCallback.routerPrivacyChatSharePage(resData, mvpPresenter.getChatId());
            }
        }
    }

    @Override
    public void onRequestSHareInfoFailed() {
        ToastUtil.showToast(getString(R.string.get_info_failed_hint));
    }

    @Override
    public void onItemClick(View view, IMGroupMemberFullInfoEntity imGroupMemberFullInfoEntity, int pos) {
        changeEditButtonWhenEditChanged();
    }

    /**
     * 改变编辑按钮的文字和颜色
     */
    private void changeEditButtonWhenEditChanged() {
        String btnString = getString(mPrivateChatMemberAdapter.getSelectedMemberList().size() == 0 ? R.string.cancel : R.string.delete_group_members);
        mBtnPrivacyChatMemberEdit.setText(btnString);
        mBtnPrivacyChatMemberEdit.setTextColor(ContextCompat.getColor(getContext(), mPrivateChatMemberAdapter.getSelectedMemberList().size() > 0 ? R.color.color_0BBE06 : R.color.white_a60));
    }

    /**
     * Ensures the theme is applied at most once per fragment instance.
     */
    boolean hasSetTheme = false;

    /**
     * Applies only inside LiveVideoActivity when its chatroom info is non-null. Color.parseColor
     * throws IllegalArgumentException for an unparseable string; that is caught and printed, yet
     * hasSetTheme still becomes true, so no later retry happens.
     */
    public void setViewTheme() {
        if (!hasSetTheme && getActivity() instanceof LiveVideoActivity) {
            if (((LiveVideoActivity) getActivity()).chatroomInfoItemDTO != null) {
                NewChatroomCfgDTO.ChatroomInfoItemDTO themeBean = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
                try {
                    fl_root.setBackgroundColor(Color.parseColor(themeBean.getStudioSubjectColor()));
                    // emptyLayout receives the raw color string rather than a parsed int.
                    emptyLayout.setEmptyViewBgColor(themeBean.getStudioSubjectColor());
                    mVNoAuthLayout.setBackgroundColor(Color.parseColor(themeBean.getStudioSubjectColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasSetTheme = true;
            }
        }
    }

}
