/*
 * Maps incoming finish data to a style type, and a style type to a new strategy. Every value that
 * determineStyleType returns has a case in createStyle, so the two calls can be chained.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights.finishstyle;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;

import java.util.List;

public class FinishStyleFactory {

    /**
     * Each call returns a fresh instance, so per-strategy state such as a cached list is not
     * shared. A null styleType makes the enum switch throw NullPointerException before reaching
     * default.
     */
    public static IFinishStyleStrategy createStyle(FinishStyleType styleType) {
        switch (styleType) {
            case SINGLE_VIDEO:
                return new SingleVideoStyleStrategy();
            case RECOMMEND_LIST:
                return new RecommendListStyleStrategy();
            case EMPTY:
                return new EmptyStyleStrategy();
            default:
                throw new IllegalArgumentException("Unknown style type: " + styleType);
        }
    }

    /**
     * Checks run in order. PEPlayerInfo wins first, and a List counts only when non-empty. An
     * empty ArrayList, null or any other object therefore yields EMPTY.
     */
    public static FinishStyleType determineStyleType(Object data) {
        PECommonUtils commonUtils = PECommonUtils.INSTANCE;
        if (data instanceof PEPlayerInfo) {
            return FinishStyleType.SINGLE_VIDEO;
        } else if (data instanceof List && !commonUtils.isListEmpty((List<?>) data)) {
            return FinishStyleType.RECOMMEND_LIST;
        }else {
            return FinishStyleType.EMPTY;
        }
    }

}
