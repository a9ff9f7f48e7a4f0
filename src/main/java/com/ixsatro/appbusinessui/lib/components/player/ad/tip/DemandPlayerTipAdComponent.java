/*
 * Shows an image ad card over the on-demand player, inflated lazily from a ViewStub the first time
 * an ad is shown. show() checks the template and predownloads its first image URL. On success it
 * reveals the card and reports it to the listener, then loads the image and sizes the card from
 * the image's aspect ratio through refreshStyle and getTipAdHeight. hide() clears mCanShow and the
 * current template, so a download still in flight is dropped when its callback checks mCanShow.
 * Close and image clicks notify the listener, if set, and then hide the card;
 * onConfigurationChanged restyles and hides it.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.tip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.entity.AdTemplate;
import com.ixsatro.appbusinessui.lib.databinding.PeViewDemandPlayerTipAdBinding;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.ui.util.PEFrescoUtils;

/**
 * @des 点播播放器消息卡片广告
 */
public class DemandPlayerTipAdComponent {

    private Context mContext;
    private ViewStub mViewStub;
    private PeViewDemandPlayerTipAdBinding mBinding;
    private boolean mIsLand;//横竖屏
    /**
     * Set true by show() and false by hide(); the async image callbacks check it so a card hidden
     * before its download finishes stays hidden.
     */
    private boolean mCanShow; //是否可显示（防错）

    private int mPortraitHeight;//竖屏情况下，"消息卡片广告"Y轴点位
    private int mLandHeight;//横屏情况下，"消息卡片广告"Y轴点位

    /**
     * Pixel size of the last successfully loaded image; zero until then, which makes refreshStyle
     * collapse the card.
     */
    private int mImgWidth, mImgHeight;
    private AdTemplate mAdTemplate;

    public DemandPlayerTipAdComponent(Context context, ViewStub stub) {
        this.mContext = context;

        this.mViewStub = stub;
        // Only the layout is set here; inflation waits for checkViewStub, so no view exists until
        // the first valid show().
        this.mViewStub.setLayoutResource(R.layout.pe_view_demand_player_tip_ad);

        mIsLand = PEScreenUtils.INSTANCE.isScreenLanscape(context);
        int shortSide = Math.min(PEScreenUtils.INSTANCE.getScreenWidth(context), PEScreenUtils.INSTANCE.getScreenHeight(context));
        // Integer math on the short screen side: 1080 gives 1080 / 16 = 67, times 9 = 603, halved
        // = 301, the reference height used for portrait sizing.
        mPortraitHeight = shortSide / 16 * 9 / 2; //16:9，一半屏的高度
        // With a 1080 short side this is 540; in landscape getTipAdHeight subtracts the bottom
        // margin and a fixed gap from it.
        mLandHeight = shortSide / 2;//横屏情况，Top值
    }

