/*
 * Carries playback settings for one video or live stream: stream addresses per resolution, logo
 * placement, polling intervals, and pay and trial data. Nested types hold ad copy text, a quiz
 * draw and red envelope rain. Apart from getCheckedPullCallInterval, which substitutes a default,
 * every member only stores and returns values. Several flags are strings such as "0" and "1", so
 * callers compare text, not numbers. The two interval fields behave differently: pullCallInterval
 * returns whatever was set, 0 by default, while the checked interval never reads as 0 through its
 * getter.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class PEPlayerInfo implements IPEEntity {
        /**
         * Each resolution's address is stored on its own; no getter falls back to another
         * resolution when one is null.
         */
        private String video1080Pm3u8;
        private String video720Pm3u8;
        private String video480Pm3u8;
        /**
         * Kept as text; nothing here parses it into a number.
         */
        private String timelen;
        private String thumbPicUrl;
        private RedEnvelopeRain redEnvelopeRain;//红包雨信息群组
        private String split;//Split-人头访问是否分流（ 是 否）
        private String logoURL;//	 赛事台标
        private String logoPosition;//LogoPosition	视频台标位置（1:左上角 2:右上角）
        private String isHaveLogo;//是否有台标（0否 1是）
        /**
         * Like most string fields here, id stays null until set.
         */
        private String id;

    private String title;//	视频标题，CMS接口内容接口，视觉包装CMS按照不同维度输出此字段
    private String qipuid;//qipu媒资id，cms编辑维度包装
    private String is1080pay;//1080视频是否通过ppc渠道售卖，是否收费维度包装（“是”表示在ppc有渠道，可以在某些订阅包加购，而ppc收费价格从ppc获取）
    private String isLine2On;//视频转码状态，是否转码完成，为1时完成，视频发布维度包装
    private int loginDefault = 0;//登陆后默认取的值
    private int unLoginDefault = 0;//未登陆默认取到的值

    private String recordNumber;

    /**
     * Treats 0 as unset. On a read while the field is 0, it stores 30 and returns it, so later
     * reads also give 30 until the setter runs again. Example: setCheckedPullCallInterval(0) and
     * then a read gives 30; setting 5 gives 5. Negative values are returned unchanged.
     */
    public int getCheckedPullCallInterval() {
        if (checkedPullCallInterval == 0) {
            checkedPullCallInterval = 30;
        }
        return checkedPullCallInterval;
    }

    /**
     * Any value set here comes back as is, unless it is 0, which the getter turns into 30.
     */
    public void setCheckedPullCallInterval(int checkedPullCallInterval) {
        this.checkedPullCallInterval = checkedPullCallInterval;
    }

    /**
     * Declared after its accessors and starting at 0, so a fresh object reports 30.
     */
    private int checkedPullCallInterval;


    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    private String chatRoomId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHaveLogo() {
        return isHaveLogo;
    }

    public void setIsHaveLogo(String isHaveLogo) {
        this.isHaveLogo = isHaveLogo;
    }

    public String getLogoPosition() {
        return logoPosition;
    }

    public void setLogoPosition(String logoPosition) {
        this.logoPosition = logoPosition;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public void setRecordNumber(String recordNumber) {
        this.recordNumber = recordNumber;
    }

    public RedEnvelopeRain getRedEnvelopeRain() {
        return redEnvelopeRain;
    }

    public void setRedEnvelopeRain(RedEnvelopeRain redEnvelopeRain) {
        this.redEnvelopeRain = redEnvelopeRain;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    /**
     * The accessors form a bean property named subscirbe, while the field itself is named
     * isSubscirbe. A tool that maps by accessor names and one that maps by field names see
     * different names.
     */
    public boolean isSubscirbe() {
        return isSubscirbe;
    }

    public void setSubscirbe(boolean subscirbe) {
        this.isSubscirbe = subscirbe;
    }

    /**
     * Starts false until setSubscirbe is called.
     */
    private boolean isSubscirbe;

        /**
         * 无用标签
         */
        private String position_code;

        /**
         * 爱奇艺广告上报用的标签 0普通直播视频 1体育 2NBA 3cba
         */
        private String iqy_ad_sports_type = "0";
        /**
         * 答题抽奖
         */
        private AnswerDrawInfo answerDrawInfo;

        /**
         * 互动群聊直播状态实时检测定时调用接口间隔时间（比如值为3，代表3s调用一次）
         */
        private int pullCallInterval = 0;

        /**
         * 试看功能
         */
        private MatchTrySeeInfoNew trySeeInfoNew;

        /**
         * A list of WatermarkEntity kept separate from the single logoURL and logoPosition fields.
         * Neither is derived from the other, and the list is null until set.
         */
        private List<WatermarkEntity> logoInfoList;

        public String getPosition_code() {
            return position_code;
        }

        public void setPosition_code(String position_code) {
            this.position_code = position_code;
        }

        /**
         * Returns "0" on a fresh object, unlike most string fields here, which start null.
         */
        public String getIqy_ad_sports_type() {
            return iqy_ad_sports_type;
        }

        public void setIqy_ad_sports_type(String iqy_ad_sports_type) {
            this.iqy_ad_sports_type = iqy_ad_sports_type;
        }

        public AnswerDrawInfo getAnswerDrawInfo() {
            return answerDrawInfo;
        }

        public void setAnswerDrawInfo(AnswerDrawInfo answerDrawInfo) {
            this.answerDrawInfo = answerDrawInfo;
        }

        /**
         * Returns the raw value, 0 when never set. Unlike getCheckedPullCallInterval it
         * substitutes nothing, so a caller using it as a polling period gets 0 as is.
         */
        public int getPullCallInterval() {
            return pullCallInterval;
        }

        public void setPullCallInterval(int pullCallInterval) {
            this.pullCallInterval = pullCallInterval;
        }

        public String getThumbPicUrl() {
            return thumbPicUrl;
        }

        public void setThumbPicUrl(String thumbPicUrl) {
            this.thumbPicUrl = thumbPicUrl;
        }

        public String getTimelen() {
            return timelen;
        }

        public void setTimelen(String timelen) {
            this.timelen = timelen;
        }

        public String getVideo1080Pm3u8() {
            return video1080Pm3u8;
        }

        public void setVideo1080Pm3u8(String video1080Pm3u8) {
            this.video1080Pm3u8 = video1080Pm3u8;
        }

        public String getVideo720Pm3u8() {
            return video720Pm3u8;
        }

        public void setVideo720Pm3u8(String video720Pm3u8) {
            this.video720Pm3u8 = video720Pm3u8;
        }

        public String getVideo480Pm3u8() {
            return video480Pm3u8;
        }

        public void setVideo480Pm3u8(String video480Pm3u8) {
            this.video480Pm3u8 = video480Pm3u8;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        /**
         * These flags stay strings, so a check against "1" is a text comparison, and null means
         * the value was never sent.
         */
        public String getIs1080pay() {
            return is1080pay;
        }

        public void setIs1080pay(String is1080pay) {
            this.is1080pay = is1080pay;
        }

        public String getIsLine2On() {
            return isLine2On;
        }

        public void setIsLine2On(String isLine2On) {
            this.isLine2On = isLine2On;
        }

        /**
         * Both defaults are plain ints with no link between them; each setter changes only its own
         * field.
         */
        public int getLoginDefault() {
            return loginDefault;
        }

        public void setLoginDefault(int loginDefault) {
            this.loginDefault = loginDefault;
        }

        public int getUnLoginDefault() {
            return unLoginDefault;
        }

        public void setUnLoginDefault(int unLoginDefault) {
            this.unLoginDefault = unLoginDefault;
        }

        /**
         * pc文案（3）、Android文案（4）、IOS文案（5）、点播会员文案（6）
         */
        private JumpAdCopy jumpAdCopy;

        /***直播状态信息**/
        private EPGLiveData epgLiveData;

        /**
         * 追帧字段，用来判断直播类型使用，1 表示追帧
         */
        private String isChaseFrame;

        public JumpAdCopy getJumpAdCopy() {
            return jumpAdCopy;
        }

        public void setJumpAdCopy(JumpAdCopy jumpAdCopy) {
            this.jumpAdCopy = jumpAdCopy;
        }

        public EPGLiveData getEpgLiveData() {
            return epgLiveData;
        }

        public void setEpgLiveData(EPGLiveData epgLiveData) {
            this.epgLiveData = epgLiveData;
        }

        /**
         * Stored as text and never converted, so callers compare it as a string.
         */
        public String getIsChaseFrame() {
            return isChaseFrame;
        }

        public void setIsChaseFrame(String isChaseFrame) {
            this.isChaseFrame = isChaseFrame;
        }

        /**
         * Null until set; nothing creates a default trial object.
         */
        public MatchTrySeeInfoNew getTrySeeInfoNew() {
            return trySeeInfoNew;
        }

        public void setTrySeeInfoNew(MatchTrySeeInfoNew trySeeInfoNew) {
            this.trySeeInfoNew = trySeeInfoNew;
        }

        /**
         * Holds one copy string per platform or audience. Each is independent, and reading one
         * never falls back to another.
         */
        public static class JumpAdCopy implements IPEEntity {
            private String copy_pc;
            private String copy_android;
            private String copy_ios;
            private String copy_vip;

            public String getCopy_pc() {
                return copy_pc;
            }

            public void setCopy_pc(String copy_pc) {
                this.copy_pc = copy_pc;
            }

            public String getCopy_android() {
                return copy_android;
            }

            public void setCopy_android(String copy_android) {
                this.copy_android = copy_android;
            }

            public String getCopy_ios() {
                return copy_ios;
            }

            public void setCopy_ios(String copy_ios) {
                this.copy_ios = copy_ios;
            }

            public String getCopy_vip() {
                return copy_vip;
            }

            public void setCopy_vip(String copy_vip) {
                this.copy_vip = copy_vip;
            }
        }



        /**
         * 答题抽奖
         */
        public static class AnswerDrawInfo implements IPEEntity {

            /**
             * Set independently of isOpen, so answerDraw can be null even when isOpen is true.
             */
            private AnswerDraw answerDraw;
            /**
             * Starts false; only setOpen changes it.
             */
            private boolean isOpen = false;

            public AnswerDraw getAnswerDraw() {
                return answerDraw;
            }

            public void setAnswerDraw(AnswerDraw answerDraw) {
                this.answerDraw = answerDraw;
            }

            public boolean isOpen() {
                return isOpen;
            }

            /**
             * The setter parameter is named open, giving a bean property "open" while the field is
             * isOpen.
             */
            public void setOpen(boolean open) {
                isOpen = open;
            }

            /**
             * Five plain strings with no validation; matchId stays text here.
             */
            public static class AnswerDraw implements IPEEntity {
                private String activityName;
                private String description;
                private String bg_img;
                private String title;
                private String matchId;

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getBg_img() {
                    return bg_img;
                }

                public void setBg_img(String bg_img) {
                    this.bg_img = bg_img;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMatchId() {
                    return matchId;
                }

                public void setMatchId(String matchId) {
                    this.matchId = matchId;
                }
            }
        }

        /**
         * 红包雨信息群组
         */
        public static class RedEnvelopeRain implements IPEEntity {
            /**
             * All three ints start at 0, so an object built without data reads as absent, with a
             * zero interval and zero showId.
             */
            private int exists = 0;//0：不存在；1：存在
            private int interval = 0;//红包雨开启时，拉红包信息的轮询时长
            private int showId = 0;

            public int getExists() {
                return exists;
            }

            public void setExists(int exists) {
                this.exists = exists;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public int getShowId() {
                return showId;
            }

            public void setShowId(int showId) {
                this.showId = showId;
            }
        }

    /**
     * Returns the stored list reference, so edits through it change this object's list.
     */
    public List<WatermarkEntity> getLogoInfoList() {
        return logoInfoList;
    }

    public void setLogoInfoList(List<WatermarkEntity> logoInfoList) {
        this.logoInfoList = logoInfoList;
    }
}
