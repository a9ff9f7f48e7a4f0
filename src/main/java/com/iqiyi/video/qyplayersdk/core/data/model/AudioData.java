package com.iqiyi.video.qyplayersdk.core.data.model;

/**
 * One block of decoded audio handed on by the core: its bytes and format, and its time stamps.
 */
public class AudioData {
    /**
     * type and length are fixed at construction. All other fields start at 0 or null until set.
     */
    private final int type;
    /**
     * length is given apart from data; nothing here keeps it equal to data.length.
     */
    private final int length;
    private byte[] data;
    private int sampleRate;
    private int channel;
    private int bitsPerSample;
    private double tps;
    private double videoTps;

    public AudioData(int type, int length) {
        this.type = type;
        this.length = length;
    }

    public int getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public double getTps() {
        return tps;
    }

    public void setTps(double tps) {
        this.tps = tps;
    }

    public double getVideoTps() {
        return videoTps;
    }

    public void setVideoTps(double videoTps) {
        this.videoTps = videoTps;
    }
}
