/*
 * Holds only constants: int tags and outcome values for logic results, and string codes whose
 * javadoc marks them as authorization failures of various kinds. Interface fields are implicitly
 * public static final, so they are read as BigCoreConstants.NAME or inherited by implementing
 * classes. Compare the string codes with equals rather than ==, since only literals are interned.
 */
package com.iqiyi.video.qyplayersdk.constants;

public interface BigCoreConstants
{
    int RESULT_CODE_FAIL = 0;

    int LOGIC_TYPE_DOLBY_EFFECT = 6;
    /**
     * Outcomes for a Dolby-effect result: 0 means not Dolby, 1 means Dolby.
     */
    int LOGIC_RESULT_NONE_DOLBY = 0;
    int LOGIC_RESULT_IS_DOLBY = 1;
    int LOGIC_TYPE_LOGIC_AUTH_BOSS_RESULT = 6;
    int LOGIC_TYPE_PLAY_LOGIC_VIP_STATE = 3;
    
    /** 鉴权失败-非法用户 */
    String PLAY_LOGIC_VIP_STATE_CODE_ILLEGAL = "Q00304";
    /** 鉴权失败-vip状态受限-用户账号处于临时封停状态 */
    String PLAY_LOGIC_VIP_STATE_CODE_BAN1 = "Q00311";
    /** 鉴权失败-vip状态受限-用户账号处于永久封停状态 */
    String PLAY_LOGIC_VIP_STATE_CODE_BAN2 = "Q00312";
 
    /** 鉴权失败，并发超限 */
    String PLAY_LOGIC_VIP_STATE_CODE_CONCURRENT_LIMIT = "A10001";
    /** 鉴权失败，并发超限 */
    String PLAY_LOGIC_VIP_STATE_CODE_CONCURRENT_LIMIT2 = "Q00501";

    /** 鉴权失败，并发封禁 */
    String PLAY_LOGIC_VIP_STATE_CODE_CONCURRENT_BAN = "A10002"; 
    /** 鉴权失败，并发封禁 */
    String PLAY_LOGIC_VIP_STATE_CODE_CONCURRENT_BAN2 = "A10004";

    //a11
    @Deprecated
    String PLAY_LOGIC_VIP_STATE_CODE_SHARE_MDEVIE_BAN = "A110004"; // 多设备 + 封禁
    /**
     * Deprecated codes still compile in as constants; each use only draws a compiler warning.
     */
    @Deprecated
    String PLAY_LOGIC_VIP_STATE_CODE_SHARE_MDEVIE_NOBAN = "A110005"; // 多设备 + 不封禁
    @Deprecated
    String PLAY_LOGIC_VIP_STATE_CODE_SHARE_NOMDEVIE_BAN = "A110006"; // 非多设备 + 封禁
    @Deprecated
    String PLAY_LOGIC_VIP_STATE_CODE_SHARE_NOMDEVIE_NOBAN = "A110007"; // 非多设备 + 不封禁

    //鉴权失败，并发超限限制码流版本，主屏金会
    String CONCURRENT_MAIN_VIP_GOLD = "Q00601";
    //鉴权失败，并发超限限制码流版本，非主屏金会
    String CONCURRENT_NOT_MAIN_VIP_GOLD = "Q00603";
    //鉴权失败，并发超限限制码流版本，非主屏非金会
    String CONCURRENT_NOT_MAIN_NOT_VIP_GOLD = "Q00604";
    //鉴权失败，并发超限限制码流版本，主屏学生
    String CONCURRENT_MAIN_VIP_STUDENT = "Q00605";
    //鉴权失败，并发超限限制码流版本，非主屏学生
    String CONCURRENT_NOT_MAIN_VIP_STUDENT = "Q00607";
    //鉴权失败，并发超限限制码流版本，主屏非金会
    String CONCURRENT_MAIN_NOT_VIP_GOLD = "Q00602";
    //鉴权失败，并发超限限制码流版本，主屏非学生
    String CONCURRENT_MAIN_NOT_VIP_STUDENT = "Q00606";
    //鉴权失败，并发超限限制码流版本，非主屏非学生
    String CONCURRENT_NOT_MAIN_NOT_VIP_STUDENT = "Q00608";

    /**
     * 前端屏蔽试看,对应one_jump字段
     * 仅云影院返回
     */
    String ERROR_CODE_CLOUD_CINEMA_NOT_SUPPORT_TRAIL = "Q00314";


}
