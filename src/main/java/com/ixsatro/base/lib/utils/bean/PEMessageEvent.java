/*
 * Event payload that carries a tag plus an optional position, child position, object, tag type,
 * extra and message text. Each constructor fills a different subset and leaves the rest null or 0.
 * Every field can be changed later through its setter.
 */
package com.ixsatro.base.lib.utils.bean;

/**
 * 消息事件载体
 */
public class PEMessageEvent {

    /** 标签 */
    private String mTag;

    /** 位置 */
    private int mPosition;

    /** 子位置 */
    private int mChildPosition;

    /** 载体对象 */
    private Object obj;

    /** 标签类型 */
    private String mTagType;

    /** 额外信息 */
    private Object mExtra;

    /** 消息文本 */
    private String msg;

    public PEMessageEvent(String mTag, int mPosition){
        this.mTag = mTag;
        this.mPosition = mPosition;
    }

    /**
     * msg is set only here or through setMsg.
     */
    public PEMessageEvent(String mTag, String msg){
        this.mTag = mTag;
        this.msg = msg;
    }

    public PEMessageEvent(String mTag,int mPosition, Object obj){
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
    }

    /**
     * A String second argument selects this constructor and an int selects the position ones, so
     * mPosition stays 0 here.
     */
    public PEMessageEvent(String mTag, String mTagType, Object obj){
        this.mTag = mTag;
        this.mTagType = mTagType;
        this.obj = obj;
    }

    /**
     * A String fourth argument, or a null literal, resolves to the more specific tagType overload
     * below, so a String extra must be cast to Object or set with setExtra.
     */
    public PEMessageEvent(String mTag, int mPosition, Object obj, Object mExtra) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
        this.mExtra = mExtra;
    }

    public PEMessageEvent(String mTag, int mPosition, Object obj, String mTagType) {
        this.mTag = mTag;
        this.mPosition = mPosition;
        this.obj = obj;
        this.mTagType = mTagType;
    }

    /**
     * The only constructor that sets mChildPosition; with any other it stays 0 until
     * setmChildPosition is called.
     */
    public PEMessageEvent(String tag, int position, int childPosition, Object obj, String tagType) {
        this.mTag = tag;
        this.mPosition = position;
        this.mChildPosition = childPosition;
        this.obj = obj;
        this.mTagType = tagType;
    }

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object mExtra) {
        this.mExtra = mExtra;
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

    public int getmChildPosition() {
        return mChildPosition;
    }

    public void setmChildPosition(int mChildPosition) {
        this.mChildPosition = mChildPosition;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
