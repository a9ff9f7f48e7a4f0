/*
 * Plain holder for one row; the retention dialog fills only pic_url.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.bean;

public class RenewModuleBean {

    public String pic_url;

    public int type;
    public String title;
    public String des;
    public int redId;
}
