/*
 * Holds a request code constant.
 */
package com.iqiyi.psdk.base.constants;

/**
 * 请求码
 */

public class PBReqCodeConstant {
    public static final int REQUEST_CODE_FOR_SPORT_MERGE = 7000;
}
