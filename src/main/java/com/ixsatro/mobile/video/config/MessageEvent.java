/*
 * Mutable event object carrying a tag plus any mix of position, child position, payload, type tag,
 * extra object and message text. Each constructor fills a different subset; fields it skips keep
 * null or 0, and every field has a plain getter and setter.
 */
package com.ixsatro.mobile.video.config;

public class MessageEvent {

    private Object obj;
    private String mTagType;//可能需要传递不同的类型
    /**
     * Extra object set only by the four-argument constructor taking a second Object, or by its
     * setter.
     */
    private Object mToTalPrice;

    public MessageEvent(String mTag, int mPosition) {
        this.mTag = mTag;
        this.mPosition = mPosition;
    }

    /**
     * Position stays 0 here; only the message text accompanies the tag.
     */
    public MessageEvent(String mTag, String msg) {
        this.mTag = mTag;
        this.msg = msg;
    }

    public MessageEvent(String tag, int position, Object obj) {
        mTag = tag;
        mPosition = position;
        this.obj = obj;
    }

    public MessageEvent(String mTag, int mPosition, Object obj, Object mTotalObject) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
        this.mToTalPrice = mTotalObject;
    }

    public MessageEvent(String mTag, int mPosition, Object obj, String mType) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
        this.mTagType = mType;
    }

    /**
     * The only constructor that sets mChildPosition.
     */
    public MessageEvent(String mTag, int mPosition, int mChildPosition, Object obj, String mType) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.mChildPosition = mChildPosition;
        this.obj = obj;
        this.mTagType = mType;
    }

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

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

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

    /**
     * These fields are declared below the constructors that assign them, which Java allows since
     * field order does not limit use inside constructors.
     */
    private String mTag;
    private int mPosition;
    private int mChildPosition;

    public int getmChildPosition() {
        return mChildPosition;
    }

    public void setmChildPosition(int mChildPosition) {
        this.mChildPosition = mChildPosition;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
