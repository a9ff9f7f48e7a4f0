/*
 * Shows a horizontally scrolling list of match room entries and reports which entries are on
 * screen. setData sorts the given list in place by its numeric order string, then installs a fresh
 * adapter and horizontal LinearLayoutManager on the RecyclerView. Each time scrolling settles,
 * uploadMatchData reads the visible position range on the calling thread. It then hands the work
 * to Dispatcher's single thread, which builds one upload entry per visible position and posts the
 * batch through RSDataPost. Until setData has installed an adapter, uploadMatchData returns
 * without doing anything.
 */
package com.ixsatro.mobile.video.game.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.game.view.adapter.GameLiveNarrorAdapter;
import com.ixsatro.mobile.video.reporter.UploadMultiBean;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Describe：赛程赛事横向滑动
 */
public class GameLiveNarrorLayout extends FrameLayout {

    public static final int TAG=1100;

    private RecyclerView mRvGameLive;
    private GameLiveNarrorAdapter mGameLiveNarrorAdapter;

    public GameLiveNarrorLayout(Context context) {
        super(context);
        init();
    }

    public GameLiveNarrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLiveNarrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. Inflating with this view as root attaches the layout, so
     * findViewById can find the RecyclerView right after.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_game_live_room,this);
        mRvGameLive=findViewById(R.id.rv_game_live);
        mRvGameLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a report is sent once each drag or
                // fling comes to rest, not on every scroll offset.
                if(newState==0){
                    uploadMatchData();
                }
            }
        });
    }
    //将所有房间类型标记为 anilive
    public List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> converRoomInfoBean(List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> mSourceInfoBeans) {
        // Changes the given beans in place and returns the same list object rather than a copy.
        for(NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean bean :mSourceInfoBeans){
            bean.mType = "anilive";
        }
        return mSourceInfoBeans;
    }

    //按order字段从小到大排序
    public void setData( List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> matchAllRoomInfos, NewSubGameEntity.RetDataBean.ListBean match){
        if(matchAllRoomInfos!=null){
            // The list is sorted in place, so the caller's list order changes too. Pairs that have
            // a null bean, an empty order, or an order Integer.valueOf cannot parse have their
            // exception swallowed and compare as 0. Since Collections.sort is stable, such entries
            // keep their input order relative to each other.
            Collections.sort(matchAllRoomInfos, (o1, o2) -> {
                try{
                    if(o1!=null && o2!=null ) {
                        if (!TextUtils.isEmpty(o1.getOrder()) && !TextUtils.isEmpty(o2.getOrder())){
                            // Orders are compared as numbers, not strings. For example, "9" and
                            // "10" sort as 9 then 10, whereas string order would give "10" then
                            // "9".
                            if (Integer.valueOf(o1.getOrder()) < Integer.valueOf(o2.getOrder()))
                                return -1;
                            if (Integer.valueOf(o1.getOrder()) > Integer.valueOf(o2.getOrder()))
                                return 1;
                        }
                    }
                }catch (Exception e){

                }
                return 0;
            });
            // A new adapter replaces the old one on every non-null call, so later reports read the
            // latest list. A null list leaves the previous adapter and layout manager untouched.
            mGameLiveNarrorAdapter=new GameLiveNarrorAdapter(matchAllRoomInfos,getContext(),match);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRvGameLive.setLayoutManager(linearLayoutManager);
            mRvGameLive.setAdapter(mGameLiveNarrorAdapter);
        }
    }


    public void uploadMatchData() {
        if(mGameLiveNarrorAdapter==null){
            return;
        }
        // The list is raw, so each element is cast back to MatchRoomInfoBean when it is read.
        List data=mGameLiveNarrorAdapter.getData();
        if(data==null||data.isEmpty()){
            return;
        }
        if(mRvGameLive!=null){
            // The cast relies on setData having set a LinearLayoutManager before the adapter
            // existed; a non-null adapter implies this step already ran.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvGameLive.getLayoutManager();
            // Both positions are captured here, before the hand-off, so the background task uses
            // only these ints and never touches the view.
            int firstVisibleItem=layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem=layoutManager.findLastVisibleItemPosition();


            Dispatcher.runOnSingleThread(() -> {
                        try {
                            JSONArray jsonArray=new JSONArray();
                            Logcat.d("GameLiveNarrorLayout","演播室数据上报 firstVisibleItem="+firstVisibleItem+",lastVisibleItem="+lastVisibleItem);
                            // The range is inclusive. For example, first=2 and last=4 give entries
                            // for positions 2, 3 and 4. The size check skips any position past the
                            // end of the list.
                            for(int i=firstVisibleItem;i<=lastVisibleItem;i++){
                                Logcat.d("GameLiveNarrorLayout","演播室数据上报 "+i);
                                if(i<data.size()){
                                    UploadMultiBean uploadMultiBean=new UploadMultiBean();
                                    uploadMultiBean.page="schedule.chid";
                                    uploadMultiBean.act="2011";
                                    uploadMultiBean.block="saicheng";
                                    // The seat id is the room id with "_1" appended.
                                    // GameLiveRoomLayout sends the bare room id instead.
                                    uploadMultiBean.rseat=((NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean)data.get(i)).getMatchRoomId()+"_1";
                                    if(mGameLiveNarrorAdapter!=null){
                                        uploadMultiBean.cont=mGameLiveNarrorAdapter.getMatchId();
                                    }
                                    jsonArray.put(uploadMultiBean.getUploadParams());
                                }
                            }
                            // A batch is posted only when at least one position produced an entry.
                            if(jsonArray.length()>0){
                                Logcat.d("GameLiveNarrorLayout","演播室数据上报 "+jsonArray);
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
