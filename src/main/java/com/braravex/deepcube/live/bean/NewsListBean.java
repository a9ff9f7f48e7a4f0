/*
 * News batch prepared for speech. getSpeakMsg builds one spoken string from the whole batch, while
 * initSpeakList fills the speakNews queue, which isHasNext and getNeedSpeanData then consume one
 * item at a time.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class NewsListBean extends BaseBean {

    public String url;
    public List<NewsBean> news;

    public List<NewsBean> speakNews = new ArrayList<>();

    /**
     * 获取播报内容：  新闻的msg + 新闻标题
     */

    public String getSpeakMsg() {
        // Starts with 。 and appends each title followed by 。 and a space; msg M with titles A and
        // B gives M。A。 B。 . A null news list yields just M。.
        String sub = "。";
        if (news != null) {
            for (int i = 0; i < news.size(); i++) {
                sub = sub + news.get(i).title + "。 ";
            }
        }
        return getMsg() + sub;
    }

    public void initSpeakList() {
        // Clears the queue before copying, so repeated calls do not duplicate items; news must be
        // set first.
        clearSpeakNewsList();
        speakNews.addAll(news);

    }

    /**
     * 取出并移除下一条待播报的新闻
     *
     * @return
     */
    public NewsBean getNeedSpeanData() {
        // Throws when the queue is empty, so call isHasNext before this.
        return speakNews.remove(0);  //移除0位
    }

    public boolean isHasNext() {
        return (speakNews.size() > 0 && speakNews != null) ? true : false;
    }

    public void clearSpeakNewsList() {
        speakNews.clear();
    }


}
