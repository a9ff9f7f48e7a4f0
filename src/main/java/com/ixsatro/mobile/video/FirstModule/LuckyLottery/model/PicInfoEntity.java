package com.ixsatro.mobile.video.FirstModule.LuckyLottery.model;

/**
 * A picture of the lottery page with its size (fastjson maps the page's *PicUrlAppV2 blocks).
 */
public class PicInfoEntity {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "PicInfoEntity{url='" + url + "', width=" + width + ", height=" + height + "}";
    }
}
