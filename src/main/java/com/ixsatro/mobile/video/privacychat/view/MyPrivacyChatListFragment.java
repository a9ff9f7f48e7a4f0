/*
 * Lists the private groups the user has joined in a vertical RecyclerView and opens a group when a
 * row is tapped. The presenter is created with the fragment and holds the joined list and the
 * group notice. setData can therefore be called before the views exist, and initData later fills
 * the adapter from the presenter. Taps go to the host activity through IPrivacyChatRouterCallback,
 * and the tapped row is then marked as read.
 */
package com.ixsatro.mobile.video.privacychat.view;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterPrivacyChatEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.privacychat.adapter.MyPrivacyChatListAdapter;
import com.ixsatro.mobile.video.privacychat.presenter.MyPrivacyChatListPresenter;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IMyPrivacyChatListView;
import com.ixsatro.mobile.video.privacychat.view.viewApi.IPrivacyChatRouterCallback;

import java.util.List;

/*
 *  我加入的私聊群列表 fragment
 */
public class MyPrivacyChatListFragment extends BaseMvpFragment<MyPrivacyChatListPresenter> implements IMyPrivacyChatListView, MyPrivacyChatListAdapter.IOnPrivacyChatItemClick {

    private RecyclerView mRvMyPrivacyChatList;
    private LinearLayoutManager mLinearLayoutManager;
    private MyPrivacyChatListAdapter mMyPrivacyChatListAdapter;
    /**
     * Created eagerly so setData can store data before init; createPresenter returns this same
     * instance.
     */
    private MyPrivacyChatListPresenter mMyPrivacyChatListPresenter = new MyPrivacyChatListPresenter(this);
    private IPrivacyChatRouterCallback mIPrivacyChatRouterCallback;
    private LinearLayout ll_root;
    /**
     * initView must run first, since initData fills the adapter it creates and setViewTheme colors
     * ll_root.
     */
    @Override
    protected void init() {
        super.init();
        initView();
        initData();
        setViewTheme();
    }
    /**
     * Paints the root with the chatroom theme color only inside LiveVideoActivity with a config
     * present; a color string that fails to parse is printed and ignored.
     */
    public void setViewTheme() {
        if(getActivity() instanceof LiveVideoActivity) {

                NewChatroomCfgDTO.ChatroomInfoItemDTO configDTO = ((LiveVideoActivity) getActivity()).chatroomInfoItemDTO ;
                if(configDTO != null) {
                    try {
                        ll_root.setBackgroundColor(Color.parseColor(configDTO.getStudioSubjectColor()));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_privacy_chat_list;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getView() != null) {
            ll_root =  getView().findViewById(R.id.ll_root);
            mRvMyPrivacyChatList = getView().findViewById(R.id.rv_my_privacy_chat_list);
            mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvMyPrivacyChatList.setLayoutManager(mLinearLayoutManager);
            mMyPrivacyChatListAdapter = new MyPrivacyChatListAdapter();
            mMyPrivacyChatListAdapter.setIOnPrivacyChatItemClick(this);
            mRvMyPrivacyChatList.setAdapter(mMyPrivacyChatListAdapter);
        }
    }

    /**
     * Rows are loaded from the presenter only when the host activity implements the router
     * callback; otherwise the list stays empty and taps cannot navigate.
     */
    private void initData() {
        //Activity 必须实现IPrivacyChatRouterCallback 接口
        if(getActivity() instanceof IPrivacyChatRouterCallback) {
            mIPrivacyChatRouterCallback = (IPrivacyChatRouterCallback) getActivity();
            mMyPrivacyChatListAdapter.setData(mMyPrivacyChatListPresenter.getJoinedGroupList());
        }
    }

    /**
     * Stores the list and notice in the presenter and refreshes the adapter if it already exists;
     * joinedGroupList must be non-null, because its size is logged.
     */
    public void setData(List<EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO> joinedGroupList,String groupNotice){
        if(mMyPrivacyChatListPresenter != null){
            mMyPrivacyChatListPresenter.setJoinedGroupList(joinedGroupList);
            mMyPrivacyChatListPresenter.setGroupNotice(groupNotice);
        }
        if(mMyPrivacyChatListAdapter != null){
            mMyPrivacyChatListAdapter.setData(joinedGroupList);
        }
        Logcat.e("PrivacyChatFragment" , "TabChanged setData joinedGroupList size:--"+ joinedGroupList.size());
    }

    /**
     * Returns the field instance so the base class and this fragment share one presenter.
     */
    @Override
    protected MyPrivacyChatListPresenter createPresenter() {
        return mMyPrivacyChatListPresenter;
    }

    @Override
    public void onItemClick(int type, int index, Object data) {
        // Taps on other item types are ignored; a group row opens only when a router exists, but
        // it is marked read and redrawn in either case.
        if(data instanceof EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO){
            EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO selectedMyGroup = (EnterPrivacyChatEntity.ResDataDTO.MyGroupListDTO)data;
            if(mIPrivacyChatRouterCallback != null){
                Bundle bundle = new Bundle();
                bundle.putString("chatRoomId",selectedMyGroup.getRoomId());
                bundle.putString("groupNotice", mMyPrivacyChatListPresenter.getGroupNotice());
                //跳转到私聊窗口
                mIPrivacyChatRouterCallback.routerPrivacyChatFragment(bundle);
            }
            //将消息记录置为已读
            selectedMyGroup.setHasNew(false);
            //刷新item data为所选 群
            mMyPrivacyChatListAdapter.notifyItemChanged(index);

        }
    }

    /**
     * Reports false until the adapter has been created.
     */
    public boolean isHasNewMsg(){
        if(mMyPrivacyChatListAdapter != null){
            return  mMyPrivacyChatListAdapter.isHasNewMsg();
        }
        return false;
    }
}
