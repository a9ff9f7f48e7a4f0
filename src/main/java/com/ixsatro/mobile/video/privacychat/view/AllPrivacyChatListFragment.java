/*
 * Shows the list of all group chats for one match, loads it through the presenter and reports
 * which rows are seen and tapped. init runs the setup steps in a fixed order: arguments first,
 * then view lookup in initData, which also starts the first load, then the scroll listener and the
 * theme, both of which use views that initData assigns. The presenter answers through the success,
 * error, empty and no-network callbacks. The success callback keeps the list in resData, which the
 * visibility report, item clicks and updateItem all read or change in place. Pull-to-refresh, the
 * error view's retry and the "update_all_group_list" event all reload through getData.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.privacychat.adapter.AllPrivacyChatListAdapter;
import com.ixsatro.mobile.video.privacychat.entity.AllGroupChatListEntity;
import com.ixsatro.mobile.video.privacychat.presenter.AllPrivacyChatListPresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IAllPrivacyChatListView;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AllPrivacyChatListFragment extends BaseMvpFragment<AllPrivacyChatListPresenter> implements IAllPrivacyChatListView, AllPrivacyChatListAdapter.IOnPrivacyChatItemClick, EmptyLayout.OnErrorClickListener {

    private RecyclerView mRvMyPrivacyChatList;
    private AllPrivacyChatListAdapter mAllPrivacyChatListAdapter;
    /**
     * Read from the "matchId" argument; while it is null or empty, getData sends no request.
     */
    private String matchId;
    private String privateGroupDefaultMsg;
    private String groupInitMsg;
    private AllowSwipeRefreshLayout mSwipeFresh;
    private FrameLayout fl_root;
    private EmptyLayout empty_view;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the last non-empty list passed to requestMatchAllGroupSuccess. An empty result does
     * not clear it, and updateItem edits it in place.
     */
    private List<AllGroupChatListEntity.ResDataDTO> resData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_privacy_chat_list;
    }

    @Override
    protected void init() {
        super.init();
        // Arguments must be read before initData, because initData hands the notice texts to the
        // adapter and its first getData call needs matchId.
        initParams();

        initView();

        initData();

        // Must follow initData, which assigns the RecyclerView this listener is attached to;
        // setViewTheme likewise needs fl_root and mSwipeFresh.
        initListener();

        setViewTheme();
    }

    /**
     * Only a LiveVideoActivity host with chatroom settings recolours the background and refresh
     * header. If the colour string cannot be parsed, the exception is caught and the default
     * colours stay.
     */
    public void setViewTheme() {
        if(getActivity() instanceof LiveVideoActivity){
            NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO;
            if(chatroomInfoItemDTO != null){
                try{
                    fl_root.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
                    mSwipeFresh.setHeaderViewBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    private void initData() {
        if(getView() == null){
            return;
        }
        fl_root = getView().findViewById(R.id.fl_root);
        empty_view = getView().findViewById(R.id.el_empty);
        // The ARGB value has alpha 00, so the empty view's background is fully transparent.
        empty_view.setEmptyViewBgColor("#00ffffff");
        empty_view.setHintTextColorRes(R.color.color_999);

        mRvMyPrivacyChatList = getView().findViewById(R.id.rv_my_privacy_chat_list);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvMyPrivacyChatList.setLayoutManager(mLinearLayoutManager);
        mAllPrivacyChatListAdapter = new AllPrivacyChatListAdapter();
        mAllPrivacyChatListAdapter.setIOnPrivacyChatItemClick(this);

        mAllPrivacyChatListAdapter.setNoticeData(privateGroupDefaultMsg, groupInitMsg);
        mRvMyPrivacyChatList.setAdapter(mAllPrivacyChatListAdapter);

        mSwipeFresh = getView().findViewById(R.id.swipe_fresh);

        // With no header or footer view and load-more turned off, the layout serves only as a
        // pull-to-refresh gesture.
        mSwipeFresh.setHeaderView(null);
        mSwipeFresh.setFooterView(null);
        mSwipeFresh.setTargetScrollWithLayout(true);
        mSwipeFresh.setIsEnableLoadMore(false);
        mSwipeFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Offline, a pull sends no request at all.
                if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                    return;
                }
                getData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefreshComplete() {
            }

        });
        getData();

    }

    public void getData() {
        // Does nothing until the presenter exists and matchId is set; the presenter's answer
        // arrives through one of the request callbacks below.
        if (mvpPresenter != null && !TextUtils.isEmpty(matchId)) {
            mvpPresenter.getAllPricacyChatList(matchId);
        }
    }

    private void initParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            matchId = arguments.getString("matchId");
            privateGroupDefaultMsg = arguments.getString("privateGroupDefaultMsg");
            groupInitMsg = arguments.getString("groupInitMsg");
        }
    }

    public void initListener() {
        mRvMyPrivacyChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    uploadShowReport();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    /**
     * Sends one show event for each visible row that has data, with rseat as its 1-based position.
     * Example: rows 0 to 2 are visible and resData holds 2 items, so events with rseat=1 and
     * rseat=2 are sent and i=2 stops the loop. Adapter positions are used directly as resData
     * indices. All events go out in a single addEventMulti call, and failures are only printed.
     */
    public void uploadShowReport(){
        try {
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

            // No row is laid out, or the range is invalid, so there is nothing to report.
            if(firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition){
                return;
            }

            if(CommonUtils.isListEmpty(resData)){
                return;
            }

            JSONArray jsonArray = new JSONArray();
            for(int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++){
                if(i >= resData.size()){
                    break;
                }
                AllGroupChatListEntity.ResDataDTO resDataDTO = resData.get(i);
                if(resDataDTO != null){
                    String event = "&page=group_chat_all&act=2011&rseat="+ (i + 1) +"&cont="+ resDataDTO.getRoomId() + BaseActivity.getSourceParams(getActivity());
                    jsonArray.put(event);
                }
            }

            Logcat.d("===========","私聊-全部="+ jsonArray);
            if(jsonArray.length() > 0){
                RSDataPost.shared().addEventMulti(jsonArray);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected AllPrivacyChatListPresenter createPresenter() {
        return new AllPrivacyChatListPresenter(this);
    }


    @Override
    public void requestMatchAllGroupSuccess(List<AllGroupChatListEntity.ResDataDTO> resData) {
        empty_view.hide();
        if(mRvMyPrivacyChatList != null)
            mRvMyPrivacyChatList.setVisibility(View.VISIBLE);
        mSwipeFresh.clearHeaderView();
        mSwipeFresh.setEnablePulling(true);
        if (mAllPrivacyChatListAdapter != null && resData != null && !CommonUtils.isListEmpty(resData)) {
            this.resData = resData;
            mAllPrivacyChatListAdapter.setData(resData);

            if(mRvMyPrivacyChatList!=null){
                // The listener removes itself on its first call, so the visible rows are reported
                // once, after the new data has been laid out.
                mRvMyPrivacyChatList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 布局完成后执行的语句
                        mRvMyPrivacyChatList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        uploadShowReport();
                    }
                });
            }

        }
    }

    @Override
    public void requestMatchAllGroupError() {
        if(mRvMyPrivacyChatList != null)
            mRvMyPrivacyChatList.setVisibility(View.GONE);
        mSwipeFresh.clearHeaderView();
        mSwipeFresh.setEnablePulling(true);

        // The retry button calls onErrorClick, which reloads through getData.
        empty_view.showError(getContext().getString(R.string.fetch_data_error), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), this);
    }

    @Override
    public void requestMatchAllGroupEmpty() {
        if(mRvMyPrivacyChatList != null)
            mRvMyPrivacyChatList.setVisibility(View.GONE);
        mSwipeFresh.clearHeaderView();
        mSwipeFresh.setEnablePulling(true);
        empty_view.showEmpty(R.string.private_chat_no_data, R.mipmap.ic_empty_pic, true, false);
    }

    @Override
    public void noNetworkError() {
        if(mRvMyPrivacyChatList != null)
            mRvMyPrivacyChatList.setVisibility(View.GONE);
        // Unlike the error and empty cases, this does not clear the refresh header or re-enable
        // pulling.
        empty_view.showError(getContext().getString(R.string.no_network_new), R.drawable.ic_net_error_dark_mode, R.color.white, R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.try_refresh2), this);
    }

    private void gotoLogin(){
        if(getActivity() instanceof BaseLiveVideoActivity && (!((BaseLiveVideoActivity) getActivity()).isFinished())){
            ((BaseLiveVideoActivity) getActivity()).gotoLogin();
        }else {
            LoginUtils.login(getContext());
        }
    }

    @Override
    public void onItemClick(int type, int position, Object obj) {
        if (!LoginUtils.isLogin()) {
            gotoLogin();
            return;
        }
        AllGroupChatListEntity.ResDataDTO resDataDTO = (AllGroupChatListEntity.ResDataDTO) obj;
        if (getParentFragment() != null) {
            if (resDataDTO != null) {
                if("2".equals(resDataDTO.getJoinGroupStatus())){//已申请
                    ToastUtil.showToast("申请已发送");
                }else if("3".equals(resDataDTO.getJoinGroupStatus())){//已加入
                    ((PrivacyChatHomeFragment) getParentFragment()).jumpGroupDetail(resDataDTO.getRoomId());
                }else{//申请加入
                    ((PrivacyChatHomeFragment) getParentFragment()).joinGroupLogic(resDataDTO.getRoomId());
                }
            }
        }

        try {
            //&act=3030&page=group_chat_all&rseat=apply/join&cont=聊天室房间ID
            if (resDataDTO != null) {
                String rseat = "";
                // Checks are made in order: status "4" leaves rseat empty, "3" gives check and "2"
                // gives applied. Otherwise groupType 1 gives join, groupType 2 gives apply, and
                // any other type gives an empty rseat. Example: status "1" with groupType 2 is
                // reported as apply.
                if("4".equals(resDataDTO.getJoinGroupStatus())){

                }else if("3".equals(resDataDTO.getJoinGroupStatus())){
                    rseat = "check";
                }else if("2".equals(resDataDTO.getJoinGroupStatus())){
                    rseat = "applied";
                }else if(resDataDTO.getGroupType() == 1){
                    rseat = "join";
                }else if(resDataDTO.getGroupType() == 2){
                    rseat = "apply";
                }

                String reportUri = "&page=group_chat_all&act=3030&rseat=" + rseat + "&cont=" + resDataDTO.getRoomId() + BaseActivity.getSourceParams(getActivity());
                reportUri = IxsaTroReportParamUtils.addJumpUriParams(reportUri, BaseActivity.getSourceBlock(getContext()), BaseActivity.getSourceRseat(getContext()));
                RSDataPost.shared().addEvent(reportUri);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //update whatChanged: 1-delete item；2-joined；3-apply join；-1-reset status to "1"
    public void updateItem(String roomId, int whatChanged) {
        try {
            if (CommonUtils.isListEmpty(resData)) {
                return;
            }

            for (int i = 0; i < resData.size(); i++) {
                AllGroupChatListEntity.ResDataDTO resDataDTO = resData.get(i);
                if (resDataDTO != null) {
                    // A null roomId throws here; the surrounding catch only logs it.
                    if (roomId.equals(resDataDTO.getRoomId())) {
                        if (whatChanged == 1) {
                            // Returning right after the removal avoids walking indices that have
                            // just shifted. The status changes below keep looping, so every row
                            // with this roomId is updated.
                            resData.remove(i);
                            mAllPrivacyChatListAdapter.setData(resData);
                            return;
                        } else if (whatChanged == 2) {
                            resDataDTO.setJoinGroupStatus("3");
                            mAllPrivacyChatListAdapter.notifyItemChanged(i);
                        } else if (whatChanged == 3) {
                            resDataDTO.setJoinGroupStatus("2");
                            mAllPrivacyChatListAdapter.notifyItemChanged(i);
                        }else if(whatChanged == -1){
                            resDataDTO.setJoinGroupStatus("1");
                            mAllPrivacyChatListAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("PrivacyChatFragment", "updateItem：" + e.getMessage());
        }
    }

    @Override
    public void onErrorClick() {
        getData();
    }

    /**
     * Runs on the main thread. The "update_all_group_list" tag reloads the list, and all other
     * tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "update_all_group_list":
                getData();
                break;
        }

    }
}
