/*
 * Shows two marquee banners of operation ads, each fed by its own list, and reports clicks and
 * exposures through a LiveAdListener. setOperationAdData keeps the lists, a caller-owned list of
 * already-reported beans and the display info, removes entries without a first image, and binds
 * each banner. Exposures come from two places: the marquee callbacks when the visible ad changes,
 * and showAd. Both go through showReport, which reports only while shown (showAd and hideAd toggle
 * this) and only when the setLand flag matches the display's orientation. The first banner is
 * tagged "2" and the second "3" in both click and exposure reports.
 */
package com.ixsatro.appbusinessui.lib.components.player.operation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.ad.marquee.LiveBannerMarqueeView;
import com.ixsatro.appbusinessui.lib.components.player.ad.marquee.OperationAdBannerMarqueeReportBack;
import com.ixsatro.appbusinessui.lib.components.player.entity.DisplayInfo;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 直播运营页
 * </pre>
 */
public class LiveOperationAdComponent extends LinearLayout {
    private final String TAG = "LiveOperationAdComponent";

    private LinearLayout layout_new_operation;
    private LiveBannerMarqueeView iv_new_operation_red_bag;
    private LiveBannerMarqueeView iv_new_operation_red_rain;
    private List<PEAdTemplateBean> mOperationAdmBeans;
    private List<PEAdTemplateBean> mOperationAdmBeans1;
    private LiveAdListener liveAdListener;
    /**
     * Supplied by the caller and used to drop repeat exposures: a bean is added on its first
     * report, and release clears it. A null list turns off that de-duplication.
     */
    private List<PEAdTemplateBean> mShownReportList;
    private DisplayInfo mDisplayInfo;
    /**
     * Set by showAd and cleared by hideAd; showReport does nothing while it is false.
     */
    private boolean mIsShow;
    /**
     * Set only by setLand and never reset; showReport compares it with the display's orientation.
     */
    private boolean mIsLand;

    public LiveOperationAdComponent(Context context) {
        super(context);
        init(context);
    }

