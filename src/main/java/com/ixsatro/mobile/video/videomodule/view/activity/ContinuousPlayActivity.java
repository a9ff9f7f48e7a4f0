/*
 * Shows a scrolling list of video articles and plays one at a time inside the list item that sits
 * in a visible band of the screen, with optional pre-roll ads before the first video. Article data
 * comes from a JSON request whose path is taken from app config or a default pattern, and lands in
 * mArticleList, which is padded with empty placeholder articles at both ends so that the last real
 * item sits at size()-2. One player view and one ad view are moved between the current item
 * container and a full-screen container as the orientation changes. Scroll callbacks, delayed
 * handler messages and player callbacks share currentPlayPosition, viewHolderParent, videoParent
 * and height to pick, play and auto-advance items.
 */
package com.ixsatro.mobile.video.videomodule.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.VideoAdEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.comment.ConfigEntity;
import com.ixsatro.mobile.video.ad.AdManager;
import com.ixsatro.mobile.video.adapter.ContinuousPlayAdapter;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.AdVideoController;
import com.ixsatro.mobile.video.view.BackplayVideoController;
import com.ixsatro.mobile.video.widget.MyCustomLayoutManager;
import com.ixsatro.mobile.video.widget.MyCustomRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the back button's click listener and as the player's view-click listener, which
 * receives controller ids in onViewClick.
 */
public class ContinuousPlayActivity extends BaseActivity implements View.OnClickListener, BackplayVideoController.OnViewClickListener {

    private static final String TAG = "ContinuousPlayActivity";
    private MyCustomLayoutManager myCustomLayoutManager;
    private MyCustomRecyclerView mRecyclerView;
    private MainContentEntity.Type videoType;
    private String videoId;
    private String leagueId;
    /**
     * Adapter position that the current programmatic smooth scroll aims at; onScrolled compares
     * the first visible position with autoSmoothScrollPosition - 1 to stop the scroll early.
     */
    private int autoSmoothScrollPosition;
    /**
     * True when a programmatic scroll moves down the list toward higher positions, false when it
     * moves up; it selects which top-offset test in onScrolled ends the scroll.
     */
    private boolean isUpOrDownAutoSmoothScroll;
    /**
     * Set by scrollToItem and cleared when scrolling goes idle or onScrolled stops the scroll;
     * onScrolled tries the early stop only while it is true.
     */
    private boolean isAutoSmoothScroll;

    private ContinuousPlayAdapter continuousPlayAdapter;
    /**
     * Backing list for the adapter. Index 0 and the final entry are empty Article placeholders, so
     * real items run from 1 to size()-2, and the end-of-list checks compare currentPlayPosition
     * with size()-2.
     */
    private List<ArticleEntity.Article> mArticleList = new ArrayList<>();

    private ContentDetailEntity videoDetailEntity;
    private ShareEntity shareInfo;
    private SSOpen.EntryEntity entryEntity;
    private String adUrl;
    /**
     * When false, the entry article is shown at once as item 1 and the fetched list is merged
     * around it; when true, the list is filled only from the response while the loading view is
     * shown.
     */
    private boolean isFirstRequestData;

    private RelativeLayout loadingRl;
    private ImageView back;

    /**
     * One inflated player layout reused for every item; it is detached from its old parent before
     * each addView, because a view can have only one parent and addView throws otherwise.
     */
    private View videoView;
    /**
     * One inflated ad layout, moved between containers the same way as videoView while ads play.
     */
    private View adVideoView;
    AudioManager audioManager;
    private BackplayVideoController videoController;
    private AdVideoController adVideoController;
    private RelativeLayout ratioRelativeLayout;
    private RelativeLayout moreVideoRelativeLayout;
    private LinearLayout nextLinearLayout;
    private ImageView nextImageView;
    private TextView nextTextView;

    /**
     * Adapter position of the item whose container hosts, or would host, the player; sharing and
     * the next banner read mArticleList at this index.
     */
    private int currentPlayPosition;
    /**
     * Container that currently hosts the player or ad view; it stays null until the first item is
     * played, and getVideoPlayerItem uses that null to start the first item.
     */
    private ViewGroup videoParent;
    /**
     * Holder of the current item, whose overlays the handler messages show and hide.
     */
    private ContinuousPlayAdapter.ContinuousViewHolder viewHolderParent;
    /**
     * Height of the hosting container in pixels, refreshed whenever the player moves; the
     * play-band test widens the band by height / 2 at each end.
     */
    private int height = 0;

    /**
     * Set when a video completes and cleared when a new one starts; on return to portrait it
     * decides between advancing to the next item and reattaching the player.
     */
    private boolean isPlayFinish;
    /**
     * Lets the next banner show only once per cycle; it is cleared when the banner appears and set
     * again when MESSAGE_GONE_NEXT_OVERLAY hides it.
     */
    private boolean isShowNext = true;
    /**
     * Ads play only while this is true; closeAdStartLIve clears it, so after the ads end or are
     * skipped every later item plays directly.
     */
    private boolean isFirstIn = true;
    /**
     * Delay in milliseconds before an item's bottom overlay is shown again after being hidden.
     */
    private static final int delayTime = 3000;
    private static final int MESSAGE_VISIBLE_ALL_OVERLAY = 1;
    private static final int MESSAGE_VISIBLE_ITEM_OVERLAY = 2;
    private static final int MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY = 3;
    private static final int MESSAGE_GONE_ALL_OVERLAY = 4;
    private static final int MESSAGE_GONE_ITEM_OVERLAY = 5;
    private static final int MESSAGE_GONE_ITEM_BOTTOM_OVERLAY = 6;
    private static final int MESSAGE_GONE_NEXT_OVERLAY = 7;

    private GotoContinuePlayReceiver receiver;
    private Animation alphaIn;
    private Animation alphaOut;
    /**
     * Seek position taken from the entry article; playVideo uses it once for an article that has
     * no seek position of its own, then resets it to 0.
     */
    private int positon;

    //播放广告所需参数
    private VideoAdEntity adEntity;
    AdManager adManager;
    /**
     * Last known media-stream volume, applied to the ad player when it is created;
     * MyVolumeReceiver pushes later changes to both players.
     */
    private int currVolume;
    MyVolumeReceiver volumeReceiver;
    /**
     * Seconds left on the ad countdown, updated on every tick; onResume and the ad render callback
     * build a new timer from it, so an ad resumed with 7 seconds left counts down from 7000 ms.
     */
    private int currentAdTime;
    /**
     * Countdown that drives the ad's remaining-time label; while both it and adVideoController are
     * non-null, onResume and onConfigurationChanged treat an ad as on screen.
     */
    private CountDownTimer adTimer;
    private String adID;

