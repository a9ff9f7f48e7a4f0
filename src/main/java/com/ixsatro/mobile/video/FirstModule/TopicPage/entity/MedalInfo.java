package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

/**
 * One row of the medal table (fastjson maps the items of the module's "list"): rank, region,
 * its flag and the gold, silver, bronze and total counts.
 */
public class MedalInfo {
    /**
     * The field names are the JSON keys fastjson binds through these accessors, so renaming a
     * field or accessor breaks the mapping. total is read from the data, never summed here.
     */
    private int position;//排名
    private String nameZH;//国家/地区名
    private String logo;//旗帜
    private boolean china;//是否中国
    private int gold;//金牌数
    private int silver;//银牌数
    private int copper;//铜牌数
    private int total;//总数

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNameZH() {
        return nameZH;
    }

    public void setNameZH(String nameZH) {
        this.nameZH = nameZH;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isChina() {
        return china;
    }

    public void setChina(boolean china) {
        this.china = china;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getSilver() {
        return silver;
    }

    public void setSilver(int silver) {
        this.silver = silver;
    }

    public int getCopper() {
        return copper;
    }

    public void setCopper(int copper) {
        this.copper = copper;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