    public LiveOperationAdComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_live_operation_ad, this);

        layout_new_operation = findViewById(R.id.layout_new_operation);

        iv_new_operation_red_bag = findViewById(R.id.iv_new_operation_red_bag);
        iv_new_operation_red_rain = findViewById(R.id.iv_new_operation_red_rain);

        // The marquee calls back with the newly displayed bean, so each rotation may produce an
        // exposure, subject to the checks in showReport.
        iv_new_operation_red_bag.setLiveAdMarqueeReportBack(new OperationAdBannerMarqueeReportBack() {
            @Override
            public void onAdViewChanged(PEAdTemplateBean pe_tAdTemplateBean) {
                showReport(iv_new_operation_red_bag, pe_tAdTemplateBean);
            }
        });

        iv_new_operation_red_rain.setLiveAdMarqueeReportBack(new OperationAdBannerMarqueeReportBack() {
            @Override
            public void onAdViewChanged(PEAdTemplateBean pe_tAdTemplateBean) {
                showReport(iv_new_operation_red_rain, pe_tAdTemplateBean);
            }
        });
    }

    /**
     * The lists are kept by reference, and processTopBannersOperationAd removes invalid entries
     * from them in place, so the caller's lists are pruned too. A null or empty list hides its
     * banner. A list whose entries are all invalid returns early and leaves the banner's
     * visibility unchanged.
     */
    public void setOperationAdData(List<PEAdTemplateBean> operationAdmBeans, List<PEAdTemplateBean> operationAdmBeans1,
                                   List<PEAdTemplateBean> mShownReportList, DisplayInfo displayInfo) {
        this.mShownReportList = mShownReportList;

        this.mOperationAdmBeans = operationAdmBeans;
        this.mOperationAdmBeans1 = operationAdmBeans1;
        this.mDisplayInfo = displayInfo;
        if (!PECommonUtils.INSTANCE.isListEmpty(mOperationAdmBeans)) {
            processTopBannersOperationAd(iv_new_operation_red_bag, mOperationAdmBeans, "2");
        } else {
            iv_new_operation_red_bag.setVisibility(View.GONE);
        }
        if (!PECommonUtils.INSTANCE.isListEmpty(mOperationAdmBeans1)) {
            processTopBannersOperationAd(iv_new_operation_red_rain, mOperationAdmBeans1, "3");
        } else {
            iv_new_operation_red_rain.setVisibility(View.GONE);
        }
    }

    /**
     * mIsShow must be set before the reports, because showReport returns early while it is false.
     * The bean reported is the one at the marquee's current position in the pruned list.
     */
    public void showAd() {
        mIsShow = true;
        if (!PECommonUtils.INSTANCE.isListEmpty(mOperationAdmBeans)) {
            PEAdTemplateBean adTemplateBean = mOperationAdmBeans.get(iv_new_operation_red_bag.getMarqueeClickPosition());
            PELogUtils.INSTANCE.d("ssTopAd", "曝光-上报 A");
            showReport(iv_new_operation_red_bag, adTemplateBean);
        }
        if (!PECommonUtils.INSTANCE.isListEmpty(mOperationAdmBeans1)) {
            PEAdTemplateBean adTemplateBean = mOperationAdmBeans1.get(iv_new_operation_red_rain.getMarqueeClickPosition());
            PELogUtils.INSTANCE.d("ssTopAd", "曝光-上报 B");
            showReport(iv_new_operation_red_rain, adTemplateBean);
        }

        iv_new_operation_red_bag.resume();
        iv_new_operation_red_rain.resume();
    }

    public void hideAd() {
        mIsShow = false;
        iv_new_operation_red_bag.pause();
        iv_new_operation_red_rain.pause();
    }

    private void processTopBannersOperationAd(LiveBannerMarqueeView bannerView, List<PEAdTemplateBean> admBeans, String rseat) {

        if (PECommonUtils.INSTANCE.isListEmpty(admBeans)) {
            return;
        }

        // Drop entries without a usable image
        for (int i = admBeans.size() - 1; i >= 0; i--) {
            // The loop runs from the end so that removing index i never shifts an entry not yet
            // checked. For example, with three beans where index 2 is removed, index 1 is still
            // visited next.
            PEAdTemplateBean pe_tAdTemplateBean = admBeans.get(i);
            if (pe_tAdTemplateBean == null || pe_tAdTemplateBean.getImg() == null || pe_tAdTemplateBean.getImg().size() == 0 ||
                    TextUtils.isEmpty(pe_tAdTemplateBean.getImg().get(0))) {
                admBeans.remove(i);
            }
        }

        // If every entry was removed, the banner gets neither a visible state nor a click listener
        // here.
        if (PECommonUtils.INSTANCE.isListEmpty(admBeans)) {
            return;
        }
        bannerView.setVisibility(VISIBLE);
        bannerView.setAdTemplateBean(admBeans);
        // The listener holds the same list reference and reads the marquee position at click time,
        // so the clicked bean is the one currently displayed.
        bannerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PEAdTemplateBean adTemplateBean = null;
                if (!PECommonUtils.INSTANCE.isListEmpty(admBeans)) {
                    adTemplateBean = admBeans.get(bannerView.getMarqueeClickPosition());
                }

                PELogUtils.INSTANCE.d("ssTopAd", "点击");

                if (liveAdListener != null) {
                    PELogUtils.INSTANCE.d("ssTopAd", "点击-上报 " + adTemplateBean.clk);
                    liveAdListener.onVideoAdClick(bannerView, adTemplateBean, rseat);
                }
            }
        });
    }

    /**
     * The checks run in order: display info set, component shown, orientation match, not yet
     * reported. For example, when isLandScreen is true, only an instance that had setLand called
     * reports; on a portrait display, only one without setLand does.
     */
    private void showReport(LiveBannerMarqueeView view, PEAdTemplateBean admBean) {
        if (mDisplayInfo == null) {
            return;
        }
        if (!mIsShow) {
            return;
        }
        if (mDisplayInfo.isFoldExpand() || mDisplayInfo.isLandScreen()) {
            if (!mIsLand) {
                return;
            }
        } else {
            if (mIsLand) {
                return;
            }
        }

        // contains relies on PEAdTemplateBean equality. The bean is recorded before any listener
        // call, so it counts as reported even when no listener is set.
        if (mShownReportList != null) {
            if (mShownReportList.contains(admBean)) {
                PELogUtils.INSTANCE.d("ssTopAd", "直播广告 积分版广告-已经曝光上报过了 ");
                return;
            } else {
                mShownReportList.add(admBean);
            }
        }

        String rseat;
        // The tag is chosen by view identity, so any view other than the first banner reports as
        // "3".
        if (view == iv_new_operation_red_bag) {
            rseat = "2";
        } else {
            rseat = "3";
        }
        if (liveAdListener != null) {
            PELogUtils.INSTANCE.d("ssTopAd", "card曝光-上报 " + rseat);
            // Each new bean triggers two callbacks: a card report carrying only the tag, then an
            // impression report with the view and the bean.
            liveAdListener.onAdCardShowReport(rseat);
        }

        if (liveAdListener != null) {
            PELogUtils.INSTANCE.d("ssTopAd", "imp曝光-上报 " + admBean.imp);
            liveAdListener.onShowAdReport(view, admBean);
        }
    }

    public void setLiveAdListener(LiveAdListener liveAdListener) {
        this.liveAdListener = liveAdListener;
    }

    /**
     * Clearing the shared list lets later showReport calls report the same beans again.
     */
    public void release() {
        if (mShownReportList != null) {
            mShownReportList.clear();
        }
    }


    /**
     * Besides right-aligning both banners at 74x30 dp with an 8 dp gap before the second, this
     * flag makes showReport accept only landscape or fold-expanded displays. The casts assume the
     * banners' parent uses LinearLayout params.
     */
    public void setLand() {
        mIsLand = true;
        layout_new_operation.setGravity(Gravity.RIGHT);

        LayoutParams layoutParams = (LayoutParams) iv_new_operation_red_bag.getLayoutParams();
        layoutParams.width = PEScreenUtils.INSTANCE.dip2px(getContext(), 74);
        layoutParams.height = PEScreenUtils.INSTANCE.dip2px(getContext(), 30);
        layoutParams.topMargin = 0;
        iv_new_operation_red_bag.setLayoutParams(layoutParams);


        LayoutParams rainLayoutParams = (LayoutParams) iv_new_operation_red_rain.getLayoutParams();
        rainLayoutParams.width = PEScreenUtils.INSTANCE.dip2px(getContext(), 74);
        rainLayoutParams.height = PEScreenUtils.INSTANCE.dip2px(getContext(), 30);
        rainLayoutParams.topMargin = 0;
        rainLayoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 8);
        iv_new_operation_red_rain.setLayoutParams(rainLayoutParams);
    }
}
