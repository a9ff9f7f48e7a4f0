/*
 * Turns the HTML of a news body into an ordered list of text, image and video items by walking
 * each <p> element with jsoup. Within a paragraph, images are emitted first, then videos, then the
 * paragraph's remaining markup as one text item, so one paragraph can yield several entries. Input
 * that has no <p> at all comes back as a single text item holding the raw string.
 */
package com.ixsatro.mobile.common.parser;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻界面html解析
 */
public class NewsParser {
    /**
     * Base URI handed to jsoup; attr("src") below returns the attribute as written, so this value
     * does not rewrite those URLs.
     */
    private static final String BASE_URL = "www.newsportal.example";

    public List<NewsItemEntity> parse(String src) {
        // Null or empty input returns null rather than an empty list.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        Logcat.d("NewsParser", "src:" + src);
        List<NewsItemEntity> newsItemList = new ArrayList<NewsItemEntity>();
        Document doc = Jsoup.parse(src, BASE_URL);
        // get all p
        Elements pEles = doc.select("p");
        if (pEles.size() == 0) {
            NewsItemEntity newsItemEntity = new NewsItemEntity();
            newsItemEntity.setText(src);
            newsItemEntity.setType(NewsItemEntity.Type.TEXT);
            newsItemList.add(newsItemEntity);
            return newsItemList;
        }
        for (Element pEle : pEles) {
            NewsItemEntity newsItemEntity = new NewsItemEntity();
            // compared to last img, need to crop img and only keep needed one
            // element
            Elements imgEles = pEle.getElementsByTag("img");
            if (imgEles.size() > 0) {
                for (Element imgEle : imgEles) {
                    // Images with an empty src produce no item, but they are still removed from
                    // the paragraph below.
                    if (imgEle.attr("src").equals("")) {
                        continue;
                    }
                    Logcat.d("NewsActivity", "---imgEle.toString()----" + imgEle.toString());
                    newsItemEntity.setImage(imgEle.toString());
                    newsItemEntity.setUrl(imgEle.attr("src"));
                    newsItemEntity.setType(NewsItemEntity.Type.IMG);
                    newsItemList.add(newsItemEntity);
                    // A fresh entity after each add keeps every list entry a separate object.
                    newsItemEntity = new NewsItemEntity();
                }
            }
            // Removing the images from the DOM keeps their tags out of the outerHtml that later
            // becomes the text item.
            imgEles.remove();

            //新增解析视频
            if (pEle.text().equals("") && pEle.getElementsByTag("video").isEmpty()) {
                continue;
            }
            Elements videoEles = pEle.getElementsByTag("video");
            if (videoEles.size() > 0) {
                for (Element videoEle : videoEles) {
                    if(videoEle.attr("src").equals("")) {
                        continue;
                    }
                    newsItemEntity.setUrl(videoEle.attr("src"));
                    newsItemEntity.setType(NewsItemEntity.Type.VIDEO);
                    newsItemList.add(newsItemEntity);
                    newsItemEntity = new NewsItemEntity();
                }
            }
            videoEles.remove();
            //end

            // if can not get text, then skip this paragraph
            if (pEle.text().equals("")) {
                continue;
            }
            String comment = pEle.outerHtml();
            comment = comment.replaceAll("\r\n", "");
            // Only the exact tags <p> and </p> are stripped, so <p>Hi</p> becomes Hi, while <p
            // class="x">Hi<b>b</b></p> becomes <p class="x">Hi<b>b</b>.
            comment = comment.replace("<p>", "");
            comment = comment.replace("</p>", "").trim();
            if (comment.isEmpty()) {
                continue;
            }
            newsItemEntity.setText(comment);
            newsItemEntity.setType(NewsItemEntity.Type.TEXT);
            newsItemList.add(newsItemEntity);
        }
        return newsItemList;
    }

}
