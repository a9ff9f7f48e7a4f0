/*
 * A ScrollView that forwards every vertical scroll offset to a listener and fires load-more once
 * when the view scrolls within 100 pixels of its content's bottom. Firing closes the loadComplete
 * gate until the caller calls setLoadMoreComplete, and canLoadMore starts false, so
 * setCanLoadMore(true) is needed before anything fires. It also never auto-scrolls to keep a
 * focused child on screen.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView{

	private OnScrollChangedListener onScrollChangedListener;
	private OnLoadMoreListener onLoadMoreListener;
	
	/**
	 * 用于判断滚动到最底部，是否能够加载更多
	 */
	private boolean loadComplete = true;
	private boolean canLoadMore;
	

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null){
			onScrollChangedListener.onScrollChanged(t,oldt);
		}

		// Example: viewport 800 and child height 2000 trigger once scrollY exceeds 1100; a first
		// child must exist.
		if (t + getMeasuredHeight() + 100  > getChildAt(0).getMeasuredHeight()){
			if (onLoadMoreListener != null && loadComplete && canLoadMore){
				loadComplete =false;
				onLoadMoreListener.onLoadMore();
			}
		}
	}
	
	/**
	 * 完成加载更多
	 */
	public void setLoadMoreComplete(){
		loadComplete = true;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public interface OnScrollChangedListener{

		void onScrollChanged(int scrollY, int oldScrollY);
	}
	
	public interface OnLoadMoreListener{
		
		/**
		 * 加载更多
		 */
		void onLoadMore();
	}
	
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 stops ScrollView from scrolling to keep a focused or resized child in view.
		return 0;
	}
}
