/*
 * Landscape share panel that shows share platforms in a four-column grid and passes close gestures
 * to a ShareOnItemClickListener. Each constructor runs init to inflate the layout and wire the
 * views, adapter and entry animation. loadData must be called afterwards: it stores the listener
 * and builds the platform list from the host share API, then hands it to the adapter. Tapping the
 * left area, the close icon or any grid item calls the listener's onClose, and does nothing while
 * no listener is set.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.ShareListAdapter;
import com.ixsatro.appbusinessui.lib.components.share.ShareListPadAdapter;
import com.ixsatro.appbusinessui.lib.components.share.ShareOnItemClickListener;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.share.PESharePlatform;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoShareLandComponent extends RelativeLayout implements View.OnClickListener {

    private TextView tv_player_component_title;
    private RecyclerView rv_player_share;

    private List<PESharePlatform> mList;
    private ShareListPadAdapter mShareListAdapter;

    private PEShareEntity mShareInfo;
    private PageContext mPageInfo;
    private PEPlayerInfo mPlayerInfo;

    private ShareOnItemClickListener mOnItemClickListener;
    private String mQpid;

    public VideoShareLandComponent(Context context) {
        super(context);
        init(context);
    }

    public VideoShareLandComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoShareLandComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so it runs before loadData; at this point mList and
     * mOnItemClickListener are still unset.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_video_player_rate, this);

        findViewById(R.id.v_player_left).setOnClickListener(this);

        tv_player_component_title = findViewById(R.id.tv_player_component_title);
        tv_player_component_title.setText(context.getString(R.string.pe_video_player_control_share));

        PESizeSimpleDraweeView iv_player_component_close = findViewById(R.id.iv_player_component_close);
        iv_player_component_close.setOnClickListener(this);

        // Four columns laid out top to bottom, so eight platforms fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);

        rv_player_share = findViewById(R.id.rv_player_rate);
        rv_player_share.setLayoutManager(gridLayoutManager);

        mShareListAdapter = new ShareListPadAdapter();
        // mList has not been assigned yet here; the real list reaches the adapter through
        // loadData.
        mShareListAdapter.setData(mList);
        rv_player_share.setAdapter(mShareListAdapter);
        // A tap on any item only asks the listener to close the panel; which item was tapped is
        // not passed on.
        mShareListAdapter.setOnItemClickListener(new PEBaseRecyclerViewListAdapter.OnItemClickListener<ShareListAdapter.ShareItemViewHolder>() {
            @Override
            public void onItemClick(ShareListAdapter.ShareItemViewHolder item) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClose();
                }
            }
        });

        // Each grid child plays the list-in animation with an overshoot, in adapter order. The 0.1
        // delay is a fraction of the animation length, so with a 300 ms animation the fourth child
        // (index 3) starts 90 ms after the first.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pe_demand_share_list_in);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        animation.setInterpolator(new OvershootInterpolator());
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.1f);
        rv_player_share.setLayoutAnimation(controller);
    }

    /**
     * Every argument is stored before the null check, so even with a null shareInfo the close
     * listener still works and only the platform list is left unchanged.
     */
    public void loadData(PageContext pageInfo, String qpId, PEShareEntity shareInfo, PEPlayerInfo playerInfo, ShareOnItemClickListener lis) {
        mQpid = qpId;
        mShareInfo = shareInfo;
        mPageInfo = pageInfo;
        mPlayerInfo = playerInfo;
        mOnItemClickListener = lis;
        if (mShareInfo == null) {
            return;
        }
        // Copies the host API result into a new list, so the adapter holds this panel's own
        // ArrayList.
        mList = new ArrayList<>(PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().getPlatformList(mShareInfo, mPlayerInfo));
        if (mShareListAdapter != null) {
            mShareListAdapter.setData(mList);
        }
    }

    @Override
    public void onClick(View v) {
        // The left area and the close icon share one handler, and both only close the panel.
        int id = v.getId();
        if (id == R.id.v_player_left || id == R.id.iv_player_component_close) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClose();
            }
        }
    }
}
