/*
 * Serializable holder with four numbered slots, each pairing a display string with an
 * InteractionInfo config. InteractionInfo carries an id, title, icon, type and action, plus a
 * JumpBean whose only content is a common base info block. The classes hold only plain accessors
 * with no validation, so every field may be null and is stored exactly as given.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity;

import java.io.Serializable;

/**
 * 智能广告的模版
 */

public class PELivingOperatingInfoBean implements Serializable {
    /**
     * Raw strings with no parsing or defaults here. Callers decide what each value means.
     */
    private String ad1_display;
    private String ad2_display;
    private String ad3_display;
    private String ad4_display;
    /**
     * Slots 2 and 4 use field names that begin with a capital letter. Java serialization writes
     * field names into the stream, so renaming these fields breaks reading data stored under the
     * old names.
     */
    private InteractionInfo interactionAdConfig_1;
    private InteractionInfo InteractionAdConfig_2;
    private InteractionInfo interactionAdConfig_3;
    private InteractionInfo InteractionAdConfig_4;

    public String getAd1_display() {
        return ad1_display;
    }

    public void setAd1_display(String ad1_display) {
        this.ad1_display = ad1_display;
    }

    public String getAd2_display() {
        return ad2_display;
    }

    public void setAd2_display(String ad2_display) {
        this.ad2_display = ad2_display;
    }

    public String getAd3_display() {
        return ad3_display;
    }

    public void setAd3_display(String ad3_display) {
        this.ad3_display = ad3_display;
    }

    public String getAd4_display() {
        return ad4_display;
    }

    public void setAd4_display(String ad4_display) {
        this.ad4_display = ad4_display;
    }

    public InteractionInfo getInteractionAdConfig_1() {
        return interactionAdConfig_1;
    }

    public void setInteractionAdConfig_1(InteractionInfo interactionAdConfig_1) {
        this.interactionAdConfig_1 = interactionAdConfig_1;
    }

    public InteractionInfo getInteractionAdConfig_2() {
        return InteractionAdConfig_2;
    }

    public void setInteractionAdConfig_2(InteractionInfo interactionAdConfig_2) {
        InteractionAdConfig_2 = interactionAdConfig_2;
    }

    public InteractionInfo getInteractionAdConfig_3() {
        return interactionAdConfig_3;
    }

    public void setInteractionAdConfig_3(InteractionInfo interactionAdConfig_3) {
        this.interactionAdConfig_3 = interactionAdConfig_3;
    }

    public InteractionInfo getInteractionAdConfig_4() {
        return InteractionAdConfig_4;
    }

    public void setInteractionAdConfig_4(InteractionInfo interactionAdConfig_4) {
        InteractionAdConfig_4 = interactionAdConfig_4;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer
     * PELivingOperatingInfoBean.
     */
    public static class InteractionInfo implements Serializable {
        private String id;
        private String title;
        private String icon;
        private String type;
        private String action;
        private JumpBean jump;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public JumpBean getJump() {
            return jump;
        }

        public void setJump(JumpBean jump) {
            this.jump = jump;
        }

        /**
         * Non-static inner class. Each JumpBean holds a hidden reference to its enclosing
         * InteractionInfo, can only be created through one, and serializes that InteractionInfo
         * along with itself.
         */
        public class JumpBean implements Serializable {

            private PECommonBaseInfoEntity commonBaseInfo;

            public PECommonBaseInfoEntity getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(PECommonBaseInfoEntity commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }
        }
    }
}
