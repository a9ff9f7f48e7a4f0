/*
 * A home-feed cell that shows program items in a horizontal carousel and coordinates inline video
 * playback with EventBus messages. getBestGoalItemView picks the visible item to play and stores
 * it in playingItem and sPosition. Scroll callbacks post a release message once that item moves
 * too far off either edge, and when scrolling settles they post a play message and an exposure
 * report. setData fills mModel, which playImageClick, playNext and getShowRepString index by
 * adapter position; before that, their exceptions are caught and nothing useful happens.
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
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TopicBaseItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.GallerySnapHelper;
import com.ixsatro.mobile.video.FirstModule.newhome.adapter.HomemadeSnapHelperAdapter;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IBestGoalListener;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 首页-自制cell
 */
public class TYNewHomeHomemadeCell extends TopicBaseItem implements IBestGoalListener {

    public RecyclerView mRecyclerView;
    private List<TYTopicPageMoreProgramModel> mData = new ArrayList<>();
    /**
     * Model passed to setData; its list feeds the adapter and is indexed by adapter position
     * elsewhere in this class.
     */
    public TYTopicPageMoreProgramListModel mModel;
    private LinearLayoutManager mLayoutManager;
    public static final int viewType = 99974;
    private HomemadeSnapHelperAdapter snapHelperAdapter;

    /**
     * Adapter position of the item last returned by getBestGoalItemView; playNext advances from
     * it.
     */
    public int sPosition;

    public TYNewHomeHomemadeCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeHomemadeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Height in the design units given to RSRect; the inner frame starts 12 units down and
        // gets cellHeight - 40 = 392 as its height value.
        int cellHeight = 432;
        FrameLayout rootLayout;
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, cellHeight)));
        // Alpha 00 makes the cell background fully transparent.
        setBackgroundColor(Color.parseColor("#00FFFFFF"));

        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 12, 750, cellHeight - 40)));
        addView(rootLayout);

        // attachToRoot is false, so the inflated view is not added here; the next line adds it to
        // rootLayout instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_home_best_goal, (ViewGroup) getRootView(), false);
        rootLayout.addView(view);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives this cell as its IBestGoalListener, so item image clicks come back
        // to playImageClick.
        snapHelperAdapter = new HomemadeSnapHelperAdapter(context, this);
        mRecyclerView.setAdapter(snapHelperAdapter);

        GallerySnapHelper snapHelper = new GallerySnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try{
                    // playingItem stays null until getBestGoalItemView finds an item, so scrolling
                    // before that posts nothing.
                    if (playingItem != null) {
                        int[] location = new  int[2];
                        playingItem.getLocationOnScreen(location);
                        playingItem.getLeft();

                        Logcat.e("滑动距离===", location[0] + "---" + sPosition);

                        // With hypothetical values SCREEN_WIDTH() = 1080 and SCREEN_VALUE(311) =
                        // 448, the right-hand release would fire once the item's x passes 632. The
                        // left-hand release fires once x drops below the scaled -200.
                        if(location[0] < RSScreenUtils.SCREEN_VALUE(-200)){
                            // This runs on every scroll callback while the item is out of range,
                            // so receivers can get the release message many times in one drag.
                            EventBus.getDefault().post(new MessageEvent("home_homemade_video_release", 0));
                        }else if (location[0] > RSScreenUtils.SCREEN_WIDTH() - RSScreenUtils.SCREEN_VALUE(311)) {
                            EventBus.getDefault().post(new MessageEvent("home_homemade_video_release", 0));
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Logcat.e("滑动距离===", newState + "---(");

                // The play message and the report are sent only when scrolling has stopped and at
                // least one child is laid out.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    try{
                        Logcat.e("滑动距离===", "onScrollStateChanged111," + newState + "---(");
                        EventBus.getDefault().post(new MessageEvent("home_homemade_video_play", 0));
                        showReport();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    int currentPosition;

    @Override
    public void setData(Object model, boolean isScrolling, int scrollY) {
        super.setData(model, isScrolling, scrollY);

        try {
            // Other model types are ignored, and mModel keeps its previous value.
            if (model instanceof TYTopicPageMoreProgramListModel) {
                this.mModel = (TYTopicPageMoreProgramListModel) model;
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

    /**
     * Detaching is a no-op for this cell; the superclass version is not called.
     */
    @Override
    protected void onItemDetached() {

    }

    private TYHomemadeItem playingItem;

    /**
     * Walks the visible positions from first to last and returns the first one whose FrameLayout
     * wrapper has getLeft() > -300 px and whose first child is a TYHomemadeItem. For example, with
     * wrappers at left -350 and 40, it returns the second one. If nothing matches, it returns null
     * and leaves playingItem and sPosition unchanged.
     */
    public TYHomemadeItem getBestGoalItemView() {
        try {

            if (mRecyclerView != null && mLayoutManager != null) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();

                for (int i = first; i <= (last); ++i) {
                    View view = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(i);
                    if (view instanceof FrameLayout) {
                        // getLeft() is in raw pixels relative to the RecyclerView, unlike the
                        // scaled on-screen thresholds used in onScrolled.
                        if((view.getLeft()) > -300){
                            Logcat.e("距离=====", view.getLeft() + "");

                            if (((FrameLayout) view).getChildCount() > 0) {
                                View childView = ((FrameLayout) view).getChildAt(0);
                                if (childView instanceof TYHomemadeItem) {
                                    sPosition = i;
                                    playingItem = (TYHomemadeItem) childView;
                                    return (TYHomemadeItem) childView;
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

    /**
     * 重置自定义控件状态
     */
    public void resetImgCardState() {
        // Puts every visible item back to its cover state: the image card is shown with loading
        // off, and the video root is hidden.
        try {
            if (mRecyclerView != null && mLayoutManager != null) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();

                for (int i = first; i <= (last); ++i) {
                    View view = mLayoutManager.findViewByPosition(i);
                    if (view instanceof FrameLayout) {
                        if (((FrameLayout) view).getChildCount() > 0) {
                            View childView = ((FrameLayout) view).getChildAt(0);
                            if (childView instanceof TYHomemadeItem) {
                                ((TYHomemadeItem) childView).imgCard.setVisibility(View.VISIBLE);
                                ((TYHomemadeItem) childView).imgCard.startLoadingState(false);
                                ((TYHomemadeItem) childView).videoRoot.setVisibility(View.GONE);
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
    public void playImageClick(int position) {

        try {
            // The position comes from the adapter; an out-of-range value throws, and the catch
            // below absorbs it before any jump.
            TYTopicPageMoreProgramModel moreModel = mModel.list.get(position);
            String jumpUri = moreModel.jumpUri;
            // Appends seek=0 to the program's jump URI, then adds the report parameters "home" and
            // "ztmb014" before routing.
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri + "&seek=" + 0 + "", "home", "ztmb014"));
            // The click event reads the model of whichever item getBestGoalItemView picks, which
            // can differ from position. If that call returns null, the exception is caught after
            // the jump has already run.
            RSDataPost.shared().addEvent(getBestGoalItemView().mModel.clickDataPostString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the covers, scrolls the target position to the left edge with offset 0, and 200 ms
     * later posts a play-click message carrying mIndex.
     */
    private void toPlayNext(int position) {
        if (mLayoutManager != null) {
            resetImgCardState();
            mLayoutManager.scrollToPositionWithOffset(position, 0);
            Dispatcher.delayRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("home_homemade_play_click", mIndex));
                }
            }, 200);
        }
    }

    /**
     * Time of the last showReport call, updated whether or not that call reported.
     */
    private long mBackTime;

    public void showReport() {
        long time = System.currentTimeMillis();
        // Calls within 500 ms of the previous call are skipped. Because mBackTime updates on every
        // call, calls arriving every 300 ms report only the first time.
        if (time - mBackTime >= 500) {
            try {
                JSONArray array = new JSONArray();
                String showRep = getShowRepString();
                // getShowRepString returns "" on failure, and that case is skipped here.
                if (showRep != null && showRep.length() > 0) {
                    array.put(showRep);
                }

                Logcat.d("===========", "数据上报=" + array);
                if (array.length() > 0) {
                    RSDataPost.shared().addEventMulti(array);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBackTime = time;
    }


    /**
     * Builds the exposure query by appending cttp, cont and rseat to mModel.showDataPostString.
     * For example, visible positions 2 and 3 with article ids a and b give cont=a,b and rseat=3,4
     * (1-based), while cttp stays empty. Any exception, for example when no model is set, returns
     * "".
     */
    public String getShowRepString() {
        String cttp = "", cont = "", rseat = "";
        try {
            if (mRecyclerView != null && mLayoutManager != null) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= (last); ++i) {
                    View view = mLayoutManager.findViewByPosition(i);
                    if (view instanceof FrameLayout) {
                        if (((FrameLayout) view).getChildCount() > 0) {
                            View childView = ((FrameLayout) view).getChildAt(0);
                            if (childView instanceof TYHomemadeItem) {
                                // Adapter position i is used directly as the index into
                                // mModel.list.
                                TYTopicPageMoreProgramModel mdel = mModel.list.get(i);
                                if (mdel != null) {
                                    if (cont.length() == 0) {
                                        cont += mdel.articleId;
                                        cttp += "";
                                        rseat += (i + 1);
                                    } else {
                                        cont += "," + mdel.articleId;
                                        cttp += "";
                                        rseat += "," + (i + 1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return mModel.showDataPostString + "&cttp=" + cttp + "&cont=" + cont + "&rseat=" + rseat;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void playNext() {

        try {
            // With 5 items, sPosition 3 moves on to position 4, while sPosition 4, the last item,
            // posts a release instead.
            if (mLayoutManager != null && (sPosition + 1 <= (mModel.list.size() - 1))) {
                toPlayNext(sPosition + 1);
            }else if(mLayoutManager != null && sPosition + 1 == mModel.list.size()){
                EventBus.getDefault().post(new MessageEvent("home_homemade_video_release", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
