package com.ixsatro.mobile.video.sportAd;

import android.text.TextUtils;

import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests the DSP ads of a feed and hands them on as feed rows: each ad becomes a TYDspAdModel in
 * a row map of the given list type ("list_type", "model", "not_reuse"), the form the feed lists
 * insert into their free ad slots.
 */
public class SportDspAdUtils {

    /**
     * The callback hears only of a success. On a failed request, an answer that is not OK or no
     * retData, it is never called. A successful answer with no usable ads gives an empty list.
     */
    public static void reqDspSportAd(Map<String, String> params, final RSDspAdCallBack callBack, final int listType) {
        SportAdUtils.reqSportAd(params, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity entity) {
                if (callBack == null || entity == null || !entity.isOK() || entity.getRetData() == null) {
                    return;
                }
                ArrayList<Map<String, Object>> rows = new ArrayList<>();
                SportAdEntity.RetDataBean retData = entity.getRetData();
                List<SportAdEntity.RetDataBean.AdmBean> admList = retData.getAdm();
                if (admList != null) {
                    for (SportAdEntity.RetDataBean.AdmBean adm : admList) {
                        // Ads without a creative are skipped, so there can be fewer rows than ads.
                        if (adm == null || adm.getCreative() == null) {
                            continue;
                        }
                        Map<String, Object> row = new HashMap<>();
                        row.put("list_type", listType);
                        row.put("model", toModel(retData, adm.getCreative()));
                        // Every row is marked "0" for not_reuse.
                        row.put("not_reuse", "0");
                        rows.add(row);
                    }
                }
                callBack.onDspAdDone(rows);
            }

            @Override
            public void onGetADFailure(String error) {
            }
        });
    }

    private static TYDspAdModel toModel(SportAdEntity.RetDataBean retData, SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        TYDspAdModel model = new TYDspAdModel();
        model.resId = retData.getRid();
        if (creative.getImg() != null && !creative.getImg().isEmpty()) {
            // Only the first picture and the first video of the creative are used.
            model.iconUrl = creative.getImg().get(0);
        }
        if (creative.getVideo() != null && !creative.getVideo().isEmpty()) {
            model.videoUrl = creative.getVideo().get(0);
        }
        model.resTitle = creative.getTitle();
        model.resSubTitle = creative.getSubtitle();
        model.jumpUri = creative.getUri();
        model.landtext = creative.getLandtext();
        model.owner = creative.getOwner();
        model.type = creative.getType();
        model.frame = creative.getFrame();
        model.index = creative.index;
        model.feedback = creative.getFeedback();
        model.information = creative.getInformation();
        model.isAQYAD = true;
        // The badge shows unless the server sends exactly "false". A null or any other value shows
        // it.
        model.showADTag = !TextUtils.equals("false", retData.getNeedAdBadge());
        model.imp = creative.getImp();
        model.clk = creative.getClk();
        if (model.imp != null && !model.imp.isEmpty()) {
            // The first impression and click urls become the single post strings. The full lists
            // stay in imp and clk.
            model.showDataPostString = model.imp.get(0);
        }
        if (model.clk != null && !model.clk.isEmpty()) {
            model.clickDataPostString = model.clk.get(0);
        }
        return model;
    }
}
