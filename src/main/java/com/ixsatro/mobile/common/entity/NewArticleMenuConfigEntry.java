package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Menu configuration. Unlike the response entities it does not extend SSBaseEntity, so it has no
 * base fields.
 */
public class NewArticleMenuConfigEntry implements Serializable {
    /** the channels a user has before choosing any */
    private List<ChannelBean> defaultMenuConfig;
    /**
     * The full channel list, kept apart from defaultMenuConfig; nothing here keeps the two in
     * step.
     */
    private List<ChannelBean> channelConfig;
    private List<NewArticleMenuConfigEntry.UrlConfigBean> urlConfig;

    public List<ChannelBean> getDefaultMenuConfig() {
        return defaultMenuConfig;
    }

    public void setDefaultMenuConfig(List<ChannelBean> defaultMenuConfig) {
        this.defaultMenuConfig = defaultMenuConfig;
    }

    public List<ChannelBean> getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(List<ChannelBean> channelConfig) {
        this.channelConfig = channelConfig;
    }

    public List<NewArticleMenuConfigEntry.UrlConfigBean> getUrlConfig() {
        return urlConfig;
    }

    public void setUrlConfig(List<NewArticleMenuConfigEntry.UrlConfigBean> urlConfig) {
        this.urlConfig = urlConfig;
    }

    /**
     * A channel, a group of channels, or a picture entry. The same type serves all three, told
     * apart by which fields are set.
     */
    public static class ChannelBean implements Serializable {
        private String channelId;
        private String keyId;
        private String name;
        private String type;
        /**
         * A string, not a boolean, so it is compared as text.
         */
        private String can_delete;
        /**
         * Ints default to 0 when the key is absent.
         */
        private int itemType;
        /**
         * Spelled as the JSON key, so correcting the name would stop it binding.
         */
        private int groupdOrder;
        /** The channels of a group, or the picture entries of a channel row. */
        private List<ChannelBean> subList;
        /**
         * Held apart from name; neither falls back to the other here.
         */
        private String channelName;
        private String banner;
        /** The ads that the channel's feed mixes in. */
        private UpdateAppEntity.DspAdsConfig dspAdsConfig;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCan_delete() {
            return can_delete;
        }

        public void setCan_delete(String can_delete) {
            this.can_delete = can_delete;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getGroupdOrder() {
            return groupdOrder;
        }

        public void setGroupdOrder(int groupdOrder) {
            this.groupdOrder = groupdOrder;
        }

        public List<ChannelBean> getSubList() {
            return subList;
        }

        public void setSubList(List<ChannelBean> subList) {
            this.subList = subList;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public UpdateAppEntity.DspAdsConfig getDspAdsConfig() {
            return dspAdsConfig;
        }

        public void setDspAdsConfig(UpdateAppEntity.DspAdsConfig dspAdsConfig) {
            this.dspAdsConfig = dspAdsConfig;
        }


        /** the entry's picture (a channel row of pictures) */
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Holds type, url and urlType, all kept as the text the server sends.
     */
    public static class UrlConfigBean implements Serializable {
        private String type;
        private String url;
        private String urlType;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlType() {
            return urlType;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

    }
}
