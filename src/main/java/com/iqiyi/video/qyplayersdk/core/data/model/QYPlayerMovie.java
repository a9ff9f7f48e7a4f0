package com.iqiyi.video.qyplayersdk.core.data.model;

/**
 * A movie as the player core takes it: which video (tvid, keyed as tvid or vid, or a play
 * address), where to start, which stream, audio track and subtitle, and how to play it.
 */
public class QYPlayerMovie {
    private final int puma;
    private final int frameRate;
    private final int keyType;
    private final String tvid;
    private final String addr;
    private final boolean needQSVAuth;
    private final int type;
    private final int hdrType;
    private final int br;
    private final long startime;
    private final int bitStream;
    private final String sigt;
    private final int audioType;
    private final int audioChannelType;
    private final int audioLang;
    private final int subtitleLang;
    private final boolean autoSkipTitle;
    private final boolean autoSkipTrailer;
    private final boolean loopPlay;
    private final String vrsParam;
    private final String kfrom;
    private final boolean isVideoOffline;

    private QYPlayerMovie(Builder builder) {
        puma = builder.puma;
        frameRate = builder.frameRate;
        keyType = builder.keyType;
        tvid = builder.tvid;
        addr = builder.addr;
        needQSVAuth = builder.needQSVAuth;
        type = builder.type;
        hdrType = builder.hdrType;
        br = builder.br;
        startime = builder.startime;
        bitStream = builder.bitStream;
        sigt = builder.sigt;
        audioType = builder.audioType;
        audioChannelType = builder.audioChannelType;
        audioLang = builder.audioLang;
        subtitleLang = builder.subtitleLang;
        autoSkipTitle = builder.autoSkipTitle;
        autoSkipTrailer = builder.autoSkipTrailer;
        loopPlay = builder.loopPlay;
        vrsParam = builder.vrsParam;
        kfrom = builder.kfrom;
        isVideoOffline = builder.isVideoOffline;
    }

    public int getPuma() {
        return puma;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getTvid() {
        return tvid;
    }

    public String getAddr() {
        return addr;
    }

    public boolean isNeedQSVAuth() {
        return needQSVAuth;
    }

    public int getType() {
        return type;
    }

    public int getHdrType() {
        return hdrType;
    }

    public int getBr() {
        return br;
    }

    public long getStartime() {
        return startime;
    }

    public int getBitStream() {
        return bitStream;
    }

    public String getSigt() {
        return sigt;
    }

    public int getAudioType() {
        return audioType;
    }

    public int getAudioChannelType() {
        return audioChannelType;
    }

    public int getAudioLang() {
        return audioLang;
    }

    public int getSubtitleLang() {
        return subtitleLang;
    }

    public boolean isAutoSkipTitle() {
        return autoSkipTitle;
    }

    public boolean isAutoSkipTrailer() {
        return autoSkipTrailer;
    }

    public boolean getLoopPlay() {
        return loopPlay;
    }

    public String getVrsParam() {
        return vrsParam;
    }

    public String getKfrom() {
        return kfrom;
    }

    public boolean isVideoOffline() {
        return isVideoOffline;
    }

    public static class Builder {
        private final int puma;
        private int frameRate;
        private int keyType;
        private String tvid;
        private String addr;
        private boolean needQSVAuth;
        private int type;
        private int hdrType;
        private int br;
        private long startime;
        private int bitStream;
        private String sigt;
        private int audioType;
        private int audioChannelType;
        private int audioLang;
        private int subtitleLang;
        private boolean autoSkipTitle;
        private boolean autoSkipTrailer;
        private boolean loopPlay;
        private String vrsParam;
        private String kfrom;
        private boolean isVideoOffline;

        /**
         * @param puma the core's slot for the movie: -1 for the big core, 0 for the system core and clips
         */
        public Builder(int puma) {
            this.puma = puma;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setKeyType(int keyType) {
            this.keyType = keyType;
            return this;
        }

        public Builder setTvid(String tvid) {
            this.tvid = tvid;
            return this;
        }

        public Builder setAddr(String addr) {
            this.addr = addr;
            return this;
        }

        public Builder setNeedQSVAuth(boolean needQSVAuth) {
            this.needQSVAuth = needQSVAuth;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder hdrType(int hdrType) {
            this.hdrType = hdrType;
            return this;
        }

        public Builder br(int br) {
            this.br = br;
            return this;
        }

        public Builder setStartime(long startime) {
            this.startime = startime;
            return this;
        }

        public Builder setBitStream(int bitStream) {
            this.bitStream = bitStream;
            return this;
        }

        public Builder setSigt(String sigt) {
            this.sigt = sigt;
            return this;
        }

        public Builder setAudioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder audioChannelType(int audioChannelType) {
            this.audioChannelType = audioChannelType;
            return this;
        }

        public Builder audioLang(int audioLang) {
            this.audioLang = audioLang;
            return this;
        }

        public Builder subtitleLang(int subtitleLang) {
            this.subtitleLang = subtitleLang;
            return this;
        }

        public Builder autoSkipTitle(boolean autoSkipTitle) {
            this.autoSkipTitle = autoSkipTitle;
            return this;
        }

        public Builder autoSkipTrailer(boolean autoSkipTrailer) {
            this.autoSkipTrailer = autoSkipTrailer;
            return this;
        }

        public Builder loopPlay(boolean loopPlay) {
            this.loopPlay = loopPlay;
            return this;
        }

        public Builder setVrsParam(String vrsParam) {
            this.vrsParam = vrsParam;
            return this;
        }

        public Builder setKfrom(String kfrom) {
            this.kfrom = kfrom;
            return this;
        }

        public Builder setIsVideoOffline(boolean isVideoOffline) {
            this.isVideoOffline = isVideoOffline;
            return this;
        }

        public QYPlayerMovie build() {
            return new QYPlayerMovie(this);
        }
    }
}
