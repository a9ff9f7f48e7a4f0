/*
 * Loads an article's detail as a NewsInfoEntity, either from the network or from a local ACache
 * entry, and reports the result to an INewsInfoPresenter. Both paths build the same URL from the
 * article id and derive the cache key from it with MD5Util. As a result, a network load that is OK
 * and has non-null retData replaces the entry that loadCacheData later reads. The cache path reads
 * storage on an SSExecutor task and posts the result back through its own Handler.
 */
package com.ixsatro.mobile.video.newsdetailmodule.module;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.entity.NewsInfoEntity;
import com.ixsatro.mobile.common.task.SSExecutor;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.newsdetailmodule.presenter.INewsInfoPresenter;
import com.ixsatro.mobile.video.utils.MD5Util;

public class INewsInfoModule {
    private INewsInfoPresenter iNewsInfoPresenter;
    /**
     * Bound to the looper of the thread that constructs the module; loadCacheData posts its
     * presenter calls here.
     */
    private Handler UIHandler = new Handler();
    private Context mContext;

    public INewsInfoModule(Context mContext, INewsInfoPresenter iNewsInfoPresenter) {
        this.iNewsInfoPresenter = iNewsInfoPresenter;
        this.mContext = mContext;
    }

    public void onDetatch() {

    }

    public void loadNetData(final String articleId) {
        String url = "https://json.ixsatro.com/json/articleDetail/A/appArticleDetail_{id}.json";
        // Replaces every "{id}" placeholder; a null articleId makes replace throw.
        url = url.replace("{id}", articleId);
        // A separate copy is needed for the callback's cache key, because url is reassigned and so
        // cannot be captured by the inner class.
        String finalUrl = url;
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewsInfoEntity>() {
            @Override
            public void onSuccess(NewsInfoEntity newsInfoEntity) {
                if (iNewsInfoPresenter != null) {
                    if (newsInfoEntity != null) {
                        // Only an OK entity with non-null retData is cached and delivered;
                        // otherwise its resMessage goes to onLoadNetDataFailure.
                        if (newsInfoEntity.isOK()) {
                            try {
                                if (newsInfoEntity.getRetData() != null) {
                                    // The key matches the one loadCacheData computes for the same
                                    // id. The old entry is removed before the new JSON is stored.
                                    String key = MD5Util.toMd5(finalUrl.getBytes(), true);
                                    ACache.get(mContext).remove(key);
                                    ACache.get(mContext).put(key, JSON.toJSONString(newsInfoEntity));
                                    iNewsInfoPresenter.onLoadNetDataSuccess(newsInfoEntity);
                                } else {
                                    iNewsInfoPresenter.onLoadNetDataFailure(newsInfoEntity.getResMessage());
                                }
                            } catch (Exception e) {
                                // An exception from the cache or the presenter is only printed, so
                                // the presenter receives neither success nor failure.
                                e.printStackTrace();
                            }
                        } else {
                            iNewsInfoPresenter.onLoadNetDataFailure(newsInfoEntity.getResMessage());
                        }
                    } else {
                        iNewsInfoPresenter.onLoadNetDataFailure("获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iNewsInfoPresenter != null) {
                    iNewsInfoPresenter.onLoadNetDataFailure(msg);
                }
            }

            @Override
            public Class getClassType() {
                return NewsInfoEntity.class;
            }
        });
    }

    public void loadCacheData(final String articleId) {
        // init runs before every submit.
        SSExecutor.getInstance().init();
        SSExecutor.getInstance().submit(() -> {
            String url = "https://json.ixsatro.com/json/articleDetail/A/appArticleDetail_{id}.json";
            url = url.replace("{id}", articleId);
            String key = MD5Util.toMd5(url.getBytes(), true);
            // The storage read runs on the executor; the result goes back through UIHandler.
            String cacheInfo = ACache.get(mContext).getAsString(key);
            UIHandler.post(() -> {
                // A missing or empty entry reports onLoadCacheFailure, and so does a JSON parse
                // error.
                if (!TextUtils.isEmpty(cacheInfo)) {
                    try {
                        NewsInfoEntity newsInfoEntity = JSON.parseObject(cacheInfo, NewsInfoEntity.class);
                        if (iNewsInfoPresenter != null) {
                            iNewsInfoPresenter.onLoadCacheSuccess(newsInfoEntity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iNewsInfoPresenter.onLoadCacheFailure("获取数据失败");
                    }
                } else {
                    iNewsInfoPresenter.onLoadCacheFailure("获取数据失败");
                }
            });
        });
    }
}
