/*
 * A home-feed table cell that shows a horizontal, snapping carousel of best-goal video cards and
 * coordinates their playback and exposure reporting. init builds the layout, a horizontal
 * LinearLayoutManager, a SnapHelperAdapter over mData that receives this cell as its
 * IBestGoalListener, and a GallerySnapHelper. setData later swaps the adapter contents for the
 * list model's items. Scroll callbacks drive playback over EventBus: when scrolling settles the
 * cell posts "home_video_play" and reports the visible cards, and while scrolling it posts
 * "home_video_release" once the card recorded by getBestGoalItemView drifts too far off either
 * edge. playImageClick moves a tapped card to the left edge and then posts a play-click event.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.GallerySnapHelper;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.SnapHelperAdapter;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeBestGoalListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class TYNewHomeBestGoalCell extends RefTableBaseItem implements IBestGoalListener {
    public static final int viewType = 99976;

    int currentPosition;

    //轮播列表数据源
    List<TYNewHomeHotGoalVideoModel> mData = new ArrayList<>();

    public RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    private SnapHelperAdapter snapHelperAdapter;

    public TYNewHomeBestGoalListModel mModel;

    private GallerySnapHelper mGallerySnapHelper;

    /**
     * Card last returned by getBestGoalItemView. It stays null until that method finds a card, and
     * until then onScrolled does nothing.
     */
    private TYNewHomeBestGoalItem playingItem;

    /**
     * Adapter position of playingItem, assigned together with it.
     */
    public int sPosition;
    public TYNewHomeBestGoalCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeBestGoalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The frame is 750x372 design units. The inner frame below starts 12 down and is 360 tall
        // (12 + 360 = 372), so a 12-unit strip of the white background shows above the carousel.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 372)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 12, 750, 360)));
        addView(frameLayout);


        // attachToRoot is false, so the root only supplies layout params. The inflated view is
        // then added to frameLayout by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_home_best_goal, (ViewGroup) getRootView(), false);
        frameLayout.addView(view);

        mRecyclerView = view.findViewById(R.id.mRecyclerView);



        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        snapHelperAdapter = new SnapHelperAdapter(context, mData, this);
        mRecyclerView.setAdapter(snapHelperAdapter);

        mGallerySnapHelper = new GallerySnapHelper();
        mGallerySnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);

                Logcat.e("滑动距离===",newState+"---(") ;
                // Acts only once scrolling has stopped and at least one child is laid out, so an
                // empty carousel never triggers play. showReport applies its own 500 ms throttle.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    try{
                        EventBus.getDefault().post(new MessageEvent("home_video_play",0)) ;
                        showReport() ;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (playingItem != null) {
                        int[] location = new int[2];
                        playingItem.getLocationOnScreen(location);
                        playingItem.getLeft();
                        Logcat.e("滑动距离===",location[0]+"---"+sPosition) ;
                        // The card is released when its left edge is more than 200 scaled units
                        // past the screen's left side, for example at -250 with a 464-unit card
                        // mostly hidden. It is also released when its left edge lies within 311
                        // scaled units of the right screen edge.
                        if (location[0] < RSScreenUtils.SCREEN_VALUE(-200)) {
                            EventBus.getDefault().post(new MessageEvent("home_video_release", 0));
                        } else if (location[0] > RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(311)) {
                            EventBus.getDefault().post(new MessageEvent("home_video_release", 0));
                        }
                    }
                }catch (Exception e){

                }
            }
        });

    }

    @Override
    public void setData(Object data, boolean isSelect, int index) {
        super.setData(data, isSelect, index);

        try {
            if (data instanceof TYNewHomeBestGoalListModel) {
                mModel = (TYNewHomeBestGoalListModel) data;

                // The adapter now shows mModel.list. Any exception is printed and the previous
                // list stays in place.
                snapHelperAdapter.setData(mModel.list);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
    }

    @Override
    protected void onItemDetached() {

    }

    /**
     * Scans the visible positions from left to right and returns the first card whose FrameLayout
     * root has a left edge above -300 raw pixels, not scaled units. The match is also stored in
     * sPosition and playingItem. For example, with the first root at -350 and the next at 150, it
     * returns the second. The result is null when nothing matches or an exception is thrown.
     */
    public TYNewHomeBestGoalItem getBestGoalItemView() {
        try {
            if (mRecyclerView != null && mLayoutManager != null) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                // With no children, both positions are RecyclerView.NO_POSITION (-1).
                // findViewByPosition(-1) yields no view, so the loop ends and the method returns
                // null.
                for (int position = first; position <= last; position++) {
                    View view = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(position);
                    if (view instanceof FrameLayout && view.getLeft() > -300) {
                        Logcat.e("距离=====",""+view.getLeft());
                        if (((FrameLayout) view).getChildCount() > 0) {
                            View childAt = ((FrameLayout) view).getChildAt(0);
                            if (childAt instanceof TYNewHomeBestGoalItem) {
                                sPosition = position;
                                playingItem = (TYNewHomeBestGoalItem) childAt;
                                return (TYNewHomeBestGoalItem) childAt;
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

    /**
     * Puts every visible card back in its cover state: cover shown, startLoadingState(false)
     * called, and videoRoot hidden.
     */
    public void resetImgCardState() {
        try {
            if (mRecyclerView != null && mLayoutManager != null) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                for (int position = first; position <= last; position++) {
                    View view = mLayoutManager.findViewByPosition(position);
                    if (view instanceof FrameLayout) {
                        if (((FrameLayout) view).getChildCount() > 0) {
                            View childAt = ((FrameLayout) view).getChildAt(0);
                            if (childAt instanceof TYNewHomeBestGoalItem) {
                                ((TYNewHomeBestGoalItem) childAt).imgCard.setVisibility(View.VISIBLE);
                                ((TYNewHomeBestGoalItem) childAt).imgCard.startLoadingState(false);
                                ((TYNewHomeBestGoalItem) childAt).videoRoot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playImageClick(int ind) {
        if (mLayoutManager != null) {
//        被点视频左移
            mLayoutManager.scrollToPositionWithOffset(ind, 0);
            Dispatcher.delayRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mIndex is the index this cell received from the outer table, not the tapped
                    // card's ind. The event is sent 200 ms after the scroll request rather than at
                    // once.
                    EventBus.getDefault().post(new MessageEvent("home_best_goal_play_click", mIndex));
                }
            }, 200);
        }
    }

    //页面回来数据上报
    private long mBackTime;

    /**
     * Reports only if at least 500 ms have passed since the previous call. mBackTime is updated on
     * every call, skipped ones included. With calls at 0, 400 and 800 ms, only the first reports,
     * because 800 - 400 is still under 500.
     */
    public void showReport() {
        long currentTime = System.currentTimeMillis();

        if (currentTime - mBackTime >= 500) {

            try {
                JSONArray jsonArray = new JSONArray();
                String showRepString = getShowRepString();
                // getShowRepString returns "" on failure, so nothing is posted in that case.
                if (showRepString != null && showRepString.length() > 0) {
                    jsonArray.put(showRepString);
                }

                Logcat.d("===========","数据上报="+jsonArray);


                if (jsonArray.length() > 0) {
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mBackTime = currentTime;

    }


    /**
     * Appends to mModel.showDataPostString the article ids and 1-based positions of the visible
     * cards, with cttp always left empty. For example, cards at positions 2 and 3 with ids 11 and
     * 12 give "&cttp=&cont=11,12&rseat=3,4". With no cards visible the fields are empty but the
     * string is still non-empty, so it is still posted. A null mModel makes the method return "".
     */
    public String getShowRepString() {

        try{
            String cttp = "";
            String cont = "";
            String rseat = "";

            if (mRecyclerView != null && mLayoutManager != null) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                for (int position = first; position <= last; position++) {
                    View view = mLayoutManager.findViewByPosition(position);
                    if (view instanceof FrameLayout) {
                        if (((FrameLayout) view).getChildCount() > 0) {
                            View childAt = ((FrameLayout) view).getChildAt(0);
                            if (childAt instanceof TYNewHomeBestGoalItem) {
                                // Adapter positions index mModel.list directly, so the adapter's
                                // order must match that list.
                                TYNewHomeHotGoalVideoModel flModel = mModel.list.get(position);
                                if (flModel != null) {
                                    // The first entry is written without a leading comma, and
                                    // later ones are prefixed with ",".
                                    if (cont.length() == 0) {
                                        cont += flModel.articleId;
                                        cttp += "";
                                        rseat += (position + 1);


                                    } else {
                                        cont += "," + flModel.articleId;
                                        cttp += "";
                                        rseat += "," + (position + 1);

                                    }
                                }
                            }
                        }
                    }
                }
            }


            return mModel.showDataPostString + "&cttp=" + cttp + "&cont=" + cont + "&rseat=" + rseat;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";


    }
}
