/*
 * A recommendation id and title; allowAnim starts true under both constructors.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class LiveRecommendBean extends BaseBean{
    public int id;
    public String title;

    public boolean allowAnim = true;   //首次绘制allow

    public LiveRecommendBean() {
    }

    public LiveRecommendBean(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
