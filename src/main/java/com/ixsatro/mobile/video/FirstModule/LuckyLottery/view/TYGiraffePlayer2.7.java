package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventAdapter;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.MultiVideoModule.MultyDotUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.utils.BitmapTools;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;

import java.util.LinkedList;
import java.util.List;

/**
 * 视频播放器的封装，提供统计上报、播服广告等功能
 **/
public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {

    CountDownTimer firstLoadTimer;
    private boolean isRedRainDown;
    private Bitmap mBitmap;
    RelativeLayout marquee_rl;
    private int screenHeightPixels;
    private int screenWidthPixels;
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE;
    private int STATUS_LOADING;
    private int STATUS_PLAYING;
    private int STATUS_COMPLETED;
    private int STATUS_NO_NETWORK;
    private int status;
    private MultyDotUtils multyDotUtils;
    public LinkedList<Bitmap> mCacheBitmap;
    private View rootView;
    private Query $;
    private RelativeLayout rootLayout;
    public RSVideoView videoView;
    public MultiVideoView multiView;
    private IQYPlayer mIQYPlayer;
    public ImageView img_video_bac;

    private boolean isPlayAd = false;

    private boolean isShowPrompt = false;
    private int showPromptNum = 0;
    private int loadingCount = 0;

    ImageView video_logo_img, mVideoMultyLogoImg;

    private String matchid;



    public NavVideViewCallBack callBack;

    private Runnable oncomplete;


    private Handler handler;


    @Override
    public void onLoadingStart() {
        Logcat.d("GiraffePlayer2", "onLoadingStart()----------");
        statusChange(STATUS_LOADING);
        // Messages 7 and 6 are queued when buffering starts and removed when it ends, so they only
        // take effect while loading goes on.
        handler.sendEmptyMessage(7);
        handler.sendEmptyMessage(6);
        if (null != callBack){
            callBack.onVPBuffering();
        }
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d("GiraffePlayer2", "onLoadingEnd()----------status-------" + status);
        // Prompt and loading counters restart on every buffer end, so they count only the current
        // buffering stretch.
        showPromptNum = 0;
        loadingCount = 0;
        handler.removeMessages(7);
        handler.removeMessages(6);
        showSpeed(false, false);
        // Buffering may finish after an error, completion or network loss; playback is paused then
        // so the end state stays in place.
        if (status == STATUS_ERROR || status == STATUS_COMPLETED || status == STATUS_NO_NETWORK) {
            playPause();
        } else if (isPlaying()) {
            statusChange(STATUS_PLAYING);
        }
        // The first-load timer is only needed until the first buffering finishes; it is cancelled
        // and cleared here so it runs once.
        if (firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

        if (null != callBack){
            callBack.onVPPlaying();
        }
    }

    @Override
    public void onEnd() {
        Logcat.d("GiraffePlayer2", "onEnd()----------");
        // The seconds listener is cleared first so no task ticks arrive after playback has ended.
        TYHomeTaskUtils.shared().setSecListener(null);

        // Completion and the oncomplete callback only run with a network; without one the end is
        // treated as a network loss instead.
        if (hasNetwork()) {
            statusChange(STATUS_COMPLETED);

            // While an ad plays, the end of the ad resets status to idle and shows the next cached
            // frame over the video, so the switch to the main content does not flash black.
            if (isPlayAd()) {
                status = STATUS_IDLE;
                // Each ad end takes one bitmap off the front of the cache; an empty cache just
                // leaves the background unchanged.
                if (mCacheBitmap.size()>0) {
                    Bitmap bitmap = mCacheBitmap.remove(0);
                    if (bitmap != null) {
                        img_video_bac.setImageBitmap(bitmap);
                        img_video_bac.setVisibility(View.VISIBLE);
                    }
                }
                stop();
            }
            oncomplete.run();
        } else {
            statusChange(STATUS_NO_NETWORK);
        }

        // Pending timed messages are dropped so none of them act on a player that is being
        // stopped.
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(6);
        videoView.stop();
        if(mIQYPlayer != null) {
            mIQYPlayer.stop();
        }

        if (null != callBack){
            callBack.onVPComplete();
        }
    }

    /**
     * Used around moving the video surface to another parent; errors from the player are only
     * printed so the move can go on.
     */
    public void pauseForSurfaceReparent() {
        try {
            if(mIQYPlayer != null) {
                mIQYPlayer.onVideoPaused();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void resumeForSurfaceReparent() {
        try {
            if(mIQYPlayer != null) {
                mIQYPlayer.onVideoResumed();
                // SeekTo(-1L) follows the resume after the surface has moved to a new parent.
                mIQYPlayer.SeekTo(-1L);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onOutMultiMode() {
        //退出多机位模式
        callBack.onOutMultiMode();
        changeVideoLayoutParams(true);
        refreshAlEventData();
        if (marquee_rl != null)marquee_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOutMultiDotMode() {
        //退出多视点模式
        callBack.onOutMultiDotMode();
        rl_event_fl.setVisibility(View.VISIBLE);
        changeVideoLayoutParams(true);
        refreshAlEventData();
        fullScreenShow(true);
        updateBackViewState(true);
        removeMultiLogoImg();
        video_logo_img.setVisibility(View.VISIBLE);
        if (marquee_rl != null)marquee_rl.setVisibility(View.VISIBLE);
    }

    public void refreshAlEventData(){
        if (CacheUtils.mCacheAlEventEntity != null) {
            showAlEventData(CacheUtils.mCacheAlEventEntity);
        }
    }

    @Override
    public void onSetMainMute(boolean mute) {
        //设置主内核是否静音 true 静音
        Logcat.d("GiraffePlayer2", "onSetMainMute---------" + mute);
        videoView.setMute(mute);
        if (null != mIQYPlayer){
            mIQYPlayer.setMute(mute);
        }
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
        hide(true);
        if (null != callBack) {
            callBack.onEnterMultiDotMode();
            callBack.onEnterRedRainAndAnswerMode();
        }
        if (marquee_rl != null){
            marquee_rl.setVisibility(View.INVISIBLE);
        }
        rootLayout.setBackgroundResource(R.mipmap.icon_red_rain_enter_back);
    }

    @Override
    public void onStartExitRedRainAnswerMode() {
        // Restores the normal logo margins and makes the status and speed layouts fill the player
        // again.
        FrameLayout.LayoutParams layoutParamsLogo = (FrameLayout.LayoutParams) video_logo_img.getLayoutParams();
        layoutParamsLogo.setMargins(30,30, 30, 30);
        rootLayout.setBackgroundColor(Color.BLACK);

        RelativeLayout statusRL = (RelativeLayout) $.id(R.id.app_video_status).getView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusRL.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        statusRL.setLayoutParams(layoutParams);

        RelativeLayout speedRL = (RelativeLayout) $.id(R.id.app_video_speed_rl).getView();
        RelativeLayout.LayoutParams layoutSpeedParams = (RelativeLayout.LayoutParams) speedRL.getLayoutParams();
        layoutSpeedParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutSpeedParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
        // Screen size is read again on exit because it may have changed during red rain and answer
        // mode, and changeVideoLayoutParams runs after it.
        screenHeightPixels = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
        screenWidthPixels = rootView.getContext().getResources().getDisplayMetrics().widthPixels;
        changeVideoLayoutParams(true);
        if (null != callBack) {
            callBack.onOutMultiDotMode();
            callBack.onExitRedRainAndAnswerMode();
        }
        rootLayout.setBackgroundColor(Color.BLACK);
        // The ad layout is shown again only when an ad was playing.
        if (isPlayAd){
            $.id(R.id.live_ad_rl).visibility(View.VISIBLE);
        }
    }

    @Override
    public void onListShowEvent(String eventStr) {
        UploadUtil.getInstance().uploadBMScreenListShow(eventStr,matchid);
    }

    @Override
    public void onListClickEvent(int vType, String vid,String rseat, String evenStr) {
        // For vType 1 the id goes into the first id slot of the upload, otherwise into the second;
        // the switch and close uploads follow the same rule.
        if (vType == 1){
            UploadUtil.getInstance().uploadBMScreenListClick(vType+"","mini_screen_list",matchid,vid,"",rseat,evenStr);
        }else {
            UploadUtil.getInstance().uploadBMScreenListClick(vType+"","mini_screen_list",matchid,"",vid,rseat,evenStr);
        }

    }

    @Override
    public void onSwitchScreenEvent(int vType,String vid) {
        if (vType == 1){
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_switch",matchid,vid,"");
        }else {
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_switch",matchid,"",vid);
        }
    }

    @Override
    public void onCloseSmallEvent(int vType,String vid) {
        if (vType == 1){
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_close",matchid,vid,"");
        }else {
            UploadUtil.getInstance().uploadBMScreenSwitch(vType+"","mini_screen_close",matchid,"",vid);
        }
    }

    private AIEventAdapter aiEventAdapter;
    private RecyclerView event_rc;
    private FrameLayout event_fl;
    private ImageView img_drect;
    private RelativeLayout rl_event_fl;


    public void initMultyView() {
        event_rc = (RecyclerView) $.id(R.id.event_rc).getView();
        event_fl = (FrameLayout) $.id(R.id.event_fl).getView();
        img_drect = (ImageView) $.id(R.id.image_drect).getView();
        img_drect.setVisibility(View.GONE);
        rl_event_fl = (RelativeLayout) $.id(R.id.rl_event_fl).getView();
        // Outline clipping needs Lollipop or later; on older versions the frame is left unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            event_fl.setClipToOutline(true);
        }
        event_rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logcat.e("--------当前 滚动的距离",dx+"");
                // The jump-back arrow shows only after the first item has scrolled out of view,
                // and its animation stops when the list is back at the start.
                if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0){
                    img_drect.setVisibility(View.VISIBLE);
                    multyDotUtils.animateRedirect(img_drect);
                }else {
                    img_drect.setVisibility(View.GONE);
                    multyDotUtils.endAnimateRedirect();

                }

            }
        });

        img_drect.setOnClickListener(v -> {
            if (event_rc != null) {
                // Posted so the scroll runs on the next frame of the list.
                event_rc.post(() -> event_rc.smoothScrollToPosition(0));
            }
        });
    }

    ImageView mViewDotBac;

    //启用/禁用多视点模式背景图
    public void updateBackViewState(boolean remove){
        if (rootView.getContext() == null) return;
        Context context = rootView.getContext();
        if (remove) {
            // Removal only happens while the view still has a parent, so repeated calls do
            // nothing.
            if (mViewDotBac != null && mViewDotBac.getParent() != null) {
                mViewDotBac.setBackgroundResource(0);
                rootLayout.removeView(mViewDotBac);
            }
        } else {
            mViewDotBac = new ImageView(context);
            mViewDotBac.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The background bitmap is decoded once at screen size and reused on later calls.
            if (mBitmap == null) {
                mBitmap = BitmapTools.decodeSampledBitmapFromResource(rootView.getContext().getResources(),R.drawable.icon_multi_video_bac,
                        rootView.getContext().getResources().getDisplayMetrics().widthPixels,
                        rootView.getContext().getResources().getDisplayMetrics().heightPixels);
            }
            mViewDotBac.setImageBitmap(mBitmap);
            rootLayout.addView(mViewDotBac,0,params);
        }
    }

    //add水印
    private void addMultiLogoImg(){
        if (rootView.getContext() == null) return;
        mVideoMultyLogoImg = new ImageView(rootView.getContext());
        mVideoMultyLogoImg.setImageResource(R.drawable.icon_multy_dot_logo);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ScreenUtils.dip2px(rootView.getContext(), 17);
        params.width = ScreenUtils.dip2px(rootView.getContext(), 51);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.rightMargin = ScreenUtils.dip2px(rootView.getContext(), 5);
        params.topMargin = ScreenUtils.dip2px(rootView.getContext(), 5);

        // The watermark is removed from both players before it is added to the one in use, so it
        // never shows twice.
        mIQYPlayer.removeView(mVideoMultyLogoImg);
        videoView.removeView(mVideoMultyLogoImg);
        if (isSupportIQYSwitch()){
            mIQYPlayer.addView(mVideoMultyLogoImg,params);
        }else{
            videoView.addView(mVideoMultyLogoImg,params);
        }
    }
    private void removeMultiLogoImg(){
        if (mVideoMultyLogoImg != null){
            mIQYPlayer.removeView(mVideoMultyLogoImg);
            videoView.removeView(mVideoMultyLogoImg);
        }
    }

    public void updateAIEvent(final List<AIEventEntity.SplitDataEntity> splitDataList) {
        if (aiEventAdapter == null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(event_rc.getContext(), RecyclerView.HORIZONTAL, false);
            event_rc.setLayoutManager(mLayoutManager);
            aiEventAdapter = new AIEventAdapter(event_rc.getContext(),false);
            aiEventAdapter.setAiEventItemClick(new AIEventAdapter.IAIEventItemClick() {
                @Override
                public void eventClick(int position, AIEventEntity.SplitDataEntity item) {
                    // Clicks are ignored with no network or after a playback error, so multi-dot
                    // mode is never entered on a stream that cannot play.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())){
                        return;
                    }
                    if (status == STATUS_ERROR){
                        return;
                    }

                    isRedRainDown = false;
                    hide(true);
                    if (marquee_rl != null)marquee_rl.setVisibility(View.INVISIBLE);

                    // Order matters: layout is switched and the watermark is created before
                    // enterMultiDotMode, which receives mVideoMultyLogoImg.
                    callBack.onEnterMultiDotMode();
                    changeVideoLayoutParams(false);
                    addMultiLogoImg();
                    video_logo_img.setVisibility(View.GONE);
                    multiView.enterMultiDotMode(videoView,mVideoMultyLogoImg,TYGiraffePlayer2.this,item,position);

                    updateBackViewState(false);
                    rl_event_fl.setVisibility(View.GONE);
                    // Delayed so the multi-view has entered multi-dot mode before the current
                    // event is set on it.
                    multiView.postDelayed(()->{multiView.setCurEvent(position,item);},200);
                    // rseat is the 1-based position of the clicked event, matching the exposure
                    // records.
                    String contStr = "&page=400&block=slitting&rseat="+(position+1)+"&cont="+item.getNumArticleId()+"&act=3030&matchId="+matchid+BaseActivity.getSourceParams(rootView.getContext());
                    RSDataPost.shared().addEvent(contStr);

                }
            });
            event_rc.setAdapter(aiEventAdapter);
        }
        if (splitDataList != null && splitDataList.size() > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) event_fl.getLayoutParams();
            if (splitDataList.size() < 5) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // From five events up, the strip is pinned to two thirds of the longer screen
                // side. Taking the max keeps the width the same in portrait and landscape, e.g.
                // 1080x2340 gives 2340 * 2 / 3 = 1560 px; below five items it wraps its content.
                layoutParams.width = Math.max(ScreenUtils.getScreenWidth(event_rc.getContext()), ScreenUtils.getScreenHeight(event_rc.getContext())) * 2 / 3;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            event_fl.setLayoutParams(layoutParams);
            aiEventAdapter.setAiEvents(splitDataList);
            // Posted so the scroll runs after the new items are laid out, leaving the newest event
            // in view.
            event_rc.post(()->event_rc.scrollToPosition(splitDataList.size() -1));
        }
        // With one to three events a single header item is put in front so the short list gets a
        // leading entry; the type check keeps repeated calls from adding a second header.
        if (aiEventAdapter.aiEvents.size() > 0 && aiEventAdapter.aiEvents.size() <= 3) {
            if (!TextUtils.equals(aiEventAdapter.aiEvents.get(0).getItemType(), "TYPE_HEADER")) {
                AIEventEntity.SplitDataEntity headerItem = new AIEventEntity.SplitDataEntity();
                headerItem.setItemType("TYPE_HEADER");
                aiEventAdapter.aiEvents.add(0, headerItem);
                aiEventAdapter.notifyDataSetChanged();
            }
        } else {
            // With zero or more than three events, any header added earlier is taken out again.
            for (int i = 0; i < aiEventAdapter.aiEvents.size(); i++) {
                if (TextUtils.equals(aiEventAdapter.aiEvents.get(i).getItemType(), "TYPE_HEADER")) {
                    aiEventAdapter.aiEvents.remove(0);
                    break;
                }
            }
        }
        try{
            // One exposure record per event, with rseat counted from 1, sent together in a single
            // batch; a failure while building the batch is dropped so it cannot break the event
            // list update.
            if (splitDataList != null && splitDataList.size() > 0) {
                org.json.JSONArray jsonArray = new org.json.JSONArray();
                for (int i = 0; i < splitDataList.size(); i++) {
                    AIEventEntity.SplitDataEntity splitDataEntity = splitDataList.get(i);
                    String contStr = "&page=400&block=slitting&rseat="+(i+1)+"&cont="+splitDataEntity.getNumArticleId()+"&act=2011&matchId="+matchid+BaseActivity.getSourceParams(rootView.getContext());
                    jsonArray.put(contStr);
                }
                RSDataPost.shared().addEventMulti(jsonArray);
            }
        }catch (Exception e){

        }


    }

    public void animateRight(final List<AIEventEntity.SplitDataEntity> splitDataList) {
        event_rc.post(() -> {
            // Runs after layout; with no adapter or no items there is nothing to animate.
            if (aiEventAdapter == null || aiEventAdapter.aiEvents.size() == 0) return;
            RecyclerView.ViewHolder holder = event_rc.findViewHolderForAdapterPosition(aiEventAdapter.aiEvents.size() - 1);
            // Only the last item is animated, and only when it is a placeholder holder that is on
            // screen.
            if (holder != null && holder instanceof AIEventAdapter.EventPlaceHolder) {
                View itemView = ((AIEventAdapter.EventPlaceHolder) holder).itemView;
                multyDotUtils.animateRight(itemView);
            }
        });

    }
}
