/*
 * Startup payload: the strings tk and tsb, plus an HtmlBean holding page strings and the help
 * page's update time.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;
import com.braravex.deepcube.util.MyDateUtils;

public class InitBean extends BaseBean {

    public String tk;

    public String tsb;

    public HtmlBean html;


    public static class HtmlBean {

        public String about;
        public String disclaimer;
        public String help;
        public String news_details;
        public String download; //下载TV版的二维码信息
        public long help_updated_at; //秒

        /**
         * Formats the millisecond value from getHelpUpdateMillis as yyyyMMdd through MyDateUtils.
         */
        public String getHelpUpdateTime() {
            return MyDateUtils.getDate2String(getHelpUpdateMillis(), "yyyyMMdd");
        }

        /**
         * Converts seconds to milliseconds in long arithmetic; for example, 90 becomes 90000.
         */
        public long getHelpUpdateMillis() {
            return help_updated_at * 1000;
        }

    }
}
