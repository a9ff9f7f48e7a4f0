/*
 * Rotates a list of hot-search titles through a ViewFlipper, one TextView per entry.
 * setMarqueeData copies the entries and rebuilds the flipper each time it is called. With two or
 * more entries, flipping starts at a configured interval, and each incoming animation notifies the
 * registered listener. With no entries, a single fixed placeholder line is shown.
 * getMarqueeClickedData maps the shown child back to its entry.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.entity.SearchBarOperEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TYHotspotMarqueeView extends FrameLayout {
    private SearchBarOperEntity.SearchBarOper searchBarOper;
    /**
     * Mirrors the flipper's children by index, so getDisplayedChild can be used to look up an
     * entry.
     */
    private final List<SearchBarOperEntity.SearchBarOper.SearchBarOperBean> titles = new ArrayList<>();
    private final List<TextView> textViewList = new ArrayList<>();
    private ViewFlipper vf_marquee;
    /**
     * Default text colour, used when an entry has no colour or its colour fails to parse.
     */
    private int mTxtColor;
    private IOnMarqueeChangedListener mIOnMarqueeChangedListener;
    private final Context mContext;

    public interface IOnMarqueeChangedListener {
        void onMarqueeChanged();
    }

    /**
     * Affects only views built after this call, i.e. on the next setMarqueeData.
     */
    public void setTxtColor(int txtColor) {
        mTxtColor = txtColor;
    }

    public TYHotspotMarqueeView(Context context) {
        this(context,null);
    }

    public TYHotspotMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TYHotspotMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_marquee, this);
        vf_marquee = findViewById(R.id.vf_marquee);
        mTxtColor = ContextCompat.getColor(getContext(), R.color.color_999999);
    }

    /**
     * A null oper or an empty list leaves titles empty, which shows the placeholder.
     */
    public void setMarqueeData(SearchBarOperEntity.SearchBarOper searchBarOper) {
        this.searchBarOper = searchBarOper;
        titles.clear();
        if (searchBarOper != null && searchBarOper.list != null && searchBarOper.list.size() > 0) {
            titles.addAll(searchBarOper.list);
        }
        setViews();
    }

    public void setIOnMarqueeChangedListener(IOnMarqueeChangedListener IOnMarqueeChangedListener) {
        mIOnMarqueeChangedListener = IOnMarqueeChangedListener;
    }

    private void setViews() {
        // Stops and clears the flipper first, so repeated calls replace the children rather than
        // stacking them.
        vf_marquee.stopFlipping();
        vf_marquee.setAutoStart(false);
        vf_marquee.removeAllViews();
        textViewList.clear();
        if (titles.size() > 0) {
            int size = titles.size();
            for (int i = 0; i < size; i++) {
                // Inflated against the flipper for its layout params but not attached; addView
                // below attaches it.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_hotspot_marquee, vf_marquee, false);
                TextView titleView = view.findViewById(R.id.tv_hot_title);
                titleView.setText(titles.get(i).text);
                textViewList.add(titleView);
                // Sizes are converted to pixels through RSScreenUtils, using 22 instead of 14 on
                // fold screens that need adapting.
                if(FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                } else {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(14));
                }
                try {
                    // Color.parseColor throws on a malformed string, and the catch then falls back
                    // to mTxtColor.
                    if (!StringUtils.isEmpty(titles.get(i).color)) {
                        titleView.setTextColor(Color.parseColor(titles.get(i).color));
                    } else {
                        // textViewList.get(i) is titleView, which was added just above.
                        textViewList.get(i).setTextColor(mTxtColor);
                    }
                } catch (Exception e) {
                    titleView.setTextColor(mTxtColor);
                }
                vf_marquee.addView(view);
            }
            // 只有在多条的情况下才做动画。
            if (size > 1) {
                vf_marquee.setInAnimation(mContext, R.anim.maquee_in);
                vf_marquee.setOutAnimation(mContext, R.anim.maquee_out);
                // Fires when each incoming child starts animating, so the listener hears of every
                // flip.
                vf_marquee.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        getMarqueeClickedData();
                        if (mIOnMarqueeChangedListener != null) {
                            mIOnMarqueeChangedListener.onMarqueeChanged();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // 解析这里出问题的话，给它一个默认值。
                int interval = 5000;
                try {
                    // The interval is given in seconds, e.g. "3" gives 3000 ms. A null or
                    // non-numeric value keeps 5000. searchBarOper cannot be null here because
                    // titles is filled only from a non-null oper.
                    interval = Integer.parseInt(searchBarOper.anim_interval) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vf_marquee.setFlipInterval(interval);
                // Auto-start also restarts flipping when the view is re-attached to its window.
                vf_marquee.setAutoStart(true);
                // 只有在多条的情况下才做动画。
                vf_marquee.startFlipping();
            }
        } else {
            // 默认值。
            View view = View.inflate(mContext, R.layout.layout_home_marquee_item, null);
            TextView titleView = view.findViewById(R.id.tv_hot_title);
            // The placeholder is sized 24 or 16 and is never animated, since it is the only child.
            titleView.setText("搜索精彩体育内容");
            // 适配折叠屏
            if(FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(16));
            }
            titleView.setTextColor(mTxtColor);
            vf_marquee.addView(view);
        }
    }

    /**
     * Returns the entry for the child now shown. While the placeholder is shown, titles is empty,
     * so this returns null.
     */
    public SearchBarOperEntity.SearchBarOper.SearchBarOperBean getMarqueeClickedData() {
        int index = vf_marquee.getDisplayedChild();
        if (index >= 0 && index < titles.size()) {
            return titles.get(index);
        }
        return null;
    }


}
