/*
 * Shows the pending requests to join groups for a match and lets the user accept them. initData
 * sets up the list and asks ManagePrivacyChatInvitePresenter for the applications by match ID. The
 * presenter answers through the success, empty and error callbacks, which switch between the list
 * and the EmptyLayout states. Tapping an item sends that application to the presenter, and
 * acceptGroupSuccess then marks the matching row as handled. The fragment listens on EventBus from
 * init until onDestroyView and fetches again when an update_manage_group_list event arrives, as do
 * the retry buttons.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.privacychat.adapter.ManagePrivacyChatInviteListAdapter;
import com.ixsatro.mobile.video.privacychat.entity.V2TIMGroupApplicationEntity;
import com.ixsatro.mobile.video.privacychat.presenter.ManagePrivacyChatInvitePresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IManagePrivacyChatInviteView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagePrivacyChatInviteFragment extends BaseMvpFragment<ManagePrivacyChatInvitePresenter> implements IManagePrivacyChatInviteView, View.OnClickListener, ManagePrivacyChatInviteListAdapter.IOnPrivacyChatItemClick, EmptyLayout.OnErrorClickListener {
    private FrameLayout fl_manage_chat_root;
    private RecyclerView rv_manage_chat_invite;
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;
    private ManagePrivacyChatInviteListAdapter mManagePrivacyChatInviteListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private EmptyLayout empty_view;
    private ImageView iv_close;
    /**
     * Last list delivered by the presenter, searched by acceptGroupSuccess to find the row to
     * update.
     */
    private List<V2TIMGroupApplicationEntity> applyGroupList;
    private String matchId;

    @Override
    protected void init() {
        super.init();
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        initParams();
        initView();
        initData();
        initListener();
        // Runs after initData so that the host's subject color, when it parses, replaces the fixed
        // background set there.
        setViewTheme();
    }

    public void setViewTheme() {
        if (getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if (chatroomInfoItemDTO != null) {
                try {
                    fl_manage_chat_root.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }
    }

    private void initParams() {
        if (getArguments() != null) {
            matchId = getArguments().getString("matchId");
        }
    }

    private void initListener() {
        iv_close.setOnClickListener(this);
        // The root gets a listener but has no case in onClick, so its clicks are taken here and do
        // nothing.
        fl_manage_chat_root.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        if (getView() != null) {
            fl_manage_chat_root = getView().findViewById(R.id.fl_manage_chat_root);
            rv_manage_chat_invite = getView().findViewById(R.id.rv_manage_chat_invite);
            iv_close = getView().findViewById(R.id.iv_close);
            empty_view = getView().findViewById(R.id.empty_view);
            empty_view.setEmptyViewBgColor("#00ffffff");
            empty_view.setHintTextColorRes(R.color.color_999);
            initRefreshView(empty_view);
        }
    }

    private void initData() {
        // Without a router host activity the close button does nothing.
        if (getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
        }
        if (getView() != null) {
            // The list, adapter and first fetch are set up only when the fragment view exists.
            mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_manage_chat_invite.setLayoutManager(mLinearLayoutManager);
            mManagePrivacyChatInviteListAdapter = new ManagePrivacyChatInviteListAdapter();
            mManagePrivacyChatInviteListAdapter.setIOnPrivacyChatItemClick(this);
            rv_manage_chat_invite.setAdapter(mManagePrivacyChatInviteListAdapter);
            try {
                fl_manage_chat_root.setBackgroundColor(Color.parseColor("#161732"));
            } catch (Exception e) {
                e.printStackTrace();
                fl_manage_chat_root.setBackgroundColor(Color.parseColor("#161732"));
            }

            if (mvpPresenter != null) {
                mvpPresenter.getGroupApplicationList(matchId);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_chat_invite;
    }

    @Override
    protected ManagePrivacyChatInvitePresenter createPresenter() {
        return new ManagePrivacyChatInvitePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (mIPrivacyChatRouterCallback != null) {
                    mIPrivacyChatRouterCallback.removeManagePrivacyChatInviteFragment(this);
                }

                break;

        }
    }

    @Override
    public void getApplyGroupListSuccess(List<V2TIMGroupApplicationEntity> groupApplicationList) {
        applyGroupList = groupApplicationList;
        // A null or empty list shows the empty state; otherwise the empty layout is hidden and the
        // list goes to the adapter.
        if (CommonUtils.isListEmpty(groupApplicationList)) {
            empty_view.showEmpty(R.string.private_chat_no_data, R.mipmap.ic_empty_pic, true, false);
        } else {
            empty_view.hide();
            mManagePrivacyChatInviteListAdapter.setData(groupApplicationList);
        }
    }

    @Override
    public void getApplyGroupListError(String message) {
        // Retry on this error calls onErrorClick here, which fetches again.
        empty_view.showError(getContext().getString(R.string.fetch_data_error), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), this);
    }

    @Override
    public void acceptGroupSuccess(V2TIMGroupApplication v2TIMGroupApplication) {
        // Nothing to update when no list has loaded or the accepted application is null.
        if (CommonUtils.isListEmpty(applyGroupList) || v2TIMGroupApplication == null) {
            return;
        }
        for (int i = 0; i < applyGroupList.size(); i++) {
            V2TIMGroupApplicationEntity entity = applyGroupList.get(i);
            // An application is matched by both group ID and requesting user, so the same user's
            // requests to other groups are left alone. Only the first match gets status 2, and
            // index i is redrawn as the adapter position.
            if (v2TIMGroupApplication.getGroupID().equals(entity.getV2TIMGroupApplication().getGroupID()) && v2TIMGroupApplication.getFromUser().equals(entity.getV2TIMGroupApplication().getFromUser())) {
                entity.setHandleStatus(2);
                mManagePrivacyChatInviteListAdapter.notifyItemChanged(i);
                break;
            }

        }

    }

    @Override
    public void acceptGroupError(int errorCode, String msg) {
        // Only codes 10010 and 10014 get their own messages; any other code shows the generic
        // join-error text.
        if (errorCode == 10010) {
            ToastUtil.showToast(getString(R.string.agree_group_does_not_exist));

        } else if (errorCode == 10014) {
            // 当前群人数已满
            ToastUtil.showToast(getString(R.string.join_member_has_been_full));
        } else {
            ToastUtil.showToast(getString(R.string.join_group_other_error));
        }


    }

    @Override
    public void getDataEmpty() {
        empty_view.showEmpty(R.string.private_chat_no_data, R.mipmap.ic_empty_pic, true, false);

    }

    @Override
    public void noNetworkError() {
        // Unlike the fetch error, retry here goes to the base class's errorClickListener.
        empty_view.showError(getContext().getString(R.string.no_network_new), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), errorClickListener);

    }

    @Override
    public void onItemClick(int type, int pos, Object data) {
        //点击同意入群申请
        if (mvpPresenter != null && data != null) {
            // Type and position are not used; data must be the tapped V2TIMGroupApplicationEntity.
            V2TIMGroupApplicationEntity entity = (V2TIMGroupApplicationEntity) data;
            mvpPresenter.acceptGroupApplication(entity.getV2TIMGroupApplication());
        }
    }


    @Override
    protected void retryLoading() {
        // The base retry runs first, then the list is fetched again.
        super.retryLoading();
        if (mvpPresenter != null) {
            mvpPresenter.getGroupApplicationList(matchId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops EventBus delivery once the view is gone.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent message) {
        // Tags other than update_manage_group_list are ignored.
        switch (message.getmTag()) {
            case "update_manage_group_list":
                //重新拉取数据，保证数据的准确性
                if (mvpPresenter != null) {
                    mvpPresenter.getGroupApplicationList(matchId);
                }
                break;
        }
    }

    @Override
    public void onErrorClick() {
        if (mvpPresenter != null) {
            mvpPresenter.getGroupApplicationList(matchId);
        }

    }
}
