/*
 * Groups the audio-track state handed to the player: the current track, the list of all tracks,
 * two int arrays, two Dolby codes and three authorization objects, each exposed through plain
 * getters and setters. The constructor and setters store references without copying or checking.
 * The current track therefore need not be an element of the list, and either one may be null, as
 * both are after the no-arg constructor.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.List;

public class AudioTrackInfo {

    /**
     * Starts at -1, as does mDolbyCType, so -1 reads as not set until a setter supplies a value.
     */
    private int mDolbyS = -1;

    /**
     * 杜比的Type
     */
    private int mDolbyCType = -1;

    /**
     * 当前audioTrack
     */
    private AudioTrack mCurrentAudioTrack;

    /**
     * 全部audioTracks
     */
    private List<AudioTrack> mAllAudioTracks;

    /**
     * mUt and mVut are stored and returned by reference, and toString does not print them.
     */
    private int[] mUt;

    private int[] mVut;

    /**
     * audio授权
     */
    private AudioAuth mAudioAuth;

    /**
     * IQHimero 授权
     */
    private IQHimeroAudioAuth mIQHimeroAudioAuth;

    /**
     * audio vivid 授权
     */
    private IQHimeroAudioAuth mAudioVividAudioAuth;

    public AudioTrackInfo() {
    }

    public AudioTrackInfo(AudioTrack currentAudioTrack, List<AudioTrack> allAudioTracks) {
        this.mCurrentAudioTrack = currentAudioTrack;
        this.mAllAudioTracks = allAudioTracks;
    }

    public AudioTrack getCurrentAudioTrack() {
        return this.mCurrentAudioTrack;
    }

    public void setCurrentAudioTrack(AudioTrack currentAudioTrack) {
        this.mCurrentAudioTrack = currentAudioTrack;
    }

    public List<AudioTrack> getAllAudioTracks() {
        return this.mAllAudioTracks;
    }

    public void setAllAudioTracks(List<AudioTrack> allAudioTracks) {
        this.mAllAudioTracks = allAudioTracks;
    }

    public int[] getVut() {
        return this.mVut;
    }

    public void setVut(int[] vut) {
        this.mVut = vut;
    }

    public int[] getUt() {
        return this.mUt;
    }

    public int getDolbyCType() {
        return this.mDolbyCType;
    }

    public void setDolbyCType(int dolbyCType) {
        this.mDolbyCType = dolbyCType;
    }

    public void setUt(int[] ut) {
        this.mUt = ut;
    }

    public int getDolbyS() {
        return this.mDolbyS;
    }

    public void setDolbyS(int dolbyS) {
        this.mDolbyS = dolbyS;
    }

    public AudioAuth getAudioAuth() {
        return mAudioAuth;
    }

    public void setAudioAuth(AudioAuth audioAuth) {
        mAudioAuth = audioAuth;
    }

    public IQHimeroAudioAuth getIQHimeroAudioAuth() {
        return mIQHimeroAudioAuth;
    }

    public void setIQHimeroAudioAuth(IQHimeroAudioAuth iQHimeroAuth) {
        mIQHimeroAudioAuth = iQHimeroAuth;
    }

    /**
     * Audio Vivid authorization reuses the IQHimeroAudioAuth type but is kept in its own field, so
     * setting it leaves getIQHimeroAudioAuth unchanged.
     */
    public void setAudioVividAudioAuth(IQHimeroAudioAuth mAudioVividAudioAuth) {
        this.mAudioVividAudioAuth = mAudioVividAudioAuth;
    }

    public IQHimeroAudioAuth getAudioVividAudioAuth() {
        return mAudioVividAudioAuth;
    }

    /**
     * Printing the list calls AudioTrack.toString for each element; the Dolby codes and int arrays
     * are left out.
     */
    @Override
    public String toString() {
        return "AudioTrackInfo{" + "currentAudioTrack=" + this.mCurrentAudioTrack + ", mAllAudioTracks="
                + this.mAllAudioTracks + ", mAudioAuth=" + mAudioAuth + ", mIQHimeroAudioAuth=" + mIQHimeroAudioAuth
                + ", mAudioVividAudioAuth=" + mAudioVividAudioAuth + '}';
    }
}
