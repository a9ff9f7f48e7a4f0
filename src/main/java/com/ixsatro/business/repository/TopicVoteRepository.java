/*
 * Loads topic-vote data for an article through a POST request and keeps it in a reusable
 * TYTopicVoteInfoBean. A successful response flows through onTopicVoteLoaded into mTopicVoteInfo
 * and mPlayerTopicCache and then to the callback given to the constructor; an error clears both
 * and forwards the error. get() selects the loaded entries whose pop time matches a value. A
 * per-entry pop count lives in a static map shared by all instances.
 */
package com.ixsatro.business.repository;

import android.text.TextUtils;

import com.ixsatro.business.StringUtils;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.TYQueryTopicVoteListBean;
import com.ixsatro.business.entity.TYQueryTopicVoteListEntity;
import com.ixsatro.business.entity.recbiz.vote.TYTopicVoteInfoBean;
import com.ixsatro.business.entity.recbiz.vote.TopicVoteEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TopicVoteRepository {
    private List<TopicVoteEntry> mPlayerTopicCache;
    /**
     * The same instance is returned by getTopicVoteInfo and passed to the callback, so a caller's
     * reference reflects later loads and reset().
     */
    private final TYTopicVoteInfoBean mTopicVoteInfo = new TYTopicVoteInfoBean();
    /**
     * get() clears, refills and returns this one list, so each get() call overwrites the list
     * returned by the previous call.
     */
    private final List<TopicVoteEntry> mHitTopicCache = new ArrayList<TopicVoteEntry>();
    private TYHttpCallback<TYTopicVoteInfoBean> mCb;
    /**
     * Static, so counts survive new instances and reset().
     */
    private static HashMap<String, Integer> sGlobleTimesCache = new HashMap<String, Integer>();
    public TopicVoteRepository(TYHttpCallback<TYTopicVoteInfoBean> callback) {
        this.mCb = callback;
    }

    public void requestTopicVoteList(String focusId, String qipuid){
        final String url = "https://api.example/focus/queryArticleTopicVoteListV1";
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json");

        JSONObject body = new JSONObject();
        try {
            // channel is "2" when isAiqiyi() returns true, otherwise "1".
            final String platform = (TYBusinessApi.isAiqiyi() ? "2" : "1");

            body.put("articleId", focusId);
            body.put("qipuid", qipuid);
            body.put("channel", platform);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TYBusinessApi.getInstance().getHttpApi().post(url, header, body, TYQueryTopicVoteListEntity.class, new TYHttpCallback<TYQueryTopicVoteListEntity>() {
            @Override
            public void onSuccess(TYQueryTopicVoteListEntity response) {
                // A null response passes a null bean on to setData.
                TYQueryTopicVoteListBean bean = response != null ? response.getResData() : null;
                onTopicVoteLoaded(bean);
            }

            @Override
            public void onError(TYHttpError e) {
                // An error clears the previously loaded data, including the cached vote list.
                mTopicVoteInfo.setData(null);
                mPlayerTopicCache = null;
                if (mCb != null) {
                    mCb.onError(e);
                }
            }
        });
    }

    public TYTopicVoteInfoBean getTopicVoteInfo() {
        return this.mTopicVoteInfo;
    }

    public List<TopicVoteEntry> get(String popTim) {
        mHitTopicCache.clear();
        // Returns the empty list when nothing is loaded or popTim is empty.
        if (mPlayerTopicCache == null || mPlayerTopicCache.isEmpty()) {
            return mHitTopicCache;
        }
        if (StringUtils.isEmptyOrNull(popTim)) {
            return mHitTopicCache;
        }
        for (TopicVoteEntry vote : mPlayerTopicCache) {
            // Keeps only entries whose pop time equals popTim exactly.
            if (vote != null && TextUtils.equals(vote.getPopTime(), popTim)) {
                mHitTopicCache.add(vote);
            }
        }
        return mHitTopicCache;
    }

    private void onTopicVoteLoaded(TYQueryTopicVoteListBean data) {
        mTopicVoteInfo.setData(data);
        mPlayerTopicCache = mTopicVoteInfo.getTopList();

        if (mCb != null) {
            mCb.onSuccess(mTopicVoteInfo);
        }
    }

    private Long parseLongOpt(String val) {
        long result;
        try {
            result = Long.parseLong(val);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public int getEnablePopTimes(TopicVoteEntry entry){
        if (entry == null) {
            return -1;
        }
        // The key concatenates qipuid and focusId; for example, "12" and "3" give "123". A null
        // entry returns -1, and an entry never set returns 0.
        Integer sInt = sGlobleTimesCache.get(entry.getQipuid()+entry.getFocusId());
        if (sInt != null) {
            return sInt;
        }
        return 0;
    }

    public void setEnablePopTimes(TopicVoteEntry entry, int times){
        if (entry == null) {
            return;
        }
        sGlobleTimesCache.put(entry.getQipuid()+entry.getFocusId(), times);
    }

    /**
     * Clears the per-instance data but leaves the static pop counts in place.
     */
    public void reset() {
        mTopicVoteInfo.reset();
        mPlayerTopicCache = null;
        mHitTopicCache.clear();
    }
}
