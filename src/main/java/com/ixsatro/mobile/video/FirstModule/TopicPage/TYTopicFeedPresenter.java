/*
 * Keeps a queue of page URLs and fetches them one at a time for a paged feed. setPageUrl fills the
 * queue from a JSON array, and request sends a GET for the URL at the head through the injected
 * RSNetUtils. On success the head is dropped and the JSON goes to the callback. On failure the
 * queue is left as it is. setRSNetUtils and setListener must be called before request; without
 * them a request does nothing or its result is lost.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.TYTopicPageFeedCallBack;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TYTopicFeedPresenter {


    /**
     * Becomes true in setPageUrl even when the array is null or empty, and false only in reset.
     */
    private boolean mIsHasFeed;

    private final List<String> mPageUrls = new ArrayList<>();

    private RSNetUtils rsNetUtils;

    public void setRSNetUtils(RSNetUtils rsNetUtils) {
        this.rsNetUtils = rsNetUtils;
    }


    private TYTopicPageFeedCallBack feedCallBack;

    public void setListener(TYTopicPageFeedCallBack feedCallBack) {
        this.feedCallBack = feedCallBack;
    }

    /**
     * Replaces the queue. Example: ["a","b"] gives [a, b]. If getString throws partway, the URLs
     * read before the failure stay queued.
     */
    public void setPageUrl(JSONArray jarr) {
        mPageUrls.clear();
        mIsHasFeed = true;
        if (jarr != null && jarr.length() > 0) {
            try{
                for (int i = 0; i < jarr.length(); i++) {
                    String string = jarr.getString(i);
                    mPageUrls.add(string);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }


    public boolean isHasFeed() {
        return mIsHasFeed;
    }

    public void reset() {
        mIsHasFeed = false;
        mPageUrls.clear();
    }

    /**
     * Does nothing when no RSNetUtils is set or the queue is empty. The head is not removed until
     * a response comes back, so two calls before then send the same URL twice.
     */
    public void request() {
        if (rsNetUtils == null) {
            return;
        }
        if(!CommonUtils.isListEmpty(mPageUrls)){
            Logcat.e("加载更多更多","url=" +mPageUrls.get(0));
            final String pageUrl = mPageUrls.get(0);
            rsNetUtils.sendGet(pageUrl, null, "getAVMultList", new RSNetUtils.RSNetDelegate() {
                @Override
                public void onSucc(String url, JSONObject json) {
                    Logcat.e("加载更多更多","成功111");
                    // The head is removed only when a listener is set, so without one the same
                    // page is requested again next time.
                    if (feedCallBack != null) {
                        // Checks that the head is still the requested URL, in case setPageUrl or
                        // reset changed the queue mid-request. Example: [a, b] with a succeeding
                        // leaves [b].
                        if (!mPageUrls.isEmpty() && pageUrl.equals(mPageUrls.get(0))) {
                            mPageUrls.remove(0);
                        }
                        feedCallBack.getFeedDataSuccess(json);
                    }
                }

                @Override
                public void onFaild(String url, int code, String message) {
                    Logcat.e("加载更多更多","失败");
                    // The URL stays at the head, so the next request retries the same page.
                    if (feedCallBack != null) {
                        feedCallBack.getFeedDataError();
                    }
                }
            });

        }


    }

}
