/*
 * Controls a tab ad whose image view stays behind a ViewStub until the first valid ad arrives.
 * showTabAd checks the ad, inflates the stub on first use, shows the image and reports an
 * impression to the host ad API once the image loads. hideTabAd forgets the ad and hides the view.
 * A tap on the image routes to the ad's URI rewritten with "news" and reports the click.
 * refreshTabAd re-applies visibility from whether an ad is currently held.
 */
package com.ixsatro.appbusinessui.lib.components.ad.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.PEBizUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.util.PEOnInteractiveGraphicCallback;

public class PEDemandTabAdComponent {
    private ViewStub viewStub;
    private SimpleDraweeView sdvAd;
    private PEAdTemplateBean admBean;
    private PEDemandTabAdListener demandTabAdListener;

    public PEDemandTabAdComponent(ViewStub viewStub){
        this.viewStub = viewStub;
    }

    public PEDemandTabAdComponent(ViewStub viewStub, PEDemandTabAdListener demandTabAdListener) {
        this.viewStub = viewStub;
        this.demandTabAdListener = demandTabAdListener;
    }

    private void checkVS() {
        // The null check makes inflation happen once. A ViewStub can be inflated only a single
        // time, and its inflated root must be a SimpleDraweeView for the cast to succeed.
        if (sdvAd != null) return;
        sdvAd = (SimpleDraweeView) viewStub.inflate();
        sdvAd.setVisibility(View.GONE);
        sdvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != admBean && !TextUtils.isEmpty(admBean.getUri())) {

                    PEBusinessLib.INSTANCE.getRouterApi().jumpToWithUri(view.getContext(),PEBizUtils.replaceUri(admBean.getUri(),"news"));

                    PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdClick(admBean);
                }
            }
        });
    }

    public void refreshTabAd(){
        if (sdvAd == null) return;
        if(admBean == null) {
            sdvAd.setVisibility(View.GONE);
        } else {
            sdvAd.setVisibility(View.VISIBLE);
        }
    }

    public void showTabAd(final PEAdTemplateBean admBean) {
        // Example: a null ad, an empty image list, or a list whose first URL is empty all end in
        // hideTabAd, which also clears any ad held from before.
        if (null == admBean || PECommonUtils.INSTANCE.isListEmpty(admBean.getImg())) {
            hideTabAd();
            return;
        }
        final String imgUrl = admBean.getImg().get(0);
        if (TextUtils.isEmpty(imgUrl)) {
            hideTabAd();
            return;
        }
        // The ad is stored before inflation, so the click listener, which reads this field, sees
        // the new ad.
        this.admBean = admBean;
        checkVS();
        sdvAd.setVisibility(View.VISIBLE);


        // The 26dp size is converted to pixels for the device. The impression is reported only on
        // a successful load, so a failed image reports nothing.
        PEFrescoUtils.INSTANCE.loadImageAdaptiveWidthAndHeight(sdvAd, imgUrl, PEScreenUtils.INSTANCE.dip2px(sdvAd.getContext(),26), new PEOnInteractiveGraphicCallback() {
            @Override
            public void onImageLoaded() {
                PEBusinessUILib.INSTANCE.getHostApi().getPEAdApi().onAdShow(admBean);
            }

            @Override
            public void onImageLoadFailure() {

            }
        });


    }

    public void hideTabAd() {
        // The ad is cleared even before the stub is inflated, so later clicks and refreshTabAd see
        // no ad.
        admBean = null;
        if (sdvAd == null) return;

        sdvAd.setVisibility(View.GONE);
    }

    private boolean isFinishing(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return true;
    }




    public interface PEDemandTabAdListener{
         void onDemandTabAdShow(View view,PEAdTemplateBean admBean);
        void onDemandTabAdClick(View view,PEAdTemplateBean admBean);
    }
}
