package com.ixsatro.mobile.iqyplayer.player.entity;

import java.util.List;

/**
 * The "data" node of the movie JSON: the programme, its streams, the control config, the platform
 * info and the buffer sizes (ms) the player is given.
 */
public class Data {
    private Program program;
    private List<Streams> streams;
    private Ctl ctl;
    private Pfinfo pfinfo;
    private int playBuffer;
    private int playBufferLp;

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public List<Streams> getStreams() {
        return streams;
    }

    public void setStreams(List<Streams> streams) {
        this.streams = streams;
    }

    public Ctl getCtl() {
        return ctl;
    }

    public void setCtl(Ctl ctl) {
        this.ctl = ctl;
    }

    public Pfinfo getPfinfo() {
        return pfinfo;
    }

    public void setPfinfo(Pfinfo pfinfo) {
        this.pfinfo = pfinfo;
    }

    public int getPlayBuffer() {
        return playBuffer;
    }

    public void setPlayBuffer(int playBuffer) {
        this.playBuffer = playBuffer;
    }

    public int getPlayBufferLp() {
        return playBufferLp;
    }

    public void setPlayBufferLp(int playBufferLp) {
        this.playBufferLp = playBufferLp;
    }
}
