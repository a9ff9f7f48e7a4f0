package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live stream line as the match room hands it to the player (JSON): its room, its address per
 * format, the definitions it offers and the default definition for logged-in and other users.
 */
public class PELineData implements Serializable {
    /**
     * There are no setters. A value absent from the source stays null, 0 or false.
     */
    private String room;
    private String line_name;
    private String url;
    private PELineInfo lineInfo;
    /**
     * clarities and clarity4k are separate lists, and either can be null or empty on its own.
     */
    private List<PEClarity> clarities;
    private List<PEClarity> clarity4k;
    private int loginDefault;
    private int unLoginDefault;
    private int loginTrySeeDefault;
    private int unLoginTrySeeDefault;

    public String getRoom() {
        return room;
    }

    public String getLine_name() {
        return line_name;
    }

    public String getUrl() {
        return url;
    }

    public PELineInfo getLineInfo() {
        return lineInfo;
    }

    public List<PEClarity> getClarities() {
        return clarities;
    }

    public List<PEClarity> getClarity4k() {
        return clarity4k;
    }

    public int getLoginDefault() {
        return loginDefault;
    }

    public int getUnLoginDefault() {
        return unLoginDefault;
    }

    public int getLoginTrySeeDefault() {
        return loginTrySeeDefault;
    }

    public int getUnLoginTrySeeDefault() {
        return unLoginTrySeeDefault;
    }
}
