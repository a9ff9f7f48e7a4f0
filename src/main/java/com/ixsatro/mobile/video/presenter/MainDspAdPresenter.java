package com.ixsatro.mobile.video.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.buz.ad.IFlyAdManager;
import com.ixsatro.mobile.video.buz.ad.IflyAdEntity;
import com.ixsatro.mobile.video.ui.MainDspAdContract;

import java.util.List;

/**
 * DSP ads in the news lists: when the channel's ad config shows them (display "1"), empty ad rows
 * are put into the focus pictures and the feed at the configured positions; a feed ad row that
 * comes into view is filled from the ad server and the list is told to redraw it. Shown and clicked
 * ads are reported to their tracking urls.
 */
public class MainDspAdPresenter implements MainDspAdContract.Presenter {

    /**
     * Told when an ad for the focus pictures has been filled.
     */
    public interface DspAdRequestListener {
        void notifyData(MainContentEntity.Content dsp);
    }

    private final UpdateAppEntity.DspAdsConfig mConfig;
    private final MainDspAdContract.View mView;

    public MainDspAdPresenter(UpdateAppEntity.DspAdsConfig config, MainDspAdContract.View view) {
        this.mConfig = config;
        this.mView = view;
    }

    public MainDspAdPresenter(ChannelEntity channel, MainDspAdContract.View view) {
        // A null channel gives a null config, so isShown is false and every method does nothing.
        this(channel == null ? null : channel.getDspAdsConfig(), view);
    }

    @Override
    public void start() {
    }

    private boolean isShown() {
        // Only the exact string "1" shows ads; null, "0" or " 1" do not.
        return mConfig != null && "1".equals(mConfig.getDisplay());
    }

    /**
     * Callers reach this only after isShown, so mConfig is not null here. A missing display model
     * falls back to the AD type.
     */
    private MainContentEntity.Content newAdRow() {
        MainContentEntity.Content content = new MainContentEntity.Content();
        content.setAd(true);
        content.setDisplay_model(mConfig.getDisplay_model() == null
                ? MainContentEntity.DisplayType.AD.getName() : mConfig.getDisplay_model().getName());
        content.setNew_version_type(mConfig.getType());
        return content;
    }

    /**
     * Puts an empty ad picture into the focus pictures at each configured position that exists.
     */
    @Override
    public void createFoucsAdOccupy(List<MainContentEntity.Content> contents, Context ctx) {
        if (!isShown() || contents == null || mConfig.getFocus_position() == null) {
            return;
        }
        insertAt(contents, mConfig.getFocus_position(), 0);
    }

    /**
     * Puts empty ad rows into the first page of a feed, at the configured positions counted after
     * the offset rows placed above the feed, when the channel is one the ads show in.
     */
    @Override
    public void createFeedsAdOccupy(List<MainContentEntity.Content> contents, String tab, int position, int offset, Context ctx) {
        // Only the first page (position 1) gets ad rows, so loading more pages adds none.
        if (!isShown() || contents == null || mConfig.getList_position() == null || position != 1) {
            return;
        }
        String[] displayList = mConfig.getDisplay_list();
        // A missing or empty display_list means every tab shows ads.
        if (displayList != null && displayList.length > 0) {
            boolean listed = false;
            for (String type : displayList) {
                if (TextUtils.equals(type, tab)) {
                    listed = true;
                }
            }
            if (!listed) {
                return;
            }
        }
        insertAt(contents, mConfig.getList_position(), offset);
    }

    private void insertAt(List<MainContentEntity.Content> contents, String[] positions, int offset) {
        // Positions are applied in their given order to the list as it grows, so each insert
        // shifts the rows after it. Given in ascending order, they name indexes in the final list:
        // "2","5" on 10 rows puts the ads at 2 and 5. Unparseable entries are skipped.
        for (String pos : positions) {
            int index;
            try {
                // The offset skips the rows placed above the feed. Example: "3" with offset 2
                // gives index 5. Focus pictures use offset 0.
                index = Integer.parseInt(pos.trim()) + offset;
            } catch (Exception e) {
                continue;
            }
            // An index equal to the size appends. Indexes beyond the size or below 0 are skipped
            // instead of throwing.
            if (index >= 0 && index <= contents.size()) {
                contents.add(index, newAdRow());
            }
        }
    }

    /**
     * Fills an ad row of the feed from the ad server and asks the list to redraw it.
     */
    @Override
    public void requestFeedsAd(Context context, final MainContentEntity.Content mContent, final int cardIndex) {
        if (!isShown() || mContent == null) {
            return;
        }
        // Without a configured recommend unit, the request goes out with an empty unit id.
        String adUnitId = "";
        if (mConfig.getParams_android() != null && mConfig.getParams_android().getRecommend() != null
                && mConfig.getParams_android().getRecommend().length > 0) {
            adUnitId = mConfig.getParams_android().getRecommend()[0].getId();
        }
        // The callback fills mContent in place. Only the first ad of the batch and the first click
        // url are used, and an empty or foreign answer leaves the row empty.
        new IFlyAdManager(mConfig.getUrl(), context, mConfig).request(adUnitId, new SSHandler() {
            @Override
            public void onSuccess(SResp sresp) {
                Object entity = sresp.getEntity();
                if (!(entity instanceof IflyAdEntity)) {
                    return;
                }
                List<IflyAdEntity.AdBean> ads = ((IflyAdEntity) entity).getBatch_ma();
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                IflyAdEntity.AdBean ad = ads.get(0);
                mContent.setVc2picurl(ad.getImage());
                mContent.setVc2title(ad.getTitle());
                mContent.setVc2clickgourl(ad.getLanding_url());
                mContent.setImpr_url(ad.getImpr_url());
                String[] clicks = ad.getClick_url();
                mContent.setClick_url(clicks == null || clicks.length == 0 ? null : clicks[0]);
                if (mView != null) {
                    // cardIndex tells the list which row to redraw.
                    mView.updateAdView(IFlyAdManager.AdUnitId.AD_FEEDS, cardIndex, mContent);
                }
            }
        });
    }

    /**
     * Reports an ad shown.
     */
    public static void reportImpr(String[] imprUrls) {
        if (imprUrls == null) {
            return;
        }
        for (String url : imprUrls) {
            // Null and empty urls are skipped, so a partly filled array still reports the rest.
            if (!TextUtils.isEmpty(url)) {
                IFlyAdManager.report(url);
            }
        }
    }

    /**
     * Reports an ad clicked, with where the finger went down and up in the ad (the click url's
     * IT_CLK_PNT_* macros).
     */
    public static void reportClick(String clickUrl, float downX, float downY, float upX, float upY) {
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        // Coordinates are truncated toward zero (12.7 becomes "12"), and every occurrence of each
        // macro is replaced. A url without the macros is reported unchanged.
        IFlyAdManager.report(clickUrl.replace("IT_CLK_PNT_DOWN_X", String.valueOf((int) downX))
                .replace("IT_CLK_PNT_DOWN_Y", String.valueOf((int) downY))
                .replace("IT_CLK_PNT_UP_X", String.valueOf((int) upX))
                .replace("IT_CLK_PNT_UP_Y", String.valueOf((int) upY)));
    }
}
