/*
 * Shows a live room's chat messages in a RecyclerView, with subclasses supplying the layout, views
 * and adapter through abstract hooks that init calls once. Incoming messages are posted to a
 * main-looper handler with a 400 ms delay, filtered in updateMessageData, and then either handed
 * to addNewComingMsg or added to the adapter. Adapter refreshes are merged into at most one
 * pending update message, and that update decides whether the "new messages below" tip is shown.
 * Tapping the tip or scrolling to the bottom hides it and asks the adapter to add its cached
 * messages. Detaching the view or calling clearAllMessage drops every pending handler message.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.interactionLiveRoom.adapter.ILRBaseMessageListAdapter;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemClickListener;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;

import java.util.LinkedList;
import java.util.List;

public abstract class ILRBaseMessageListComponent<T> extends FrameLayout implements View.OnClickListener {

    /**
     * Delay in milliseconds before a posted message is handled, and also the minimum gap between
     * two scheduled list refreshes.
     */
    private static final int MESSAGE_DELAY_TIME = 400;
    /**
     * Handler codes: TYPE_MESSAGE and TYPE_MESSAGE_LOCAL carry a message in obj, while
     * TYPE_MESSAGE_UPDATE_MSG carries none and only triggers a list refresh.
     */
    protected static final int TYPE_MESSAGE = 0x11;
    protected static final int TYPE_MESSAGE_LOCAL = 0x12;
    protected static final int TYPE_MESSAGE_UPDATE_MSG = 0x13;

    private SSportRecyclerview mRvMessageList;
    private ILRBaseMessageListAdapter mMessageAdapter;
    private View mVgNewMessageTips;
    private TextView mTvNewMessageContent;
    /**
     * Starts true; while it is true, updateMessageData skips server messages that
     * isLocalRepetition matches.
     */
    private boolean mIsUseLocalSend = true;

    //底部运营刷屏新消息容器
    protected View mVgBottomNewComingView;
    //顶部运营刷屏新消息容器
    protected View mVgTopNewComingView;
    //顶部运营刷屏消息队列
    protected final LinkedList<T> mTopNewComingItem = new LinkedList<T>();
    //底部运营刷屏消息队列
    protected final LinkedList<T> mBottomNewComingItem = new LinkedList<T>();

    private long mNewMessageLastTime = 0;//新消息刷新的时间
    /**
     * Uptime in ms at which the latest list refresh was scheduled, used to keep refreshes at least
     * MESSAGE_DELAY_TIME apart.
     */
    private long mLastUpdateMessageTime = 0;

    public ILRBaseMessageListComponent(Context context) {
        super(context);
        init(context, null);
    }

    public ILRBaseMessageListComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ILRBaseMessageListComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns the same flag as isUseLocalSend.
     */
    public boolean isUseLocal(){
        return mIsUseLocalSend;
    }

    /**
     * 设置 消息项点击事件
     */
    public void setOnMessageItemClickListener(OnMessageItemClickListener onMessageItemClickListener){
        if(mMessageAdapter != null){
            mMessageAdapter.setOnMessageItemClickListener(onMessageItemClickListener);
        }
    }

    /**
     * 设置 消息项长按事件
     */
    public void setOnMessageItemLongClickListener(OnMessageItemLongClickListener onMessageItemLongClickListener){
        if(mMessageAdapter != null){
            mMessageAdapter.setOnMessageItemLongClickListener(onMessageItemLongClickListener);
        }
    }

    /**
     * Every constructor calls this, so subclass overrides of the hooks run before the subclass's
     * own field initializers and constructor body, and they must not rely on subclass fields. The
     * getters run only after inflateLayout.
     */
    protected void init(Context context, AttributeSet attrs) {
        //加载视图
        inflateLayout(context);
        mRvMessageList = getMessageRecyclerView();
        mVgNewMessageTips = getNewMessageTipsLayout();
        mTvNewMessageContent = getNewMessageTextView();
        mVgTopNewComingView = getTopNewComingTipsView();
        mVgBottomNewComingView = getBottomNewComingView();
        //列表展示布局
        mMessageAdapter = createMessageListAdapter(context);
        // The recycler view and the tips view are dereferenced without checks, so
        // getMessageRecyclerView and getNewMessageTipsLayout must not return null.
        mRvMessageList.setAdapter(mMessageAdapter);
        mRvMessageList.setLayoutManager(getVerticalLayoutManager(context));
        // The listener hides the tip and adds cached messages once the list reaches the bottom.
        mRvMessageList.addOnScrollListener(new OnMessageScrollListener());
        mRvMessageList.setCanFadingBottom(false);
        //事件处理
        mVgNewMessageTips.setOnClickListener(this);
        // The tip starts hidden; hideNewMsgLayout changes it only when it is currently VISIBLE.
        hideNewMsgLayout();
    }

    /**
     * Subclasses may override this to use another layout manager.
     */
    protected RecyclerView.LayoutManager getVerticalLayoutManager(Context context) {
        StableLinearLayoutManager layoutManager = new StableLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    public ILRBaseMessageListAdapter getMessageAdapter() {
        return mMessageAdapter;
    }

    public boolean isUseLocalSend() {
        return mIsUseLocalSend;
    }

    public void setUseLocalSend(boolean useLocalSend) {
        mIsUseLocalSend = useLocalSend;
    }

    protected abstract void inflateLayout(Context context);

    protected abstract SSportRecyclerview getMessageRecyclerView();

    protected abstract View getNewMessageTipsLayout();

    protected abstract TextView getNewMessageTextView();

    protected abstract View getTopNewComingTipsView();

    protected abstract View getBottomNewComingView();

    protected abstract ILRBaseMessageListAdapter createMessageListAdapter(Context context);

    public void refreshData() {
        if (mMessageAdapter != null) {
            mMessageAdapter.refreshData();
        }
    }

    /**
     * Server messages wait a fixed 400 ms and are then handled on the main thread as TYPE_MESSAGE,
     * so isLocal is false for them. Null is ignored.
     */
    public void addMessage(T msg) {
        if (msg == null) {
            return;
        }
        final Handler mMsgHandler = this.mMsgHandler;
        long now = SystemClock.uptimeMillis();
        mNewMessageLastTime = (now - mNewMessageLastTime) < MESSAGE_DELAY_TIME ? mNewMessageLastTime + MESSAGE_DELAY_TIME : now;
        Message message = mMsgHandler.obtainMessage();
        message.what = TYPE_MESSAGE;
        message.obj = msg;
        mMsgHandler.sendMessageDelayed(message, MESSAGE_DELAY_TIME);
    }

    /**
     * Follows the same path as addMessage but is tagged TYPE_MESSAGE_LOCAL, so updateMessageData
     * never runs the repetition check on it.
     */
    public void addMessageLocal(T msg) {
        if (msg == null) {
            return;
        }
        final Handler mMsgHandler = this.mMsgHandler;
        Message message = mMsgHandler.obtainMessage();
        message.what = TYPE_MESSAGE_LOCAL;
        message.obj = msg;
        mMsgHandler.sendMessageDelayed(message, MESSAGE_DELAY_TIME);
    }

    /**
     * Adds the whole list to the adapter at once and bypasses updateMessageData, so no repetition
     * check, new-coming routing or onNewMessageAddToList callback runs for these items. Nothing
     * happens when there is no adapter.
     */
    public void addMessageBatch(List<T> chats) {
        if (CommonUtils.isListEmpty(chats)) {
            return;
        }
        if (mMessageAdapter != null) {
            this.mMessageAdapter.addMessageBatch(chats);
            final Handler mMsgHandler = this.mMsgHandler;
            long now = SystemClock.uptimeMillis();
            // Same 400 ms spacing as addMessage: refreshes are posted at the spaced time, and an
            // update that is already pending is kept and also covers this batch.
            now = (now - mLastUpdateMessageTime) < MESSAGE_DELAY_TIME ? mLastUpdateMessageTime + MESSAGE_DELAY_TIME : now;
            if (!mMsgHandler.hasMessages(TYPE_MESSAGE_UPDATE_MSG)) {
                mLastUpdateMessageTime = now;
                mMsgHandler.sendEmptyMessageAtTime(TYPE_MESSAGE_UPDATE_MSG, now);
            }
        }
    }


    /**
     * Runs on the main thread from the handler. Checks run in order: null, then server duplicates
     * of locally sent messages, then new-coming messages, which go to addNewComingMsg and never
     * reach the list or onNewMessageAddToList.
     */
    protected void updateMessageData(T chat, boolean isLocal) {
        if (chat == null) {
            return;
        }
        if (!isLocal && isUseLocal() && isLocalRepetition(chat)) {
            return;
        }
        if (isNewComingMsg(chat)) {
            addNewComingMsg(mVgTopNewComingView, mVgBottomNewComingView, chat);//此处需要子类自行去处理实现
            return;
        }
        if (mMessageAdapter != null) {
            this.mMessageAdapter.addMessage(chat);
            final Handler mMsgHandler = this.mMsgHandler;
            long now = SystemClock.uptimeMillis();
            // Example: if the last refresh was scheduled at 1000 and now is 1150, the refresh is
            // set for 1400; if now is 1500, it is set for 1500. If a refresh is already pending,
            // none is added, the pending one also shows this message, and mLastUpdateMessageTime
            // stays as it was.
            now = (now - mLastUpdateMessageTime) < MESSAGE_DELAY_TIME ? mLastUpdateMessageTime + MESSAGE_DELAY_TIME : now;
            if (!mMsgHandler.hasMessages(TYPE_MESSAGE_UPDATE_MSG)) {
                mLastUpdateMessageTime = now;
                mMsgHandler.sendEmptyMessageAtTime(TYPE_MESSAGE_UPDATE_MSG, now);
            }
        }
        // Called for every message that passed the filters, whether or not an adapter exists.
        onNewMessageAddToList(chat, isLocal);//消息加入列表后的回调
    }

    //判断是否为新来的消息（运营控制刷屏等）
    protected abstract boolean isNewComingMsg(T msg);

    //新消息刷屏
    protected void addNewComingMsg(View topView, View bottomView, T msg) {
    }


    /**
     * 本地消息是否已经收到服务器消息
     * @param msg
     * @return
     */
    protected boolean isLocalRepetition(T msg) {
        // The default reports no duplicates, so every server message is shown unless a subclass
        // overrides this.
        return false;
    }

    protected void onNewMessageAddToList(T msg, boolean isLocal) {
    }


    private void hideNewMsgLayout() {
        if (mVgNewMessageTips != null && mVgNewMessageTips.getVisibility() == View.VISIBLE) {
            mVgNewMessageTips.setVisibility(View.GONE);
        }
    }

    /**
     * Only switches the tip from GONE to VISIBLE, so an INVISIBLE tip stays invisible; the text is
     * refreshed on every call.
     */
    protected void showNewMsgLayout() {
        if (mVgNewMessageTips != null && mVgNewMessageTips.getVisibility() == View.GONE) {
            mVgNewMessageTips.setVisibility(View.VISIBLE);
        }
        if (mMessageAdapter != null && mVgNewMessageTips != null) {
            setNewMessageText(mMessageAdapter.getNewCount());
        }
    }

    /**
     * The base version shows a fixed label; num is the adapter's new-message count, available to
     * overrides.
     */
    protected void setNewMessageText(int num) {
        if (mTvNewMessageContent != null) {
            mTvNewMessageContent.setText("底部有新消息");
        }
    }

    /**
     * Posts to the RecyclerView's queue, so the adapter adds cached messages after the current
     * click or scroll callback returns rather than during it.
     */
    private void addCacheData() {
        if (mRvMessageList != null) {
            mRvMessageList.post(new Runnable() {
                @Override
                public void run() {
                    if (mMessageAdapter != null)
                        mMessageAdapter.addCachedMessageData();//添加缓存的消息到列表
                }
            });
        }
    }

    /**
     * Text that is null or not a number raises NumberFormatException, which is caught and leaves
     * the adapter's limit unchanged; for example "200" sets the limit to 200.
     */
    public void setLimitMessageSize(String limitSize) {
        if (mMessageAdapter == null)
            return;
        try {
            int limit = Integer.parseInt(limitSize);
            mMessageAdapter.setLimit(limit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every pending message, so messages that were posted but not yet handled are dropped
     * rather than shown.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mVgNewMessageTips) {
            addCacheData();
            hideNewMsgLayout();
        }
    }

    /**
     * Bound to the main looper, so all list changes happen on the UI thread no matter which thread
     * posts. obj is null for TYPE_MESSAGE_UPDATE_MSG, and only the other two cases use chat.
     */
    private Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            T chat = (T)msg.obj;
            switch (msg.what) {
                case TYPE_MESSAGE:
                    updateMessageData(chat, false);
                    break;
                case TYPE_MESSAGE_LOCAL:
                    updateMessageData(chat, true);
                    break;
                case TYPE_MESSAGE_UPDATE_MSG://更新消息合并记录
                    //更新消息列表
                    if (mMessageAdapter != null) {
                        mMessageAdapter.notifyUpdateList();
                        //判断当前列表是否滚动到底部
                        if (!mMessageAdapter.isSlideToBottom() && mMessageAdapter.getNewCount() != 0) {
                            showNewMsgLayout();
                        } else {
                            hideNewMsgLayout();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Pending messages are removed first, so nothing queued can be added after the adapter is
     * cleared.
     */
    public void clearAllMessage() {
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (mMessageAdapter != null) {
            mMessageAdapter.clearAllData();
        }
        if (mTopNewComingItem != null) {
            mTopNewComingItem.clear();
        }
        if (mBottomNewComingItem != null) {
            mBottomNewComingItem.clear();
        }
    }

    public void scrollToEnd() {
        if (mMessageAdapter != null) {
            mMessageAdapter.scrollToEnd();
        }
    }

    /**
     * Runs on every scroll step; while the adapter reports the bottom is reached, each step hides
     * the tip and posts another add of cached messages.
     */
    private class OnMessageScrollListener extends RecyclerView.OnScrollListener {

        int nNewState = -2;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            nNewState = newState;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mMessageAdapter != null) {
                if (mMessageAdapter.isSlideToBottom()) {//滚动到底部后，需要更新数据
                    hideNewMsgLayout();
                    addCacheData();
                }
            }
        }
    }
}
