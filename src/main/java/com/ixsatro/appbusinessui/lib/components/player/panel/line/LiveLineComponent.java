/*
 * Shows a list of network lines for a live room and reports choices through LiveLineListener.
 * changeNetworkLineClick fills the shared mNetworkLines from the room whose qipuId matches, then
 * builds the adapter on first use or hands it the list again; setLineInfos can replace the list
 * from outside. Row taps go to onChangeLine, background taps to onClose, and outside line changes
 * reach the adapter through onLineChangedOutSize.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.line;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.ChangeNetworkLineAdapter;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.CommonSpaceItemDecoration;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchDetail;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱奇艺直播切线路
 */
public class LiveLineComponent extends RelativeLayout {

    private final static String TAG = "LiveLineComponent";

    private View mChangeNetworkLineBgView;
    private RecyclerView mChangeNetworkLineRv;
    private ChangeNetworkLineAdapter mChangeNetworkLineAdapter;

    /**
     * One list shared by both loaders and the adapter; it is cleared and refilled in place, never
     * reassigned.
     */
    private List<PELineInfo> mNetworkLines = new ArrayList<>();

    private LiveLineListener liveLineListener;

    public void setLiveLineListener(LiveLineListener liveLineListener) {
        this.liveLineListener = liveLineListener;
    }

    public LiveLineComponent(Context context) {
        super(context);
        init(context);
    }

    public LiveLineComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveLineComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets up a vertical list whose item decoration gets 0 and 10 dp converted to pixels for the
     * screen density.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_live_player_line_component, this);
        mChangeNetworkLineBgView = findViewById(R.id.change_network_line_bg_view);
        mChangeNetworkLineRv = (RecyclerView) findViewById(R.id.change_network_line_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mChangeNetworkLineRv.setLayoutManager(linearLayoutManager);
        CommonSpaceItemDecoration spaceItemDecoration = new CommonSpaceItemDecoration(0, PEScreenUtils.INSTANCE.dip2px(getContext(), 10));
        mChangeNetworkLineRv.addItemDecoration(spaceItemDecoration);

        mChangeNetworkLineBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveLineListener != null) {
                    liveLineListener.onClose();
                }
            }
        });
    }

    /**
     * With forceNew false, the lines of the first room whose qipuId matches replace mNetworkLines;
     * with forceNew true or no match, the current list is shown unchanged.
     */
    public void changeNetworkLineClick(MatchDetail matchDetail, String qipuId, boolean forceNew) {
        if (!forceNew) {
            if (matchDetail != null && !TextUtils.isEmpty(qipuId)) {
                List<MatchRoomInfoBean> matchRoom = matchDetail.getMatchRoomInfo();
                if (matchRoom != null && !matchRoom.isEmpty()) {
                    for (int i = 0; i < matchRoom.size(); i++) {
                        MatchRoomInfoBean roomInfoBean = matchRoom.get(i);
                        if (roomInfoBean == null) {
                            continue;
                        }
                        // The loop stops at the first matching room even if its lines are null or
                        // empty, keeping the old lines and sending no onChangeLoadLine.
                        if (qipuId.equals(roomInfoBean.getQipuId())) {
                            List<PELineInfo> networkLines = roomInfoBean.getLineList();
                            if (networkLines != null && !networkLines.isEmpty()) {
                                if (mNetworkLines != null && !mNetworkLines.isEmpty()) {
                                    mNetworkLines.clear();
                                }

                                for (int j=0; j< networkLines.size(); j++) {
                                    PELineInfo peLineInfo = networkLines.get(j);
                                    // Each line reporting isIqiyiLine is marked selected on the
                                    // room's own objects, so the match detail keeps the flag too.
                                    if (peLineInfo != null && peLineInfo.isIqiyiLine()) {
                                        peLineInfo.setSelected(true);
                                    }
                                }


                                mNetworkLines.addAll(networkLines);
                                if (liveLineListener != null) {
                                    liveLineListener.onChangeLoadLine(true);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Only the first call builds and binds the adapter; later calls pass the list through
        // setDatas.
        if (mChangeNetworkLineAdapter == null) {
            mChangeNetworkLineAdapter = new ChangeNetworkLineAdapter(getContext(), mNetworkLines);
            mChangeNetworkLineAdapter.setOnChangeNetworkLineItemClickListener(new ChangeNetworkLineAdapter.OnChangeNetworkLineItemClickListener() {
                @Override
                public void onChangeNetworkLineItemClicked(PELineInfo lineInfo, int position) {
                    if (liveLineListener != null) {
                        liveLineListener.onChangeLine(lineInfo);
                    }
                }
            });
            mChangeNetworkLineRv.setAdapter(mChangeNetworkLineAdapter);
        } else {
            mChangeNetworkLineAdapter.setDatas(mNetworkLines);
        }
    }

    /**
     * Null or empty input is ignored; the adapter is not called here and gets the list on the next
     * changeNetworkLineClick.
     */
    public void setLineInfos(List<PELineInfo> lines) {
        if (lines != null && !lines.isEmpty() && mNetworkLines != null) {
            mNetworkLines.clear();
            mNetworkLines.addAll(lines);

            if (liveLineListener != null) {
                liveLineListener.onChangeLoadLine(true);
            }
        }
    }

    /**
     * Before the first changeNetworkLineClick there is no adapter, so the call is dropped.
     */
    public void onLineChangedOutSize(PELineInfo lineInfo) {
        if (mChangeNetworkLineAdapter != null) {
            mChangeNetworkLineAdapter.onLineItemClicked(lineInfo);
        }
    }

    /**
     * Both loaders call onChangeLoadLine with true after filling the list.
     */
    public interface LiveLineListener {
        void onClose();

        void onChangeLine(PELineInfo lineInfo);

        void onChangeLoadLine(boolean isLoadSuccess);
    }
}
