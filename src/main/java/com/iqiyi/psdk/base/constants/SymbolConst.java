/*
 * Shared constants: separator symbols for key/value text, a default interval in milliseconds for
 * polling token status, and the result codes that the server returns for token and scan requests.
 */
package com.iqiyi.psdk.base.constants;

/**
 * 用于编码过程中的符号、状态定义的常量。
 */
public class SymbolConst {
    public static final String P_AND = "&";
    public static final String P_EQUAL = "=";
    public static final String P_STAR = "*";
    public static final String P_SPLIT = ",";

    /**
     * 更新token状态的轮询周期
     */
    public static final long POLLING_PERIOD_DEFAULT = 2000;

    /**
     * 接口请求结果
     */
    public static final String SERVER_SCAN_SUCCESS_CODE = "P01006";
    public static final String PSDK_TOKEN_ALREADY_USED = "P01005";
    public static final String PSDK_TOKEN_CANCEL_BY_USED = "P01007";
    public static final String PSDK_LACK_TOKEN = "A00102";
    public static final String INVALID_SCAN_CODE = "P00100";

}
