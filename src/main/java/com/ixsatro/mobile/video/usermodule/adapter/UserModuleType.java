/*
 * Integer constants for module layout types, view sizes, a report type, user entry slots and
 * league ids, grouped by comment rather than by distinct ranges.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

public interface UserModuleType {

	/* 我的关注 **/
	public static final int M_USER_FOLLOW = 0;
	/* 头部模块 */
	public static final int M_L = 0;
	/**
	 * Values repeat across and within groups: M_USER_FOLLOW and M_L are both 0, as are
	 * VIEW_TYPE_SMALL and T_MY_MEMBER, so a bare int cannot tell which group it came from.
	 */
	public static final int M_P = 1;

    //-----------

	/* 底部双行模块 */
	public static final int M_AD = 2;
	/* 底部双行模块：三列结构*/
 	public static final int M_MEMBER_M = 3;
 	/* 底部模块：上下结构 */
	public static final int M_MEMBER_A = 4;
	/* 底部权益入口模块 */
	public static final int M_MEMBER_R = 6;
	/* 登录用户信息 */
	public static final int M_USER = 7;

    /* 底部模块 管理更多 */
    public static final int M_BOTTOM = 8;

    /* 工作台 */
    public static final int M_WORK_MANAGE = 9;

    public static final int M_MEMBER_HOR_SMALL = 10;
    public static final int M_MEMBER_HOR_BIG = 11;

    public static final int M_MEMBER_VER_4 = 12;
    public static final int M_MEMBER_VER_6 = 13;

    public static final int VIEW_TYPE_SMALL = 0;
    public static final int VIEW_TYPE_BIG = 1;

    /* 默认类型 */
	public static final int M_NO_MORE = -1;

	public static final int REPORT_TYPE_CONTENT_MANAGE = 1;

	public static final int T_MY_MEMBER = 0;//我的会员
	public static final int T_MY_WATCHING = 1;//我的关注
	public static final int T_MY_COUPON = 2;//我的加油券
	public static final int T_MY_TICKET = 3;//我的门票

    public static final int T_MY_WELFARE = 5;//我的福利

	/* LaLiga 的 联赛ID **/
	public static final int MATCH_LA_LIGA = 1;
	public static final int MATCH_EPL = 2;
	public static final int MATCH_GOLF = 3;
	public static final int MATCH_TENNIS = 4;
}
