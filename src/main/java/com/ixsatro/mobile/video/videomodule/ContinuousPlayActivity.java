/*
 * Runs a vertical list of video articles in which one item at a time hosts a shared inline player,
 * optionally preceded by a chain of ads. onCreate reads the launch entry, wires the adapter
 * callbacks, the scroll listener and the system receivers, then fetches the list. When data
 * arrives or scrolling stops, getVideoPlayerItem picks the item inside the visible band and
 * addVideoView routes to playAd or playVideo. Ad completion, error or skip ends in
 * closeAdStartLIve. The two player views move between the item container videoParent and the
 * full-screen ratioRelativeLayout on rotation, while handler messages show and hide overlays on
 * viewHolderParent after delayTime.
 */
package com.ixsatro.mobile.video.videomodule;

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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity.Article;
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
import com.ixsatro.mobile.video.adapter.ContinuousPlayAdapter.ContinuousViewHolder;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.AdVideoController;
import com.ixsatro.mobile.video.view.BackplayVideoController;
import com.ixsatro.mobile.video.widget.MyCustomLayoutManager;
import com.ixsatro.mobile.video.widget.MyCustomRecyclerView;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 连播页面
 *
 */
public class ContinuousPlayActivity extends BaseActivity implements View.OnClickListener, BackplayVideoController.OnViewClickListener{
    /**
     * Action strings matched by NetworkReceiver and MyVolumeReceiver; both receivers are
     * registered in onCreate and unregistered in onDestroy.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String TAG = "ContinuousPlayActivity";
    /** 展示底部浮层的延迟时间 m.s*/
    private static final int delayTime = 3000;
    /**
     * Message codes for handler below; the cases that touch item views act on viewHolderParent,
     * the holder last chosen by getVideoPlayerItem.
     */
    private static final int MESSAGE_VISIBLE_ALL_OVERLAY = 1;
    private static final int MESSAGE_VISIBLE_ITEM_OVERLAY = 2;
    private static final int MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY = 3;
    private static final int MESSAGE_GONE_ALL_OVERLAY = 4;
    private static final int MESSAGE_GONE_ITEM_OVERLAY = 5;
    private static final int MESSAGE_GONE_ITEM_BOTTOM_OVERLAY = 6;
    private static final int MESSAGE_GONE_NEXT_OVERLAY = 7;
    private NetworkReceiver networkReceiver;
    /** 是否第一次进入，第一次进入时先播广告 */
    private boolean isFirstIn = true;
    /** 广告播放视图 */
    private View adVideoView;
    /** 广告播放器控制层 */
    private AdVideoController adVideoController;
    /**
     * Inflated once in onCreate and reused for every article; callers detach it from its current
     * parent before adding it elsewhere, because a view can have only one parent.
     */
    private View videoView;
    /** 视频播放器控制层 */
    private BackplayVideoController videoController;
    /** 更多视频 */
    private List<ArticleEntity.Article> mArticleList = new ArrayList<>();
    /**
     * Height in pixels of the item container hosting the player, read before the player is
     * attached; half of it widens the visible band used by onScrolled and getVideoPlayerItem. It
     * stays 0 until first measured, which narrows the band to the status bar and the bottom 40dp.
     */
    private int height = 0;
    /** 浮层展示隐藏管理 */
    private Handler handler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		// The visible-bottom and gone-next cases first drop queued copies of their own code,
    		// so several delayed requests collapse into one: the earliest to fire runs and the
    		// rest are discarded.
    		switch(msg.what)
    		{
			case MESSAGE_VISIBLE_ALL_OVERLAY:
				viewHolderParent.itemOverlay.setVisibility(View.VISIBLE);
				viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
				break;
    		case MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY:
    			handler.removeMessages(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY);
        		viewHolderParent.itemBottomOverlay.setVisibility(View.VISIBLE);
        		viewHolderParent.itemBottomOverlay.startAnimation(alphaIn);
    			break;
    		case MESSAGE_GONE_ALL_OVERLAY:
    			if(viewHolderParent != null)
    			{
    				if(viewHolderParent.itemOverlay != null)
    					viewHolderParent.itemOverlay.setVisibility(View.GONE);
    				
    				if(viewHolderParent.itemBottomOverlay != null)
    					viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
    			}
    			break;
    		case MESSAGE_GONE_ITEM_BOTTOM_OVERLAY:
    			viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
    			break;
			// Setting isShowNext back to true lets the next currentTime callback in onViewClick
			// show the upcoming-title bar again.
			case MESSAGE_GONE_NEXT_OVERLAY:
				handler.removeMessages(MESSAGE_GONE_NEXT_OVERLAY);
				isShowNext = true;
				nextLinearLayout.setVisibility(View.GONE);
				nextLinearLayout.startAnimation(alphaOut);
				break;
    		}
    	}
    };
    private TextView nextTextView;
    private ImageView nextImageView;
    private LinearLayout nextLinearLayout;
    /** 是否显示播放下一个 */
    private boolean isShowNext=true;
    /** 渐显动画 */
    private Animation alphaIn;
    /** 播放器容器 */
    private ViewGroup videoParent;
    /** 广告路径 */
    private String adUrl;
    /** 广告id */
    private String adID;
    /** 广告配置 */
    AdManager adManager;
    /** 广告倒计时 */
    private CountDownTimer adTimer;
    /** 广告剩余播放时间 */
    private int currentAdTime;
    /** 当前广告索引 */
    int adIndex = 0;
    /** 当前播放位置 */
    private int currentPlayPosition;
    /** 是否第一次进入广告倒计时 */
    boolean isFirstPlay = true;
    /** true:视频播放完成 */
    private boolean isPlayFinish;
    /**渐隐动画*/
    private Animation alphaOut;
    AudioManager audioManager;
    /** 广告数据 */
    private VideoAdEntity adEntity;
    /**
     * Music-stream volume read in onCreate and handed to a newly built ad controller.
     */
    private int currVolume;
    MyVolumeReceiver volumeReceiver;
    private String videoId;
    /** 视频类型 */
    private MainContentEntity.Type videoType;
	/** 视频详情数据 */
	private ContentDetailEntity videoDetailEntity;
	private ContinuousPlayAdapter continuousPlayAdapter;
	private RelativeLayout loadingRl;
	private MyCustomLayoutManager myCustomLayoutManager;
	/**
	 * True while a scroll started by scrollToItem runs; onScrolled may stop it early, and an idle
	 * scroll state clears it.
	 */
	private boolean isAutoSmoothScroll;
	private MyCustomRecyclerView mRecyclerView;
	private ConnectivityManager connectivityManager;
	private RelativeLayout ratioRelativeLayout;
	/**
	 * Seek offset taken from the launch entry's article; playVideo uses it for the first video
	 * that has no offset of its own, then resets it to 0.
	 */
	private int positon;
	private RelativeLayout moreVideoRelativeLayout;
	private GotoContinuePlayReceiver receiver;
	private String leagueId;
	private ImageView back;

	private ShareEntity shareInfo;
	private SSOpen.EntryEntity entryEntity;

	/**
	 * Target adapter position of the auto scroll; onScrolled watches the item just above it.
	 */
	private int autoSmoothScrollPosition;
	/**
	 * Direction of the auto scroll: true when moving to a later item, false when moving back.
	 */
	private boolean isUpOrDownAutoSmoothScroll;

	/**
	 * True when the list is built wholly from the fetched response; false when the launch article
	 * is shown at once and fetched items are merged around it.
	 */
	private boolean isFirstRequestData;

	/**
	 * Holder whose container last received the player or was last marked as current by
	 * getVideoPlayerItem; the handler's overlay cases act on its views.
	 */
	private ContinuousViewHolder viewHolderParent;

    /**
     * Opens the screen without asking it to return to the main screen on exit.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entryEntity){
      startActivity(ctx, entryEntity, false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this work from a non-activity context; the entry must be
     * serializable, since onCreate reads it back with getSerializableExtra.
     */
    public static void startActivity(Context ctx, SSOpen.EntryEntity entryEntity, boolean backMain){
        Intent intent = new Intent(ctx, ContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entryEntity);
        intent.putExtra("backMainActitiy", backMain);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_continuous_play);

        // Only overrides the inherited backMainActitiy flag when the extra is present, keeping its
        // default otherwise.
        if(getIntent().hasExtra("backMainActitiy"))
        {
        	backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        /** 从外部获取参数videoId,videoType,leagueId */
        Intent intent = getIntent();
        if (intent != null) {
			SSOpen.EntryEntity entryEntity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
			if (entryEntity != null) {
				// isFirstRequestData decides whether the list starts empty or is seeded with the
				// launch article; PROSPECT entries are forced onto the fetched path below.
				isFirstRequestData = entryEntity.isFirstRequestData();
				Logcat.d(TAG, "isFirstRequestData:" + isFirstRequestData);
				videoType = entryEntity.getType();
				videoId = entryEntity.getId();
				leagueId = entryEntity.getLeagueId();
				if (entryEntity.getArticle() != null) {
					positon = entryEntity.getArticle().getSeekToPosition();
				}
				if(MainContentEntity.Type.PROSPECT==videoType){
					isFirstRequestData = true;
				}
				// Seeds the list as [blank, launch article] so the tapped video can appear and
				// play before the fetch completes; the fetch callbacks later merge around index 1.
				if (!isFirstRequestData) {
					mArticleList.add(new ArticleEntity.Article());
					mArticleList.add(entryEntity.getArticle());
				}
			}
		}
		
		// videoType must have been set by the entry, since getName is called on it here.
		ConfigEntity.setState(videoId, "", videoType.getName(), "", leagueId);
		isFirstIn = true;
        
        //监听网络
        networkReceiver = new NetworkReceiver();
        IntentFilter f = new IntentFilter();
		f.addAction(NET_ACTION);
 		registerReceiver(networkReceiver, f);
 		
 		/** 声音变化 */
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeReceiver = new MyVolumeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(VOLUME_ACTION);
		registerReceiver(volumeReceiver, filter);
		currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(videoController != null)
		{
			videoController.setVideoAudio(currVolume);
			videoController.setRateVisible4FullScreen(false);
		}
		
		/** 浮层渐显渐隐动画 */
		alphaIn = AnimationUtils.loadAnimation(this, R.anim.anim_in_alpha);
		alphaOut = AnimationUtils.loadAnimation(this, R.anim.anim_out_alpha);

        /** 定义控件 */
        loadingRl = (RelativeLayout)findViewById(R.id.continuous_loading);
        moreVideoRelativeLayout = (RelativeLayout)findViewById(R.id.continuous_more_video_rl);
        nextLinearLayout = (LinearLayout)findViewById(R.id.continuous_next_ll);
        nextImageView = (ImageView)findViewById(R.id.continuous_next_img);
        nextTextView = (TextView)findViewById(R.id.continuous_next_title);
		back = (ImageView) findViewById(R.id.continuous_back);
		back.setOnClickListener(this);
		
        ratioRelativeLayout = (RelativeLayout)findViewById(R.id.full_view);
        // Both player views are inflated without a parent so they can be attached to whichever
        // item or full-screen container is current.
        videoView = LayoutInflater.from(this).inflate(R.layout.playback_video_layout, null);
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        /** 展示数据 */
        mRecyclerView = (MyCustomRecyclerView)findViewById(R.id.continuous_recycler_view);
		myCustomLayoutManager = new MyCustomLayoutManager(this);
		myCustomLayoutManager.setSmoothScrollSpeed(0.3f);
		mRecyclerView.setLayoutManager(myCustomLayoutManager);
		// Adapter positions are used as indexes into mArticleList elsewhere (currentPlayPosition,
		// the share and next-title callbacks), so each fetch path updates both the list and the
		// adapter.
		continuousPlayAdapter = new ContinuousPlayAdapter(this, mArticleList);
		mRecyclerView.setAdapter(continuousPlayAdapter);
		continuousPlayAdapter.setOnItemImageClickListener(new ContinuousPlayAdapter.OnItemImageClickListener() {

			@Override
			public void onItemImageClick(ViewGroup parentView, Article article) {
				Logcat.d(TAG, "----------- onItemImageClick --------");
				// Stops and detaches any current inline player before starting this article, so
				// only one video runs; addVideoView still routes to an ad first if one is due.
				removeVideo();
				addVideoView(parentView, article);
			}
		});
		continuousPlayAdapter.setOnItemOverlayClickListener(new ContinuousPlayAdapter.OnItemOverlayClickListener() {

			@Override
			public void onItemOverlayClick(int position) {
				// Moving down targets the tapped item; moving up targets the item before it, so in
				// both directions onScrolled halts with about 44dp of the previous item left on
				// screen. Tapping 4 while 2 plays scrolls down to 4; tapping 3 while 5 plays
				// scrolls up to 2. Position 0 has no item above, so it is scrolled to directly and
				// onScrolled never stops it.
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
			public void onItemShareClick(Article article) {
				shareInfo = article.getShare();
				if (shareInfo != null) {
					// Any share type other than "2" is replaced with the news type before the
					// dialog opens; the player's own share button in onViewClick uses the video
					// type instead.
					if (!"2".equals(shareInfo.getShare_type())) {
						shareInfo.setShare_type("share_type_news");
					}
					shareInfo.setShare_stat_type(1);
					ShareDialog.showDialog(ContinuousPlayActivity.this, shareInfo);
				} else {
					Toast.makeText(ContinuousPlayActivity.this, getResources().getString(R.string.share_no_data), 1500).show();
				}
			}
		});
		continuousPlayAdapter.setOnItemCommentClickListener(new ContinuousPlayAdapter.OnItemCommentClickListener() {

			@Override
			public void onItemCommentClick(Article article) {
				// One entry object is reused for every comment tap, its id and title overwritten
				// with the tapped article's.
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
				// Hides the bottom overlay now and schedules it back after delayTime; with several
				// taps, the first delayed message to run clears the others.
				handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
				handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
			}
		});
		
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int firstVisibleItemPosition;
				boolean isFindFirstItem = false;
				int[] location;
				int y;
				int counter;
				Logcat.d(TAG, " OnScrollListener-onScrolled - fP = " + myCustomLayoutManager.findFirstVisibleItemPosition());
				Logcat.d(TAG, " OnScrollListener-onScrolled - isAutoSmoothScroll = " + isAutoSmoothScroll);
				if (isAutoSmoothScroll) {
					firstVisibleItemPosition = myCustomLayoutManager.findFirstVisibleItemPosition();
					// Stops when the item above the target is left with 44dp on screen. With that
					// item 700px tall and 44dp equal to 132px at density 3, a downward scroll
					// stops once its top drops below -568 and an upward one once its top rises
					// above -568.
					if (autoSmoothScrollPosition != 0 && firstVisibleItemPosition == autoSmoothScrollPosition - 1) {
						View firstVisibleItem = recyclerView.getChildAt(0);
						Logcat.d(TAG, " OnScrollListener-onScrollStateChanged - Top = " + firstVisibleItem.getTop());
						if (isUpOrDownAutoSmoothScroll) {
							if (firstVisibleItem.getTop() < -(firstVisibleItem.getHeight() - ScreenUtils.dip2px(ContinuousPlayActivity.this, 44))) {
								recyclerView.stopScroll();
								isAutoSmoothScroll = false;
							}
						} else {
							if (firstVisibleItem.getTop() > -(firstVisibleItem.getHeight() - ScreenUtils.dip2px(ContinuousPlayActivity.this, 44))) {
								recyclerView.stopScroll();
								isAutoSmoothScroll = false;
							}
						}
					}
				}
				// Children are scanned top to bottom; the first one inside the band is treated as
				// current and every holder after it gets its overlay shown again.
				counter = mRecyclerView.getChildCount();
				for(int i = 0; i < counter; ++i) {
					RecyclerView.ViewHolder rViewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
					if (rViewHolder instanceof ContinuousViewHolder) {
						ContinuousViewHolder viewHolder = (ContinuousViewHolder) rViewHolder;
						if (isFindFirstItem) {
							if (viewHolder.itemOverlay.getVisibility()==View.GONE) {
								viewHolder.itemOverlay.setVisibility(View.VISIBLE);
								viewHolder.itemBottomOverlay.setVisibility(View.GONE);
								viewHolder.itemOverlay.startAnimation(alphaIn);
							}
						} else {
							// Band used throughout: container top y from -(height/2 - status bar)
							// to screen height - 40dp - height/2. With height 600, status bar 60,
							// screen 1920 and 40dp equal to 120, tops in -240..1500 count as
							// visible.
							location = new int[2];
							viewHolder.ratioRelativeLayout.getLocationOnScreen(location);
							y = location[1];
							if(y>=-(height/2-ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this))
				        	   &&  y<=(ScreenUtils.getScreenHeight(ContinuousPlayActivity.this)-ScreenUtils.dip2px(ContinuousPlayActivity.this, 40))-height/2){
								if (viewHolder.itemOverlay.getVisibility()==View.VISIBLE) {
									viewHolder.itemOverlay.setVisibility(View.GONE);
									viewHolder.itemBottomOverlay.setVisibility(View.GONE);
									viewHolder.itemOverlay.startAnimation(alphaOut);
								} else if (viewHolder.itemBottomOverlay.getVisibility()==View.VISIBLE
										&& viewHolder == viewHolderParent) {
									viewHolder.itemBottomOverlay.setVisibility(View.GONE);
									viewHolder.itemBottomOverlay.startAnimation(alphaOut);
									if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {
										handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
									}
								}
								isFindFirstItem = true;
				        	} else {
				        		if (viewHolder.itemOverlay.getVisibility()==View.GONE) {
									viewHolder.itemOverlay.setVisibility(View.VISIBLE);
									viewHolder.itemBottomOverlay.setVisibility(View.GONE);
									viewHolder.itemOverlay.startAnimation(alphaIn);
								}
				        	}
						}
					}
				}
				/** 已点击播放并开启列表无法看到视频 */
				if(videoParent != null)
				{
					location = new int[2];
		        	videoParent.getLocationOnScreen(location);
		        	y = location[1];
					Logcat.d(TAG, "y = " + y);
					// Same band as above; once the hosting item leaves it with the video attached,
					// playback stops and the item's default cover returns.
					if(videoView.getParent() != null && (y<-(height/2-ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this))
		        	   ||  y>(ScreenUtils.getScreenHeight(ContinuousPlayActivity.this)-ScreenUtils.dip2px(ContinuousPlayActivity.this, 40))-height/2))
					{
						removeVideo();
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				Logcat.d(TAG, " OnScrollListener-onScrollStateChanged - newState = " + newState);
				// An idle state ends any auto scroll and re-picks the item to play, which is how
				// auto-play follows the user's scrolling.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					isAutoSmoothScroll = false;
					Logcat.d(TAG, "onScrollStateChanged:getVideoPlayerItem()");
					getVideoPlayerItem();
				}
			}
		});
		// getVideoPlayerItem reads laid-out children, which a RecyclerView lacks before its first
		// layout pass; posting it 600 ms later runs it after onCreate returns.
		if(!isFirstRequestData){
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Logcat.d(TAG, "onScrollStateChanged:isFirstRequestData");
					getVideoPlayerItem();
				}
			}, 600);
		}
        
        /** 请求视频详情数据 */
		if (MainContentEntity.Type.VIDEO == videoType) {
			requestVideoDetail();
		} else if (MainContentEntity.Type.PROSPECT == videoType) {
			getVideoDetailData();
		} else {
			getVideoDetailData();
		}
        /** 广播接收   列表跳转详情  当前页面关闭销毁*/
        receiver = new GotoContinuePlayReceiver();
		// A local broadcast with this action closes the screen; it is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("jump_and_finish"));
    }


    @Override
    protected void onPause() {
        // Pauses whichever players exist and cancels the ad countdown; currentAdTime keeps the
        // seconds left so onResume can rebuild the timer from there.
        super.onPause();
        if (videoController != null) {
            videoController.onPause();
        }
        if(adVideoController != null)
        {
        	Logcat.d(TAG, "-----------onPause()--------");
            adVideoController.pause();
        }
        if(adTimer != null)
        	adTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad controller together with a non-null adTimer means an ad was interrupted, so a new
        // timer restarts from currentAdTime. Paused with 7 seconds left, the new timer runs 7000
        // ms and counts down to 0 in 1-second ticks.
        if(adVideoController != null && adTimer != null)
        {
        	adVideoController.onResume();
        	adVideoController.setAdTime(""+currentAdTime);
        	adTimer = new CountDownTimer(currentAdTime*1000, 1000)
    		{
    			public void onTick(long millisUntilFinished)
    			{
    				currentAdTime = (int)(millisUntilFinished/1000);
    				if(adVideoController != null)
    					adVideoController.setAdTime(""+String.valueOf(currentAdTime));
    			}

    		    public void onFinish()
    		    {
    		    	if(adVideoController != null)
    					adVideoController.setAdTime("0");
    		    }
    		}.start();
        }
        else if (videoController != null) {
            videoController.onResume();
        }
    }
    
    @Override
    protected void onDestroy() {
    	//取消监听网络
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        if(volumeReceiver != null)
        {
        	unregisterReceiver(volumeReceiver);
        }
        
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        
        // Controller teardown runs on background threads, so the activity's own destroy path does
        // not wait for it.
        if (videoController != null) {
        	new Thread(new Runnable() {

				@Override
				public void run() {
					 videoController.onDestroy();
				}
			}).start();
        }
        
        if(adVideoController != null)
        {
        	new Thread(new Runnable() {

				@Override
				public void run() {
					Logcat.d(TAG, "----------- ad onDestroy()--------");
					adVideoController.onDestroy();
				}
			}).start();
        }
        if(adTimer != null)
        	adTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /** 当出现广告且倒计时没有走完的情况下，按广告处理转屏 */
        if(adVideoController != null && adTimer != null)
        {
        	onAdPlayConfigurationChanged(newConfig);
        }else if (videoController != null) {
        	onVideoConfigurationChanged(newConfig);
        }
    }

    /***
     * 转屏广告
     * @param newConfig
     */
    private void onAdPlayConfigurationChanged(Configuration newConfig) {
    	if(adVideoController != null)
    	{
    		adVideoController.onConfigurationChanged(newConfig);
    	}
    	// Sizes the full-screen container for the new orientation before the ad view is moved; see
    	// setPlayerLayoutParams.
    	setPlayerLayoutParams(ratioRelativeLayout);
    	if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
    		//竖屏
    		moreVideoRelativeLayout.setVisibility(View.VISIBLE);
    		ratioRelativeLayout.setVisibility(View.GONE);
    		adVideoController.setShowNavIcon(false);
    		ratioRelativeLayout.removeAllViews();
    		if(videoParent != null) {
    			// Portrait: removeAllViews above frees the ad view from the full-screen container
    			// and removeView frees it from the item, so the add below finds it without a
    			// parent.
    			height = videoParent.getHeight();
    			videoParent.removeView(adVideoView);
    			videoParent.addView(adVideoView);
        		videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
    		}
    	} else {
    		//横屏
    		moreVideoRelativeLayout.setVisibility(View.GONE);
    		ratioRelativeLayout.setVisibility(View.VISIBLE);
    		adVideoController.setShowNavIcon(true);
    		// Landscape: the ad view is detached from whatever holds it and moved into the
    		// full-screen container, and height is read from the item for later band checks.
    		if (videoParent != null) {
    			videoParent.removeView(adVideoView);
    			height = videoParent.getHeight();
    		}
    		ratioRelativeLayout.removeView(adVideoView);
    		if (adVideoView.getParent() != null) {
    			ViewGroup viewGroup = (ViewGroup) adVideoView.getParent();
    			viewGroup.removeView(adVideoView);
    		}
    		ratioRelativeLayout.addView(adVideoView);
    	}
    }

    /***
     * 转屏播放
     * @param newConfig
     */
    private void onVideoConfigurationChanged(Configuration newConfig) {
    	if (videoController != null) {
    		videoController.onConfigurationChanged(newConfig);
    	}
    	if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
    		setPlayerLayoutParams(ratioRelativeLayout);
    		//竖屏
    		moreVideoRelativeLayout.setVisibility(View.VISIBLE);
    		ratioRelativeLayout.setVisibility(View.GONE);
    		videoController.setSupportGesture(false);
    		videoController.setFullScreenShow(true);
    		ratioRelativeLayout.removeAllViews();
    		// A finished video in portrait moves on instead of reattaching the player: the last
    		// real item (size-2, e.g. index 3 of 5) only hides its bottom overlay, others scroll
    		// to currentPlayPosition + 1 after 400 ms.
    		if(isPlayFinish)
    		{
    			if(currentPlayPosition == mArticleList.size()-2)
    			{
    				handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
    			}else{
    				new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							isUpOrDownAutoSmoothScroll = true;
							autoSmoothScrollPosition = currentPlayPosition +1;
							scrollToItem(autoSmoothScrollPosition);
						}
					}, 400);
    			}
    		}
    		else if(videoParent != null) {
    			// Otherwise the player goes back into the item, which hides the item's default
    			// cover.
    			height = videoParent.getHeight();
    			if (videoView.getParent() != null) {
    				ViewGroup viewGroup = (ViewGroup) videoView.getParent();
    				viewGroup.removeView(videoView);
    			}
    			videoParent.addView(videoView);
        		videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
    		}
    	} else {
    		//横屏
    		setPlayerLayoutParams(ratioRelativeLayout);
    		moreVideoRelativeLayout.setVisibility(View.GONE);
    		ratioRelativeLayout.setVisibility(View.VISIBLE);
    		if(videoController != null)
    		{
    			videoController.setSupportGesture(true);
    			videoController.setFullScreenShow(false);
    		}
    		// Landscape: the player leaves the item, whose default cover is shown again, and fills
    		// ratioRelativeLayout.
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
        // The video controller handles back first, then the ad controller; the screen closes only
        // when each is absent or returns false.
        if (videoController == null || !videoController.onBackPressed()) {
        	if(adVideoController == null || !adVideoController.onBackPressed())
        	super.onBackPressed();
        }
    }
    
    /**
	 * 点击直播或滚动停止后获取视频播放位置
	 */
    private void getVideoPlayerItem() {
    	if(mRecyclerView != null)
		{
        	RecyclerView.ViewHolder viewHolder;
            RelativeLayout parentItemView;
            Article content;
            int[] location;
	        int y;
	        // Only the first qualifying child is acted on; each branch below breaks after it.
	        int counter = mRecyclerView.getChildCount();
	        Logcat.d(TAG, " 滚动停止 -1- " + counter);
	        for(int i = 0; i < counter; ++i){
	            viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
	            if (viewHolder instanceof ContinuousPlayAdapter.ContinuousViewHolder) {
	               content = (Article)viewHolder.itemView.getTag();
	                parentItemView = ((ContinuousViewHolder)viewHolder).ratioRelativeLayout;
					// Auto-play on wifi starts playback; otherwise the in-band item is only
					// recorded as current.
					if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)
							&& hasWifi()) {
						// Nothing has played yet: the first child holder is taken at once, without
						// the band check.
						if (videoParent == null) {
							currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
							viewHolderParent = (ContinuousViewHolder) viewHolder;
							removeVideo();
							if (videoView.getParent() != null) {
								ViewGroup viewGroup = (ViewGroup) videoView.getParent();
								viewGroup.removeView(videoView);
							}
							addVideoView(parentItemView, content);
							break;
						}
						location = new int[2];
						parentItemView.getLocationOnScreen(location);
						y = location[1];
						Logcat.d(TAG, "y = " + y);
						// Skips children outside the band; onScrolled shows the numbers.
						if(y<-(height/2-ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this))
								||  y>(ScreenUtils.getScreenHeight(ContinuousPlayActivity.this)-ScreenUtils.dip2px(ContinuousPlayActivity.this, 40))-height/2){
							continue;
						} else {
							// Playback moves only if this item does not already host videoView, so
							// an idle scroll that leaves the same item in view keeps it playing.
							if (parentItemView != videoView.getParent()) {
								currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
								viewHolderParent = (ContinuousViewHolder) viewHolder;
								removeVideo();
								if (videoView.getParent() != null) {
									ViewGroup viewGroup = (ViewGroup) videoView.getParent();
									viewGroup.removeView(videoView);
								}
								addVideoView(parentItemView, content);
							}
						}
						break;
					} else {
						location = new int[2];
						parentItemView.getLocationOnScreen(location);
						y = location[1];
						Logcat.d(TAG, "y = " + y);
						if(y<-(height/2-ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this))
								||  y>(ScreenUtils.getScreenHeight(ContinuousPlayActivity.this)-ScreenUtils.dip2px(ContinuousPlayActivity.this, 40))-height/2){
							continue;
						} else {
							// Without auto-play the in-band item becomes current and its height is
							// recorded, but nothing starts until its image is tapped and
							// onItemImageClick runs.
							currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
							viewHolderParent = (ContinuousViewHolder) viewHolder;
							height = parentItemView.getHeight();
						}
						break;
					}
	            }
	        }
		}
    }
    
    /**
     * 点击播放视频
     * 先播广告，再播视频
     * @param view
     * @param content
     */
    private void addVideoView(ViewGroup view, Article content)
	{
    	// The ad manager is built lazily from the stored ad configuration and reused afterwards.
    	if(adManager == null){
    		adManager = new AdManager(SSPreference.getInstance().getString(SSPreference.PrefID.ART_AD_CONFIG));
    	}
		// adIndex picks the ad; once it is past the last one, adEntity is cleared and the video
		// plays directly.
		if(adManager != null && adIndex < adManager.getAdCount()){
			adEntity = adManager.getAdEntity(adIndex);
			adUrl = adManager.getAdPath(adIndex);
			adID = adManager.getAdId(adIndex);
    	}else{
    		adEntity = null;
    	}
    	// isFirstIn stays true until closeAdStartLIve, so ads run only before the first video of
    	// this screen.
    	if(adEntity != null && isFirstIn)
    	{
    		playAd(view, content);
    	}
    	else
    	{
    		Logcat.d(TAG, "------addVideoView-----playVideo---------");
    		playVideo(view, content);
    	}
	}
    
    /**
     * 播放视频
     * @param view
     * @param content
     */
	private void playVideo(ViewGroup view, Article content)
	{
		Logcat.d(TAG, "-----------playVideo---------");
		/**视频开始播放统计用户数*/
		Reporter.getInstance().reportServer(content.getNumarticleid());
		
		// videoParent must be set before the height is read, since later band checks and rotation
		// use it.
		videoParent = view;
		
		initVideoPlayer();
		
		height = videoParent.getHeight();
		// Callers detach videoView from any earlier parent before this call; addView throws if the
		// view still has a parent.
		videoParent.addView(videoView);
		// The bottom overlay reappears delayTime (3 s) after playback starts.
		handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
		videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
		
		// An article without a video url leaves the player attached but idle.
		if (!TextUtils.isEmpty(content.getVc2video())) {
            videoController.setTitle(content.getVc2title());
            videoController.resetProgress();
            videoController.play(content.getVc2video());
            // Seek uses the article's own offset when positive, else the launch offset in positon,
            // which is then zeroed. Launched with 120 and an article offset of 0, the first video
            // seeks to 120 and any later one to 0.
            int i =0;
            if (content.getSeekToPosition()>0){
            	i = content.getSeekToPosition();
            }else{
            	i = positon;
            }
            positon = 0;
            videoController.seekTo(i, false);
            isPlayFinish = false;
        }
	}
	
	/**
	 * 播放广告
	 * @param view
	 * @param content
	 */
	private void playAd(ViewGroup view, Article content)
	{
		Logcat.d(TAG, "play ad:"+adUrl);
		
		// Attaches the ad view, locks list scrolling and item clicks, starts the ad and reports
		// it; the countdown timer is only built here and is started on the first render-start
		// event in initAdPlayer.
		videoParent = view;
		if(view != null && videoParent != null){
    		initAdPlayer(view,content);
    		
    		height = videoParent.getHeight();
	         if (videoParent != null) {
	        	 // Removed first so a repeated call with the same container does not add the view
	        	 // twice.
	        	 videoParent.removeView(adVideoView);
	             videoParent.addView(adVideoView);
	     		videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
	         }
	         if (viewHolderParent != null) {
	        	 viewHolderParent.itemBottomOverlay.setVisibility(View.VISIBLE);
			}
	         // Scrolling and item clicks stay disabled until closeAdStartLIve re-enables them.
	         mRecyclerView.setScrollble(false);
	         continuousPlayAdapter.setClickable(false);
	         adVideoController.setTitle(content.getVc2title());
	         adVideoController.play(adUrl, "", "1", true);
	         //统计广告播放开启
			int adTime = 0;
	         if(adManager != null)
	        	 adTime = adManager.getAdTime();
	         
	         if(null!=adEntity){
	        	 UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "0", "2");
	         }
	
	         Logcat.d(TAG, "play ad time:"+adTime);
			if (adVideoController != null) {
	        	 adVideoController.setAdTime(""+adTime);
	             // Runs adTime + 1 seconds in 1-second ticks, each writing the whole seconds left
	             // into currentAdTime; for adTime 15 the timer spans 16000 ms.
	             adTimer = new CountDownTimer(adTime*1000+1000, 1000)
	             {
	                 public void onTick(long millisUntilFinished)
	                 {
	                	 currentAdTime = (int)(millisUntilFinished/1000);
	                	 Logcat.d(TAG, "currentAdTime++++++++++"+currentAdTime);
	                     if(adVideoController != null)
	                         adVideoController.setAdTime(""+currentAdTime);
	                 }
	
	                 public void onFinish()
	                 {
	                	 if(adVideoController != null)
	        	        	 adVideoController.setAdTime("0");
	                 }
	             };
			}
    	}
	}
	
	/**
	 * 关闭广告
	 * @param view
	 * @param content
	 */
	private void closeAdStartLIve(ViewGroup view, Article content) {
		Logcat.d(TAG, "-----------closeAdStartLIve---------");
		// Clearing isFirstIn means addVideoView never routes to an ad again on this screen.
		isFirstIn = false;
        // In landscape the video starts straight in the full-screen container, and
        // adVideoController is nulled so rotation and resume take the video path.
        if (ScreenUtils.isScreenLanscape(this)) {

			if (adTimer != null) {
				adTimer.cancel();
			}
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
		    		
    		if (!TextUtils.isEmpty(content.getVc2video())) {
                videoController.setTitle(content.getVc2title());
                videoController.resetProgress();
                videoController.play(content.getVc2video());
                // Unlike playVideo, this path applies only the article's own offset, not the
                // launch offset.
                if (content.getSeekToPosition()>0){
                	videoController.seekTo(content.getSeekToPosition(), false);
                }
                isPlayFinish = false;
            }
    		adVideoController = null;
        } else {

			// In portrait the ad index is reset, the ad view removed, videoView freed from any
			// parent, and playVideo attaches it to the item.
			if (adTimer != null) {
				adTimer.cancel();
			}
			adIndex = 0;
			removeAdVideo();
			if (videoView.getParent() != null) {
				ViewGroup viewGroup = (ViewGroup) videoView.getParent();
				viewGroup.removeView(videoView);
			}
			playVideo(view, content);
		}
        // Both paths end by unlocking the list that playAd locked.
        mRecyclerView.setScrollble(true);
        continuousPlayAdapter.setClickable(true);
	}
	
	private void gotoPay()
	{
		// Skip without membership: logged-in users go to the purchase screen, others to login.
		if(SSPreference.getInstance().isLogin())
			IntentUtils.startOpenBuyTicketActivity(ContinuousPlayActivity.this);
		else
			IntentUtils.startLoginActivity(ContinuousPlayActivity.this, "normal");
	}
	
	/***
     * 广告播放控制器初始化
     */
    private void initAdPlayer(final ViewGroup view,final Article content) {
        // Listeners are attached only when a new controller is built; removeAdVideo nulls it, so
        // the next ad run builds and wires a fresh one.
        if (adVideoController == null) {
        	adVideoController = new AdVideoController(this, adVideoView);
        	adVideoController.setRateVisible4FullScreen(false);
            adVideoController.setShowNavIcon(false);
            adVideoController.setVideoAudio(currVolume);
            adVideoController.onInfo(new AdVideoController.OnInfoListener() {
				
				@Override
				public void onInfo(int what, int extra) {
					Logcat.d(TAG, "ad play onInfo:"+what);
					switch (what) {
					// The timer built in playAd starts on the first render start; any later render
					// start, such as the next ad or a resumed one, builds a new timer from
					// currentAdTime.
					case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
						if(adTimer != null && isFirstPlay)
						{
							isFirstPlay = false;
							adTimer.start();
						}else{
							adTimer = new CountDownTimer(currentAdTime*1000, 1000)
				    		{
				    			public void onTick(long millisUntilFinished)
				    			{
				    				currentAdTime = (int)(millisUntilFinished/1000);
				    				if(adVideoController != null)
				    					adVideoController.setAdTime(""+String.valueOf(currentAdTime));
				    			}

				    		    public void onFinish()
				    		    {
				    		    	if(adVideoController != null)
				    					adVideoController.setAdTime("0");
				    		    }
				    		}.start();
						}
						break;

					default:
						break;
					}
				}
			});
            adVideoController.onError(new AdVideoController.OnErrorListener() {

				@Override
				public void onError(int framework_err, int impl_err) {
					Logcat.d(TAG, "ad play error:"+framework_err);
					// On error the next ad is tried if one remains: with 3 ads and adIndex 1 it
					// moves to index 2, while at index 2 it ends the ad phase. An empty url also
					// ends it.
					if(adManager != null && adIndex < adManager.getAdCount()-1)
					{
						adIndex++;
						//播放下个广告，如没有广告，关闭广告开始播放视频
						adEntity = adManager.getAdEntity(adIndex);
						adUrl = adManager.getAdPath(adIndex);
						adID = adManager.getAdId(adIndex);
						if(!TextUtils.isEmpty(adUrl))
						{
							adVideoController.play(adUrl, "", "1", false);
							if(adEntity != null)
							{
					        	 UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "0", "2");
					         }
						}else{
							closeAdStartLIve(view,content);
						}
						// currentAdTime takes getAdRestTime for the new index, and the next render
						// start builds its timer from that value.
						currentAdTime = adManager.getAdRestTime(adIndex);
					}else{
						closeAdStartLIve(view,content);
					}
				}
			}).onComplete(new Runnable() {

				@Override
				public void run() {
					Logcat.d(TAG, "ad play onComplete");
					// Completion advances adIndex and sends a play report when the next ad has an
					// entity; past the last ad or on an empty url, adEntity is cleared and the
					// video starts.
					adTimer.cancel();
					adIndex++;
					if(adManager != null && adIndex < adManager.getAdCount())
					{
						//播放下个广告，如没有广告，关闭广告开始播放视频
						adEntity = adManager.getAdEntity(adIndex);
						adUrl = adManager.getAdPath(adIndex);
						adID = adManager.getAdId(adIndex);
						if(adEntity != null)
						{
				        	 UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "1", "2");
				         }
						if(!TextUtils.isEmpty(adUrl))
						{
							adVideoController.play(adUrl, "", "1", false);
						}
						else{
							adEntity = null;
							closeAdStartLIve(view,content);
						}
					}else{
						adEntity = null;
						closeAdStartLIve(view,content);
					}
				}
			});
            adVideoController.onViewClickListener(new AdVideoController.OnViewClickListener() {
				
				@Override
				public void onViewClick(int id) {
					// Skip button: cancels the countdown, then closes the ads for users with a
					// stored membership value, otherwise opens purchase or login through gotoPay.
					if(id == R.id.ad_jump_tv)
					{
						if(adTimer != null)
							adTimer.cancel();
						if(!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP)))
						{
							closeAdStartLIve(view,content);
						}else{
							gotoPay();
						}
					}
					else if(id == R.id.ad_detail_tv)
					{
						// Detail button acts only when the ad has a link: it cancels the
						// countdown, sends each click-tracking url with device identifiers and the
						// current time, reports the click and opens the link in WebViewActivity.
						if(adEntity != null && !TextUtils.isEmpty(adEntity.getLink())){
							if(adTimer != null)
								adTimer.cancel();
							
							if(adManager!=null && adManager.clickUlrs(adIndex)!=null)
			    			{
			    				for(int i=0;i<adManager.clickUlrs(adIndex).size();i++)
			    				{
			    					UploadUtil.getInstance().videoAdUpload(adManager.clickUlrs(adIndex).get(i),  SSDevice.Dev.getIMEI(ContinuousPlayActivity.this), SSDevice.Dev.getDeviceID(ContinuousPlayActivity.this), SSDevice.Network.getIP(ContinuousPlayActivity.this), SSDevice.Wifi.getRawMacAddress(ContinuousPlayActivity.this), System.currentTimeMillis()+"",adID);
			    				}
			    			}
						
							UploadUtil.getInstance().uploadVideoAdClick(videoId, adID, "", adUrl, "401", "2");

							WebViewActivity.startActivity(ContinuousPlayActivity.this, adEntity.getLink());
						}
					}
				}
			});
        }
    }
	
    public void removeAdVideo() {
    	// Stops and detaches the ad view, nulls adVideoController whether or not it existed, and
    	// shows the item's default cover again.
    	Logcat.d(TAG, "-----------removeAdVideo()---------");
            if (adVideoController != null) {
            	adVideoController.stop();
            	if (videoParent != null && adVideoView != null) {
            		videoParent.removeView(adVideoView);
            	}
            }
    		adVideoController = null;
    	if (videoParent != null) {
    		videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
    	}
    }
    
	public void removeVideo() {
    	// Keeps videoController for reuse; videoView is detached from videoParent only, so a view
    	// sitting in the full-screen container stays there.
    	if (videoController != null) {
    		videoController.stop();
            if (videoParent != null && videoView != null) {
            	videoParent.removeView(videoView);
            }
		}

    	if (videoParent != null) {
    		videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
    	}
    }
	
	/***
     * 播放控制器初始化
     */
    public void initVideoPlayer() {
        // Built once and reused; later calls leave the existing controller and its listeners as
        // they are.
        if (videoController == null) {
        	videoController = new BackplayVideoController(this, videoView);
            videoController.setRateVisible4FullScreen(false);
            videoController.setSupportGesture(false);
            videoController.setProgressBarVisible(true);
            videoController.onViewClickListener(this);
            
            // Playback errors are ignored.
            videoController.onError(new BackplayVideoController.OnErrorListener() {

				@Override
				public void onError(int framework_err, int impl_err) {
				}
			});
            
            videoController.onComplete(new Runnable() {
				
				@Override
				public void run() {
					// Completion in landscape clears the full-screen container and forces
					// portrait, after which the portrait branch of onVideoConfigurationChanged,
					// when it runs, sees isPlayFinish and moves on. In portrait it detaches the
					// player and either hides the last real item's overlay or scrolls to the next
					// item.
					isPlayFinish = true;
					if (ScreenUtils.isScreenLanscape(ContinuousPlayActivity.this)) {
						ratioRelativeLayout.removeAllViews();
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						if (videoParent != null) {
							removeVideo();
						}
						if(currentPlayPosition == mArticleList.size()-2)
		    			{
		    				handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
		    			}else{
		    				isUpOrDownAutoSmoothScroll = true;
		    				autoSmoothScrollPosition = currentPlayPosition +1;
		    				scrollToItem(autoSmoothScrollPosition);
		    			}
					}
					SSNotificaitonManager.handleNotification(ContinuousPlayActivity.this);
				}
			});
        }
    }
    
    private void scrollToItem(int position) {
    	// Positions outside the adapter range are ignored and leave isAutoSmoothScroll unchanged.
    	if(position >=0 && position < continuousPlayAdapter.getItemCount()){
			isAutoSmoothScroll = true;
			mRecyclerView.smoothScrollToPosition(position);
		}
    }
    
    /**
     * 根据videoId请求数据
     */
	private void requestVideoDetail() {
		try {
			// The loading layer is shown only when the list is empty and waiting for this data.
			if(isFirstRequestData){
				loadingRl.setVisibility(View.VISIBLE);
			}
			boolean hasType = false;
			int number = 0;
			// Looks for the configured entry with type "V"; its url prefix plus videoId and
			// ".json" forms the path, otherwise the built-in template is used.
			if(SSApplication.articleDetailConfig!=null){
				for(int i=0;i<SSApplication.articleDetailConfig.size();i++){
					if("V".equals(SSApplication.articleDetailConfig.get(i).getType())){
						hasType = true;
						number = i;
						break;
					}else{
						hasType = false;
					}
				}
			}
			String url = "";
			if(SSApplication.articleDetailConfig!=null&&hasType&&!TextUtils.isEmpty(SSApplication.articleDetailConfig.get(number).getUrl())){
				url = SSApplication.articleDetailConfig.get(number).getUrl()+videoId+".json";
			}else{
				url = String.format("%s/play/appArticleDetail_%s.json", "http://json.sports-video.example", videoId);
			}
			// The path is set on the shared request constant right before the get call.
			SSDasReq.CDN_CONTENT_DETAIL_GET.setPath(url);
			SSDas.getInstance().get(SSDasReq.CDN_CONTENT_DETAIL_GET, null, new SSHandler() {

				@Override
				public void onSuccess(SSHandler.SResp sresp) {
					loadingRl.setVisibility(View.GONE);
					videoDetailEntity = (ContentDetailEntity) sresp.getEntity();
					List<Article> list = videoDetailEntity.getRetData().getVideo_list();
					if(list != null && list.size() > 0){
						// First request: blanks are added at both ends, the list is appended and
						// the adapter reset, then after 400 ms the item to play is picked.
						if(isFirstRequestData){
							list.add(0, new Article());
							list.add(new Article());
							mArticleList.addAll(list);
							continuousPlayAdapter.resetData(list);
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									Logcat.d(TAG, "onScrollStateChanged:requestVideoDetail()");
									getVideoPlayerItem();
								}
							}, 400);
						} else{
							// Seeded list: a trailing blank is appended, the fetched copy of the
							// launch article replaces index 1, and the others follow it. Launch id
							// A with fetched [B, A, C] gives [blank, A, B, C, blank].
							list.add(new Article());
							List<Article> listA = new ArrayList<Article>();
							// The merge runs only while the list holds just the seed pair, and the
							// launch article's getNumarticleid must not be null.
							if(mArticleList.size()==2){
								for (Iterator iterator = list.iterator(); iterator.hasNext();) {
									Article article = (Article) iterator.next();
									if(mArticleList.get(1).getNumarticleid().equals(article.getNumarticleid())){
										mArticleList.remove(1);
										mArticleList.add(article);
									}else{
										listA.add(article);
									}
								}
							}
							mArticleList.addAll(listA);
							Logcat.d(TAG, "requestVideoDetail():"+mArticleList.size());
							continuousPlayAdapter.addData(list);
						}
					}else if(!isFirstRequestData){
						List<Article> list2 = new ArrayList<Article>();
						list2.add(new Article());
						mArticleList.addAll(list2);
						continuousPlayAdapter.addData(list2);
					}
				}

				@Override
				public void onFailed(SSHandler.EResp eresp) {
					// Failure mirrors the empty case: the loading layer hides and a seeded list
					// gets its trailing blank.
					loadingRl.setVisibility(View.GONE);
					if(!isFirstRequestData){
						List<Article> list2 = new ArrayList<Article>();
						list2.add(new Article());
						mArticleList.addAll(list2);
						continuousPlayAdapter.addData(list2);
					}
					Logcat.d(TAG, "onFailed");
				}
			});
		} catch (Exception e) {
			// An exception while building or sending the request falls back the same way as a
			// failed response.
			loadingRl.setVisibility(View.GONE);
			if(!isFirstRequestData){
				List<Article> list2 = new ArrayList<Article>();
				list2.add(new Article());
				mArticleList.addAll(list2);
				continuousPlayAdapter.addData(list2);
			}
			Logcat.d(TAG, "Exception  = " + e.toString());
		}
	}

	/** 根据前瞻id，获取视频列表数据
	 *
	 */
	private void getVideoDetailData() {
		try {
			if(isFirstRequestData){
				loadingRl.setVisibility(View.VISIBLE);
			}
			boolean hasType = false;
			int number = 0;
			// Same flow as requestVideoDetail, but the config entry typed "prospect" is used and
			// "{leagueId}" in its url is replaced with leagueId before videoId and ".json" are
			// appended.
			if(SSApplication.videoListConfig!=null){
				for(int i=0;i<SSApplication.videoListConfig.size();i++){
					if("prospect".equals(SSApplication.videoListConfig.get(i).getType())){
						hasType = true;
						number = i;
						break;
					}else{
						hasType = false;
					}
				}
			}
			String url = "";
			if(SSApplication.videoListConfig!=null&&hasType&&!TextUtils.isEmpty(SSApplication.videoListConfig.get(number).getUrl())){
				url = SSApplication.videoListConfig.get(number).getUrl().replace("{leagueId}", leagueId)+videoId+".json";
			}else{
				url = String.format("%s/matchData/%s/appProspectVideo_%s.json", "http://json.sports-video.example",
						leagueId, videoId);
			}
			// Uses the match-video request constant; the callbacks below merge data exactly as in
			// requestVideoDetail.
			SSDasReq.CDN_MATCH_VIDEO_GET.setPath(url);
			SSDas.getInstance().get(SSDasReq.CDN_MATCH_VIDEO_GET, null, new SSHandler() {

				@Override
				public void onSuccess(SSHandler.SResp sresp) {
					loadingRl.setVisibility(View.GONE);
					videoDetailEntity = (ContentDetailEntity) sresp.getEntity();
					List<Article> list = videoDetailEntity.getRetData().getVideo_list();
					if(list != null && list.size() > 0){
						
						if(isFirstRequestData){
							list.add(0, new Article());
							list.add(new Article());
							mArticleList.addAll(list);
							continuousPlayAdapter.resetData(list);
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									Logcat.d(TAG, "onScrollStateChanged:getVideoDetailData()");
									getVideoPlayerItem();
								}
							}, 400);
						} else{
							list.add(new Article());
							List<Article> listA = new ArrayList<Article>();
							if(mArticleList.size()==2){
								for (Iterator iterator = list.iterator(); iterator.hasNext();) {
									Article article = (Article) iterator.next();
									if(mArticleList.get(1).getNumarticleid().equals(article.getNumarticleid())){
										mArticleList.remove(1);
										mArticleList.add(article);
									}else{
										listA.add(article);
									}
								}
							}
							mArticleList.addAll(listA);
							continuousPlayAdapter.addData(list);
						}
					}else if(!isFirstRequestData){
						List<Article> list2 = new ArrayList<Article>();
						list2.add(new Article());
						mArticleList.addAll(list2);
						continuousPlayAdapter.addData(list2);
					}
				}

				@Override
				public void onFailed(SSHandler.EResp eresp) {
					loadingRl.setVisibility(View.GONE);
					if(!isFirstRequestData){
						List<Article> list2 = new ArrayList<Article>();
						list2.add(new Article());
						mArticleList.addAll(list2);
						continuousPlayAdapter.addData(list2);
					}
					Logcat.d(TAG, "onFailed");
				}
			});
		} catch (Exception e) {
			loadingRl.setVisibility(View.GONE);
			if(!isFirstRequestData){
				List<Article> list2 = new ArrayList<Article>();
				list2.add(new Article());
				mArticleList.addAll(list2);
				continuousPlayAdapter.addData(list2);
			}
			Logcat.d(TAG, "Exception  = " + e.toString());
		}
	}
  
    private void setPlayerLayoutParams(View videoView) {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();

        final int sW = ScreenUtils.getScreenWidth(this);
        final int sH = ScreenUtils.getScreenHeight(this);

        // Landscape fills the screen; portrait keeps full width with a 16:9 height, dividing first
        // in integers: width 1080 gives 1080 / 16 = 67, times 9 = 603.
        if (sW > sH) {
            params.width = sW;
            params.height = sH;
        } else {
            int w = sW;
            params.width = w;
            params.height = w / 16 * 9;
        }

        videoView.setLayoutParams(params);
    }
    
    private boolean hasWifi(){
		NetworkInfo ni = getConnectivityManager().getActiveNetworkInfo();
		// True only when an active network exists and is wifi.
		return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	private ConnectivityManager getConnectivityManager(){
		// Caches the system service on first use.
		if(connectivityManager == null){
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}
	
	private boolean hasMobileNetwork(){
		NetworkInfo ni = getConnectivityManager().getActiveNetworkInfo();
		return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
	}
	
	private boolean hasNetwork(){
		// True for wifi or mobile; other network types count as none.
		return hasWifi() || hasMobileNetwork();
	}
  
    private class NetworkReceiver extends BroadcastReceiver{
  		@Override
		public void onReceive(Context context, Intent intent) {
  			// On a switch to mobile data a playing video is told of the change; on any other
  			// network, with auto-play on, wifi present and an idle player, portrait re-picks the
  			// item and landscape resumes the full-screen video.
  			if (NET_ACTION.equals(intent.getAction())) {
  				if (SSDevice.Network.Type.MOBILE == SSDevice.Network.getType(context)) {
  					if (videoController != null && videoController.isPlaying()) {
						videoController.onNetworkChanged();
					}
  				} else {
					if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
						if (hasWifi() && videoController != null && !videoController.isPlaying()) {
							Logcat.d(TAG, "onScrollStateChanged:NetworkReceiver");
							if (ContinuousPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
								getVideoPlayerItem();
							} else {
								videoController.onResume();
							}
						}
					}
				}
  			}
  		}
  	}
    
  	@Override
  	@SensorsDataInstrumented
  	public void onClick(View v) {
  		// Only the back button is handled here; every click is then passed to the analytics
  		// helper.
  		switch (v.getId()) {	
  		case R.id.continuous_back:
  			this.finish();
  			break;
  		}
  		SensorsDataAutoTrackHelper.trackViewOnClick(v);
  	}
  	 
  	@Override
		public void onViewClick(int id) {
			// Callbacks from the video controller's views.
			switch (id) {
			case R.id.app_video_box:
				handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
				handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
				break;
			case R.id.app_video_share:
				MobclickAgent.onEvent(this,"V400_50002");
				// Shares the article at currentPlayPosition, indexing mArticleList as the adapter
				// does; share types other than "2" become the video type.
				Article article = mArticleList.get(currentPlayPosition);
				shareInfo = article.getShare();
				if (shareInfo != null) {
					if (!"2".equals(shareInfo.getShare_type())) {
						shareInfo.setShare_type("share_type_video");
					}
					shareInfo.setShare_stat_type(1);
					ShareDialog.showDialog(this, shareInfo);
				} else {
					Toast.makeText(this, getResources().getString(R.string.share_no_data), 1500).show();
				}
				break;
				
			case R.id.app_video_currentTime:
				Logcat.d(TAG, "currentPlayPosition = "+ currentPlayPosition + "    mArticleList.size() = " + mArticleList.size());
				// In portrait, shows the upcoming title once per cycle and never for the last real
				// item: with size 5, positions 1 and 2 show the next item's title while position 3
				// does not. MESSAGE_GONE_NEXT_OVERLAY hides it after delayTime and re-arms
				// isShowNext.
				if (!ScreenUtils.isScreenLanscape(this)) {
					if (isShowNext && currentPlayPosition < mArticleList.size() - 2) {
						isShowNext = false;
						nextLinearLayout.setVisibility(View.VISIBLE);
						nextTextView.setText("即将播放:" + mArticleList.get(currentPlayPosition + 1).getVc2title());
						handler.sendEmptyMessageDelayed(MESSAGE_GONE_NEXT_OVERLAY, delayTime);
					}
				}
				break;
			}
		}
		 
	//接受监听音量广播  
	 private class MyVolumeReceiver extends BroadcastReceiver {  	  
	      @Override  
	      public void onReceive(Context context, Intent intent) {  
	          //音量发生变化时同步到播放器  
	          if(intent.getAction().equals(VOLUME_ACTION)){  
	        	  // Pushes the current music-stream volume to whichever player controllers exist.
	        	  int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        	  if(videoController != null)
	        	  {
	        		  videoController.setVideoAudio(currVolume);
	        	  }
	        	  if(adVideoController != null)
	        	  {
	        		  adVideoController.setVideoAudio(currVolume);
	        	  }
	          }  
	      }
	 }
  	 
  	class GotoContinuePlayReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Logcat.d(TAG, "------receiver continue play broadcast-------");
			// Registered on LocalBroadcastManager in onCreate for the action jump_and_finish;
			// finishing leads to onDestroy's teardown.
			ContinuousPlayActivity.this.finish();
			
		}
		
	}

}
