/*
 * Rotating ad banner for live pages. setMarqueeData replaces the ad list and rebuilds one image
 * child per non-null ad inside an ObservableViewFlipper, which flips every three seconds when the
 * list has more than one entry. Each time the shown child changes, the ad at the displayed index
 * in templateADDatas is passed to the report listener; with a single entry there is no flipping,
 * so that report is made once right after building. reportShowAd separately forwards tracking
 * lists to SportAdUtils.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.LiveAdMarqueeReportBack;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

public class LiveAdMarqueeView extends FrameLayout {

    /**
     * Holds one inflated item per non-null ad, and its displayed child index is used to look up
     * the ad to report.
     */
    private ObservableViewFlipper vf_marquee;
    private List<TemplateADData> templateADDatas;

    /**
     * Optional listener; when it is null, view changes are not reported.
     */
    private LiveAdMarqueeReportBack mLiveAdMarqueeReportBack;

    private Context mContext;

    public LiveAdMarqueeView(Context context) {
        this(context, null);
    }

    public LiveAdMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initView runs for every way of building this view.
     */
    public LiveAdMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_ad_marquee, this);

        vf_marquee = findViewById(R.id.ovf_marquee);
        // Each flip triggers onReportViewChanged.
        vf_marquee.setOnViewChangedListener(new ObservableViewFlipper.OnViewChangedListener() {
            @Override
            public void onViewChanged(View view) {
                onReportViewChanged();
            }
        });
    }

    /**
     * 当前展示的广告View发生变化时，将对应的广告数据回调给上报监听
     */
    private void onReportViewChanged() {
        // Nothing is reported before data is set or when the list is empty.
        if (!CommonUtils.isListEmpty(templateADDatas)) {
            // The displayed child index is used directly as the index into the ad list.
            TemplateADData templateADData = templateADDatas.get(getMarqueeClickPostion());
            if (templateADData != null && mLiveAdMarqueeReportBack != null) {
                mLiveAdMarqueeReportBack.onAdViewChanged(templateADData);
            }
        }
    }

    /**
     * 上报
     *
     * @param couturnList
     */
    public void reportShowAd(List<String> couturnList) {
        // An empty or null list is skipped, and any exception from reporting is caught and printed
        // instead of thrown.
        try {
            if (couturnList != null && couturnList.size() > 0) {
                SportAdUtils.report(couturnList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置直播广告轮播图数据源
     *
     * @param templateADDatas
     */
    public void setMarqueeData(List<TemplateADData> templateADDatas) {
        // The list must not be null, because setViews reads its size straight away.
        this.templateADDatas = templateADDatas;
        setViews();
    }

    public void setLiveAdMarqueeReportBack(LiveAdMarqueeReportBack liveAdMarqueeReportBack) {
        mLiveAdMarqueeReportBack = liveAdMarqueeReportBack;
    }

    private void setViews() {

        // Old items are removed first so that repeated calls do not stack views.
        vf_marquee.removeAllViews();

        if (templateADDatas.size() > 0) {
            int count = templateADDatas.size();

            for (int i = 0; i < count; i++) {
                TemplateADData data = templateADDatas.get(i);
                if (data != null) {
                    View view = View.inflate(mContext, R.layout.layout_live_ad_marquee_item, null);
                    ImageView adImage = (ImageView) view.findViewById(R.id.iv_ad);

                    // Only the first image URL of each ad is shown.
                    String imgUrl = data.getImg().get(0);
                    GlideUtils.loadImage(mContext, imgUrl, adImage);
                    vf_marquee.addView(view);
                }

            }

            // count includes null entries, so a list of two with one null still starts flipping
            // over a single child.
            if (count > 1) {
                vf_marquee.setInAnimation(mContext, R.anim.maquee_in_l);
                vf_marquee.setOutAnimation(mContext, R.anim.maquee_out_l);
                // The flip interval is in milliseconds, so 3 * 1000 means 3 seconds.
                vf_marquee.setFlipInterval(3 * 1000);
                vf_marquee.setAutoStart(true);
                vf_marquee.startFlipping();
            } else {
                // A single item never flips, so the change listener would not fire; it is reported
                // directly instead.
                onReportViewChanged();
            }
        }
    }

    /**
     * 获取当前轮播图广告视图在view序列里的位置
     *
     * @return
     */
    public int getMarqueeClickPostion() {
        // Zero-based index of the currently shown item.
        return vf_marquee.getDisplayedChild();
    }
}
