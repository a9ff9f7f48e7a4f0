/*
 * Shows a horizontal list of classified match rooms only when there are at least two of them, and
 * hides the RecyclerView otherwise. Like GameLiveNarrorLayout, whenever scrolling goes idle it
 * captures the visible position range on the calling thread. It then builds one upload entry per
 * visible room on Dispatcher's single thread and posts the batch through RSDataPost. Unlike that
 * class, it does not sort the list, and it reports the bare room id as the seat.
 */
package com.ixsatro.mobile.video.game.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.game.view.adapter.GameLiveRoomAdapter;
import com.ixsatro.mobile.video.reporter.UploadMultiBean;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.List;

import org.json.JSONArray;

/**
 * Describe：赛程赛事事件分类
 */
public class GameLiveRoomLayout extends FrameLayout {

    public static final int TAG=1200;

    private GameLiveRoomAdapter gameLiveRoomAdapter;
    private RecyclerView rv_game_live_room;

    public GameLiveRoomLayout(Context context) {
        super(context);
        init();
    }

    public GameLiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLiveRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor calls this. The inflated layout is attached to this view, which is why the
     * RecyclerView lookup works right away.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_game_live_room2,this);
        rv_game_live_room=findViewById(R.id.rv_game_l_room_type);
        rv_game_live_room.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is SCROLL_STATE_IDLE, so a report goes out once when each scroll comes
                // to rest.
                if(newState==0){
                    uploadMatchData();
                }
            }
        });
    }

    public void setData( List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> matchClassifyRoomInfos, NewSubGameEntity.RetDataBean.ListBean match){
        // A null list or a list with one entry hides the RecyclerView. For example, size 1 gives
        // GONE, while size 2 shows the list. The hiding branch does not clear gameLiveRoomAdapter,
        // so the previous adapter stays in place.
        if(matchClassifyRoomInfos!=null  && matchClassifyRoomInfos.size()>1){
            rv_game_live_room.setVisibility(VISIBLE);
            // A new adapter is built on each visible call, and uploadMatchData reads whichever
            // adapter is current.
            gameLiveRoomAdapter=new GameLiveRoomAdapter(getContext(),matchClassifyRoomInfos,match);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rv_game_live_room.setLayoutManager(linearLayoutManager);
            rv_game_live_room.setAdapter(gameLiveRoomAdapter);
        }else{
            rv_game_live_room.setVisibility(GONE);
        }
    }


    public void uploadMatchData() {
        if(gameLiveRoomAdapter==null){
            return;
        }
        // The list is raw, and each element is cast to MatchRoomInfoBean when it is used.
        List datas=gameLiveRoomAdapter.getDatas();
        if(datas==null||datas.isEmpty()){
            return;
        }
        if(rv_game_live_room!=null){
            // A LinearLayoutManager is set in setData whenever the adapter is assigned, which the
            // null check above guarantees.
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_game_live_room.getLayoutManager();
            int firstVisibleItem=layoutManager.findFirstVisibleItemPosition();
            // Positions are read on the calling thread. The lambda captures only these two ints,
            // not the layout manager.
            int lastVisibleItem=layoutManager.findLastVisibleItemPosition();

            Dispatcher.runOnSingleThread(() -> {
                try {
                    JSONArray jsonArray=new JSONArray();
                    Logcat.d("GameLiveRoomLayout","演播室数据上报 firstVisibleItem="+firstVisibleItem+",lastVisibleItem="+lastVisibleItem);
                    // The range is inclusive. For example, first=0 and last=2 produce up to three
                    // entries, and any position at or past datas.size() is skipped.
                    for(int i=firstVisibleItem;i<=lastVisibleItem;i++){
                        Logcat.d("GameLiveRoomLayout","演播室数据上报 "+i);
                        if(i<datas.size()){
                            UploadMultiBean uploadMultiBean=new UploadMultiBean();
                            uploadMultiBean.page="schedule.chid";
                            uploadMultiBean.act="2011";
                            uploadMultiBean.block="saicheng";
                            uploadMultiBean.rseat=((NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean)datas.get(i)).getMatchRoomId();
                            if(gameLiveRoomAdapter!=null){
                                uploadMultiBean.cont=gameLiveRoomAdapter.getMatchId();
                            }
                            jsonArray.put(uploadMultiBean.getUploadParams());
                        }
                    }
                    // Nothing is posted when no visible position produced an entry.
                    if(jsonArray.length()>0){
                        Logcat.d("GameLiveRoomLayout","演播室数据上报 "+jsonArray);
                        RSDataPost.shared().addEventMulti(jsonArray);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            );
        }
    }
}
