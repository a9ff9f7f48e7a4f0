/*
 * Match guide card with an image, title, content and keyword.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class MatchGuideBean extends BaseBean {
    public String img;
    public String title;
    public String content;
    public String keyword;

}
