/*
 * Fetches news feed pages over HTTP and reports the outcome through RequestCallBack. Each request
 * method picks a URL template from SSApplication.channelConfigEntry, falls back to the matching
 * ChannelManager default when the configured one is empty, fills in its placeholders, and calls
 * SSDas get with the entity class to parse into. The anonymous SSHandler passes a parsed response
 * to onSuccess with the caller's type and page, and a failed response's message to onFailure. An
 * exception thrown while building or sending the request goes to onCatch. channelConfigEntry must
 * be populated first, because every method except reqNegativeTag reads it.
 */
package com.ixsatro.mobile.video.Biz;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.news.NegativeReplyEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.channelmodule.ChannelManager;

public class NewsBiz {

    /**
     * Tags a request so the callback can tell which load produced a response; only UP, DOWN and
     * HOME map to a URL action word.
     */
    public enum ResponseType{
        TOP,UP,STATIC, DOWN, HOME, CHANNEL;

        /**
         * TOP, STATIC and CHANNEL have no case in the switch, so they yield null.
         */
        public static String getAction(ResponseType type){
            String action = null;
            switch (type) {
                case UP:
                  action = "up";
                  break;
                case DOWN:
                  action = "down";
                  break;
                case HOME:
                  action = "home";
                  break;
            }
            return action;
        }
    }

    /**
     * True only when the dynamic flag is exactly "0"; a null flag gives false because the literal
     * is the receiver.
     */
    public static boolean isChannle() {
        return "0".equals(SSApplication.channelConfigEntry.getIsDynamic());
    }

    /**
     * 创建指定字段的新的URL
     * @param action
     * @return
     */
    private static String createNewUrl(String action, String curPage) {
        // An empty or null configured template falls back to the ChannelManager default.
        String url_dynamic = SSApplication.channelConfigEntry.getHome_url_dynamic();
        if (TextUtils.isEmpty(url_dynamic)) {
            url_dynamic = ChannelManager.home_url_dynamic;
        }
        // Puts the stored user id and device id into the template's ${userId} and ${uuid} markers.
        String currentUrl = url_dynamic.replace("${userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("${uuid}", SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID));
        // String.replace swaps every occurrence of "home", so the action word lands wherever
        // "home" appears; for example "/feed/home?userId=7" with action "down" becomes
        // "/feed/down?userId=7".
        if (currentUrl.contains("home")) {
            currentUrl = currentUrl.replace("home", action);
        }
        return currentUrl;
    }

    /**
     * 加载静态新闻
     * @param type
     * @param pageNum
     * @param requestCallBack
     */
    public static void reqStaticNewsData(final ResponseType type, final String pageNum, final RequestCallBack<SSHandler.SResp> requestCallBack) {
        try{
            String url_static = SSApplication.channelConfigEntry.getHome_url_static();
            if (TextUtils.isEmpty(url_static)) {
                url_static = ChannelManager.home_url_static;
            }
            // Only the {pageNum} marker is filled; for example "/static/{pageNum}" with page "3"
            // becomes "/static/3".
            String currentUrl = url_static.replace("{pageNum}", pageNum);
            SSDas.getInstance().get(currentUrl, MainContentNewEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // Passing type and pageNum back lets a shared callback tell which load and
                    // page this response answers.
                    requestCallBack.onSuccess(sResp, type, pageNum);
                }

                @Override
                public void onFailed(EResp eResp) {
                    requestCallBack.onFailure(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestCallBack.onCatch();
        }
    }

    /**
     * 加载最新的新闻
     * @param id
     * @param pageNum
     * @param requestCallBack
     */
    public static void reqNewsData(final ResponseType type, final String id, final String pageNum, final RequestCallBack<SSHandler.SResp> requestCallBack) {
        // A null channel id returns at once without any callback, so the caller hears nothing.
        if (id == null) {
            return;
        }
        try{
            String url_channel = SSApplication.channelConfigEntry.getUrl_channel();
            if (TextUtils.isEmpty(url_channel)) {
                url_channel = ChannelManager.url_channel;
            }
            // Fills both markers, e.g. "/channel/{id}/{pageNum}" with id "12" and page "2" gives
            // "/channel/12/2"; a null pageNum makes replace throw, which reaches onCatch.
            String currentUrl = url_channel.replace("{id}", id).replace("{pageNum}", pageNum);
            SSDas.getInstance().get(currentUrl, MainContentNewEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    requestCallBack.onSuccess(sResp, type, pageNum);
                }

                @Override
                public void onFailed(EResp eResp) {
                    requestCallBack.onFailure(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestCallBack.onCatch();
        }

    }

    /**
     * 加载新闻列表
     * @param pageNum
     * @param requestCallBack
     */
    public static void reqNewsRecommen(final ResponseType type, final String pageNum, final RequestCallBack<SSHandler.SResp> requestCallBack) {
        try {
            // The action comes from the type, so only UP, DOWN and HOME supply a non-null word to
            // replace "home".
            String newUrl = createNewUrl(ResponseType.getAction(type), pageNum);
            SSDas.getInstance().get(newUrl, MainContentNewEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    requestCallBack.onSuccess(sResp, type, pageNum);
                }

                @Override
                public void onFailed(EResp eResp) {
                    requestCallBack.onFailure(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            requestCallBack.onCatch();
        }
    }

    public static void reqNewsTopData(final ResponseType type, final String pageNum, final RequestCallBack<SSHandler.SResp> requestCallBack) {
        try{
            String home_url_top = SSApplication.channelConfigEntry.getHome_url_top();
            if (TextUtils.isEmpty(home_url_top)) {
                home_url_top = ChannelManager.home_url_top;
            }
            // The top-news URL has no markers to fill; pageNum is not sent and is only passed back
            // to the callback.
            String currentUrl = home_url_top;
            SSDas.getInstance().get(currentUrl, MainContentNewEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    requestCallBack.onSuccess(sResp, type, pageNum);
                }

                @Override
                public void onFailed(EResp eResp) {
                    requestCallBack.onFailure(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestCallBack.onCatch();
        }
    }

    /**
     * 加载拍砖定制内容
     * @param contentId
     * @param requestCallBack
     */
    public static void reqNegativeTag(String contentId, final RequestCallBack<SSHandler.SResp> requestCallBack) {
        try {
            // contentId is appended as is, without URL encoding.
            String requestUrl = "http://search.videoapp.example/api/recommend/v1/getClassify?articleId=" + contentId;
            // Logged-in users are identified by their stored user id and others by the app's
            // device id, so exactly one of userId or uuid is sent.
            if (SSPreference.getInstance().isLogin()) {
                requestUrl += "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            } else {
                requestUrl += "&uuid=" + SSApp.getInstance().getDeviceID();
            }
            SSDas.getInstance().get(requestUrl, NegativeReplyEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // This request belongs to no feed page, so type and pageNum are passed as
                    // null.
                    requestCallBack.onSuccess(sResp, null, null);
                }

                @Override
                public void onFailed(EResp eResp) {
                    requestCallBack.onFailure(eResp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            requestCallBack.onCatch();
        }
    }
}
