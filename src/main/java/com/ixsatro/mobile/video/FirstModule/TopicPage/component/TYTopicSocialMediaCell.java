/*
 * Runs a horizontal strip of social media video cards with a trailing "see more" card, keeping
 * track of which card plays and reporting exposure and clicks. setData appends a single more entry
 * to the model's list and hands that list to the adapter. When a swipe settles, the first fully
 * visible card becomes the current playing position, a play event goes out on EventBus, and the
 * visible cards are reported. While scrolling, a release event is posted once the tracked playing
 * card moves too far toward either edge of the screen. playNext advances the position by one in
 * auto mode and, after a short delay, asks for that card to play, while canPlayNext and
 * isSamePlayingPosition let callers check the position state.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TYSocialMediaAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class TYTopicSocialMediaCell extends TopicBaseItem implements IBestGoalListener {

	private View mRootView;

	private LinearLayoutManager mLayoutManager;
	private TYSocialMediaAdapter mTYSocialMediaAdapter;

	private RecyclerView mRvTopicSocialMedia;

	/**
	 * sCurPlayingPosition is the adapter position of the card that should be playing, and
	 * sLastPlayingPosition keeps the value it had before its last change; isSamePlayingPosition
	 * compares the two.
	 */
	public int sCurPlayingPosition;
	private int sLastPlayingPosition;

	public TYTopicSocialMediaCell(Context context) {
		super(context);
		init(context);
	}

	public TYTopicSocialMediaCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYTopicSocialMediaCell(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void init(Context context) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

		mRootView = LayoutInflater.from(context).inflate(R.layout.item_topic_social_media, this);
		View llRoot = findViewById(R.id.ll_root);
		mRvTopicSocialMedia = findViewById(R.id.rv_topic_social_media);
		mLayoutManager = new LinearLayoutManager(context);
		mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		mRvTopicSocialMedia.setLayoutManager(mLayoutManager);
		// By the time init runs, field initializers have already run, so mData is a non-null empty
		// list here; real rows arrive later through setData.
		mTYSocialMediaAdapter = new TYSocialMediaAdapter(getContext(), mData, this);
		mRvTopicSocialMedia.setAdapter(mTYSocialMediaAdapter);
		mRvTopicSocialMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				Logcat.e("滑动距离===", newState + "---(");
				// Only an idle state with at least one child updates the playing position, posts
				// the play request and reports exposure. Any exception, such as one from a model
				// not yet set, is caught and printed.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (recyclerView.getChildCount() > 0) {
						try {
							mLayoutManager.findFirstCompletelyVisibleItemPosition();
							resetCurPositionAfterScrolled();
							EventBus.getDefault().post(new MessageEvent("topic_page_video_play", 0, mModel.fromSource));
							showReport();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				try {
					// playingItem is only set by getSocialMediaItemView. Its screen x is checked
					// against two scaled bounds: left of -200 units, or beyond the screen width
					// minus 311 units. Either case posts a release event, and it can be posted on
					// every scroll frame while the card stays out of range.
					if (playingItem != null) {
						int[] location = new int[2];
						playingItem.getLocationOnScreen(location);
						if (location[0] < RSScreenUtils.SCREEN_VALUE(-200)) {
							EventBus.getDefault().post(new MessageEvent("topic_page_video_release", 0, mModel.fromSource));
						} else if (location[0] > RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(311)) {
							EventBus.getDefault().post(new MessageEvent("topic_page_video_release", 0, mModel.fromSource));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// setBottomMargin is called on the inflated root view once, at the end of init.
		setBottomMargin(llRoot);

	}

	private final List<TYTopicSocialMediaItemModel> mData = new ArrayList<>();//列表数据
	public TYTopicSocialMediaModel mModel;
	private TYTopicSocialMediaItemModel moreModel;

	//---逻辑处理---//
	public void resetCurPositionAfterScrolled() {
		if (mLayoutManager != null) {
			// The old value is saved first so isSamePlayingPosition can tell whether a settled
			// swipe actually moved to another card.
			sLastPlayingPosition = sCurPlayingPosition;
			sCurPlayingPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
		}
	}

	private TYTopicSocialMediaItem playingItem;//记录播放的视频

	//获取播放视频的view
	public TYTopicSocialMediaItem getSocialMediaItemView() {
		try {
			if (mRvTopicSocialMedia != null && mLayoutManager != null) {
				int mFirstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
				int mLastCompletelyVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
				for (int k = mFirstVisibleItem; k <= mLastCompletelyVisibleItemPosition; ++k) {
					View view = mLayoutManager.findViewByPosition(k);
					if (view instanceof FrameLayout && view.getLeft() > -300) {
						if (((FrameLayout) view).getChildCount() > 0) {
							View child = ((FrameLayout) view).getChildAt(0);
							if (child instanceof TYTopicSocialMediaItem) {
								if (sCurPlayingPosition == k) {
									playingItem = ((TYTopicSocialMediaItem) child);
									return (TYTopicSocialMediaItem) child;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//重置封面状态，显示封面，隐藏播放控制栏
	public void resetImgCardState() {
		try {
			if (mRvTopicSocialMedia != null && mLayoutManager != null) {
				int mFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
				int mLastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
				for (int k = mFirstVisibleItem; k <= mLastCompletelyVisibleItemPosition; ++k) {
					View view = mLayoutManager.findViewByPosition(k);
					if (view instanceof FrameLayout) {
						if (((FrameLayout) view).getChildCount() > 0) {
							View child = ((FrameLayout) view).getChildAt(0);
							if (child instanceof TYTopicSocialMediaItem) {
								//显示封面
								((TYTopicSocialMediaItem) child).imgCard.setVisibility(VISIBLE);
								((TYTopicSocialMediaItem) child).imgCard.startLoadingState(false);
								//隐藏播放控制栏
								((TYTopicSocialMediaItem) child).videoRoot.setVisibility(View.GONE);
								//显示卡片标题栏
								((TYTopicSocialMediaItem) child).titLabParent.setVisibility(VISIBLE);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long mBackTime;//多次曝光上报防护

	/**
	 * mBackTime is updated on every call, even a suppressed one. So a burst of calls each under
	 * 500 ms apart posts only the first report until a gap of at least 500 ms occurs.
	 */
	public void showReport() {
		long curTime = System.currentTimeMillis();
		if (curTime - mBackTime >= 500L) {//500ms内重复上报过滤
			try {
				JSONArray eventArray = new JSONArray();
				String showRepString = getShowRepString();
				if (showRepString != null && showRepString.length() > 0) {
					eventArray.put(showRepString);
				}
				Logcat.d("===========", "数据上报=" + eventArray);
				if (eventArray.length() > 0) {
					RSDataPost.shared().addEventMulti(eventArray);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mBackTime = curTime;
	}

	@Override
	public void setData(Object data, boolean isLastData, int countInQueue) {
		super.setData(data, isLastData, countInQueue);
		if (data instanceof TYTopicSocialMediaModel) {
			mModel = (TYTopicSocialMediaModel) data;
			if (moreModel == null) {
				moreModel = new TYTopicSocialMediaItemModel();
				moreModel.viewType = 1;//标记查看更多数据类型
			}
			moreModel.jumpUri = mModel.jumpMoreUri;
			moreModel.fromSource = mModel.fromSource;
			mModel.list.remove(moreModel);
			mModel.list.add(moreModel);
			mTYSocialMediaAdapter.setData(mModel.list);
		}
	}

	/**
	 * 隐藏卡片标题信息
	 */
	public void hideImageCardInfoView() {
		TYTopicSocialMediaItem mMediaItem = getSocialMediaItemView();
		if (mMediaItem != null) {
			mMediaItem.titLabParent.setVisibility(GONE);
		}
	}

	//曝光上报
	public String getShowRepString() {
		try {
			StringBuilder cont = new StringBuilder();
			StringBuilder cttp = new StringBuilder();
			StringBuilder sstype = new StringBuilder();//顺位
			if (mRvTopicSocialMedia != null && mLayoutManager != null) {
				int mFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
				int mLastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
				for (int k = mFirstVisibleItem; k <= mLastCompletelyVisibleItemPosition; ++k) {
					View view = mLayoutManager.findViewByPosition(k);
					if (view instanceof FrameLayout) {
						if (((FrameLayout) view).getChildCount() > 0) {
							View child = ((FrameLayout) view).getChildAt(0);
							if (child instanceof TYTopicSocialMediaItem) {
								// Adapter positions are used directly as indexes into mModel.list,
								// which works because the adapter was given that same list in
								// setData.
								TYTopicSocialMediaItemModel mBaseModel = mModel.list.get(k);
								if (mBaseModel != null) {
									if (cont.length() == 0) {
										cont.append(mBaseModel.articleId);
										cttp.append("");
										sstype.append("");
										sstype.append(k + 1);
									} else {
										cont.append(",");
										cont.append(mBaseModel.articleId);
										cttp.append("");
										sstype.append(",");
										sstype.append(k + 1);
									}
								}
							}
						}
					}
				}
			}
			//列表展示曝光
			return mModel.showDataPostString + "&cttp=" + cttp + "&cont=" + cont + "&rseat=" + sstype;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}


	//---最佳进球接口实现---//
	@Override
	public void playImageClick(int curExpose) {
		if (curExpose < mModel.list.size()) {
			TYTopicSocialMediaItemModel mBaseModel = mModel.list.get(curExpose);
			RSRouter.shared().jumpToWithUri(getContext(), mBaseModel.jumpUri);
		}
		if (curExpose < mModel.list.size() - 1) {
			TYTopicSocialMediaItemModel mBaseModel = mModel.list.get(curExpose);
			RSDataPost.shared().sendEvent(mBaseModel.clickDataPostString);
		} else {
			String more = mModel.fromSource == 0 ? "more" : "all";
			RSDataPost.shared().sendEvent(mModel.clickDataPostString + "&rseat=" + more);
		}
	}

	/**
	 * A position inside the list scrolls that card to the left edge. The play-click event is
	 * posted 200 ms later, presumably to give the scroll time to lay the card out. A position past
	 * the end opens the more URI instead.
	 */
	private void playImageClickInner(int curExpose) {
		if (curExpose <= mModel.list.size() - 1) {
			mLayoutManager.scrollToPositionWithOffset(curExpose, 0);
			Dispatcher.delayRunOnUiThread(() -> {
				EventBus.getDefault().post(new MessageEvent("home_topic_social_media_play_click", mIndex, mModel.fromSource));
			}, 200);
		} else {
			RSRouter.shared().jumpToWithUri(getContext(), mModel.jumpMoreUri);
		}
	}

	public boolean isAuto() {
		return mModel != null && "1".equals(mModel.isAuto);
	}

	/**
	 * Returns true when the layout manager is missing, when the current position is already at or
	 * past the last list index, or when auto mode is off; playNext only advances when all three
	 * are the other way.
	 */
	public boolean canPlayNext() {
		return mLayoutManager == null || sCurPlayingPosition + 1 > mModel.list.size() - 1 || !isAuto();
	}

	public void playNext() {
		try {
			// Every visible card goes back to its cover first, even when the position ends up not
			// advancing.
			resetImgCardState();
			int position = sCurPlayingPosition + 1;
			if (mLayoutManager != null && position <= mModel.list.size() - 1 && isAuto()) {
				sLastPlayingPosition = sCurPlayingPosition;
				sCurPlayingPosition = position;
				playImageClickInner(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSamePlayingPosition() {
		return sLastPlayingPosition == sCurPlayingPosition;
	}

	@Override
	protected void onItemDetached() {

	}
}
