/*
 * Drives the news detail screen: it loads an article from the network when connected, otherwise
 * from cache, and passes each result to the view along with the right empty-view flags. The module
 * is handed this presenter, and the public onLoad methods are how its results reach the view. It
 * also wraps article HTML in an asset template, routes links tapped inside the article, checks
 * video playback access, and requests a banner ad for the page. Each callback checks that the view
 * is non-null before using it.
 */
package com.ixsatro.mobile.video.newsdetailmodule.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.NewsInfoEntity;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.newsdetailmodule.module.INewsInfoModule;
import com.ixsatro.mobile.video.newsdetailmodule.view.INewsInfoView;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.ADEntity;
import com.ixsatro.mobile.video.sportAd.ADRetData;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecuriryConrol;

public class INewsInfoPresenter extends BasePresenter<INewsInfoView> {

    private INewsInfoModule iNewsInfoModule;
    private Context mContext;

    public INewsInfoPresenter(Context context, INewsInfoView mvpView) {
        super(mvpView);
        this.mContext = context;
        // The module receives this presenter so that its load results can come back through the
        // onLoadCache and onLoadNetData methods below.
        iNewsInfoModule = new INewsInfoModule(context, this);
    }

    public void loadNewsInfoData(String articleId){
        // When offline, the cache load is started and the view is told there is no network, so the
        // view can get a cached article and the offline notice together.
        if (RSNetUtils.isNetworkConnected(mContext)){
            iNewsInfoModule.loadNetData(articleId);
        }else{
            iNewsInfoModule.loadCacheData(articleId);
            mvpView.noNetWork();
        }
    }

    /**
     * The second flag to showOrHideEmptyView is false for cache results and true for network
     * results, here and in the three methods below; the first flag is true only on failure.
     */
    public void onLoadCacheSuccess(NewsInfoEntity newsInfoEntity){
        if (mvpView != null){
            mvpView.onLoadDataSuccess(newsInfoEntity);
            mvpView.showOrHideEmptyView(false, false);
        }
    }
    public void onLoadCacheFailure(String failure){
        if (mvpView != null){
            mvpView.onLoadCacheFailure(failure);
            mvpView.showOrHideEmptyView(true,false);
        }
    }

    public void onLoadNetDataFailure(String failure){
        if (mvpView != null){
            mvpView.onLoadDataFailure(failure);
            mvpView.showOrHideEmptyView(true,true);
        }
    }
    public void onLoadNetDataSuccess(NewsInfoEntity newsInfoEntity){
        if (mvpView != null){
            mvpView.onLoadDataSuccess(newsInfoEntity);
            mvpView.showOrHideEmptyView(false,true);
        }
    }

    public void onDetatch() {

    }

    /**
     * Asks the video access check for a playable URL for this video; the qpId the callback returns
     * is not passed to the view.
     */
    public void invaladateSecurity(String videoId) {
        VideoSecuriryConrol.httpGet(videoId, new VideoSecuriryConrol.RequestCallBack() {
            @Override
            public void onSuccess(String videoUrl, String resultVideoId, String qpId, int bid) {
                if (mvpView != null){
                    mvpView.invaladataSuccess(videoUrl, resultVideoId, bid);
                }
            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.invaluedataFailure();
                }
            }
        });
    }

    public String getContent(Context context, String content) {
        try {
            String model = SSFile.readFromAssets(context, "model.html");
            if (!TextUtils.isEmpty(model)) {
                return model.replace("<replace/>", content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public void handleUrl(Context context, String url) {
        // Links containing the app's own scheme go straight to the router, tagged with page
        // "text.<article id>", and skip the Content mapping below.
        if (!TextUtils.isEmpty(url) && url.contains("xytynew://")) {
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(url, "text." + mvpView.getArticleId(),""));
            return;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        String inner_link = uri.getQueryParameter("inner_link");
        Content content = new Content();
        if (!TextUtils.isEmpty(inner_link)) {
            // The inner_link value is split on "||": "123||video" gives type "video" with id,
            // action, match id and URL all "123"; a third part fills league_type instead of the
            // URL; with four or more parts no field is set.
            String[] data = inner_link.split("\\|\\|");
            // An inner_link made only of separators, such as "||", splits to zero parts and falls
            // back to opening the whole URL as h5.
            if (data == null || data.length == 0) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(url);
            } else if (data.length == 1) {
                content.setNew_version_type(data[0]);
                // A single part becomes the type, and the target URL is rebuilt from scheme, host
                // and path, so the query string is dropped.
                String vc2clickgourl = uri.getHost() + uri.getPath();
                content.setVc2clickgourl(uri.getScheme() + "://" + vc2clickgourl);
            } else if (data.length == 2) {
                content.setNew_version_type(data[1]);
                content.setNumarticleid(data[0]);
                content.setNew_version_action(data[0]);
                content.setMatchId(data[0]);
                content.setVc2clickgourl(data[0]);
            } else if (data.length == 3) {
                content.setNew_version_type(data[1]);
                content.setNumarticleid(data[0]);
                content.setNew_version_action(data[0]);
                content.setMatchId(data[0]);
                content.setLeague_type(data[2]);
            }
        } else if (!TextUtils.isEmpty(query) && query.contains("zoom_image")) {
            content.setNew_version_type("zoom_image");
            content.setVc2clickgourl(url);
        }
        SSOpen.OpenContent.open(context, content);
    }

    public void getADData(String contentId, String channelId) {
        // Requests ads for the "p_xy_article" placement for this article and channel.
        SportAdUtils.reqSportAdNew(SportAdUtils.generateNewParams("p_xy_article", contentId, channelId, "1"), new SportAdUtils.ADCallBack<ADEntity>() {
            @Override
            public void onGetADSuccess(ADEntity entity) {
                if (entity != null) {
                    ADRetData retData = entity.getRetData();
                    // A response that is not OK or has no data goes to the failure path with an
                    // empty message; a response with no article banner calls neither view method.
                    if (!entity.isOK() || retData == null) {
                        onGetADFailure("");
                        return;
                    }
                    BannerADData articlebanner = retData.getArticlebanner();
                    if (articlebanner != null) {
                        if (mvpView != null) {
                            mvpView.getAdSuccess(articlebanner);
                        }
                    }
                } else {
                    onGetADFailure("");
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                if (mvpView != null) {
                    mvpView.getAdError(msg);
                }
            }
        });
    }
}
