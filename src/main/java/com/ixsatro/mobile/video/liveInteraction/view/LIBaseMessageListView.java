/*
 * Base view for a scrolling chat message list whose subclasses supply the layout, the
 * RecyclerView, the adapter and the tip views through abstract getters that init calls in a fixed
 * order. Incoming messages are posted to a main-thread Handler at staggered times and added to the
 * adapter one by one. A single pending refresh then tells the adapter to update and decides
 * whether the new-message tip is shown. Scrolling to the bottom or tapping the tip hides the tip
 * and asks the adapter to add its cached messages, and pending work is dropped on detach and on
 * clearAllMessage.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.liveInteraction.adapter.LIBaseMessageListAdapter;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemClickListener;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.widget.StableLinearLayoutManager;

import java.util.List;

public abstract class LIBaseMessageListView<T> extends FrameLayout implements View.OnClickListener{
    /**
     * Minimum spacing, in milliseconds of uptime, between scheduled message deliveries and between
     * scheduled refreshes.
     */
    private static final int MESSAGE_DELAY_TIME = 200;
    /**
     * Handler message codes: a pushed message, a locally sent message, and a list refresh.
     */
    protected static final int TYPE_MESSAGE = 17;
    protected static final int TYPE_MESSAGE_LOCAL = 18;
    protected static final int TYPE_MESSAGE_UPDATE_MSG = 19;
    private SSportRecyclerview mRvMessageList;
    private LIBaseMessageListAdapter mMessageAdapter;
    private View mVgNewMessageTips;
    private TextView mTvNewMessageContent;
    private boolean mIsUseLocalSend = true;
    protected  View mVgNewComingUserTips;
    private TextView mTvNewComingUserUserName;
    private TextView mTvNewComingUserTips;
    /**
     * Uptime at which the last pushed message was scheduled; while it is 0 the next message is
     * scheduled at the current time.
     */
    private long mNewMessageLastTime = 0;
    /**
     * Uptime of the last scheduled refresh, used in the same way to space refreshes.
     */
    private long mLastUpdateMessageTime = 0;
    /**
     * Bound to the main looper, so the adapter and view changes made here run on the UI thread
     * whichever thread calls addMessage or addMessageLocal.
     */
    private Handler mMsgHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            switch (msg.what){
                case TYPE_MESSAGE:
                    // The unchecked cast holds because addMessage and addMessageLocal are the only
                    // places that queue these codes, and both attach a T payload.
                    updateMessageData((T) obj,false);
                    break;
                case TYPE_MESSAGE_LOCAL:
                    updateMessageData((T) obj,true);
                    break;
                case TYPE_MESSAGE_UPDATE_MSG:
                    if (mMessageAdapter != null){
                        mMessageAdapter.notifyUpdateList();
                        // The tip is hidden when the list is at the bottom or the adapter reports
                        // no new items; otherwise it is shown with the adapter's new count.
                        if (mMessageAdapter.isSlideToBottom() || mMessageAdapter.getNewCount() == 0){
                            hideNewMsgLayout();
                        } else {
                            showNewMsgLayout();
                        }
                    }
                    break;
            }
        }
    };

    public LIBaseMessageListView(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public LIBaseMessageListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public LIBaseMessageListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Runs from the superclass constructor, so subclass overrides of the abstract getters execute
     * before the subclass's own field initializers. inflateLayout is called before any getter so
     * the getters can find the views it created, and the adapter is set before the layout manager
     * and scroll listener are attached.
     */
    private void init(Context context, AttributeSet attrs) {
        inflateLayout(context);
        mRvMessageList = getMessageRecyclerView();
        mVgNewMessageTips = getNewMessageTipsLayout();
        mTvNewMessageContent = getNewMessageTextView();

        mVgNewComingUserTips = getNewComingUserTips();
        mTvNewComingUserUserName = getNewComingUserNameTextView();
        mTvNewComingUserTips = getNewComingUserTipsTextView();
        mMessageAdapter = createMessageListAdapter(context);
        mRvMessageList.setAdapter(mMessageAdapter);
        mRvMessageList.setLayoutManager(getVerticalLayoutManager(context));
        mRvMessageList.addOnScrollListener(new OnMessageScrollListener());
        mRvMessageList.setCanFadingBottom(false);
        mVgNewMessageTips.setOnClickListener(this);
        // The new-message tip starts hidden.
        hideNewMsgLayout();
    }

    /**
     * Same flag as isUseLocalSend; updateMessageData reads it through this method.
     */
    public boolean isUseLocal() {
        return mIsUseLocalSend;
    }

    /**
     * 消息列表item 点击监听
     * @param onMessageItemClickListener
     */
    public void setOnMessageItemClickListener(OnMessageItemClickListener onMessageItemClickListener){
        if (mMessageAdapter != null){
            mMessageAdapter.setOnMessageItemClickListener(onMessageItemClickListener);
        }
    }

    /**
     * 消息列表item 长按监听
     * @param onMessageItemLongClickListener
     */
    public void setOnMessageItemLongClickListener(OnMessageItemLongClickListener onMessageItemLongClickListener){
        if (mMessageAdapter != null){
            mMessageAdapter.setOnMessageItemLongClickListener(onMessageItemLongClickListener);
        }
    }

    public LIBaseMessageListAdapter getMessageAdapter() {
        return mMessageAdapter;
    }

    public boolean isUseLocalSend() {
        return mIsUseLocalSend;
    }

    /**
     * When false, pushed messages skip the isLocalRepetition check and are always added.
     */
    public void setUseLocalSend(boolean useLocalSend) {
        this.mIsUseLocalSend = useLocalSend;
    }

    /**
     * Protected so subclasses can supply another layout manager; the default is a vertical
     * StableLinearLayoutManager.
     */
    protected RecyclerView.LayoutManager getVerticalLayoutManager(Context context) {
        StableLinearLayoutManager layoutManager = new StableLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    /**
     * 刷新
     */
    public void refreshData(){
        if (mMessageAdapter != null){
            mMessageAdapter.refreshData();
        }
    }

    /**
     * 添加消息
     * @param message
     */
    public void addMessage(final T message){
        if (message == null){
            return;
        }
        long newMessageTime = SystemClock.uptimeMillis();//当前时间
        // Spaces pushed messages at least MESSAGE_DELAY_TIME apart. Example: last scheduled at 950
        // and now 1000 gives 1000 − 950 = 50 < 200, so this one is scheduled at 1150 and becomes
        // the new last time. A burst therefore drains one message per 200 ms, and the schedule can
        // run ahead of the clock.
        newMessageTime = newMessageTime - mNewMessageLastTime < MESSAGE_DELAY_TIME ? mNewMessageLastTime + MESSAGE_DELAY_TIME : newMessageTime;
        mNewMessageLastTime = newMessageTime;
        Message msg = mMsgHandler.obtainMessage();
        msg.what = TYPE_MESSAGE;
        msg.obj = message;
        // sendMessageAtTime takes an uptimeMillis time base, matching the SystemClock.uptimeMillis
        // value above.
        mMsgHandler.sendMessageAtTime(msg,mNewMessageLastTime);
    }

    /**
     * 添加本地消息
     * @param message 消息
     */
    public void addMessageLocal(final T message){
        if (message == null){
            return;
        }
        Message msg = mMsgHandler.obtainMessage();
        msg.what = TYPE_MESSAGE_LOCAL;
        msg.obj = message;
        // Local messages skip the spacing and are delivered on the next handler turn, ahead of
        // pushed messages still scheduled in the future.
        mMsgHandler.sendMessage(msg);
    }

    /**
     * 批量添加消息
     * @param message
     */
    public void addMessageBatch(List<T> message){
        if (CommonUtils.isListEmpty(message)){
            return;
        }
        if (mMessageAdapter != null){
            // Batch items go straight into the adapter, without the per-message spacing or the
            // local-repetition check; only the refresh is scheduled.
            mMessageAdapter.addMessageBatch(message);
            long newMessageTime = SystemClock.uptimeMillis();//当前时间
            newMessageTime = newMessageTime - mLastUpdateMessageTime < MESSAGE_DELAY_TIME ? mLastUpdateMessageTime + MESSAGE_DELAY_TIME : newMessageTime;
            // Only one refresh is ever pending: a queued refresh is kept and also covers this
            // add, instead of being pushed back or stacked.
            if (!mMsgHandler.hasMessages(TYPE_MESSAGE_UPDATE_MSG)){
                mLastUpdateMessageTime = newMessageTime;
                // Batch refreshes fire one extra MESSAGE_DELAY_TIME later than single-message
                // ones: with now at 1000 and no recent refresh, this refresh fires at 1200.
                mMsgHandler.sendEmptyMessageAtTime(TYPE_MESSAGE_UPDATE_MSG, newMessageTime + MESSAGE_DELAY_TIME);
            }
        }
    }

    protected void updateMessageData(final T message,boolean isSelf){
        updateMessageData(message,isSelf,false);
    }

    /**
     * Drops a pushed message when local send is enabled and isLocalRepetition matches it.
     * Otherwise it adds the message to the adapter and schedules one refresh, spaced like
     * addMessage.
     */
    protected void updateMessageData(final T message,boolean isSelf,boolean isNewComing){
        if (message == null){
            return;
        }
        if (!isSelf && isUseLocal() && isLocalRepetition(message)){
            //如果本地消息已发送，直接不在添加接口推送的消息
            return;
        }
        if (mMessageAdapter != null){
            mMessageAdapter.addMessage(message);
            long newMessageTime = SystemClock.uptimeMillis();//当前时间
            newMessageTime = newMessageTime - mLastUpdateMessageTime < MESSAGE_DELAY_TIME ? mLastUpdateMessageTime + MESSAGE_DELAY_TIME : newMessageTime;
            if (!mMsgHandler.hasMessages(TYPE_MESSAGE_UPDATE_MSG)){
                mLastUpdateMessageTime = newMessageTime;
                // Example: last refresh at 1000 and now 1100, so this refresh is queued for 1200;
                // any add before 1200 finds it pending and queues nothing more.
                mMsgHandler.sendEmptyMessageAtTime(TYPE_MESSAGE_UPDATE_MSG,newMessageTime);
            }
        }
    }

    protected abstract TextView getNewMessageTextView();

    protected abstract View getNewMessageTipsLayout();

    protected abstract SSportRecyclerview getMessageRecyclerView();

    protected abstract LIBaseMessageListAdapter createMessageListAdapter(Context context);

    protected abstract void inflateLayout(Context context);

    protected abstract TextView getNewComingUserNameTextView();

    protected abstract View getNewComingUserTips();

    protected abstract TextView getNewComingUserTipsTextView();

    /**
     * Hook for subclasses to recognise a pushed copy of a message already added locally; the
     * default never matches, so nothing is dropped.
     */
    protected boolean isLocalRepetition(final T message){
        return false;
    }


    /**
     * While the list scrolls and the adapter reports it is at the bottom, this hides the tip and
     * releases cached messages.
     */
    private class OnMessageScrollListener extends RecyclerView.OnScrollListener{
        int nNewState = -2;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            nNewState = newState;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mMessageAdapter != null){
                if (mMessageAdapter.isSlideToBottom()){
                    hideNewMsgLayout();
                    // This can run on many scroll frames in a row, and each call posts another
                    // flush.
                    addCacheData();
                }
            }
        }
    }

    private void hideNewMsgLayout(){
        if (mVgNewMessageTips != null && mVgNewMessageTips.getVisibility() == VISIBLE){
            mVgNewMessageTips.setVisibility(GONE);
        }
    }

    /**
     * Protected so subclasses can show the tip; the label is refreshed on every call, even when
     * the tip is already visible.
     */
    protected void showNewMsgLayout(){
        if (mVgNewMessageTips != null && mVgNewMessageTips.getVisibility() == GONE){
            mVgNewMessageTips.setVisibility(VISIBLE);
        }
        if (mMessageAdapter != null && mVgNewMessageTips != null){
            setNewMessageText(mMessageAdapter.getNewCount());
        }
    }

    /**
     * Sets a fixed label; count is passed so subclasses that override this can show it.
     */
    protected void setNewMessageText(int count){
        if (mTvNewMessageContent != null){
            mTvNewMessageContent.setText("底部有新消息");
        }
    }

    /***
     * 显示未刷出来的数据
     */
    private void addCacheData() {
        // Posts the flush to run after the current callback, since RecyclerView rejects adapter
        // changes made while it is scrolling or computing a layout.
        if (mRvMessageList != null){
            mRvMessageList.post(new Runnable() {
                @Override
                public void run() {
                    if (mMessageAdapter != null){
                        mMessageAdapter.addCachedMessageData();
                    }
                }
            });
        }
    }


    /**
     * 设置缓存的大小
     * @param limitSize
     */
    public void setLimitMessageSize(String limitSize) {
        // Ignored when there is no adapter. A decimal string such as "50" sets the adapter limit
        // to 50, while a non-numeric or null string leaves the limit unchanged and only prints the
        // stack trace.
        if (mMessageAdapter == null){
            return;
        }
        try{
            int limit = Integer.parseInt(limitSize);
            mMessageAdapter.setLimit(limit);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending delivery and refresh, including spaced messages not yet shown, so
        // the handler queue holds no reference to this view after detach.
        if (mMsgHandler != null){
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the tip flushes cached messages and hides it.
        if (v == mVgNewMessageTips){
            //点击了底部的未读消息
            addCacheData();
            hideNewMsgLayout();
        }
    }

    public void clearAllMessage(){
        // Pending messages are cleared first so queued deliveries cannot re-add items after the
        // adapter is emptied. The spacing timestamps are kept, so the next message is still spaced
        // from the last scheduled one.
        if (mMsgHandler != null){
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (mMessageAdapter != null){
            mMessageAdapter.clearAllData();
        }
    }

    public void scrollToEnd(){
        if (mMessageAdapter != null){
            mMessageAdapter.scrollToEnd();
        }
    }
}
