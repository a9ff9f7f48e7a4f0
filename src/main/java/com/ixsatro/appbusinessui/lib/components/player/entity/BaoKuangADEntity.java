/*
 * Describes an ad response: RetData carries a request id, a list of AdmBean slots, skip, badge and
 * sound flags, skip text and two durations. Each AdmBean pairs a closed flag with one CreativeBean
 * holding a template code, URL lists for impressions, clicks, images and video, and landing,
 * deeplink and text fields. All fields are public and read or written directly, with no accessors.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.IPEEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaoKuangADEntity extends IPEBaseEntity implements Serializable {
    public RetData retData;

    public static class AdmBean {
        /**
         * Tracked per slot and false at creation, so one slot can be closed while others in the
         * same list stay open.
         */
        public boolean adClosed = false;
        public BaoKuangADEntity.CreativeBean creative;
    }

    public static class RetData implements IPEEntity {
        public String rid;
        /**
         * Starts as an empty list, so iterating is safe unless something assigns null to it.
         */
        public List<AdmBean> adm = new ArrayList<>();
        public boolean skip;
        public boolean needAdBadge;
        /**
         * Defaults to true, so a response that never sets it reads as sound on.
         */
        public boolean sound = true;
        public String skiptext;
        public int skip_duration;
        public int duration;
    }

    public static class CreativeBean {
        public int template;
        /**
         * Each URL list starts empty rather than null, so callers can loop over imp, clk, img and
         * video without a null check unless one is replaced with null.
         */
        public List<String> imp = new ArrayList<>();
        public List<String> clk = new ArrayList<>();
        public List<String> img = new ArrayList<>();
        public List<String> video = new ArrayList<>();
        public String landurl;
        public String deeplink;
        public String landtext;
        public String download;
        public String uri;
        public String title;
        public String subtitle;
        public String ext;
        public boolean isFirstImp;//是否已经上报过第一个开屏
        public boolean needAdBadge;
        public int duration;
    }
}
