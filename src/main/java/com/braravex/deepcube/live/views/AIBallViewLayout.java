/*
 * Hosts the live message feed: a RecyclerView whose adapter is built from the presenter's LiveBean
 * list, an unread-message badge, and a bottom interaction view. The constructor fixes the order:
 * fetch the AiBallManager singleton, store the context, build the presenter through the
 * overridable initPresenter, inflate the layout, look up views in initView, then wire the adapter
 * and listeners. The presenter drives the view through the IAiBallView methods to insert or remove
 * rows, scroll and update the badge, and the host forwards its lifecycle through onStart to
 * onDestory. Subclasses extend initPresenter, initView and the playVideo and onMatchLinkSuccess
 * hooks.
 */
package com.braravex.deepcube.live.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.braravex.commonlib.util.StrUtil;
import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.live.AiBallManager;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.constract.AiBallConstract;
import com.braravex.deepcube.live.constract.AiBallLivePresenterImpl;
import com.braravex.deepcube.live.constract.AiBallPresenterImpl;
import com.braravex.deepcube.live.listener.OnVoiceRscognitionListener;
import com.braravex.deepcube.views.WrapContentLinearLayoutManager;
import com.braravex.xiaoning.R;

import java.util.List;

public class AIBallViewLayout extends FrameLayout implements  AiBallConstract.IAiBallView {

    protected LiveAdapter mLiveAdapter;
    protected LinearLayoutManager mLinearLayoutManager;

    private AiBallPresenterImpl mPresenter;
    private RecyclerView mRvList;

    private LiveBottomView mLiveBottomView;//底部交互view

    private TextView mTvNewsMsgNumber;//新消息提显
    /**
     * Unread count shown in the badge; it accumulates across showNewsMsgView calls and returns to
     * 0 only in cancelNewsMsgView.
     */
    protected int newMsgNumber=0;   //记录新消息的长度、

    protected AiBallManager mAiBallManager;
    /**
     * Set before initPresenter and initView run, so overrides called from the constructor can use
     * it.
     */
    protected final Context mContext;


    public AIBallViewLayout(@NonNull Context context) {
        this(context,null);
    }


