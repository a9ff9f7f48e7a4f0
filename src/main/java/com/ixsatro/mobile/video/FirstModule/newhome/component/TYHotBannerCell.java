/*
 * Shows the home page hot banner: a TYHotBanner carousel with an RSPageControl dot indicator over
 * its bottom right corner, sized in 750-unit design coordinates. setData feeds a list to the
 * carousel and sizes the indicator. The carousel calls back onBannerPageChange and
 * onBannerItemClick through RSBannerInterface; these move the indicator, post impression and click
 * events, and open the target page. pauseBanner and resumeBanner stop and restart autoplay on
 * detach and attach, and canSee, isInPage and isPause together decide whether a page change is
 * shown and reported.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.ads.CupidAd;
import com.norvabex.ads.constants.EventProperty;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.aicai.AiCaiWebViewActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TYHotBannerCell extends RefTableBaseItem implements TYHotBanner.RSBannerInterface {

	public static final int viewType = 99966;
	public static final int BANNER_HEIGHT = 197;

	public TYHotBanner banner = null;
	public RSPageControl pageControl = null;

	/**
	 * Logical page last reported by the carousel; it is updated on each page change even while the
	 * banner is hidden or paused.
	 */
	public int curInd = 0;

	/**
	 * Cleared by pauseBanner and set by resumeBanner; while false, page changes update curInd
	 * only.
	 */
	boolean canSee = true;
	/**
	 * Set through pageState; while false, page changes are neither shown on the indicator nor
	 * reported.
	 */
	private boolean isInPage = true;

	public TYHotBannerCell(Context context) {
		super(context);
		init(context);
	}


	public TYHotBannerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The cell and the carousel share a 750 by 394 design-unit frame, so the banner fills the
		// cell.
		setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 394)));
		setClickable(true);
		if (banner == null) {
			banner = new TYHotBanner(context, false, 750, 394, 0);
			banner.animMoveX =  RSScreenUtils.SCREEN_VALUE(24);
			banner.setLayoutParams(RSEngine.getFrame(0, 0, 750, 394, true));
			banner.requestDisallowInterceptTouchEvent(true);
			// The item class is registered by its fully qualified name as a string, so the
			// compiler does not catch a rename or move of TYNewHomeBannerItem.
			banner.registedBannerItem("banner_item", "com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem");
			addView(banner);
			// Set after addView; from here the carousel reports page changes and clicks to this
			// cell.
			banner.mInterface = this;
		}

		// The indicator row is 10 units tall and pinned 32 units above the bottom and 44 units
		// from the right edge. Its dots are 8 units wide whether selected or not.
		int h = RSScreenUtils.SCREEN_VALUE(10);
		pageControl = new RSPageControl(context);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
		param.bottomMargin = RSScreenUtils.SCREEN_VALUE(32);
		param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		param.rightMargin = RSScreenUtils.SCREEN_VALUE(44);
		param.topMargin = RSScreenUtils.SCREEN_VALUE(4);
		pageControl.setLayoutParams(param);
		pageControl.itemSelWidth = RSScreenUtils.SCREEN_VALUE(8);
		pageControl.itemNorWidth = RSScreenUtils.SCREEN_VALUE(8);
		addView(pageControl);

		// Blank view in a 16-unit strip starting at y 394, directly under the banner frame.
		View view = new View(context);
		view.setLayoutParams(RSEngine.getFrame(new RSRect(0, 394, 750, 16)));
		addView(view);
	}


	// 当view和主要宿主脱离父子关系时触发
	@Override
	protected void onItemDetached() {
		// Stops autoplay so a detached cell does not keep switching pages; onItemAttached undoes
		// this.
		pauseBanner();
	}

	@Override
	public void onBannerItemClick(Object obj, int i, float v, float v1) {
		Logcat.d("banner=====","onBannerItemClick i="+i);
		Logcat.d("滑动","banner点击啦");

		// Only TYRecBannerModel items are handled; a click on any other item object does nothing.
		if (obj != null && obj instanceof TYRecBannerModel ){
			TYRecBannerModel bannerModel = (TYRecBannerModel)obj;
			// Ad items jump through the host activity and report the click monitor data in clk;
			// they post no RSDataPost click event.
			if (bannerModel.isAQYAD){
				//爱奇艺广告 跳转及监测处理
				BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),
						IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri,
								"home", "banner"));
				SportAdUtils.report(bannerModel.clk);
			}else{
				// A jumpUri whose url parameter is the lottery index page, over http or https,
				// opens AiCaiWebViewActivity directly with the url and title query parameters
				// instead of going through the generic jump.
				if (!TextUtils.isEmpty(bannerModel.jumpUri) && (bannerModel.jumpUri.contains("url=http://m.sports-portal.example/lottery/index.html") ||
						bannerModel.jumpUri.contains("url=https://m.sports-portal.example/lottery/index.html"))) {//进入爱彩
					Uri toJumpUri = Uri.parse(bannerModel.jumpUri);
					String title = toJumpUri.getQueryParameter("title");
					String url = toJumpUri.getQueryParameter("url");
					Intent intent = new Intent(getContext(),AiCaiWebViewActivity.class);
					intent.putExtra("url",url);
					intent.putExtra("title", title);
					getContext().startActivity(intent);
				} else {
					BaseViewUtils.intentToJumpUri(getContext(),IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri,
							"home", "banner"));
				}

				// Builds the click event string. With channelId 5, click position i 0 and contId
				// 12 it is &act=3030&page=home&chid=5&block=banner&rseat=1&isad=0&cont=12, and
				// then page and block params are added. rseat is 1-based, and isad is always 0
				// here because ad items take the other branch. Exceptions are swallowed, so a
				// failed report never undoes the jump already made.
				try {
					StringBuilder builder = new StringBuilder();
					builder.append("&act=");
					builder.append("3030");
					builder.append("&page=");
					builder.append("home");
					builder.append("&chid=");
					builder.append(bannerModel.channelId);
					builder.append("&block=");
					builder.append("banner");
					builder.append("&rseat=");
					builder.append(i + 1);
					builder.append("&isad=");
					builder.append(bannerModel.isAQYAD ? "1" : "0");
					builder.append("&cont=");
					builder.append(bannerModel.contId);
					String postString = builder.toString();
					RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(postString, "home",
							"banner"));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * True only when the host activity found from the context is MainActivity, its home tab is
	 * showing and its window decor view is visible; any other host gives false.
	 */
	private boolean isMainFragmentShow() {
		Object host = Utils.scanForActivity(getContext());
		MainActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
		if (activity != null) {
			boolean homeShow = activity.isHomeShow();
			boolean decorVisibility = activity.getWindow().getDecorView().getVisibility() == View.VISIBLE;
			if (homeShow && decorVisibility) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * banner切换了即时回调函数
	 */
	@Override
	public void onBannerPageChange(int index, int logicalPage) {
		// logicalPage is the page used for the indicator and the model lookup. index is only
		// compared with the last data position.
		curInd = logicalPage;
		Logcat.d("banner测试","轮播，可见"+canSee +"isInPage"+isInPage+",i="+index+",i1="+logicalPage);
		// A page change that happens while the cell is paused, hidden, out of its page or under
		// another tab stops here. Neither the indicator nor the impression log sees it, though
		// curInd above is still updated.
		if (!canSee ||  !isMainFragmentShow() || !isInPage || isPause) {
			return;
		}
		Logcat.d("banner测试","实例"+banner.toString());

		if (pageControl != null) {
			pageControl.setSelectedIndex(logicalPage);
		}
		// Tells EventBus subscribers, with status 0, that the banner moved to a new page.
		EventBus.getDefault().post(new MessageEvent("home_banner_video_status", "0"));

		/* 上报日志 */
		try {
			// Impression reporting: ad items send their imp monitor data, and other items post
			// showDataPostString with an isad flag.
			TYRecBannerModel model = getModeByIndex(logicalPage);
			if (model != null) {
				if (model.isAQYAD){
					SportAdUtils.report(model.imp);
				}else{
					// Only the last data position can be marked isad=1, and only when the ad cache
					// holds an entry under key 10004; any other position, or a missing entry,
					// posts isad=0.
					if ( index == banner.dataList.size()-1){
						if ( CacheUtils.adHashMap.containsKey(10004) ){
							CupidAd ad = CacheUtils.adHashMap.get(10004);
							String adZoneId = ad.getAdZoneId();
							String timeSlice = ad.getTimeSlice();
							if(!TextUtils.isEmpty(adZoneId) && !TextUtils.isEmpty(timeSlice)) {
								Map<String, String> clickMonitorMap = new HashMap<>();
								clickMonitorMap.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), adZoneId);
								clickMonitorMap.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), timeSlice);
							}
							RSDataPost.shared().addEvent(model.showDataPostString+"&isad=1");
						}else{  // 上报自己的点
							RSDataPost.shared().addEvent(model.showDataPostString+"&isad=0");
						}

					}else{
						RSDataPost.shared().addEvent(model.showDataPostString+"&isad=0");
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the TYRecBannerModel stored under mod in the carousel's data entry at index. It
	 * returns null for an out-of-range index, an entry without mod, or any failure such as a wrong
	 * value type.
	 */
	public TYRecBannerModel getModeByIndex(int index) {
		try {
			if (index < 0 || index >= banner.dataList.size()) {
				return null;
			}
			Map<String, Object> map = banner.dataList.get(index);
			if (map.containsKey("mod")) {
				return (TYRecBannerModel) map.get("mod");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置轮播数据并同步页码指示器
	 */
	@Override
	public void setData(Object obj, boolean isScrolling, int ind) {
		super.setData(obj, isScrolling, ind);
		if (obj != null && obj instanceof ArrayList) {
			ArrayList dataList = (ArrayList) obj;
			// An empty list or a non-list object leaves the carousel and the indicator as they
			// were.
			if (dataList != null && dataList.size() > 0) {
				// Old indicator dots are cleared only when their count differs from the new list
				// size.
				if (pageControl.getChildCount() != dataList.size()) {
					pageControl.removeAllViews();
				}
				int mod = dataList.size() <= 1 ? -1 : 4;
				banner.setData(dataList, mod, false);
				pageControl.setPageCount(dataList.size(), 0, false);
			}
		}
	}

	@Override
	public void onItemAttached() {
		super.onItemAttached();
		// Restarts autoplay when the cell is attached again, pairing with pauseBanner in
		// onItemDetached.
		resumeBanner();
	}

	/**
	 * Lets the owner mark whether the cell's page is current; page changes are ignored while this
	 * is false.
	 */
	public void pageState(boolean isIn) {
		isInPage = isIn;
	}

	/**
	 * Guards against repeated pause or resume calls, so the carousel's animation and task calls
	 * run once per transition; canSee is still set every time.
	 */
	private boolean isPause;
	public void pauseBanner(){
		canSee = false;
		Logcat.d("banner测试", "暂停=" + (isPause) +"，可见="+canSee);
		if (isPause) {
			return;
		}
		isPause = true;
		if (banner != null){
            banner.pauseAnim();
			banner.pauseTask();
        }
	}

	public void resumeBanner(){
		canSee = true;
		Logcat.d("banner测试", "恢复=" + (isPause)+"，可见="+canSee);
		if (!isPause) {
			return;
		}
		isPause = false;
		if (banner != null){
            banner.resumeAnim();
			banner.startTask();
        }
	}

	/**
	 * Resizes the indicator to the carousel's current data list, as setData does, without passing
	 * new data.
	 */
	public void resetConfig() {
		if (pageControl.getChildCount() != banner.dataList.size()) {
			pageControl.removeAllViews();
		}
		pageControl.setPageCount(banner.dataList.size(), 0, false);
	}


	/**
	 * Touch position from the last ACTION_DOWN, used to tell horizontal drags from vertical ones.
	 */
	private int startX, startY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) ev.getX();
				startY = (int) ev.getY();
				// Claims the gesture at once so the parent cannot take it before the drag
				// direction is known.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				int endX = (int) ev.getX();
				int endY = (int) ev.getY();
				int disX = Math.abs(endX - startX);
				int disY = Math.abs(endY - startY);

				// A drag wider than it is tall, such as dx 40 and dy 10, keeps the parent out so
				// the banner can swipe. A mostly vertical drag hands the gesture back so the
				// enclosing list can scroll.
				if (disX > disY) {
					// requestDisallowInterceptTouchEvent == true表示不允许父控件拦截事件
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			// Both up and cancel give interception back to the parent before the next gesture.
			case MotionEvent.ACTION_UP:
				// 释放
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * Maps the carousel's curPage onto one of the three item views tagged 99900 to 99902 and
	 * returns that view, or null if it is not found or on any error. index is 1 to 3, computed as
	 * in getIndex. For example, curPage 5000 gives index 1 and tag 99901, 5002 gives index 3 and
	 * tag 99900, and 5004 gives index 2 and tag 99902.
	 */
	public TYNewHomeBannerItem getHomeBannerItemView() {
		try {
			int index = 1;
			if (banner != null) {
				if (banner.curPage > 5000){
					int dd = banner.curPage - 5000;
					index = dd%3 + 1;
				} else {
					if (banner.curPage >= 5000){
						index = 1;
					} else {
						int dd = banner.curPage  + 5000;
						index = dd%3 + 1;
					}
				}


				int rrr = index;

				int realIndex = 1;

				int ie = 1;
				// Only the first two passes assign realIndex, and the third breaks on ie, so
				// realIndex ends equal to index with 3 wrapping to 0.
				for (int i = rrr - 1; i <= rrr + 1; i++) {
					ie++;
					if (ie > 3) {
						break;
					}
					if (i < 0) {
						realIndex = i + 3;
					} else if (i >= 3) {
						realIndex = i % 3;
					} else {
						realIndex = i;
					}

				}

				TYNewHomeBannerItem itemView = (TYNewHomeBannerItem) banner.findViewWithTag(realIndex + 99900);
				if (itemView != null) {
					return itemView;
				}

			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Slot number 1 to 3 for the carousel's curPage, measured from 5000. Pages above 5000 use
	 * (curPage - 5000) % 3 + 1, page 5000 gives 1, and pages below use (curPage + 5000) % 3 + 1,
	 * so 5001 gives 2 and 4999 gives 1. Returns 1 when there is no banner.
	 */
	public int getIndex() {
		int index = 1;
		if (banner != null) {
			if (banner.curPage > 5000){
				int dd = banner.curPage - 5000;
				index = dd%3 + 1;
			} else {
				if (banner.curPage >= 5000){
					index = 1;
				} else {
					int dd = banner.curPage  + 5000;
					index = dd%3 + 1;
				}
			}

			return index;

		}
		return index;
	}


	/**
	 * Puts the three item views back to their image state: image card shown without its loading
	 * view, video area and menu hidden, and the menu animation stopped. Missing views are skipped
	 * and errors are only logged.
	 */
	public void resetImgCardState() {
		try{
			if (banner != null) {
				{
					TYNewHomeBannerItem itemView = (TYNewHomeBannerItem) banner.findViewWithTag(99900);
					if (itemView != null) {
						itemView.imgCard.setVisibility(VISIBLE);
						itemView.imgCard.startLoadingState(false);// 不透出加载view
						itemView.videoRoot.setVisibility(GONE);
						itemView.menuView.setVisibility(GONE);
						itemView.menuView.stopPlayintAnim();
					}
				}

				{
					TYNewHomeBannerItem itemView = (TYNewHomeBannerItem) banner.findViewWithTag(99901);
					if (itemView != null) {
						itemView.imgCard.setVisibility(VISIBLE);
						itemView.imgCard.startLoadingState(false);// 不透出加载view
						itemView.videoRoot.setVisibility(GONE);
						itemView.menuView.setVisibility(GONE);
						itemView.menuView.stopPlayintAnim();
					}
				}

				{
					TYNewHomeBannerItem itemView = (TYNewHomeBannerItem) banner.findViewWithTag(99902);
					if (itemView != null) {
						itemView.imgCard.setVisibility(VISIBLE);
						itemView.imgCard.startLoadingState(false);// 不透出加载view
						itemView.videoRoot.setVisibility(GONE);
						itemView.menuView.setVisibility(GONE);
						itemView.menuView.stopPlayintAnim();
					}
				}

			}
		}catch (Exception e){e.printStackTrace();}

	}
}
