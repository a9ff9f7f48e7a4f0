/*
 * Names each authorization result code as a string constant equal to its own name, and offers two
 * static lookups over them. isAuthFailedType answers true for a fixed subset of the codes and
 * false for the rest, while getRemarkByCode returns a fixed Chinese description per code. Both
 * walk the same if-else chain and treat null, blank and unlisted codes alike, returning false and
 * the unknown-error text respectively.
 */
package com.iqiyi.video.qyplayersdk.constants;

public interface BigCoreErrorCodeConstants
{
    /** 鉴权成功，可以观看(包括试看、有权限 的观看) */
    String A00000 = "A00000";
    /** 参数错误 */
    String Q00301 = "Q00301";
    /** 非法用户（未检测到合法的用户信息）（当内容不允许试看，或者试看以后） */
    String Q00304 = "Q00304";
    /** 密钥不正确 */
    String Q00306 = "Q00306";
    /** 验证md5失败 */
    String Q00307 = "Q00307";
    /** 用户未登录 */
    String Q00302 = "Q00302";
    /** 用户状态不可用 */
    String Q00305 = "Q00305";
    /** 该用户没有观看当前专辑的权限（没有订购关系）*/
    String Q00310 = "Q00310";
    /**
     * Has no javadoc, but isAuthFailedType counts it as a failure and getRemarkByCode describes it
     * like the others.
     */
    String Q00313 = "Q00313";// cookie失效，需要重新登录
    /** 前端屏蔽试看，对应one_jump字段，仅云影院返回*/
    String Q00314 = "Q00314";
    /** 鉴权失败，并发监控云端控制 */
    String Q00501 = "Q00501";
    /** 已登录用户：鉴权失败: 不允许试看 */
    String Q00503 = "Q00503";
    /** 已登录用户：鉴权失败: 试看已结束 */
    String Q00504 = "Q00504";
    /** 未登录用户：鉴权失败: 不允许试看 */
    String Q00505 = "Q00505";
    /** 未登录用户：鉴权失败: 试看结束 */
    String Q00506 = "Q00506";
    /** 内容和平台不匹配，鉴权失败 */
    String Q00508 = "Q00508";
    /** 鉴权失败，用户账号处于临时封停状态 */
    String Q00311 = "Q00311";
    /** 鉴权失败，用户账号处于永久封停状态 */
    String Q00312 = "Q00312";

    /** 强制升级 */
    String Q00701 = "Q00701";
    /** 节目未解锁 */
    String Q00601 = "Q00601";
    /** 区块链鉴权接口超时 */
    String Q00801 = "Q00801";
    /** 区块链鉴权失败 */
    String Q00802 = "Q00802";

    /**
     * True only for Q00310, Q00311, Q00312, Q00313, Q00503, Q00504, Q00505, Q00506 and Q00508;
     * other listed codes such as A00000 or Q00501 give false, as an unknown code would. Matching
     * uses equals on the untrimmed value, so " Q00310" passes the blank check but matches nothing
     * and yields false.
     */
    static boolean isAuthFailedType(String code)
    {
    	// trim only decides blankness; whitespace-only input returns false here before any
    	// comparison.
    	if(code == null || code.trim().isEmpty())
    		return false;
        // Branches returning false give the same answer as the final return; moving a code into
        // the true set means flipping its branch here.
        if (A00000.equals(code))
 
            return false;
        else if (Q00301.equals(code))
            
            return false;
        else if (Q00304.equals(code))
            
            return false;
        else if (Q00306.equals(code))
            
            return false;
        else if (Q00307.equals(code))
            
            return false;
        else if (Q00302.equals(code))
            
            return false;
        else if (Q00305.equals(code))
            
            return false;
        else if (Q00310.equals(code))
            
            return true;
        else if (Q00311.equals(code))
            
            return true;
        else if (Q00312.equals(code))
            
            return true;
        else if (Q00313.equals(code))
            
            return true;
        else if (Q00314.equals(code))
            
            return false;
        else if (Q00501.equals(code))
            
            return false;
        else if (Q00503.equals(code))
            
            return true;
        else if (Q00504.equals(code))
            
            return true;
        else if (Q00505.equals(code))
            
            return true;
        else if (Q00506.equals(code))
            
            return true;
        else if (Q00508.equals(code))
            
            return true;
        else if (Q00601.equals(code))
            
            return false;
        else if (Q00701.equals(code))
            
            return false;
        else if (Q00801.equals(code))
            
            return false;
        else if (Q00802.equals(code))
            
            return false;

        // Reached for any code not listed above, e.g. "A10001", which therefore does not count as
        // failed.
        return false;
    }

    /**
     * Texts mostly match each constant's javadoc wording; for Q00313 this method is the only place
     * its description appears.
     */
    static String getRemarkByCode(String code)
    {
    	// Null or blank input gets the same fallback text as an unlisted code.
    	if(code == null || code.trim().isEmpty())
 
            return "未知错误";
        if (A00000.equals(code))
 
            return "鉴权成功，可以观看(包括试看、有权限 的观看)";
        else if (Q00301.equals(code))
            
            return "参数错误";
        else if (Q00304.equals(code))
            
            return "非法用户（未检测到合法的用户信息）（当内容不允许试看，或者试看以后）";
        else if (Q00306.equals(code))
            
            return "密钥不正确";
        else if (Q00307.equals(code))
            
            return "验证MD5失败";
        else if (Q00302.equals(code))
            
            return "用户未登录";
        else if (Q00305.equals(code))
            
            return "用户状态不可用";
        else if (Q00310.equals(code))
            
            return "该用户没有观看当前专辑的权限（没有订购关系）";
        else if (Q00311.equals(code))
            
            return "鉴权失败，用户账号处于 临时 封停状态";
        else if (Q00312.equals(code))
            
            return "鉴权失败，用户账号处于 永久 封停状态";
        else if (Q00313.equals(code))
            
            return "cookie失效，需要重新登录";
        else if (Q00314.equals(code))
            
            return "前端屏蔽试看，对应one_jump字段，仅云影院返回";
        else if (Q00501.equals(code))
            
            return "鉴权失败，并发监控云端控制。";
        else if (Q00503.equals(code))
            
            return "已登录用户：鉴权失败: 不允许试看";
        else if (Q00504.equals(code))
            
            return "已登录用户：鉴权失败: 试看已结束";
        else if (Q00505.equals(code))
            
            return "未登录用户：鉴权失败: 不允许试看";
        else if (Q00506.equals(code))
            
            return "未登录用户：鉴权失败: 试看结束鉴";
        else if (Q00508.equals(code))
            
            return "内容和平台不匹配，鉴权失败";
        else if (Q00601.equals(code))
            
            return "节目未解锁";
        else if (Q00701.equals(code))
            
            return "强制升级";
        else if (Q00801.equals(code))
            
            return "区块链鉴权接口超时";
        else if (Q00802.equals(code))
            
            return "区块链鉴权失败";

        // Fallback for any unlisted code, e.g. "A10002".
        return "未知错误";
    }
}
