package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/** Expert studio rooms of a match (streamers) with the room's entry and dialog configuration. */
public class NamiLiveRoomEntity extends SSBaseEntity {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * Compared by isNamiListType, not used on its own.
         */
        private String listType;
        private List<NamiStreamer> streamerList;
        private NamiLiveRoomConfig config;

        public String getListType() {
            return listType;
        }

        public void setListType(String listType) {
            this.listType = listType;
        }

        public List<NamiStreamer> getStreamerList() {
            return streamerList;
        }

        public void setStreamerList(List<NamiStreamer> streamerList) {
            this.streamerList = streamerList;
        }

        public NamiLiveRoomConfig getConfig() {
            return config;
        }

        public void setConfig(NamiLiveRoomConfig config) {
            this.config = config;
        }
        /** listType of a room list whose streamers are expert studios. */
        public static final String LIST_TYPE_NAMI = "nami";

        public boolean isNamiListType() {
            // Case-insensitive, and false when listType is null.
            return LIST_TYPE_NAMI.equalsIgnoreCase(listType);
        }

        public boolean hasStreamer() {
            // A null list and an empty list both count as no streamer.
            return streamerList != null && !streamerList.isEmpty();
        }

        /** The first streamer flagged default, else the first one; null without streamers. */
        public NamiStreamer getDefaultStreamer() {
            if (!hasStreamer()) {
                return null;
            }
            for (NamiStreamer streamer : streamerList) {
                // Null entries are skipped here, but the fallback returns entry 0 as it is, null
                // included.
                if (streamer != null && streamer.isDefault()) {
                    return streamer;
                }
            }
            return streamerList.get(0);
        }
    }

    /** One expert studio. status holds the unified value of NamiStreamerStatus (as the CMS sends it); setStatus takes a raw IM value and maps it. */
    public static class NamiStreamer implements Serializable {
        private String streamerId;
        private String roomId;
        private String nickName;
        private String avator;
        private String tag;
        private String hostUrl;
        private String articleListUrl;
        /**
         * startTime and serverTime stay strings and are not parsed here.
         */
        private String startTime;
        private String serverTime;
        /**
         * Null until set, as are the other object fields.
         */
        private NamiPredictStat predictStat;

        public String getStreamerId() {
            return streamerId;
        }

        public void setStreamerId(String streamerId) {
            this.streamerId = streamerId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getHostUrl() {
            return hostUrl;
        }

        public void setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        public String getArticleListUrl() {
            return articleListUrl;
        }

        public void setArticleListUrl(String articleListUrl) {
            this.articleListUrl = articleListUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public NamiPredictStat getPredictStat() {
            return predictStat;
        }

        public void setPredictStat(NamiPredictStat predictStat) {
            this.predictStat = predictStat;
        }
        /**
         * The JSON key "default" is a Java keyword, so fastjson maps the field by name.
         */
        @JSONField(name = "default")
        private boolean isDefault;

        public boolean isDefault() {
            return isDefault;
        }

        /**
         * The setter carries the same name so that deserialization writes this field.
         */
        @JSONField(name = "default")
        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
        /**
         * Reads NOT_START until any status is set.
         */
        private int status = NamiStreamerStatus.NOT_START;
        /**
         * -1 means no raw IM status has been set yet.
         */
        private int rawStatus = -1;

        public int getStatus() {
            return status;
        }

        /** The CMS status, already unified. */
        @JSONField(name = "status")
        public void setCmsStatus(int status) {
            this.status = status;
        }

        /** Sets a raw IM status (0/1 not started, 2 living, 3 ended) and maps it to the unified one. */
        @JSONField(deserialize = false)
        public void setStatus(int rawStatus) {
            this.rawStatus = rawStatus;
            // Overwrites any CMS status with the mapped value.
            this.status = NamiStreamerStatus.mapFromIm(rawStatus);
        }

        /** The last raw IM status set, -1 while only the CMS status is known. */
        public int getRawStatus() {
            return rawStatus;
        }

        public boolean isNotStart() {
            return status == NamiStreamerStatus.NOT_START;
        }

        public boolean isLiving() {
            // DELAYED counts as living. A status outside these constants makes all three checks
            // false.
            return status == NamiStreamerStatus.LIVING || status == NamiStreamerStatus.DELAYED;
        }

        public boolean isEnded() {
            return status == NamiStreamerStatus.ENDED;
        }
    }

    /**
     * Two text fields, both null until set.
     */
    public static class NamiPredictStat implements Serializable {
        private String prefix;
        private String label;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * The image fields are text. placeholder and dialog stay null when absent.
     */
    public static class NamiLiveRoomConfig implements Serializable {
        private String cartImage;
        private String expertPlanImage;
        private Placeholder placeholder;
        private NamiDialog dialog;

        public String getCartImage() {
            return cartImage;
        }

        public void setCartImage(String cartImage) {
            this.cartImage = cartImage;
        }

        public String getExpertPlanImage() {
            return expertPlanImage;
        }

        public void setExpertPlanImage(String expertPlanImage) {
            this.expertPlanImage = expertPlanImage;
        }

        public Placeholder getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(Placeholder placeholder) {
            this.placeholder = placeholder;
        }

        public NamiDialog getDialog() {
            return dialog;
        }

        public void setDialog(NamiDialog dialog) {
            this.dialog = dialog;
        }
    }

    public static class Placeholder implements Serializable {
        /**
         * Null until set; nothing here checks for an empty list.
         */
        private List<String> chatEnterTip;
        private String livedTips;

        public List<String> getChatEnterTip() {
            return chatEnterTip;
        }

        public void setChatEnterTip(List<String> chatEnterTip) {
            this.chatEnterTip = chatEnterTip;
        }

        public String getLivedTips() {
            return livedTips;
        }

        public void setLivedTips(String livedTips) {
            this.livedTips = livedTips;
        }
    }

    /** The dialog that offers to leave an expert studio once the main match starts. */
    public static class NamiDialog implements Serializable {
        /**
         * A primitive, so it reads false when the flag is never set.
         */
        private boolean show;
        private String title;
        private String leftText;
        private String rightText;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }
    }
}
