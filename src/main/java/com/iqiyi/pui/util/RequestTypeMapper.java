/*
 * Maps a business request code to a request type number. A positive result from the parent
 * mapper's base lookup wins. Otherwise a fixed switch chooses the value, and codes 6 and 9 also
 * depend on the current RegisterManager state.
 */
package com.iqiyi.pui.util;

import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.pui.util.PBRequestTypeMapper;

public class RequestTypeMapper extends PBRequestTypeMapper
{
    /**
     * 根据bizRequest获取对应的RequestType
     *
     * @param bizRequest
     * @return
     */
    public static int getRequestType(int bizRequest)
    {
        // Only a positive base type short-circuits; zero or a negative value falls through to the
        // switch below.
        int baseType = PBRequestTypeMapper.getBaseRequestType(bizRequest);
        if (baseType > 0)
        {
            return baseType;
        }

        switch (bizRequest)
        {
            case 3:
                return 18;
            case 141:
                return 33;
            case 6:
                // Because the comparison is written as "1".equals, a null device type gives 24
                // rather than throwing.
                if ("1".equals(RegisterManager.getInstance().getSetMdeviceType()))
                {
                    return 25;
                }
                else
                {
                    return 24;
                }
            case 7:
                return 4;
            case 8:
                return 2;
            case 9:
                // getVerifyPhone is read again for each branch. For example, 2 gives 28, 1 or 5
                // gives 24, 4 gives 30, and any unlisted value such as 0 gives 26.
                if (RegisterManager.getInstance().getVerifyPhone() == 2)
                {
                    return 28;
                }
                else if (RegisterManager.getInstance().getVerifyPhone() == 3)
                {
                    return 29;
                }
                else if (RegisterManager.getInstance().getVerifyPhone() == 1 ||
                        RegisterManager.getInstance().getVerifyPhone() == 5)
                {
                    return 24;
                }
                else if (RegisterManager.getInstance().getVerifyPhone() == 4)
                {
                    return 30;
                }
                else
                {
                    return 26;
                }
            case 10:
                return 22;
            case 11:
                return 6;
            case 12:
                return 5;
            case 13:
            case 130:
            case 131:
            case 132:
                return 32;
            case 14:
                // Code 14 shares type 33 with code 141 above.
                return 33;
            case 15:
                return 34;
            case 16:
                return 35;
            case 17:
                return 36;
            case 18:
            case 19:
                return 50;
            case 20:
            case 21:
                return 51;
            case 22:
                return 29;
            case 23:
                return 52;
            // Any code that is neither listed here nor resolved by the base mapper maps to 3.
            default:
                return 3;
        }
    }
}