    /**
     * Opens the screen with the return-to-main flag off and no page report parameters.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity) {
        startActivity(context,entryEntity,false,null,null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an activity; the
     * extra keys "EntryEntity" and "backMainActitiy" must match the keys onCreate reads.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity,boolean backMainActity,String fref,String ftitle) {
        Intent intent = new Intent(context, ContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entryEntity);
        intent.putExtra("backMainActitiy", backMainActity);   // 返回时是否返回MainActivity
        context.startActivity(IxsaTroReportParamUtils.addPageParams(intent, fref, ftitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_continuous_play);

        // The flag is read only when the extra is present, so otherwise the inherited default
        // stays in place.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        if (getIntent() != null) {
            SSOpen.EntryEntity entryEntity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
            if (entryEntity != null) {
                isFirstRequestData = entryEntity.isFirstRequestData();
                Logcat.d(TAG, "isFirstRequestData:" + isFirstRequestData);
                videoType = entryEntity.getType();
                videoId = entryEntity.getId();
                leagueId = entryEntity.getLeagueId();

                // The entry's seek position is kept in positon, and playVideo applies it to the
                // first played article that has no seek position of its own.
                if(entryEntity.getArticle()!=null)
                    positon = entryEntity.getArticle().getSeekToPosition();

                // Prospect entries always load the full list from the network and never seed it
                // with the entry article.
                if (MainContentEntity.Type.PROSPECT == videoType) {
                    isFirstRequestData = true;
                }

                // Seeds the list as [placeholder, entry article] so the entry can play before the
                // response arrives; requestVideoDetail or getVideoDetailData later merges the
                // fetched items around it.
                if (!isFirstRequestData) {
                    mArticleList.add(new ArticleEntity.Article());
                    mArticleList.add(entryEntity.getArticle());
                }
            }
        }

        // Calls getName on videoType without a null check, so the entry extra has to carry a type.
        ConfigEntity.setState(videoId, "", videoType.getName(), "", leagueId);
        isFirstIn = true;

        //注册广播接收者，监听网络变化
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, filter);

        // The volume receiver keeps both players in step with the system media volume; the
        // starting value is read once here.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        //注册广播
        IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        //获取初始音量
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if(videoController!=null)
        {
            videoController.setVideoAudio(currVolume);
            videoController.setRateVisible4FullScreen(false);
        }

        // Shared fade-in and fade-out animations for the item overlays and the next banner.
        alphaIn = AnimationUtils.loadAnimation(this, R.anim.anim_in_alpha);
        alphaOut = AnimationUtils.loadAnimation(this, R.anim.anim_out_alpha);

        loadingRl = findViewById(R.id.continuous_loading);
        moreVideoRelativeLayout = findViewById(R.id.continuous_more_video_rl);

        nextLinearLayout = findViewById(R.id.continuous_next_ll);
        nextImageView = findViewById(R.id.continuous_next_img);
        nextTextView = findViewById(R.id.continuous_next_title);

        back = findViewById(R.id.continuous_back);
        back.setOnClickListener(this);

        ratioRelativeLayout = findViewById(R.id.full_view);
        // Both layouts are inflated without a parent and are added to an item container or to the
        // full-screen container when needed.
        videoView = LayoutInflater.from(this).inflate(R.layout.playback_video_layout, null);
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        mRecyclerView = findViewById(R.id.continuous_recycler_view);

        myCustomLayoutManager = new MyCustomLayoutManager(this);
        // Speed factor for the custom layout manager's smooth scrolls, which scrollToItem starts.
        myCustomLayoutManager.setSmoothScrollSpeed(0.3f);
        mRecyclerView.setLayoutManager(myCustomLayoutManager);

        continuousPlayAdapter = new ContinuousPlayAdapter(this, mArticleList);
        mRecyclerView.setAdapter(continuousPlayAdapter);

        continuousPlayAdapter.setOnItemImageClickListener(new ContinuousPlayAdapter.OnItemImageClickListener() {
            @Override
            public void onItemImageClick(ViewGroup parent,ArticleEntity.Article article) {
                //点击列表图片
                Logcat.d(TAG, "----------- onItemImageClick --------");

                // Stops and detaches the current player, then plays the tapped article in the
                // given container, with ads first if they are still due.
                removeVideo();
                addVideoView(parent, article);
            }
        });
        continuousPlayAdapter.setOnItemOverlayClickListener(new ContinuousPlayAdapter.OnItemOverlayClickListener() {
            @Override
            public void onItemOverlayClick(int position) {

                // Scrolling down targets the tapped position itself; scrolling up targets the item
                // before it (or 0), so the tapped item comes to rest just below it. For example,
                // with currentPlayPosition 3 a tap on 5 scrolls down to 5, and a tap on 2 scrolls
                // up to 1; onScrolled stops either scroll once item 4 or item 1 is first visible
                // and past the 44 dp limit.
                if (position > currentPlayPosition) {
                    isUpOrDownAutoSmoothScroll = true;
                    autoSmoothScrollPosition = position;
                    scrollToItem(autoSmoothScrollPosition);
                } else {
                    isUpOrDownAutoSmoothScroll = false;
                    autoSmoothScrollPosition = position;

                    if (autoSmoothScrollPosition == 0) {
                        scrollToItem(autoSmoothScrollPosition);
                    } else {
                        scrollToItem(autoSmoothScrollPosition - 1);
                    }
                }
            }
        });
        continuousPlayAdapter.setOnItemShareClickListener(new ContinuousPlayAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick(ArticleEntity.Article article) {

                shareInfo = article.getShare();
                if (shareInfo != null) {
                    // Any share type other than "2" is replaced with the news type before the
                    // dialog opens; stat type 1 is set in every case.
                    if (!"2".equals(shareInfo.getShare_type())) {
                        shareInfo.setShare_type("share_type_news");
                    }
                    shareInfo.setShare_stat_type(1);

                    ShareDialog.showDialog(ContinuousPlayActivity.this, shareInfo);
                } else {
                    ToastUtil.showShortToast(ContinuousPlayActivity.this.getResources().getString(R.string.share_no_data));
                }
            }
        });
        continuousPlayAdapter.setOnItemCommentClickListener(new ContinuousPlayAdapter.OnItemCommentClickListener() {
            @Override
            public void onItemCommentClick(ArticleEntity.Article article) {

                // The entryEntity field is created on the first comment tap and reused afterwards,
                // with its id and title overwritten by the tapped article's.
                if (entryEntity == null) {
                    entryEntity = new SSOpen.EntryEntity();
                }
                entryEntity.setId(article.getNumarticleid());
                entryEntity.setTitle(article.getVc2title());

                shareInfo = article.getShare();
                IntentUtils.startCommentActivity(ContinuousPlayActivity.this, entryEntity, shareInfo);
            }
        });
        continuousPlayAdapter.setOnItemBottomOverlayClickListener(new ContinuousPlayAdapter.OnItemBottomOverlayClickListener() {
            @Override
            public void onItemBottomOverlayClick(int position) {

                // Hides the bottom overlay now and queues it to reappear after delayTime.
                handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logcat.d(TAG, " OnScrollListener-onScrolled - fP = " + myCustomLayoutManager.findFirstVisibleItemPosition());
                Logcat.d(TAG, " OnScrollListener-onScrolled - isAutoSmoothScroll = " + isAutoSmoothScroll);

                // Early stop for programmatic scrolls: once the item before the target is first
                // visible, scrolling down stops when less than 44 dp of it remains on screen, and
                // scrolling up stops when more than 44 dp of it shows. With a 700 px item and 44
                // dp = 132 px at density 3, a downward scroll stops once that item's top falls
                // below -568.
                if (isAutoSmoothScroll) {
                    int firstCompletelyVisibleItemPosition = myCustomLayoutManager.findFirstVisibleItemPosition();
                    if (autoSmoothScrollPosition != 0 && firstCompletelyVisibleItemPosition == autoSmoothScrollPosition - 1) {
                        View view = recyclerView.getChildAt(0);
                        Logcat.d(TAG, " OnScrollListener-onScrollStateChanged - Top = " + view.getTop());
                        if (isUpOrDownAutoSmoothScroll) {
                            if (view.getTop() < -(view.getHeight() - ScreenUtils.dip2px(ContinuousPlayActivity.this, 44))) {
                                recyclerView.stopScroll();
                                isAutoSmoothScroll = false;
                            }
                        } else {
                            if (view.getTop() > -(view.getHeight() - ScreenUtils.dip2px(ContinuousPlayActivity.this, 44))) {
                                recyclerView.stopScroll();
                                isAutoSmoothScroll = false;
                            }
                        }
                    }
                }

                // Walks the visible children from the top: the first content holder inside the
                // play band loses its dimming overlay with a fade, while every later child, and
                // any earlier child outside the band, gets the overlay back.
                boolean isVisibility = false;
                int childCount = mRecyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                    if (viewHolder instanceof ContinuousPlayAdapter.ContinuousViewHolder) {
                        ContinuousPlayAdapter.ContinuousViewHolder holder = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;
                        if (isVisibility) {
                            if (holder.itemOverlay.getVisibility() == View.GONE) {
                                holder.itemOverlay.setVisibility(View.VISIBLE);
                                holder.itemBottomOverlay.setVisibility(View.GONE);
                                holder.itemOverlay.startAnimation(alphaIn);
                            }
                        } else {
                            int[] pos = new int[2];
                            holder.ratioRelativeLayout.getLocationOnScreen(pos);
                            int y = pos[1];
                            // Play band: the container's top y must lie between -(height/2 -
                            // status bar) and screen height - 40 dp - height/2. With height 600,
                            // status bar 60, screen 2000 and 40 dp = 120, y may range from -240 to
                            // 1580.
                            if (y >= -(height / 2 - ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this)) && y <= ScreenUtils.getScreenHeight(ContinuousPlayActivity.this) - ScreenUtils.dip2px(ContinuousPlayActivity.this, 40) - height / 2) {
                                isVisibility = true;
                                if (holder.itemOverlay.getVisibility() == View.VISIBLE) {
                                    holder.itemOverlay.setVisibility(View.GONE);
                                    holder.itemBottomOverlay.setVisibility(View.GONE);
                                    holder.itemOverlay.startAnimation(alphaOut);
                                } else {
                                    // Only on the current item, a visible bottom overlay fades out
                                    // and, with autoplay on Wi-Fi, is queued to return after
                                    // delayTime.
                                    if (holder.itemBottomOverlay.getVisibility() == View.VISIBLE) {
                                        if (holder == viewHolderParent) {
                                            holder.itemBottomOverlay.setVisibility(View.GONE);
                                            holder.itemBottomOverlay.startAnimation(alphaOut);
                                            if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {
                                                handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (holder.itemOverlay.getVisibility() == View.GONE) {
                                    holder.itemOverlay.setVisibility(View.VISIBLE);
                                    holder.itemBottomOverlay.setVisibility(View.GONE);
                                    holder.itemOverlay.startAnimation(alphaIn);
                                }
                            }
                        }
                    }

                }

                // Stops and detaches the player as soon as its container leaves the play band, so
                // a video does not keep playing off screen; the same band test as above is used,
                // inverted.
                if(videoParent!=null) {
                    int[] pos = new int[2];
                    videoParent.getLocationOnScreen(pos);
                    int y = pos[1];
                    Logcat.d(TAG, "y = " + y);

                    if(videoView.getParent()!=null)
                    {
                        if(y < -(height / 2 - ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this)) || y > ScreenUtils.getScreenHeight(ContinuousPlayActivity.this) - ScreenUtils.dip2px(ContinuousPlayActivity.this, 40) - height / 2)
                            removeVideo();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logcat.d(TAG, " OnScrollListener-onScrollStateChanged - newState = " + newState);

                // The item to play is chosen only once scrolling settles, and any programmatic
                // scroll state ends here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isAutoSmoothScroll = false;
                    Logcat.d(TAG,"onScrollStateChanged:getVideoPlayerItem()");
                    getVideoPlayerItem();

                }
            }
        });

        // With a seeded list, waits 600 ms for the first layout before choosing the item to play.
        if (!isFirstRequestData) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG,"onScrollStateChanged:isFirstRequestData");
                    getVideoPlayerItem();
                }
            }, 600);
        }

        // VIDEO uses the article-detail request; every other type, prospect included, uses the
        // league video request.
        if (MainContentEntity.Type.VIDEO == videoType) {
            requestVideoDetail();
        } else if (MainContentEntity.Type.PROSPECT == videoType) {
            getVideoDetailData();
        } else {
            getVideoDetailData();
        }

        receiver = new GotoContinuePlayReceiver();
        // A local "jump_and_finish" broadcast closes this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("jump_and_finish"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoController != null) {
            videoController.onActivityPause();
        }
       if(adVideoController!=null)
       {
           Logcat.d(TAG,"-----------onPause()--------");
           adVideoController.pause();
       }

       // Cancels the ad countdown but keeps currentAdTime, so onResume can build a new timer from
       // the seconds that were left.
       if(adTimer!=null)
           adTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An ad counts as active when both its controller and timer exist; the ad then resumes
        // with a new countdown of currentAdTime seconds. Otherwise the main player resumes.
        if(adVideoController!=null&&adTimer!=null)
        {
            adVideoController.onResume();
            adVideoController.setAdTime(currentAdTime+"");
            adTimer = new CountDownTimer(currentAdTime* 1000,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    currentAdTime = (int) (millisUntilFinished/1000);

                    if (adVideoController != null) {
                        adVideoController.setAdTime(String.valueOf(currentAdTime));
                    }
                }

                @Override
                public void onFinish() {
                    if (adVideoController != null) {
                        adVideoController.setAdTime("0");
                    }
                }
            }.start();
        } else {
            if (videoController != null) {
                videoController.onActivityResume();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Receivers are unregistered before super.onDestroy, and each player controller's teardown
        // runs on its own new thread, so onDestroy does not wait for it.
        if(networkReceiver!=null)
            unregisterReceiver(networkReceiver);
        if(volumeReceiver!=null)
            unregisterReceiver(volumeReceiver);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        if (videoController != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    videoController.onDestroy();
                }
            }).start();
        }
        if(adVideoController!=null)
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG,"----------- ad onDestroy()--------");
                    adVideoController.onDestroy();
                }
            }).start();
        }

        if(adTimer!=null)
            adTimer.cancel();

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Routes to the ad layout path while an ad is active (controller and timer both set),
        // otherwise to the video path if a player exists.
        if(adVideoController!=null&&adTimer!=null)
        {
            onAdPlayConfigurationChanged(newConfig);
        } else {
            if (videoController != null) {
                onVideoConfigurationChanged(newConfig);
            }
        }
    }

    private void onAdPlayConfigurationChanged(Configuration newConfig)
    {
        if(adVideoController!=null)
        {
            adVideoController.onConfigurationChanged(newConfig);
        }

        // Portrait puts the ad view back into its item container and shows the list again;
        // landscape moves it into the full-screen container after detaching it from whatever
        // parent it has.
        setPlayerLayoutParams(ratioRelativeLayout);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            moreVideoRelativeLayout.setVisibility(View.VISIBLE);
            ratioRelativeLayout.setVisibility(View.GONE);
            adVideoController.setShowNavIcon(false);

            // Emptying the full-screen container frees the ad view so it can be added to the item
            // container.
            ratioRelativeLayout.removeAllViews();

            if (videoParent != null) {
                height = videoParent.getHeight();
                videoParent.removeView(adVideoView);
                videoParent.addView(adVideoView);

                videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
            }
        } else {
            moreVideoRelativeLayout.setVisibility(View.GONE);
            ratioRelativeLayout.setVisibility(View.VISIBLE);
            adVideoController.setShowNavIcon(true);

            if (videoParent != null) {
                videoParent.removeView(adVideoView);
                height = videoParent.getHeight();
            }

            ratioRelativeLayout.removeView(adVideoView);
            // Detaches the ad view from any remaining parent before addView, which would throw if
            // the view still had one.
            if(adVideoView.getParent()!=null)
            {
                ViewGroup vg = (ViewGroup) adVideoView.getParent();
                vg.removeView(adVideoView);
            }

            ratioRelativeLayout.addView(adVideoView);
        }
    }

    private void onVideoConfigurationChanged(Configuration newConfig)
    {
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }

        // In portrait the list returns, gestures are turned off and the full-screen control is
        // shown.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPlayerLayoutParams(ratioRelativeLayout);
            moreVideoRelativeLayout.setVisibility(View.VISIBLE);
            ratioRelativeLayout.setVisibility(View.GONE);


            if (videoController != null) {
                videoController.setSupportGesture(false);
                videoController.setFullScreenShow(true);
            }

            ratioRelativeLayout.removeAllViews();

            // If the video finished while in landscape, playback advances: at the last real item
            // (size()-2) only the bottom overlay is hidden, otherwise the list scrolls to the next
            // item after a 400 ms delay.
            if (isPlayFinish) {
                if (currentPlayPosition == mArticleList.size() - 2) {
                    handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isUpOrDownAutoSmoothScroll = true;
                            autoSmoothScrollPosition = currentPlayPosition + 1;
                            scrollToItem(autoSmoothScrollPosition);
                        }
                    }, 400);
                }
            } else {
                // Otherwise the player is reattached to its item container and the item's cover is
                // hidden.
                if (videoParent != null) {
                    height = videoParent.getHeight();
                    if(videoView.getParent()!=null)
                    {
                        ViewGroup vg = (ViewGroup) videoView.getParent();
                        vg.removeView(videoView);
                    }
                    videoParent.addView(videoView);
                    videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
                }
            }
        } else {
            // Landscape moves the player into the full-screen container, shows the item's cover in
            // the list again and turns gestures on.
            setPlayerLayoutParams(ratioRelativeLayout);
            moreVideoRelativeLayout.setVisibility(View.GONE);
            ratioRelativeLayout.setVisibility(View.VISIBLE);

            if (videoController != null) {
                videoController.setSupportGesture(true);
                videoController.setFullScreenShow(false);
            }
            if (videoParent != null) {
                videoParent.removeView(videoView);
                videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
                height = videoParent.getHeight();
            }

            ratioRelativeLayout.removeView(videoView);
            ratioRelativeLayout.addView(videoView);
        }
    }

    @Override
    public void onBackPressed() {
        // The player and then the ad player may consume the back press; the activity handles it
        // only if neither does.
        if (videoController != null) {
            if(videoController.onBackPressed()){
                return;
            }

        }

        if(adVideoController!=null){
            if(adVideoController.onBackPressed()){
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Created as a field initializer on the main thread, so its messages run on the main looper;
     * most cases touch viewHolderParent, so they expect a current item to be set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_VISIBLE_ALL_OVERLAY:
                    viewHolderParent.itemOverlay.setVisibility(View.VISIBLE);
                    viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
                    break;
                case MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY:
                    // Drops any other pending copies of this message, so several queued shows
                    // collapse into this one.
                    handler.removeMessages(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY);
                    viewHolderParent.itemBottomOverlay.setVisibility(View.VISIBLE);
                    viewHolderParent.itemBottomOverlay.startAnimation(alphaIn);
                    break;
                case MESSAGE_GONE_ALL_OVERLAY:
                    if (viewHolderParent != null) {
                        if (viewHolderParent.itemOverlay != null) {
                            viewHolderParent.itemOverlay.setVisibility(View.GONE);
                        }
                        if (viewHolderParent.itemBottomOverlay != null) {
                            viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MESSAGE_GONE_ITEM_BOTTOM_OVERLAY:
                    viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
                    break;
                case MESSAGE_GONE_NEXT_OVERLAY:
                    // Resetting isShowNext lets the banner appear again for the following item.
                    handler.removeMessages(MESSAGE_GONE_NEXT_OVERLAY);
                    isShowNext = true;
                    nextLinearLayout.setVisibility(View.GONE);
                    nextLinearLayout.startAnimation(alphaOut);
                    break;
            }
        }
    };

    /**
     * Chooses the item to play from the visible children. With autoplay on Wi-Fi: if nothing has
     * played yet, the first content holder starts at once; otherwise the first holder inside the
     * play band starts, unless it already hosts the player. Without autoplay it only records that
     * holder, its position and its height, so overlays and sharing follow it.
     */
    private void getVideoPlayerItem() {
        if (mRecyclerView == null) {
            return;
        }

        int childCount = mRecyclerView.getChildCount();
        Logcat.d(TAG, " 滚动停止 -1- " + childCount);

        ArticleEntity.Article article;
        RecyclerView.ViewHolder viewHolder;

        for (int i = 0; i < childCount; i++) {
            viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));

