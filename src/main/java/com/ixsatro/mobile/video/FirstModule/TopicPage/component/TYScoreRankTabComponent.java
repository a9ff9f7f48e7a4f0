/*
 * Draws a horizontal, scrollable strip of score-rank tabs, one for each ScoreRankData entry that
 * has a non-empty subgroup title. Theme colours are read once, at construction, and turned into a
 * tinted strip background and three selection backgrounds. setData rebuilds every tab from the
 * list. A tap makes a tab current, restyles all tabs from the same list and reports the tag, index
 * and entry to the listener. The selected tab shows the bare title at 24sp over a highlighted
 * background; the others show the title plus "组" at 13sp on a transparent background.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ScoreRankData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

public class TYScoreRankTabComponent extends LinearLayout {
    private LinearLayout ll;
    private ScrollListenerHorizontalScrollView scrollView;

    /**
     * Index of the selected tab among the tabs actually built. It starts at 0 and survives
     * rebuilds when setData gets an out-of-range default.
     */
    private int mCurrentPos;
    private int mMainHeaderColor;
    private int mMainHeaderColorA1;
    private int mSetTitleBgRgb;
    /**
     * Backgrounds for a selected first tab (top-left corner rounded) and a selected last tab
     * (top-right corner rounded); middle tabs use the plain colour.
     */
    private Drawable mLTDrawable;
    private Drawable mRTDrawable;
    private List<ScoreRankData> mScoreRankDataList;
    private IOnItemClickListener mIOnItemClickListener;

    public TYScoreRankTabComponent(Context context) {
        super(context);
        init(context, null);
    }

    public TYScoreRankTabComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TYScoreRankTabComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setThemeColors();
    }

    /**
     * Unparsable theme strings fall back to white text and a transparent selection colour. The
     * strip background is the header colour at 10% alpha. A failure here is printed and leaves the
     * fields unset.
     */
    private void setThemeColors() {
        try {
            mMainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(),
                    ContextCompat.getColor(getContext(), R.color.white));
            mSetTitleBgRgb = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(),
                    ContextCompat.getColor(getContext(), R.color.transparent));
            mMainHeaderColorA1 = ColorUtils.getColorWithAlpha(0.1f, mMainHeaderColor);
            int cornerRadius = ScreenUtils.dip2px(getContext(), 6);
            // Two radius values per corner; only the first four are non-zero, so just the top
            // corners are rounded, both here and one each in the left and right variants.
            float[] rect_Tran = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f};
            float[] rect_Left_Tran = {cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
            float[] rect_Right_Tran = {0.0f, 0.0f, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f};
            mLTDrawable = DrawableUtil.getRoundRectDrawable(rect_Left_Tran, mSetTitleBgRgb, 0, ScreenUtils.dip2px(getContext(), 1));
            mRTDrawable = DrawableUtil.getRoundRectDrawable(rect_Right_Tran, mSetTitleBgRgb, 0, ScreenUtils.dip2px(getContext(), 1));
            setBackground(DrawableUtil.getRoundRectDrawable(rect_Tran, mMainHeaderColorA1, 0, ScreenUtils.dip2px(getContext(), 1)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call discards all child views and builds a new scroll view and inner row, so listeners
     * and styling from an earlier list do not carry over.
     */
    public void setData(List<ScoreRankData> scoreRankDataList, int defTabInd) {
        removeAllViews();
        //容器view
        ll = new LinearLayout(getContext());
        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        scrollView = new ScrollListenerHorizontalScrollView(getContext());
        ViewGroup.LayoutParams hsvParams = new ViewGroup.LayoutParams(
                RSScreenUtils.SCREEN_VALUE(702),
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(hsvParams);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(ll);
        addView(scrollView);

        mScoreRankDataList = scoreRankDataList;

        // A default outside the list keeps the previous selection rather than resetting it.
        if (defTabInd >= 0 && defTabInd < scoreRankDataList.size()) {
            mCurrentPos = defTabInd;
        }

        if (CommonUtils.isListNotEmpty(scoreRankDataList)) {
            // 计算每个item的宽度
            int itemWidth = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 26)) * 1f / scoreRankDataList.size());
            if (itemWidth < (ScreenUtils.dip2px(getContext(), 48))) {
                itemWidth = ScreenUtils.dip2px(getContext(), 48);
            }
            int index = 0;
            for (ScoreRankData dataInfo : scoreRankDataList) {
                // Untitled entries get no tab and use up no index, so index counts only the tabs
                // that are built.
                if (StringUtils.isNotEmpty(dataInfo.getSubGroupTitle())) {
                    createItem(dataInfo, index, itemWidth);
                    index++;
                }
            }
        }
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public void setIOnItemClickListener(IOnItemClickListener pIOnItemClickListener) {
        mIOnItemClickListener = pIOnItemClickListener;
    }

    private void createItem(ScoreRankData data, int index, int itemWidth) {
        // Inflating against this parent without attaching it keeps the layout parameters from the
        // XML, whose width is then overwritten.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_rank_score_tab, this, false);
        setItemSelectedStyle(view, index, data);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);

        // The lambda captures this tab's index and entry. Tapping the tab that is already selected
        // does nothing, and the listener does not fire.
        view.setOnClickListener(v -> {
            if (mCurrentPos == index) return;
            mCurrentPos = index;
            updateItemSelectedStyle(index);
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("ty_score_rank_tab", index, data);
            }
        });
        if (null != ll) {
            ll.addView(view);
        }
    }

    /**
     * Sets the text, size and background of one tab for its selected or unselected state;
     * selecting a tab also asks the scroll view to centre it.
     */
    private void setItemSelectedStyle(View view, int index, ScoreRankData data) {
        TextView tvText = view.findViewById(R.id.tv_topic_rank_score_tab);
        tvText.setTextColor(mMainHeaderColor);
        if (mCurrentPos == index) {
            targetSmoothScrollTo(index);
            tvText.setText(data.getSubGroupTitle());
            tvText.setTextSize(24);
            if (mCurrentPos == 0) {
                tvText.setBackground(mLTDrawable);
            } else if (mCurrentPos == mScoreRankDataList.size() - 1) {
                tvText.setBackground(mRTDrawable);
            } else {
                tvText.setBackgroundColor(mSetTitleBgRgb);
            }
        } else {
            tvText.setText(data.getSubGroupTitle() + "组");
            tvText.setTextSize(13);
            tvText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }

    /**
     * Ignores indexes beyond the built tabs. It walks the list with the same title filter as
     * setData, so counter i matches the child order in the row.
     */
    private void updateItemSelectedStyle(int index) {
        if (index < 0 || index >= ll.getChildCount() || index >= mScoreRankDataList.size())
            return;
        int i = 0;
        for (ScoreRankData dataInfo : mScoreRankDataList) {
            if (StringUtils.isNotEmpty(dataInfo.getSubGroupTitle())) {
                setItemSelectedStyle(ll.getChildAt(i), i, dataInfo);
                i++;
            }
        }
    }

    /**
     * Centres the child at the given index by scrolling to its left edge minus half the free
     * width. Example: left 500, scroll width 702, item width 250 gives 500 - 226 = 274. It runs in
     * a post so the measurements come from a finished layout.
     */
    private void targetSmoothScrollTo(int position) {
        // 保证 ll 不为空
        if (ll == null) return;
        // 获取 position 位置的子视图
        View targetItem = ll.getChildAt(position);
        // 使用 post 方法保证在布局完成后再进行计算
        if (targetItem != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // 计算偏移量，将 targetItem 居中
                    int offset = targetItem.getLeft() - (scrollView.getWidth() - targetItem.getWidth()) / 2;
                    // 平滑滚动
                    scrollView.smoothScrollTo(offset, 0);
                }
            });
        }
    }
}
