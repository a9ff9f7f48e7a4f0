package com.ixsatro.mobile.video.paymodule.entity;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Order query after a payment (加价购): the gift bags the order brings, entity ones and virtual ones
 * in separate lists, and the page a tap opens.
 */
public class OrderSuccessEntity extends SSBaseEntity {
    private ResData resData;

    public ResData getResData() {
        return resData;
    }

    public void setResData(ResData resData) {
        this.resData = resData;
    }

    public static class ResData {
        private String jumpUrl;
        private List<OrderGiftBag> entity;
        private List<OrderGiftBag> virtual;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        /**
         * entity and virtual have setters only; they are read through the title methods.
         */
        public void setEntity(List<OrderGiftBag> entity) {
            this.entity = entity;
        }

        public void setVirtual(List<OrderGiftBag> virtual) {
            this.virtual = virtual;
        }

        /**
         * The entity gift bags' titles, one a line; empty when there are none.
         */
        public String getEntityTitles() {
            return joinTitles(entity);
        }

        /**
         * The virtual gift bags' titles, one a line; empty when there are none.
         */
        public String getVirtualTitles() {
            return joinTitles(virtual);
        }

        private static String joinTitles(List<OrderGiftBag> bags) {
            StringBuilder sb = new StringBuilder();
            if (bags != null) {
                for (OrderGiftBag bag : bags) {
                    // Null bags and empty titles are skipped, so no blank lines appear: titles
                    // "A", null, "" and "B" give "A\nB".
                    if (bag == null || TextUtils.isEmpty(bag.getTitle())) {
                        continue;
                    }
                    // The newline goes only between titles, never after the last.
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(bag.getTitle());
                }
            }
            // A null or empty list, or one without titles, gives "".
            return sb.toString();
        }
    }

    public static class OrderGiftBag {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
