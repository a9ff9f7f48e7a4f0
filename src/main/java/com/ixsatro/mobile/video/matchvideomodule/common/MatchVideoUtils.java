/*
 * Provides static helpers for the match-video screens. They parse JSON with fastjson into list or
 * detail beans, copy jump-ad copy text from a play-info bean into an AdJumpCopyEntity, and resolve
 * which tab index to select. One tab lookup searches the global SSApplication.matchDataConfig
 * list, and the other searches the filter tabs supplied by TabFragmentUtils. Parse failures give
 * null and lookup misses give 0, so callers must handle both defaults.
 */
package com.ixsatro.mobile.video.matchvideomodule.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.cms.JumpAdCopyBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;

import java.util.List;

public class MatchVideoUtils {

    /**
     * Returns null, not an empty list, when fastjson throws on malformed input.
     */
    public static List<RetDataBean> JsonToArray(String articleListStr) {
        try {
            return JSON.parseArray(articleListStr,RetDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static GameLiveEntity.RetDataBean.DataBean JsonToObj(String json) {
        try {
            return JSON.parseObject(json, GameLiveEntity.RetDataBean.DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always returns a new entity. When the bean or its jump-ad copy is null, the copy fields are
     * left unset.
     */
    public static AdJumpCopyEntity convertJumpAdCopyBean(PlayInfoBean playInfoBean) {
        AdJumpCopyEntity adJumpCopyEntity = new AdJumpCopyEntity();
        if (playInfoBean != null && playInfoBean.getJumpAdCopy() != null) {
            JumpAdCopyBean jumpAdCopyBean = playInfoBean.getJumpAdCopy();
            adJumpCopyEntity.setCopy_android(jumpAdCopyBean.getCopy_android());
            adJumpCopyEntity.setCopy_vip(jumpAdCopyBean.getCopy_vip());
        }
        return adJumpCopyEntity;
    }

    /**
     * Maps tabType "2" to a "view" entry, "1" to "comment" and "0" to "events", and returns the
     * index of the first entry with that type. Example: types [events, view, comment] with tabType
     * "1" gives 2. Any other tabType, or no match, gives 0.
     */
    public static int getCurrentItem(String tabType) {
        int position = 0;
        if (SSApplication.matchDataConfig != null) {
            for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                String CTabType = SSApplication.matchDataConfig.get(i).getType();
                if (!TextUtils.isEmpty(CTabType)) {
                    switch (CTabType) {
                        case "view":
                            if ("2".equals(tabType)) {
                                return i;
                            }
                            break;
                        case "comment":
                            if ("1".equals(tabType)) {
                                return i;
                            }
                            break;
                        case "events":
                            if ("0".equals(tabType)) {
                                return i;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return position;
    }

    /**
     * Returns true only for "1" or "0". Null and any other string give false.
     */
    public static boolean isRecLotteryEnable(String lotteryEnable) {
        if ("1".equals(lotteryEnable) || "0".equals(lotteryEnable)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the overload above, this returns the matching config's own position value rather than
     * its list index.
     */
    public static int getCurrentItem(TabFragmentUtils tabFragmentUtils, String state) {
        int position = 0;
        if (tabFragmentUtils == null || tabFragmentUtils.getLiveTabFilterTab() == null) {
            return position;
        }
        // States other than "0", "1" or "2", including null, fall back to "state_0".
        String CState = "0".equals(state) ? "state_" + "0" : "1".equals(state) ? "state_" + "1" : "2".equals(state) ? "state_" + "2" : "state_" + "0";
        List<UpdateAppEntity.JsonConfig> jsonConfigList = tabFragmentUtils.getLiveTabFilterTab();
        // Returns the position of the first non-null config whose flag for the chosen state equals
        // "1". Example: with state "2", the first config where getState_2() is "1" supplies the
        // result. If none matches, the result is 0.
        for (UpdateAppEntity.JsonConfig jsonConfig : jsonConfigList) {
            switch (CState) {
                case "state_1":
                    if (jsonConfig != null && "1".equals(jsonConfig.getState_1())) {
                        return jsonConfig.getPosition();
                    }
                    break;
                case "state_2":
                    if (jsonConfig != null && "1".equals(jsonConfig.getState_2())) {
                        return jsonConfig.getPosition();
                    }
                    break;
                default:
                    if (jsonConfig != null && "1".equals(jsonConfig.getState_0())) {
                        return jsonConfig.getPosition();
                    }
                    break;
            }
        }
        return position;
    }

}
