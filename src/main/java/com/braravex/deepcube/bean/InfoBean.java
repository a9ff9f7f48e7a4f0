package com.braravex.deepcube.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/**
 * One block of match intelligence: a title, the home and away support shares and one column of
 * items per side (index 0 home, 1 away).
 */
public class InfoBean extends BaseBean {
    private String title;
    /**
     * Support shares of the home and away side, as whole numbers.
     */
    private int shome_fav;
    private int saway_fav;
    /**
     * Expected to hold two entries, home at index 0 and away at index 1. It is null if the answer
     * lacks it.
     */
    private List<ColumnBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShome_fav() {
        return shome_fav;
    }

    public void setShome_fav(int shome_fav) {
        this.shome_fav = shome_fav;
    }

    public int getSaway_fav() {
        return saway_fav;
    }

    public void setSaway_fav(int saway_fav) {
        this.saway_fav = saway_fav;
    }

    public List<ColumnBean> getList() {
        return list;
    }

    public void setList(List<ColumnBean> list) {
        this.list = list;
    }

    /** Item texts of one side, with the link text and link of each. */
    public static class ColumnBean {
        /**
         * c, href_txt and href run in parallel: index i of each belongs to the same item.
         */
        private String[] c;
        private String[] href_txt;
        private String[] href;

        public String[] getC() {
            return c;
        }

        public void setC(String[] c) {
            this.c = c;
        }

        public String[] getHref_txt() {
            return href_txt;
        }

        public void setHref_txt(String[] href_txt) {
            this.href_txt = href_txt;
        }

        public String[] getHref() {
            return href;
        }

        public void setHref(String[] href) {
            this.href = href;
        }
    }
}
