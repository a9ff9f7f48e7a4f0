/*
 * Inflates the match-choice layout, a vertical RecyclerView of FastFindMatchEntity rows plus a
 * close icon, and forwards taps on the close icon and on rows to an IFastChoiceMatchEventListener.
 * It also logs row exposures. report reads the first and last visible positions on the calling
 * thread. Then, on the dispatcher's single thread, it builds one query-style string per visible
 * row and posts them together through RSDataPost. report runs whenever scrolling comes to rest and
 * whenever the host calls it. setFastChoiceMatchEventListener must be called before the user can
 * tap, because the click handlers call the listener without a null check.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.BestGoal.adapter.FastChoiceMatchAdapter;
import com.ixsatro.mobile.video.FirstModule.BestGoal.listion.IFastChoiceMatchEventListener;
import com.ixsatro.mobile.video.FirstModule.BestGoal.model.FastFindMatchEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FastChoiceMatchRootLayout extends FrameLayout {

    private IFastChoiceMatchEventListener iFastChoiceMatchEventListener;
    private Context context;
    RecyclerView rv_match_list;
    ImageView iv_close;
    FastChoiceMatchAdapter fastChoiceMatchAdapter;
    private LinearLayoutManager moduleManager;
    /**
     * Handed to the adapter at construction; report reads this same list and returns early while
     * it is empty.
     */
    private List<FastFindMatchEntity> list = new ArrayList<>();
    private JSONArray uploadDataList;

    public void setFastChoiceMatchEventListener(IFastChoiceMatchEventListener iFastChoiceMatchEventListener){
        this.iFastChoiceMatchEventListener = iFastChoiceMatchEventListener;
    }

    public FastChoiceMatchRootLayout(@NonNull Context context) {
        this(context, null);
    }

    public FastChoiceMatchRootLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastChoiceMatchRootLayout(Context context,  AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init(){
        initView();
        // initView must run first, because setListerner attaches to the iv_close, adapter and
        // RecyclerView it creates.
        setListerner();
    }



    private void initView() {
        // Inflated without a parent and then added, so this FrameLayout becomes the content's
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_fast_choice_match, null, false);
        this.addView(view);
        rv_match_list = view.findViewById(R.id.rv_match_list);
        iv_close = view.findViewById(R.id.iv_close);
        moduleManager = new LinearLayoutManager(context);
        moduleManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_match_list.setLayoutManager(moduleManager);
        fastChoiceMatchAdapter = new FastChoiceMatchAdapter(context, list);
        rv_match_list.setAdapter(fastChoiceMatchAdapter);
    }

    public void setData(List<FastFindMatchEntity> list){
        if (null!=fastChoiceMatchAdapter){
            fastChoiceMatchAdapter.refreshData(list);
        }

    }



    private void setListerner() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iFastChoiceMatchEventListener.toClose();
            }
        });

        fastChoiceMatchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the adapter position; the host maps it to an entity.
                iFastChoiceMatchEventListener.toChoiceMatch(position);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rv_match_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a report, so one fling yields one exposure batch
                // instead of one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    report();
                }
            }
        });
    }

    public void report(){
        if (null==moduleManager || null==list || list.isEmpty())
            return;
        // Visible positions are read on the calling thread; the rows are reported on the dispatcher thread.
        // findFirstVisibleItemPosition may return NO_POSITION (-1) when nothing is laid out.
        final int firstVisiblePosition = moduleManager.findFirstVisibleItemPosition();
        final int lastVisiblePosition = moduleManager.findLastVisibleItemPosition();
        // With nothing laid out, the method returns before copying the list or touching the
        // dispatcher.
        if (firstVisiblePosition == RecyclerView.NO_POSITION)
            return;
        // The copy lets the background loop iterate a fixed set of rows even if list changes on
        // the UI thread meanwhile.
        final List<FastFindMatchEntity> snapshot = new ArrayList<>(list);
        Dispatcher.runOnSingleThread(()->{
            // A fresh array for each run; each report overwrites the field.
            uploadDataList = new JSONArray();
            int tempPosition = firstVisiblePosition;
            // The range is inclusive: first 2 and last 4 yield up to three strings, for rows 2, 3
            // and 4, and positions at or past the snapshot size are skipped.
            while (tempPosition <= lastVisiblePosition) {
                //预留解决，数据可能改变的bug
                if (tempPosition < snapshot.size()) {
                    FastFindMatchEntity fastFindMatchEntity = snapshot.get(tempPosition);
                    // A null row adds no string.
                    if (null==fastFindMatchEntity) {
                        tempPosition++;
                        continue;
                    }
                    //运营位曝光
                    String str = "";
                    str += "&page="+"home";
                    str +="&block="+"find_match_list";
                    str +="&cont="+fastFindMatchEntity.matchId;
                    str +="&act="+"2011";
                    str +="&rseat="+"";
                    uploadDataList.put(str);
                }
                tempPosition++;
            }
            // Nothing is posted when every position was skipped.
            if (uploadDataList.length() == 0)
                return;
            // All collected strings go out in one addEventMulti call after this log.
            Logcat.d("===========", "快速查找数据上报="  + uploadDataList);
            //埋点入库
            RSDataPost.shared().addEventMulti(uploadDataList);
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
