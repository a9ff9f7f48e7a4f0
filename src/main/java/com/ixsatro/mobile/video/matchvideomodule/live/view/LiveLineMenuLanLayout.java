/*
 * Shows a landscape menu listing the live room's signal lines in a vertical RecyclerView, with the
 * adapter holding both the line list and which line is current. init inflates the layout, wires
 * the list and sets the menu background. The public setters only forward to the adapter, so init
 * must run first, and every constructor does that.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveLineMenuLanAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;

import java.util.List;

/**
 * 信号源切换菜单
 */
public class LiveLineMenuLanLayout extends FrameLayout {

    private LiveLineMenuLanAdapter mLiveLineMenuLanAdapter;
    private RecyclerView mRvLineMenu;

    public LiveLineMenuLanLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LiveLineMenuLanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public LiveLineMenuLanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_live_lines_menu_lan, this);
        mRvLineMenu = findViewById(R.id.rv_lines_menu_lan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLineMenu.setLayoutManager(linearLayoutManager);


        // One adapter serves this layout for its whole lifetime; setData and setCurrentLine update
        // it in place rather than replacing it.
        mLiveLineMenuLanAdapter = new LiveLineMenuLanAdapter();
        mRvLineMenu.setAdapter(mLiveLineMenuLanAdapter);

        // The background is applied after inflation, to this FrameLayout itself, so it sits behind
        // the whole inflated list.
        setBackgroundResource(R.drawable.bg_live_player_menu_lan);

    }

    public void setOnItemClickListener(IOnLanLineItemClickListener onItemClickListener) {
        mLiveLineMenuLanAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The current line travels with the list, so the adapter receives both in the same update.
     */
    public void setData(List<LiveUrlEntity.LiveRoomLine> list, String currentLine) {
        mLiveLineMenuLanAdapter.setData(list, currentLine);
    }

    public void setCurrentLine(String currentFormat) {
        mLiveLineMenuLanAdapter.setCurrentLine(currentFormat);
    }
}
