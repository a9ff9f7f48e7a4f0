package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class TableBean extends BaseBean{
    /*
        line	最大跨列数
        title	表的标题行,title数组的长度就是table列数
        items	表的数据行

        TableItemBean   球员名单+ 积分表
    * */

    public String type;
    /**
     * Each row should fill as many columns as title has entries.
     */
    public int line;
    public List<String> title;
    public List<TableItemBean> items;
}
