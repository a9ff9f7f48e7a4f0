/*
 * Writes card and page tracking logs to BLog only when a stored switch is on. The switch is read
 * once when the class loads, so later changes to the stored value are not seen unless switchOpen
 * is assigned directly.
 */
package org.velreren.basecore;

import org.velreren.android.corejar.bizlog.BLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

/**
 * @ Tools Intro:   卡埋点日志公共工具类
 */
public class CardPageLogReportUtils {

    public static final String MODULE_NAME_CARD = "CARD";
    public static final String MODULE_NAME_PAGE = "PAGE";
    public static final String PAGE_LOAD_STEP_1 = "s1";
    public static final String PAGE_LOAD_STEP_2 = "s2";
    public static final String PAGE_LOAD_STEP_3 = "s3";
    public static final String PAGE_LOAD_STEP_4 = "s4";
    public static final String PAGE_LOAD_STEP_5 = "s5";

    public static boolean switchOpen;

    static {
        int switchValue = SharedPreferencesFactory.get(QyContext.getAppContext(), "card_page_log", -1);
        // Only a stored value of 1 turns logging on; a missing key reads as -1, which leaves it
        // off.
        switchOpen = (1 == switchValue);
    }

    /**
     * Each argument is appended followed by a space, so ("a", 3) logs "a 3 ", and a null element
     * shows as "null"; a null array logs nothing.
     */
    public static void normalQYPageLog(String tag, Object... msg) {
        if (!switchOpen) return;
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object temp : msg) {
                sb.append(temp);
                sb.append(" ");
            }
            BLog.e(MODULE_NAME_PAGE, "CardPageLog " + tag, sb.toString());
        }
    }

    /**
     * Works the same as normalQYPageLog but logs under the card module name instead of the page
     * one.
     */
    public static void normalCardLog(String tag, Object... msg) {
        if (!switchOpen) return;
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object temp : msg) {
                sb.append(temp);
                sb.append(" ");
            }
            BLog.e(MODULE_NAME_CARD, "CardPageLog " + tag, sb.toString());
        }
    }
}