    private void checkViewStub() {
        // A ViewStub can be inflated only once, so the binding is created on the first call and
        // reused afterwards.
        if (mBinding != null) {
            return;
        }
        mBinding = PeViewDemandPlayerTipAdBinding.bind(mViewStub.inflate());
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDemandPlayerTipAdCloseClick();
                }
                hide();
            }
        });
        mBinding.imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDemandPlayerTipAdClick(v, mAdTemplate);
                }
                hide();
            }
        });
    }

    public void show(AdTemplate adTemplate) {
        if (adTemplate == null || PECommonUtils.INSTANCE.isListEmpty(adTemplate.img)) {
            hide();
            return;
        }

        String url = adTemplate.img.get(0);
        if (TextUtils.isEmpty(url)) {
            hide();
            return;
        }

        // Showing the same template object while the card is visible does nothing. mAdTemplate is
        // non-null only after an earlier show() has inflated the binding, so mBinding is set
        // whenever this check reaches getRoot().
        if (mAdTemplate == adTemplate && mBinding.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }
        mAdTemplate = adTemplate;

        mCanShow = true;
        checkViewStub();
        // Keeps the card hidden while the new image downloads, so a previous ad is not left on
        // screen meanwhile.
        mBinding.getRoot().setVisibility(View.GONE);

        //先预下载，后显示
        PEFrescoUtils.INSTANCE.preDownImage(url, (uri, isSuc) -> {
            // Drops the result if the activity is finishing or hide() ran after the download
            // started; a failed download also leaves the card hidden.
            if (PECommonUtils.INSTANCE.isActFinishing(mContext) || !mCanShow) {
                return;
            }

            if (isSuc) {
                mBinding.getRoot().setVisibility(View.VISIBLE);
                if (mListener != null) {
                    // The show callback fires once the predownload succeeds, before the image is
                    // bound into imgAd and before the card is resized.
                    mListener.onDemandPlayerTipAdShow(mBinding.imgAd, mAdTemplate);
                }
            } else {
                return;
            }

            //加载图片
            PEFrescoUtils.INSTANCE.loadWebpImage(mBinding.imgAd, url, new PEFrescoUtils.IImageResult() {
                @Override
                public void imageSuccess(ImageInfo imageInfo) {
                    // Stores the decoded size so refreshStyle can keep the image's aspect ratio.
                    mImgWidth = imageInfo.getWidth();
                    mImgHeight = imageInfo.getHeight();

                    mBinding.getRoot().setVisibility(View.VISIBLE);
                    refreshStyle();
                }

                @Override
                public void imageError() {
                    hide();
                }
            });

        });

    }

    private void refreshStyle() {
        if (mBinding == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mBinding.getRoot().getLayoutParams();
        // Without a known image size the card is collapsed to 0 by 0 rather than given a guessed
        // size.
        if (mImgWidth <= 0 || mImgHeight <= 0) {
            lp.width = 0;
            lp.height = 0;
        } else {
            lp.bottomMargin = mContext.getResources().getDimensionPixelSize(mIsLand ? com.ixsatro.ui.lib.R.dimen.dp88 : com.ixsatro.ui.lib.R.dimen.dp37);
            lp.rightMargin = mContext.getResources().getDimensionPixelSize(mIsLand ? com.ixsatro.ui.lib.R.dimen.dp13 : com.ixsatro.ui.lib.R.dimen.dp8);
            // Margins are set first because getTipAdHeight subtracts lp.bottomMargin.
            lp.height = getTipAdHeight(lp);
            // Width follows the aspect ratio with integer division: a 300 by 100 image at height
            // 126 gives 126 * 300 / 100 = 378.
            lp.width = lp.height * mImgWidth / mImgHeight;
        }
        mBinding.getRoot().setLayoutParams(lp);
    }

    /**
     * Caps the card height at a fixed dimension per orientation, but shrinks it when the space
     * left is smaller, that is the orientation's reference height minus the bottom margin and a
     * fixed gap.
     */
    private int getTipAdHeight(ViewGroup.MarginLayoutParams lp) {
        if (mIsLand) {
            return Math.min(mContext.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp54), mLandHeight - lp.bottomMargin - mContext.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp30));
        } else {
            return Math.min(mContext.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp42), mPortraitHeight - lp.bottomMargin - mContext.getResources().getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp27));
        }
    }

    public void hide() {
        mCanShow = false;
        // Clearing the template makes the next show() of the same template go through the full
        // load again.
        mAdTemplate = null;

        if (mBinding == null) {
            return;
        }
        mBinding.getRoot().setVisibility(View.GONE);
    }

    public void onConfigurationChanged(boolean isLand) {
        // Restyles for the new orientation's margins and height, then hides; the card comes back
        // only through another show().
        mIsLand = isLand;
        refreshStyle();
        hide();
    }

    public interface OnDemandPlayerTipAdListener {
        void onDemandPlayerTipAdShow(View view, PEAdTemplateBean adTemplate);

        void onDemandPlayerTipAdClick(View view, PEAdTemplateBean adTemplate);

        void onDemandPlayerTipAdCloseClick();
    }

    private OnDemandPlayerTipAdListener mListener;

    public void setOnDemandPlayerTipAdListener(OnDemandPlayerTipAdListener listener) {
        this.mListener = listener;
    }

}
