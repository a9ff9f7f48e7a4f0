/*
 * Carries an event tag and position plus an optional child position, payload object, total-price
 * object and tag-type string, with a getter and setter for each.
 */
package com.ixsatro.mobile.video.event;

public class MessageEvent {
    public int getmChildPosition() {
        return mChildPosition;
    }

    public void setmChildPosition(int mChildPosition) {
        this.mChildPosition = mChildPosition;
    }

    /**
     * Fields a constructor does not set keep Java defaults: 0 for mChildPosition, and null for
     * obj, mToTalPrice and mTagType.
     */
    private String mTag;
    private int mPosition;
    private int mChildPosition;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    private Object obj;
    public MessageEvent(String mTag, int mPosition) {
        this.mTag = mTag;
        this.mPosition = mPosition;
    }

    public MessageEvent(String mTag, int mPosition, Object obj) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
    }

    /**
     * By overload resolution, a fourth argument declared as String selects the mTagType
     * constructor below, so a String total price must be typed as Object to reach this one.
     */
    public MessageEvent(String mTag, int mPosition, Object obj,Object mToTalPrice) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
        this.mToTalPrice = mToTalPrice;
    }

    public MessageEvent(String mTag, int mPosition, Object obj,String mTagType) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
        this.mTagType = mTagType;
    }

    /**
     * Only this constructor sets mChildPosition, and it takes the child position before obj.
     */
    public MessageEvent(String mTag, int mPosition, int mChildPosition, Object obj, String mTagType) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.mChildPosition = mChildPosition;
        this.obj = obj;
        this.mTagType = mTagType;
    }

    private Object mToTalPrice;

    public Object getmToTalPrice() {
        return mToTalPrice;
    }

    public void setmToTalPrice(Object mToTalPrice) {
        this.mToTalPrice = mToTalPrice;
    }

    public String getmTagType() {
        return mTagType;
    }

    public void setmTagType(String mTagType) {
        this.mTagType = mTagType;
    }

    private String mTagType;



    public String getmTag() {
        return mTag;
    }

    public void setmTag(String mTag) {
        this.mTag = mTag;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