            if (viewHolder instanceof ContinuousPlayAdapter.ContinuousViewHolder) {
                article = (ArticleEntity.Article) viewHolder.itemView.getTag();
                final ContinuousPlayAdapter.ContinuousViewHolder holder = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;
                RelativeLayout relativeLayout = holder.ratioRelativeLayout;

                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {

                    if (videoParent == null) {
                       currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
                        viewHolderParent = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;

                        removeVideo();
                        if(videoView.getParent()!=null)
                        {
                            ViewGroup vg = (ViewGroup) videoView.getParent();
                            vg.removeView(videoView);
                        }

                        addVideoView(relativeLayout, article);
                        break;
                    } else {
                        int[] pos = new int[2];
                        relativeLayout.getLocationOnScreen(pos);
                        int y = pos[1];
                        Logcat.d(TAG, "y = " + y);

                        if (y >= -(height / 2 - ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this)) && y <= ScreenUtils.getScreenHeight(ContinuousPlayActivity.this) - ScreenUtils.dip2px(ContinuousPlayActivity.this, 40) - height / 2) {

                            // Does not restart an item whose container already hosts the player;
                            // the loop still stops at this item.
                            if (relativeLayout != videoView.getParent()) {
                                currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);

                                viewHolderParent = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;

                                removeVideo();
                                if(videoView.getParent()!=null)
                                {
                                    ViewGroup vg = (ViewGroup) videoView.getParent();
                                    vg.removeView(videoView);
                                }

                                addVideoView(relativeLayout, article);
                            }
                            break;
                        }
                    }
                } else {
                    int[] pos = new int[2];
                    relativeLayout.getLocationOnScreen(pos);
                    int y = pos[1];
                    Logcat.d(TAG, "y = " + y);

                    if (y >= -(height / 2 - ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this)) && y <= ScreenUtils.getScreenHeight(ContinuousPlayActivity.this) - ScreenUtils.dip2px(ContinuousPlayActivity.this, 40) - height / 2) {
                        currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);

                        viewHolderParent = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;

                        height = relativeLayout.getHeight();
                        break;
                    }
                }

            }
        }
    }

    /**
     * Creates AdManager on first use from the ad config stored in preferences and loads the ad at
     * adIndex if one remains. Ads run only while isFirstIn is true; otherwise the article plays
     * directly.
     */
    private void addVideoView(ViewGroup parent, ArticleEntity.Article article) {

        if(adManager==null)
            adManager = new AdManager(SSPreference.getInstance().getString(SSPreference.PrefID.ART_AD_CONFIG));
        if(adManager!=null&&adIndex<adManager.getAdCount())
        {
            adEntity = adManager.getAdEntity(adIndex);
            adUrl = adManager.getAdPath(adIndex);
            adID = adManager.getAdId(adIndex);
        } else {
            adEntity = null;
        }

        //广告不为空，切是第一次进入页面，则播放广告，否者直接播放视频
        if(adEntity!=null&&isFirstIn)
        {
            playAd(parent,article);
        } else {
            Logcat.d(TAG,"------addVideoView-----playVideo---------");
            playVideo(parent,article);
        }

    }


    /**
     * Reports the article, makes parent the player's host and adds videoView to it, so the caller
     * must have detached videoView from any other parent. The bottom overlay returns after
     * delayTime. For the seek, the article's own position wins when above 0, else positon, which
     * is then cleared: an article at 0 with positon 45000 seeks to 45000 once, and the next
     * article starts at 0.
     */
    private void playVideo(ViewGroup parent, ArticleEntity.Article article)
    {
        Logcat.d(TAG,"-----------playVideo---------");

        Reporter.getInstance().reportServer(article.getNumarticleid());

        videoParent = parent;
        initVideoPlayer();

        height = videoParent.getHeight();
        videoParent.addView(videoView);

        handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);

        videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);

        // With no video URL nothing plays and isPlayFinish is left as it was, though the container
        // still holds the player.
        if (!TextUtils.isEmpty(article.getVc2video())) {
            videoController.setTitle(article.getVc2title());
            videoController.resetProgress();
            videoController.play(article.getVc2video(), 500);
            int seekToPosition = 0;
            if (article.getSeekToPosition() > 0) {
                seekToPosition = article.getSeekToPosition();
            } else {
                seekToPosition = positon;
            }
            positon = 0;
            videoController.seekTo(seekToPosition, false);

            isPlayFinish = false;
        }
    }

    /**
     * videoParent is assigned before the null check. Scrolling and item clicks stay locked until
     * closeAdStartLIve unlocks them. The countdown runs for adTime + 1 seconds but is not started
     * here; the ad's first render-start event starts it. With adTime 15 the timer spans 16000 ms
     * and its first tick shows about 15.
     */
    private void playAd(final ViewGroup parent,final ArticleEntity.Article article)
    {
        Logcat.d(TAG,"play ad:"+adUrl);
        this.videoParent = parent;

        if(parent==null)
            return;

        initAdPlayer(parent,article);

        height = videoParent.getHeight();

        if (videoParent != null) {
            videoParent.removeView(adVideoView);
            videoParent.addView(adVideoView);

            videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
        }

        if(viewHolderParent!=null)
            viewHolderParent.itemBottomOverlay.setVisibility(View.VISIBLE);
        mRecyclerView.setScrollble(false);
        continuousPlayAdapter.setClickable(false);
        adVideoController.setTitle(article.getVc2title());
        adVideoController.play(adUrl,"","1",true);

        int adTime = 0;
        if(adManager!=null)
            adTime = adManager.getAdTime();

        //上传广告播放活动（开始播放）
        if(adEntity!=null) {
            UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "0", "2");
        }

        Logcat.d(TAG,"play ad time:"+adTime);
        if(adVideoController != null) {
            adVideoController.setAdTime(""+adTime);
            adTimer = new CountDownTimer((adTime+1)*1000,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                   currentAdTime = (int) (millisUntilFinished/1000);
                    Logcat.d(TAG,"currentAdTime++++++++++"+currentAdTime);
                    if (adVideoController != null) {

                        adVideoController.setAdTime(String.valueOf(currentAdTime));
                    }
                }

                @Override
                public void onFinish() {
                    if (adVideoController != null) {
                        adVideoController.setAdTime("0");
                    }
                }
            };
        }

    }

    /**
     * Clears isFirstIn so later items skip ads, then starts the article. In landscape the player
     * goes straight into the full-screen container and seeks only to the article's own position;
     * in portrait adIndex is reset to 0 and playVideo runs in the item container. In both cases
     * scrolling and item clicks are enabled again.
     */
    private void closeAdStartLIve(final ViewGroup parent,final ArticleEntity.Article article)
    {
        Logcat.d(TAG,"-----------closeAdStartLIve---------");
        isFirstIn = false;
        if(ScreenUtils.isScreenLanscape(ContinuousPlayActivity.this))
        {
            if(adTimer!=null)
                adTimer.cancel();

            removeAdVideo();
            initVideoPlayer();
            if (videoController != null) {
                videoController.setSupportGesture(true);
                videoController.setFullScreenShow(false);
                videoController.doOnConfigurationChanged(false);
            }
            if (videoParent != null) {

                videoParent.removeView(videoView);
                videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
                height = videoParent.getHeight();
            }

            ratioRelativeLayout.removeAllViews();
            ratioRelativeLayout.addView(videoView);

            handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);

            videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(article.getVc2video())) {
                videoController.setTitle(article.getVc2title());
                videoController.resetProgress();
                videoController.play(article.getVc2video(), 500);
                int seekToPosition = 0;
                if (article.getSeekToPosition() > 0) {
                    seekToPosition = article.getSeekToPosition();
                    videoController.seekTo(seekToPosition, false);
                }

                isPlayFinish = false;
            }
            adVideoController = null;

        } else {
            if(adTimer!=null)
                adTimer.cancel();
            adIndex = 0;
            removeAdVideo();
            if(videoView.getParent()!=null)
            {
                ViewGroup vg = (ViewGroup) videoView.getParent();
                vg.removeView(videoView);
            }

            playVideo(parent,article);
        }
        mRecyclerView.setScrollble(true);
        continuousPlayAdapter.setClickable(true);
    }

    /**
     * 去购买
     */
    private void gotoPay() {
        if (LoginUtils.isLogin()) {
            IntentUtils.startOpenBuyTicketActivity(ContinuousPlayActivity.this);
        } else {
            IntentUtils.startLoginActivity(ContinuousPlayActivity.this, "normal");
        }
    }
    /**
     * Index of the ad being played in adManager; onError and onComplete advance it, and closing
     * the ads in portrait resets it to 0.
     */
    int adIndex = 0;
    /**
     * The first render-start of an ad starts the timer prepared by playAd; later ones build a new
     * timer from currentAdTime.
     */
    boolean isFirstPlay = true;
    /**
     * Wires the ad controller only once; its callbacks capture parent and article, so every later
     * ad in the sequence, and the final switch to the video, use the item from the first call.
     */
    private void initAdPlayer(final ViewGroup parent, final ArticleEntity.Article article) {
        if(adVideoController==null) {

            adVideoController = new AdVideoController(this, adVideoView);

            adVideoController.setRateVisible4FullScreen(false);
            adVideoController.setShowNavIcon(false);
            adVideoController.setVideoAudio(currVolume);
            adVideoController.onInfo(new AdVideoController.OnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    Logcat.d(TAG,"ad play onInfo:"+what);
                    // Starts the countdown only when the ad frame actually begins rendering, so
                    // buffering time does not use up the displayed seconds.
                    if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                    {
                        if(adTimer!=null&&isFirstPlay)
                        {
                            isFirstPlay = false;
                            adTimer.start();
                        } else {
                            adTimer = new CountDownTimer(currentAdTime* 1000,1000){
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    currentAdTime = (int) (millisUntilFinished/1000);

                                    if (adVideoController != null) {
                                        adVideoController.setAdTime(String.valueOf(currentAdTime));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    if (adVideoController != null) {
                                        adVideoController.setAdTime("0");
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }).onError(new AdVideoController.OnErrorListener() {
                @Override
                public void onError(int what,int extra) {
                    Logcat.d(TAG,"ad play error:"+what);
                    // On an error, moves on only if another ad exists after adIndex, and takes
                    // that ad's remaining time from adManager as currentAdTime. With no further
                    // ad, or an empty URL, the ads close and the video starts.
                    if(adManager!=null&&adIndex<adManager.getAdCount()-1) {
                        adIndex++;
                        adEntity = adManager.getAdEntity(adIndex);
                        adUrl = adManager.getAdPath(adIndex);
                        adID = adManager.getAdId(adIndex);
                        if (!TextUtils.isEmpty(adUrl)) {
                            adVideoController.play(adUrl, "","1",false);

                            //上传广告播放活动（开始播放）
                            if(adEntity!=null) {
                                UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "0", "2");
                            }
                        } else {
                            closeAdStartLIve(parent,article);
                        }
                        currentAdTime = adManager.getAdRestTime(adIndex);
                    } else {
                        closeAdStartLIve(parent,article);
                    }
                }
            }).onComplete(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG,"ad play onComplete");
                    adTimer.cancel();
                    // The finish event is sent with the finished ad's id and path, before the
                    // next ad is loaded.
                    //上传广告播放活动（完成播放）
                    if(adEntity!=null) {
                        UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "1", "2");
                    }
                    // After advancing, the next ad plays if its URL is non-empty; otherwise
                    // adEntity is cleared and the video starts.
                    adIndex++;
                    if(adManager!=null&&adIndex<adManager.getAdCount()) {
                        adEntity = adManager.getAdEntity(adIndex);
                        adUrl = adManager.getAdPath(adIndex);
                        adID = adManager.getAdId(adIndex);

                        if (!TextUtils.isEmpty(adUrl)) {
                            adVideoController.play(adUrl, "","1",false);

                        } else {
                            adEntity = null;
                            closeAdStartLIve(parent,article);
                        }
                    }
                    else {
                        adEntity = null;
                        closeAdStartLIve(parent,article);
                    }
                }
            });
            adVideoController.onViewClickListener(new AdVideoController.OnViewClickListener() {
                @Override
                public void onViewClick(int id) {
                    // Skip button: when the membership preference is non-empty the ads close and
                    // the video starts; otherwise the user is sent to the purchase or login flow.
                    if(id == R.id.ad_jump_tv)
                    {
                        if(adTimer!=null)
                            adTimer.cancel();
                        if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP))) {
                            closeAdStartLIve(parent,article);
                        }
                        else {
                            gotoPay();
                        }
                    }
                    else if(id == R.id.ad_detail_tv)
                    {
                        // Detail button, only when the ad has a link: each click-tracking URL of
                        // the current ad is uploaded with device identifiers and a millisecond
                        // timestamp, then a click event is sent and the link opens in a web view.
                        if(adEntity!=null&&!TextUtils.isEmpty(adEntity.getLink()))
                        {
                            if (adTimer != null)
                                adTimer.cancel();

                            //上传视频广告点击
                            if(adManager!=null&&adManager.clickUlrs(adIndex)!=null) {
                                for (int i = 0; i < adManager.clickUlrs(adIndex).size(); i++) {
                                    UploadUtil.getInstance().videoAdUpload(adManager.clickUlrs(adIndex).get(i),
                                            SSDevice.Dev.getIMEI(ContinuousPlayActivity.this),
                                            SSDevice.Dev.getDeviceID(ContinuousPlayActivity.this),
                                            SSDevice.Network.getIP(ContinuousPlayActivity.this),
                                            SSDevice.Wifi.getMacAddress(ContinuousPlayActivity.this),
                                            System.currentTimeMillis() + "",
                                            adID);
                                }
                            }
                            UploadUtil.getInstance().uploadVideoAdClick(videoId, adID, "", adUrl, "401","2" );

                            WebViewActivity.startActivity(ContinuousPlayActivity.this,adEntity.getLink());
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops and detaches the ad view and drops the controller, so the next initAdPlayer builds a
     * fresh one with new callbacks; the item's cover is shown again.
     */
    public void removeAdVideo()
    {
        Logcat.d(TAG,"-----------removeAdVideo()---------");

        if(adVideoController!=null)
        {
            adVideoController.stop();
            if(videoParent!=null&&adVideoView!=null)
                videoParent.removeView(adVideoView);
        }
        adVideoController = null;
        if (videoParent != null) {
            videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stops and detaches the player but keeps the controller for reuse, and shows the item cover
     * again; videoParent itself is left unchanged.
     */
    public void removeVideo() {
        if (videoController != null) {
            videoController.stop();
            if(videoParent!=null&&videoView!=null)
                videoParent.removeView(videoView);
        }

        if (videoParent != null) {
            videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the player only once; its completion callback drives auto-advance.
     */
    public void initVideoPlayer() {
        if (videoController == null) {

            videoController = new BackplayVideoController(this, videoView);

            videoController.setRateVisible4FullScreen(false);
            videoController.setSupportGesture(false);

            videoController.setProgressBarVisible(true);
            videoController.onViewClickListener(this);
            videoController.onError(new BackplayVideoController.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                }
            });
            videoController.onComplete(new Runnable() {
                @Override
                public void run() {
                    // On completion in landscape the full-screen container is cleared and portrait
                    // is forced, and the portrait configuration change then advances because
                    // isPlayFinish is set. In portrait the player is removed and the list scrolls
                    // to the next item, or, at the last real item (size()-2), only the bottom
                    // overlay is hidden.
                    isPlayFinish = true;
                    if (ScreenUtils.isScreenLanscape(ContinuousPlayActivity.this)) {
                        ratioRelativeLayout.removeAllViews();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (videoParent != null) {
                            removeVideo();
                        }

                        if (currentPlayPosition == mArticleList.size() - 2) {
                            handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                        } else {
                            isUpOrDownAutoSmoothScroll = true;
                            autoSmoothScrollPosition = currentPlayPosition + 1;
                            scrollToItem(autoSmoothScrollPosition);
                        }
                    }
                    SSNotificaitonManager.handleNotification(ContinuousPlayActivity.this);

                }
            });
        }
    }

    /**
     * Ignores positions outside the adapter and marks the scroll as programmatic, so onScrolled
     * may stop it early.
     */
    private void scrollToItem(int position) {
        if (position >= 0 && position < continuousPlayAdapter.getItemCount()) {
            isAutoSmoothScroll = true;
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Builds the URL from the first config entry of type "V" as its url + videoId + ".json" when
     * that entry's URL is non-empty, else from a default pattern with videoId. Every failure path
     * hides the loading view and, for a seeded list, appends a trailing placeholder.
     */
    private void requestVideoDetail() {
        try {
            if (isFirstRequestData) {
                loadingRl.setVisibility(View.VISIBLE);
            }

            String url;
            boolean isHasVDetailUrl = false;
            int configIndex = 0;
            if (SSApplication.articleDetailConfig != null) {
                for (int i = 0; i < SSApplication.articleDetailConfig.size(); i++) {
                    if ("V".equals(SSApplication.articleDetailConfig.get(i).getType())) {
                        isHasVDetailUrl = true;
                        configIndex = i;
                        break;
                    }
                }
            }

            if (SSApplication.articleDetailConfig != null && isHasVDetailUrl && !TextUtils.isEmpty(SSApplication.articleDetailConfig.get(configIndex).getUrl())) {
                url = SSApplication.articleDetailConfig.get(configIndex).getUrl() + videoId + ".json";
            } else {
                url = String.format("%s/play/appArticleDetail_%s.json", "https://json.videocdn.example", videoId);

            }
            // The shared request's path is set right before the call that uses it.
            SSDasReq.CDN_CONTENT_DETAIL_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.CDN_CONTENT_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    loadingRl.setVisibility(View.GONE);
                    videoDetailEntity = (ContentDetailEntity) sresp.getEntity();
                    List<ArticleEntity.Article> listData = videoDetailEntity.getRetData().getVideo_list();
                    if (listData != null && listData.size() > 0) {
                        // Full load: the response is wrapped in placeholders, so [A, B] becomes
                        // [P, A, B, P], and the item to play is chosen 400 ms later.
                        if (isFirstRequestData) {
                            listData.add(0, new ArticleEntity.Article());
                            listData.add(new ArticleEntity.Article());
                            mArticleList.addAll(listData);
                            continuousPlayAdapter.resetData(listData);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.d(TAG,"onScrollStateChanged:requestVideoDetail()");
                                    getVideoPlayerItem();
                                }
                            }, 400);
                        } else {
                            // Merges into the seeded [P, E]: the fetched copy of E replaces index
                            // 1 and the other items, including the new trailing placeholder,
                            // follow in fetched order. Fetched [B, E, C] becomes [B, E, C, P'],
                            // and the list becomes [P, E, B, C, P'].
                            listData.add(new ArticleEntity.Article());

                            List<ArticleEntity.Article> tempList = new ArrayList<>();
                            if (mArticleList.size() == 2) {
                                for (ArticleEntity.Article article : listData) {
                                    if (mArticleList.get(1).getNumarticleid().equals(article.getNumarticleid())) {
                                        mArticleList.remove(1);
                                        mArticleList.add(article);
                                    } else {
                                        tempList.add(article);
                                    }
                                }
                            }
                            mArticleList.addAll(tempList);
                            Logcat.d(TAG,"requestVideoDetail():"+mArticleList.size());
                            continuousPlayAdapter.addData(listData);
                        }

                    } else {
                        // Empty result after seeding: only a trailing placeholder is added, giving
                        // [P, E, P], so E at size()-2 counts as the last item.
                        if (!isFirstRequestData) {
                            listData = new ArrayList<>();
                            listData.add(new ArticleEntity.Article());

                            mArticleList.addAll(listData);
                            continuousPlayAdapter.addData(listData);
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    loadingRl.setVisibility(View.GONE);
                    if (!isFirstRequestData) {
                        List<ArticleEntity.Article> listData = new ArrayList<>();
                        listData.add(new ArticleEntity.Article());

                        mArticleList.addAll(listData);
                        continuousPlayAdapter.addData(listData);
                    }
                    Logcat.d(TAG, "onFailed");
                }
            });
        } catch (Exception e) {
            loadingRl.setVisibility(View.GONE);
            if (!isFirstRequestData) {
                List<ArticleEntity.Article> listData = new ArrayList<>();
                listData.add(new ArticleEntity.Article());

                mArticleList.addAll(listData);
                continuousPlayAdapter.addData(listData);
            }

            Logcat.d(TAG, "Exception  = " + e.toString());
        }

    }

    /**
     * Same flow as requestVideoDetail, but the URL comes from the first "prospect" entry of the
     * video list config with "{leagueId}" replaced, else from a default pattern with leagueId and
     * videoId.
     */
    private void getVideoDetailData() {
        try {
            if (isFirstRequestData) {
                loadingRl.setVisibility(View.VISIBLE);
            }

            String url;
            boolean isHasPDetailUrl = false;
            int configIndex = 0;
            if (SSApplication.videoListConfig != null) {
                for (int i = 0; i < SSApplication.videoListConfig.size(); i++) {
                    if ("prospect".equals(SSApplication.videoListConfig.get(i).getType())) {
                        isHasPDetailUrl = true;
                        configIndex = i;
                        break;
                    }
                }
            }

            if (SSApplication.videoListConfig != null && isHasPDetailUrl && !TextUtils.isEmpty(SSApplication.videoListConfig.get(configIndex).getUrl())) {
                url = SSApplication.videoListConfig.get(configIndex).getUrl().replace("{leagueId}", leagueId) + videoId + ".json";
            } else {
                url = String.format("%s/matchData/%s/appProspectVideo_%s.json", "https://json.videocdn.example", leagueId, videoId);

            }
            SSDasReq.CDN_MATCH_VIDEO_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.CDN_MATCH_VIDEO_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    loadingRl.setVisibility(View.GONE);
                    videoDetailEntity = (ContentDetailEntity) sresp.getEntity();
                    List<ArticleEntity.Article> listData = videoDetailEntity.getRetData().getVideo_list();
                    if (listData != null && listData.size() > 0) {
                        if (isFirstRequestData) {
                            listData.add(0, new ArticleEntity.Article());
                            listData.add(new ArticleEntity.Article());
                            mArticleList.addAll(listData);
                            continuousPlayAdapter.resetData(listData);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.d(TAG,"onScrollStateChanged:getVideoDetailData()");
                                    getVideoPlayerItem();
                                }
                            }, 400);
                        } else {
                            listData.add(new ArticleEntity.Article());

                            List<ArticleEntity.Article> tempList = new ArrayList<>();
                            if (mArticleList.size() == 2) {
                                for (ArticleEntity.Article article : listData) {
                                    if (mArticleList.get(1).getNumarticleid().equals(article.getNumarticleid())) {
                                        mArticleList.remove(1);
                                        mArticleList.add(article);
                                    } else {
                                        tempList.add(article);
                                    }
                                }
                            }
                            mArticleList.addAll(tempList);
                            continuousPlayAdapter.addData(listData);
                        }

                    } else {
                        if (!isFirstRequestData) {
                            listData = new ArrayList<>();
                            listData.add(new ArticleEntity.Article());

                            mArticleList.addAll(listData);
                            continuousPlayAdapter.addData(listData);
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    loadingRl.setVisibility(View.GONE);
                    if (!isFirstRequestData) {
                        List<ArticleEntity.Article> listData = new ArrayList<>();
                        listData.add(new ArticleEntity.Article());

                        mArticleList.addAll(listData);
                        continuousPlayAdapter.addData(listData);
                    }
                    Logcat.d(TAG, "onFailed");
                }
            });
        } catch (Exception e) {
            loadingRl.setVisibility(View.GONE);
            if (!isFirstRequestData) {
                List<ArticleEntity.Article> listData = new ArrayList<>();
                listData.add(new ArticleEntity.Article());

                mArticleList.addAll(listData);
                continuousPlayAdapter.addData(listData);
            }

            Logcat.d(TAG, "Exception  = " + e.toString());
        }

    }

    /**
     * Landscape fills the screen; portrait uses 16:9 at full width, and integer division comes
     * first: width 1080 gives 1080 / 16 = 67, then 67 * 9 = 603. The local height shadows the
     * field.
     */
    private void setPlayerLayoutParams(View ratioRelativeLayout) {
        ViewGroup.LayoutParams layoutParams = ratioRelativeLayout.getLayoutParams();

        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width > height) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams.width = width;
            layoutParams.height = layoutParams.width / 16 * 9;
        }

        ratioRelativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continuous_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * True only when the active network is Wi-Fi; autoplay requires it.
     */
    private boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager connectivityManager;
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    private boolean hasMobileNetwork() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }


    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.app_video_box:
                // A tap on the player box hides the bottom overlay and brings it back after
                // delayTime.
                handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
                break;
            case R.id.app_video_share:
                MobclickAgent.onEvent(ContinuousPlayActivity.this, "V400_50002");
                // Shares the article at currentPlayPosition; a share type other than "2" becomes
                // the video type.
                shareInfo = mArticleList.get(currentPlayPosition).getShare();
                if (shareInfo != null) {
                    if (!"2".equals(shareInfo.getShare_type())) {
                        shareInfo.setShare_type("share_type_video");
                    }
                    shareInfo.setShare_stat_type(1);

                    ShareDialog.showDialog(ContinuousPlayActivity.this, shareInfo);
                } else {
                    ToastUtil.showShortToast(ContinuousPlayActivity.this.getResources().getString(R.string.share_no_data));
                }
                break;
            case R.id.app_video_currentTime:
                Logcat.d(TAG, "currentPlayPosition = " + currentPlayPosition + "    mArticleList.size() = " + mArticleList.size());
                // In portrait, shows a 3-second banner with the next article's title, once per
                // banner cycle and only while a real next item exists (currentPlayPosition <
                // size()-2).
                if (!ScreenUtils.isScreenLanscape(this)) {
                    if (isShowNext && currentPlayPosition < mArticleList.size() - 2) {
                        isShowNext = false;
                        nextLinearLayout.setVisibility(View.VISIBLE);
                        nextTextView.setText("即将播放:" + mArticleList.get(currentPlayPosition + 1).getVc2title());
                        handler.sendEmptyMessageDelayed(MESSAGE_GONE_NEXT_OVERLAY, 3000);
                    }
                }
                break;
            default:
                break;
        }
    }

    private NetworkReceiver networkReceiver;

    /**
     * On mobile data a playing video is told about the change. Otherwise, with autoplay on, Wi-Fi
     * active and the video not playing, portrait picks an item to play and landscape resumes the
     * player.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    if (videoController != null) {
                        if (videoController.isPlaying()) {
                            videoController.onNetworkChanged();
                        }
                    }
                } else if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                    if (hasWifi()) {
                        if (videoController != null) {
                            if (!videoController.isPlaying()) {
                                Logcat.d(TAG, "onScrollStateChanged:NetworkReceiver");

                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                    getVideoPlayerItem();
                                else
                                    videoController.onActivityResume();
                            }
                        }
                    }


                }
            }
        }
    }

    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * 音量变化
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * Finishes the activity on any broadcast it is registered for.
     */
    class GotoContinuePlayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logcat.d(TAG,"------receiver continue play broadcast-------");
            finish();
        }
    }

    /**
     * Pushes the new media volume to whichever players exist.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //音量变化时同步到播放器
            if(intent.getAction().equals(VOLUME_ACTION)){
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量

                if(videoController!=null)
                    videoController.setVideoAudio(currVolume);
                if(adVideoController!=null)
                    adVideoController.setVideoAudio(currVolume);
            }
        }
    }
}
