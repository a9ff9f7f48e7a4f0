/*
 * Shows a list of images as an endless, optionally auto-advancing banner inside a ViewPager, with
 * an indicator of dots and an optional title on each page. setData creates the adapter on its
 * first call and later only swaps its list. The pager's raw position, kept in currentIndex, grows
 * without bound and is turned into an item index with % focusSize. A Handler re-posts a delayed
 * message to advance the page. The touch listener pauses that cycle while a finger is down,
 * restarts it on release, and treats a release without movement past the touch slop as a click on
 * the current item.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.CustomSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自动轮播显示图片控的控件
 */
public class SlideShowView extends RelativeLayout {
	/**
	 * The message "what" value; each delayed message with this code advances the pager by one
	 * page.
	 */
	private static final int AUTO_PLAY_CODE = 10010;
	/**
	 * Delay in milliseconds between automatic page advances, and also the wait after a touch
	 * before auto play resumes.
	 */
	private static final  int POST_DELAYED_TIME=4000;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewPagerAdapter mAdapter;
	private CustomSlideViewPager viewpager;
	private DrawPoint drawPoint;
	/**
	 * Number of real items; used as the modulus for every pager position, so setData needs a
	 * non-empty list.
	 */
	private int focusSize = 0;
	/**
	 * Raw pager position, not an item index; currentIndex % focusSize gives the item.
	 */
	private int currentIndex = 0;
	/**
	 * Width and height handed to FrescoUtils.loadImageURI for each page image; set by onMeasure
	 * and onSizeChanged.
	 */
	private int showHeight = 0;
	private int showWidth = 0;
	private boolean autoPlay=false;
	private boolean showTitle=false;
	/**
	 * These three defaults are in dp; the constructor stores them as pixels, either read from XML
	 * or converted with dip2px.
	 */
	private float title_margin_bottom=6;
	private float scroll_mark_margin_bottom=6;
	private float scroll_mark_bg_height=23;
	/**
	 * -1 means no placeholder or failure image was given, and the Fresco hierarchy is then left as
	 * it is.
	 */
	private int SlideShowView_default_bg_img = -1;
	private MyHandler myHandler;
	private View mRootView;
	private boolean isMemberFragment = false;
	private String pageCode;

	private IItemClick itemClickListen;

	public void setItemClickListen(IItemClick itemClickListen) {
		this.itemClickListen = itemClickListen;
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.SlideShowView);
		autoPlay=typedArray.getBoolean(R.styleable.SlideShowView_slide_autoPlay,autoPlay);
		showTitle=typedArray.getBoolean(R.styleable.SlideShowView_slide_showTitle,showTitle);
		// getDimension returns pixels, so the dp default is converted first to keep both branches
		// in the same unit.
		title_margin_bottom=typedArray.getDimension(R.styleable.SlideShowView_title_margin_bottom, ScreenUtils.dip2px(context,(int) title_margin_bottom));
		scroll_mark_margin_bottom=typedArray.getDimension(R.styleable.SlideShowView_scroll_mark_margin_bottom, ScreenUtils.dip2px(context,(int) scroll_mark_margin_bottom));
		scroll_mark_bg_height=typedArray.getDimension(R.styleable.SlideShowView_scroll_mark_bg_height, ScreenUtils.dip2px(context,(int) scroll_mark_bg_height));
		SlideShowView_default_bg_img = typedArray.getResourceId(R.styleable.SlideShowView_default_bg_img, -1);


		typedArray.recycle();

