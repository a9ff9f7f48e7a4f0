/*
 * Authorization result codes as strings, with two static helpers. One maps a code to a readable
 * remark; the other says whether the code counts as an authorization failure. Both use if-else
 * chains of equals, so matching is exact and case-sensitive. Null, blank and unlisted codes fall
 * through to a default. A00000 is the only success code. A new code must be added to both chains,
 * or it reads as unknown and as not a failure.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public interface BigCoreErrorCodeConstants {
    String A00000 = "A00000";// 鉴权成功，可以观看(包括试看、有权限 的观看)
    String Q00301 = "Q00301";// 参数错误
    String Q00304 = "Q00304";// 非法用户（未检测到合法的用户信息）（当内容不允许试看，或者试看以后）
    String Q00306 = "Q00306";// 密钥不正确
    String Q00307 = "Q00307";// 验证MD5失败
    String Q00302 = "Q00302";// 用户未登录
    String Q00305 = "Q00305";// 用户状态不可用
    String Q00310 = "Q00310";// 该用户没有观看当前专辑的权限（没有订购关系）
    String Q00311 = "Q00311";// 鉴权失败，用户账号处于 临时 封停状态
    String Q00312 = "Q00312";// 鉴权失败，用户账号处于 永久 封停状态
    String Q00313 = "Q00313";// cookie失效，需要重新登录
    String Q00314 = "Q00314";// 前端屏蔽试看，对应one_jump字段，仅云影院返回
    String Q00501 = "Q00501";// 鉴权失败，并发监控云端控制。
    String Q00503 = "Q00503";// 已登录用户：鉴权失败: 不允许试看
    String Q00504 = "Q00504";// 已登录用户：鉴权失败: 试看已结束
    String Q00505 = "Q00505";// 未登录用户：鉴权失败: 不允许试看
    String Q00506 = "Q00506";// 未登录用户：鉴权失败: 试看结束鉴
    String Q00508 = "Q00508";// 内容和平台不匹配，鉴权失败
    String Q00601 = "Q00601";// 节目未解锁
    String Q00701 = "Q00701";// 强制升级
    String Q00801 = "Q00801";// 区块链鉴权接口超时
    String Q00802 = "Q00802";// 区块链鉴权失败

    /**
     * 获取鉴权码具体错误
     */
    static String getRemarkByCode(String errorCode) {
        // Null or whitespace-only codes skip every comparison and reach the unknown remark at the
        // end.
        if (errorCode == null || errorCode.trim().isEmpty()) {
        } else {
            if (A00000.equals(errorCode)) {
                return "鉴权成功，可以观看(包括试看、有权限 的观看)";
            } else if (Q00301.equals(errorCode)) {
                return "参数错误";
            } else if (Q00304.equals(errorCode)) {
                return "非法用户（未检测到合法的用户信息）（当内容不允许试看，或者试看以后）";
            } else if (Q00306.equals(errorCode)) {
                return "密钥不正确";
            } else if (Q00307.equals(errorCode)) {
                return "验证MD5失败";
            } else if (Q00302.equals(errorCode)) {
                return "用户未登录";
            } else if (Q00305.equals(errorCode)) {
                return "用户状态不可用";
            } else if (Q00310.equals(errorCode)) {
                return "该用户没有观看当前专辑的权限（没有订购关系）";
            } else if (Q00311.equals(errorCode)) {
                return "鉴权失败，用户账号处于 临时 封停状态";
            } else if (Q00312.equals(errorCode)) {
                return "鉴权失败，用户账号处于 永久 封停状态";
            } else if (Q00313.equals(errorCode)) {
                return "cookie失效，需要重新登录";
            } else if (Q00314.equals(errorCode)) {
                return "前端屏蔽试看，对应one_jump字段，仅云影院返回";
            } else if (Q00501.equals(errorCode)) {
                return "鉴权失败，并发监控云端控制。";
            } else if (Q00503.equals(errorCode)) {
                return "已登录用户：鉴权失败: 不允许试看";
            } else if (Q00504.equals(errorCode)) {
                return "已登录用户：鉴权失败: 试看已结束";
            } else if (Q00505.equals(errorCode)) {
                return "未登录用户：鉴权失败: 不允许试看";
            } else if (Q00506.equals(errorCode)) {
                return "未登录用户：鉴权失败: 试看结束鉴";
            } else if (Q00508.equals(errorCode)) {
                return "内容和平台不匹配，鉴权失败";
            } else if (Q00601.equals(errorCode)) {
                return "节目未解锁";
            } else if (Q00701.equals(errorCode)) {
                return "强制升级";
            } else if (Q00801.equals(errorCode)) {
                return "区块链鉴权接口超时";
            } else if (Q00802.equals(errorCode)) {
                return "区块链鉴权失败";
            }
        }
        // Reached for blank input and for any code not listed, for example "q00301" in lower case,
        // because the comparison is exact.
        return "未知错误";
    }

    /**
     * 获取鉴权码对应错误类型
     *
     * @return true:属于鉴权失败类型   false：其他
     */
    static boolean isAuthFailedType(String errorCode) {
        // Blank input returns false, the same result as the success code A00000.
        if (errorCode == null || errorCode.trim().isEmpty()) {
        } else {
            // The success code is not a failure type.
            if (A00000.equals(errorCode)) {
                return false;
            } else if (Q00301.equals(errorCode)) {
                return false;
            } else if (Q00304.equals(errorCode)) {
                return true;
            } else if (Q00306.equals(errorCode)) {
                return true;
            } else if (Q00307.equals(errorCode)) {
                return true;
            } else if (Q00302.equals(errorCode)) {
                return true;
            } else if (Q00305.equals(errorCode)) {
                return true;
            } else if (Q00310.equals(errorCode)) {
                return true;
            } else if (Q00311.equals(errorCode)) {
                return true;
            } else if (Q00312.equals(errorCode)) {
                // Q00313 has a remark above but no branch here, so it reaches the final false.
                return true;
            } else if (Q00314.equals(errorCode)) {
                return false;
            } else if (Q00501.equals(errorCode)) {
                return true;
            } else if (Q00503.equals(errorCode)) {
                return true;
            } else if (Q00504.equals(errorCode)) {
                return true;
            } else if (Q00505.equals(errorCode)) {
                return true;
            } else if (Q00506.equals(errorCode)) {
                return true;
            } else if (Q00508.equals(errorCode)) {
                return true;
            } else if (Q00601.equals(errorCode)) {
                // Q00601, Q00701, Q00801 and Q00802 all return false.
                return false;
            } else if (Q00701.equals(errorCode)) {
                return false;
            } else if (Q00801.equals(errorCode)) {
                return false;
            } else if (Q00802.equals(errorCode)) {
                return false;
            }
        }
        // Default for blank or unlisted codes.
        return false;
    }
}
