/*
 * Home and away lists of FormatBean players, as held by FormationBean.player.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.ArrayList;

public class FormationPlayerBean extends BaseBean {
    public ArrayList<FormatBean> home;
    public ArrayList<FormatBean> away;
}
