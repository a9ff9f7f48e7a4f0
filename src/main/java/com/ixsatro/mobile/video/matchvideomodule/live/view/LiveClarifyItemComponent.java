/*
 * Shows a single clarity entry outside a list. It inflates the same item layout that
 * LiveClarifyUnifiedAdapter uses and wraps it in that adapter's normal view holder. Every setter
 * forwards to the holder, so this view renders and reacts exactly like a row of that adapter.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveClarifyUnifiedAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;

public class LiveClarifyItemComponent extends FrameLayout {

    private LiveClarifyUnifiedAdapter.LiveClarifyNormalViewHolder mHolder;

    public LiveClarifyItemComponent(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public LiveClarifyItemComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LiveClarifyItemComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
        // view itself, which the holder then wraps.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_clarify_unified, this,true);
        mHolder = new LiveClarifyUnifiedAdapter.LiveClarifyNormalViewHolder(view);
    }

    /**
     * All arguments go to the holder unchanged, so the holder's rules for the current format, HDR
     * support and folding apply here as well.
     */
    public void setData(NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityList, String currentFormat, int position, boolean supportHdr3, boolean isClarifyMenuFold) {
        mHolder.setData(clarityList, currentFormat, position, supportHdr3, isClarifyMenuFold);
    }

    public void setFrom(int from) {
        mHolder.setFrom(from);
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        mHolder.setOnItemClickListener(onItemClickListener);
    }

    public void setOnClarifyQuestionClickListener(IOnClarifyQuestionClickListener onClarifyQuestionClickListener) {
        mHolder.setOnClarifyQuestionClickListener(onClarifyQuestionClickListener);
    }
}
