/*
 * Holds live-room operating settings as public fields: two display strings and three interaction
 * ad slots, each with an id, icon, title, type, action, update time and a JumpBean target.
 * JumpBean bundles five cms beans. Every nested type is Serializable, so the whole object can go
 * through Java serialization.
 */
package com.ixsatro.mobile.common.entity.match;

import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;

import java.io.Serializable;

public class LivingOperatingInfo implements Serializable {

    public String ad1_display;
    /**
     * Slots 1 and 3 use InteractionAdConfig1Bean and slot 2 uses InteractionAdConfig2Bean, two
     * types with the same fields.
     */
    public InteractionAdConfig1Bean interactionAdConfig_3;
    public InteractionAdConfig2Bean interactionAdConfig_2;
    public InteractionAdConfig1Bean interactionAdConfig_1;
    public String ad2_display;

    public static class InteractionAdConfig1Bean implements Serializable{

        public String id;
        public JumpBean jump;
        public String icon;
        public String updateTime;
        public String type;
        public String action;
        public String title;
    }

    public static class InteractionAdConfig2Bean implements Serializable{

        public String id;
        public JumpBean jump;
        public String icon;
        public String updateTime;
        public String type;
        public String action;
        public String title;
    }

    public static class JumpBean implements Serializable{

        public OtherInfoBean otherInfo;
        public SpecialBaseInfoBean specialBaseInfo;
        public CommonBaseInfoBean commonBaseInfo;
        public PicInfoBean picInfo;
        public JumpInfoBean jumpInfo;
    }
}