    public AIBallViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AIBallViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAiBallManager = AiBallManager.getInstance(context.getApplicationContext());
        mContext=context;
        // initPresenter runs before inflation and must precede initListener, which builds the
        // adapter from mPresenter.getLiveBeans().
        mPresenter=initPresenter();
        //加载布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cubee_aiball_layout_aiball_live_main, this);
        initView(inflate);
        initListener();
    }

    protected  AiBallPresenterImpl initPresenter(){
        return new AiBallLivePresenterImpl(this,getContext());
    }

    protected void initView(View inflate) {
        mLiveBottomView=inflate.findViewById(R.id.cubee_aiball_liveBottomView);
        mRvList =  inflate.findViewById(R.id.cubee_aiball_rv_list);
        mTvNewsMsgNumber= (TextView)inflate. findViewById(R.id.cubee_aiball_tv_msg_number);
    }

    private void initListener(){
        //添加适配器
        mLiveAdapter =new LiveAdapter(getContext(), mPresenter.getLiveBeans());
        mRvList.setAdapter(mLiveAdapter);
        mRvList.addItemDecoration(new TimeLineDecoration(getContext(), 1));
        mLinearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvList.setLayoutManager(mLinearLayoutManager);
        //清除默认动画
        clearRecyclerViewItemAnimator();
        //监听RecyclerView滚动的监听事件
        recyclerViewScrollListener();
        mLiveAdapter.setPresenter(mPresenter);
        //新消息通知
        mTvNewsMsgNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位到新消息出现的位置
                scrollToNewsMsgPosition();
                //取消新消息的效果
                cancelNewsMsgView();
            }
        });
    }

    private void clearRecyclerViewItemAnimator(){
        // Zero durations and disabled change animations make inserted or updated rows appear at
        // once. The cast below assumes the animator is a SimpleItemAnimator, which RecyclerView's
        // default DefaultItemAnimator is.
        mRvList.getItemAnimator().setAddDuration(0);
        mRvList.getItemAnimator().setChangeDuration(0);
        mRvList.getItemAnimator().setMoveDuration(0);
        mRvList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void setOnVoiceRscognitionListener(OnVoiceRscognitionListener listener){
        // Only valid after construction, since mLiveBottomView is assigned in initView.
        mLiveBottomView.setOnVoiceRscognitionListener(listener);
    }


    public void initMatch(String matchId, String matchType, String matchInfo, long forwardTime, String questionId) {
        // A null or empty matchId leaves the presenter's match untouched; otherwise the id is
        // parsed with StrUtil.toInt.
        if(!TextUtils.isEmpty(matchId)) {
            mPresenter.setMatchInfo(StrUtil.toInt(matchId), matchType, matchInfo, forwardTime, questionId);
        }
    }


    @Override
    public void notifyItemRangeInserted(List<LiveBean> list,boolean scrollToBoom){
        mLiveAdapter.notifyItemRangeInsert(list);
        // scrollToBoom decides whether the feed jumps to the last row after the insert.
        if(scrollToBoom){
            scrollToBottom();
        }
    }



    @Override
    public void notifyItemInserted(LiveBean liveBean,boolean scrollToBoom){
        mLiveAdapter.notifyItemInsert(liveBean);
        if(scrollToBoom){
            scrollToBottom();
        }
    }

    @Override
    public void notifyItemRemovedByListPosition(int position){
        mLiveAdapter.notifyItemRemovedByListPosition(position);
    }

    @Override
    public void notifyItemRemovedByAdapterPosition(int position){
        mLiveAdapter.notifyItemRemovedByAdapterPosition(position);
    }

    @Override
    public LiveAdapter getAdapter() {
        return mLiveAdapter;
    }

    @Override
    public void scrollToBottom(){
        mRvList.scrollToPosition(mLiveAdapter.getItemCount()-1);
    }


    @Override
    public void scrollToPosition(int position){
        // Subtracts 1 only when the adapter has no header: position 5 scrolls to 4 without a
        // header and stays 5 with one.
        mRvList.scrollToPosition(position-(mLiveAdapter.getHeaderCount()>0?0:1));
    }

    @Override
    public boolean isShowNewMsgNumber() {
        return mTvNewsMsgNumber.getVisibility()==VISIBLE;
    }

    /**
     * True when the last visible position is at most 0 (no row or only the first), or when that
     * position minus the header count reaches the list's final index: with one header and 10
     * beans, last visible 10 gives 10-1=9 >= 9.
     */
    @Override
    public boolean isScrollBottom(List<LiveBean> liveBeans) {
        //查看视图是否在底部
        return mLinearLayoutManager.findLastVisibleItemPosition()<=0||
                mLinearLayoutManager.findLastVisibleItemPosition()-mLiveAdapter.getHeaderCount()>=liveBeans.size()-1;
    }

    /***
     * 显示新消息个数
     * @param newMsgNumber 新增的消息个数
     */
    @Override
    public void showNewsMsgView(int newMsgNumber) {
        this.newMsgNumber+=newMsgNumber;
        String originValue = mContext.getString(R.string.cubee_aiball_unread_message);
        // Counts above 99 show as "99+": 60 pending plus 50 new gives 110 and the badge reads 99+,
        // while the stored count stays 110.
        String value = String.format(originValue, this.newMsgNumber > 99 ? "99+" : this.newMsgNumber);
        mTvNewsMsgNumber.setText(value);
        mTvNewsMsgNumber.setVisibility(VISIBLE);
    }

    /**
     * 取消新消息显示
     */
    @Override
    public  void cancelNewsMsgView(){
        mTvNewsMsgNumber.setVisibility(GONE);
        newMsgNumber=0;
    }

    @Override
    public void showTips(String error_msg) {
        if (!TextUtils.isEmpty(error_msg)){
            // The cast requires this view's context to be an Activity.
            Tips.showTips((Activity) getContext(),error_msg);
        }

    }

    /**
     * 取消新消息的时候、根据新消息个数滚动到指定位置
     */
    private void scrollToNewsMsgPosition() {
        // Jumps to the first unread row counted from the end: 20 items and 3 unread scroll to 17;
        // with 25 unread the else branch clamps to the last row, 19.
        if(mLiveAdapter.getItemCount()>=newMsgNumber) {
            mRvList.getLayoutManager().scrollToPosition(mLiveAdapter.getItemCount() - newMsgNumber);
        }else{
            //以防越界
            mRvList.getLayoutManager().scrollToPosition(mLiveAdapter.getItemCount()-1);
        }
    }

    private void recyclerViewScrollListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //当前RecyclerView显示出来的最后一个的item的index
            private int lastVisibleItemPosition;
            //当前RecyclerView显示出来的第一个的item的index
            private int firstVisibleItemPosition;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are cached here because onScrollStateChanged reads them; before any
                // scroll they stay 0.
                lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount=mLinearLayoutManager.getChildCount();
                int totalItemCount=mLinearLayoutManager.getItemCount();
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时取消新消息提示
                if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
                    if (mTvNewsMsgNumber.getVisibility() == VISIBLE) {
                        mTvNewsMsgNumber.setVisibility(GONE);
                        cancelNewsMsgView();
                    }
                } else if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPosition = firstVisibleItemPosition;
                }
            }
        });
    }

    public void onStart(){
        mPresenter.onStart();
    }

    public void onResume(){
        mPresenter.onResume();
        AiBallManager.getInstance(getContext()).wakeUp();
    }

    public void onPause(){
        // Pauses the bound PlayService only when the manager and service exist and playback is
        // playing or preparing; unlike the other lifecycle methods, this one never calls the
        // presenter.
        if (!(mAiBallManager != null && mAiBallManager.getPlayService() != null &&
                (mAiBallManager.getPlayService().isPlaying() || mAiBallManager.getPlayService().isPreparing()))) {
            return;
        }
        mAiBallManager.getPlayService().playPause();
    }

    public void onStop(){
        mPresenter.onStop();
    }

    public void onDestory(){
        mPresenter.onDestory();
    }

    public void clearAllCache() {
        if(getContext()!=null){
            mPresenter.clearAllCache(getContext());
        }
    }

    @Override
    public void onMatchLinkSuccess(int linkCode, boolean isLinked) {
        //子界面实现
    }

    /**
     * Empty here; AIBallLivehallLayout overrides it to start its video player.
     */
    @Override
    public void playVideo(LiveVideoBean mLiveVideoBean) {
        //子页面实现
    }

}
