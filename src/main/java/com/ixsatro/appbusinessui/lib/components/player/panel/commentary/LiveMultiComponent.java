/*
 * A RelativeLayout panel that inflates its own layout, lists commentary rooms in a vertical
 * RecyclerView and forwards room-switch, skin and delayed-match events to the adapter and to
 * MultiInterpretationDelayMatchHelper. multiInterClick creates the adapter on its first call. The
 * delayed-match methods read the adapter's rooms without a null check, so they expect
 * multiInterClick to have run first. The helper holds the delayed-match state, and this class only
 * supplies it the rooms, the RecyclerView and its layout manager.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.commentary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch.MultiInterpretationDelayMatchHelper;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.CommonSpaceItemDecoration;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.theme.entity.PESkinEntity;
import com.ixsatro.ui.widget.PERatioSizeSimpleDraweeView;

import java.util.List;

/**
 * 直播多解说面板
 */
public class LiveMultiComponent extends RelativeLayout {

    private static final String TAG = LiveMultiComponent.class.getSimpleName();
    private MultiInterAdapter mMultiInterAdapter;
    private RecyclerView multi_inter_rv;
    private LinearLayoutManager linearLayoutManager;
    private LiveMultiListener liveMultiListener;

    private PERatioSizeSimpleDraweeView multi_inter_right_bk;//背景

    /** 延迟类型的直播间辅助类 */
    private final MultiInterpretationDelayMatchHelper mDelayMatchHelper = new MultiInterpretationDelayMatchHelper();

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_live_player_multi_component, this);
        // Returning true consumes every touch on the backdrop, so taps there never reach views
        // behind the panel.
        findViewById(R.id.multi_inter_right_bg_view).setOnTouchListener(new OnTouchListener() { //拦截背景区域的触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        multi_inter_right_bk = findViewById(R.id.multi_inter_right_bk);
        multi_inter_rv = findViewById(R.id.multi_inter_rv);
        linearLayoutManager = new LinearLayoutManager(getContext());
        multi_inter_rv.setLayoutManager(linearLayoutManager);
        multi_inter_rv.addItemDecoration(new CommonSpaceItemDecoration(
                        0, PEScreenUtils.INSTANCE.dip2px(getContext(), 10))
        );
    }

    /**
     * Every constructor calls init after super, so each inflation path builds the same view tree.
     */
    public LiveMultiComponent(Context context) {
        super(context);
        init(context);
    }

    public LiveMultiComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveMultiComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void multiInterClick(List<MatchRoomInfoBean> rooms, String curRoomAcid, boolean isNormalMatch,
                                PESkinEntity skin, MultiInterAdapter.IChangeLanguage changeLanguage) {//语言直播间列表
        // The first call builds the adapter and attaches the changeLanguage callback. Later calls
        // only refresh the rooms, the current acid and the skin, so a different changeLanguage
        // passed later is ignored.
        if (mMultiInterAdapter == null) {
            mMultiInterAdapter = new MultiInterAdapter(getContext(), rooms, curRoomAcid, isNormalMatch, skin);
            multi_inter_rv.setAdapter(mMultiInterAdapter);
            mMultiInterAdapter.setChangeLanguage(changeLanguage);
        } else {
            mMultiInterAdapter.setRooms(rooms, curRoomAcid, isNormalMatch, skin);
        }
    }

    public void onChangeRoomSuccess(String acid) {
        // Before multiInterClick has created the adapter, this call does nothing and the acid is
        // not kept.
        if (mMultiInterAdapter != null) {
            mMultiInterAdapter.setCurRoomAcid(acid);
        }
    }

    public void upateSkin(PESkinEntity skin) {
        if (mMultiInterAdapter != null) {
            mMultiInterAdapter.upateSkin(skin);
        }
    }

    public void setBackgroundImageUrl(String imageUrl) {
        multi_inter_right_bk.loadImage(imageUrl, 0, 0);
    }

    public void setLiveMultiListener(LiveMultiListener liveMultiListener) {
        this.liveMultiListener = liveMultiListener;
    }
    public interface LiveMultiListener {
        void onClose();
    }

    /**
     * 移动至最近的延时比赛直播间位置
     */
    public void moveNearestDelayMatchRoomPosition() {
        // The helper picks the index of the nearest delayed-match room from the current rooms,
        // using isShown() to know whether the panel is visible. That same index is then passed on
        // so the helper can decide whether to scroll it into view.
        int nearestPosition= mDelayMatchHelper.moveNearestDelayMatchRoomPosition(mMultiInterAdapter.getRooms(),multi_inter_rv,isShown());
        mDelayMatchHelper.checkToScrollNearestDelayMatchRoomToVisible(nearestPosition,linearLayoutManager,multi_inter_rv);
    }

    /**
     * 延时比赛回放场次提示框的倒计时
     */
    public void onDelayMatchRoomCountDown() {
       // isShown() is true only while this view and all its ancestors are visible, so countdown
       // ticks are dropped while the panel is hidden.
       if (isShown()) {
           mDelayMatchHelper.onDelayMatchRoomCountDown(linearLayoutManager,multi_inter_rv);
       }
    }

    /**
     * 用户未登录或未购买，点击了延时比赛的提示框
     *  1. 拿到最近的一个延时比赛直播间
     *  2. 定位至该直播间
     */
    public void onLoginBuyDelayMatchHintClick() {
        List<MatchRoomInfoBean> rooms = mMultiInterAdapter.getRooms();
        int nearestDelayIndex=mDelayMatchHelper.getNearestDelayRoomIndex(rooms);
        // A negative index means no delayed-match room was found, so nothing is scrolled or
        // clicked.
        if (nearestDelayIndex<0){
            return;
        } else{
           MatchRoomInfoBean matchRoomInfoBean= rooms.get(nearestDelayIndex);
           boolean isThree=false;
           // Type "3" sets both flags. For example, "2" gives isThree true and isLive false, "1"
           // or "4" gives isLive true only, and any other value leaves both false.
           if ("2".equals(matchRoomInfoBean.getType())||"3".equals(matchRoomInfoBean.getType())){
               isThree=true;
           }
            boolean isLive=false;
            if("1".equals(matchRoomInfoBean.getType())||"3".equals(matchRoomInfoBean.getType())||"4".equals(matchRoomInfoBean.getType())){
                isLive=true;
            }
            // The list scrolls to the room first, then the adapter handles the click as if the
            // user had tapped that row.
            multi_inter_rv.scrollToPosition(nearestDelayIndex);
            mMultiInterAdapter.onLanguageRoomClicked(matchRoomInfoBean,nearestDelayIndex,isLive,isThree);
        }

    }
}
