/*
 * Shows a LiveBarrageBean's barrage entries as a horizontal strip inside a LiveAdapter row.
 * Tapping an entry removes this row from the LiveAdapter and sends the entry's text. The refresh
 * action spins the tapped view and sends a protocol message carrying the bean's question. The
 * strip adapter is created in onFinishInflate, so setData has to follow inflation; setData also
 * keeps the LiveAdapter and holder for the click callbacks.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.live.adapter.BarrageAdapter;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBarrageBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

public class LiveBarrageItemView extends LinearLayout {
    private RecyclerView mRvList;
    private BarrageAdapter mAdapter;
    private LiveBarrageBean mLiveBarrageBean;
    /**
     * Created in the constructor and used only to cancel the refresh request on detach.
     */
    private RequestTask mRequestTask;
    private LiveAdapter mLiveAdapter;
    /**
     * Kept so a click can read this row's current adapter position, which can shift after binding.
     */
    private RecyclerView.ViewHolder mHolder;
    public LiveBarrageItemView(Context context) {
        this(context,null);
    }

    public LiveBarrageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveBarrageItemView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        mRequestTask = new RequestTask(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new BarrageAdapter(getContext(), null);
        mRvList.setAdapter(mAdapter);

    }

    public void setData(LiveAdapter liveAdapter, RecyclerView.ViewHolder holder, LiveBarrageBean liveBarrageBean) {
        mLiveAdapter = liveAdapter;
        mHolder = holder;
        mLiveBarrageBean = liveBarrageBean;
        // A missing bean or an empty barrage list clears the strip with an empty list and
        // registers no click listener.
        if(mLiveBarrageBean == null || mLiveBarrageBean.barrage == null || mLiveBarrageBean.barrage.size() <= 0){
            mAdapter.setDatas(new ArrayList<>());
            return;
        }
        mAdapter.setDatas(mLiveBarrageBean.barrage);
        // The listener is replaced on each bind and reads the bean through the field, so it always
        // sees the latest bind.
        mAdapter.setOnBarrageItemClickListener(new BarrageAdapter.OnBarrageItemClickListener() {
            @Override
            public void onBarrageClick(String content) {
                // The click is ignored when BaseTools.isFastDoubleClick() returns false.
                if(!BaseTools.isFastDoubleClick()){
                    return;
                }
                // NO_POSITION means the holder is no longer bound to a row, so there is nothing to
                // remove.
                if(mHolder.getAdapterPosition() == RecyclerView.NO_POSITION){
                    return;
                }
                mLiveAdapter.notifyItemRemovedByAdapterPosition(mHolder.getAdapterPosition());

                // mLastBarrageBean is cleared after the row is removed, and then the chosen
                // content is sent.
                mLiveAdapter.mLastBarrageBean = null;
                AppJumpUtil.sendPlainText(content, true);
            }

            @Override
            public void onBarrageRefresh(View view) {
                if(!BaseTools.isFastDoubleClick()){
                    return;
                }
                if(mLiveBarrageBean != null && !TextUtils.isEmpty(mLiveBarrageBean.question)){
                    view.animate().rotationBy(360).setDuration(200).start();
                    // The flag is set on the LiveAdapter only when the bean has a non-empty
                    // question, just before the message is sent.
                    mLiveAdapter.isRefreshBarrage = true;
                    new WSProtocolUtil.Builder(289).params("question", mLiveBarrageBean.question).build().send();
                }
            }
        });

        // Returns the strip to the first entry, since a reused row may keep its old scroll offset.
        mRvList.scrollToPosition(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending request for the barrage refresh endpoint when the view leaves the
        // window.
        mRequestTask.cancelTask("http://api.livefeed.example/api/barrage/refresh");
    }
}
