/*
 * Footer for a refreshable list that shows a spinner beside a text label. The overridden
 * RefFooterBase state methods switch it between loading, end and load-more states. isMainPage
 * changes two behaviors: the end state shows the tap-to-load prompt instead of the end text, and
 * tapping the label calls mListener.loadingMore(). setThemeColors optionally recolors the label
 * from the topic theme.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.ColorUtils;

public class TopicListFooter extends RefFooterBase {
    TextView lab = null;
    RSLoadingAnim anim = null;

    //支持加载更多功能
    public FooterLoadingMoreListener mListener;
    /**
     * Defaults to false; when true, setEndState falls through to setLoadingMoreState and label
     * taps request more data.
     */
    public boolean isMainPage = false;

    public TopicListFooter(Context context) {
        super(context);
        init(context);
    }

    public TopicListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Spans the full screen width with a height of 178, and the 40-unit top padding pushes the
        // content down.
        this.setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 178));
        this.setPadding(0, RSScreenUtils.SCREEN_VALUE(40), 0, 0);

        LinearLayout panel = new LinearLayout(context);
        this.addView(panel);
        panel.setLayoutParams(RSEngine.getParentSize());
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);

        // loadMoreH is inherited from RefFooterBase; it is set here to 20 scaled units.
        loadMoreH = RSScreenUtils.SCREEN_VALUE(20);
        LinearLayout.LayoutParams lp;
        // The spinner is 32 x 32 scaled units, with a 5-unit gap before the label.
        lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        anim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        anim.setLayoutParams(lp);
        panel.addView(anim);

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lab = RSUIFactory.textView(context, null, "", null, 24, Color.parseColor("#999999"));
        lab.setLayoutParams(lp);
        // Initial text shown until one of the state methods runs.
        lab.setText("加载中...");
        panel.addView(lab);

        // A tap acts only on the main page and only when a listener is set; otherwise the label
        // ignores taps.
        lab.setOnClickListener(v -> {
            if (isMainPage) {
                if (mListener != null) {
                    mListener.loadingMore();
                }
            }
        });
    }

    @Override
    public void setLoadingState() {
        // Restarts and reshows the spinner, because the end and load-more states stop and hide it.
        anim.startLoadingAnim();
        anim.setVisibility(VISIBLE);
        lab.setText("正在加载更多");
    }

    @Override
    public void setEndState() {
        //没有更多内容了
        if (isMainPage) {
            // On the main page, running out of data shows the tap-to-load prompt, so the end text
            // never appears there.
            setLoadingMoreState();
        } else {
            anim.stopLoadingAnim();
            anim.setVisibility(GONE);
            lab.setText("没有更多内容了");
        }
    }

    public void setThemeColors() {
        // Does nothing until the theme data is loaded. Any exception while parsing is printed and
        // leaves the label color as it was.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                // 颜色
                int mainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                // The label takes the theme color at 0.4 alpha.
                lab.setTextColor(ColorUtils.getColorWithAlpha(0.4f, mainColor));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setLoadingMoreState() {
        //点击加载更多内容
        anim.stopLoadingAnim();
        anim.setVisibility(GONE);
        lab.setText("点击加载更多内容 >");
    }
}
