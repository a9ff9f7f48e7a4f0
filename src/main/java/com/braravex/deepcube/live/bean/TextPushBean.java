package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

/**
 * code: 成功返回码、
 * msg:	成功返回提示信息
 * Output：解析文字播报具体内容
 * Answered	解说员是否回应了用户
 * Has_next	是否还有话要说
 *
 */
public class TextPushBean extends BaseBean {

    /**
     * Stored as int flags, as received.
     */
    public int answered;
    public int has_next;
    public String link;
    public String sort;   //词库ID


    /**
     * 获取要播报的文字
     */
    public String getSpeakMsg() {

        return msg;
    }
}
