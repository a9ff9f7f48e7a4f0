/*
 * Shows a horizontally paging banner that fakes endless scrolling. It treats its content as 10001
 * virtual pages but works with only 3 recycled child views (5 in animation mode), tagged from
 * 99900 upward, and rebinds them to data entries as the page changes. setData creates or rebinds
 * those children through classes registered with registedBannerItem, then scrolls to the middle
 * page. Dragging, the Scroller snap and the auto-play ValueAnimator all move the scroll offset;
 * layoutContainer then shifts curIndex and rebinds data, while onLayout places the children around
 * curPage. A main-thread Handler ticks once a second to drive auto-play, and init registers with
 * EventBus, so onDestroy must be called to unregister and stop the ticks.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.config.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TYHomeBanner extends FrameLayout {

    /**
     * Animates the snap to a page boundary after the finger is released; computeScroll advances
     * it.
     */
    private Scroller mScroller;

    /**
     * X of the previous touch event, updated on every move so each ACTION_MOVE scrolls by its own
     * delta.
     */
    private float lastDownX;

    /**
     * mScrollStart and mScrollEnd are the scroll offsets at ACTION_DOWN and at release, and their
     * difference decides whether the page changes; mMaxScrollX bounds manual dragging.
     */
    private float mScrollStart,mScrollEnd,mMaxScrollX;
    private boolean mEnableAnim = false;

    public interface RSBannerInterface{
        public void onBannerItemClick(Object mod,int index,float x,float y);
        public void onBannerPageChange(int oldIndex,int newIndex);
    }

    public RSBannerInterface mInterface = null;

    /**
     * Maps an item identifier to the fully qualified class name that setData instantiates by
     * reflection.
     */
    private Map<String,String> classKP = new HashMap<>();
    //基本数据
    public ArrayList<Map<String,Object>> dataList = new ArrayList<>();
    //控件大小参数
    private int pageWidth = 0;	//page宽度
    private int pageHeight = 0;	//page高度
    private int totWidth = 0;	//view总宽度
    private int itemSpace = 0;	//页面间距

    public int animMoveX = 0;	//移动时影响x坐标，越大，两边露出越多

    //ITEM_COUNT = 1 + HALF_ITEM_COUNT * 2
    private final int TOT_COUNT = 10001;	//page总数，用与模拟无限滚动
    /**
     * Middle virtual page (5000), so the user can swipe about 5000 pages either way before
     * reaching an end.
     */
    private final int START_SHOW_IND = (TOT_COUNT - 1)/2;
    private int ITEM_COUNT = 3;//单模式3 复杂模式5
    private int HALF_ITEM_COUNT = 1;//单模式1 复杂模式2
    /**
     * The scroll offset of page n is n*(pageWidth+itemSpace), and this value changes by one per
     * swipe or auto-play step.
     */
    public int curPage = START_SHOW_IND;			//当前向右滑动了多少页的index
    public int curIndex = 0;		//当前显示page在数据中的index

    private boolean isMove = false;
    private boolean isRunningTask = false;

    private Handler handler = null;
    private Runnable mRunner;
    /**
     * Auto-play ticks counted since the last auto-scroll; it is reset on touch, pause and stop.
     */
    private int curDiscount = 0;
    /**
     * Seconds between auto-scrolls; stopTask sets it to -1, which disables auto-play until setData
     * supplies a positive value again.
     */
    private int autoPlaySec = 0;
    /**
     * pauseScroll blocks auto-play while paused; scrollBlock blocks it while a finger is down.
     */
    private boolean pauseScroll = false;
    private boolean scrollBlock = false;

    /**
     * Created lazily and reused by showScrollAnim; cancelled when a touch starts and in onDestroy.
     */
    private ValueAnimator animater = null;
    /**
     * Animation mode lays out 5 recycled views instead of 3. Sizes pass through
     * RSScreenUtils.SCREEN_VALUE, and a negative spacing is clamped to 0.
     */
    public TYHomeBanner(Context context, boolean enableAnim, int itemWidth, int itemHeight, int space) {
        super(context);
        mEnableAnim = enableAnim;
        if(mEnableAnim){
            ITEM_COUNT = 5;//单模式3 复杂模式5
            HALF_ITEM_COUNT = 2;//单模式1 复杂模式2
        }
        itemSpace = RSScreenUtils.SCREEN_VALUE(space);
        if(itemSpace < 0) itemSpace = 0;
        pageWidth = RSScreenUtils.SCREEN_VALUE(itemWidth);
        pageHeight = RSScreenUtils.SCREEN_VALUE(itemHeight);
        init(context);
    }

    /**
     * This constructor leaves page width, height and spacing at zero.
     */
    public TYHomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private boolean isPagingEnabled = true;
    /**
     * Shared by both constructors; children are not clipped to this view's bounds.
     */
    public void init(Context context){
        //注册为订阅者
        EventBus.getDefault().register(this);
        mScroller = new Scroller(context);
        setClipChildren(false);
        handler = new Handler(Looper.getMainLooper());
        // The runner reposts itself every second only while isRunningTask is true, so clearing
        // that flag ends the chain at the next tick.
        mRunner = new Runnable() {
            @Override
            public void run() {
                if(isRunningTask){
                    onSecExcute();
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        // Finds b, the slot that sits on curPage. For curPage 5001 with 3 slots: a = 1, b = 2, the
        // loop visits tags 1, 2, 0, and tag 99900+2 lands on curPage. At the middle page the slots
        // keep their setData order.
        int a=0,b=0,x=0;
        if(curPage > START_SHOW_IND){
            a = (curPage - START_SHOW_IND)%ITEM_COUNT;
            b = a+HALF_ITEM_COUNT;
        }else if(curPage < START_SHOW_IND){
            a = (curPage+START_SHOW_IND)%ITEM_COUNT;
            b = a+HALF_ITEM_COUNT;
        }
        else{
            a = HALF_ITEM_COUNT;
            b = a;
        }

        //view x点
        x = (curPage - HALF_ITEM_COUNT)*(pageWidth+itemSpace);
        int pos = 0;
        // i may run past ITEM_COUNT; wrapping it into a tag means each slot is visited once per
        // layout.
        for(int i=b-HALF_ITEM_COUNT;i<=b+HALF_ITEM_COUNT;i++){
            int tag = i;
            if(tag < 0){
                tag += ITEM_COUNT;
            }else if(tag >= ITEM_COUNT){
                tag = tag%ITEM_COUNT;
            }
            RSBannerBaseItem view = findViewWithTag(tag+99900);
            // A slot whose class failed to load is skipped without advancing pos.
            if(view == null) continue;
            // Each following child is offset by pageWidth plus itemSpace.
            int curX = x+pos*(pageWidth+itemSpace);
            if(mEnableAnim){
                if(i < b){	//把左边所有的移动位置均右移同样距离
                    curX += animMoveX;
                }else if(i > b){	//把右边所有的移动位置均左移同样距离
                    curX -= animMoveX;
                }
            }
            view.layout(curX, 0, curX+pageWidth, pageHeight);
            pos++;
        }
        postScaleAnim();
    }
    /**
     * 注册页面数据
     * @param identifier	唯一标识
     * @param page			页面类名
     */
    public void registedBannerItem(String identifier,String page){
        // A null or empty identifier or class name is ignored; a repeated identifier replaces the
        // earlier class name.
        if(identifier == null || identifier.length() == 0) return;
        if(page == null || page.length() == 0) return;
        classKP.put(identifier,page);
    }

    /**
     * Unregisters from EventBus, drops the listener, cancels the auto-play animator and stops the
     * timer.
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        mInterface = null;
        if(animater != null){
            if(animater.isRunning()) animater.cancel();
            animater = null;
        }
        stopTask();
    }

    /**
     * 订阅事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event){
        // Only two tags are handled; any other tag is ignored.
        String eventType = event.getmTag();
        switch (eventType){
            case "banner_full_video_click":       //点击事件
                try {
                    // 处理点击事件逻辑 是否进入详情
                    if (mInterface != null && curIndex >= 0 && curIndex < dataList.size()) {
                        Map<String, Object> map = dataList.get(curIndex);    //当前滚动到哪条数据
                        Object obj_mod = map.containsKey("mod") ? map.get("mod") : null;    //获取对应mod
                        String contId = event.getMsg();
                        // A click is forwarded, with coordinates 0,0, only when the event message
                        // equals the contId of the model currently shown.
                        if(obj_mod instanceof TYRecBannerModel) {   //推荐大轮播数据模型
                            TYRecBannerModel model = (TYRecBannerModel) obj_mod;
                            if(!TextUtils.isEmpty(contId) && !TextUtils.isEmpty(model.contId) && contId.equals(model.contId)){
                                mInterface.onBannerItemClick(obj_mod, curIndex, 0, 0);  //跳转到详情
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "banner_full_video_click_upload": //点击统计
                if(mInterface != null && curIndex >= 0 && curIndex < dataList.size()) {
                    // The statistic string is the message with the 1-based position appended, e.g.
                    // curIndex 2 gives "&rseat=image3".
                    RSDataPost.shared().addEvent(
                            event.getMsg() +"&rseat=image"+(curIndex+1));
                }
                break;
        }
    }




    /**********************************set data*************************************************/

    public void setData(ArrayList<Map<String, Object>> _dataList,int execSec,boolean isRemoveAllView){
        // Null or empty input leaves the current views and data unchanged.
        if(_dataList == null || _dataList.size() == 0) return;

        // Without removal, existing slots with the same tags are rebound instead of recreated.
        if(isRemoveAllView)	removeAllViews();
        autoPlaySec = execSec;
        dataList.clear();
        dataList.addAll(_dataList);
        curPage = START_SHOW_IND;
        curIndex = 0;
        //1 添加View
        int beginInd = 0-HALF_ITEM_COUNT;

        int TOT = dataList.size();
        boolean isReq = false;

        for(int i=0;i<ITEM_COUNT;i++){
            int ind = beginInd+i;
            if(ind >= TOT){
                ind = ind%TOT;
            }else if(ind < 0){
                ind += TOT;
            }
            Map<String,Object> map = dataList.get(ind);
            if(map == null) continue;
            int tag = 99900+i;
            RSBannerBaseItem view = findViewWithTag(tag);
            // Rebinding a reused view does not change the child list, so a layout is requested
            // below.
            if(view != null){
                view.setData(map.get("mod"),ind);
                isReq = true;
            }else{
                String identifier = RSEngine.getString(map.get("identifier"));
                if(identifier.length() > 0){
                    String page = classKP.get(identifier);
                    if(page != null && page.length() > 0){
                        try {
                            // The registered class must be an RSBannerBaseItem with a public
                            // (Context) constructor; any failure leaves this slot empty.
                            view = (RSBannerBaseItem) Class.forName(page).getConstructor(Context.class).newInstance(getContext());
                            view.setTag(tag);
                            view.setData(map.get("mod"),ind);
                            addView(view);
                        }catch (Exception e){
                            continue;
                        }
                    }
                }
            }
        }

        //2 模拟滑动，最大无限滚动
        totWidth = pageWidth*TOT_COUNT+ itemSpace *(TOT_COUNT-1);
        mMaxScrollX = totWidth - pageWidth;
        // Same as scrolling to the middle page's offset.
        scrollBy(curPage*(pageWidth+itemSpace)-getScrollX(), 0);

        if(isReq){
            // 3 更新布局
            requestLayout();
        }
        //4 是否开始自动滚动
        if(autoPlaySec > 0){
            // startTask ignores calls while the timer runs, so calling setData again does not
            // stack timers.
            startTask();
        }
    }
    /**
     * 是否可滚动
     */
    private boolean canScroll=true;

    /**
     * 设置是否可滚动，不可滚动时抬起即视为点击
     * @param canScroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**********************************滚动事件*************************************************/

    private void doTouchEvent(MotionEvent event){
        // With scrolling off, the gesture is not tracked, and every ACTION_UP reports a click on
        // the current item at the touch point.
        if (!canScroll){
            if (event.getAction() == MotionEvent.ACTION_UP){
                if(mInterface != null && curIndex >= 0 && curIndex < dataList.size()) {
                    Map<String, Object> map = dataList.get(curIndex);
                    Object obj_mod = map.containsKey("mod") ? map.get("mod") : null;
                    mInterface.onBannerItemClick(obj_mod, curIndex, event.getX(), event.getY());
                }
            }
            return;
        }

        float curX = 0;
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Asks parents not to intercept during the drag. The request is released on
                // ACTION_UP or ACTION_CANCEL.
                allowTouchEvent(true);
                lastDownX = event.getX();
                mScrollStart = getScrollX();
                isMove = false;
                // Auto-play counting halts during the drag, and curDiscount restarts so the next
                // auto-scroll waits a full period.
                scrollBlock = true;
                curDiscount = 0;
                // A cancelled auto-play run never reaches scrollAnimDone, so curPage is unchanged
                // and the release snaps from wherever it stopped.
                if(animater != null){
                    if(animater.isRunning()) animater.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger placed during the snap stops it, so the drag continues from the current
                // offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                curX = event.getX();
                // A finger moving left gives a positive delta and scrolls toward higher pages.
                float mdis = lastDownX - curX;
                // Movement over 5 px since the last event, or in total since ACTION_DOWN, turns
                // the gesture into a swipe, so ACTION_UP will not report a click.
                if(Math.abs(mdis) > 5 || Math.abs(getScrollX() - mScrollStart) > 5){
                    isMove = true;
                }
                // Once the offset is outside 0..mMaxScrollX, moves are dropped.
                if(getScrollX() < 0 || getScrollX() > mMaxScrollX) {
                    mdis = 0;
                }
                // With paging disabled the finger does not scroll, but release still runs the snap
                // and click logic.
                if(isPagingEnabled){
                    scrollBy((int) mdis, 0);
                }
                lastDownX = event.getX();
                postScaleAnim();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps like a release but never counts as a click.
                isMove = true;
            case MotionEvent.ACTION_UP:
                scrollBlock = false;
                allowTouchEvent(false);
                onTouchEnd(event.getX(),event.getY());
                break;
        }
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doTouchEvent(event);
        // Returning true claims each gesture from ACTION_DOWN, so this view receives the moves and
        // the release.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the snap runs, each frame moves to the Scroller's position and schedules another
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
            postScaleAnim();
        }
    }

    /**
     * A drag longer than a third of pageWidth moves exactly one page, whatever its length: with
     * pageWidth 300, a drag of 120 exceeds 100 and changes curPage, while a drag of 80 snaps back.
     * A positive distance goes to the next page.
     */
    public void onTouchEnd(float x,float y){
        mScrollEnd = getScrollX();
        int dis = (int) (mScrollEnd - mScrollStart);
        boolean isScroll = false;
        boolean isLeft = false;
        if(Math.abs(dis) > pageWidth/3){
            if(dis > 0){
                curPage++;
                isLeft = true;
            }else{
                curPage--;
            }
            isScroll = true;
        }
        int end = curPage*(pageWidth+itemSpace);
        // Snaps from the current offset to the chosen page's offset with the Scroller's default
        // duration.
        mScroller.startScroll(getScrollX(),0,end - getScrollX(), 0);

        int oldIndex = curIndex;
        if(isScroll){
            // A positive drag passes true, which increments curIndex.
            layoutContainer(isLeft);
        }
        int curIndex_ = curIndex;
        if(oldIndex != curIndex_ && mInterface != null){
            mInterface.onBannerPageChange(oldIndex, curIndex_);
        }
        // A click is reported only if no movement over 5 px happened, so a swipe that snaps back
        // is not a click.
        if(!isMove && mInterface != null && curIndex >= 0 && curIndex < dataList.size()){
            Map<String, Object> map = dataList.get(curIndex);
            Object obj_mod = map.containsKey("mod") ? map.get("mod") : null;
            mInterface.onBannerItemClick(obj_mod, curIndex,x,y);
        }
    }


    /**
     * Gives each slot the scroll position of the viewport's horizontal centre to compute its own
     * scale from.
     */
    public void postScaleAnim(){
        if(!mEnableAnim) return;
        int scrollX = getScrollX() + getWidth()/2;
        for(int i=0;i<ITEM_COUNT;i++){
            RSBannerBaseItem view = findViewWithTag(99900+i);
            if(view != null){
                view.setCurScale(scrollX);
            }
        }
    }

    /**
     * Steps curIndex by one with wraparound, then rebinds every slot in on-screen order, so the
     * centre slot shows curIndex and its neighbours show the items before and after it. curPage
     * must already be updated.
     */
    public void layoutContainer(boolean isRight){

        if(isRight){
            curIndex++;
        }else{
            curIndex--;
        }

        int a=0,b=0,x=0;
        int TOT = dataList.size();

        // With 4 items, curIndex -1 becomes 3 and 4 becomes 0.
        if(curIndex < 0){
            curIndex += TOT;
        }else if(curIndex >= TOT && TOT > 0){
            curIndex = curIndex%TOT;
        }

        if(curPage > START_SHOW_IND){
            a = (curPage - START_SHOW_IND)%ITEM_COUNT;
            b = a+HALF_ITEM_COUNT;
        }else if(curPage < START_SHOW_IND){
            a = (curPage+START_SHOW_IND)%ITEM_COUNT;
            b = a+HALF_ITEM_COUNT;
        }
        else{
            a = HALF_ITEM_COUNT;
            b = a;
        }

        //按顺序给各个view重新设置数据
        int pos = 0;
        int beginInd = curIndex - HALF_ITEM_COUNT;
        for(int i=b-HALF_ITEM_COUNT;i<=b+HALF_ITEM_COUNT;i++){
            int tag = i;
            if(tag < 0){
                tag += ITEM_COUNT;
            }else if(tag >= ITEM_COUNT){
                tag = tag%ITEM_COUNT;
            }
            RSBannerBaseItem view = findViewWithTag(tag+99900);
            if(view == null) continue;
            int ind = beginInd+pos;
            if(ind < 0){
                ind += TOT;
            }else if(ind >= TOT){
                ind = ind%TOT;
            }
            Map<String,Object> map = dataList.get(ind);
            view.setData(map.containsKey("mod") ? map.get("mod"):null,ind);
            pos++;
        }
        // Positions follow from curPage in onLayout.
        requestLayout();
    }
    public void allowTouchEvent(boolean isAllow){
        // Passing true keeps ancestors, such as a scrolling list, from taking over the gesture.
        requestDisallowInterceptTouchEvent(isAllow);
    }

    /***************************************自动滚动*******************************************/

    public void onSecExcute(){
        // mRunner calls this once a second. Counting stops while stopped, touched or paused, and
        // resumes from the kept count.
        if(autoPlaySec < 0 || scrollBlock || pauseScroll) return;
        curDiscount++;
        // With autoPlaySec 3, the third unblocked tick scrolls one page and resets the count.
        if(curDiscount == autoPlaySec){
            curDiscount = 0;
            showScrollAnim();
        }
    }

    public void startTask(){
        if(!isRunningTask){
            isRunningTask = true;
            scrollBlock = false;
            pauseScroll = false;
            // The first tick comes after one second.
            handler.postDelayed(mRunner, 1000);
        }
    }

    public void stopTask(){
        // -1 makes onSecExcute return at once, and removing all callbacks also drops a pending
        // tick.
        autoPlaySec = -1;
        curDiscount = 0;
        isRunningTask = false;
        try {
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }
    }

    public void showScrollAnim(){
        if(animater == null){
            // Runs from 0 to pageWidth in 300 ms; each frame reads curPage at that moment, so one
            // instance serves every step.
            animater = ValueAnimator.ofInt(0,pageWidth);
            animater.setDuration(300);
            animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    int scrollX = curPage*(pageWidth+itemSpace)+val;
                    if(mEnableAnim){
                        // In animation mode the offset is capped animMoveX short of a full page
                        // width.
                        int maxX = curPage*(pageWidth+itemSpace)+ pageWidth -animMoveX;
                        if(scrollX > maxX){
                            scrollX = maxX;
                        }
                    }
                    scrollTo(scrollX,0);
                    postScaleAnim();
                    // The final frame delivers pageWidth exactly, so a completed run commits the
                    // step once.
                    if(val == pageWidth){
                        scrollAnimDone();
                    }
                }
            });
        }
        animater.start();
    }

    /**
     * Advances to the next virtual page, rebinds the slots and reports the change; in animation
     * mode it then jumps to the exact page offset, closing the gap left by the cap.
     */
    public void scrollAnimDone() {
        curPage++;
        int oldIndex = curIndex;
        layoutContainer(true);
        int curIndex_ = curIndex;
        if(oldIndex != curIndex_ && mInterface != null){
            mInterface.onBannerPageChange(oldIndex, curIndex_);
        }
        if(mEnableAnim){
            scrollTo(curPage*(pageWidth+itemSpace), 0);
        }
    }

    /**
     * Unlike stopTask, keeps autoPlaySec, so a later startTask restarts with the same period and
     * also clears pauseScroll.
     */
    public void pauseTask(){
        pauseScroll = true;
        curDiscount = 0;
        isRunningTask = false;
        try {
            handler.removeCallbacks(mRunner);
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){

        }
    }

    /**
     * Only blocks counting; the timer keeps ticking, so resumeAnim continues without a restart.
     */
    public void pauseAnim(){
        pauseScroll = true;
    }
    public void resumeAnim(){
        pauseScroll = false;
    }

    /**
     * 设置是否可滑动
     * @param pagingEnabled
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        // Independent of canScroll: it only stops drag movement.
        isPagingEnabled = pagingEnabled;
    }
}
