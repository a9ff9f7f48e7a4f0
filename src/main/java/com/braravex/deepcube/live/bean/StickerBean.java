/*
 * Holds a single list of strings on top of BaseBean.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class StickerBean extends BaseBean {
    public List<String> list;
}
