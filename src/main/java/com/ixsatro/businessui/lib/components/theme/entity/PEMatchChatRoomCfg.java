/*
 * Holds the key names used inside one skin map, plus three tables that map a match id, a league id
 * or a league type to such a skin map. PESkinEntity.getMatchSkin reads the tables in the order
 * match id, league id, league type, then the default league type. The chosen map is read through
 * these keys by PESkinEntity's getSkin, getColor and getColorList. A table may be null, which
 * getMatchSkin treats as having no entry.
 */
package com.ixsatro.businessui.lib.components.theme.entity;

import android.util.ArrayMap;

public class PEMatchChatRoomCfg {
	/**
	 * Keys into one skin map whose values are strings: colors for the color keys and pictures for
	 * the pic keys. In getDefaultSkin, the studio background and both RAGE2 entries hold two
	 * colors separated by ';', which getColorList splits.
	 */
	public final static String SKIN_K_THEME_BG_COLOR = "studioSubjectColor";   				// 背景底色
	public final static String SKIN_K_STUDIO_BG_PIC = "studioBgPic"; 					// 背景图
	public final static String SKIN_K_STUDIO_ENTRY_PIC = "studioEntryPicNew"; 			// 虚拟人像
	public final static String SKIN_K_STUDIO_BG_COLOR = "studioBgColor";				// 背景渐变色
	public final static String SKIN_K_STUDIO_SELECTED_BORDER_COLOR = "studioSlcBorderColor";			// 选中框颜色
	public final static String SKIN_K_STUDIO_UNSELECTED_BORDER_COLOR = "studioUnslcBorderColor";	    // 未选中框颜色
	public final static String SKIN_K_STUDIO_UNSELECTED_RAGE2_COLOR = "studioResultUnslcBgRange"; 	// 未选中渐变色
	public final static String SKIN_K_STUDIO_SELECTED_RAGE2_COLOR = "studioResultSlcBgRange"; 		// 选中渐变色
	public final static String SKIN_K_STUDIO_SELECTED_BG_COLOR = "studioSlcBgColor"; 		// 选中底色
	public final static String SKIN_K_STUDIO_UNSELECTED_BG_COLOR = "studioUnslcBgColor"; 	// 未选中底色
	public final static String SKIN_K_LEAGUELOGO_PIC = "leagueLogo"; 			// 赛事logo
	public final static String SKIN_K_HOMETEAMBGPIC = "homeTeamBgPic"; 			// 主队背景
	public final static String SKIN_K_GUESTTEAMBGPIC = "guestTeamBgPic"; 		// 客队背景
	public final static String SKIN_K_DEFAULTTEAMBGPIC = "defaultTeamBgPic"; 	// 默认背景

	//延迟讲解主题
	public final static String SKIN_K_DELAY_STUDIO_SLCBORDERCOLOR = "delayStudioSlcBorderColor";			// 选中框颜色
	public final static String SKIN_K_DELAY_STUDIO_UNSLCBORDERCOLOR = "delayStudioUnslcBorderColor";		// 未选中框颜色
	public final static String SKIN_K_DELAY_STUDIO_SLCBGCOLOR = "delayStudioSlcBgColor";					// 选中底色
	public final static String SKIN_K_DELAY_STUDIO_UNSLCBGCOLOR = "delayStudioUnslcBgColor";				// 未选中底色
	public final static String SKIN_K_DELAY_STUDIO_SLCBGRANGE = "delayStudioResultSlcBgRange"; 			// 选中渐变色
	public final static String SKIN_K_DELAY_STUDIO_UNSLCBGRANGE = "delayStudioResultUnslcBgRange"; 		// 未选中渐变色
	public final static String SKIN_K_DELAY_STUDIO_ENJOYING_TEXTCOLOR = "delayStudioEnjoyingTextColor";			// 文字颜色

	//阵型底图
	public final static String SKIN_K_LINEUPCOURT_PIC = "lineupCourtPic";	// 阵型底图
	//头像
	public final static String SKIN_K_HEAD_PIC = "headPic";// 头像


	/**
	 * League type key tried when the match's own league type has no entry in leagueTypePicCfg.
	 */
	public  final static String SKIN_DEF_LEAGUE_TYPE = "0";

	/**
	 * Outer key is a league type; each inner map is a whole skin keyed by the SKIN_K constants.
	 */
	private ArrayMap<String,ArrayMap<String, String>> leagueTypePicCfg;
	/**
	 * Outer key is a league id; this table takes priority over the league type table.
	 */
	private ArrayMap<String,ArrayMap<String, String>> leagueIdPicCfg;
	/**
	 * Outer key is a match id; this table is checked first, so it overrides both league tables.
	 */
	private ArrayMap<String,ArrayMap<String, String>> matchIdPicCfg;

	public ArrayMap<String, ArrayMap<String, String>> getLeagueTypePicCfg() {
		return leagueTypePicCfg;
	}

	public void setLeagueTypePicCfg(ArrayMap<String, ArrayMap<String, String>> leagueTypePicCfg) {
		this.leagueTypePicCfg = leagueTypePicCfg;
	}

	public ArrayMap<String, ArrayMap<String, String>> getLeagueIdPicCfg() {
		return leagueIdPicCfg;
	}

	public void setLeagueIdPicCfg(ArrayMap<String, ArrayMap<String, String>> leagueIdPicCfg) {
		this.leagueIdPicCfg = leagueIdPicCfg;
	}

	public ArrayMap<String, ArrayMap<String, String>> getMatchIdPicCfg() {
		return matchIdPicCfg;
	}

	public void setMatchIdPicCfg(ArrayMap<String, ArrayMap<String, String>> matchIdPicCfg) {
		this.matchIdPicCfg = matchIdPicCfg;
	}
}
