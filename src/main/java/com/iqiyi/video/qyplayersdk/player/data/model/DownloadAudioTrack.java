/*
 * Holds one downloadable audio track option: an optional AudioTrack supplies language, type and
 * sound channel, and the remaining flags and values are set one by one by callers. Each track
 * getter falls back to 0 (int form) or an empty string (string form) when no AudioTrack was given,
 * and setS keeps the public isVipBitStream flag in step with mS.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

public class DownloadAudioTrack {

    private AudioTrack mAudioTrack;

    private boolean isLimitFree = false;

    private int[] mUt;
    /**
     * -1 is the unset value, so isVipBitStream stays false until setS is called with something
     * else.
     */
    private int mS = -1;
    private int[] mVut;
    /**
     * Public, so a direct write can make it disagree with mS; only setS derives it from the stored
     * value.
     */
    public boolean isVipBitStream;

    private boolean isIqHimero = false;
    private boolean isDolby = false;
    private boolean isAudioVivid = false;

    public DownloadAudioTrack() {

    }

    public DownloadAudioTrack(AudioTrack audioTrack) {
        mAudioTrack = audioTrack;
    }

    public int[] getUt() {
        return mUt;
    }

    public void setUt(int[] mUt) {
        this.mUt = mUt;
    }

    public int getS() {
        return mS;
    }

    public void setS(int s) {
        this.mS = s;
        // Derived from the new value: setS(-1) leaves it false, while setS(0) or setS(3) makes it
        // true.
        isVipBitStream = mS != -1;
    }

    public int[] getVut() {
        return mVut;
    }

    public void setVut(int[] vut) {
        this.mVut = vut;
    }

    public void setIqHimero(boolean iqHimero) {
        isIqHimero = iqHimero;
    }

    public void setDolby(boolean dolby) {
        isDolby = dolby;
    }

    public boolean isDolby() {
        return isDolby;
    }

    public void setAudioVivid(boolean isAudioVivid) {
        this.isAudioVivid = isAudioVivid;
    }

    public boolean isAudioVivid() {
        return isAudioVivid;
    }

    public boolean isIQHimero() {
        return isIqHimero;
    }

    public boolean isLimitFree() {
        return isLimitFree;
    }

    public void setLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    @Deprecated
    public int getLanguage() {
        // With no wrapped track the result is 0, which callers cannot tell apart from a real value
        // of 0.
        return mAudioTrack != null ? mAudioTrack.getLanguage() : 0;
    }

    public String getAudioTrackLanguage() {
        // Appending "" turns the value into its decimal text, so 2 becomes "2"; a missing track
        // yields "" rather than "0", which lets callers tell the two cases apart.
        return mAudioTrack != null ? mAudioTrack.getLanguage() + "" : "";

    }


    @Deprecated
    public int getType() {
        return mAudioTrack != null ? mAudioTrack.getType() : 0;
    }


    public String getAudioTrackType() {
        return mAudioTrack != null ? mAudioTrack.getType() + "" : "";
    }

    @Deprecated
    public int getSoundChannel() {
        return mAudioTrack != null ? mAudioTrack.getSoundChannel() : 0;
    }

    public String getAudioTrackSoundChannel() {
        return mAudioTrack != null ? mAudioTrack.getSoundChannel() + "" : "";

    }

    @Override
    public String toString() {
        // Prints only the wrapped track and isLimitFree, not the other flags or arrays.
        return "DownloadAudioTrack{" +
                "mAudioTrack=" + mAudioTrack +
                ", isLimitFree=" + isLimitFree +
                '}';
    }
}
