/*
 * Holds the parsed server reply for a live interaction room, nesting room details, a card, match
 * info and stream addresses under one result object. Two pieces of logic sit on top of the plain
 * fields. The first picks one RTMP address by the stream's quality key. The second decides whether
 * the card may be shown. LiveDTO can also turn its toast text into a local chat message, filled in
 * with the current user's saved profile and IM state.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.io.Serializable;

public class LiveInteractionRoomInoEntity extends SSBaseEntity{
    /**
     * Stays null until set, so callers must check it before reading live, card or stream.
     */
    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    /**
     * Groups the room payload; the quality choice for playback is read from the nested stream, not
     * from the top-level play field.
     */
    public static class RetDataDTO{
        private LiveDTO live;
        private CardDTO card;
        private MatchBaseInfoBean matchBaseInfo;
        /**
         * A separate quality string at this level; getCurrentPlayUrl never reads it.
         */
        private String play;
        private StreamDTO stream;
        public LiveDTO getLive() {
            return live;
        }

        public void setLive(LiveDTO live) {
            this.live = live;
        }

        public CardDTO getCard() {
            return card;
        }

        public void setCard(CardDTO card) {
            this.card = card;
        }

        public MatchBaseInfoBean getMatchBaseInfo() {
            return matchBaseInfo;
        }

        public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
            this.matchBaseInfo = matchBaseInfo;
        }

        public String getPlay() {
            return play;
        }

        /**
         * Returns the RTMP address matching stream.play, or null. For example, play "md" gives
         * rtmp.md and play "sd" gives rtmp.sd. The match uses equals, so case counts: "HD" or any
         * other key falls through to null. A missing stream, a missing rtmp or an empty play also
         * yields null. When the key matches, the chosen field is returned as is, so it may itself
         * be null.
         */
        public String getCurrentPlayUrl() {
            if (null != stream && null != stream.getRtmp() && !StringUtils.isEmpty(stream.getPlay())) {
                RtmpDTO rtmpDTO = stream.getRtmp();
                if (stream.getPlay().equals("hd")) {
                    return rtmpDTO.hd;
                } else if (stream.getPlay().equals("md")) {
                    return rtmpDTO.md;
                } else if (stream.getPlay().equals("sd")) {
                    return rtmpDTO.sd;
                }
            }
            return null;
        }

        public void setPlay(String play) {
            this.play = play;
        }

        public StreamDTO getStream() {
            return stream;
        }

        public void setStream(StreamDTO stream) {
            this.stream = stream;
        }

        /**
         * Pairs the quality key with the set of addresses it selects from.
         */
        public  class StreamDTO{
            private String play;
            private RtmpDTO rtmp;

            public String getPlay() {
                return play;
            }

            public void setPlay(String play) {
                this.play = play;
            }

            public RtmpDTO getRtmp() {
                return rtmp;
            }

            public void setRtmp(RtmpDTO rtmp) {
                this.rtmp = rtmp;
            }
            }

            /**
             * Holds one address per quality level; only getCurrentPlayUrl chooses among them.
             */
            public static class RtmpDTO {
                private String hd;
                private String md;
                private String sd;

                public String getHd() {
                    return hd;
                }

                public void setHd(String hd) {
                    this.hd = hd;
                }

                public String getMd() {
                    return md;
                }

                public void setMd(String md) {
                    this.md = md;
                }

                public String getSd() {
                    return sd;
                }

                public void setSd(String sd) {
                    this.sd = sd;
                }
            }

        public static class CardDTO {
            /**
             * cardid : -1
             * cover
             * uri
             */

            private String cardid;
            /**
             * An empty cover hides the card even when cardid is valid.
             */
            private String cover;
            private String uri;

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            // cardid 为-1时不显示 cardid参数
            public boolean isValidShow() {
                // TextUtils.equals accepts null, so a null cardid does not match "-1" and passes
                // this check.
                if (TextUtils.equals(this.cardid, "-1"))
                    return false;
                if (StringUtils.isEmpty(this.cover))
                    return false;
                // Reached only when cardid is anything but "-1", null included, and cover is
                // non-empty.
                return true;
            }
        }



        /**
         * Serializable, so a room's live details can be handed on whole, for example through an
         * Intent or a Bundle.
         */
        public static class LiveDTO implements Serializable {
            private String roomid;
            private String avatar;
            private String nickname;
            private String vv;
            private String mcn;
            private String ip;
            private String ext;
            private int status;
            private String toast;
            private int interval;
            private int comment;
            private int gift;

            /**
             * A second toast text kept apart from toast; genMessageTipsByToast uses only toast.
             */
            private String commentToast;

            public String getRoomid() {
                return roomid;
            }

            public void setRoomid(String roomid) {
                this.roomid = roomid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getVv() {
                return vv;
            }

            public void setVv(String vv) {
                this.vv = vv;
            }

            public String getMcn() {
                return mcn;
            }

            public void setMcn(String mcn) {
                this.mcn = mcn;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getToast() {
                return toast;
            }

            public void setToast(String toast) {
                this.toast = toast;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public String getCommentToast() {
                return commentToast;
            }

            public void setCommentToast(String commentToast) {
                this.commentToast = commentToast;
            }

            public int getGift() {
                return gift;
            }

            public void setGift(int gift) {
                this.gift = gift;
            }

            /**
             * Builds a chat message from toast, or returns null when toast is empty. The message
             * is typed 1000. Its sender id is the device ID with "Android" appended. The extra
             * part takes the user id, nickname and photo URL from saved preferences, and takes
             * level, level plus, pkg flag and team from the TencentLiveIMManager singleton. Each
             * call reads these values afresh, so a message reflects whatever state holds at the
             * time of the call.
             */
            public LiveMessageEntity genMessageTipsByToast() {
                if (StringUtils.isEmpty(toast)) {
                    return null;
                }
                LiveMessageEntity messageEntity = new LiveMessageEntity();
                messageEntity.setText(toast);
                messageEntity.setType(1000);
                // The device ID lookup needs the application context, so SSApp must be set up
                // before this runs.
                messageEntity.setSender_id(SSDevice.Dev.getDeviceID(SSApp.getInstance().getContext()) + "Android");

                LiveMessageEntity.MessageExtra messageExtra = new LiveMessageEntity.MessageExtra();
                messageExtra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
                messageExtra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
                messageExtra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
                // These four values come from the IM manager's current state and may still be
                // defaults if that manager has not yet loaded them.
                messageExtra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
                messageExtra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
                messageExtra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
                messageExtra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
                messageEntity.setExtra(messageExtra);
                return messageEntity;
            }
        }



    }
}
