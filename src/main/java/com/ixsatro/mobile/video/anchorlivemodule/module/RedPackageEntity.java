/*
 * Public-field holder for one red envelope. Every field is a String except red_type, an int that
 * is 0 until assigned.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

/**
 * 红包
 */
public class RedPackageEntity {

    public String red_id;
    public String channel;
    public String red_count;
    public String red_name;
    public String red_camp_name;
    public String red_camp_icon;
    public int red_type;
    public String red_amount;
    public String can_grab_camp;
    public String content;

}
