/*
 * Response model for a list of live streams, where retData holds lives, each with ids, display
 * fields, status, tags and a stream block. The stream block names the active quality in play and
 * holds hd/md/sd URLs for HLS and RTMP, both in one shared HlsDTO type. getCurrentPlayUrl turns
 * play into the matching RTMP address and returns null when it cannot.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class LiveInteractionListEntity extends SSBaseEntity {

    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO resData) {
        this.retData = resData;
    }

    /**
     * Serializable, like each nested DTO below.
     */
    public static class RetDataDTO implements Serializable {
        private List<LivesDTO> lives;

        public List<LivesDTO> getLives() {
            return lives;
        }

        public void setLives(List<LivesDTO> lives) {
            this.lives = lives;
        }

        public static class LivesDTO  implements Serializable{

            private String ugcid;
            private String liveid;
            private String cover;
            private String avatar;
            private String nickname;
            private String vv;
            private String uri;
            /**
             * Boxed Integer, so status may be null when absent, and unboxing it without a check
             * would throw.
             */
            private Integer status;
            private StreamDTO stream;
            private List<String> tags;

            public String getUgcid() {
                return ugcid;
            }

            public void setUgcid(String ugcid) {
                this.ugcid = ugcid;
            }

            public String getLiveid() {
                return liveid;
            }

            public void setLiveid(String liveid) {
                this.liveid = liveid;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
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

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public StreamDTO getStream() {
                return stream;
            }

            public void setStream(StreamDTO stream) {
                this.stream = stream;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public static class StreamDTO implements Serializable{
                /**
                 * Quality key that selects which URL to use; getCurrentPlayUrl matches only the
                 * exact lowercase strings hd, md and sd.
                 */
                private String play;
                private HlsDTO hls;
                /**
                 * Reuses HlsDTO for its three quality URLs. Only rtmp is read by
                 * getCurrentPlayUrl, and hls is never consulted there.
                 */
                private HlsDTO rtmp;

                public String getPlay() {
                    return play;
                }

                public void setPlay(String play) {
                    this.play = play;
                }

                public HlsDTO getHls() {
                    return hls;
                }

                public void setHls(HlsDTO hls) {
                    this.hls = hls;
                }

                public HlsDTO getRtmp() {
                    return rtmp;
                }

                public void setRtmp(HlsDTO rtmp) {
                    this.rtmp = rtmp;
                }

                /**
                 * Three URLs keyed by quality; any of them may be null.
                 */
                public static class HlsDTO implements Serializable{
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
            }

            // Picks the rtmp URL matching the stream's "play" quality
            public String getCurrentPlayUrl(){
                // If the stream is null, rtmp is null or play is empty, control skips to the null
                // return, so no branch below can dereference null.
                if (stream!=null&&stream.getRtmp()!=null&&!StringUtils.isEmpty(stream.getPlay())){
                    StreamDTO.HlsDTO rtmp = stream.getRtmp();
                    // Comparisons are exact and case-sensitive, with play as the receiver. For
                    // example, play "md" returns rtmp.md, while "HD" or "ld" matches no branch and
                    // falls through to null.
                    if (stream.getPlay().equals("hd")){
                        // Returns the field directly, so a matched key with no URL still yields
                        // null.
                        return rtmp.hd;
                    }else if (stream.getPlay().equals("md")){
                        return rtmp.md;
                    }else if (stream.getPlay().equals("sd")){
                        return rtmp.sd;
                    }
                }
                // Reached when any guard fails or play is an unknown key; callers must treat null
                // as meaning no playable RTMP URL.
                return null;
            }
        }
    }
}
