/*
 * Plain settings holder for red packet limits, the quick and full red packet option lists,
 * explanation text and display time values; every field is public and set directly, with no
 * validation and no defaults beyond Java's 0 and null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class RedConfig implements Serializable {

    public int custom_common_red_min_amount_limit;

    public List<QuickRed> quickRed;
    public List<QuickRed> allRed;

    public int custom_red_min_amount_limit;
    public int custom_red_max_amount_limit;
    public int custom_red_min_count_limit;
    public int custom_red_max_count_limit;
    public String red_explain_text;
    public String red_show_time_amount;
    public int red_show_time_gt;
    public int red_show_time_lt;

    public static class QuickRed implements Serializable{
        public String bg_img;
        public String redContent;
        public int count;
        public int money;
        public int redType;//0拼手气红包, 1平均红包, 2定向红包
    }

}
