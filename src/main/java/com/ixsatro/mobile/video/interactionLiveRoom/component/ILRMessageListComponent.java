/*
 * Adds two arrival banners on top of the message list. Arrival messages from VIP or VIP-plus users
 * queue for a top banner, and all others queue for a bottom banner. addNewComingMsg appends to the
 * matching LinkedList and starts showing only when the delegate reports no animation running for
 * that banner. Each finished animation calls back through IILRNewComingMSGAnimatorCallback, which
 * shows the next queued message, so a queue drains one message per animation. Bottom messages are
 * drawn through view holders cached per message type.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.adapter.LiveChatAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.ILRBaseMessageListAdapter;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.ILRMessageListAdapter;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.viewholder.ILRBaseViewHolder;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRNewComingMSGAnimatorCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.LinkedList;

public class ILRMessageListComponent extends ILRBaseMessageListComponent<LiveMessageEntity> implements IILRNewComingMSGAnimatorCallback {

    private ILRMsgAnimatorDelegate mMsgAnimatorDelegate;
    private SparseArray<ILRBaseViewHolder> mBottomNewComingMap;


    public ILRMessageListComponent(Context context) {
        super(context);
    }

    public ILRMessageListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ILRMessageListComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // The delegate gets this as its callback, so its finished animations come back to
        // onTopMsgAnimFinished and onBottomMsgAnimFinished.
        mMsgAnimatorDelegate = new ILRMsgAnimatorDelegate(this);
        mBottomNewComingMap = new SparseArray<>();
    }

    @Override
    protected void inflateLayout(Context context) {
        inflate(context, R.layout.layout_ilr_message_list, this);
    }

    @Override
    protected SSportRecyclerview getMessageRecyclerView() {
        return findViewById(R.id.rv_message_list);
    }

    @Override
    protected View getNewMessageTipsLayout() {
        return findViewById(R.id.ll_new_msg_tips);
    }

    @Override
    protected TextView getNewMessageTextView() {
        return findViewById(R.id.tv_new_msg_tips_content);
    }

    @Override
    protected ILRBaseMessageListAdapter createMessageListAdapter(Context context) {
        return new ILRMessageListAdapter(context);
    }

    @Override
    protected View getTopNewComingTipsView() {
        return findViewById(R.id.ll_ilr_top_new_coming);
    }

    @Override
    protected View getBottomNewComingView() {
        return findViewById(R.id.fl_ilr_bottom_new_coming_root);
    }

    @Override
    protected boolean isNewComingMsg(LiveMessageEntity message) {
        // Types 1202 and 5011 count as arrival messages. Null and every other type return false.
        if (message != null) {
            if (isOtherNewComing(message)) {
                return true;
            } else return message.getType() == 5011;
        }
        return false;
    }

    private boolean isOtherNewComing(LiveMessageEntity message) {
        return message.getType() == 1202;
    }

    public boolean isSupportMsg(LiveMessageEntity message) {
        // Returns true for every message, null included, since the entity isn't examined.
        return true;
    }

    @Override
    protected void addNewComingMsg(View vgTopNewComingView, View vgBottomNewComingView, LiveMessageEntity message) {
        super.addNewComingMsg(vgTopNewComingView, vgBottomNewComingView, message);
        // The message has already gone to super before this check, so an invalid activity skips
        // only the banner queues.
        if (!CommonUtils.isActivityValid(getContext())){
            return;
        }
        // A message without extra can't be checked for VIP status and goes to the bottom queue.
        if (message.getExtra() != null && (LiveChatAdapter.isVip(message.getExtra().getUser_level()) || LiveChatAdapter.isVipPlus(message.getExtra().getUser_level_plus()))) {
            mTopNewComingItem.add(message);
            // The queue is trimmed right after each add, so a burst of arrivals during an
            // animation can't grow it past the limit by more than one entry.
            clearOverFlowMessageList(mTopNewComingItem);
            if (!mMsgAnimatorDelegate.isTopMsgRunning()) {
                showTopMsg();
            }
        } else {
            mBottomNewComingItem.add(message);
            clearOverFlowMessageList(mBottomNewComingItem);
            if (!mMsgAnimatorDelegate.isBottomMsgRunning()) {
                showBottomMsg();
            }
            Logcat.e("InteractionLiveRoom", "addNewComingMsg: Bottom size ");
        }
    }

    private void clearOverFlowMessageList(LinkedList<LiveMessageEntity> list) {
        // Trimming starts only past 300 entries. Each removal shrinks the list and shifts later
        // items, so the loop removes every second entry from index 1 on. For example, 301 entries
        // lose originals 1, 3, …, 149 and keep 226. That is 75 removals, because the loop stops
        // when i reaches size/3. The head at index 0 is never removed.
        final int maxListSize = 300;
        if (list != null && list.size() > maxListSize) {
            for (int i = 0; i < list.size() / 3; i++) {
                list.remove(i + 1);
            }
        }
    }

    private void showTopMsg() {
        if (mTopNewComingItem.isEmpty()) {
            return;
        }
        if (mVgTopNewComingView == null) {
            return;
        }
        // add appends at the tail and pollLast takes from the tail, so the newest queued arrival
        // shows first and older ones wait.
        LiveMessageEntity entity = mTopNewComingItem.pollLast();
        // An entry without extra is consumed without animating. Since no animation then ends,
        // showTopMsg isn't called again until the next VIP arrival.
        if (entity != null && entity.getExtra() != null) {
            ImageView topNewComingVipPlus = findViewById(R.id.iv_ilr_top_new_coming_vip_plus);
            ImageView topNewComingVip = findViewById(R.id.iv_ilr_top_new_coming_vip);
            ImageView topNewComingPkg = findViewById(R.id.iv_ilr_top_new_coming_pkg);
            setIdentifyIcons(topNewComingVipPlus, topNewComingVip, topNewComingPkg, entity);
            TextView topNewComingContent = findViewById(R.id.tv_ilr_top_new_coming_content);
            topNewComingContent.setText(entity.getExtra().getLimitLengthNickName() + ": " + entity.getText());
            mMsgAnimatorDelegate.startTopMsgAnim(mVgTopNewComingView);
        }
        Logcat.e("InteractionLiveRoom", "addNewComingMsg: TOP ");
    }

    private void setIdentifyIcons(ImageView topNewComingVipPlus, ImageView topNewComingVip, ImageView topNewComingPkg, LiveMessageEntity peek) {
        if (!CommonUtils.isActivityValid(getContext())){
            return;
        }
        // When the shared icon config is present, the badges load its icon URLs through Glide;
        // otherwise bundled drawables are used. Each badge is shown or hidden on its own, so one
        // user can carry all three.
        boolean isVip = LiveChatAdapter.isVip(peek.getExtra().getUser_level());
        boolean isVipPlus = LiveChatAdapter.isVipPlus(peek.getExtra().getUser_level_plus());
        String isSupportTeam = peek.getExtra().getIsPkg();
        NewStaticConfigEntity.RetDataBean.CommonIconConfig commonIconConfig = SSApplication.sCommonIconConfig;
        if (commonIconConfig != null) {
            if (isVipPlus) {
                topNewComingVipPlus.setVisibility(VISIBLE);
                if (CommonUtils.isActivityValid(getContext()))
                    Glide.with(topNewComingVipPlus.getContext()).load(commonIconConfig.getVipPlusIcon()).into(topNewComingVipPlus);
            } else {
                topNewComingVipPlus.setVisibility(GONE);
            }

            if (isVip) {
                topNewComingVip.setVisibility(VISIBLE);
                if (CommonUtils.isActivityValid(getContext()))
                    Glide.with(topNewComingVip.getContext()).load(commonIconConfig.getVipIcon()).into(topNewComingVip);
            } else {
                topNewComingVip.setVisibility(GONE);
            }

            // The support-team badge shows only when getIsPkg is exactly the string 1.
            if (TextUtils.equals("1", isSupportTeam)) {
                topNewComingPkg.setVisibility(VISIBLE);
                if (CommonUtils.isActivityValid(getContext()))
                    Glide.with(topNewComingPkg.getContext()).load(commonIconConfig.getPkgIcon()).into(topNewComingPkg);
            } else {
                topNewComingPkg.setVisibility(GONE);
            }
        } else {
            if (isVipPlus) {
                topNewComingVipPlus.setVisibility(VISIBLE);
                topNewComingVipPlus.setImageResource(R.drawable.mine_top_profess_member_icon_chat);
            } else {
                topNewComingVipPlus.setVisibility(GONE);
            }

            if (isVip) {
                topNewComingVip.setVisibility(VISIBLE);
                topNewComingVip.setImageResource(R.drawable.mine_top_ordinary_member_icon_chat);
            } else {
                topNewComingVip.setVisibility(GONE);
            }

            if (TextUtils.equals("1", isSupportTeam)) {
                topNewComingPkg.setVisibility(VISIBLE);
                topNewComingPkg.setImageResource(R.drawable.ic_mine_top_pkg_icon_chat);
            } else {
                topNewComingPkg.setVisibility(GONE);
            }
        }
    }

    private void showBottomMsg() {
        if (mVgBottomNewComingView == null){
            return;
        }
        if (!CommonUtils.isActivityValid(getContext())){
            return;
        }
        // Unlike the top banner, the bottom one fills a view holder chosen by message type. If no
        // holder comes back, the entry is dropped without animating and the chain stops until the
        // next addNewComingMsg.
        if (!mBottomNewComingItem.isEmpty()) {
            LiveMessageEntity entity = mBottomNewComingItem.pollLast();
            if (entity != null && entity.getExtra() != null) {
                Logcat.e("InteractionLiveRoom", "addNewComingMsg: Bottom visible 1");
                ILRBaseViewHolder viewHolder = getViewHolderByMsg(entity);
                if (viewHolder != null) {
                    Logcat.e("InteractionLiveRoom", "addNewComingMsg: Bottom visible 2");
                    viewHolder.setData(entity);
                    mMsgAnimatorDelegate.showBottomMsgAnim(mVgBottomNewComingView);
                }
            }
            Logcat.e("InteractionLiveRoom", "addNewComingMsg: Bottom visible 3  size ");
        } else {
            Logcat.e("InteractionLiveRoom", "addNewComingMsg: Bottom gone ");
        }
    }

    private ILRBaseViewHolder getViewHolderByMsg(LiveMessageEntity msg) {
        // One holder per message type is created lazily on the bottom banner view and then reused.
        // Repeated types rebind the same views through setData.
        ILRBaseViewHolder holder = mBottomNewComingMap.get(msg.getType());
        if (holder == null) {
            holder = ILRBaseViewHolder.createViewHolder(msg.getType(), mVgBottomNewComingView);
            mBottomNewComingMap.put(msg.getType(), holder);
        }
        return holder;
    }

    @Override
    protected void onNewMessageAddToList(LiveMessageEntity message, boolean isLocal) {
        // The bottom banner stays visible after its animation ends. It is hidden here only when no
        // bottom animation runs and its queue is empty, that is, on the first list message after
        // the last arrival has played.
        if (!mMsgAnimatorDelegate.isBottomMsgRunning() && mBottomNewComingItem.isEmpty()) {
            mVgBottomNewComingView.setVisibility(GONE);
        }
        Logcat.e("InteractionLiveRoom", "updateMessageData: Bottom gone size ");
    }

    @Override
    public void onTopMsgAnimFinished() {
        // Called when the top animation ends normally. An empty queue makes showTopMsg return,
        // which ends the chain.
        showTopMsg();
    }

    @Override
    public void onBottomMsgAnimFinished() {
        // Same chain for the bottom banner. A cancelled animation doesn't call back, so the queue
        // then waits for the next addNewComingMsg.
        showBottomMsg();
    }
}