		// With attachToRoot true, inflate returns this view, so mRootView is the SlideShowView
		// itself.
		mRootView= LayoutInflater.from(context).inflate(R.layout.view_slide_show, this,true);
		RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRootView.findViewById(R.id.drawPoint).getLayoutParams();
		// Adding 0.5f before the int cast rounds the pixel margin to the nearest whole pixel.
		layoutParams.setMargins(ScreenUtils.dip2px(context,14),0,ScreenUtils.dip2px(context,8),(int)(scroll_mark_margin_bottom + 0.5f));
		// Touch slop is the distance a finger must move before the touch listener stops treating
		// it as a tap.
		mTouchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
		// initView looks up children of the inflated layout, so it has to run after the inflate
		// call.
		initView();
	}

	public void setMemberFragment(boolean isMemberFragment) {
		this.isMemberFragment = isMemberFragment;
	}
	public void setAutoPlay(boolean isAutoPlay){
		this.autoPlay=isAutoPlay;
	}

	/**
	 * Uses viewpager, which initView sets during construction.
	 */
	public void setCanScroll(boolean isCanScrool) {
		viewpager.setIsCanScroll(isCanScrool);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		showWidth = w;
		showHeight = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the spec sizes, which are the parent's limits rather than the final size;
		// onSizeChanged overwrites them with the laid-out size.
		showWidth = MeasureSpec.getSize(widthMeasureSpec);
		showHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

	private class ViewPagerAdapter extends PagerAdapter {

		/**
		 * A separate copy of the outer flag, set only when the adapter is created; later calls to
		 * setMemberFragment do not reach it.
		 */
		private boolean isMemberFragment;
		private List<ImageModule> datas;

		public void setDatas(List<ImageModule> datas){
			// datas is the same list object that setData first passed in, so clearing it first
			// keeps addAll from duplicating entries. That same list passed back in is kept as is.
			if (this.datas != datas) {
				this.datas.clear();
				this.datas.addAll(datas);
			}
			notifyDataSetChanged();
		}

		public ViewPagerAdapter(List<ImageModule> contents) {
			this.datas = contents;
		}

		@Override
		public int getCount() {
			if(datas != null && datas.size() > 0){
				// A non-empty list reports Integer.MAX_VALUE pages so the pager can scroll on
				// indefinitely; every position is mapped back with % datas.size().
				return Integer.MAX_VALUE;
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated without a parent; the view is added to the container below, which is what
			// attaches it.
			RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.tab_member_top_focus_item,null);
			SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
			TextView textView= (TextView) view.findViewById(R.id.header_title);

			if(SlideShowView_default_bg_img!=-1) {
				GenericDraweeHierarchy roundingParams = new GenericDraweeHierarchyBuilder(getResources())
						.setFailureImage(SlideShowView_default_bg_img)
						.setPlaceholderImage(SlideShowView_default_bg_img)
						.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
						.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
						.build();
				imageView.setHierarchy(roundingParams);
			}

			Logcat.d("slideShowview", " getid--------"+datas.get(position%datas.size()).getId());
			Logcat.d("slideShowview", " getTitle--------"+datas.get(position%datas.size()).getTitle());
			Logcat.d("slideShowview", " getUrl--------"+datas.get(position%datas.size()).getUrl());
			Logcat.d("slideShowview", " getIsad--------"+datas.get(position%datas.size()).getIsad());
			// A banner-show upload is sent each time a page view is created; inside MainActivity
			// only while isMemberShow() is true, in any other host always.
			if (mContext instanceof MainActivity) {
				if (((MainActivity) mContext).isMemberShow()) {
					UploadUtil.getInstance().uploadBuyBannerShow(datas.get(position % datas.size()).getId(), datas.get(position % datas.size()).getTitle(), datas.get(position % datas.size()).getUrl(), datas.get(position % datas.size()).getIsad(),pageCode);
				}
			} else {
				UploadUtil.getInstance().uploadBuyBannerShow(datas.get(position % datas.size()).getId(), datas.get(position % datas.size()).getTitle(), datas.get(position % datas.size()).getUrl(), datas.get(position % datas.size()).getIsad(),pageCode);
			}
			((LayoutParams)textView.getLayoutParams()).setMargins(ScreenUtils.dip2px(mContext,14),0,0,(int)(title_margin_bottom+ 0.5f));

			view.findViewById(R.id.scroll_mark_bg).getLayoutParams().height= (int) (scroll_mark_bg_height+ 0.5f);

			String imgUrl;
			// Member pages pass the image URL through NewsUtils.convertPicUrl with mode 1; other
			// pages use it unchanged.
			if(isMemberFragment){
				imgUrl = NewsUtils.convertPicUrl(1,datas.get(position % datas.size()).getImageUrl());
			}else {
				imgUrl = datas.get(position % datas.size()).getImageUrl();
			}
			FrescoUtils.loadImageURI(imageView,imgUrl,showWidth,showHeight);

			// A title is shown only when titles are enabled and the item has one; otherwise the
			// text is cleared, since page views are rebuilt for different items.
			if(showTitle&&!TextUtils.isEmpty(datas.get(position % datas.size()).getTitle())){
			   textView.setText(datas.get(position % datas.size()).getTitle());
			}else {
				textView.setText("");
			}
			// The same view is added and returned because isViewFromObject matches pages by
			// identity.
			container.addView(view);
			return view;
		}

		public void ClickProcess() {
			if(itemClickListen!=null){
				// Reports the currently selected item, taken from currentIndex rather than from
				// where the touch landed.
				itemClickListen.onItemClick(currentIndex % datas.size());
			}

		}


		public void setIsMemberFragment(boolean isMemberFragment) {
			this.isMemberFragment = isMemberFragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so new data shows at once.
			return POSITION_NONE;
		}
	}
	public interface IItemClick{
		void onItemClick(int index);
	}

	/**
	 * 设置数据，刷新数据
	 * 
	 * @param contents
	 */
	public void setData(List<ImageModule> contents) {
		// 配置要显示的图片
		focusSize = contents.size();
		// Resets the indicator to the new item count before any position is mapped with it.
		drawPoint.setPointCount(focusSize);

		if (mAdapter == null) {
			mAdapter = new ViewPagerAdapter(contents);
			mAdapter.setIsMemberFragment(isMemberFragment);
			viewpager.setAdapter(mAdapter);
			currentIndex=1073741823;
			// Starts at a position deep in the range that maps to item 0: with 4 items, 1073741823
			// % 4 = 3, giving 1073741820; with 3 items the remainder is 0 and the value stays.
			currentIndex=1073741823-1073741823%focusSize;
			viewpager.setCurrentItem(currentIndex);
			// The handler exists only after the first setData, so removeMessage and
			// sendMessageDelayed do nothing before then.
			myHandler=new MyHandler(SlideShowView.this);
		} else {
			// Removes the pending advance before one is posted again below, so two cycles do not
			// run at once.
			myHandler.removeMessages(AUTO_PLAY_CODE);
			mAdapter.setDatas(contents);
			// Keeps the current raw position but maps it with the new count, so the dot can land
			// on a different item.
			drawPoint.setCurrentIndex(currentIndex % focusSize);
		}
		if(autoPlay){
			myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE),POST_DELAYED_TIME);
		}
	}

	public void removeMessage() {
		if(myHandler != null){
			myHandler.removeMessages(AUTO_PLAY_CODE);
		}
	}
	/**
	 * Does not remove a pending message first, so two calls in a row queue two advances.
	 */
	public void sendMessageDelayed() {
		if(myHandler != null) {
			myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE), POST_DELAYED_TIME);
		}
	}

	public void setPageCode(String pageCode){
		this.pageCode = pageCode;
	}

	/* 测量滑动 */
	private int mTouchSlop;


	private void initView() {
		viewpager = (CustomSlideViewPager) mRootView.findViewById(R.id.viewpager);


		viewpager.setOnTouchListener(new ViewPager.OnTouchListener(){
			// flag stays 0 while the touch counts as a tap and becomes 1 once a move passes the
			// slop; a later move back within the slop resets it to 0.
			int flag=0;
			float x=0f,y=0f;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						flag=0;
						x=event.getX();
						y=event.getY();

				// Auto play is paused while the finger is down.
				if (myHandler!=null&&autoPlay){
					myHandler.removeMessages(AUTO_PLAY_CODE);
					}
						break;
					case MotionEvent.ACTION_MOVE:
						float diffX = Math.abs(event.getX()-x);
						float diffY = Math.abs(event.getY()-y);
						if(diffX >= mTouchSlop || diffY >= mTouchSlop) {
							flag = 1;
						} else {
							flag = 0;
						}
						break;
					case MotionEvent.ACTION_UP:

					// Only a touch whose last move stayed within the slop is passed on as a click.
					if (flag == 0) {
                        if(mAdapter!=null) {
                            mAdapter.ClickProcess();
                        }
					}
						// Any pending advance is removed first, and then one new advance is
						// posted, so a release always restarts the full delay.
						if(myHandler!=null&&autoPlay){
							myHandler.removeMessages(AUTO_PLAY_CODE);
							myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE),POST_DELAYED_TIME);
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						if(myHandler!=null&&autoPlay){
							myHandler.removeMessages(AUTO_PLAY_CODE);
							myHandler.sendMessageDelayed(myHandler.obtainMessage(AUTO_PLAY_CODE),POST_DELAYED_TIME);
						}
						break;

				}
				// Returning false leaves the event to the ViewPager, so swiping keeps working.
				return false;
			}
		});
		drawPoint = (DrawPoint) mRootView.findViewById(R.id.drawPoint);

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				// Keeps the indicator in step for both swipes and auto advances.
				drawPoint.setCurrentIndex(position % focusSize);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Holds the view only through a WeakReference, so a queued message does not keep it reachable;
	 * once it is gone the message is ignored and the cycle stops.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<SlideShowView> mCxt;
		public MyHandler(SlideShowView cxt) {
			mCxt = new WeakReference<SlideShowView>(cxt);
		}
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AUTO_PLAY_CODE) {
				if (mCxt != null && mCxt.get() != null) {

					// Advances the raw position by one and re-posts itself, so the cycle continues
					// until its messages are removed.
					mCxt.get().currentIndex ++;
					mCxt.get().viewpager.setCurrentItem(mCxt.get().currentIndex);
					mCxt.get().myHandler.sendMessageDelayed(mCxt.get().myHandler.obtainMessage(AUTO_PLAY_CODE),POST_DELAYED_TIME);
				}
			}
		}
	}

	public static class ImageModule {
		private String imageUrl;
		private String title;
		private String id;
		private String url;
		private String isad;

		/**
		 * This constructor leaves url and isad null; they are still passed to the show upload.
		 */
		public ImageModule(String imageUrl, String title, String id) {
			this.imageUrl = imageUrl;
			this.title = title;
			this.id = id;
		}

		public ImageModule(String imageUrl, String title, String id, String url, String isad) {
			this.imageUrl = imageUrl;
			this.title = title;
			this.id = id;
			this.url = url;
			this.isad = isad;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getIsad() {
			return isad;
		}

		public void setIsad(String isad) {
			this.isad = isad;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
