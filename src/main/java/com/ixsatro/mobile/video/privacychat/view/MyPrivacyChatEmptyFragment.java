/*
 * Shows the empty state of the user's private group chats: three default avatars, a create-group
 * button and a horizontal strip of recommended groups, and it posts analytics events for them.
 * Data comes in through setData before init, or later through requestEnterPrivacyChatSucceed. init
 * binds the views, then handleLogic draws the avatars and handleRecLogic drops groups the IM
 * manager lists as joined and shows or hides the recommendation block. The recommended list inside
 * mEnterPrivacyChat is shared state: handleRecLogic and updateRecLogic trim it in place, and
 * uploadShowReport reads it, so reported positions follow its current order.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.MyPrivacyChatEmptyAdapter;
import com.ixsatro.mobile.video.privacychat.presenter.MyPrivacyChatEmptyPresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IMyPrivacyChatEmptyView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.RoundImageView;

import java.util.List;

import org.json.JSONArray;

//我的私聊群-空状态页面
public class MyPrivacyChatEmptyFragment extends BaseMvpFragment<MyPrivacyChatEmptyPresenter> implements IMyPrivacyChatEmptyView,
        View.OnClickListener, MyPrivacyChatEmptyAdapter.IOnPrivacyChatItemClick {

    private ScrollView sv_root;
    private RecyclerView rv_recommend_group;
    private LinearLayoutManager mLinearLayoutManager;
    private MyPrivacyChatEmptyAdapter mMyPrivacyChatEmptyAdapter;
    private RoundImageView iv_head_left;
    private RoundImageView iv_head_right;
    private RoundImageView iv_head_middle;
    private TextView tv_create_chat;
    private LinearLayout ll_recommend_group;

    /**
     * Holds the page data; its recommended-group list is edited in place and handed to the
     * adapter, so list indices line up with adapter positions.
     */
    private EnterPrivacyChatEntity.ResDataDTO mEnterPrivacyChat;
    /**
     * Used only as the cont value of the create-button reports.
     */
    private String matchId;

    /**
     * Order matters: initView binds the views that initData, initListener and setViewTheme then
     * use without checking for null.
     */
    @Override
    protected void init() {
        super.init();
        initView();
        initData();
        initListener();
        setViewTheme();
    }
    /**
     * Paints the root with the chatroom theme color, but only inside LiveVideoActivity with a
     * config present; a color string Color.parseColor rejects is printed and the background is
     * left as it was.
     */
    public void setViewTheme() {
        if(getActivity() instanceof LiveVideoActivity) {
            NewChatroomCfgDTO.ChatroomInfoItemDTO configDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO ;
            if(configDTO != null) {
                try {
                    sv_root.setBackgroundColor(Color.parseColor(configDTO.getStudioSubjectColor()));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_privacy_chat_empty;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a root view every view field stays null; handleLogic and handleRecLogic check
        // for this.
        if (getView() != null) {
            sv_root = getView().findViewById(R.id.sv_root);
            rv_recommend_group = getView().findViewById(R.id.rv_recommend_group);
            iv_head_left = getView().findViewById(R.id.iv_head_left);
            iv_head_right = getView().findViewById(R.id.iv_head_right);
            iv_head_middle = getView().findViewById(R.id.iv_head_middle);
            tv_create_chat = getView().findViewById(R.id.tv_create_chat);
            ll_recommend_group = getView().findViewById(R.id.ll_recommend_group);
            tv_create_chat.setOnClickListener(this);
        }
    }

    /**
     * Builds the horizontal recommendation strip and then renders whatever setData stored before
     * init; if setData was not called, handleLogic does nothing.
     */
    private void initData() {
        if (getView() != null) {
            mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_recommend_group.setLayoutManager(mLinearLayoutManager);
            mMyPrivacyChatEmptyAdapter = new MyPrivacyChatEmptyAdapter();
            mMyPrivacyChatEmptyAdapter.setIOnPrivacyChatItemClick(this);
            rv_recommend_group.setAdapter(mMyPrivacyChatEmptyAdapter);

            handleLogic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void initListener() {
        rv_recommend_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports exposure once per settled scroll, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //上报曝光埋点
                    uploadShowReport();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reports a click on the create button as act 2011.
     */
    public void uploadBtnReport() {
        //按钮点击埋点
        String reporPublictUrl = "&page=group_chat_list&act=2011" +
                "&rseat=" + "create" + "&cont=" + matchId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(reporPublictUrl);
    }

    /**
     * Sends one exposure event per recommended group currently on screen, all batched into a
     * single addEventMulti call; any exception is printed and the report is dropped.
     */
    public void uploadShowReport() {
        try {
            //一屏可见的第一个item和最后一个item
            int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            // The layout manager returns a negative position when nothing is laid out, so an empty
            // strip sends nothing.
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || lastVisibleItemPosition < firstVisibleItemPosition)
                return;

            List<EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO> data = mEnterPrivacyChat.getRecGroupList();
            if (CommonUtils.isListEmpty(data)) {
                return;
            }

            JSONArray jsonArray = new JSONArray();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // Positions past the end of the data are skipped; for example, with visible
                // positions 2 to 4 and three groups, only index 2 is reported.
                if (i < data.size()) {
                    EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO recGroupDTO = data.get(i);
                    if (recGroupDTO != null) {
                        //曝光埋点
                        String reportPublicUrl = "&page=group_chat_list&block=recommd" +
                                "&act=2011" + "&rseat=" + i + "&cont=" + recGroupDTO.getRoomId() + BaseActivity.getSourceParams(getActivity());
                        jsonArray.put(reportPublicUrl);
                    }
                }
            }
            Logcat.d("===========", "私聊-我的空页推荐=" + jsonArray);
            // No event is posted if every visible entry was null or out of range.
            if (jsonArray.length() > 0) {
                RSDataPost.shared().addEventMulti(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the values; the UI changes when handleLogic runs, which init does through
     * initData.
     */
    public void setData(EnterPrivacyChatEntity.ResDataDTO enterPrivacyChatEntity, String matchId) {
        this.mEnterPrivacyChat = enterPrivacyChatEntity;
        this.matchId = matchId;
    }

    /**
     * Resets the three avatars to the default image, then loads up to three configured URLs; the
     * recommendation logic runs even when the config is missing.
     */
    public void handleLogic() {
        try {
            if (mEnterPrivacyChat != null) {
                if (mEnterPrivacyChat.getConfigInfo() != null) {
                    List<String> defaultUserAvatarList = mEnterPrivacyChat.getConfigInfo().getDefaultAvatarList();

                    // Each view is reset first, so a slot with no URL keeps the placeholder
                    // instead of an old image.
                    if (iv_head_left != null) {
                        iv_head_left.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                    }
                    if (iv_head_middle != null) {
                        iv_head_middle.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                    }
                    if (iv_head_right != null) {
                        iv_head_right.setImageResource(R.mipmap.ic_privacy_chat_default_avatar);
                    }

                    //最多加载三个默认头像
                    if (!CommonUtils.isListEmpty(defaultUserAvatarList)) {
                        // Slots fill in order; for example, a two-URL list loads left and middle
                        // and leaves right on the default.
                        GlideUtils.loadImage(getContext(), defaultUserAvatarList.get(0), iv_head_left,
                                R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        if (defaultUserAvatarList.size() >= 2) {
                            GlideUtils.loadImage(getContext(), defaultUserAvatarList.get(1), iv_head_middle,
                                    R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        }
                        if (defaultUserAvatarList.size() >= 3) {
                            GlideUtils.loadImage(getContext(), defaultUserAvatarList.get(2), iv_head_right,
                                    R.mipmap.ic_privacy_chat_default_avatar, R.mipmap.ic_privacy_chat_default_avatar);
                        }
                    }
                }
                // Runs only when mEnterPrivacyChat is set, which handleRecLogic relies on.
                handleRecLogic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the groups the user has already joined from the recommendations, then shows the
     * block with the remaining groups or hides it.
     */
    public void handleRecLogic() {
        if (ll_recommend_group == null) {
            return;
        }
        //获取已经加入的群
        List<String> joinedGroupList = TencentLiveIMManager.getInstance().getPrivacyChatIMManager().getOtherUserGroupLists();
        try {
            //去掉已经加入的群
            if (!CommonUtils.isListEmpty(joinedGroupList)) {
                if (!CommonUtils.isListEmpty(mEnterPrivacyChat.getRecGroupList())) {
                    for (int i = 0; i < mEnterPrivacyChat.getRecGroupList().size(); i++) {
                        String joinGroupId = mEnterPrivacyChat.getRecGroupList().get(i).getRoomId();
                        if (joinedGroupList.contains(joinGroupId)) {
                            mEnterPrivacyChat.getRecGroupList().remove(i);
                            // Stepping back re-checks the element that shifted into slot i; for
                            // example, joined groups at indices 1 and 2 are both removed rather
                            // than the second being skipped.
                            i -= 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //群列表有数据显示，adapter不为空
        if (CommonUtils.isListEmpty(mEnterPrivacyChat.getRecGroupList()) || mMyPrivacyChatEmptyAdapter == null) {
            ll_recommend_group.setVisibility(View.GONE);
        } else {
            ll_recommend_group.setVisibility(View.VISIBLE);
            mMyPrivacyChatEmptyAdapter.setData(mEnterPrivacyChat.getRecGroupList());
        }
    }

    //更新推荐列表
    public void updateRecLogic(String groupID) {
        // Ignores blank IDs and calls made before the views are bound; hides the block when there
        // is no data or no adapter.
        if (ll_recommend_group == null || TextUtils.isEmpty(groupID)) {
            return;
        }
        //群列表有数据显示，adapter不为空
        if (mEnterPrivacyChat == null || CommonUtils.isListEmpty(mEnterPrivacyChat.getRecGroupList()) || mMyPrivacyChatEmptyAdapter == null) {
            ll_recommend_group.setVisibility(View.GONE);
        } else {
            ll_recommend_group.setVisibility(View.VISIBLE);

            // Removes only the first group with a matching room ID, then pushes the shortened list
            // to the adapter or hides the block if nothing is left.
            for (int i = 0; i < mEnterPrivacyChat.getRecGroupList().size(); i++) {
                //删除该群组ID对应的推荐群
                EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO recGroupListDTO = mEnterPrivacyChat.getRecGroupList().get(i);
                if (recGroupListDTO != null && groupID.equals(recGroupListDTO.getRoomId())) {
                    mEnterPrivacyChat.getRecGroupList().remove(i);
                    break;
                }
            }

            if (CommonUtils.isListEmpty(mEnterPrivacyChat.getRecGroupList())) {
                ll_recommend_group.setVisibility(View.GONE);
            } else {
                mMyPrivacyChatEmptyAdapter.setData(mEnterPrivacyChat.getRecGroupList());
            }
        }
    }

    @Override
    protected MyPrivacyChatEmptyPresenter createPresenter() {
        return new MyPrivacyChatEmptyPresenter(this);
    }

    /**
     * A null result is ignored; otherwise the data is replaced and only the recommendations are
     * redrawn, so the avatars keep their earlier state.
     */
    @Override
    public void requestEnterPrivacyChatSucceed(EnterPrivacyChatEntity.ResDataDTO privacyChatEntity) {
        if(privacyChatEntity == null){
            return;
        }
        this.mEnterPrivacyChat = privacyChatEntity;
        handleRecLogic();
    }

    @Override
    public void requestEnterPrivacyChatFailed() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_create_chat) {//创建私聊群
            // Inside a live video activity, a viewer without the watching right, or with the URL
            // key failure flag set, gets a toast, and no navigation or report follows.
            if (getActivity() != null && getActivity() instanceof BaseLiveVideoActivity) {
                boolean isHasWatchingRight = ((BaseLiveVideoActivity) getActivity()).mIsHasWatchingRight;
                boolean isHasUrlKeyFail = ((BaseLiveVideoActivity) getActivity()).mIsHasUrlKeyFail;
                if (!isHasWatchingRight || isHasUrlKeyFail) {//判断用户是否有权限观看
                    ToastUtil.showToast("请先购买或兑换本场比赛哦");
                    return;
                }
            }
            // The parent is cast to PrivacyChatHomeFragment; the report below is sent even when
            // there is no parent.
            if (getParentFragment() != null) {
                ((PrivacyChatHomeFragment) getParentFragment()).jumpCreateGroupPage();
            }
            //创建按钮点击埋点
            String reporPublictUrl = "&page=group_chat_list&act=3030" +
                    "&rseat=" + "create" + "&cont=" + matchId + BaseActivity.getSourceParams(getActivity());
            // Create-button clicks are reported as act 3030 with rseat create.
            RSDataPost.shared().addEvent(reporPublictUrl);
        }
    }

    @Override
    public void onItemClick(int type, int position, Object obj) {
        // The adapter's item object is cast straight to a recommended group; a null item leads to
        // no join and no report.
        EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO roomsDTO = (EnterPrivacyChatEntity.ResDataDTO.RecGroupListDTO) obj;
        // The join request and its report use the room ID, with the adapter position as rseat.
        if (getParentFragment() != null && roomsDTO != null) {
            ((PrivacyChatHomeFragment) getParentFragment()).joinGroupLogic(roomsDTO.getRoomId());
            //加入按钮点击
            String reporPublictUrl = "&page=group_chat_list&block=recommd" +
                    "&act=3030" +
                    "&rseat=" + position + "&cont=" + roomsDTO.getRoomId() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(reporPublictUrl);
        }
    }

}
