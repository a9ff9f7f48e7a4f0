/*
 * Builds video-menu routing parameters from a JSON string or a menu id, and reports which
 * parameter groups are filled. Both factories put the same value into menu0 and menu1, and return
 * null instead of an empty object when there is nothing to route. The three validity checks test
 * menu1 alone, the four sub-filters, or either one.
 */
package com.ixsatro.mobile.video.videocenter.entity;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.utils.StringUtils;

public class VideoRouterParams {
    private String menu0;
    private String menu1;

    private String season;
    private String team;
    private String rank;
    private String type;

    /**
     * Returns null for empty ext, for text that fastjson cannot parse (the exception is caught and
     * printed) and when menu1 is empty. For {"menu1":"m","team":"t"}, both menus become "m", team
     * becomes "t", and season, rank and type are read from absent keys as null.
     */
    public static VideoRouterParams parse(String ext) {
        if (!StringUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(ext);
                String menu1Param = jsonObject.getString("menu1");
                String menuIdParam = jsonObject.getString("menuId");
                //menu1为空时不生成参数
                if (!StringUtils.isEmpty(menu1Param)) {
                    VideoRouterParams params = new VideoRouterParams();
                    if (!StringUtils.isEmpty(menu1Param)) {
                        params.setMenu0(menu1Param);
                        params.setMenu1(menu1Param);
                    } else if (!StringUtils.isEmpty(menuIdParam)) {
                        params.setMenu0(menuIdParam);
                        params.setMenu1(menuIdParam);
                    }

                    // The sub-filters are copied as the JSON gives them, without checks, so any of
                    // them may be null here.
                    params.setSeason(jsonObject.getString("season"));
                    params.setTeam(jsonObject.getString("team"));
                    params.setRank(jsonObject.getString("rank"));
                    params.setType(jsonObject.getString("type"));

                    return params;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for an empty id; otherwise it sets only the two menu fields.
     */
    public static VideoRouterParams createWebisodeRouterParams(String menuId){

        if (StringUtils.isEmpty(menuId)){
            return null;
        }
        VideoRouterParams params = new VideoRouterParams();
        params.setMenu0(menuId);
        params.setMenu1(menuId);
        return  params;
    }


    public String getMenu0() {
        return menu0;
    }

    public void setMenu0(String menu0) {
        this.menu0 = menu0;
    }

    public String getMenu1() {
        return menu1;
    }

    public void setMenu1(String menu1) {
        this.menu1 = menu1;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * True when at least one of season, team, rank or type is non-empty; menu1 is ignored.
     */
    public boolean isSubParamsValid() {
        return !(StringUtils.isEmpty(season) && StringUtils.isEmpty(team) && StringUtils.isEmpty(rank) && StringUtils.isEmpty(type));
    }

    public boolean isHomeParamsValid() {
        return  !StringUtils.isEmpty(menu1);
    }

    /**
     * True when menu1 or any sub-filter is non-empty, so it holds whenever either check above
     * holds.
     */
    public boolean isHomeSubParamsValid() {
        return  !(StringUtils.isEmpty(menu1) && StringUtils.isEmpty(season)&& StringUtils.isEmpty(team)
                && StringUtils.isEmpty(rank) && StringUtils.isEmpty(type));
    }
}
