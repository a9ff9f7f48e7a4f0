/*
 * Shows recommendation titles as tappable TextViews inside a RandomFlexLayout, with a separate
 * refresh control. setData reads a list of LiveRecommendBean from the LiveBean's data field,
 * reuses or creates one TextView per entry, and keeps the bean and adapter for the click handlers.
 * Tapping a title pulses it and sends code 278 with the entry's id and the bean's seq through
 * WSProtocolUtil. Tapping refresh stores the bean on the adapter as mRefreshRecommend, then asks
 * the adapter's presenter for new content. Both setData and the handlers rely on the views found
 * in onFinishInflate, so binding must follow inflation.
 */
package com.braravex.deepcube.live.itemviews;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.util.BaseTools;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveRecommendBean;
import com.braravex.deepcube.live.views.RandomFlexLayout;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

import java.util.List;

public class LiveRecommendLayout extends FrameLayout {
    private RandomFlexLayout mRandomLayout;
    private LinearLayout mLlRefresh;
    /**
     * Scale holders going from 1 to 1.3 are built once in onFinishInflate and shared by every
     * title's tap animation.
     */
    private PropertyValuesHolder mScaleX;
    private PropertyValuesHolder mScaleY;
    private LiveAdapter mLiveAdapter;
    private LiveBean mLiveBean;
    /**
     * One builder instance is reused for every send made from the title click handlers.
     */
    private WSProtocolUtil.Builder mBuilder = new WSProtocolUtil.Builder();

    public LiveRecommendLayout(Context context) {
        this(context, null);
    }

    public LiveRecommendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecommendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
        mScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
        mRandomLayout = (RandomFlexLayout) findViewById(R.id.randomLayout);
        mLlRefresh = (LinearLayout) findViewById(R.id.ll_refresh);
        mLlRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler goes on only when BaseTools.isFastDoubleClick() returns true.
                if (!BaseTools.isFastDoubleClick()) return;
                // Both the adapter and its presenter must exist. Before the first setData,
                // mLiveAdapter is null and a tap does nothing.
                if (mLiveAdapter != null) {
                    if (mLiveAdapter.getAiBallPresenter() != null) {
                        mLiveAdapter.mRefreshRecommend = mLiveBean;
                        mLiveAdapter.getAiBallPresenter().getRecommandContent();
                    }
                }

            }
        });
    }

    /**
     * liveBean must not be null, and its data field is cast to a list of LiveRecommendBean. A null
     * or empty list leaves the existing children as they were, though the adapter and bean are
     * still replaced.
     */
    public void setData(LiveBean liveBean, LiveAdapter liveAdapter) {
        List<LiveRecommendBean> mDatas = (List<LiveRecommendBean>) liveBean.data;
        mLiveAdapter = liveAdapter;
        mLiveBean = liveBean;
        if (mDatas != null && mDatas.size() > 0) {
            // childCount is read once, before any views are added. getView uses it to choose
            // between reusing a child and creating a new one.
            int childCount = mRandomLayout.getChildCount();
            // Surplus children are trimmed from the end. For example, 5 children and 3 entries
            // removes 2 views starting at index 3.
            if (mDatas.size() < childCount) {
                mRandomLayout.removeViews(mDatas.size(), childCount - mDatas.size());
            }

            for (int pos = 0; pos < mDatas.size(); pos++) {
                // The layout's animation flag is set from each entry in turn. Each entry's flag is
                // then cleared, so binding the same list again passes false.
                mRandomLayout.setAllowAnim(mDatas.get(pos).allowAnim);
                mDatas.get(pos).allowAnim = false;
                View itemView = getView(pos, childCount, mDatas.get(pos));
                if (itemView == null)
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                // Reused children already have a parent, so only newly created TextViews are
                // added.
                if (itemView.getParent() == null) {
                    mRandomLayout.addView(itemView);
                }
            }
            mRandomLayout.measure(MeasureSpec.EXACTLY, MeasureSpec.AT_MOST);
        }
    }

    /**
     * Reuses the child at position when position is below count, and otherwise builds a new
     * TextView. The cast assumes every child is a TextView. Each bind sets a fresh listener that
     * captures this entry.
     */
    private View getView(int position, int count, LiveRecommendBean data) {
        TextView textView;
        if (position < count) {
            textView = (TextView) mRandomLayout.getChildAt(position);
        } else {
            textView = new TextView(getContext());
        }
        textView.setText(data.title);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseTools.isFastDoubleClick()) return;
                // Scales the tapped view up to 1.3 over 100 ms, then reverses once, for about 200
                // ms in total.
                ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, mScaleX, mScaleY);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setDuration(100);
                animator.setRepeatCount(1);
                animator.start();
                // send the picked recommendation to the AI
                mBuilder.code(278)
                        .params("content_pool_id", data.id)
                        .params("ack", mLiveBean.seq)
                        .build().send();
            }
        });
        return textView;
    }

}
