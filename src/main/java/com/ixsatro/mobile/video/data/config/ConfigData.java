/*
 * Shared constants for the data screens: string keys for first-level tabs (hot and three sports)
 * and second-level tabs, knockout stage codes, and int codes for the row kinds in ranking, country
 * and gender lists.
 */
package com.ixsatro.mobile.video.data.config;

public interface ConfigData {
    String DATA_TAB1_TYPE_HOT = "hot";
    String DATA_TAB1_TYPE_SOCCER = "soccer";
    String DATA_TAB1_TYPE_BASKETBALL = "basketball";
    String DATA_TAB1_TYPE_TENNIS = "tennis";


    String DATA_TAB2_TYPE_SCORE = "score";
    String DATA_TAB2_TYPE_CLUB = "club";
    String DATA_TAB2_TYPE_COUNTRY = "countryRank";
    String DATA_TAB2_TYPE_MENSINGLES = "menSingles";
    String DATA_TAB2_TYPE_WOMENSINGLES = "womenSingles";
    String DATA_TAB2_TYPE_MENTEAM = "menTeam";
    String DATA_TAB2_TYPE_WOMENTEAM = "womenTeam";
    String DATA_TAB2_TYPE_TEAM = "team";
    String DATA_TAB2_TYPE_PLAYER = "player";
    String DATA_TAB2_TYPE_PLAYER1 = "match";
    String DATA_TAB2_TYPE_ASSIST = "assist";
    String DATA_TAB2_TYPE_SHOOTER = "shooter";
    String DATA_TAB2_TYPE_COUNTRYRANK = "countryRank";
    String DATA_TAB2_TYPE_playerMarket = "playerMarket";

    /**
     * 决赛场
     */
    String TYPE_F="F";//决赛
    String TYPE_SF="SF";//半决赛
    String TYPE_QF="QF";//1/4 决赛
    String TYPE_R16="R16";//1/8 决赛
    String TYPE_R32="R32";//1/16 决赛
    String TYPE_3rd = "3rd";//第三名决赛


    /**
     * Content row codes use the 0x100 block and title codes the 0x200 block, with the
     * publication-time row at 0x203; keep every code distinct, since DataCountryRankingEntity rows
     * report one of them through getViewType.
     */
    int VIEW_TYPE_RANKING_CONTENT = 0x00000100;
    int VIEW_TYPE_COUNTRY_CONTENT = 0x00000101;
    int VIEW_TYPE_GENDER_CONTENT = 0x00000102;

    int VIEW_TYPE_RANKING_TITLE = 0x00000200;
    int VIEW_TYPE_COUNTRY_TITLE = 0x00000201;
    int VIEW_TYPE_GENDER_TITLE = 0x00000202;

    int VIEW_TYPE_PUB_TIME = 0x00000203;


}
