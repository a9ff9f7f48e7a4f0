/*
 * Data holder for one customised barrage item, filled through setters and read by the task queues
 * and OverlayDanmuView. template, together with Loop, chooses the queue in PECustomizeDanmuTasks.
 * duration is counted down in seconds while an overlay item is shown. width, height and scale set
 * the overlay's size and top margin, rid becomes the view's tag, and closeAble controls the close
 * button.
 */
package com.ixsatro.ui.widget.customizeMove;

public class PECustomizeDanMuEntity {

    private String image;

    private String uri_android;

    private String landurl_android;

    /**
     * Lowered by one each second while the overlay is shown; a value of zero or less when shown
     * means it never hides on its own.
     */
    private int duration;

    private boolean closeAble;

    private boolean switchAble;

    /**
     * Base size, multiplied by 1.4 in landscape and then passed through the screen conversion in
     * OverlayDanmuView.
     */
    private int height;

    private int width;

    /**
     * Numeric text multiplied by the 30 or 45 dp base top margin of the overlay.
     */
    private String scale;

    /**
     * addTask drops any value other than 0 and 1.
     */
    private int template;//0:阻塞队列弹幕 1:浮层弹幕

    /**
     * Set as the overlay view's tag by setData.
     */
    private String rid;

    // 1:顶部 2:中部 3:底部
    private int Loop;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUri_android() {
        return uri_android;
    }

    public void setUri_android(String uri_android) {
        this.uri_android = uri_android;
    }

    public String getLandurl_android() {
        return landurl_android;
    }

    public void setLandurl_android(String landurl_android) {
        this.landurl_android = landurl_android;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCloseAble() {
        return closeAble;
    }

    public void setCloseAble(boolean closeAble) {
        this.closeAble = closeAble;
    }

    public boolean isSwitchAble() {
        return switchAble;
    }

    public void setSwitchAble(boolean switchAble) {
        this.switchAble = switchAble;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getLoop() {
        return Loop;
    }

    public void setLoop(int loop) {
        Loop = loop;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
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
}
